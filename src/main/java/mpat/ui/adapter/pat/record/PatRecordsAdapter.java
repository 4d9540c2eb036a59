/*
 * Lists a patient's medical records, each showing its date, its text and a grid of attachment
 * thumbnails. Records are kept newest first by medical time: additions and edits are inserted
 * before the first record with an earlier time rather than simply appended. Each row holder lazily
 * builds its own image adapter, and all of them share the one ImagePicker created for the hosting
 * activity.
 */
package mpat.ui.adapter.pat.record;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.Date;
import java.util.List;

import modulebase.imagepicker.ImagePicker;
import modulebase.net.res.loading.AttaRes;

import mpat.R;
import mpat.net.res.record.RecordDetailsRes;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.activity.pats.record.RecordsActivity;
import mpat.ui.view.RecycleViewUntouch;

public class PatRecordsAdapter extends AbstractRecyclerAdapter<RecordVoRes, PatRecordsAdapter.RecordHolder> {

    ImagePicker imageSelectManager ;

    public PatRecordsAdapter(RecordsActivity activity){
        imageSelectManager = new ImagePicker(activity);
    }

    @Override
    protected RecordHolder onCreateHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_record, parent, false);
        return new RecordHolder(view);
    }

    @Override
    protected void onCreateData(RecordHolder holder, int position) {

        RecordVoRes recordVoRes = list.get(position);
        RecordDetailsRes medicalHistory = recordVoRes.medicalHistory;

        Date medicalTime = medicalHistory.medicalTime;
        String dayWeek = DateFormatUtil.formatDate(medicalTime, DateFormatUtil.DATE_FORMAT);
        holder.dateTv.setText(dayWeek);

        String context = medicalHistory.medContent;
        holder.contentTv.setText(context);

        holder.bindImages(recordVoRes.attaList);
    }

    public void delete(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the edited record and reinserts it by time, since its medical time may have changed;
     * position must be valid. With remaining times 30, 20, 10 and an edited time of 25, the loop
     * skips 30 and inserts at index 1. A time equal to an existing one lands after it, and one
     * older than all is appended.
     */
    public void update(int position, RecordVoRes recordResult) {
        list.remove(position);

        long target = recordResult.medicalHistory.getMedicalTime().getTime();

        // size is read after the removal, so it matches the list the loop walks. An insertion ends
        // the loop at once, so the size never goes stale.
        int size = list.size();
        boolean add = false;

        for (int i = 0; i < size; i++) {

            RecordVoRes r = list.get(i);
            long compare = r.medicalHistory.getMedicalTime().getTime();
            if (target <= compare) {
                continue;
            }

            list.add(i, recordResult);
            add = true;

            break;
        }
        if (!add) {
            list.add(recordResult);
        }

        notifyDataSetChanged();
    }
    /**
     * Uses the same ordering rule as update: a new record goes before the first strictly older one
     * and after any with the same time. When none is older, including on an empty list, it goes to
     * the end.
     */
    public void onRecordAdd(RecordVoRes recordResult) {

        long target = recordResult.medicalHistory.getMedicalTime().getTime();

        int size = list.size();
        boolean add = false;

        for (int i = 0; i < size; i++) {

            RecordVoRes r = list.get(i);
            long compare = r.medicalHistory.getMedicalTime().getTime();
            if (target > compare) {
                list.add(i, recordResult);
                add = true;
                break;
            }
        }
        if (!add) {
            list.add(recordResult);
        }

        notifyDataSetChanged();
    }

    class RecordHolder extends BaseHolder {

        private TextView dateTv;
        private TextView contentTv;
        private RecycleViewUntouch imagesRv;

        private PatRecordImageApater imageAdapter;

        public RecordHolder(View itemView) {
            super(itemView);
            dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            contentTv = (TextView) itemView.findViewById(R.id.record_context_tv);
            imagesRv = (RecycleViewUntouch) itemView.findViewById(R.id.rv);
        }

        /**
         * The image adapter and grid layout are set up once per holder and reused whenever the
         * holder is rebound to another record.
         */
        private PatRecordImageApater getImageAdapter(){

            if(imageAdapter != null){
                return imageAdapter;
            }

            Context context = itemView.getContext();

            imageAdapter = new PatRecordImageApater(context, imageSelectManager);
            // Four columns, with vertical scrolling turned off so the grid does not scroll inside
            // the record list.
            imagesRv.setLayoutManager(new GridLayoutManager(context, 4){
                //禁止滑动
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            imagesRv.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(true);

            return imageAdapter;
        }

        public void bindImages(List<AttaRes> attaList) {

            // Records without attachments hide the grid and keep whatever image data the adapter
            // held before; that data stays hidden until new images are bound.
            if(attaList == null || attaList.size() == 0){
                imagesRv.setVisibility(View.GONE);
                return;
            }

            imagesRv.setVisibility(View.VISIBLE);
            PatRecordImageApater imageAdapter = getImageAdapter();
            imageAdapter.setData(attaList);
        }

    }

    @Override
    public RecordVoRes getItem(int position) {
        return list.get(position);
    }

}
