package modulebase.ui.view.key;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.R;
import modulebase.ui.hardware.SoftInputHelper;
import modulebase.ui.view.RecordTextView;

/**
 * 聊天键盘：文字、按住说话、更多（图片 1，拍照 2，文章 3，常用语 4，报告 5，加号 6，服务 7：护士的问诊才显示）
 */
public class ChatKeyboardLayout extends LinearLayout implements View.OnClickListener {
    private OnKeyboardListener keyboardListener;
    private SoftInputHelper keyboardHelper;
    private TextView sendView;
    private EditText inputEdit;
    private View moreLayout;
    private ImageView typeImage;
    private RecordTextView recordView;
    private ImageView moreImage;
    private boolean isRecordMode;

    public ChatKeyboardLayout(Context context) {
        this(context, null);
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inflated layout is attached to this view, so the lookups below find its children.
        View view = LayoutInflater.from(context).inflate(R.layout.mbase_item_keyboard, this);
        sendView = (TextView) view.findViewById(R.id.chat_send_tv);
        inputEdit = (EditText) view.findViewById(R.id.chat_et);
        moreLayout = view.findViewById(R.id.more_ll);
        typeImage = (ImageView) view.findViewById(R.id.chat_type_iv);
        recordView = (RecordTextView) view.findViewById(R.id.chat_record_tv);
        moreImage = (ImageView) view.findViewById(R.id.chat_more_iv);
        // Every id here must exist in mbase_item_keyboard, or the loop below throws a
        // NullPointerException.
        int[] clicks = {R.id.chat_send_tv, R.id.chat_et, R.id.chat_type_iv, R.id.chat_more_iv,
                R.id.chat_send_iamge_tv, R.id.chat_send_camera_tv, R.id.chat_send_art_tv,
                R.id.chat_send_language_tv, R.id.chat_send_report_tv, R.id.chat_send_plus_tv, R.id.chat_send_service_tv};
        for (int id : clicks) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Start in the idle state. The send button appears only once text is typed, through
        // TextChangeWatcher.
        moreLayout.setVisibility(GONE);
        sendView.setVisibility(GONE);
        inputEdit.addTextChangedListener(new TextChangeWatcher());
        recordView.setOnCompleteSoundListener(new RecordTextView.OnCompleteSoundListener() {
            @Override
            public void onCompleteSound(String filePath, double second) {
                if (keyboardListener != null) {
                    // Length is rounded to whole seconds, e.g. 2.5 s gives 3 and 1.4 s gives 1.
                    keyboardListener.onSendAudio(filePath, (int) Math.round(second));
                }
            }
        });
    }

    /**
     * @param popupAnchor 录音状态显示的容器
     */
    public void init(Activity activity, View popupAnchor) {
        // Until init runs, closeKeyboard only sees the more panel and not the soft keyboard.
        keyboardHelper = new SoftInputHelper();
        keyboardHelper.attach(activity);
        keyboardHelper.setKeyboardListener(new SoftInputHelper.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean show, int keyboardHeight) {
                // Opening the soft keyboard hides the more panel, so the two never show together.
                if (show) {
                    moreLayout.setVisibility(GONE);
                }
                if (keyboardListener != null) {
                    // Type 1 means the soft keyboard; the real keyboard height is not passed on.
                    keyboardListener.onKeyboardChanged(show, 1);
                }
            }
        });
        recordView.setView(popupAnchor, activity);
    }

    /**
     * 回到文字输入的初始状态
     */
    public void initView() {
        isRecordMode = false;
        showInputMode();
        moreLayout.setVisibility(GONE);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public void setChatEtHint(String hint) {
        // A null or empty hint keeps the current hint.
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }
    }

    public void setEditText(String text) {
        inputEdit.setText(text == null ? "" : text);
        // Puts the caret after the last character.
        inputEdit.setSelection(inputEdit.getText().length());
    }

    public void hideKeyboard() {
        SoftInputHelper.hideKeyboard(inputEdit);
        moreLayout.setVisibility(GONE);
    }

    /**
     * 收起键盘或更多面板
     *
     * @return true：收起了（返回键不再往下处理）
     */
    public boolean closeKeyboard() {
        // True only if the more panel or the soft keyboard was open, so a back press is consumed
        // just in that case.
        boolean isOpen = moreLayout.getVisibility() == VISIBLE
                || (keyboardHelper != null && keyboardHelper.isKeyboardShown());
        if (isOpen) {
            hideKeyboard();
        }
        return isOpen;
    }

    public boolean closePanel() {
        return closeKeyboard();
    }

    private void showInputMode() {
        // Exactly one of the input box and the record button is visible. The icon shows the mode
        // that a tap switches to.
        inputEdit.setVisibility(isRecordMode ? GONE : VISIBLE);
        recordView.setVisibility(isRecordMode ? VISIBLE : GONE);
        typeImage.setImageResource(isRecordMode ? R.mipmap.chat_keyboard : R.mipmap.chat_record);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_send_tv) {
            if (keyboardListener != null) {
                // Text is trimmed, so whitespace-only input arrives as an empty string.
                keyboardListener.onSendText(inputEdit.getText().toString().trim());
            }
            // The box is cleared even without a listener, which also hides the send button again.
            inputEdit.setText("");
        } else if (id == R.id.chat_type_iv) {
            isRecordMode = !isRecordMode;
            showInputMode();
            hideKeyboard();
        } else if (id == R.id.chat_et) {
            moreLayout.setVisibility(GONE);
        } else if (id == R.id.chat_more_iv) {
            // Toggles the panel. The soft keyboard is hidden first so it does not cover the panel;
            // type 2 means the panel.
            boolean show = moreLayout.getVisibility() != VISIBLE;
            SoftInputHelper.hideKeyboard(inputEdit);
            moreLayout.setVisibility(show ? VISIBLE : GONE);
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged(show, 2);
            }
        } else if (keyboardListener != null) {
            int menu = 0;
            if (id == R.id.chat_send_iamge_tv) {
                menu = 1;
            } else if (id == R.id.chat_send_camera_tv) {
                menu = 2;
            } else if (id == R.id.chat_send_art_tv) {
                menu = 3;
            } else if (id == R.id.chat_send_language_tv) {
                menu = 4;
            } else if (id == R.id.chat_send_report_tv) {
                menu = 5;
            } else if (id == R.id.chat_send_plus_tv) {
                menu = 6;
            } else if (id == R.id.chat_send_service_tv) {
                menu = 7;
            }
            keyboardListener.onMenuClick(menu);
        }
    }

    class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button and the more icon swap, so exactly one of them shows.
            sendView.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            moreImage.setVisibility(TextUtils.isEmpty(s) ? VISIBLE : GONE);
            if (keyboardListener != null) {
                keyboardListener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Only onKeyboardChanged is optional; the other four must be implemented.
     */
    public interface OnKeyboardListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void onSendText(String text);

        void onSendAudio(String path, int seconds);

        void onMenuClick(int position);

        /** 键盘（type 1）或更多面板（type 2）打开 / 收起 */
        default void onKeyboardChanged(boolean opened, int type) {
        }
    }
}
