/*
 * Shows a list of recorded voice clips, each with play/pause, a seek bar, elapsed and total time,
 * and rename, delete and send actions that are handed back to LoadingVoiceActivity. Playback goes
 * through the shared MediaManager. PlayerListener turns its state callbacks into the fields
 * playing, playSeconds and playingPosition, then refreshes the list. createView reads those fields
 * to decide which row shows live progress. While editMode is on, every row action is ignored and
 * the action texts are greyed.
 */
package dranodor.ui.adapter.article;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.util.media.MediaManager;
import com.list.library.adapter.base.BaseListAdapter;

import modulebase.db.entity.MediaData;
import modulebase.common.LogUtil;

import dranodor.AppResources;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.view.media.RecordSeekBar;

public class LoadingRecordAdapter extends BaseListAdapter<MediaData> {
    private LoadingVoiceActivity activity;
    private ListView listView;
    private boolean editMode;
    /**
     * playing and playSeconds are written only by PlayerListener and SeekListener and read in
     * createView, so a row only moves when one of them calls notifyDataSetChanged.
     */
    private boolean playing;
    private int playSeconds;
    /**
     * -1 means no row is selected for playback; any other value is an index into items.
     */
    private int playingPosition = -1;
    /**
     * Only "1" and "2" change the send button text in createView; any other value leaves the
     * layout's own text.
     */
    private String type;//1:"上传到文章",2:"发布"

    public LoadingRecordAdapter(LoadingVoiceActivity activity,
                                ListView listView,
                                String type) {
        this.activity = activity;
        this.listView = listView;
        this.type = type;
        LogUtil.log("LoadingRecordAdapter",""+type);

        // Only one listener is registered, on the shared MediaManager instance, so this adapter
        // hears every playback event rather than just those for its own rows.
        MediaManager.getInstance().setMediaListener(new PlayerListener());
    }

    //重置Row
    private void resetRow(TextView scheduleText, ImageView playIcon, RecordSeekBar seekBar) {
        // Idle state for a row that is not the playing one: dragging enabled, voice_stop icon,
        // progress and elapsed text at zero.
        seekBar.setDrag(true);
        playIcon.setImageResource(AppResources.ImageIds.voice_stop);
        seekBar.setProgress(0);
        scheduleText.setText("00:00");
    }

    private void showPausedRow(TextView scheduleText, ImageView playIcon, RecordSeekBar seekBar) {
        // Used for the row that is currently playing: dragging is turned off, the voice_start icon
        // is shown, and both the bar and the elapsed text follow playSeconds.
        seekBar.setDrag(false);
        playIcon.setImageResource(AppResources.ImageIds.voice_start);
        seekBar.setProgress(playSeconds);
        scheduleText.setText(String.valueOf(DateFormatUtil.formatSeconds(playSeconds)));
    }

    /**
     * Rebinds every field on each call, because a recycled row can still show the previous item's
     * label, progress, colours and listeners.
     */
    @Override
    protected View createView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.item_loading_record, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if("1".equals(type)){
            viewHolder.sendText.setText("上传到文章");
        }
        if("2".equals(type)){
            viewHolder.sendText.setText("发布");
        }
        MediaData model = items.get(position);
        viewHolder.nameText.setText(model.title);
        // Bar max and progress are both in whole seconds, so a 90-second clip gives max 90 and
        // progress 45 at the halfway point.
        viewHolder.seekBar.setPadding(10, 0, 10, 0);
        int maxSeconds = model.duration;
        viewHolder.seekBar.setMax(model.duration);
        viewHolder.seekBar.setOnSeekBarChangeListener(new SeekListener());
        viewHolder.timeText.setText(DateFormatUtil.formatSeconds(maxSeconds));

        // Both checks are needed: after a stop or an error, playingPosition can still point at
        // this row while playing is false, and then the row falls back to the idle state.
        if (playingPosition == position && playing) {
            showPausedRow(viewHolder.scheduleText, viewHolder.playIcon, viewHolder.seekBar);
        } else {
            resetRow(viewHolder.scheduleText, viewHolder.playIcon, viewHolder.seekBar);
        }

        viewHolder.playIcon.setOnClickListener(new ItemClickListener(position));
        int count = items.size();
        // The spacer shows only under the last row; with 3 items it is visible at position 2 only.
        viewHolder.spacingView.setVisibility(position + 1 == count ? View.VISIBLE : View.GONE);

        // In edit mode the texts turn grey as a hint, which matches dispatchItemAction ignoring
        // every tap then.
        int textColor = editMode ? 0xff999999 : 0xff333333;
        int deleteTextColor = editMode ? 0xff999999 : 0xffe94746;

        viewHolder.deleteText.setTextColor(deleteTextColor);
        viewHolder.restText.setTextColor(textColor);
        viewHolder.sendText.setTextColor(textColor);

