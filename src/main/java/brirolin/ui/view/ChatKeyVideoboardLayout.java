/*
 * A chat input bar that inflates its own layout and switches between typed text and a voice-record
 * view. It has a "more" panel of media buttons and a pair of video images whose pictures follow a
 * status string. Taps, text edits, finished recordings and soft-keyboard changes are all passed to
 * one KeyboardListener as callbacks and integer codes. The shared fields moreVisible, inputMode,
 * videoStatus and videoEnabled decide what each event shows. setupChat must run before the more
 * button is tapped, because it creates the keyboard helper that branch queries.
 */
package brirolin.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.common.LogUtil;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.hardware.SoftInputHelper;
import modulebase.ui.view.RecordTextView;
import brirolin.ResourceIds;

/**
 * desc: 带视频和图片视频的聊天键盘
 */

public class ChatKeyVideoboardLayout extends LinearLayout implements View.OnClickListener {
    private String logTag="ChatKeyboardLayout";
    private KeyboardListener keyboardListener;//键盘监听事件
    private SoftInputHelper keyboardHelper;//键盘显示帮助类
    private InputMethodManager inputMethodManager;

    TextView sendView;//6.发送按钮
    EditText inputEdit;//7.输入框
    LinearLayout moreLayout;//8.图片、文件、语言等整个布局
    ImageView typeImage;//9.录屏之类的切换布局
    RecordTextView recordView;//11.音频录屏
    ImageView moreImage;//12.更多按钮的状态
    /**
     * Remembers whether the more panel should be open; the keyboard-hidden callback restores the
     * panel from this value.
     */
    boolean moreVisible;//13.控制更多按钮的显示与隐藏的切换
    private ImageView videoStateView;//开启视频状态
    private String videoStatus="";//视频状态
    /**
     * Only read for status "3" in resetVideoStatus, where it picks between two images for
     * enterVideoView.
     */
    private boolean videoEntered;//相互进入过视频，才可点击进入
    private ImageView enterVideoView;//进入视频状态
    /**
     * Set true only by setChatVideo; until then keyboard show/hide events leave the video images
     * alone.
     */
    private boolean videoEnabled;//是否可视频
    /**
     * An odd value means text input and an even value means voice recording; each tap on typeImage
     * adds one, e.g. 1→2 shows the recorder and 2→3 returns to the edit box.
     */
    private int inputMode=1;//10.输入模式的切换布局

    VideoStateListener videoStateListener;//点击视频监听事件

    public ChatKeyVideoboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /*1.初始化*/
    private void initView(){
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the findViewById call below on this also finds them.
        View view = LayoutInflater.from(getContext()).inflate(ResourceIds.layout.brirolin_video_keyboard,this);

        //绑定界面上控件----发送，输入编辑框，文件，语言图片之类的布局，切换功能，語音视频录制，更多按钮的状态
        bindViews(view);

        //10.隐藏更多布局
        moreLayout.setVisibility(GONE);

        //11.设置输入框改变监听
        inputEdit.addTextChangedListener(new TextChangeWatcher());

        //12.设置语音录制完成监听
        recordView.setOnCompleteSoundListener(new RecordCompleteListener());
    }


    /*    2.绑定界面上控件----发送，输入编辑框，文件，语言图片之类的布局，切换功能，語音視頻錄制*/
    private void bindViews(View view) {
        sendView =  view.findViewById(ResourceIds.id.chat_send_tv);
        sendView.setOnClickListener(this);

        inputEdit = view.findViewById(ResourceIds.id.chat_et);

        moreLayout = view.findViewById(ResourceIds.id.more_ll);

        typeImage = view.findViewById(ResourceIds.id.chat_type_iv);
        typeImage.setOnClickListener(this);

        recordView = view.findViewById(ResourceIds.id.chat_record_tv);

        moreImage = view.findViewById(ResourceIds.id.chat_more_iv);
        moreImage.setOnClickListener(this);

            // The constant is on the left, so a null subDocType counts as not matching. For any
            // other value, INVISIBLE hides the service button but keeps its space in the row, and
            // no click listener is set.
            if ("NURSE".equals(ActivityHelper.instance.getUser().subDocType)) {
                view.findViewById(ResourceIds.id.chat_send_service_tv).setVisibility(View.VISIBLE);
                view.findViewById(ResourceIds.id.chat_send_service_tv).setOnClickListener(this);
            } else {
                view.findViewById(ResourceIds.id.chat_send_service_tv).setVisibility(View.INVISIBLE);
            }
            view.findViewById(ResourceIds.id.chat_send_camera_tv).setOnClickListener(this);
            view.findViewById(ResourceIds.id.chat_send_iamge_tv).setOnClickListener(this);
            view.findViewById(ResourceIds.id.chat_send_language_tv).setOnClickListener(this);
            view.findViewById(ResourceIds.id.chat_send_art_tv).setOnClickListener(this);
            view.findViewById(ResourceIds.id.chat_send_report_tv).setOnClickListener(this);
            view.findViewById(ResourceIds.id.chat_send_plus_tv).setOnClickListener(this);
            findViewById(ResourceIds.id.chat_types_2_ll).setVisibility(VISIBLE);



        videoStateView = view.findViewById(ResourceIds.id.chat_video_state_iv);

        enterVideoView = view.findViewById(ResourceIds.id.chat_enter_video_iv);

    }



