/*
 * Lists medical record entries in a RecyclerView, with a tag label that shows the complaint of the
 * first visible entry while scrolling. onViewCreated sets up the layout manager, adapter and
 * scroll listener, then calls loadNotes. loadNotes builds a fixed list of three BookEmrPatient
 * items and hands it to the adapter, or shows the empty image when the list is empty.
 */
package mdistance.ui.emr;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mdistance.ResourceIds.LayoutIds;
import mdistance.ResourceIds.ViewIds;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.adapter.emr.MDistanceHosNoteAdapter;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 病历记录列表页
 */
public class HosNotePage extends MBaseViewPage {

    private TextView tagTv;
    private ImageView emptyIv;
    private MDistanceHosNoteAdapter adapter;
    /**
     * Shared with the scroll listener, which asks it for the first visible position.
     */
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    public HosNotePage(Context context) {
        super(context);
    }


    public void loadNotes() {


        List<BookEmrPatient> list = new ArrayList<>();
        BookEmrPatient patient = new BookEmrPatient();
        patient.complaint = "2013-3-15 左手末节指开放性骨折";
        BookEmrPatient patient1 = new BookEmrPatient();
        patient1.complaint = "2018-13-15 小脑放射性粉粹骨折";
        BookEmrPatient patient2 = new BookEmrPatient();
        patient2.complaint = "2018-13-15 股骨头坏死摘除手术";
        list.add(patient);
        list.add(patient1);
        list.add(patient2);
        // An empty list shows the empty image and leaves the adapter and tag label untouched.
        if (list.size() == 0) {
            emptyIv.setVisibility(View.VISIBLE);
            return;
        }
        emptyIv.setVisibility(View.GONE);
        // The tag label is made visible here only once there are items to show.
        tagTv.setVisibility(View.VISIBLE);
        adapter.setData(list);
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutIds.page_mdistance_hos_note);

        layoutManager = new LinearLayoutManager(context);

        tagTv = findViewById(ViewIds.tag_tv);
        emptyIv = findViewById(ViewIds.empty_iv);
        recyclerView = findViewById(ViewIds.rv);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MDistanceHosNoteAdapter();
        recyclerView.setAdapter(adapter);


        // 滚动时标签显示第一条可见记录
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The adapter item at the first visible position is cast to BookEmrPatient and its
                // complaint becomes the tag text; for example, scrolling until the second entry is
                // at the top shows that entry's complaint.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                BookEmrPatient item = (BookEmrPatient) adapter.getItem(firstVisibleItemPosition);
                tagTv.setText(item.complaint);
            }
        });

        // loadNotes runs last because it uses emptyIv, tagTv and the adapter, which are set above.
        loadNotes();
    }
}
