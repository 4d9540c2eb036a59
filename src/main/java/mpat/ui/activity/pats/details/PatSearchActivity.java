/*
 * Searches followed patients by display name as the user types. Each text change either clears the
 * list when the field is empty or configures and refreshes a PatSearchTask. Reply 33001 fills the
 * adapter and shows the hint line only for an empty result. Tapping a result opens
 * PatDetailsActivity with type "3" and that result's follow record id.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.hardware.SoftInputHelper;
import modulebase.common.ActivityRouter;

import mpat.R;
import mpat.net.patdetail.PatSearchTask;
import mpat.ui.adapter.pat.PatSearchAdapter;

/**
 * 患者搜索
 * */
public class PatSearchActivity extends MBaseNotBar implements AdapterView.OnItemClickListener {

    private EditText patSearchEt;
    ListView lv;
    TextView serachHintTv;
    PatSearchAdapter adapter;
    PatSearchTask searchPatManager;

    /**
     * The hint starts hidden, and input focus goes to the search field.
     */
    private void initview() {
        serachHintTv.setVisibility(View.GONE);
        patSearchEt.addTextChangedListener(new TextChangeListener());
        adapter = new PatSearchAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        SoftInputHelper.requestInputFocus(this, patSearchEt);
    }

    @Override
    public void OnBack(int what, Object obj, String error, String code) {
        if (what == 33001) {
            List list = (List) obj;
            adapter.setItems(list);
            // An empty result shows the hint, and any result hides it.
            serachHintTv.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

        }
        super.OnBack(what, obj, error, code);
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.bar_cancle_tv) {
            patSearchEt.setText("");
        }
        if(v==R.id.bar_back_tv){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_search);
        lv = (ListView) findViewById(R.id.lv);
        serachHintTv = (TextView) findViewById(R.id.serach_hint_tv);
        patSearchEt = (EditText) findViewById(R.id.pat_search_et);
        lv = (ListView) findViewById(R.id.lv);
        serachHintTv = (TextView) findViewById(R.id.serach_hint_tv);
        findViewById(R.id.bar_cancle_tv).setOnClickListener(this);
        findViewById(R.id.bar_back_tv).setOnClickListener(this);
        initview();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type "3" is not "1", so the details screen's send button opens chat before closing.
        ActivityRouter.startActivity(PatDetailsActivity.class, new String[]{"3", adapter.getItem(position).getFollowDocpat().id});
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String patName = s.toString();
        // An empty query clears the list locally without a request and leaves the hint visibility
        // unchanged.
        if (TextUtils.isEmpty(patName)) {
            adapter.setItems(new ArrayList());
        } else {
            searchForName(patName);
        }
    }

    /**
     * @param str 搜索关键字 按名字搜索
     */
    public void searchForName(String str) {
        // The task is created on the first search and reused. Each call replaces the query before
        // refreshing.
        if (searchPatManager == null) {
            searchPatManager = new PatSearchTask(this);
        }
        searchPatManager.setPatDisplayname(str);
        searchPatManager.refresh();
    }
}
