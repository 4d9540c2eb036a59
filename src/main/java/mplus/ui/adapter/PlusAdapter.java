package mplus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

import mplus.ResourceIds.LayoutIds;
import mplus.ResourceIds.ViewIds;
import mplus.net.res.plus.AppointmentOutpatientDTO;

/**
 * 加号列表
 */
public class PlusAdapter extends BaseAdapter {

    private final Context context;
    private List<AppointmentOutpatientDTO> list = new ArrayList<>();

    public PlusAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AppointmentOutpatientDTO> list) {
        // A null list becomes an empty one, so getCount and getView never see null.
        this.list = list == null ? new ArrayList<AppointmentOutpatientDTO>() : list;
        notifyDataSetChanged();
    }

    /**
     * Any other status, null included, shows as pending.
     */
    public static String getStatusText(String numStatus) {
        if ("AGREED".equals(numStatus)) {
            return "已同意";
        }
        if ("REFUSED".equals(numStatus)) {
            return "已拒绝";
        }
        return "待处理";
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AppointmentOutpatientDTO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with an item across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused. Every field below is set on each call, so no text from an earlier item
        // is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.plus_item, parent, false);
        }
        // A missing age shows empty rather than "null岁". For example, 35 shows as "35岁".
        AppointmentOutpatientDTO item = getItem(position);
        ((TextView) convertView.findViewById(ViewIds.plus_user_name_tv)).setText(item.compatName);
        ((TextView) convertView.findViewById(ViewIds.plus_user_gender_tv)).setText(item.getSex());
        ((TextView) convertView.findViewById(ViewIds.plus_user_age_tv))
                .setText(item.compatAge == null ? "" : item.compatAge + "岁");
        ((TextView) convertView.findViewById(ViewIds.plus_message_tv)).setText(item.description);
        ((TextView) convertView.findViewById(ViewIds.plus_state_tv)).setText(getStatusText(item.numStatus));
        ((TextView) convertView.findViewById(ViewIds.plus_time_tv))
                .setText(DateFormatUtil.format(item.createTime, DateFormatUtil.DATE_FORMAT));
        return convertView;
    }
}
