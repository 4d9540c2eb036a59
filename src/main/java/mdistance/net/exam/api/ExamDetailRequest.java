/*
 * Wraps queryExamResult in a BaseApiTask. initRequest creates the ExaminesDetailsReq body and
 * registers it with setRequest, and prepareRequest fills it. execute sends it with signed headers
 * and hands the response's list field to PlainResultCallback as the result. prepareRequest writes
 * into the request object, so initRequest must have run first.
 */
package mdistance.net.exam.api;

import com.netlib.http.setup.RequestListener;

import mdistance.net.req.examine.ExaminesDetailsReq;
import mdistance.net.res.examine.JIANYANJGXX;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ExamDetailRequest extends BaseApiTask
{
    private ExaminesDetailsReq request;

    public ExamDetailRequest(RequestListener context)
    {
        super(context);
    }

    @Override
    protected void execute(Retrofit retrofit, String service)
    {
        retrofit.create(ExamApi.class).queryExamResult(buildSignedParams(), request)
                .enqueue(new PlainResultCallback<MBaseResultObject<JIANYANJGXX>>(this, request)
                {
                    @Override
                    public Object getResultData(Response<MBaseResultObject<JIANYANJGXX>> response)
                    {
                        // Only the list field of the response body is passed on as the result
                        // data.
                        return response.body().list;
                    }
                });
    }

    public void prepareRequest(int type, String idcard)
    {
        switch (type)
        {
            // Types 1 and 2 share one service name, and type 3 picks another. Any other type
            // leaves service unchanged but still overwrites hosid, orgid and idcard.
            case 1:
            case 2:
                request.service = "smarthos.yygh.apiQueryInspectionService.selectExamInfo";
                break;
            case 3:
                request.service = "smarthos.yygh.apiQueryInspectionService.HealthExaminationResultList";
                break;
            default:
                break;
        }
        // Each call sets hosid to an empty string and orgid to the fixed value "888".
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
