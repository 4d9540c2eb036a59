/*
 * Fills one list row per test report with the item name, a hospital name shared by all rows and
 * the test date, and hides the patient name. It reuses the check report row layout and view ids.
 * Rows are recycled through a holder kept in each view's tag.
 */
package mdistance.ui.adapter.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.list.library.adapter.base.BaseListAdapter;

import mdistance.ResourceIds;
import mdistance.net.res.examine.checks.TestReportResult;

public class TestReportAdapter extends BaseListAdapter<TestReportResult> {
	/**
	 * This field is public, so it can be assigned directly. setReportData sets it together with
	 * the items.
	 */
	public String hospitalName;
	
	@Override
	protected View createView(int i, View convertView, ViewGroup parent) {
		TestReportHolder holder;
		// A holder is built only when a row is first inflated. Recycled rows read it back from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.hos_item_checks, null);
			holder = new TestReportHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TestReportHolder) convertView.getTag();
		}
		
		TestReportResult item = items.get(i);
		
		holder.reportNameText.setText(item.inspectitemname);//报告名称
		holder.hospitalText.setText(hospitalName);
		holder.patientNameText.setText(item.name);//病人名称
		// The name is bound on every row but always hidden.
		holder.patientNameText.setVisibility(View.GONE);
		holder.dateText.setText(item.inspectdate);
		
		return convertView;
	}
	
	/**
	 * Hands the items to the base setItems and stores the hospital name shown on all rows.
	 */
	public void setReportData(List<TestReportResult> items, String hospitalName) {
		super.setItems(items);
		this.hospitalName = hospitalName;
	}
	
	class TestReportHolder {
		TextView reportNameText;
		TextView hospitalText;
		TextView patientNameText;
		TextView dateText;
		View spaceView;
		
		TestReportHolder(View view) {
			reportNameText = (TextView) view.findViewById(ResourceIds.ViewIds.report_namen_tv);
			hospitalText = (TextView) view.findViewById(ResourceIds.ViewIds.report_hos_tv);
			patientNameText = (TextView) view.findViewById(ResourceIds.ViewIds.pat_name_tv);
			dateText = (TextView) view.findViewById(ResourceIds.ViewIds.report_data_tv);
			spaceView = view.findViewById(ResourceIds.ViewIds.space_view);
		}
	}
}
