/*
 * Fetches the list of examination reports for one patient over a chosen period. setQuery fills the
 * identity fields of the CheckReportReq made in initRequest, then setDateRange derives the
 * yyyyMMdd begin and end dates, using formatDate to step back from the current date. execute posts
 * the request through ExamineApi and passes only the response list to the callback.
 */
package mdistance.net.examine.check;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.library.baseui.util.date.DateFormatUtil;
import com.netlib.http.setup.RequestListener;

import mdistance.net.req.examine.check.CheckReportReq;
import mdistance.net.res.examine.checks.CheckReportResult;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能: 检查报告 CheckReportTask
 */

public class CheckReportTask extends BaseApiTask {

    public CheckReportReq request;

    public CheckReportTask(RequestListener options) {
        super(options);
    }

    //设置时间段
    public void setDateRange(int index) {
        // Index 0 spans one month back to today, 1 spans three months back to today, and 2 spans
        // six months back to three months back; any other index sends both dates as empty strings.
        String bdate = "";
        // Today is the end date for indexes 0 and 1.
        String edate = DateFormatUtil.format(new Date(System.currentTimeMillis()), "yyyyMMdd");
        switch (index) {
            case 0:
                bdate = formatDate(1);
                break;
            case 1:
                bdate = formatDate(2);
                break;
            case 2:
                bdate = formatDate(3);
                // The end date is the start of the three-month window, so index 2 picks up where
                // index 1 stops.
                edate = formatDate(2);
                break;
            default:
                // bdate is still empty here, so both bounds go out empty.
                edate = "";
                break;
        }
        request.bdate = bdate;
        request.edate = edate;
    }

    //查询参数
    public void setQuery(String cardId, String idCard, String hospitalId, int index) {
        // Arguments come card number first, the reverse of CheckDetailTask.setQuery, and the
        // hospital id fills both hosid and orgid.
        request.idcard = idCard;
        request.hosid = hospitalId;
        request.orgid = hospitalId;
        request.medcardno = cardId;
        // The dates are derived last and read the current time on each call.
        setDateRange(index);
    }

    @Override
    protected void execute(Retrofit retrofit, String useType) {
        Call<MBaseResultObject<CheckReportResult>> call = retrofit.create(ExamineApi.class)
                .fetchCheckReport(buildSignedParams(), request);
        call.enqueue(new PlainResultCallback<MBaseResultObject<CheckReportResult>>(this, request) {
            @Override
            public Object getResult(Response<MBaseResultObject<CheckReportResult>> response) {
                return response.body().list;
            }
        });
    }

    /**
     * Steps the current date back 7 days for type 0, or 1, 3 or 6 months for types 1 to 3, and
     * formats it as yyyyMMdd; any other type returns an empty string. Calendar.add on MONTH pins
     * the day to the month's length, so the 31st minus one month into a 30-day month gives the
     * 30th. setDateRange never passes type 0.
     */
    public String formatDate(int type) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String bdate = "";
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case 0:
                calendar.setTime(new Date());
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                bdate = sdf.format(calendar.getTime());
                break;
            case 1:
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, -1);
                bdate = sdf.format(calendar.getTime());
                break;
            case 2:
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, -3);
                bdate = sdf.format(calendar.getTime());
                break;
            case 3:
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, -6);
                bdate = sdf.format(calendar.getTime());
                break;
            default:
                break;
        }
        return bdate;
    }

    @Override
    protected void initRequest() {
        // Each call makes a fresh request object, so dates and ids must be set after it runs.
        request = new CheckReportReq();
        setRequest(request);
    }
}
