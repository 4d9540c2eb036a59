/*
 * Lists reports of one type ("arg0") for one id card ("arg1") using ExamListRequest. onCreate sets
 * the title from the type, prepares the request with its last flag false and starts it. OnBack id
 * 300 fills the adapter, and any other id shows failure. Tapping a row opens
 * MDistanceExamineDetailsActivity with that report, the type and the id card, and the "more" link
 * opens MDistanceExaminesYearActivity with the same type and id card.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mdistance.R;
import mdistance.net.exam.api.ExamListRequest;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.ui.adapter.examine.ExamineListAdapter;

import com.library.baseui.validation.NumberParser;

import modulebase.common.ActivityRouter;
import modulebase.common.LogUtil;
import modulebase.ui.action.MBaseNormalBar;

//检查 检验 Activity
public class MDistanceExaminesActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    private ListView lv;
    private ExamineListAdapter adapter;

    private ExamListRequest examinesManager;

    // 1=检查，2=检验
    private String type;

    private String idcard;

    @Override
    public void OnBack(int id, Object result, String message, String url) {
        switch (id) {
            case 300:
                List<JIANCHAXXX> items = (List<JIANCHAXXX>) result;
                adapter.setItems(items);
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(id, result, message, url);
    }

    @Override
    protected void doRequest() {
        // Depends on onCreate having built examinesManager first. This screen has no null check,
        // unlike the details screen.
        examinesManager.refresh();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.examine_more_tv) {
            // The type and id card are passed on in the same order, so the year screen reads them
            // back as "arg0" and "arg1".
            ActivityRouter.startActivity(MDistanceExaminesYearActivity.class, new String[]{type, idcard});
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mdistance_activity_examine, true);
        setBarBack();
        setBarColor();
        lv = (ListView) findViewById(R.id.lv);
        findViewById(R.id.examine_more_tv).setOnClickListener(this);
        type = getStringExtra("arg0");
        idcard = getStringExtra("arg1");
        String typeStr = "";
        typeStr = "1".equals(type) ? "检查报告" : typeStr;
        typeStr = "2".equals(type) ? "检验报告" : typeStr;
        typeStr = "3".equals(type) ? "体检报告" : typeStr;

        setBarTvText(1, typeStr);
        adapter = new ExamineListAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        examinesManager = new ExamListRequest(this);
        LogUtil.log("idcard", idcard);
        // A non-numeric or missing type parses to 0. The false flag is the only argument that
        // differs from the year screen, which passes true.
        examinesManager.prepareRequest(NumberParser.parseInt(type,0), idcard,false);
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header view here, so the ListView position matches the adapter index
        // directly.
        JIANCHAXXX info = (JIANCHAXXX) adapter.getItem(position);
        ActivityRouter.startActivity(MDistanceExamineDetailsActivity.class, info, type, idcard);
    }
}
