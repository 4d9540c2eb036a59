/*
 * Fetches one kind of inpatient record. setParams maps a tab position to a service name and stores
 * it, with the id card and acceId, on the HosInReq from initRequest. execute posts that request
 * through EmrApi, passes on only the response list and reports every service error under the code
 * 85765.
 */
package mdistance.net.examine.emr;

import com.netlib.http.setup.RequestListener;

import mdistance.net.req.examine.emr.HosInReq;
import mdistance.net.res.examine.emr.Emr3VGpBrryjl;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能: 住院报告 HosInTask
 */

public class HosInTask extends BaseApiTask {

    public HosInReq request;

    public HosInTask(RequestListener options) {
        super(options);
    }

    //获取服务名称
    private String getServiceName(int pos) {
        // Positions 1, 2, 4 and 5 each have a service name; 3 and any other value yield an empty
        // string, which is then sent as the service.
        String name="";
        switch (pos) {
            case 1:  //入院登记
                name="nethos.book.emr.adminssion";
                break;
            case 2://疾病过程
                name="nethos.book.disease.process";
                break;
            case 4 : //手术记录
                name="nethos.book.emr.surgery";
                break;
            case 5 : //疾病记录
                name="nethos.book.disease.record";
                break;
            default:
                name="";
                break;
        }
        return name;
    }

    //查询参数
    public void setParams(int pos, String idCard, String acceId) {
        // The service is chosen per call here because HosInReq gives it no default.
        request.service = getServiceName(pos);
        request.acceId = acceId;
        request.idCard = idCard;
    }

    @Override
    protected void execute(Retrofit retrofit, String useType) {
        Call<MBaseResultObject<Emr3VGpBrryjl>> call = retrofit.create(EmrApi.class).fetchHosIn(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<Emr3VGpBrryjl>>(this, request) {

            @Override
            public Object getResult(Response<MBaseResultObject<Emr3VGpBrryjl>> response) {
                return response.body().list;
            }

            @Override
            public int onServiceCode(int serviceExcCode) {
                // Whatever code the service returned, 85765 goes to the base handling in its
                // place.
                return super.onServiceCode(85765);
            }
        });
    }

    @Override
    protected void initRequest() {
        // An existing request is kept, so fields already set by setParams survive a later call.
        if (request == null)
            request = new HosInReq();
        setRequest(request);
    }
}
