package brirolin.net.consult;

import com.netlib.http.setup.RequestListener;

import java.util.ArrayList;

import dranodor.net.req.consult.ConsultsReq;
import dranodor.net.res.consult1.ConsultsRes;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 咨询列表（分页）：500 成功（List&lt;ConsultsRes&gt;），501 失败
 */
public class ConsultList extends PagedApiTask {

    /** 列表请求：listType 为 MY 我的、PLATFORM 科室平台、PENDING 待处理、CHOICE 精选 */
    public static class ConsultListReq extends ConsultsReq {
        public String service = "smarthos.consult.list";
        public String listType;
    }

    /**
     * The same request object is reused for every refresh and page, so values set by one setter
     * stay until another setter overwrites them.
     */
    private ConsultListReq req;

    public ConsultList(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ConsultListReq();
        setPageRequest(req);
    }

    /** 我的图文咨询 */
    public void setMyList() {
        req.listType = "MY";
    }

    /** 科室平台的咨询 */
    public void platformPicByDept(String deptId) {
        // deptId is only set by the PLATFORM and CHOICE setters. After one of them, a later
        // setMyList or setPendingStatus still sends the earlier deptId.
        req.listType = "PLATFORM";
        req.deptId = deptId;
    }

    /** 待处理 */
    public void setPendingStatus() {
        req.listType = "PENDING";
    }

    /** 科室精选 */
    public void setChoiceList(String deptId) {
        req.listType = "CHOICE";
        req.deptId = deptId;
        // isChoice is only ever set to true here and never cleared on this request.
        req.isChoice = true;
    }

    /** 视频咨询，按状态筛选 */
    public void addStatusFilter(String[] statuses) {
        // The first call creates both lists and fixes the consult type to VIDEO. Later calls only
        // append statuses, and duplicates are kept. For example, two calls with ["A"] send ["A",
        // "A"].
        if (req.statusList == null) {
            req.statusList = new ArrayList<>();
            req.consultTypeList = new ArrayList<>();
            req.consultTypeList.add("VIDEO");
        }
        for (String status : statuses) {
            req.statusList.add(status);
        }
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        retrofit.create(ConsultApi.class).consults(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<ConsultsRes>>(this, req) {
                    @Override
                    public int getSuccessCode(int code) {
                        return 500;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 501;
                    }

                    @Override
                    public Object getResult(Response<MBaseResultObject<ConsultsRes>> response) {
                        MBaseResultObject<ConsultsRes> body = response.body();
                        // Page info from the response is stored before the list is returned, so
                        // the paging state matches this response.
                        setPage(body.page);
                        // A missing list becomes an empty one, so listeners can cast and iterate
                        // without a null check.
                        return body.list == null ? new ArrayList<ConsultsRes>() : body.list;
                    }
                });
    }
}
