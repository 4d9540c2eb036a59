/*
 * Shows one examination report handed in by the caller. onCreate looks up the layout's text views,
 * reads the TestReportResult extra under the key "bean", logs it as JSON, puts its title in the
 * bar and then passes it to bingData, which fills every view. Most rows are a label and a value
 * built by HtmlUtils.buildColoredHtml with one shared pair of colours. Raw fields that are empty
 * fall back to the placeholder from getT. The views must be looked up before bingData runs,
 * because it writes to each of them.
 */
package mdistance.ui.activity.checks;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netlib.utils.JsonUtil;
import com.library.baseui.validation.HtmlUtils;

import mdistance.R;
import mdistance.net.res.examine.checks.TestReportResult;

import modulebase.common.LogUtil;
import modulebase.ui.action.MBaseNormalBar;

public class CheckExamineDetailActivity extends MBaseNormalBar {


    TextView examineHosNameTv, patNameTv, patSexTv, patAgeTv,
            checkDocNameSendTv, checkDocNameTv, checkConfirmDocNameTv, examineSendDateTv,
            examineDateTv, examineResultTv, examineResultDescribeTv;
    private TextView checkResultTitle1Tv, checkResultTitle2Tv;


    /**
     * Fields read directly from the bean go through getT. Sex and send date come from bean
     * getters, so how they handle empty values depends on the bean.
     */
    private void bingData(TestReportResult bean) {
        /************************头布局***************************/
        examineHosNameTv.setText(getT(bean.inspectitemname));

        // One colour for each entry in the string array passed with it, so the label and the value
        // are both drawn in this grey.
        String[] colors = new String[]{"#666666", "#666666"};
        Spanned name = HtmlUtils.buildColoredHtml(colors, new String[]{"姓名：", getT(bean.name)});
        patNameTv.setText(name);

        Spanned sex = HtmlUtils.buildColoredHtml(colors, new String[]{"性别：", bean.getGender()});
        patSexTv.setText(sex);

        Spanned age = HtmlUtils.buildColoredHtml(colors, new String[]{"年龄：", getT(bean.age)});
        patAgeTv.setText(age);

        Spanned sendDoc = HtmlUtils.buildColoredHtml(colors, new String[]{"送检医生：", getT(bean.sjdocname)});
        checkDocNameSendTv.setText(sendDoc);
        Spanned docName = HtmlUtils.buildColoredHtml(colors, new String[]{"检验医生：", ""});
        checkDocNameTv.setText(docName);
        // GONE removes the row from layout entirely, so the rows below move up into its space.
        checkDocNameTv.setVisibility(View.GONE);
        // Plain concatenation with no colour span, unlike the rows above.
        checkConfirmDocNameTv.setText("审核医生：" + getT(bean.checkdocname));

        Spanned sendDate = HtmlUtils.buildColoredHtml(colors, new String[]{"送检时间：", bean.getSjdate()});
        examineSendDateTv.setText(sendDate);

        Spanned examDate = HtmlUtils.buildColoredHtml(colors, new String[]{"检查时间：", getT(bean.inspectdate)});
        examineDateTv.setText(examDate);

        // Both titles follow the same flag: true gives "肉眼所见" and "病理诊断", false gives "检查结果" and
        // "检查结果描述".
        checkResultTitle1Tv.setText(bean.isBingli() ? "肉眼所见" : "检查结果");
        checkResultTitle2Tv.setText(bean.isBingli() ? "病理诊断" : "检查结果描述");

        examineResultTv.setText(getT(bean.inspectresult));
        examineResultDescribeTv.setText(getT(bean.inspectdes));

    }

    /**
     * isEmpty covers both null and "": getT(null) and getT("") return "暂无", while getT("5")
     * returns "5".
     */
    private String getT(String text) {
        return TextUtils.isEmpty(text) ? "暂无" : text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_check_examine_detail);
        setBarBack();
        setBarColor();
        examineHosNameTv = (TextView) findViewById(R.id.examine_hos_name_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        checkDocNameSendTv = (TextView) findViewById(R.id.check_doc_name_send_tv);
        patSexTv = (TextView) findViewById(R.id.pat_sex_tv);
        checkDocNameTv = (TextView) findViewById(R.id.check_doc_name_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        checkConfirmDocNameTv = (TextView) findViewById(R.id.check_confirm_doc_name_tv);
        examineSendDateTv = (TextView) findViewById(R.id.examine_send_date_tv);
        examineDateTv = (TextView) findViewById(R.id.examine_date_tv);
        examineResultTv = (TextView) findViewById(R.id.examine_result_tv);
        examineResultDescribeTv = (TextView) findViewById(R.id.examine_result_describe_tv);
        checkResultTitle1Tv = (TextView) findViewById(R.id.check_result_title_1_tv);
        checkResultTitle2Tv = (TextView) findViewById(R.id.check_result_title_2_tv);


        // Callers must put the report under "bean". The next lines dereference it without a null
        // check.
        TestReportResult bean = (TestReportResult) getObjectExtra("bean");
        LogUtil.log("ssss", JsonUtil.toJson(bean));
        setBarTvText(1, bean.getTitle());
        bingData(bean);
    }
}
