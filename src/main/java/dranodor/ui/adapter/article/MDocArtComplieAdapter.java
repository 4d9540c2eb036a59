/*
 * Backs an editable list of article blocks (text, image, audio or video) in a RecyclerView,
 * binding each row by its contentType and handing the edited blocks back through getDate. All
 * audio rows share one MediaManager player. indexPlay marks the row bound to that player and
 * seekBar holds its progress, so a rebind redraws the right state. One PlayVideo at a time is
 * tracked in video and indexPlayVideo; starting audio stops the video, and clicking a video pauses
 * the audio. Text edits are written straight into the items, and onMove first lets drag distance
 * shift the app bar, which needs setHeadView and setAppBar called beforehand.
 */
package dranodor.ui.adapter.article;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.library.baseui.util.media.MediaManager;
import com.library.baseui.validation.NumberParser;
import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.adapter.recycler.AbstractBaseAdapter;
import com.list.library.adapter.recycler.AbstractEditRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.image.ImageLoader;
import modulebase.common.LogUtil;
import modulebase.imagepicker.ImagePicker;

import dranodor.R;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.view.media.PlayVideo;
import dranodor.ui.view.media.RecordSeekBar;
import dranodor.ui.view.plus.CompileView;

public class MDocArtComplieAdapter extends AbstractEditRecyclerAdapter<DocArticleContentApp, MDocArtComplieAdapter.ComplieHolder> {

    private Context context;
    /**
     * True while the shared player reports playing; it only affects the row at indexPlay.
     */
    private boolean isPlay;
    /**
     * indexPlay and indexPlayVideo are list positions, with -1 meaning none; seekBar is the
     * playing audio's progress in whole seconds, the same unit as the seek bar's max.
     */
    private int indexPlay = -1, indexPlayVideo = -1, seekBar;
    private boolean isPlayVideo;
    private ImagePicker imageSelectManager;
    /**
     * The video view last prepared or resumed; stopVideo stops it and clears it.
     */
    private PlayVideo video;
    /**
     * Read once from the app bar's CoordinatorLayout params on the first app-bar move, then
     * reused.
     */
    private AppBarLayout.Behavior appBarLayoutBehavior;
    private AppBarLayoutCustom appBar;
    /**
     * Last state reported by AppBarChangeListener; onAppBarState reads it and onAppBarMove sets it
     * to 2 when the offset hits its limit.
     */
    private int appBarState;
    private View headView;

