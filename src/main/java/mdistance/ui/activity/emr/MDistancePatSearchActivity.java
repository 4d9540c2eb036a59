/*
 * Patient search screen with no standard title bar. Text typed into the search field drives the
 * RecyclerView: empty text sets an empty list, and any other text goes to searchForName, which
 * fills the adapter from getList. The cancel and back bar views are looked up by ids from the mpat
 * module and handled in onClick(int). Input focus is requested on the field when the screen opens.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.ui.adapter.MDistanceWorkHomeAdapter;
import mdistance.ui.utile.MyItemDecoration;

import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.hardware.SoftInputHelper;

/**
 * 患者查询
 */
public class MDistancePatSearchActivity extends MBaseNotBar {
    private TextView barBackTv;
    private TextView barCancleTv;
    private EditText patSearchEt;
    private RecyclerView rv;
    private ListView lv;
    private MDistanceWorkHomeAdapter adapter;
    private TextView serachHintTv;


    @Override
    public void OnBack(int what, Object data, String message, String url) {
        super.OnBack(what, data, message, url);
    }

    /**
     * The loop runs from 0 to a+5 inclusive, so it returns a+6 strings, each a fixed prefix
     * followed by its index. For a = 2, it returns 8 entries ending in 0 to 7.
     */
    public List<String> getList(int a) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i <= a + 5; i++) {
            list.add("330681********666" + i);
        }
        return list;
    }

    @Override
    protected void onClick(int id) {
        // The two ids are checked with separate ifs. Cancel only empties the field, and back goes
        // through the normal back handling.
        if (id == mpat.R.id.bar_cancle_tv) patSearchEt.setText("");
        if (id == mpat.R.id.bar_back_tv) onBackPressed();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_mdistance_pat_search);
        barBackTv = (TextView) findViewById(R.id.bar_back_tv);
        barCancleTv = (TextView) findViewById(R.id.bar_cancle_tv);
        patSearchEt = (EditText) findViewById(R.id.pat_search_et);
        rv = (RecyclerView) findViewById(R.id.rv);
        serachHintTv = (TextView) findViewById(R.id.serach_hint_tv);

        // These ids come from mpat.R and must match the ones checked in onClick(int).
        findViewById(mpat.R.id.bar_cancle_tv).setOnClickListener(this);
        findViewById(mpat.R.id.bar_back_tv).setOnClickListener(this);

        // The hint view starts hidden.
        serachHintTv.setVisibility(View.GONE);

        // A TextWatcherAdapter from the base UI library is attached to the search field.
        patSearchEt.addTextChangedListener(new BaseCompatActivity.TextWatcherAdapter());
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MDistanceWorkHomeAdapter();
        rv.setAdapter(adapter);
        rv.addItemDecoration(new MyItemDecoration());
        adapter.setOnItemClickListener(true);
        // Focus is requested last, after the views and adapter are ready.
        SoftInputHelper.requestInputFocus(this, patSearchEt);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty decides the branch: empty text sets an empty list, and anything else
        // searches.
        String ageM = s.toString();
        if (TextUtils.isEmpty(ageM))
            adapter.setData(new ArrayList<>());
        else
            searchForName(ageM);
    }

    /**
     * 根据患者姓名查询
     */
    public void searchForName(String str) {
        // The row count depends only on the query length, so "ab" calls getList(2) and shows 8
        // rows.
        adapter.setData(getList(str.length()));
    }
}
