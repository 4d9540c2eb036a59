/*
 * Shows a patient's basic details on a screen with a back bar. onCreate inflates the layout, looks
 * up eleven TextViews, reads the "bean" object extra and passes it to bindData. bindData writes
 * every view in one pass, either from the patient's fields and getters or, when the extra is null,
 * from fixed literal strings.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;
import android.widget.TextView;

import mdistance.R;
import mdistance.net.res.examine.emr.BookEmrPatient;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 患者基本信息
 */
public class MDistanceEmrPatInfoActivity extends MBaseNormalBar {
    /**
     * All eleven views are assigned in onCreate before bindData runs, and bindData writes to each
     * one, so none may be left unassigned.
     */
    private TextView patNameTv;
    private TextView patGenderTv;
    private TextView patAgeTv;
    private TextView patPhoneTv;
    private TextView patIDCardTv;
    private TextView patIllNumTv;
    private TextView patNationTv;
    private TextView patOriginTv;
    private TextView patMarryTv;
    private TextView patOccupationTv;
    private TextView patAddressTv;

    /**
     * 绑定数据
     */
    private void bindData(BookEmrPatient bean) {
        //-------------------------测试数据
        if (bean == null) {
            // A null bean fills every view with a fixed literal, and the return skips all field
            // reads that would otherwise throw.
            patNameTv.setText("张三");
            patGenderTv.setText("男性");
            patAgeTv.setText("34岁");
            patPhoneTv.setText("18888888888");
            patIDCardTv.setText("18888888888");
            patIllNumTv.setText("18888888888");
            patNationTv.setText("18888888888");
            patOriginTv.setText("18888888888");
            patMarryTv.setText("结婚");
            patOccupationTv.setText("未知");
            patAddressTv.setText("河坞街");
            return;
        }
        // Plain String fields are turned into "" when null, so a missing value shows an empty line
        // instead of reaching setText as null.
        patNameTv.setText(bean.name == null ? "" : bean.name);
        // Gender, phone, ID card and birthplace come from getters, so any formatting or null
        // handling for them lives in BookEmrPatient.
        patGenderTv.setText(bean.getGender());
        // The age gets the 岁 suffix by string concatenation, so an age of 34 is shown as "34岁".
        patAgeTv.setText(bean.age + "岁");
        patPhoneTv.setText(bean.getPhone());
        patIDCardTv.setText(bean.getIdCardNo());
        patIllNumTv.setText(bean.patCardNo == null ? "" : bean.patCardNo);
        patNationTv.setText(bean.folk == null ? "" : bean.folk);
        patOriginTv.setText(bean.getBirthPlace());
        patMarryTv.setText(bean.isMarry == null ? "" : bean.isMarry);
        patOccupationTv.setText(bean.occupation == null ? "" : bean.occupation);
        patAddressTv.setText(bean.address == null ? "" : bean.address);

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout must be set before the findViewById calls below, or each lookup returns null.
        setContentView(R.layout.activity_mdistance_emr_pat_info);
        setBarBack();
        setBarColor();
        setBarTvText(1, "基本信息");
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patGenderTv = (TextView) findViewById(R.id.pat_gender_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);
        patIDCardTv = (TextView) findViewById(R.id.pat_IDCard_tv);
        patIllNumTv = (TextView) findViewById(R.id.pat_ill_num_tv);
        patNationTv = (TextView) findViewById(R.id.pat_nation_tv);
        patOriginTv = (TextView) findViewById(R.id.pat_origin_tv);
        patMarryTv = (TextView) findViewById(R.id.pat_marry_tv);
        patOccupationTv = (TextView) findViewById(R.id.pat_occupation_tv);
        patAddressTv = (TextView) findViewById(R.id.pat_address_tv);
        // 获取病人信息
        BookEmrPatient patient = (BookEmrPatient) getObjectExtra("bean");
        // This runs only after every view field is assigned, because bindData writes to all of
        // them.
        bindData(patient);
    }
}
