/*
 * Offers two entries, test and check, that each open MDistanceExaminesActivity with a two-string
 * array: a type code first ("2" for test, "1" for check), then a fixed identifier string. The
 * listeners are bound in onViewCreated, and pageIndex is stored from the constructor.
 */
package mdistance.ui.emr;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mdistance.ResourceIds.LayoutIds;
import mdistance.ResourceIds.ViewIds;
import mdistance.ui.activity.examine.MDistanceExaminesActivity;

import modulebase.common.ActivityRouter;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 病历页：检查、检验入口
 */
public class ExamineChoicePage extends MBaseViewPage implements View.OnClickListener {

    private TextView testTv;
    private TextView checkTv;
    private int pageIndex;

    public ExamineChoicePage(Context context, int index) {
        super(context);
        this.pageIndex = index;
    }

    @Override
    public void onClick(View view) {
        // Any other view returns early, so the activity is started only for the two entries.
        String[] datas = null;
        if (view.getId() == ViewIds.test_tv) {
            datas = new String[]{"2", "110000190001010011"};
        } else if (view.getId() == ViewIds.check_tv) {
            datas = new String[]{"1", "110000190001010022"};
        } else {
            return;
        }
        ActivityRouter.startActivity(MDistanceExaminesActivity.class, datas);
    }


    @Override
    protected void onViewCreated() {
        // The views are looked up only after the layout is set here, and this page is their click
        // listener.
        setContentView(LayoutIds.pat_case_pager);
        testTv = findViewById(ViewIds.test_tv);
        checkTv = findViewById(ViewIds.check_tv);
        testTv.setOnClickListener(this);
        checkTv.setOnClickListener(this);

        switch (pageIndex) {
            case 0:
                break;
        }
    }
}
