/*
 * Deletes or edits album photos through one MDocPhotoUpdateReq. deletePhoto and deletePhotos fill
 * in the delete list and service, applyPhotoInfo copies one photo's fields for a modify, and
 * execute posts the request via PhotoService.updatePhoto. initRequest builds a fresh request, so
 * these setters must follow it. The callback derives a success code from the service name and
 * reports every failure as 4.
 */
package dranodor.net.photo;

import java.util.ArrayList;
import java.util.List;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.photos.MDocPhotoUpdateReq;
import dranodor.net.req.photos.PhotoDeleteBean;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PhotoUpdateTask extends BaseApiTask {

    private MDocPhotoUpdateReq request;

    public PhotoUpdateTask(RequestListener taskManager) {
        super(taskManager);
    }

    @Override
    protected void initRequest() {
        request = new MDocPhotoUpdateReq();
        setRequest(request);
    }

    public void deletePhoto(String photoId) {
        List<String> photoIds = new ArrayList<String>();
        photoIds.add(photoId);
        // A single id is wrapped in a one-element list and sent through the batch path.
        deletePhotos(photoIds);
    }


    public void deletePhotos(List<String> photoIds) {
        List<PhotoDeleteBean> albumList = new ArrayList<>();
        // Each id becomes a PhotoDeleteBean that carries only the id. An empty list gives an empty
        // albumList, and a null list throws at size().
        for (int i = 0; i < photoIds.size(); i++) {
            PhotoDeleteBean albumBean = new PhotoDeleteBean();
            albumBean.id = photoIds.get(i);
            albumList.add(albumBean);
        }
        request.albumList = albumList;
        request.service = "smarthos.user.doc.album.delete";
    }

    public void applyPhotoInfo(MDocPhotosRes photo) {
        // Only id, url, description and sort are copied from photo, and then the modify service
        // name is set.
        request.id = photo.id;
        request.url = photo.url;
        request.description = photo.description;
        request.sort = photo.sort;
        request.service = "smarthos.user.doc.album.modify";
    }


    @Override
    protected void execute(Retrofit retrofit, final String baseUrl) {
        PhotoService apiService = retrofit.create(PhotoService.class);
        apiService.updatePhoto(buildSignedParams(), request).enqueue(new PlainResultCallback<MBaseResultObject<MDocPhotosRes>>(this, request, baseUrl) {
            @Override
            public int getSuccessCode(int errCode) {
                // 按请求的服务区分结果码
                String service = PhotoUpdateTask.this.request.service;
                // Service names are matched by substring: "smarthos.user.doc.album.delete" gives 2
                // and "smarthos.user.doc.album.modify" gives 3. 1 is chosen only for a name
                // containing "info", later checks override earlier ones, and any other name keeps
                // the server's errCode.
                int resultStatus = errCode;
                if (service.contains("info")) {
                    resultStatus = 1;
                }
                if (service.contains("delete")) {
                    resultStatus = 2;
                }
                if (service.contains("modify")) {
                    resultStatus = 3;
                }
                // The derived code, not the server's, is what the base handling receives.
                return super.getSuccessCode(resultStatus);
            }

            @Override
            public int getFailureCode(int errCode, String errTip) {
                // Failures use the fixed code 4, while errTip is kept.
                return super.getFailureCode(4, errTip);
            }

            @Override
            public Object getResult(Response<MBaseResultObject<MDocPhotosRes>> response) {
                return response.body().obj;
            }
        });
    }
}
