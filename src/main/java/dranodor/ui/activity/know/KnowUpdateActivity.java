/*
 * Edits an existing audio entry or publishes a new one, depending on the "arg0" extra: "1" edits
 * and offers delete from the bar, "2" publishes. The "bean" extra supplies the entry that prefills
 * the tag, title and description, and that same object is updated and sent out in events after a
 * save. A tag is chosen in KnowTagSelectActivity and comes back as a type 6 KnowCardEvent, so the
 * EventBus registration made in onCreate must hold until onDestroy. Save, insert and delete all go
 * through KnowEditTask, whose replies reach OnBack, and one HintDialog serves both the delete
 * prompt and the post-publish choice, told apart by dialogType.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.ui.view.edit.MaxEditextLayout;

import dranodor.AppResources;
import dranodor.net.knowledge.KnowEditTask;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.KnowCardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:丰富音频
 */
public class KnowUpdateActivity extends MBaseNormalBar {

    TextView confirmTv;
    TextView selectTagTv;
    MaxEditextLayout editTitleLayout;
    MaxEditextLayout editContentLayout;

    /**
     * 对话框通知类型
     */
    public int dialogType = -1;
    /**
     * 修改和添加的用，1修改，2添加
     */
    private String type;
    /**
     * 数据
     */
    private DocKnowDateRes know;
    /**
     * 更改音频
     */
    private KnowEditTask updateManager;
    /**
     * 提示对话框
     */
    private HintDialog dialogHint;
    /**
     * 知道，标题
     */
    private String title;
    /**
     * 知道，内容
     */
    private String content;
    /**
     * 音频标签
     */
    public String knowModuleId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_know_update);
        setBarBack();
        setBarColor();
        confirmTv = (TextView) findViewById(AppResources.ViewIds.confirm_tv);
        selectTagTv = (TextView) findViewById(AppResources.ViewIds.select_tag_tv);
        editTitleLayout = (MaxEditextLayout) findViewById(AppResources.ViewIds.edit_title_layout);
        editContentLayout = (MaxEditextLayout) findViewById(AppResources.ViewIds.edit_content_layout);
        findViewById(AppResources.ViewIds.confirm_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.select_tag_tv).setOnClickListener(this);
        type = getStringExtra("arg0");
        know = (DocKnowDateRes) getObjectExtra("bean");
        if ("1".equals(type)) {
            setBarTvText(1, "编辑音频");
            setBarTvText(2, "删除");
            confirmTv.setText("保存并发布");
        }
        if ("2".equals(type)) {
            setBarTvText(1, "发布音频");
            confirmTv.setText("确定发布");
        }
        // initData reads know, so it must run after the extras are read; registering afterwards
        // lets the type 6 tag event from the picker reach this screen.
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化相关参数
     */
    private void initData() {
        editTitleLayout.setMaxLength(50);
        editTitleLayout.setLineLimits(4, 4);
        editTitleLayout.setHintText("请输入内容...");
        editTitleLayout.setEditTextSize(15.0F);
        editTitleLayout.initLayout();
        editContentLayout.setMaxLength(1000);
        editContentLayout.setLineLimits(7, 7);
        editContentLayout.setHintText("关于这条音频的详细说明…");
        editContentLayout.setEditTextSize(15.0F);
        editContentLayout.initLayout();
        updateManager = new KnowEditTask(this);
        // Only the tag name is prefilled; knowModuleId stays empty until a tag is picked, so an
        // edit saved without a new pick sends an empty module id to modifyKnow.
        selectTagTv.setText(know.moduleName);
        editTitleLayout.setText(know.knowTitle);
        editContentLayout.setText(know.description);
        dialogHint = new HintDialog(this);
        dialogHint.setMsgGravity(17);
        dialogHint.setOnDialogBackListener(this);
    }

    @Override
    protected void onClick(int i) {
        if (i == AppResources.ViewIds.confirm_tv) {
            onPublish();
        } else if (i == AppResources.ViewIds.select_tag_tv) {
            // The pick does not come back as an activity result; it arrives through the event
            // subscriber onBack below.
            ActivityRouter.startActivity(KnowTagSelectActivity.class, new String[]{know.moduleName});
        }
    }

    /**
     * 删除
     */
    @Override
    protected void option() {
        // dialogType 3 marks the shared dialog as the delete prompt, so position 1 in onDialogBack
        // starts deleteKnow.
        dialogType = 3;
        dialogHint.setContent("", "删除后无法找回", "确认删除", "取消");
        dialogHint.setOnDialogBackListener(this);
        dialogHint.setBtnTextColor(-65279, -13421773);
        dialogHint.show();
    }

    /**
     * 编辑，发布
     */
    private void onPublish() {
        String toast = null;
        this.title = editTitleLayout.getText().toString();
        this.content = editContentLayout.getText().toString();
        // Checks run in order: title first, then, in add mode only, a chosen tag; at most one
        // message is shown and nothing is sent when a check fails.
        if (TextUtils.isEmpty(title)) {
            toast = "请填写标题";
        } else if ("2".equals(type) && TextUtils.isEmpty(knowModuleId)) {
            toast = "请选择标签";
        } else {
            // The progress dialog opened here is closed at the top of OnBack, whatever the reply.
            dialogShow();
            if ("1".equals(type)) {
                updateManager.modifyKnow(know.id, knowModuleId, title, content);
            }
            if ("2".equals(type)) {
                updateManager.insertKnow(know.knowUrl, knowModuleId, title, content);
            }
        }
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showToast(toast);
        }
    }


    @Override
    public void OnBack(int what, Object result, String msg, String state) {
        dialogDismiss();
        // Only code 9028 is handled; state then picks the branch: "1" shows the publish dialog and
        // triggers a list reload, "2" sends the edited entry, "3" sends only the id. In each case
        // msg becomes a fixed success text and a blank state is passed to the base class.
        if (what == 9028) {
            KnowCardEvent knowCardEvent = new KnowCardEvent();
            knowCardEvent.setTargets(KnowDetailActivity.class, KnowsActivity.class, MDocCardActivity.class);
            if ("1".equals(state)) {
                dialogType = 4;
                dialogHint.setContent("发布成功", "您可以查看音频或者继续上传", "继续上传", "查看");
                dialogHint.setBtnTextColor(-13421773, -13421773);
                // Outside taps cannot close it, so the user has to answer with a button.
                dialogHint.setOutsideDismiss(false);
                dialogHint.show();
                knowCardEvent.type = 5;
                DocKnowDateRes key = (DocKnowDateRes) result;
                // The id is taken from the reply, while title and content are the values captured
                // by the last onPublish.
                know.id = key.id;
                know.knowTitle = title;
                know.description = content;
                knowCardEvent.know = know;
                EventBus.getDefault().post(knowCardEvent);
            }
            if ("2".equals(state)) {
                // Type 3 carries the whole updated entry so list screens can replace their copy;
                // type 4 below carries only the id, which KnowsActivity uses to drop the row.
                knowCardEvent.type = 3;
                knowCardEvent.knowId = know.id;
                know.knowTitle = title;
                know.description = content;
                knowCardEvent.know = know;
                EventBus.getDefault().post(knowCardEvent);
                finish();
            }
            if ("3".equals(state)) {
                knowCardEvent.type = 4;
                knowCardEvent.knowId = know.id;
                EventBus.getDefault().post(knowCardEvent);
                finish();
            }
            msg = "操作成功";
        }
        super.OnBack(what, result, msg, "");

    }

    @Override
    public void onDialogBack(int btnType, int position, String... Msg) {
        dialogHint.dismiss();
        // Position and dialogType together pick the action: position 1 on the delete prompt (3)
        // deletes; on the publish dialog (4) position 2 opens the entry and position 1 just
        // closes.
        if (position == 1 && dialogType == 3) {
            dialogShow();
            updateManager.deleteKnow(know.id);
        }
        if (position == 2 && dialogType == 4) {
            // The detail screen gets the id from the reply stored earlier in OnBack, plus "1".
            ActivityRouter.startActivity(KnowDetailActivity.class, new String[]{know.id, "1"});
            finish();
        }
        if (position == 1 && dialogType == 4) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowCardEvent knowCardEvent) {
        // Events addressed to other screens are ignored; only type 6, the tag choice, is handled
        // here.
        if (!knowCardEvent.isTarget(this)) return;
        switch (knowCardEvent.type) {
            case 6:
                know.moduleName = knowCardEvent.moduleName;
                selectTagTv.setText(knowCardEvent.moduleName);
                knowModuleId = knowCardEvent.moduleId;
                break;
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // In add mode back jumps straight to KnowsActivity rather than the previous screen.
        if ("2".equals(type)) {
            ActivityRouter.backTo(KnowsActivity.class);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the registration in onCreate so the bus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
