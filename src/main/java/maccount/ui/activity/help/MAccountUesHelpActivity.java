/*
 * Shows a fixed page of 13 help topics, each with a header the user can tap to expand or collapse
 * its text. When topic text is shown, LinkSpanHelper rewrites it from UseHelpContext and turns its
 * last few characters into a link. That link opens another activity, resolved by name through
 * application.getActivityClass. Headers 2, 4 and 5 only show a toast. Per-topic visibility lives
 * in isSelect and the extra help 6 view in isShows. onCreate must bind the views, create the
 * helper and text, and fill isSelect before clicks are handled.
 */
package maccount.ui.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import maccount.R;
import maccount.net.res.UseHelpContext;
import maccount.ui.span.LinkSpanHelper;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 使用帮助
 * */
public class MAccountUesHelpActivity extends MBaseNormalBar {

    /**
     * Rebuilt on every handled click, so it only ever holds the target of the last link that was
     * set.
     */
    private Intent intent;

    private LinkSpanHelper customTextView;
    //内容
    private UseHelpContext helpContext;
    /**
     * Slot i holds the text view for topic i + 1, so help_1 maps to index 0 and help_13 to index
     * 12.
     */
    TextView[] contentTv = new TextView[13];
    /**
     * isSelect[i] true means the next click will show contentTv[i]; false means it will hide it.
     */
    boolean[] isSelect;

    /**
     * Same meaning as isSelect, but for help6TvSs. It flips on each help_6 click, in step with
     * isSelect[5].
     */
    boolean isShows = true;
    //帮助6的额外项目
    private TextView help6TvSs;

    /**
     * Sized from contentTv, 13 entries, and set all true so the first tap on any header expands
     * it.
     */
    private void addBoolean() {

        isSelect = new boolean[contentTv.length];
        for (int i = 0; i < contentTv.length; i++) {
            isSelect[i] = true;
        }
    }

    /**
     * Every header uses this activity as its click listener, so all taps are routed through
     * onClick by view id.
     */
    private void initsView() {
        help6TvSs = (TextView)findViewById(R.id.help_6_tv_ss);
        contentTv[0] = (TextView) findViewById(R.id.help_1_tv_s);
        contentTv[1] = (TextView) findViewById(R.id.help_2_tv_s);
        contentTv[2] = (TextView) findViewById(R.id.help_3_tv_s);
        contentTv[3] = (TextView) findViewById(R.id.help_4_tv_s);
        contentTv[4] = (TextView) findViewById(R.id.help_5_tv_s);
        contentTv[5] = (TextView) findViewById(R.id.help_6_tv_s);
        contentTv[6] = (TextView) findViewById(R.id.help_7_tv_s);
        contentTv[7] = (TextView) findViewById(R.id.help_8_tv_s);
        contentTv[8] = (TextView) findViewById(R.id.help_9_tv_s);
        contentTv[9] = (TextView) findViewById(R.id.help_10_tv_s);
        contentTv[10] = (TextView) findViewById(R.id.help_11_tv_s);
        contentTv[11] = (TextView) findViewById(R.id.help_12_tv_s);
        contentTv[12] = (TextView) findViewById(R.id.help_13_tv_s);
        findViewById(R.id.help_1_tv).setOnClickListener(this);
        findViewById(R.id.help_2_tv).setOnClickListener(this);
        findViewById(R.id.help_3_tv).setOnClickListener(this);
        findViewById(R.id.help_4_tv).setOnClickListener(this);
        findViewById(R.id.help_5_tv).setOnClickListener(this);
        findViewById(R.id.help_6_tv).setOnClickListener(this);
        findViewById(R.id.help_7_tv).setOnClickListener(this);
        findViewById(R.id.help_8_tv).setOnClickListener(this);
        findViewById(R.id.help_9_tv).setOnClickListener(this);
        findViewById(R.id.help_10_tv).setOnClickListener(this);
        findViewById(R.id.help_11_tv).setOnClickListener(this);
        findViewById(R.id.help_12_tv).setOnClickListener(this);
        findViewById(R.id.help_13_tv).setOnClickListener(this);
    }
    /**
     * Toggles one topic. For example, the first tap on help_1 finds isSelect[0] true, makes the
     * view VISIBLE and stores false; a second tap hides it and stores true again.
     */
    private void selectHelp(int param) {
        if (isSelect[param]) {
            contentTv[param].setVisibility(View.VISIBLE);
            isSelect[param] = false;
        } else {
            contentTv[param].setVisibility(View.GONE);
            isSelect[param] = true;
        }
    }

