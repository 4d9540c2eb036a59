/*
 * Adds or edits one common phrase. The "arg0" extra picks the mode: "1" adds, and any other value
 * edits the SysDocPhrases in the "bean" extra. The save button sends the text through
 * DocPhraseEditor. On a 300 result the saved phrase is posted as a SysDocEvent to
 * DocCommonTalkActivity before the screen closes.
 */
package mpat.ui.activity.language;

import android.graphics.Color;
import android.os.Bundle;

import modulebase.common.ToastUtil;
import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.SysDocEvent;
import modulebase.ui.view.edit.MaxEditextLayout;

import mpat.Resources2;
import mpat.net.docphrase.DocPhraseEditor;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑常用语
 */

public class DocCommonTalkEditActivity extends MBaseNormalBar {
    private MaxEditextLayout talkContentEd;
    private DocPhraseEditor addManager;
    /**
     * Must be non-null, since bindView and option call equals on it.
     */
    String type;
    /**
     * Set only in edit mode, where modifyPhrase uses its id.
     */
    SysDocPhrases bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.activity_doc_common_talk_edit);
        setBarColor();
        setBarTvText(2, "保存");
        setBarTvText(1, "编辑常用语");
        setBarTvText(0, Color.parseColor("#999999"), "取消");
        talkContentEd = (MaxEditextLayout) findViewById(Resources2.Id.talk_content_ed);
        type = getStringExtra("arg0");
        addManager = new DocPhraseEditor(this);
        bindView();
    }

    @Override
    protected void option() {

        String content = talkContentEd.getText().toString();
        // Rejects text over 400 characters before any request is made; exactly 400 is allowed.
        if (content.length() > 400) {
            ToastUtil.showToast( "常用语不能超过400字");
            return;
        }
        if (type.equals("1"))
            addManager.addPhrase(content);
        else
            addManager.modifyPhrase(bean.id, content);
        addManager.request();
        dialogShow();
    }

    private void bindView() {
        talkContentEd.setOnClickListener(null);
        // This field limit, the check in option and the watcher all use the same limit of 400.
        talkContentEd.setMaxLength(400);
        talkContentEd.setHintText("请输入");
        talkContentEd.setListener(new TalkTextWatcher());
        if (type.equals("1"))
            talkContentEd.setText("");
        else {
            bean = (SysDocPhrases) getObjectExtra("bean");
            talkContentEd.setText(bean.content);
        }
    }

    @Override
    public void OnBack(int where, Object obj, String arg0, String arg1) {
        dialogDismiss();
        if (where == 300) {
            SysDocPhrases phrases = (SysDocPhrases) obj;
            // arg0 is replaced with the success text before it is passed to the parent handler.
            arg0 = type.equals("1") ? "添加成功" : "编辑成功";
            SysDocEvent docMessageEvent = new SysDocEvent();
            docMessageEvent.filterClass = DocCommonTalkActivity.class;
            // Code 1 makes the list insert the phrase at the top, and code 2 makes it replace the
            // matching item.
            docMessageEvent.code = type.equals("1") ? 1 : 2;
            docMessageEvent.phrases = phrases;
            EventBus.getDefault().post(docMessageEvent);
            finish();
        }
        super.OnBack(where, obj, arg0, arg1);
    }

    class TalkTextWatcher implements MaxEditextLayout.OnTextChangeListener {

        @Override
        public void onTextChange(String text) {
            // Only shows a toast; the text itself is left unchanged.
            if (text.length() > 400) {
                ToastUtil.showToast( "常用语不能超过400字");
                return;
            }
        }
    }
}
