/*
 * Shows one lab test report and its detail rows. onCreate looks up the views, reads the
 * CheckReportResult extra "bean", attaches a HosCheckVerifyDetailsAdapter to the RecyclerView,
 * fills the header through setData and then calls doRequest. doRequest gives CheckDetailTask the
 * item number, hospital id, id card and medical card number from the bean and refreshes it. The
 * response comes back through OnBack: code 300 hands the returned list to the adapter, and any
 * other code marks loading as failed. The bean field is shared by setData and doRequest, so it
 * must be assigned before either of them runs.
 */
package mdistance.ui.activity.checks;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

import com.library.baseui.validation.HtmlUtils;

import mdistance.R;
import mdistance.net.examine.check.CheckDetailTask;
import mdistance.net.res.examine.checks.CheckReportResult;
import mdistance.ui.adapter.check.HosCheckVerifyDetailsAdapter;

import modulebase.ui.action.MBaseNormalBar;

public class CheckVerifyDetailActivity extends MBaseNormalBar {
    /**
     * Built in onCreate with this activity as its owner. Its responses come back through OnBack.
     */
    private CheckDetailTask manager;

    @Override
    public void OnBack(int what, Object object, String msg, String ext) {

        // Only 300 counts as success. Every other code, whatever it is, takes the failure path.
        switch (what) {
            case 300://成功
                loadingSucceed();
                // On success the payload is assumed to be a List. The raw cast gives the adapter
                // no element type check.
                List list = (List) object;
                adapter.addData(list);

                break;


            default:   //失败
                loadingFailed();
                break;
        }

        // The base handler runs after the switch for every code, so the loading state is already
        // updated when it sees the response.
        super.OnBack(what, object, msg, ext);
    }

    /**
     * Also called directly at the end of onCreate. It reads the query values from bean, so bean
     * must already be set.
     */
    @Override
    protected void doRequest() {
        manager.setQuery(bean.assayitemno, bean.hosId, bean.idcard, bean.medcardno);
        manager.refresh();
    }

    /**
     * Each value passes through getNullString or a bean getter. Several rows, such as the ward,
     * bed, specimen type and sample number rows, get only their label.
     */
    private void setData() {
        verifyNameTv.setText(bean.assayitemname);
        verifyNameIdTv.setText("检验项目编号：  " + bean.assayitemno);
        String[] colors = new String[]{"#666666", "#666666"};
        Spanned name = HtmlUtils.buildColoredHtml(colors, new String[]{"姓名：", getNullString(bean.name)});
        patNameTv.setText(name);

        Spanned keshi = HtmlUtils.buildColoredHtml(colors, new String[]{"科室：", bean.getDeptname()});
        deptNameTv.setText(keshi);

        Spanned sex = HtmlUtils.buildColoredHtml(colors, new String[]{"性别：", bean.getGender()});
        patSexTv.setText(sex);

        Spanned bingqu = HtmlUtils.buildColoredHtml(colors, new String[]{"病区：", ""});
        deptAreaTv.setText(bingqu);

        Spanned age = HtmlUtils.buildColoredHtml(colors, new String[]{"年龄：", getNullString(bean.age)});
        patAgeTv.setText(age);

        Spanned bingchuang = HtmlUtils.buildColoredHtml(colors, new String[]{"病床：", ""});
        bedNumberTv.setText(bingchuang);

        Spanned sendDoc = HtmlUtils.buildColoredHtml(colors, new String[]{"送检医生：", getNullString(bean.sjdocname)});
        checkDocNameSendTv.setText(sendDoc);

        Spanned biaobenLeiBie = HtmlUtils.buildColoredHtml(colors, new String[]{"标本类型：", ""});
        checkTypeTv.setText(biaobenLeiBie);

        Spanned docName = HtmlUtils.buildColoredHtml(colors, new String[]{"检验医生：", getNullString(bean.inspectdocname)});
        checkDocNameTv.setText(docName);

        Spanned sampleId = HtmlUtils.buildColoredHtml(colors, new String[]{"检验样本号：", ""});
        checkSampleIdTv.setText(sampleId);

        // Plain concatenation of the getter's result, with no colour span.
        checkConfirmDocNameTv.setText("审核医生：" + bean.getCheckdocname());

        Spanned sendDate = HtmlUtils.buildColoredHtml(colors, new String[]{"采集日期：", bean.getCollectiondate()});

        Spanned sendDate2 = HtmlUtils.buildColoredHtml(colors, new String[]{"送检日期：", bean.getCheckdate()});

        checkSendTimeTv.setText(sendDate);

        // The date shown here comes from getCheckdate.
        Spanned checkTime = HtmlUtils.buildColoredHtml(colors, new String[]{"检验日期：", bean.getCheckdate()});

        checktimeTv.setText(checkTime);
        // The diagnosis view shows assayname with no label in front of it.
        checkDiagnoseTv.setText(bean.assayname);

    }

    /**
     * getNullString(null) and getNullString("") both return "", so a row with a missing value
     * shows only its label, with no placeholder.
     */
    public String getNullString(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * Assigned in onCreate from the "bean" extra. setData and doRequest both dereference it
     * without a null check.
     */
    private CheckReportResult bean;

    TextView verifyNameTv, verifyNameIdTv, patNameTv, deptNameTv, patSexTv, deptAreaTv,
            patAgeTv, bedNumberTv, checkDocNameSendTv, checkTypeTv, checkDocNameTv,
            checkSampleIdTv, checkConfirmDocNameTv, checkDiagnoseTv, checkSendTimeTv,
            checktimeTv;
    RecyclerView rl;

    private String hosId;
    private HosCheckVerifyDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_check_verify_detail, true);
        setBarTvText(1, "检验报告");
        setBarBack();
        setBarColor();
        verifyNameTv = (TextView) findViewById(R.id.verify_name_tv);
        verifyNameIdTv = (TextView) findViewById(R.id.verify_name_id_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        patSexTv = (TextView) findViewById(R.id.pat_sex_tv);
        deptAreaTv = (TextView) findViewById(R.id.dept_area_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        bedNumberTv = (TextView) findViewById(R.id.bed_number_tv);
        checkDocNameSendTv = (TextView) findViewById(R.id.check_doc_name_send_tv);
        checkTypeTv = (TextView) findViewById(R.id.check_type_tv);
        checkDocNameTv = (TextView) findViewById(R.id.check_doc_name_tv);
        checkSampleIdTv = (TextView) findViewById(R.id.check_sample_id_tv);
        checkConfirmDocNameTv = (TextView) findViewById(R.id.check_confirm_doc_name_tv);
        checkDiagnoseTv = (TextView) findViewById(R.id.check_diagnose_tv);
        checkSendTimeTv = (TextView) findViewById(R.id.check_send_time);
        checktimeTv = (TextView) findViewById(R.id.check_time);
        rl = (RecyclerView) findViewById(R.id.rl);


        hosId = getStringExtra("arg0");
        bean = (CheckReportResult) getObjectExtra("bean");
        manager = new CheckDetailTask(this);
        // The adapter is attached before doRequest, so OnBack always has an adapter to hand the
        // rows to.
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HosCheckVerifyDetailsAdapter();
        rl.setAdapter(adapter);
        // setData runs before doRequest, so the header is filled while the detail list is still
        // loading.
        setData();
        doRequest();
    }

}