    public MDocArtComplieAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
        recyclerView.addOnScrollListener(new ScrollListener());
        inItSort();
        onCleanHighlight();
        // Lets player events refresh the audio rows for as long as this adapter is registered.
        MediaManager.getInstance().addListener(new PlayerListener());
    }

    @Override
    protected View getControlView(ComplieHolder holder, int position) {
        return holder.compileView.getEditText();
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    /**
     * The listener keeps appBarState current, which decides whether onMove may shift the bar.
     */
    public void setAppBar(AppBarLayoutCustom appBar) {
        this.appBar = appBar;
        appBar.setAppBarChangeListener(new AppBarChangeListener());
    }

    private void addArtItem(String type, String content, String url) {
        DocArticleContentApp contentApp = new DocArticleContentApp();
        contentApp.contentType = type;
        // The tag is the current time in milliseconds as a string.
        contentApp.tag = System.currentTimeMillis() + "";
        contentApp.content = content;
        contentApp.localUrl = url;
        addData(contentApp);
    }

    //添加一个文字
    public void addArtItemText(String contents) {
        addArtItem("TEXT", contents, "");
    }

    //添加一个音频
    public void addArtItemVoice(String title, String url, String contents, int time) {
        DocArticleContentApp contentApp = new DocArticleContentApp();
        contentApp.contentType = "AUDIO";
        contentApp.content = contents;
        contentApp.tag = System.currentTimeMillis() + "";
        contentApp.localUrl = url;
        contentApp.voiceLength = time;
        contentApp.title = title;
        addData(contentApp);
    }

    //添加一个视频
    public void addArtItemVideo(String url, String contents, int time) {
        DocArticleContentApp contentApp = new DocArticleContentApp();
        contentApp.contentType = "VIDEO";
        contentApp.content = contents;
        contentApp.tag = System.currentTimeMillis() + "";
        contentApp.localUrl = url;
        contentApp.voiceLength = time;
        addData(contentApp);
    }

    //添加多个图片
    public void addArtItemImage(List<AttaRes> mAttas) {
        for (AttaRes resultDien : mAttas) {
            addArtItem("IMAGE", resultDien.getUrl(), resultDien.localUrl);
        }
    }

    //获取数据
    public List<DocArticleContentApp> getDate() {
        List<DocArticleContentApp> realDate = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DocArticleContentApp articleContentApp = list.get(i);
            String content = articleContentApp.content;
            String contentType = articleContentApp.contentType;
            //除文本，转正文或者图片
            if (!"TEXT".equals(contentType)) {
                realDate.add(articleContentApp);
            } else {
                //文本，并且有内容才保存
                if (!TextUtils.isEmpty(content)) {
                    realDate.add(articleContentApp);
                }
            }
        }
        return realDate;
    }

    @Override
    protected void onCreateData(final ComplieHolder holder, final int position) {
        DocArticleContentApp contentApp = list.get(position);
        ImageView imageView = holder.imageView;
        CompileView compileView = holder.compileView;
        PlayVideo videoView = holder.videoView;
        RelativeLayout voiceLayout = holder.voiceLayout;
        String type = contentApp.contentType;
        //文本
        if ("TEXT".equals(type)) {
            imageView.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            compileView.setVisibility(View.VISIBLE);
            compileView.setInputTextStyle(14, 0XFF333333);
            compileView.setHintSize(14);
            compileView.setMaxCount(10000);
            compileView.setHintText("请输入文章内容...");
            // A fresh listener per bind ties the text view to this item, so typing writes into the
            // item now shown rather than one from an earlier binding.
            compileView.setListener(new ContentChangeListener(position, contentApp));
            compileView.setText(contentApp.content);
        }

        //图片
        if ("IMAGE".equals(type)) {
            voiceLayout.setVisibility(View.GONE);
            compileView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new AbstractBaseAdapter.PositionClickListener(position));
            ImageLoader.loadSafe(context, contentApp.getImage(), R.mipmap.default_image, imageView);
        }

        //音频
        if ("AUDIO".equals(type)) {
            compileView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            holder.voiceName.setText(contentApp.title);
            RecordSeekBar voiceSeekBar = holder.voiceSeekBar;
            int realMax = contentApp.voiceLength;
            voiceSeekBar.setMax(realMax);
            voiceSeekBar.setOnSeekBarChangeListener(new SeekListener());
            TextView scheduleText = holder.scheduleText;
            TextView timetext = holder.timeText;
            timetext.setText(DateFormatUtil.formatSeconds(realMax));
            ImageView voiceImageView = holder.voiceIcon;
            voiceImageView.setOnClickListener(new AbstractBaseAdapter.PositionClickListener(position));
            // Only the row at indexPlay shows live progress, and only while isPlay; every other
            // audio row is reset to zero so a recycled holder does not carry another row's
            // progress.
            if (indexPlay == position) {
                if (isPlay) {
                    startAnimation(scheduleText, voiceImageView, voiceSeekBar);
                } else {
                    stopAnimation(scheduleText, voiceImageView, voiceSeekBar);
                }
            } else {
                stopAnimation(scheduleText, voiceImageView, voiceSeekBar);
            }
            voiceSeekBar.setPadding(10, 0, 10, 0);
        }

        //视频
        if ("VIDEO".equals(type)) {
            compileView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            String url = contentApp.localUrl;
            // The local file is preferred; the remote content URL is used only when localUrl is
            // empty.
            if (TextUtils.isEmpty(url)) {
                url = contentApp.content;
            }
            videoView.setUrl(url);
            // The position travels as a string tag and is parsed back in
            // VideoPlayListener.onClicked.
            videoView.setTag(String.valueOf(position));
            videoView.setOnPlayVideo(new VideoPlayListener());
        }
        setOnLongDrag(holder.dragText, holder);
        holder.deleteText.setOnClickListener(new AbstractBaseAdapter.PositionClickListener(position));
    }

    /**
     * Locks dragging while playing and shows the stored seekBar seconds, e.g. 65 shown through
     * formatSeconds.
     */
    private void startAnimation(TextView scheduleText, ImageView voiceImageView, RecordSeekBar voiceSeekBar) {
        voiceSeekBar.setDrag(false);
        voiceImageView.setImageResource(R.mipmap.voice_start);
        voiceSeekBar.setProgress(seekBar);
        scheduleText.setText(String.valueOf(DateFormatUtil.formatSeconds(seekBar)));
    }

    /**
     * Unlocks dragging and resets the row to zero progress.
     */
    private void stopAnimation(TextView scheduleText, ImageView voiceImageView, RecordSeekBar voiceSeekBar) {
        voiceSeekBar.setDrag(true);
        voiceImageView.setImageResource(R.mipmap.voice_stop);
        voiceSeekBar.setProgress(0);
        scheduleText.setText("00:00");
    }

    @Override
    protected ComplieHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art_complie, null);
        return new ComplieHolder(view);
    }

    //删除
    public void onDelete(int position) {
        DocArticleContentApp contentApp = list.get(position);
        String type = contentApp.contentType;
        if ("AUDIO".equals(type)) {
            isPlay = false;
            indexPlay = -1;
            MediaManager.getInstance().stop();
        }
        if ("VIDEO".equals(type)) {
            isPlayVideo = false;
            indexPlayVideo = -1;
            stopVideo();
        }
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View view, int position, int type) {
        int id = view.getId();
        DocArticleContentApp contentApp = list.get(position);
        if (id == R.id.article_voice_iv) {
            MediaManager.getInstance().addListener(new PlayerListener());
            // A click on the row already playing stops it; a click on any other row stops the
            // video first, then plays content with localUrl as the local source.
            if (position == indexPlay) {
                MediaManager.getInstance().stop();
                indexPlay = -1;
            } else {
                stopVideo();
                indexPlay = position;
                MediaManager.getInstance().play(contentApp.content, contentApp.localUrl);
            }
        } else if (id == R.id.article_image_iv) {
            // Created on first preview and reused; the context must be an Activity for the cast.
            if (imageSelectManager == null) {
                imageSelectManager = new ImagePicker((Activity) context);
            }
            ArrayList<String> image = new ArrayList<>();
            image.add(contentApp.getImage());
            imageSelectManager.showPreview(image, 0);
        } else if (id == R.id.article_detele_tv) {
            ((MDocArtCompileActivity) context).showDelete(position);
        }
    }

    class PlayerListener implements MediaManager.MediaListener {

        @Override
        public void onPlayFinished(MediaPlayer mp, int what, int extra) {
            isPlay = false;
            notifyDataSetChanged();
        }

        @Override
        public void onStateChanged(MediaPlayer mp, int what, String message) {
            // Codes 100 and 102 refresh rows themselves and return; 101, 103 and 104 fall through
            // to refresh only the indexPlay row, and only when a row is selected. Codes 102 and
            // 103 reset seekBar to 0, and 102 also clears indexPlay after refreshing so that row
            // rebinds stopped.
            switch (what) {
                case 100:
                    isPlay = true;
                    notifyDataSetChanged();
                    return;
                case 101:
                    isPlay = false;
                    if (indexPlay == -1) {
                        return;
                    }
                    break;
                case 102:
                    seekBar = 0;
                    isPlay = false;
                    if (indexPlay == -1) {
                        return;
                    }
                    notifyItemChanged(indexPlay);
                    indexPlay = -1;
                    return;
                case 103:
                    seekBar = 0;
                    isPlay = false;
                    if (indexPlay == -1) {
                        return;
                    }
                    break;
                case 104:
                    if (indexPlay == -1) {
                        return;
                    }
                    // MediaPlayer reports milliseconds; integer division keeps whole seconds, so
                    // 65300 becomes 65.
                    int currentPosition = mp.getCurrentPosition() / 1000;
                    seekBar = currentPosition;
                    LogUtil.print("---", seekBar + "");
                    break;
                default:
                    return;

            }
            notifyItemChanged(indexPlay);
        }

        @Override
        public void onBuffering(MediaPlayer mp, int percent) {

        }

        @Override
        public void onSeekDone(MediaPlayer mp, int what, int extra) {

        }
    }

    /**
     * On scroll, stops the tracked video unless no video was clicked, one is currently playing, or
     * indexPlay lies inside the visible range.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager == null) {
                // Cached on first scroll; the cast requires the RecyclerView to use a
                // LinearLayoutManager.
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
            //未播放视频
            if (indexPlayVideo == -1) {
                return;
            }
            if (isPlayVideo) {
                return;
            }
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            if (indexPlay >= firstItemPosition && indexPlay <= lastItemPosition) {
                return;
            }
            stopVideo();
        }
    }

    /**
     * Prepared and resumed record the view and mark video as playing; stopped clears both, so
     * stopVideo has nothing left to stop.
     */
    class VideoPlayListener implements PlayVideo.PlayListener {

        @Override
        public void onStopped() {
            isPlayVideo = false;
            video = null;
        }

        @Override
        public void onClicked(String tag) {
            // Audio is paused and deselected before any tracked video is stopped, so only the
            // clicked video can run next.
            MediaManager.getInstance().pause();
            indexPlay = -1;
            indexPlayVideo = NumberParser.parseInt(tag);
            stopVideo();
        }

        @Override
        public void onPrepared2(PlayVideo videoView) {
            video = videoView;
            isPlayVideo = true;
        }

        @Override
        public void onResumed(PlayVideo videoView) {
            video = videoView;
            isPlayVideo = true;
        }
    }

    private void stopVideo() {
        // Flags are cleared before the null check, so the reset happens even when no view is
        // tracked.
        isPlayVideo = false;
        indexPlayVideo = -1;
        if (video == null)
            return;
        video.stopPlayback();
        video = null;
    }

    //内容监听
    class ContentChangeListener implements CompileView.TextChangeListener {

        int position;
        DocArticleContentApp articleContentApp;

        public ContentChangeListener(int position, DocArticleContentApp contentApp) {
            this.position = position;
            this.articleContentApp = contentApp;
        }

        @Override
        public void onTextChange(String text) {
            articleContentApp.content = text;
        }
    }

    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the setProgress calls in startAnimation and stopAnimation are
            // ignored here.
            if (!fromUser) {
                return;
            }
            // Progress is in seconds and seekTo takes milliseconds, so 12 becomes 12000.
            MediaManager.getInstance().seekTo(progress * 1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class ComplieHolder extends BaseHolder {
        CompileView compileView;
        RelativeLayout voiceLayout;
        ImageView imageView, voiceIcon;
        TextView voiceName, scheduleText, timeText, dragText, deleteText;
        RecordSeekBar voiceSeekBar;
        PlayVideo videoView;

        ComplieHolder(View itemView) {
            super(itemView);
            compileView = (CompileView) itemView.findViewById(R.id.article_text_civ);
            imageView = (ImageView) itemView.findViewById(R.id.article_image_iv);
            voiceLayout = (RelativeLayout) itemView.findViewById(R.id.article_voice_rl);
            voiceIcon = (ImageView) itemView.findViewById(R.id.article_voice_iv);
            voiceName = (TextView) itemView.findViewById(R.id.article_voice_tv);
            voiceSeekBar = (RecordSeekBar) itemView.findViewById(R.id.article_voice_sb);
            scheduleText = (TextView) itemView.findViewById(R.id.article_voice_schedule_tv);
            timeText = (TextView) itemView.findViewById(R.id.article_voice_time_tv);
            videoView = (PlayVideo) itemView.findViewById(R.id.play_video);
            deleteText = (TextView) itemView.findViewById(R.id.article_detele_tv);
            dragText = (TextView) itemView.findViewById(R.id.article_drag_tv);
        }
    }

    class AppBarChangeListener implements AppBarLayoutCustom.AppBarChangeListener {

        @Override
        public void onAppBarChanged(AppBarLayout appBarLayout, int state, int verticalOffset, int luxuDis) {
            appBarState = state;
        }
    }

    @Override
    protected boolean onMove(int distance) {
        boolean isMove = onAppBarState(distance);
        if (isMove) {
            onAppBarMove(distance);
        }
        return isMove;
    }

    /**
     * Only states 1 and 3 with a positive distance allow a move; any other state, or a zero or
     * negative distance, returns false.
     */
    private boolean onAppBarState(int distance) {
        boolean isMove;
        switch (appBarState) {
            case 1:
                isMove = distance > 0;
                break;
            case 3:
                isMove = distance > 0;
                break;
            default:
                isMove = false;
                break;
        }
        return isMove;
    }

    /**
     * Subtracts the distance from the current offset and clamps at minus the head height; with top
     * -100, distance 50 and height 120, newTop -150 is clamped to -120 and the state becomes 2.
     */
    private void onAppBarMove(int distance) {
        int headHeight = headView.getHeight();
        if (appBarLayoutBehavior == null) {
            appBarLayoutBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        }
        int top = appBarLayoutBehavior.getTopAndBottomOffset();
        int newTop = top - distance;
        if (newTop < -headHeight) {
            newTop = -headHeight;
            appBarState = 2;
        }
        appBarLayoutBehavior.setTopAndBottomOffset(newTop);
    }

    /**
     * Stops audio if it is playing or a row is still selected, then stops video only if it is
     * marked as playing.
     */
    public void stopPay() {
        if (isPlay || indexPlay >= 0) {
            MediaManager.getInstance().stop();
            indexPlay = -1;
        }
        if (isPlayVideo) {
            isPlayVideo = false;
            indexPlayVideo = -1;
            stopVideo();
        }
    }
}
