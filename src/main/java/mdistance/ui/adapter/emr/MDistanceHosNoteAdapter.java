/*
 * Shows one recycler row per patient record, with the complaint as the tag text and five tappable
 * rows. Each bind gives every tappable row its own listener. The listener picks the screen to open
 * from the id of the tapped view. Four of the ids open the record activity with a one-element
 * argument array of "1", "2", "4" or "5". The check report row instead opens the examine details
 * screen with the JIANCHAXXX built by getBean.
 */
package mdistance.ui.adapter.emr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mdistance.ResourceIds;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.activity.emr.MDistanceRecordActivityActivity;
import mdistance.ui.activity.examine.MDistanceExamineDetailsActivity;
import modulebase.common.ActivityRouter;

public class MDistanceHosNoteAdapter extends AbstractRecyclerAdapter<BookEmrPatient, MDistanceHosNoteAdapter.HosNoteHolder> {

    @Override
    protected void onCreateData(HosNoteHolder holder, int position) {
        BookEmrPatient patient = list.get(position);

        holder.tagText.setText(patient.complaint);
        // All five listeners are built from the same patient. They differ only in which view they
        // receive in onClick, because the branch is chosen by that view's id.
        holder.hosRow.setOnClickListener(new HosNoteClickListener(patient));
        holder.diseaseRecordRow.setOnClickListener(new HosNoteClickListener(patient));
        holder.checkReportRow.setOnClickListener(new HosNoteClickListener(patient));
        holder.optionRow.setOnClickListener(new HosNoteClickListener(patient));
        holder.outHosRow.setOnClickListener(new HosNoteClickListener(patient));
    }

    @Override
    protected HosNoteHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.inspection_item, parent, false);
        return new HosNoteHolder(itemView);
    }


    /**
     * Looks up the tag text and the five tappable rows once per inflated item view.
     */
    class HosNoteHolder extends BaseHolder {
        private TextView tagText;
        private RelativeLayout hosRow, diseaseRecordRow, checkReportRow, optionRow, outHosRow;

        public HosNoteHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(ResourceIds.ViewIds.tag_tv);
            hosRow = itemView.findViewById(ResourceIds.ViewIds.hos_rt);
            diseaseRecordRow = itemView.findViewById(ResourceIds.ViewIds.disease_record_rt);
            checkReportRow = itemView.findViewById(ResourceIds.ViewIds.check_report_rt);
            optionRow = itemView.findViewById(ResourceIds.ViewIds.option_rt);
            outHosRow = itemView.findViewById(ResourceIds.ViewIds.out_hos_rt);
        }
    }

    /**
     * Keeps the patient of the row it was made for. onClick chooses its target from the clicked
     * view's id alone.
     */
    public class HosNoteClickListener implements View.OnClickListener {
        private BookEmrPatient patient;

        public HosNoteClickListener(BookEmrPatient patient) {
            this.patient = patient;
        }

        @Override
        public void onClick(View v) {
            // The ids compared here are the same ones the holder looked up, so each of the five
            // rows maps to exactly one branch. Any other id opens nothing.
            int viewId = v.getId();
            if (viewId == ResourceIds.ViewIds.hos_rt)
                ActivityRouter.open(MDistanceRecordActivityActivity.class, new String[]{"1"});
            else if (viewId == ResourceIds.ViewIds.disease_record_rt)
                ActivityRouter.open(MDistanceRecordActivityActivity.class, new String[]{"2"});
            else if (viewId == ResourceIds.ViewIds.check_report_rt) {
                // Unlike the other branches, this one passes a JIANCHAXXX from getBean plus two
                // fixed strings to the examine details screen.
                ActivityRouter.open(MDistanceExamineDetailsActivity.class, getBean(), "2", "000000198001010000");
            } else if (viewId == ResourceIds.ViewIds.option_rt)
                ActivityRouter.open(MDistanceRecordActivityActivity.class, new String[]{"4"});
            else if (viewId == ResourceIds.ViewIds.out_hos_rt)
                ActivityRouter.open(MDistanceRecordActivityActivity.class, new String[]{"5"});
        }
    }


    /**
     * Builds a new JIANCHAXXX on every call with the same fixed field values, whichever row was
     * tapped. Only the fields assigned here are filled.
     */
    public JIANCHAXXX getBean() {
        JIANCHAXXX jianchaxxx = new JIANCHAXXX();
        jianchaxxx.age = "45";
        jianchaxxx.assaydate = "2018-09-12";
        jianchaxxx.assayitemname = "生殖激素常规检查";
        jianchaxxx.assayno = "20180912FGB839";
        jianchaxxx.checkdate = "2018-09-12";
        jianchaxxx.checkdocname = "张三";
        jianchaxxx.medcardno = "000000199001010000";
        jianchaxxx.name = "李四";
        jianchaxxx.sex = "男";

        jianchaxxx.sjdocname = "王五";

        return jianchaxxx;
    }

}
