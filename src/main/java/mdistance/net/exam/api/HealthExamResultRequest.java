/*
 * Wraps queryHealthRecords in a BaseApiTask. initRequest creates and registers the
 * ExaminesDetailsReq, and setIdcard fills it with a fixed service name and the given id card.
 * execute sends it with signed headers and returns the response list. The callback replaces
 * whatever code it receives with fixed codes before passing on failures and errors.
 */
package mdistance.net.exam.api;

import com.netlib.http.setup.RequestListener;

import mdistance.net.req.examine.ExaminesDetailsReq;
import mdistance.net.res.examine.BodyRes;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 体检报告
 */
public class HealthExamResultRequest extends BaseApiTask
{
    private ExaminesDetailsReq request;

    public HealthExamResultRequest(RequestListener context)
    {
        super(context);
    }

    @Override
    protected void execute(Retrofit retrofit, String service)
    {
        retrofit.create(ExamApi.class).queryHealthRecords(buildSignedParams(), request)
                .enqueue(new PlainResultCallback<MBaseResultObject<BodyRes>>(this, request)
                {
                    @Override
                    public int onRequestFailed(int code)
                    {
                        return super.onRequestFailed(1);
                    }

                    @Override
                    public int onRequestError(int code, String message)
                    {
                        // The base handler always receives 2 for an error. The message is passed
                        // on unchanged.
                        return super.onRequestError(2, message);
                    }

                    @Override
                    public Object getResultData(Response<MBaseResultObject<BodyRes>> response)
                    {
                        return response.body().list;
                    }
                });
    }

    /**
     * Writes into the request made by initRequest, so it must not be called first. hosid is blank
     * and orgid is "888", as in the other exam requests.
     */
    public void setIdcard(String idcard)
    {
        request.service = "smarthos.yygh.apiQueryInspectionService.HealthExaminationResultList";
        request.hosid = "";
        request.orgid = "888";
        request.idcard = idcard;
    }

    @Override
    protected void initRequest()
    {
        request=new ExaminesDetailsReq();
        setRequest(request);
    }
}
