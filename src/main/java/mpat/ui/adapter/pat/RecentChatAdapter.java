/*
 * Shows FollowMessageVo rows for recent chats: the avatar and name from the userPat, the last
 * message text and its formatted time, a VIP mark and an unread badge. Row views are reused by
 * keeping a RecentChatViewHolder in each convertView's tag.
 */
package mpat.ui.adapter.pat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.base.BaseListAdapter;
import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.NumberParser;

import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import mpat.Resources2;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;
import mpat.net.res.pat.Pat;

public class RecentChatAdapter extends BaseListAdapter<FollowMessageVo> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        RecentChatViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Resources2.Layout.item_lately_chat_pat, null);
            holder = new RecentChatViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (RecentChatViewHolder) convertView.getTag();
        }

        FollowMessageVo patVo = this.items.get(position);

        //头像
        Pat pat = patVo.userPat;
        // Avatar and name are bound only when userPat is present.
        if (null != pat) {
            int defaultAvatarRes = GenderUtil.getDefaultAvatar(pat.patGender);
            ImageLoader.loadCircle(parent.getContext(), pat.patAvatar, defaultAvatarRes, holder.avatarIv);

            //名字
            holder.nameTv.setText(patVo.getName());
        }

        //消息
        FollowMessage followMessage = patVo.getFollowMessage();
        holder.msgTv.setText(followMessage.getLastChatContent());

        //时间
        String time = "";
        // A missing createTime shows empty text and skips DateFormatUtil.format.
        if (followMessage.createTime != null) {
            time = DateFormatUtil.format(followMessage.createTime);
        }
        holder.timeTv.setText(time);

        //vip
        boolean isVip = patVo.isVip();
        // INVISIBLE keeps the VIP mark's space in the layout, so the other views stay in the same
        // place whether or not the row is VIP.
        holder.vipTv.setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);

        // Parsed with 0 passed to NumberParser as the fallback; a count of 0 hides the badge, and
        // counts above 99 display as 99, so "150" shows 99.
        int unreadCount = NumberParser.parseInt(patVo.unReadCount, 0);
        if (unreadCount == 0) {
            holder.unreadTv.setVisibility(View.GONE);
        } else {
            if (unreadCount > 99) unreadCount = 99;
            holder.unreadTv.setText(String.valueOf(unreadCount));
            holder.unreadTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class RecentChatViewHolder {

        ImageView avatarIv;
        TextView nameTv, msgTv;
        TextView vipTv;
        TextView timeTv;
        TextView unreadTv;

        RecentChatViewHolder(View view) {
            avatarIv = (ImageView) view.findViewById(Resources2.Id.pat_iv);
            unreadTv = (TextView) view.findViewById(Resources2.Id.chat_msg_unread_tv);
            nameTv = (TextView) view.findViewById(Resources2.Id.pat_name_tv);
            vipTv = (TextView) view.findViewById(Resources2.Id.pat_vip_tv);
            timeTv = (TextView) view.findViewById(Resources2.Id.chat_time_tv);
            msgTv = (TextView) view.findViewById(Resources2.Id.chat_msg_tv);
        }
    }
}
