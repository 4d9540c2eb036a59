/*
 * Feeds chat messages to a list view, choosing one of two row layouts by whether the sender id
 * matches selfId, and showing each sender's name and text. The constructor and setMessages both
 * reverse the given list in place, so the caller's list order changes and positions index the
 * reversed order.
 */
package mvideo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priladex.avd.MChat;

import java.util.Collections;
import java.util.List;

import mvideo.ResourceIds.LayoutIds;
import mvideo.ResourceIds.ViewIds;

public class ChatMessageAdapter extends BaseAdapter {

    Context context;
    List<MChat.Message> messages;
    String selfId;

    public ChatMessageAdapter(Context context, String selfId, List<MChat.Message> messages) {
        this.context = context;
        this.selfId = selfId;
        this.messages = messages;
        Collections.reverse(this.messages);
    }

    //1:自己发送的消息,2:他人发送的消息
    public int chatViewType(int position){
        // The match ignores case and needs a non-null selfId. Example: selfId "u1" and fromId "U1"
        // give 1.
        return selfId.equalsIgnoreCase(messages.get(position).getFromId())?1:2;
    }

    public void setMessages(List<MChat.Message> messages) {
        // Replaces the list and reverses it before notifying, keeping the same order as the
        // constructor.
        this.messages = messages;
        Collections.reverse(this.messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType=chatViewType(position);

        MChat.Message message = messages.get(position);

        // A new row is inflated on every call, so its tag starts null and the first branch below
        // always builds a holder; type 1 inflates list_item_chat_left, type 2
        // list_item_chat_right.
        View layoutView=(viewType==1?LayoutInflater.from(context).inflate(LayoutIds.list_item_chat_left,null):LayoutInflater.from(context).inflate(LayoutIds.list_item_chat_right,null));

        ChatViewHolder holder;

        if (layoutView.getTag() == null) {
            holder = new ChatViewHolder();
            holder.nameView = (TextView) layoutView.findViewById(ViewIds.tvUserName);
            holder.messageView = (TextView) layoutView.findViewById(ViewIds.tvMessage);
            holder.headView=(ImageView)layoutView.findViewById(ViewIds.ivHead);
            layoutView.setTag(holder);
        } else {
            holder = (ChatViewHolder) layoutView.getTag();
        }

        if (holder != null) {
            holder.nameView.setText(message.getFromName());
            holder.messageView.setText(message.getMessage());
        }

        return layoutView;
    }

    class ChatViewHolder{
        TextView nameView;
        TextView messageView;
        ImageView headView;
    }
}