    /*    12.设置语音录制完成监听*/
    class RecordCompleteListener implements RecordTextView.OnCompleteSoundListener {
        @Override
        public void onCompleteSound(String filePath, double second) {
            // A recording that finishes with no listener set is dropped. The length is truncated,
            // not rounded, so 3.9 seconds becomes 3.
            if(keyboardListener==null){
                return;
            }
            keyboardListener.onRecordDone(filePath,(int)second);
        }
    }

    /*    3.设置输入框改变监听*/
    class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button and the more button swap places: text shows send, an empty box shows
            // more. Spaces-only text counts as non-empty here, even though onClick trims it to ""
            // before sending.
            sendView.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            moreImage.setVisibility(TextUtils.isEmpty(s) ? VISIBLE : GONE);
            if(keyboardListener==null){
                return;
            }
            keyboardListener.onInputTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /*    4.设置键盘监听*/
    private void setKeyboardListener(Activity activity) {
        // Each call creates and attaches a new helper. Its KeyboardStateListener drives the panel
        // and video images whenever the keyboard opens or closes.
        keyboardHelper = new SoftInputHelper();
        keyboardHelper.attach(activity);
        keyboardHelper.setKeyboardListener(new KeyboardStateListener());
    }

    /*    5.隐藏键盘*/
    public void hideKeyboard(){
        // moreVisible is left unchanged, so a later keyboard-hidden callback can reopen the panel
        // if that flag is still true.
        SoftInputHelper.hideKeyboard(inputEdit);
        moreLayout.setVisibility(GONE);
    }

