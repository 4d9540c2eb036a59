/*
 * Shows the doctor's saved common phrases and lets them be used, added, edited, deleted or
 * reordered. List loading and the delete and sort requests come from DocCommonTalkBaseActivity,
 * whose callbacks land in OnBack and onInBusiness here. The right bar button, handled in option,
 * switches the adapter between pick mode and edit mode. Saving from edit mode sends the adapter's
 * id order, while back cancels and reloads. Adds and edits happen in DocCommonTalkEditActivity,
 * which reports back through a SysDocEvent so the list changes without a reload.
 */
package mpat.ui.activity.language;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;
import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.event.SysDocEvent;

import mpat.Resources2;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.activity.chat.ChatGroupActivity;
import mpat.ui.adapter.language.PhrasessAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用语
 */

public class DocCommonTalkActivity extends DocCommonTalkBaseActivity {

    PhrasessAdapter adapter;

    /**
     * True while the adapter shows edit controls. Both back and the right bar button read it to
     * leave that mode.
     */
    private boolean isEditView = false;

    TextView addTalkTv;
    RecyclerView talkRv;



    @Override
    protected void doRequest() {
        getPhrasess();
    }

    @Override
    protected void OnBack(boolean isSucceed, List<SysDocPhrases> list) {
        if (!isSucceed) {
            loadingFailed();
            return;
        }
        adapter.setData(list);
        loadingSucceed();

    }


    @Override
    public void onBackPressed() {
        if (isEditView) {
            isEditView = false;
            // Cancelling edit mode reloads the list so local changes in the adapter are dropped,
            // and the bar returns to its pick-mode labels.
            adapter.show2EditView(false);
            getPhrasess();
            setBarTvText(1, "选择常用语");
            setBarTvText(2, "编辑");
            setBarBack();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.activity_doc_common_talk, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "选择常用语");
        setBarTvText(2, "编辑");
        addTalkTv = (TextView) findViewById(Resources2.Id.add_talk_tv);
        talkRv = (RecyclerView) findViewById(Resources2.Id.talk_rv);
        addTalkTv.setOnClickListener(this);
        // The tasks must exist before doRequest, which calls the list task.
        initRequset();
        adapter = new PhrasessAdapter(talkRv);
        adapter.setRecyclerViewType(this, 1);
        adapter.setOnClickBack(new PhraseActionListener());
        talkRv.setAdapter(adapter);
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onInBusiness(int where, boolean isSucceed, String id) {
        dialogDismiss();
        // Case 1 is the sort result: it shows a toast, then reloads either way so the list matches
        // the server. Case 2 is a delete, and the row with that id is removed only on success.
        switch (where) {
            case 1:
                ToastUtil.showToast(isSucceed ? "修改成功" : "修改失败");
                getPhrasess();
                break;
            case 2:
                if (isSucceed)
                    adapter.deleteItem(id);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(SysDocEvent event) {
        // Only events addressed to this class count. Code 1 carries an added phrase, placed at the
        // top, and code 2 an edited one, replaced in place.
        if (!event.accepts(this.getClass().getName())) {
            return;
        }
        if (event.code == 1) {
            adapter.addData(0, event.phrases);
            adapter.notifyDataSetChanged();
            return;
        }
        if (event.code == 2) {
            adapter.updataItemData(event.phrases);

        }

    }

    @Override
    protected void onClick(int id) {
        if (id == Resources2.Id.add_talk_tv)
            ActivityRouter.startActivity(DocCommonTalkEditActivity.class, new String[]{"1"});

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void option() {
        if (isEditView) {
            isEditView = false;
            adapter.show2EditView(false);
            setBarTvText(1, "选择常用语");
            setBarTvText(2, "编辑");
            setBarBack();
            // With an empty list no sort request is sent and no dialog is shown. Otherwise the
            // dialog stays up until onInBusiness(1, ...) dismisses it.
            if (adapter.getItemCount() != 0){
                onPhraseUpdate(adapter.getModifyIdList());
                dialogShow();
            }
        } else {
            isEditView = true;
            adapter.show2EditView(true);
            setBarTvText(2, "保存");
            setBarTvText(1, "编辑常用语");
            setNoBarBack();
            // Edit mode hides the back arrow and shows a grey cancel label on the left instead.
            setBarTvText(0, Color.parseColor("#999999"), "取消");
        }

    }


    class PhraseActionListener implements PhrasessAdapter.ClickBackListener {

        @Override
        public void onItemAction(int action, SysDocPhrases phrases, int itemPosition) {
            LogUtil.log("isShowDelete1", action + "  " + itemPosition);
            // Action 2 deletes by id, 3 opens the editor with the phrase and mode "2", and 4 sends
            // the phrase text to the chat screens.
            switch (action) {
                case 2:
                    onPhrasesdDlete(phrases.id);
                    dialogShow();

                    break;
                case 3:

                    ActivityRouter.startActivityWithBean(DocCommonTalkEditActivity.class, phrases, "2");
                    break;
                case 4://使用
                    SysDocEvent event = new SysDocEvent();
                    // Addressed by name to two consult screens and by class to both chat screens.
                    // It carries code 3 with the phrase as its message, which ChatGroupActivity
                    // puts into its input field.
                    event.addNames("MDocConsultDetailsActivity", "MDocVideoConsultDetailsActivity");
                    event.addClasses(ChatGroupActivity.class, ChatActivity.class);
                    event.code = 3;
                    event.message = phrases.content;
                    EventBus.getDefault().post(event);
                    finish();
                    break;
            }
        }
    }
}
