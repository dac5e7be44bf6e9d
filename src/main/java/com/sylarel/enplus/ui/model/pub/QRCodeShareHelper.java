/*
 * Builds a share link for a process template from fields returned by the report service and,
 * depending on the requested share type, sends it to WeChat friends or Moments through ShareSDK,
 * copies it to the clipboard, or draws it as a QR code card saved to the gallery. shareProcess
 * stores its arguments in fields and then calls getShareInfo, which shows a dialog and queries the
 * service. The response map goes to processShareInfo, which derives the URL with getShareUrl and
 * branches on shareType. The asynchronous callbacks read shareType and templateName from the
 * fields, so a second shareProcess call before the response arrives changes what the first
 * response does.
 */
package com.sylarel.enplus.ui.model.pub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ClipboardUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.QrCodeUtil;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.tools.AttachmentUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeShareHelper extends BaseHelper {

    private String templateId; //流程id
    private String dataId; //审批单id，非必须
    private String shareType; //分享类型，微信好友，朋友圈，保存图片，复制链接
    private String templateName; //审批单名称

    public QRCodeShareHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * Each argument is kept in a field because the response is handled later, in callbacks that
     * have no access to these parameters. templateName goes through StrUtils.toSafeString before
     * it is used in share text and in the saved file name.
     */
    public void shareProcess(String templateId, String dataId, String templateName, String shareType){
        this.templateId = templateId;
        this.dataId = dataId;
        this.templateName = StrUtils.toSafeString((Object) templateName);
        this.shareType = shareType;
        getShareInfo();
    }

    private void getShareInfo(){

        showDialog();

        ApiManager.getReportService()
                .queryShareTempInfo(templateId, dataId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The payload is cast unchecked to the share-info map that getShareUrl and
                        // processShareInfo read.
                        processShareInfo((Map<String, Object>) data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failed and errored requests show the same toast and run no share action.
                        ToastUtils.showToast("操作失败！");
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        ToastUtils.showToast("操作失败！");
                    }

                }, 0, true));
    }

    // 分享
    void processShareInfo(final Map<String, Object> info){
        // An empty URL is not rejected here. Each branch checks it and shows its own failure
        // toast. A shareType other than wechat, moments, copy or save matches no branch, so
        // nothing happens.
        final String shareUrl = getShareUrl(info);
        final Object shareContent = info.get("shareContent");
        if("wechat".equals(shareType) || "moments".equals(shareType)){
            shareWeChat(shareContent, shareUrl, shareType);
        } else if("copy".equals(shareType)){
            copyUrl(shareUrl);
        } else if("save".equals(shareType)){
            saveQRCode(shareUrl, shareContent);
        }
    }

    /**
     * Reads title, content and icon from shareContent, which become empty strings when it is not a
     * map, and inflates the card layout without a parent. With an icon, Glide delivers the bitmap
     * later and rendering happens in its callback, and a failed download ends with a toast instead
     * of falling back to the bundled logo. Without an icon, the bundled logo is decoded and the
     * card is rendered straight away.
     */
    private void saveQRCode(final String shareUrl, Object shareContent) {
        if(TextUtils.isEmpty(shareUrl)){
            ToastUtils.showToast("保存二维码失败!");
            return;
        }
        final String shareTitle = getShareMapByKey(shareContent,"title");
        final String shareContentStr = getShareMapByKey(shareContent,"content");
        String shareIcon = getShareMapByKey(shareContent,"icon");
        final View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_model_qrcode_share, null);
        final ImageView qrCodeIv = contentView.findViewById(R.id.qrcode_iv);
        final TextView shareNameTv = contentView.findViewById(R.id.share_name_tv);
        final TextView shareContentTv = contentView.findViewById(R.id.share_content_tv);
        Bitmap logoBitmap = null;
        if (!TextUtils.isEmpty(shareIcon)) {
            // The stored icon value is turned into a full download URL before Glide loads it.
            String shareIconUrl = AttachmentUtils.getAttachmentUrl(shareIcon);
            Glide.with(mActivity)
                    .asBitmap()
                    .load(shareIconUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            saveQrCode(shareUrl, shareTitle, shareContentStr, resource, contentView, qrCodeIv, shareNameTv, shareContentTv);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            ToastUtils.showToast("保存二维码失败!");
                        }
                    });
        }else {
            logoBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.en_szh_logo);
            saveQrCode(shareUrl, shareTitle, shareContentStr, logoBitmap, contentView, qrCodeIv, shareNameTv, shareContentTv);
        }
    }

    /**
     * Generates a 228dp square QR code at zxing error correction level H, the highest level, which
     * helps the code stay readable with a logo drawn over part of it. The logo and a 0.27 ratio
     * are passed to QrCodeUtil. The card's views are then filled, and the detached view is laid
     * out at its natural size, drawn into an ARGB_8888 bitmap and saved under templateName
     * followed by DateUtils.now().getTime().
     */
    private void saveQrCode(final String shareUrl,final String shareTitle,final String shareContentStr,Bitmap logoBitmap,View contentView,ImageView qrCodeIv,TextView shareNameTv,TextView shareContentTv){
        try {
            Bitmap qrBitmap = QrCodeUtil.createQrCode(shareUrl, DensityUtils.dpToPx(mActivity,228.0F),
                    DensityUtils.dpToPx(mActivity,228.0F), "UTF-8", ErrorCorrectionLevel.H, 1,
                    Color.BLACK, Color.WHITE, logoBitmap, 0.27F, null);
            qrCodeIv.setImageBitmap(qrBitmap);
            // An empty title falls back to the current user's name. Empty content falls back to an
            // invitation sentence built from templateName.
            shareNameTv.setText(TextUtils.isEmpty(shareTitle) ? UserSession.getUserInfo().getName() : shareTitle);
            shareContentTv.setText(TextUtils.isEmpty(shareContentStr) ? "邀请您填写"+templateName : shareContentStr);
            // The view is never attached to a window, so it must be measured and laid out by hand
            // before drawing. UNSPECIFIED specs let it take whatever size its content asks for.
            // Without these steps its size stays 0, and Bitmap.createBitmap throws for a zero
            // width or height.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(widthMeasureSpec, heightMeasureSpec);
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            contentView.draw(canvas);
            String saveMsg = "";
            if (bitmap != null) {
                saveMsg = "保存二维码成功！";
                ResourceUtils.saveImageToGallery(mActivity, bitmap, templateName + DateUtils.now().getTime());
            }else {
                saveMsg = "保存二维码失败!";
            }
            ToastUtils.showToast(saveMsg);
        }catch (Exception e){
            ToastUtils.showToast("保存二维码失败!");
        }
    }

    /**
     * An empty URL, which getShareUrl returns when the share info is incomplete, gives a failure
     * toast instead of copying an empty string.
     */
    private void copyUrl(String shareUrl){
        if(TextUtils.isEmpty(shareUrl)){
            ToastUtils.showToast("复制失败!");
            return;
        }
        ClipboardUtils.copyText(mActivity, shareUrl);
        ToastUtils.showSuccessToast("链接复制成功！");
    }

    /**
     * Returns "" unless the map has all six keys templateId, shareCheckId, timestamp, userId,
     * tenantId and url, and each of those values is non-empty after toSafeString. dataId is
     * optional. The local templateId and dataId shadow the fields, so the link uses the server's
     * values. Example: url U, tenantId 7, templateId 12, userId 3, shareCheckId 9 and timestamp
     * 100 give U/h5/?t=7&m=12&u=3&s=9&p=100, and a non-empty dataId 5 adds &sid=5.
     */
    private String getShareUrl(Map<String, Object> info){
        boolean flag = info != null && info.containsKey("templateId") && info.containsKey("shareCheckId") && info.containsKey("timestamp") && info.containsKey("userId") && info.containsKey("tenantId") && info.containsKey("url");
        if(flag){
            String url = StrUtils.toSafeString(info.get("url"));
            String templateId = StrUtils.toSafeString(info.get("templateId"));
            String dataId = StrUtils.toSafeString(info.get("dataId"));
            String shareCheckId = StrUtils.toSafeString(info.get("shareCheckId"));
            String timestamp = StrUtils.toSafeString(info.get("timestamp"));
            String userId = StrUtils.toSafeString(info.get("userId"));
            String spaceId = StrUtils.toSafeString(info.get("tenantId"));
            if(TextUtils.isEmpty(url) || TextUtils.isEmpty(templateId) || TextUtils.isEmpty(shareCheckId) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(spaceId)){
                return "";
            }
            if(TextUtils.isEmpty(dataId)){
                return url + "/h5/?t=" + spaceId + "&m=" + templateId + "&u=" + userId + "&s=" + shareCheckId + "&p=" + timestamp;
            } else {
                return url + "/h5/?t=" + spaceId + "&m=" + templateId + "&u=" + userId + "&s=" + shareCheckId + "&p=" + timestamp + "&sid=" + dataId;
            }
        }
        return "";
    }

    /**
     * Picks the ShareSDK platform from shareType; processShareInfo only calls this for wechat or
     * moments. isClientValid reports whether the WeChat client is installed, and sharing stops
     * with a toast when it is not. The listener is attached before share, so errors reported by
     * ShareSDK reach ShareActionListener.
     */
    private void shareWeChat(Object shareContent, String url, String shareType) {
        if(TextUtils.isEmpty(url)){
            ToastUtils.showToast("分享失败!");
            return;
        }
        String name = "";
        Platform platform = null;
        if("wechat".equals(shareType)){
            name = Wechat.NAME;
            platform = ShareSDK.getPlatform(name);
        } else if ("moments".equals(shareType)){
            name = WechatMoments.NAME;
            platform = ShareSDK.getPlatform(name);
        }
        if(platform != null && !platform.isClientValid()){
            ToastUtils.showToast("未安装微信！");
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // A null shareIcon is passed, so the image comes only from the icon entry in shareContent
        // or from the bundled logo.
        setSharePlatform(sp, shareContent, null, url, shareType);
        platform.setPlatformActionListener(new ShareActionListener());
        platform.share(sp);
    }

    /**
     * Sets up a web-page share. The text is the server's content, or the user's name followed by
     * an invitation sentence naming templateName. WeChat friends get the server title or a fixed
     * default title, while Moments uses the text itself as the title. The image is the attachment
     * URL of the icon when one exists; otherwise the bundled logo is decoded and sent as image
     * data.
     */
    private void setSharePlatform(Platform.ShareParams sp, Object shareContent, String shareIcon, String url, String shareType) {
        String shareTitle = getShareMapByKey(shareContent,"title");
        String name = UserSession.getUserInfo().getName();
        String shareContentStr = getShareMapByKey(shareContent,"content");
        String shareIconStr = getShareMapByKey(shareContent,"icon");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(shareContentStr)) {
            shareContentStr = StrUtils.toSafeString((Object) name) + "邀请您填写" + templateName;
        }
        sp.setText(shareContentStr);
        if ("wechat".equals(shareType)) {
            sp.setTitle(TextUtils.isEmpty(shareTitle) ? "en+智能财务" : shareTitle);
        } else if ("moments".equals(shareType)) {
            sp.setTitle(shareContentStr);
        }
        if(!TextUtils.isEmpty(shareIconStr)){
            shareIcon = AttachmentUtils.getAttachmentUrl(shareIconStr);
        }
        // An empty icon string is treated like null, so the bundled logo is used.
        if (shareIcon != null && !shareIcon.equalsIgnoreCase("")) {
            sp.setImageUrl(shareIcon);
        } else {
            Bitmap logoBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.en_szh_logo);
            sp.setImageData(logoBitmap);
        }
        sp.setUrl(url);
    }

    /**
     * Returns "" when map is null or not a Map. Otherwise it returns the value for key passed
     * through StrUtils.toSafeString.
     */
    public String getShareMapByKey(Object map, String key) {
        if(map != null && map instanceof Map){
            return StrUtils.toSafeString(((Map<String, Object>) map).get(key));
        }
        return "";
    }

    /**
     * 分享返回回调
     *
     */
    private class ShareActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        /**
         * Only errors give feedback. Completion and cancellation show nothing.
         */
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.showToast("分享失败！");
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }

    }

}