    /*13.设置录屏*/
    public void setupChat(final Activity activity, View filePathContainer, String videoStatus, boolean videoEntered){
        // The keyboard helper is created first. setChatVideo runs last so that resetVideoStatus
        // already sees the videoEntered value stored just before it.
        setKeyboardListener(activity);
        recordView.setView(filePathContainer,activity);
        this.videoEntered=videoEntered;
        setChatVideo(videoStatus);
    }
    /**
     * 键盘开关效果
     */
    protected void toggleKeyboard(boolean toggle, View view) {
        // The input method service is looked up once on first use and cached.
        if(inputMethodManager==null){
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        // The same view is used to open the keyboard or, through its window token, to close it.
        if (toggle) {
            //打开输入法键盘
            inputMethodManager.showSoftInput(view, 0);
        }

        if (!toggle) {
            //关闭键盘
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*    7.s设置各种点击事件*/
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        //点击发送按钮
        if (vId == ResourceIds.id.chat_send_tv) {
            LogUtil.log(logTag,"发送消息");
            // If no listener is set, the method returns before the box is cleared, so the typed
            // text stays.
            if(keyboardListener==null){
                return;
            }
            keyboardListener.onSendText(inputEdit.getText().toString().trim());
            //成功发送，清除内容
            inputEdit.setText("");

            //8.点击语音按钮，键盘和语音录制布局的切换
        } else if (vId == ResourceIds.id.chat_type_iv) {
            // Parity picks all three states together. For example, inputMode 2 shows the keyboard
            // icon on typeImage, hides the edit box and shows the recorder.
            inputMode += 1;
            //更多按钮状态
            int moreRes = inputMode % 2 == 0 ?  ResourceIds.mipmap.chat_keyboard : ResourceIds.mipmap.chat_record;
            int recordTextVisible = inputMode % 2 == 0 ? VISIBLE : GONE;
            int keyBoardVisible = inputMode % 2 == 0 ? GONE : VISIBLE;
            inputEdit.setVisibility(keyBoardVisible);
            typeImage.setImageResource(moreRes);
            recordView.setVisibility(recordTextVisible);
            //点击语音录制布局时，收缩更多布局
            if(recordTextVisible==VISIBLE) {
                moreLayout.setVisibility(GONE);
            }
            // The keyboard is closed in both directions, so the text mode is not focused with the
            // keyboard open.
            toggleKeyboard(false,inputEdit);

            //9.点击输入框，收缩更多布局
        } else if (vId == ResourceIds.id.chat_et) {
            moreLayout.setVisibility(GONE);

            //点击照相按钮
        } else if (vId == ResourceIds.id.chat_send_camera_tv) {
            // Each media button sends its own fixed code: image 1, camera 2, art 3, language 4,
            // report 5, plus 6 and service 7.
            if(keyboardListener==null){
                return;
            }
            keyboardListener.sendMediaType(2);
            //点击图片
        } else if (vId == ResourceIds.id.chat_send_iamge_tv) {
            if(keyboardListener==null){
                return;
            }
            keyboardListener.sendMediaType(1);
        } else if (vId == ResourceIds.id.chat_send_language_tv) {
            if(keyboardListener==null){
                return;
            }
            keyboardListener.sendMediaType(4);
        } else if (vId == ResourceIds.id.chat_send_art_tv) {
            if(keyboardListener==null){
                return;
            }
            keyboardListener.sendMediaType(3);
        }else if (vId == ResourceIds.id.chat_send_report_tv) {
            if(keyboardListener==null){
                return;
            }
            keyboardListener.sendMediaType(5);
        }else if (vId == ResourceIds.id.chat_send_plus_tv) {
            if(keyboardListener==null){
                return;
            }
            keyboardListener.sendMediaType(6);
        } else if (vId == ResourceIds.id.chat_send_service_tv) {
            if (keyboardListener == null) {
                return;
            }
            keyboardListener.sendMediaType(7);
        }
            //点击更多按钮
        else if (vId == ResourceIds.id.chat_more_iv) {
            // While the keyboard is up, the tap only marks the panel as wanted and hides the
            // keyboard. KeyboardStateListener then opens the panel from moreVisible once the
            // keyboard has gone.
            if (keyboardHelper.isKeyboardShown()) {
                moreVisible = true;
                SoftInputHelper.hideKeyboard(inputEdit);
            }else{
                //更多布局状态
                moreVisible = !moreVisible;
                // This local variable shadows the field, which is why the field is read through
                // this.moreVisible.
                int moreVisible = this.moreVisible?VISIBLE:GONE;
                moreLayout.setVisibility(moreVisible);
                // An open panel gets the "show" images and a closed panel gets the "reset" images,
                // so the video icons follow the panel state.
                if(this.moreVisible){
                    showVideoStatus();
                }else{
                    resetVideoStatus();
                }
            }
        }
    }

    /*    11.键盘显示监听类*/
    class KeyboardStateListener implements SoftInputHelper.KeyboardListener {

        @Override
        public void onKeyboardChanged(boolean show, int keyboardHeight) {
            // Opening the keyboard hides the panel without clearing moreVisible. Closing the
            // keyboard brings the panel back to that remembered state.
            if (show) {
                //隐藏更多布局
                moreLayout.setVisibility(GONE);
                if(videoEnabled) {
                    showVideoStatus();
                }
            }

            if (!show) {
                //更多布局状态
                int moreVisible = ChatKeyVideoboardLayout.this.moreVisible?VISIBLE:GONE;
                moreLayout.setVisibility(moreVisible);
                if(videoEnabled) {
                    resetVideoStatus();
                }
            }

            if(keyboardListener==null){
                return;
            }
            // The listener is told of every change, along with the height the helper reported.
            keyboardListener.onInputModeChanged(show,keyboardHeight);
        }
    }

    /*
    * 显示视频状态
    * */
    private void showVideoStatus(){
        // Empty text shows the more button; otherwise the send button replaces it.
        if(TextUtils.isEmpty(inputEdit.getText().toString())){
            moreImage.setVisibility(VISIBLE);
        }else{
            moreImage.setVisibility(GONE);
            sendView.setVisibility(VISIBLE);
        }
        // Status strings with no case leave both video images as they were.
        switch (videoStatus){
            case "2":
                videoStateView.setBackgroundResource(ResourceIds.mipmap.chat_cancel_video);
                enterVideoView.setBackgroundResource(ResourceIds.mipmap.chat_schedule_time);
                break;
            case "3":
                videoStateView.setBackgroundResource(ResourceIds.mipmap.chat_cancel_video);
                enterVideoView.setBackgroundResource(ResourceIds.mipmap.chat_enter_video);
                break;
            case "5":
                videoStateView.setVisibility(View.GONE);
                enterVideoView.setBackgroundResource(ResourceIds.mipmap.chat_enter_video);
                break;
            case "4":
            // Statuses "4" and "6" hide both video images, show the more button and change the
            // edit box hint and gravity.
            case "6":
                videoStateView.setVisibility(View.GONE);
                enterVideoView.setVisibility(View.GONE);
                moreImage.setVisibility(View.VISIBLE);
                inputEdit.setHint("补充说明");
                inputEdit.setGravity(Gravity.CENTER);
                break;
        }
    }
    /*
    * 重置视频状态
    * */
    private void resetVideoStatus(){
        // The send button is always hidden here, even when the box holds text.
        sendView.setVisibility(GONE);
        switch (videoStatus){
            case "2":
                videoStateView.setBackgroundResource(ResourceIds.mipmap.chat_refused_video);
                enterVideoView.setBackgroundResource(ResourceIds.mipmap.chat_schedule_time_text);
                break;
            case "3":
                videoStateView.setBackgroundResource(ResourceIds.mipmap.chat_cancel_video_text);
                if(videoEntered) {
                    enterVideoView.setBackgroundResource(ResourceIds.mipmap.chat_enter_video_text);
                }else{
                    enterVideoView.setBackgroundResource(ResourceIds.mipmap.chat_test_video_text);
                }

                break;
            case "5":
                videoStateView.setVisibility(View.GONE);
                enterVideoView.setBackgroundResource(ResourceIds.mipmap.chat_enter_video_text);
                break;
            case "4":
            case "6":
                videoStateView.setVisibility(View.GONE);
                enterVideoView.setVisibility(View.GONE);
                moreImage.setVisibility(View.VISIBLE);
                inputEdit.setHint("补充说明");
                inputEdit.setGravity(Gravity.CENTER);
                // For "4", "6" and any unlisted status, the method returns early, so the more
                // button is not hidden by the final line.
                return;
            default:
                return;
        }
        // Reached only for "2", "3" and "5": the more button is hidden, leaving those video images
        // in its place.
        moreImage.setVisibility(GONE);
    }

    /*设置视频相关点击事件*/
    private void bindVideoClicks(){
        // Both images forward their view to the same listener, which can tell them apart by the
        // view it receives.
        if(videoEnabled) {
            videoStateView.setVisibility(View.VISIBLE);
            enterVideoView.setVisibility(View.VISIBLE);
            sendView.setVisibility(View.GONE);
            videoStateView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoStateListener.onClickVideoState(v);
                }
            });
            enterVideoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoStateListener.onClickVideoState(v);
                }
            });
        }
    }


    /**
     * 视频状态点击
     */
    public interface VideoStateListener {
        void onClickVideoState(View view);
    }


    /*14.编写键盘监听接口，把事件暴露出去，让main获取到*/
    public static interface KeyboardListener {
        //文字改变
        void onInputTextChanged(CharSequence s, int start, int before, int count);

        //输入状态改变----键盘弹出或者收缩
        void onInputModeChanged(boolean show,int keyboardHeight);

        //发送文字
        void onSendText(String text);

        //发送录音
        void onRecordDone(String filePath, int recordTime);

        //点击更多按钮
        void sendMediaType(int type);

    }

    /**
        * 设置输入框提示语
        */
    public void setChatEtHint(String str) {
        // A null or empty hint is ignored, so the current hint and gravity stay.
        if (inputEdit != null && !TextUtils.isEmpty(str)) {
            inputEdit.setHint(str);
            inputEdit.setGravity(Gravity.CENTER);
        }
    }

   /**
    * The order here matters. The video views are made visible and clickable first, then the status
    * is stored and resetVideoStatus picks their images, which for "4" or "6" hides them again.
    * Finally the keyboard and panel are closed.
    */
   public void setChatVideo(String videoStatus) {
           videoEnabled=true;
           bindVideoClicks();
            this.videoStatus = videoStatus;
            resetVideoStatus();
        hideKeyboard();
    }

    /**
     * 创建时输入框默认值
     */
    public void setEditText(String str) {
        // Setting the text fires TextChangeWatcher, which updates the send and more buttons and
        // notifies the listener.
        if (TextUtils.isEmpty(str)) {
            inputEdit.setText("");
        }
        inputEdit.setText(str);
    }

    /**
     * Both video images call this listener on click. It is read only when an image is tapped, so
     * it can be set before or after setChatVideo.
     */
    public void setOnClickVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener=videoStateListener;
    }

    /*    15.把文字输入监听暴露出去，让main能调用*/
    public void setOnKeyboardListener(KeyboardListener keyboardListener) {
        // Every callback checks this for null. Without a listener, sends, recordings and media
        // taps are ignored.
        this.keyboardListener=keyboardListener;
    }

}
