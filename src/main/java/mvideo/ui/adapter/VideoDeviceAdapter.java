/*
 * Shows video devices as checkboxes and keeps the ids of checked ones in selectedIds, at most two.
 * The list given to the constructor is changed in place on each click and returned as is by
 * getSelectedIds, so the caller sees selections directly.
 */
package mvideo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Toast;
import android.content.Context;

import cn.priladex.avd.VideoDevice;

import java.util.List;

import mvideo.ResourceIds.LayoutIds;
import mvideo.ResourceIds.ViewIds;

public class VideoDeviceAdapter extends BaseAdapter {
    Context context;
    List<VideoDevice> devices;
    List<String> selectedIds;

    public VideoDeviceAdapter(Context context, List<VideoDevice> devices, List<String> selectedIds) {
        this.context = context;
        this.devices = devices;
        this.selectedIds = selectedIds;
    }

    private void bindDevice(View view, int position) {

        // Each bind resets text, checked state and click listener, so a recycled row from getView
        // reflects the device at its new position.
        final CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.cbUser);

        final VideoDevice device = devices.get(position);

        checkBox.setText(device.getDescription());
        checkBox.setChecked(selectedIds.contains(device.getId()));

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled when onClick runs, so isChecked is the new state.
                // Example: with two ids selected, checking a third box unchecks it again, shows a
                // toast and leaves the list at two.
                if(checkBox.isChecked()){
                    if(selectedIds.size()>=2){
                        checkBox.setChecked(false);
                        Toast.makeText(context,"最多加入两路视频",Toast.LENGTH_SHORT).show();
                    }else{
                        selectedIds.add(device.getId());
                    }
                }else{
                    selectedIds.remove(device.getId());
                }
                // Refreshing rebinds the rows so every checkbox matches selectedIds.
                notifyDataSetChanged();
            }
        });
    }


    public List<String> getSelectedIds(){
        return selectedIds;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_video, null);
        }
        bindDevice(convertView, position);
        return convertView;
    }
}
