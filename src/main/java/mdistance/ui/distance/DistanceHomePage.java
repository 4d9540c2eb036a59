/*
 * Builds the home page list. On view creation it inflates the layout and wires a RecyclerView with
 * a linear layout, the work adapter and an item decoration. It then fills the adapter with twenty
 * generated strings.
 */
package mdistance.ui.distance;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.ui.adapter.MDistanceWorkHomeAdapter;
import mdistance.ui.utile.MyItemDecoration;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 协同首页
 */

public class DistanceHomePage extends MBaseViewPage {

    private RecyclerView recyclerView;

    private MDistanceWorkHomeAdapter adapter;


    public DistanceHomePage(Context context) {
        super(context);
    }

    public List<String> buildSampleIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Appends the loop index to a fixed prefix, so the entries run from the prefix plus
            // "0" to the prefix plus "19".
            ids.add("330681********666" + i);
        }
        return ids;
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.pager_distance_home_layout, null));
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MDistanceWorkHomeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration());

        // The list data comes only from buildSampleIds; this page makes no network request.
        adapter.setData(buildSampleIds());
        adapter.setOnItemClickListener(true);
    }
}