        viewHolder.restText.setOnClickListener(new ItemClickListener(position));
        viewHolder.deleteText.setOnClickListener(new ItemClickListener(position));
        viewHolder.sendText.setOnClickListener(new ItemClickListener(position));
        return view;
    }

    @Override
    protected void dispatchItemAction(int position, int actionId) {
        // Ignores every row action in edit mode, including play, rename, delete and send.
        if (editMode) return;

        if (actionId == AppResources.ViewIds.article_voice_iv) {
            // Tapping the selected row again stops playback and clears the selection. Tapping any
            // other row selects it before play is called, so the state callbacks that follow
            // redraw the right row.
            if (position == playingPosition) {
                MediaManager.getInstance().stop();
                playingPosition = -1;
            } else {
                MediaData model = items.get(position);
                playingPosition = position;
                MediaManager.getInstance().play(model.path, model.url);
            }
            return;
        }

        if (actionId == AppResources.ViewIds.voice_name_rest_tv) {
            activity.recordRestName(position);
            return;
        }

        if (actionId == AppResources.ViewIds.voice_delete_tv) {
            activity.recordDelete(position);
            return;
        }

        if (actionId == AppResources.ViewIds.voice_send_tv) {
            activity.recordSend(position);
            return;
        }

    }

    public void setRecordName(int position, String recordName) {
        // Renames in place and redraws. position must be a valid index into items.
        MediaData model = items.get(position);
        model.title = recordName;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // Calling with the current value does nothing. Entering edit mode also stops any playback
        // first.
        if (this.editMode == editMode) return;
        if (editMode) MediaManager.getInstance().stop();
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void removeItem3(int position) {
        // Removes by index and redraws. Rows after it shift down by one.
        items.remove(position);
        notifyDataSetChanged();
    }

    class ViewHolder {
        RelativeLayout voiceRow;
        ImageView playIcon;
        TextView nameText;
        RecordSeekBar seekBar;
        TextView scheduleText;
        TextView timeText;
        TextView deleteText;
        TextView restText;
        TextView sendText;
        View spacingView;

        ViewHolder(View view) {
            voiceRow = (RelativeLayout) view.findViewById(AppResources.ViewIds.article_voice_rl);
            playIcon = (ImageView) view.findViewById(AppResources.ViewIds.article_voice_iv);
            nameText = (TextView) view.findViewById(AppResources.ViewIds.article_voice_tv);
            seekBar = (RecordSeekBar) view.findViewById(AppResources.ViewIds.article_voice_sb);
            scheduleText = (TextView) view.findViewById(AppResources.ViewIds.article_voice_schedule_tv);
            timeText = (TextView) view.findViewById(AppResources.ViewIds.article_voice_time_tv);

            deleteText = (TextView) view.findViewById(AppResources.ViewIds.voice_delete_tv);
            restText = (TextView) view.findViewById(AppResources.ViewIds.voice_name_rest_tv);
            sendText = (TextView) view.findViewById(AppResources.ViewIds.voice_send_tv);

            spacingView = view.findViewById(AppResources.ViewIds.spacing_view);
        }
    }

    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek. Changes made by code in createView are ignored, so
            // redrawing the list does not cause a seek loop. Progress is in seconds and is
            // multiplied by 1000 before seeking, so 75 becomes 75000.
            if (!fromUser) return;
            playSeconds = progress;
            MediaManager.getInstance().seekTo(progress * 1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class PlayerListener implements MediaManager.OnMediaListener {
        @Override
        public void onBufferingUpdate(MediaPlayer p, int percent) {
        }

        @Override
        public void onInfo(MediaPlayer p, int what, int extra) {
        }

        @Override
        public void onStateChanged(MediaPlayer p, int startType, String path) {
            // Each recognised code updates the state and then redraws the list. Unrecognised codes
            // return early without a redraw.
            switch (startType) {
                case 100:
                    playing = true;
                    break;
                // 103 clears playSeconds and then falls through into 101 to clear playing. Unlike
                // 102, it keeps playingPosition.
                case 103:
                    playSeconds=0;
                case 101:
                    playing = false;
                    break;
                case 102:
                    playSeconds = 0;
                    playing = false;
                    playingPosition = -1;
                    break;
                case 104:
                    // getCurrentPosition gives milliseconds, and integer division turns them into
                    // whole seconds: 12500 becomes 12.
                    playSeconds = p.getCurrentPosition() / 1000;
                    break;
                default:
                    return;
            }
            notifyDataSetChanged();
        }

        @Override
        public void onPlayError(MediaPlayer p, int rowValue, int playPosition) {
            // Clears only playing and leaves playingPosition as it was, so the row drops back to
            // the idle display through the check in createView.
            playing = false;
            notifyDataSetChanged();
        }
    }

}
