/*
 * Wraps queryExamList in a BaseApiTask. initRequest creates and registers the ExaminesReq,
 * prepareRequest picks a service and fills it, and execute sends it and returns the response list.
 * Types 1 and 2 also set a date window through setDateRange. Type 3 sets none. initRequest must
 * run before prepareRequest, because both write to the same request object.
 */
package mdistance.net.exam.api;

import java.util.Date;

import mdistance.net.req.examine.ExaminesReq;
import mdistance.net.res.examine.JIANCHAXXX;

import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.util.date.DateUtil;
import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ExamListRequest extends BaseApiTask
{
    private ExaminesReq request;

    public ExamListRequest(RequestListener context)
    {
        super(context);
    }

    @Override
    protected void execute(Retrofit retrofit, String service)
    {
        retrofit.create(ExamApi.class).queryExamList(buildSignedParams(), request)
                .enqueue(new PlainResultCallback<MBaseResultObject<JIANCHAXXX>>(this, request)
                {
                    @Override
                    public Object getResultData(Response<MBaseResultObject<JIANCHAXXX>> response)
                    {
                        return response.body().list;
                    }
                });
    }

    public void prepareRequest(int type, String idcard, boolean axis)
    {
        switch (type)
        {
            case 1:
                request.service = "smarthos.yygh.apiQueryInspectionService.selectCheckList";
                setDateRange(axis);
                break;
            case 2:
                request.service = "smarthos.yygh.apiQueryInspectionService.selectExamList";
                setDateRange(axis);
                break;
            // Type 3 sets no date window. bdate and edate keep whatever an earlier setDateRange
            // call left in this request object.
            case 3:
                request.service = "smarthos.yygh.apiQueryInspectionService.HealthExaminationRecordList";
                break;
            default:
                break;
        }
        request.hosid = "";
        request.orgid = "888";
        request.idcard = idcard;
    }

    public void setDateRange(boolean axis)
    {
        // With axis true, days is 4 * 90 = 360. With axis false, it is 90.
        int days = axis ? (4 * 90) : 90;
        // The local named bdate holds today's date and is stored as edate. The local named edate
        // holds the date from DateUtil.addDays(-days) and is stored as bdate. With axis false,
        // edate is today and bdate is the addDays(-90) date, both formatted with DATE_FORMAT.
        String bdate = DateFormatUtil.format(new Date(), DateFormatUtil.DATE_FORMAT);
        this.request.edate = bdate;
        String edate = DateFormatUtil.format(DateUtil.addDays(-days), DateFormatUtil.DATE_FORMAT);
        this.request.bdate = edate;
    }

    @Override
    protected void initRequest()
    {
        request = new ExaminesReq();
        setRequest(request);
    }
}
