/*
 * Shows a doctor's card (avatar, name, title, department, hospital, QR code) and lets the user
 * share a link to it to a WeChat chat or timeline, or save the card as an image. setDoc must be
 * called before the dialog is first shown: onCreate binds the card once, and the share branches
 * read doc fields without checking for null. Saving first requests storage permissions through
 * PermissionManager. The inner SaveCardCallback then renders cardLayout to a file, adds it to the
 * gallery and reports the path in a toast.
 */
package dranodor.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netlib.utils.JsonUtil;
import com.library.baseui.validation.HtmlUtils;

import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.dialog.base.BaseDialog;
import modulebase.common.BitmapSaver;
import modulebase.common.GenderUtil;
import modulebase.common.LogUtil;
import modulebase.common.PermissionGroups;
import modulebase.common.PermissionManager;
import modulebase.common.ToastUtil;
import modulebase.common.WxShareManager;
import modulebase.image.BitmapUtils;
import modulebase.image.ImageLoader;

import dranodor.AppResources;

public class DocShareDialog extends BaseDialog {

    private Doc doc;

    ImageView qrcodeIv;
    LinearLayout cardLayout;
    ImageView docImage;
    TextView hospitalTv,nameTv,deptTv,titleTv;
    private TextView tagTv;

    /**
     * Kept separately from the dialog context because the WeChat share calls and the permission
     * request both take an Activity.
     */
    private Activity activity;

    public DocShareDialog(Activity activity) {
        super(activity,AppResources.StyleIds.CommonDialog);
        this.activity=activity;
    }

    private void bindDoc(){
        if (doc==null){
            return;
        }
        // Only the exact string "true" shows the tag; null or any other value hides it.
        boolean isFamous="true".equals(doc.famous);
        tagTv.setVisibility(isFamous? View.VISIBLE:View.GONE);
        ImageLoader.loadCircle(getContext(),doc.docAvatar,GenderUtil.getGenderIcon(doc.docGender),docImage);
        nameTv.setText(doc.docName);
        // Title and department share one line, separated by four spaces.
        deptTv.setText(doc.docTitle+"    "+doc.deptName);
        hospitalTv.setText(doc.hosName);
        ImageLoader.loadSafe(getContext(),doc.docQrcode,AppResources.ImageIds.default_image,qrcodeIv);
        // Builds one HTML string with each text in the color at the same index, so the first part
        // is blue and the second grey.
        titleTv.setText(HtmlUtils.buildColoredHtml(new String[]{"#0893FF","#999999"},new String[]{"微信","扫一扫，快速关注我"}));
    }

    public void setDoc(Doc doc) {
        this.doc=doc;
    }

    @Override
    public void onClick(View view) {
        // Every click closes the dialog first, before any share or permission request.
        dismiss();
        if (view.getId()==AppResources.ViewIds.share_wx_friend_tv){//微信好友
            LogUtil.log("docinfo", JsonUtil.toJson(doc));
            // The card link is the doctor card base URL from AppConfig with the doctor id appended
            // directly.
            String url= AppConfig.getDoctorCardUrl()+doc.id;
            String desc="您好！我是"+doc.hosName+"医院"+doc.deptName+doc.docTitle+"。这是我的名片，欢迎查看！";
            WxShareManager.getInstance().shareToSession(activity, doc.docName, desc,url,doc.docAvatar,GenderUtil.getGenderIcon(doc.docGender));
        }else if (view.getId()==AppResources.ViewIds.share_wx_friend_circle_tv){//微信朋友圈
            String url= AppConfig.getDoctorCardUrl()+doc.id;
            // Unlike the chat text, the timeline description also names the doctor before the
            // hospital.
            String desc="您好！我是"+doc.docName+","+doc.hosName+"医院"+doc.deptName+doc.docTitle+"。这是我的名片，欢迎查看！";
            WxShareManager.getInstance().shareToTimeline(activity, doc.docName, desc,url,doc.docAvatar,GenderUtil.getGenderIcon(doc.docGender));
        }else if (view.getId()==AppResources.ViewIds.share_save_iv_tv){//保存图片

            // 900 is the request code for this storage request; the result comes back in
            // SaveCardCallback.
            PermissionManager.getInstance().requestPermissionsWithCallback(activity, new SaveCardCallback(),900, PermissionGroups.storagePermissions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.dialog_doc_share);
        cardLayout=findViewById(AppResources.ViewIds.doc_card_ll);
        docImage=findViewById(AppResources.ViewIds.doc_iv);
        tagTv=findViewById(AppResources.ViewIds.doc_tag_tv);
        nameTv=findViewById(AppResources.ViewIds.doc_name_tv);
        hospitalTv=findViewById(AppResources.ViewIds.doc_hos_tv);
        deptTv=findViewById(AppResources.ViewIds.doc_dept_tv);
        qrcodeIv=findViewById(AppResources.ViewIds.doc_qrcode_iv);
        titleTv=findViewById(AppResources.ViewIds.share_title_tv);
        findViewById(AppResources.ViewIds.share_wx_friend_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.share_wx_friend_circle_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.share_save_iv_tv).setOnClickListener(this);
        // Binding happens only here, so calling setDoc after the first show does not refresh the
        // card.
        bindDoc();
    }

    class SaveCardCallback implements PermissionManager.PermissionCallback{

        @Override
        public void onSettingsReturn(boolean isOpenSetting) {

        }

        @Override
        public void onPermissionResult(int requestCode, int permissionCode) {
            // The switch reads the first callback argument; permissionCode is not used.
            switch (requestCode){
                case 0://授权成功
                    // saveView returns the saved file path, or an empty value on failure, which
                    // keeps the failure message.
                    String image=BitmapSaver.saveView(cardLayout,doc.docName);
                    String savePath="名片保存失败";
                    if (!TextUtils.isEmpty(image)){
                        savePath="名片保存在："+image;
                        // Besides the file, the image is inserted into the gallery under the
                        // doctor's name.
                        BitmapUtils.saveImageToGallery(getContext(),image,doc.docName);
                    }
                    ToastUtil.showToast(savePath);
                    dismiss();
                    break;
                case 3://授权失败且不再询问
                    PermissionManager.getInstance().showRationale(1,activity,"您需要手动去授权，无此权限，无法保存名片");
                    break;
                default:
                    break;
            }
        }
    }
}
