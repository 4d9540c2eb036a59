package mdistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.activity.MainActivity;

import mdistance.ResourceIds.ViewIds;
import mdistance.net.res.examine.JIANYANJGXX;
import mdistance.net.res.examine.checks.CheckReportResult;
import mdistance.net.res.examine.checks.TestReportResult;
import mdistance.ui.activity.MDistanceWorkHomeActivity;
import mdistance.ui.activity.checks.CheckExamineDetailActivity;
import mdistance.ui.activity.checks.CheckVerifyDetailActivity;
import mdistance.ui.activity.checks.ChecksActivity;
import mdistance.ui.activity.emr.MDistancePatHomePageActivity;
import mdistance.ui.activity.emr.MDistancePatSearchActivity;
import mdistance.ui.activity.emr.MDistanceRecordActivityActivity;
import mdistance.ui.activity.examine.MDistanceExamineDetailsActivity;
import mdistance.ui.activity.examine.MDistanceExaminesActivity;
import mdistance.ui.activity.examine.MDistanceExaminesYearActivity;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.adapter.MBasePageStringIconAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import testsupport.Screens;
import testsupport.Server;

/** mdistance's jobs, each from its screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class DistanceTest {

    @Before
    public void setUp() {
        // Every test starts a fresh server and a logged-in doctor.
        Server.start();
        Screens.logIn();
    }

    /** Remote office, opened from the mine page: its patients, the search from it, and a patient's EMR home page. */
    @Test
    public void workHomeSearchesAndOpensAPatient() {
        // Opened from the main screen's entry rather than directly, so the route is covered too.
        Screens.open(intent(MainActivity.class)).findViewById(com.quzhou.doc.R.id.user_distance_rl).performClick();
        MDistanceWorkHomeActivity home = Screens.next();
        ViewPager pager = home.findViewById(ViewIds.view_pager);
        RecyclerView ids = page(pager, 0).getView().findViewById(ViewIds.rv);
        // The first tab shows 20 patients.
        assertEquals(20, ids.getAdapter().getItemCount());
        assertTrue(Screens.texts(home).contains("搜索患者身份证号"));

        home.findViewById(ViewIds.query_search_ll).performClick();
        MDistancePatSearchActivity search = Screens.next();
        TextView input = search.findViewById(ViewIds.pat_search_et);
        // Typing alone runs the search; no button is pressed.
        input.setText("3306");
        RecyclerView found = search.findViewById(ViewIds.rv);
        // The input "3306" yields 10 matches.
        assertEquals(10, found.getAdapter().getItemCount());

        // The second tab switches the hint to a name search and loads a count.
        home.findViewById(ViewIds.tab_value_2_tv).performClick();
        assertTrue(Screens.texts(home).contains("搜索患者姓名"));
        // [1-9] as the first digit makes a count of zero fail.
        Server.await(() -> Screens.texts(home).matches(".*共[1-9]\\d*位患者.*"));
    }

    /** EMR home: the discharge row opens the discharge record; the disease course pages through its records. */
    @Test
    public void emrRecordsComeFromTheServer() {
        // "arg0" carries the patient's name.
        MDistancePatHomePageActivity emr = Screens.open(intent(MDistancePatHomePageActivity.class).putExtra("arg0", "李四"));
        ViewPager pager = emr.findViewById(ViewIds.view_pager);
        View notes = page(pager, 0).getView();
        RecyclerView visits = notes.findViewById(ViewIds.rv);
        assertEquals(3, visits.getAdapter().getItemCount());
        notes.findViewById(ViewIds.out_hos_rt).performClick();
        Intent discharge = Screens.nextIntent();
        // The discharge row starts its screen with "arg0" "5".
        assertEquals("5", discharge.getStringExtra("arg0"));
        Activity out = Screens.open(discharge);
        ViewPager records = out.findViewById(ViewIds.view_pager);
        // shown returns "" until the page has loaded its HTML, so the wait can poll it safely.
        Server.await(() -> shown(page(records, 0)).contains("出院记录：左手中指"));
        // With a record present the empty view stays hidden.
        assertEquals(View.GONE, out.findViewById(ViewIds.empty_tv).getVisibility());

        Activity course = Screens.open(intent(MDistanceRecordActivityActivity.class).putExtra("arg0", "2"));
        TextView label = course.findViewById(ViewIds.bar_content_tv);
        // The label reads (current/total); after one step forward it reads 2/2.
        Server.await(() -> "病程记录(1/2)".equals(label.getText().toString()));
        course.findViewById(ViewIds.bar_next_tv).performClick();
        assertEquals("病程记录(2/2)", label.getText().toString());
    }

    /** Lab reports of the last 90 days and of the year, a report's results, and a physical exam's results. */
    @Test
    public void examineListsAndDetails() {
        String idcard = "110000190001010011";
        Activity list = Screens.open(intent(MDistanceExaminesActivity.class).putExtra("arg0", "2").putExtra("arg1", idcard));
        ListView lv = list.findViewById(ViewIds.lv);
        // 2 reports for the recent period, then 3 for the year.
        Server.await(() -> lv.getCount() == 2);
        list.findViewById(ViewIds.examine_more_tv).performClick();
        Intent yearIntent = Screens.nextIntent();
        assertEquals(MDistanceExaminesYearActivity.class.getName(), yearIntent.getComponent().getClassName());
        Activity year = Screens.open(yearIntent);
        ListView yearLv = year.findViewById(ViewIds.lv);
        Server.await(() -> yearLv.getCount() == 3);

        // The click goes to the first list, which is still live after the year screen opened.
        lv.performItemClick(null, 0, 0);
        Activity details = Screens.next();
        assertEquals(MDistanceExamineDetailsActivity.class, details.getClass());
        ListView results = details.findViewById(ViewIds.lv);
        Server.await(() -> results.getCount() == 6);
        // Position 1 holds the result "11.2".
        assertEquals("11.2", ((JIANYANJGXX) results.getItemAtPosition(1)).result);

        // The same details screen in mode "3", with an empty bean and a different ID card.
        Activity body = Screens.open(intent(MDistanceExamineDetailsActivity.class).putExtra("bean", new mdistance.net.res.examine.JIANCHAXXX())
                .putExtra("arg0", "3").putExtra("arg1", "110000190001010033"));
        ListView bodyLv = body.findViewById(ViewIds.lv);
        Server.await(() -> bodyLv.getCount() == 4);
        assertEquals("空腹血糖", ((JIANYANJGXX) bodyLv.getItemAtPosition(3)).itemname);
    }

    /** Reports by period from a consultation: lab reports (with their result table) and inspection reports. */
    @Test
    public void checksByPeriodAndTheirDetails() {
        ChecksActivity lab = Screens.open(intent(ChecksActivity.class).putExtra("arg0", "2").putExtra("arg1", "110000190001010011")
                .putExtra("arg2", "M0011").putExtra("arg3", "H1").putExtra("arg4", "衢州市人民医院"));
        ViewPager pager = lab.findViewById(ViewIds.view_pager);
        ListView month = page(pager, 0).getView().findViewById(ViewIds.lv);
        ListView quarter = page(pager, 1).getView().findViewById(ViewIds.lv);
        ListView half = page(pager, 2).getView().findViewById(ViewIds.lv);
        // The three period tabs load separately, so wait for all three counts together.
        Server.await(() -> month.getCount() == 1 && quarter.getCount() == 2 && half.getCount() == 1);
        assertEquals("血脂四项", ((CheckReportResult) half.getItemAtPosition(0)).assayitemname);
        month.performItemClick(null, 0, 0);
        CheckVerifyDetailActivity verify = Screens.next();
        RecyclerView rows = verify.findViewById(ViewIds.rl);
        Server.await(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(Screens.texts(verify).contains("科室：呼吸内科"));

        ChecksActivity inspections = Screens.open(intent(ChecksActivity.class).putExtra("arg0", "1").putExtra("arg1", "110000190001010022")
                .putExtra("arg2", "M0022").putExtra("arg3", "H1").putExtra("arg4", "衢州市人民医院"));
        ListView recent = page(inspections.findViewById(ViewIds.view_pager), 1).getView().findViewById(ViewIds.lv);
        Server.await(() -> recent.getCount() == 2);
        // The order of the two reports is not relied on; the pathology report's position is found
        // by its name.
        int pathology = "胃镜活检病理".equals(((TestReportResult) recent.getItemAtPosition(0)).inspectitemname) ? 0 : 1;
        recent.performItemClick(null, pathology, pathology);
        CheckExamineDetailActivity report = Screens.next();
        String texts = Screens.texts(report);
        assertTrue(texts, texts.contains("病理报告") && texts.contains("肉眼所见") && texts.contains("黏膜组织呈慢性炎"));
        // (?s) lets .* match across line breaks in the collected texts.
        assertTrue(texts, texts.matches("(?s).*送检时间：\\d{4}-\\d{2}-\\d{2}.*"));
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The HTML a record page put in its web view. */
    private static String shown(MBaseViewPage page) {
        WebView web = page.getView().findViewById(ViewIds.wv);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    /**
     * Pages sit in one of two adapter types; any other adapter fails the cast.
     */
    private static MBaseViewPage page(ViewPager pager, int index) {
        if (pager.getAdapter() instanceof MBasePageAdapter) {
            return ((MBasePageAdapter) pager.getAdapter()).pagers.get(index);
        }
        return ((MBasePageStringIconAdapter) pager.getAdapter()).getListPager().get(index);
    }
}
