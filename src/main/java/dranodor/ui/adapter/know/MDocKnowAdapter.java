/*
 * Binds a list of doctor knowledge posts, each with author details, like and listen counts and an
 * optional voice clip played through the shared MediaManager. indexPlay marks the row whose clip
 * was started, and isPlay records whether the player reports it running. onViewClick sets
 * indexPlay and starts playback; once the MediaListener from getMediaListener is registered, it
 * updates isPlay and the row's playProgress as state callbacks arrive, then refreshes that row.
 * Other screens push changes in through onKnowUpdate, onKnowDetele and the like and read setters,
 * which find items by knowledge id.
 */
package dranodor.ui.adapter.know;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.util.media.MediaManager;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;
import modulebase.image.BitmapUtils;
import modulebase.image.ImageLoader;

import dranodor.AppResources;
import dranodor.net.knowledge.KnowMarkTask;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowRes;
import dranodor.ui.activity.know.KnowDetailActivity;

public class MDocKnowAdapter extends AbstractRecyclerAdapter<DocKnowRes, MDocKnowAdapter.KnowHolder> {

    private MediaListener mediaListener;
    /**
     * -1 means no row holds the player; otherwise it is the list index whose clip was last
     * started.
     */
    private int indexPlay = -1;

    /**
     * Only MediaListener changes this. A row animates only when it is indexPlay and this flag is
     * true.
     */
    private boolean isPlay;
    private Context context;

