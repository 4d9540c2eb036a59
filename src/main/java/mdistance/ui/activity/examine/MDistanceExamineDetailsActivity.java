/*
 * Shows one report's details: a header filled from the JIANCHAXXX passed as "bean", then a list of
 * JIANYANJGXX result rows. onCreate reads the report type from "arg0" and the id card from "arg1".
 * It creates an ExamDetailRequest for types "1" and "2", or a HealthExamResultRequest for type
 * "3", and doRequest refreshes whichever one exists. Results come back through OnBack: id 300
 * carries the rows directly, id 1 carries nested physical-exam groups that are flattened first,
 * and any other id marks loading as failed.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.net.exam.api.ExamDetailRequest;
import mdistance.net.exam.api.HealthExamResultRequest;
import mdistance.net.res.examine.BodyProjectRes;
import mdistance.net.res.examine.BodyRes;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.JIANYANJGXX;
import mdistance.ui.adapter.examine.ExamineDetailsAdapter;

import com.library.baseui.validation.NumberParser;

import modulebase.ui.action.MBaseNormalBar;

//检查检验检验 体检
public class MDistanceExamineDetailsActivity extends MBaseNormalBar {

    private ListView lv;
    private ExamineDetailsAdapter adapter;

    private ExamDetailRequest manager;

    private HealthExamResultRequest bodyManager;

    private String type;

    @Override
    public void OnBack(int id, Object result, String message, String url) {
        // The id tells which request answered: 300 comes with a ready list of rows, and 1 comes
        // with BodyRes groups whose results are nested two levels deep.
        switch (id) {
            case 300:
                List<JIANYANJGXX> items = (List<JIANYANJGXX>) result;
                adapter.setItems(items);
                loadingSucceed();
                break;
            case 1:
                List<BodyRes> bodyResList = (List<BodyRes>) result;
                // A null body result becomes an empty list, so the loop is skipped and the adapter
                // is cleared with no rows instead of throwing.
                if (bodyResList == null) {
                    bodyResList = new ArrayList<BodyRes>();
                }
                List<JIANYANJGXX> bodyItems = new ArrayList<JIANYANJGXX>();
                // Flattening keeps the server order. For example, 2 BodyRes, each holding 2
                // BodyProjectRes with 3 results apiece, give 12 rows: all of the first group's
                // results, then all of the second's.
                for (int i = 0; i < bodyResList.size(); i++) {
                    List<BodyProjectRes> bodyProjectResList = bodyResList.get(i).getMedicalexamdetails();
                    for (int z = 0; z < bodyProjectResList.size(); z++) {
                        bodyItems.addAll(bodyProjectResList.get(z).getMedicalexamresultlist());
                    }
                }

                adapter.setItems(bodyItems);
                loadingSucceed();
                break;

            default:
                loadingFailed();
                break;
        }
        // The base class is called after the local handling for every id, including failures.
        super.OnBack(id, result, message, url);
    }

    @Override
    protected void doRequest() {
        // At most one manager is created for a given type, so only one of these branches runs. A
        // type outside "1" to "3" creates neither, and the call does nothing.
        if (manager != null) {
            manager.refresh();
        }
        if (bodyManager != null) {
            bodyManager.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mbase_view_list, true);
        setBarBack();
        setBarColor();
        lv = (ListView) findViewById(R.id.lv);
        type = getStringExtra("arg0");
        String typeStr = "";
        // Each line keeps the previous title unless its code matches, so an unknown type leaves
        // the title empty.
        typeStr = "1".equals(type) ? "检查报告" : typeStr;
        typeStr = "2".equals(type) ? "检验报告" : typeStr;
        typeStr = "3".equals(type) ? "体检报告" : typeStr;

        setBarTvText(1, typeStr);
        lv.setBackgroundColor(0xfff5f5f5);
        adapter = new ExamineDetailsAdapter();
        lv.setAdapter(adapter);
        JIANCHAXXX info = (JIANCHAXXX) getObjectExtra("bean");
        addHead(info);
        type = getStringExtra("arg0");
        String idcard = getStringExtra("arg1");
        if ("1".equals(type) || "2".equals(type)) {
            manager = new ExamDetailRequest(this);
            // The string type is converted to an int for the request, so "1" and "2" select their
            // report kinds.
            manager.prepareRequest(NumberParser.parseInt(type), idcard);
        }
        if ("3".equals(type)) {
            bodyManager = new HealthExamResultRequest(this);
            bodyManager.setIdcard(idcard);
            // Physical-exam rows are drawn in the adapter's simple mode. The other two types keep
            // its default layout.
            adapter.setSimpleMode(true);
        }

        doRequest();
    }

    /**
     * Inflates the header layout and fills each label from the passed report. The specimen-type
     * label gets only its caption and no value.
     */
    private void addHead(JIANCHAXXX info) {
        View headView = LayoutInflater.from(this).inflate(R.layout.examine_details_head, null);
        TextView examine_name_tv = (TextView) headView.findViewById(R.id.examine_name_tv);
        TextView examine_no_tv = (TextView) headView.findViewById(R.id.examine_no_tv);//NO
        TextView examine_pat_name_tv = (TextView) headView.findViewById(R.id.examine_pat_name_tv);//姓名
        TextView examine_type_tv = (TextView) headView.findViewById(R.id.examine_type_tv); //标本类型
        TextView examine_pat_sex_tv = (TextView) headView.findViewById(R.id.examine_pat_sex_tv);//性别
        TextView examine_doc_verify_tv = (TextView) headView.findViewById(R.id.examine_doc_verify_tv);//检验人
        TextView examine_pat_age_tv = (TextView) headView.findViewById(R.id.examine_pat_age_tv);//年龄
        TextView examine_doc_check_tv = (TextView) headView.findViewById(R.id.examine_doc_check_tv);//审核人
        TextView examine_time_tv = (TextView) headView.findViewById(R.id.examine_time_tv);//检查时间

        examine_name_tv.setText(info.getProjectName());
        examine_no_tv.setText("NO：" + info.getNo());
        examine_pat_name_tv.setText("姓名：" + info.getName());
        examine_type_tv.setText("标本类型：");
        examine_pat_sex_tv.setText("性别：" + info.getSex());
        examine_doc_verify_tv.setText("检验人：" + info.getSjdocname());
        examine_pat_age_tv.setText("年龄：" + info.getAge());
        examine_doc_check_tv.setText("审核人：" + info.getCheckdocname());
        examine_time_tv.setText("检查时间：" + info.getProjectTime());

        // Added as a header, so the report summary scrolls with the result rows and sits above
        // them at position 0.
        lv.addHeaderView(headView);
    }
}
