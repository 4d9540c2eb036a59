/*
 * Shows one kind of hospital record for a patient, chosen by the numeric "arg0" extra: 1
 * admission, 2 course of disease, 4 surgery or 5 discharge. onCreate reads the type, sets the
 * title and installs a one-page adapter built from getViewPager(null), then doRequest starts a
 * HosInTask. OnBack receives the result, rebuilds the adapter with one DiseaseContentPage per
 * record and resets the paging counters. nowPager counts from 1 and is kept in step with the
 * ViewPager's 0-based item by onPageSelected and the previous and next buttons. getbarString
 * rebuilds the title and toggles those buttons and the empty view.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.net.examine.emr.HosInTask;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.net.res.examine.emr.Emr3VGpBrryjl;
import mdistance.ui.emr.DiseaseContentPage;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class MDistanceRecordActivityActivity extends MBaseNormalBar implements ViewPager.OnPageChangeListener {
    /**
     * These constants are the values of type, which is parsed in onCreate and passed to HosInTask
     * and to every DiseaseContentPage.
     */
    public static final int HOSIN_RECORD = 1; // 入院记录
    public static final int DISEASE_RECORD = 2; // 病程记录
    public static final int OPTION_RECORD = 4; // 手术记录
    public static final int HOSOUT_RECORD = 5; // 出院记录
    int type; // 1:入院记录 2:病程记录 4:手术记录 5:出院记录
    List<Emr3VGpBrryjl> list;  // 获取到的数据
    BookEmrPatient patient;
    /**
     * maxPager is set to the record count and nowPager to 1 on each successful load. Both stay 0
     * until then.
     */
    int maxPager; // 总页数
    int nowPager; // 当前所在页

    private TextView barContentTv; // 标签文本内容
    private TextView barLastTv;
    private TextView barNextTv;
    private TextView emptyTv;
    private ViewPager viewPager;
    private MBasePageAdapter adapter;
    private HosInTask manager;


    /**
     * 获取页面
     */
    private ArrayList<MBaseViewPage> getViewPager(List<Emr3VGpBrryjl> data) {
        // A null list yields one page holding an empty Emr3VGpBrryjl, so the pager has content
        // before data arrives. An empty list yields no pages.
        ArrayList<MBaseViewPage> list = new ArrayList<>();
        if (null == data) {
            // 测试数据
            DiseaseContentPage pages = new DiseaseContentPage(this, new Emr3VGpBrryjl(), type);
            list.add(pages);
            return list;
        }
        for (int i = 0; i < data.size(); i++) {
            DiseaseContentPage page = new DiseaseContentPage(this, data.get(i), type);
            list.add(page);
        }
        return list;
    }

    /**
     * 获取标签文本的内容
     */
    private String getbarString(List<Emr3VGpBrryjl> data) {
        // A type outside the four cases leaves the label as "".
        String str = "";
        switch (type) {
            case HOSIN_RECORD:
                str = "入院记录";
                break;
            case DISEASE_RECORD:
                str = "病程记录";
                break;
            case OPTION_RECORD:
                str = "手术记录";
                break;
            case HOSOUT_RECORD:
                str = "出院记录";
                break;
        }
        // The counter and buttons appear only with two or more records. With 3 records on the
        // second page, type 2 gives "病程记录(2/3)".
        if (null != data && data.size() > 1) {
            str = str + String.format("(%d/%d)", nowPager, maxPager);
            barLastTv.setVisibility(View.VISIBLE);
            barNextTv.setVisibility(View.VISIBLE);
        } else {
            barLastTv.setVisibility(View.GONE);
            barNextTv.setVisibility(View.GONE);
        }
        //-----------------空处理------------------------
        if (null == data || data.size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            emptyTv.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
        return str;
    }

    @Override
    public void OnBack(int what, Object data, String message, String url) {
        // Only a what value of exactly 85765 takes the success branch. Any other value reports
        // failure and leaves list and the pager unchanged.
        if (what != 85765) { // 加载数据错误
            loadingFailed();
        } else { // 加载数据成功
            list = (List<Emr3VGpBrryjl>) data;
            // A null result becomes an empty list, so size() and getbarString can run and the
            // empty view is shown.
            if (null == list) list = new ArrayList<>();
            // Each load starts again at the first page, matching the new adapter's item 0.
            nowPager = 1;
            maxPager = list.size();
            barContentTv.setText(getbarString(list));
            adapter = new MBasePageAdapter(getViewPager(list));
            viewPager.setAdapter(adapter);
            // The listener is attached after the new adapter, so later swipes update nowPager and
            // the title.
            viewPager.addOnPageChangeListener(this);
            loadingSucceed();
        }
        // The base handler runs after either branch.
        super.OnBack(what, data, message, url);
    }

    @Override
    protected void doRequest() {
        // The task is created on first use and reused. Its parameters are reset to the current
        // type and two empty strings before each refresh.
        if (manager == null) manager = new HosInTask(this);
        manager.setParams(type, "", "");
        manager.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.bar_last_tv) {
            // Nothing happens on the first page. Otherwise nowPager goes down and nowPager - 1
            // converts it to the pager's 0-based item, so page 3 becomes page 2 and item 1.
            if (nowPager <= 1)
                return;
            nowPager--;

            // setCurrentItem also fires onPageSelected, which sets nowPager to this same value, so
            // the two paths agree.
            viewPager.setCurrentItem(nowPager - 1);
            barContentTv.setText(getbarString(list));
        } else if (id == R.id.bar_next_tv) {
            // Nothing happens on the last page, so nowPager never goes past the record count.
            if (nowPager >= maxPager)
                return;
            nowPager++;

            viewPager.setCurrentItem(nowPager - 1);
            barContentTv.setText(getbarString(list));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdistance_record_activity);
        setBarBack();
        setBarColor();
        barContentTv = (TextView) findViewById(R.id.bar_content_tv);
        barLastTv = (TextView) findViewById(R.id.bar_last_tv);
        barNextTv = (TextView) findViewById(R.id.bar_next_tv);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        barLastTv.setOnClickListener(this);
        barNextTv.setOnClickListener(this);

        // The type must arrive as a numeric string. A missing or non-numeric extra makes parseInt
        // throw NumberFormatException.
        type = Integer.parseInt(getStringExtra("arg0")); // 获取记录类型
        setBarTvText(1, "王五");
        // setBarTitle sets the first label and button visibility before any data arrives.
        // getbarString replaces both after the load.
        setBarTitle(type);

        // list is still null here, so the pager shows one empty-record page until OnBack replaces
        // the adapter.
        adapter = new MBasePageAdapter(getViewPager(list));
        viewPager.setAdapter(adapter);
        doRequest();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The pager position starts at 0 and nowPager at 1, so position 0 becomes page 1.
        nowPager = i + 1;
        barContentTv.setText(getbarString(list));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 设置标签文本
     */
    public void setBarTitle(int type) {
        // Only type 4 shows the previous and next buttons at first. After a load, getbarString
        // decides them again from the record count.
        String str = "";
        switch (type) {
            case HOSIN_RECORD:
                barLastTv.setVisibility(View.GONE);
                barNextTv.setVisibility(View.GONE);
                str = "入院记录";
                break;
            case DISEASE_RECORD:
                barLastTv.setVisibility(View.GONE);
                barNextTv.setVisibility(View.GONE);
                str = "病程记录";
                break;
            case OPTION_RECORD:
                barLastTv.setVisibility(View.VISIBLE);
                barNextTv.setVisibility(View.VISIBLE);
                str = "手术记录";
                break;
            case HOSOUT_RECORD:
                barLastTv.setVisibility(View.GONE);
                barNextTv.setVisibility(View.GONE);
                str = "出院记录";

        }
        barContentTv.setText(str);
    }
}