    public MDocKnowAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected KnowHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.mdoc_item_know, null);
        return new KnowHolder(view);
    }

    @Override
    protected void onCreateData(KnowHolder holder, int position) {

        DocKnowRes res = list.get(position);
        DocKnowDateRes knowledge = res.snsKnowledge;
        // Items without a knowledge body are left unbound.
        if (knowledge == null) return;

        int defIcon = GenderUtil.getAvatarRes(res.docGender);
        ImageLoader.loadCircle(context, res.docAvatar,defIcon, holder.headIcon);

        holder.nameText.setText(res.docName);
        holder.workText.setText(res.docTitle);
        holder.tagText.setText(res.getModuleName());
        holder.contentText.setText(knowledge.knowTitle);

        // Joining with "" turns the count into text, because setText with a bare int would treat
        // the number as a resource id.
        holder.praiseText.setText("" + knowledge.likes);
        holder.praiseText.setSelected(res.islikes);
        holder.praiseText.setOnClickListener(new PositionClickListener(position));

        // A read count of zero shows empty text. Any other count is shown after the escaped
        // prefix.
        String seesString = knowledge.readNum == 0 ? "" : "\u6536\u542c " + knowledge.readNum;
        holder.seesText.setText(seesString);


        // The voice block is shown only when the item has a clip URL.
        int showVoice = TextUtils.isEmpty(knowledge.knowUrl) ? View.GONE : View.VISIBLE;
        holder.voiceLayout.setVisibility(showVoice);
        holder.voiceLengthText.setText(knowledge.getDurationString());
        holder.voiceLayout.setOnClickListener(new PositionClickListener(position));

        if (indexPlay == position && isPlay) {
            startAnimation(holder.voicePlayMsgText, holder.voicePlayIcon);
        } else {
            stopAnimation(holder.voicePlayMsgText, holder.voicePlayIcon);
        }

        // Zero progress hides the overlay. Otherwise the clipped bitmap is cached on the item in
        // proBit, so a rebind does not decode and clip the background again.
        if (knowledge.playProgress == 0) {
            holder.voiceProgressIcon.setVisibility(View.GONE);
        } else {
            Bitmap bitmap = knowledge.proBit;
            if (bitmap == null) {
                bitmap = onPayProgress(knowledge.playProgress);
                knowledge.proBit = bitmap;
            }
            holder.voiceProgressIcon.setImageBitmap(bitmap);
            holder.voiceProgressIcon.setVisibility(View.VISIBLE);
        }
    }

    private Bitmap onPayProgress(int progress) {
        // Decodes the progress background and hands it to clipByWidthPercent together with
        // progress, which the listener keeps between 0 and 100. The result is the overlay drawn on
        // the voice bar.
        Bitmap descBitmap = BitmapUtils.clipByWidthPercent(BitmapFactory.decodeResource(context.getResources(), AppResources.ImageIds.mdoc_know_voice_pro_bg), progress);
        return descBitmap;
    }

    /**
     * The cast requires the play drawable resource to be an animation drawable, and it is started
     * only after it has been set as the image.
     */
    private void startAnimation(TextView desTv, ImageView picIv) {
        picIv.setImageResource(AppResources.DrawableIds.mdoc_play_know_left);
        desTv.setText("\u6b63\u5728\u64ad\u653e");
        ((AnimationDrawable) picIv.getDrawable()).start();
    }

    /**
     * Swapping in a static image replaces the running animation drawable, so the row stops
     * animating.
     */
    private void stopAnimation(TextView desTv, ImageView picIv) {
        desTv.setText("\u70b9\u51fb\u64ad\u653e");
        picIv.setImageResource(AppResources.ImageIds.mdoc_play_know_3);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Opening the detail screen also stops any clip that is sounding.
        ActivityRouter.startActivity(KnowDetailActivity.class, list.get(position).snsKnowledge.id);
        MediaManager.getInstance().stop();
    }

    @Override
    public void setData(int index, DocKnowRes response) {
        // Playback is stopped before an item is replaced, so indexPlay no longer points at a row
        // whose content has changed.
        stopPlay();
        super.setData(index, response);
    }


    /**
     * Replaces the body of the first item with a matching id. With no match, the list is only
     * redrawn.
     */
    public void onKnowUpdate(DocKnowDateRes knowledge) {
        String knowId = knowledge.id;
        for (DocKnowRes topic : list) {
            if (topic.snsKnowledge.id.equals(knowId)) {
                topic.snsKnowledge = knowledge;
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Removes only the first item whose knowledge id matches.
     */
    public void onKnowDetele(String knowId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).snsKnowledge.id.equals(knowId)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A likes value of 0 means "add one locally": a stored count of 7 becomes 8, and any other
     * value becomes the new count. The row is also marked as liked, which makes onViewClick show a
     * toast instead of liking again.
     */
    public void setitemLikes(String topicId, int likes) {
        for (DocKnowRes topic : list) {
            if (topic.snsKnowledge.id.equals(topicId)) {
                topic.islikes = true;
                if (likes == 0) {
                    likes = topic.snsKnowledge.likes + 1;
                }
                topic.snsKnowledge.likes = likes;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same rule as for likes: 0 adds one to readNum, and any other value overwrites it.
     */
    public void setitemReads(String itemId, int reads) {
        for (DocKnowRes topic : list) {
            if (topic.snsKnowledge.id.equals(itemId)) {
                if (reads == 0) {
                    reads = topic.snsKnowledge.readNum + 1;
                }
                topic.snsKnowledge.readNum = reads;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Unlike the two setters above, this overwrites both counts as given, zeros included.
     */
    public void setLikesOrReads(String istid, int like, int read) {
        for (DocKnowRes topic : list) {
            if (topic.snsKnowledge.id.equals(istid)) {
                topic.snsKnowledge.likes = like;
                topic.snsKnowledge.readNum = read;
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onViewClick(View v, int position, int id) {
        int vId = v.getId();
        DocKnowRes res = list.get(position);
        DocKnowDateRes knowledge = res.snsKnowledge;
        // Voice tap: the player is stopped first in every case. Tapping the row that already holds
        // indexPlay only clears it, so a second tap acts as stop. Tapping another row releases the
        // old one and starts this row's clip.
        if (vId == AppResources.ViewIds.mag_voice_il) {
            MediaManager.getInstance().stop();
            if (indexPlay == position) {
                indexPlay = -1;
                return;
            } else if (indexPlay != -1 && isPlay) {
                MediaManager.getInstance().stop();
                indexPlay = -1;
            }
            double progress = knowledge.getProgress();
            LogUtil.log("\u8bbe\u7f6e\u64ad\u653e\u8fdb\u5ea6", progress + "");
            indexPlay = position;
            // Only a clip with no saved progress counts as a new listen and marks the read count.
            // A resumed clip plays from the same URL and is moved to its saved point by the
            // listener's code-100 branch.
            if (progress == 0) {
                MediaManager.getInstance().play(knowledge.knowUrl, "");
                KnowMarkTask.getInstance().markReadNum(knowledge.id);
            } else {
                MediaManager.getInstance().play(knowledge.knowUrl, "");
            }
        } else if (vId == AppResources.ViewIds.msg_praise_tv) {
            // A row already marked as liked gets a toast instead of a second like request.
            if (res.islikes) {
                ToastUtil.showToast("\u4f60\u5df2\u7ecf\u70b9\u8fc7\u8d5e\u4e86");
            } else {
                KnowMarkTask.getInstance().likeKnow(knowledge.id);
            }
        }
    }

    public void stopPlay() {
        // Returns at once when no row holds the player. Otherwise it stops the player and releases
        // the row.
        if (indexPlay == -1) return;
        MediaManager.getInstance().stop();
        indexPlay = -1;
    }


    public MediaListener getMediaListener() {
        // Created on first call and then reused, so every call returns the same instance.
        if (mediaListener == null) {
            mediaListener = new MediaListener();
        }
        return mediaListener;
    }

    @Override
    public void setRecyclerViewType(Context context, int viewType) {
        super.setRecyclerViewType(context, viewType);
        onCleanHighlight();
    }

    public class MediaListener implements MediaManager.OnMediaListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int position) {

        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int i, int i1) {
            // On a player error the playing flag drops and every row redraws, which stops the
            // animation; indexPlay stays set.
            isPlay = false;
            notifyDataSetChanged();

        }

        @Override
        public void onPlayState(MediaPlayer mediaPlayer, int what, String message) {
            DocKnowDateRes knowledge = null;
            switch (what) {
                case 100:
                    if (indexPlay == -1) {
                        return;
                    }
                    isPlay = true;
                    // resume from the saved progress when playback begins at zero
                    knowledge = list.get(indexPlay).snsKnowledge;
                    double progress = knowledge.getProgress();
                    // getCurrentPosition is in milliseconds, so an integer result of 0 here means
                    // playback is still inside its first second.
                    if (mediaPlayer.getCurrentPosition() / 1000 == 0 && progress > 0) {
                        MediaManager.getInstance().seekTo((int) progress);
                    }
                    break;
                // Codes 101 and 103 only clear isPlay. If a row is active, it is redrawn so its
                // animation stops.
                case 101:
                    isPlay = false;
                    if (indexPlay == -1) {
                        return;
                    }
                    break;
                case 102:
                    // reset the progress of the playing item
                    isPlay = false;
                    if (indexPlay == -1) {
                        return;
                    }
                    knowledge = list.get(indexPlay).snsKnowledge;
                    // Clearing playProgress hides the overlay on the next bind, and nulling proBit
                    // drops the cached bitmap. indexPlay is cleared after notifyItemChanged so the
                    // refresh still targets that row.
                    knowledge.playProgress = 0;
                    knowledge.proBit = null;
                    notifyItemChanged(indexPlay);
                    indexPlay = -1;
                    return;
                case 103:
                    isPlay = false;
                    if (indexPlay == -1) {
                        return;
                    }
                    break;
                case 104:
                    // update the progress bar as a percentage of the duration
                    if (indexPlay == -1) {
                        return;
                    }
                    knowledge = list.get(indexPlay).snsKnowledge;
                    // Both times are cut to whole seconds before the division. Example: a duration
                    // of 200000 ms and a position of 50000 ms give 50/200 = 0.25. Adding 0.005
                    // gives 0.255, which times 100 is 25.5 and truncates to 25, so the 0.005 makes
                    // the cast round to the nearest percent.
                    double totalSec = mediaPlayer.getDuration() / 1000;
                    double curSec = mediaPlayer.getCurrentPosition() / 1000;

                    int curProgress = (int) (((curSec / totalSec) + 0.005) * 100);
                    // Capped so the clip width never goes past the full bar.
                    if (curProgress > 100) {
                        curProgress = 100;
                    }
                    knowledge.playProgress = curProgress;
                    // The bitmap is rebuilt on each update so the bound row shows the new width.
                    knowledge.proBit = onPayProgress(curProgress);
                    break;
                default:
                    // Any other code returns without refreshing a row.
                    return;
            }
            // Only the active row is refreshed, not the whole list.
            notifyItemChanged(indexPlay);
        }

        @Override
        public void onInfo(MediaPlayer mediaPlayer, int what, int i1) {

        }
    }

    /**
     * Holds the views of one row. voiceLayout and praiseText are the click targets that
     * onViewClick tells apart by view id.
     */
    class KnowHolder extends BaseHolder {
        ImageView  voicePlayIcon, voiceProgressIcon;
        TextView contentText, seesText, praiseText, tagText, workText, voiceLengthText, voicePlayMsgText, nameText;
        ImageView headIcon;
        View voiceLayout;

        KnowHolder(View item) {
            super(item);
            voiceProgressIcon = (ImageView) item.findViewById(AppResources.ViewIds.mdoc_know_voice_pro_iv);
            headIcon = (ImageView) item.findViewById(AppResources.ViewIds.doc_head_iv);
            nameText = (TextView) item.findViewById(AppResources.ViewIds.doc_name_tv);
            workText = (TextView) item.findViewById(AppResources.ViewIds.doc_work_tv);
            tagText = (TextView) item.findViewById(AppResources.ViewIds.doc_tag_tv);
            contentText = (TextView) item.findViewById(AppResources.ViewIds.msg_content_tv);

            voicePlayIcon = (ImageView) item.findViewById(AppResources.ViewIds.voice_play_iv);
            voicePlayMsgText = (TextView) item.findViewById(AppResources.ViewIds.voice_play_msg_tv);
            voiceLengthText = (TextView) item.findViewById(AppResources.ViewIds.voice_play_length_tv);
            praiseText = (TextView) item.findViewById(AppResources.ViewIds.msg_praise_tv);
            seesText = (TextView) item.findViewById(AppResources.ViewIds.msg_sees_tv);
            voiceLayout = (View) item.findViewById(AppResources.ViewIds.mag_voice_il);
        }
    }

}
