/*
 * Adds photos to the doctor's album. initRequest builds a new MDocPhotoAddReq, setAlbumList
 * attaches the photos, and execute posts the request via PhotoService.addPhoto, reporting the
 * body's list as the result.
 */
package dranodor.net.photo;

import java.util.List;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.photos.MDocPhotoAddReq;
import dranodor.net.req.photos.PhotoBean;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

//医助-个人中心-个人相册-添加
public class PhotoAlbumAddTask extends BaseApiTask {

    private MDocPhotoAddReq request;

    public PhotoAlbumAddTask(RequestListener taskManager) {
        super(taskManager);
    }

    @Override
    protected void initRequest() {
        // A fresh request is made on each initRequest, so setAlbumList must be called after it, or
        // the list is lost along with the old object.
        request=new MDocPhotoAddReq();
        setRequest(request);
    }

    public void setAlbumList(List<PhotoBean> albumList){
        // The caller's list object itself is stored, so changes made to it before sending show up
        // in the request.
        request.albumList=albumList;
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        PhotoService apiService=retrofit.create(PhotoService.class);
        apiService.addPhoto(buildSignedParams(),request).enqueue(new PlainResultCallback<MBaseResultObject<MDocPhotosRes>>(this,request) {
            @Override
            public Object getResult(Response<MBaseResultObject<MDocPhotosRes>> response) {
                return response.body().list;
            }
        });
    }
}
