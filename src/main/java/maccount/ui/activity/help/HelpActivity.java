/*
 * Shows a list of help entries and, when one is tapped, fetches that entry's details and opens
 * them in a web view activity. HelpManager loads the list and HelpDetailsManager loads one entry's
 * details. Both report back through OnBack. A what code of 300 carries the list and 800 carries a
 * details result; any other code marks loading as failed. onCreate reads the "arg0" extra to set
 * the bar title and to call requestAbout or requestGuide before doRequest issues requestList.
 */
package maccount.ui.activity.help;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import maccount.R;
import maccount.net.manager.help.HelpDetailsManager;
import maccount.net.manager.help.HelpManager;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;
import maccount.ui.help.HelpAdapter;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.update.WebFlyParams;
import modulebase.ui.activity.MBaseWebFlyActivity;

/**
 * 帮助信息列表
 * */
public class HelpActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{
    private String type;
    private HelpManager manager;
    private HelpDetailsManager managerDetails;
    private HelpAdapter adapter;
    ListView lv;

    @Override
    public void OnBack(int what, Object object, String error, String code) {
        // Dismissed on every callback, because onItemClick shows the dialog before each details
        // request.
        dialogDismiss();
        switch (what){
            case 300:
                List<HelpRes> slist=(List<HelpRes>)object;
                adapter.setItems(slist);
                loadingSucceed();
                break;
            case 800:
                HelpDetailsRes res=(HelpDetailsRes)object;
                WebFlyParams params=new WebFlyParams();
                // A newsType of exactly "URL" opens sourceUrl as type 1; any other value,
                // including null, opens the content field as HTML with type 2.
                if ("URL".equals(res.newsType)){
                    params.url= res.sourceUrl;
                    params.type=1;
                }else{
                    params.html= res.content;
                    params.type=2;
                }
                ActivityRouter.open(MBaseWebFlyActivity.class,params);
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, object, error, code);
    }

    @Override
    protected void doRequest() {
        manager.requestList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list, true);
        setBarBack();
        setBarColor();

        lv= (ListView)findViewById(R.id.lv);
        adapter=new HelpAdapter();
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);
        manager=new HelpManager(this);
        managerDetails=new HelpDetailsManager(this);

        // Only "1" and "2" change the title and make an extra manager call; any other value, or a
        // missing extra, goes straight to doRequest.
        type=getStringExtra("arg0");
        if ("1".equals(type)){
            setBarTvText(1,"关于");
            manager.requestAbout();
        }
        if ("2".equals(type)){
            setBarTvText(1,"就诊指南");
            manager.requestGuide();
        }
        // Runs after the requestAbout or requestGuide call above, so requestList is always the
        // last call made on the list manager here.
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the row index in the adapter's items, which were set by the most recent
        // 300 callback.
        HelpRes res=adapter.getItem(position);
        managerDetails.setHelpId(res.id);
        dialogShow();
        managerDetails.requestDetails();
    }
}