    /**
     * Color used for the link span in every setLinkText call below.
     */
    public int btnColor() {
        return getResources().getColor(R.color.mbaseHomophony1);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        //展开或收起对应说明，并把说明末尾设为跳转链接
        if (v.getId() == R.id.help_1_tv) {
            selectHelp(0);
            intent = new Intent(this, application.getActivityClass("MDocSettingActivity"));
            // The link spans the last 3 characters: for a 20-character text, positions 17 to 20.
            // This runs on both expand and collapse, and it assumes help_1 has at least 3
            // characters.
            customTextView.setLinkText(this, contentTv[0], helpContext.help_1, intent, helpContext.help_1.length() - 3, helpContext.help_1.length(), btnColor());
        }
        else if (v.getId() == R.id.help_2_tv) {
            ToastUtil.showToast("功能暂未开放");
        }
        else if (v.getId() == R.id.help_3_tv) {
            selectHelp(2);
            intent = new Intent(this,application.getActivityClass("MDocConsultPagerActivtity"));
            customTextView.setLinkText(this,contentTv[2],helpContext.help_3,intent,helpContext.help_3.length()-7,helpContext.help_3.length(),btnColor());
        }
        else if (v.getId() == R.id.help_4_tv) {
            ToastUtil.showToast("功能暂未开放");
        }
        else if (v.getId() == R.id.help_5_tv) {
            ToastUtil.showToast("功能暂未开放");
        }
        else if (v.getId() == R.id.help_6_tv) {
            selectHelp(5);
            intent = new Intent(this, application.getActivityClass("MDocCardActivity"));
            // The link covers the last 8 characters of help_6. The extra view below is toggled
            // separately through isShows.
            customTextView.setLinkText(this, contentTv[5], helpContext.help_6, intent, helpContext.help_6.length() - 8, helpContext.help_6.length(), btnColor());

            //显示的其他项目
            if (isShows) {
                help6TvSs.setVisibility(View.VISIBLE);
                intent = new Intent(this, application.getActivityClass("PatListActivity"));
                // Passes "0" as the "arg0" extra to the target activity, just as the help_7,
                // help_8 and help_11 links do.
                intent.putExtra("arg0","0");
                // The extra help 6 text gets its own link, to the patient list, over its last 8
                // characters.
                customTextView.setLinkText(this, help6TvSs, helpContext.help_6s, intent, helpContext.help_6s.length() - 8, helpContext.help_6s.length(), btnColor());
                isShows = false;
            } else {
                help6TvSs.setVisibility(View.GONE);
                isShows = true;
            }
        }
        else if (v.getId() == R.id.help_7_tv) {
            selectHelp(6);
            intent = new Intent(this, application.getActivityClass("PatListActivity"));
            intent.putExtra("arg0","0");
            customTextView.setLinkText(this, contentTv[6], helpContext.help_7, intent, helpContext.help_7.length() - 7, helpContext.help_7.length(), btnColor());
        }
        else if (v.getId() == R.id.help_8_tv) {
            selectHelp(7);
            intent = new Intent(this, application.getActivityClass("PatListActivity"));
            intent.putExtra("arg0","0");
            customTextView.setLinkText(this, contentTv[7], helpContext.help_8, intent, helpContext.help_8.length() - 7, helpContext.help_8.length(), btnColor());
        }
        else if (v.getId() == R.id.help_9_tv) {
            selectHelp(8);
            intent = new Intent(this, application.getActivityClass("MAccountPwdVerificationActivity"));
            // This link passes "2" as "arg0", unlike the "0" used by the other links that set an
            // extra.
            intent.putExtra("arg0","2");
            customTextView.setLinkText(this, contentTv[8], helpContext.help_9, intent, helpContext.help_9.length() - 7, helpContext.help_9.length(), btnColor());
        }
        else if (v.getId() == R.id.help_10_tv) {
            selectHelp(9);
            intent = new Intent(this, application.getActivityClass("MDocCardActivity"));
            // Most remaining topics link their last 7 characters; for a 30-character text that is
            // positions 23 to 30.
            customTextView.setLinkText(this, contentTv[9], helpContext.help_10, intent, helpContext.help_10.length() - 7, helpContext.help_10.length(), btnColor());
        }
        else if (v.getId() == R.id.help_11_tv) {
            selectHelp(10);
            intent = new Intent(this, application.getActivityClass("MDocArticlesActivity"));
            intent.putExtra("arg0","0");
            customTextView.setLinkText(this, contentTv[10], helpContext.help_11, intent, helpContext.help_11.length() - 7, helpContext.help_11.length(), btnColor());
        }
        else if (v.getId() == R.id.help_12_tv) {
            selectHelp(11);
            intent = new Intent(this, application.getActivityClass("MAccountRelatedActivity"));
            customTextView.setLinkText(this, contentTv[11], helpContext.help_12, intent, helpContext.help_12.length() - 7, helpContext.help_12.length(), btnColor());
        }
        else if (v.getId() == R.id.help_13_tv) {
            selectHelp(12);
            intent = new Intent(this, application.getActivityClass("MAccountRelatedActivity"));
            // Topics 12 and 13 link to the same activity and pass no extras.
            customTextView.setLinkText(this, contentTv[12], helpContext.help_13, intent, helpContext.help_13.length() - 7, helpContext.help_13.length(), btnColor());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_ues_help);

        setBarBack();
        setBarColor();
        setBarTvText(1, "使用帮助");
        // Views are bound before the helper, text and flags are created. All of these are in place
        // once onCreate returns, before any header tap can be handled.
        initsView();
        customTextView = new LinkSpanHelper();
        helpContext = new UseHelpContext();
        addBoolean();
    }
}
