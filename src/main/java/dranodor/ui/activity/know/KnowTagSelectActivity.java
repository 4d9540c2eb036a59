/*
 * Lets the user pick one audio tag from a list and hands the choice back to the editing screen.
 * onCreate builds the list and calls doRequest, which asks KnowPlateTask to refresh; the task
 * answers through OnBack, which fills the adapter together with the name passed in as "arg0".
 * Confirming posts a KnowCardEvent of type 6 aimed at KnowUpdateActivity and then closes this
 * screen.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.AppResources;
import dranodor.net.knowledge.KnowPlateTask;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.ui.adapter.know.KnowTagSelectAdapter;
import dranodor.ui.event.KnowCardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:选择知道的标签
 */
public class KnowTagSelectActivity extends MBaseNormalBar {

    RecyclerView rv;
    private KnowTagSelectAdapter adapter;
    private KnowPlateTask manager;
    private String moduleName;

    @Override
    protected void doRequest() {
        manager.refresh();
    }

    @Override
    protected void onClick(int i) {
        if (i == AppResources.ViewIds.confirm_tv) {
            // getOptionModule yields null when nothing is selected; the user is then prompted and
            // the screen stays open.
            DocKnowPlateRes docKnowPlateRes = adapter.getOptionModule();
            if (docKnowPlateRes == null) {
                ToastUtil.showToast("请选择标签");
                return;
            }
            KnowCardEvent knowCardEvent = new KnowCardEvent();
            // Type 6 is the case KnowUpdateActivity's subscriber handles, copying moduleId and
            // moduleName into its form.
            knowCardEvent.type = 6;
            knowCardEvent.moduleId = docKnowPlateRes.id;
            knowCardEvent.moduleName = docKnowPlateRes.moduleName;
            knowCardEvent.targetClass = KnowUpdateActivity.class;
            EventBus.getDefault().post(knowCardEvent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_know_tag_select, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "请选择音频标签");
        rv = (RecyclerView) findViewById(AppResources.ViewIds.rv);
        findViewById(AppResources.ViewIds.confirm_tv).setOnClickListener(this);
        // The incoming tag name is kept until the list arrives, because it is handed to the
        // adapter together with the data.
        moduleName = getStringExtra("arg0");
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KnowTagSelectAdapter();
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);
        manager = new KnowPlateTask(this);
        doRequest();
    }

    @Override
    public void OnBack(int what, Object result, String msg, String state) {
        // Code 300 is treated as a loaded tag list; any other code shows the failure state.
        if (what == 300) {
            List<DocKnowPlateRes> list = (List<DocKnowPlateRes>) result;
            adapter.setData(list, moduleName);
            loadingSucceed();
        } else {
            loadingFailed();
        }
        super.OnBack(what, result, msg, state);
    }
}
