/*
 * Lists call participants, one row per User, with name, audio and video buttons, a screen-share
 * icon and an audio-level meter. bindButton stores each button's state and user id as view tags;
 * the shared clickListener reads them back and reports action, status and user id to the
 * UserActionListener. setAudioLevels supplies per-user levels that getView maps to one of three
 * icons.
 */
package mvideo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priladex.avd.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvideo.ResourceIds.DrawableIds;
import mvideo.ResourceIds.LayoutIds;
import mvideo.ResourceIds.ViewIds;

public class UserAdapter extends BaseAdapter {

    Context context;
    Map<String,Integer> audioLevels = new HashMap<>();
    List<User> users;
    UserActionListener listener;

    /**
     * One listener serves both buttons of every row, so it depends on the tags bindButton set on
     * the clicked view.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // action stays null if the view is neither button, and the listener still receives
            // that null.
            String action = null;
            if (ViewIds.id_user_audio == v.getId()) {
                action = "audio";
            } else if (ViewIds.id_user_video == v.getId()) {
                action = "video";
            }

            String userId = (String) v.getTag(ViewIds.tag_userId);
            // Unboxing this tag needs bindButton to have run on the view; the value is 2, 1 or 0
            // as bindButton wrote it.
            int status = (int) v.getTag(ViewIds.tag_status);

            if (listener != null) {
                listener.onUserAction(action, status, userId);
            }
        }
    };

    /**
     * Three bands: below 4, 4 to 6, and 7 or more. Example: level 5 fails the first test, passes
     * the second, giving icon_audio_level_2.
     */
    private int audioLevelIcon(int level){
        if(level<4){
            return DrawableIds.icon_audio_level_1;
        }else if(level<7){
            return DrawableIds.icon_audio_level_2;
        }else{
            return DrawableIds.icon_audio_level_3;
        }
    }

    //状态标记:2已开启,1已关闭但有设备,0无设备(隐藏按钮)
    private void bindButton(ImageButton button, boolean isOn, int openIcon, boolean hasDevice, int closeIcon, String userId) {
        button.setTag(ViewIds.tag_userId, userId);
        // icon stays 0 only when the stream is off and there is no device, which the check below
        // turns into a hidden button with status 0; when on, the open icon is used whatever
        // hasDevice says.
        int icon = 0;
        if (isOn) {
            icon = openIcon;
            button.setTag(ViewIds.tag_status, 2);
        } else if(hasDevice){
            icon = closeIcon;
            button.setTag(ViewIds.tag_status, 1);
        }

        if (icon == 0) {
            button.setVisibility(View.INVISIBLE);
            button.setTag(ViewIds.tag_status, 0);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setBackgroundResource(icon);
        }
    }

    public UserAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void setAudioLevels(Map<String,Integer> audioLevels){
        // With more than 20 users, for example 21, the new map is dropped and the previous levels
        // stay displayed.
        if(getCount()>20){
            return;
        }
        this.audioLevels=audioLevels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        User user = users.get(position);

        // A fresh row is inflated for each call, so the holder branch below runs every time and
        // attaches the click listener to the new buttons.
        View layoutView = LayoutInflater.from(context).inflate(LayoutIds.list_item_user, null);

        UserViewHolder holder;

        if (layoutView.getTag() == null) {
            holder = new UserViewHolder();
            holder.nameView = (TextView) layoutView.findViewById(ViewIds.id_user_name);
            holder.audioLevelView=(ImageView)layoutView.findViewById(ViewIds.id_user_audio_level);
            holder.audioButton = (ImageButton) layoutView.findViewById(ViewIds.id_user_audio);
            holder.videoButton = (ImageButton) layoutView.findViewById(ViewIds.id_user_video);
            holder.screenView = (ImageView) layoutView.findViewById(ViewIds.id_user_screen);
            holder.audioButton.setOnClickListener(clickListener);
            holder.videoButton.setOnClickListener(clickListener);
            layoutView.setTag(holder);
        } else {
            holder = (UserViewHolder) layoutView.getTag();
        }

        if (holder != null) {
            holder.nameView.setText(user.getUserName());

            bindButton(holder.audioButton, user.getStatus().isAudioOn(), DrawableIds.icon_audio_status,user.getStatus().hasMicrophone(),DrawableIds.icon_audio_status_close, user.getUserId());
            bindButton(holder.videoButton, user.getStatus().isVideoOn(), DrawableIds.icon_video_status,user.getStatus().hasCamera(),DrawableIds.icon_video_status_close,user.getUserId());

            holder.screenView.setVisibility(user.getStatus().isScreenOn()? View.VISIBLE : View.INVISIBLE);

            // The meter appears only when audio is on and the map holds the user id; the Integer
            // is unboxed into audioLevelIcon.
            if(user.getStatus().isAudioOn() && audioLevels.containsKey(user.getUserId())){
                holder.audioLevelView.setBackgroundResource(audioLevelIcon(audioLevels.get(user.getUserId())));
                holder.audioLevelView.setVisibility(View.VISIBLE);
            }else{
                holder.audioLevelView.setVisibility(View.INVISIBLE);
            }
        }

        return layoutView;
    }

    class UserViewHolder {
        TextView nameView;
        ImageView audioLevelView,screenView;
        ImageButton audioButton, videoButton;
    }

    public void setListener(UserActionListener listener){
        this.listener=listener;
    }

    public interface UserActionListener {
        /**
         * route receives clickListener's action string and status the button's tag value.
         */
        void onUserAction(String route, int status, String userId);
    }
}
