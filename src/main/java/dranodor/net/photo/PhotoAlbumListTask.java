/*
 * Pages through the doctor's album. initRequest builds an MBasePageReq for the album list service
 * with a limit of 43, and execute posts it through PhotoService.fetchPage. For each response, the
 * page data is stored on the task with setPage before the list is returned as the result.
 */
package dranodor.net.photo;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PhotoAlbumListTask extends PagedApiTask {

    private MBasePageReq request;

    public PhotoAlbumListTask(RequestListener taskManager) {
        super(taskManager);
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        PhotoService apiService = retrofit.create(PhotoService.class);
        apiService.fetchPage(buildSignedParams(), request).enqueue(new PlainResultCallback<MBaseResultObject<MDocPhotosRes>>(this,request) {
            @Override
            public Object getResult(Response<MBaseResultObject<MDocPhotosRes>> response) {
                MBaseResultObject resp = response.body();
                // Page info from the response is saved on the task first, and then the list is
                // handed back as the result.
                PhotoAlbumListTask.this.setPage(resp.page);
                return resp.list;
            }
        });
    }

    @Override
    protected void initRequest() {
        request=new MBasePageReq();
        request.service="smarthos.user.doc.album.list";
        // The limit is stored as a string, so the request carries "43".
        request.setLimit(String.valueOf(43));
        setRequest(request);
    }
}
