/*
 * Displays the image messages of one conversation in a full-screen swipe pager, starting at the
 * image that was opened. initView reads the opened EnMessage, registers a download-status observer
 * and queries the session's image messages. The query result arrives in onImOperation, which
 * reverses the list, finds the opened message's index and builds the pager. Each page selection
 * aborts the previous download, finds that page's zoomable view, shows the original image or a
 * thumbnail and starts a download if needed. statusObserver completes or fails that download. A
 * long press offers forwarding, sharing to the company circle or saving a copy to local storage.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.im.core.listener.ImOperationListener;
import com.sylarel.enplus.ui.chat.im.core.constant.ImOperationType;
import com.sylarel.enplus.ui.chat.im.core.constant.ImResultCode;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.customview.BaseZoomableImageView;
import com.sylarel.enplus.ui.chat.ui.listener.ImageGestureListener;
import com.sylarel.enplus.ui.chat.ui.tools.AttachmentStore;
import com.sylarel.enplus.ui.chat.ui.tools.BitmapDecoder;
import com.sylarel.enplus.ui.chat.ui.tools.ImageUtil;
import com.sylarel.enplus.ui.chat.ui.tools.MessageTools;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.company_circle.activity.SendThemeActivity;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片
 */
public class MessagePictureActivity extends BaseActivity implements ImOperationListener {

    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";

    private static final String TAG = MessagePictureActivity.class.getSimpleName();

    /**
     * Starts as the opened message; requestOriImage replaces it with the message whose download is
     * pending, and statusObserver compares incoming updates against it.
     */
    private EnMessage message;

    private View loadingLayout;
    /**
     * The zoomable view of the page in focus, set by updateCurrentImageView and drawn into by
     * every thumbnail, original and failure path.
     */
    private BaseZoomableImageView image;
    /**
     * The pending attachment download; it is aborted on every page change and in onDestroy, so at
     * most one download runs.
     */
    private AbortableFuture downloadFuture;
    /**
     * Created in initView; onDownloadSuccess posts the full-size decode to it.
     */
    private Handler handler;
    private PagerAdapter adapter;
    private ViewPager imageViewPager;

    private List<EnMessage> imageMsgList = new ArrayList<>();

    private ImManager imManager;
    /**
     * Position of the opened message in imageMsgList; it stays 0 if no id matches.
     */
    private int firstDisplayImageIndex = 0;
    /**
     * Raised by onPageSelected and cleared by onPageScrolled once the scroll settles, so the page
     * work runs only after the swipe ends.
     */
    private boolean newPageSelected = false;

    public static void start(Context context, EnMessage message) {
        Intent intent = new Intent();
        // The message travels as a Serializable extra and is read back with getSerializableExtra
        // in initView.
        intent.putExtra(INTENT_EXTRA_IMAGE, message);
        intent.setClass(context, MessagePictureActivity.class);
        context.startActivity(intent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_message_picture);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The opened message is needed before queryImageMessages, which takes its session id and
        // type.
        message = (EnMessage) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        imManager = new ImManager(this);
        findViews();
        queryImageMessages();

        handler = new Handler();
        // Paired with registerObservers(false) in onDestroy.
        registerObservers(true);
    }

    // 查询当前会话的图片消息
    private void queryImageMessages() {
        // The anchor is an empty message in the same session with time 0; only its session
        // identifies where the query runs.
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionTypeEnum(), 0);
        imManager.getNimService().queryMessageListByType(MsgTypeEnum.image, anchor);
    }

    @Override
    public void onImOperation(ImResultCode resultCode, ImOperationType operationType, Object value) {
        if (operationType == ImOperationType.QUERY_MESSAGE_TYPE) {
            if (resultCode == ImResultCode.SUCCESS) {
                try {
                    imageMsgList.addAll(MessageTools.convertIMMessageToEnMessageList((List<IMMessage>) value));
                    Collections.reverse(imageMsgList); // 逆序
                    // The index must be known before the adapter is built, because instantiateItem
                    // and setCurrentItem both use firstDisplayImageIndex.
                    setDisplayIndex();
                    setViewPagerAdapter();
                } catch (Exception e) {
                }
            }
        }
    }

    private void setDisplayIndex() {
        // Linear scan that stops at the first id match; for example, if the opened message is the
        // fourth entry of five, the index becomes 3.
        for (int i = 0; i < imageMsgList.size(); i++) {
            EnMessage it = imageMsgList.get(i);
            if (compareObjects(message, it)) {
                firstDisplayImageIndex = i;
                break;
            }
        }
    }

    protected boolean compareObjects(EnMessage message, EnMessage it) {
        // Two messages count as the same image when their message id strings are equal.
        return message.getMsgid().equals(it.getMsgid());
    }

    private void findViews() {
        loadingLayout = findViewById(R.id.loading_layout);
        imageViewPager = findViewById(R.id.view_pager_image);
    }

    private void setViewPagerAdapter() {
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageMsgList == null ? 0 : imageMsgList.size();
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View view = (View) object;

                // 释放内存占用
                BaseZoomableImageView image = view.findViewById(R.id.watch_image_view);
                // Clears the zoomable view before removing the page so that a discarded page does
                // not keep its bitmap.
                image.clear();
                container.removeView(view);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ViewGroup tag = (ViewGroup) LayoutInflater.from(MessagePictureActivity.this).inflate(R.layout.item_message_picture, null);
                tag.setBackgroundColor(Color.BLACK);
                container.addView(tag);

                // The boxed position tag lets updateCurrentImageView find this page with
                // findViewWithTag.
                tag.setTag(position);
                if (position == firstDisplayImageIndex) {
                    // The opened page is handled when it is created, because the page-change
                    // listener is only attached after setCurrentItem, so the first display never
                    // reaches it.
                    onViewPagerSelected(position);
                }
                return tag;
            }

            /**
             * 新数据set到adapter中时，getItemPosition会被回调，根据返回值判断是否需要刷新界面。
             */
            @Override
            public int getItemPosition(Object object) {
                // 返回POSITION_NONE表示不存在，会调用destroyItem销毁当前页
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        imageViewPager.setAdapter(adapter);
        // Keeps two pages on each side alive, so up to five pages hold bitmaps at once.
        imageViewPager.setOffscreenPageLimit(2);
        imageViewPager.setCurrentItem(firstDisplayImageIndex);
        imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageSelected fires mid-swipe; waiting for a zero offset delays decoding and
                // downloading until the page has fully settled at that position.
                if (positionOffset == 0 && newPageSelected) {
                    newPageSelected = false;
                    onViewPagerSelected(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                newPageSelected = true;
            }
        });
    }

    private void onViewPagerSelected(final int position) {
        // 取消上次的下载
        if (downloadFuture != null) {
            downloadFuture.abort();
            downloadFuture = null;
        }

        // Sets the image field; if the page is not yet attached, the lookup retries on the next
        // animation frame.
        updateCurrentImageView(position);

        onImageViewFound(image);

        EnMessage message = imageMsgList.get(position);
        // Uses the selected page's message, not the field, so every swipe loads the image on
        // screen.
        requestOriImage(message);
    }

    // 页面尚未创建时延后到下一帧再查找
    protected void updateCurrentImageView(final int position) {
        // findViewWithTag compares with equals, so the Integer tag set in instantiateItem matches
        // this boxed position.
        View view = imageViewPager.findViewWithTag(position);
        if (view == null) {
            ViewCompat.postOnAnimation(imageViewPager, new Runnable() {
                @Override
                public void run() {
                    updateCurrentImageView(position);
                }
            });
        } else {
            image = view.findViewById(R.id.watch_image_view);
        }
    }

    private void requestOriImage(final EnMessage message) {
        Log.e(TAG, "requestOriImage: " + isOriginImageHasDownloaded(message));
        if (isOriginImageHasDownloaded(message)) {
            onDownloadSuccess(message);
        } else {
            onDownloadStart(message);
            // Updating the field lets statusObserver's isTheSame check match status events for
            // this download.
            this.message = message;
            downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message.getImMessage(), false);// 自行处理附件下载
        }
    }

    private boolean isOriginImageHasDownloaded(EnMessage message) {
        LogUtils.logInfo(TAG, "isOriginImageHasDownloaded: " + message.getPath());
        LogUtils.logInfo(TAG, "getAttachStatusEnum: " + (message.getAttachStatusEnum() == AttachStatusEnum.transferred));
        LogUtils.logInfo(TAG, "EnMessage: " + message);
        // Both are required: a transferred status with an empty path still counts as not
        // downloaded.
        return message.getAttachStatusEnum() == AttachStatusEnum.transferred && !TextUtils.isEmpty(message.getPath());
    }

    private void setThumbnail(EnMessage message) {
        String path, thumbPath;
        //若是im的消息。尝试取imAttachment中的路径
        if (message.isHasIMMessage()) {
            thumbPath = ((ImageAttachment) message.getImMessage().getAttachment()).getThumbPath();
            path = ((ImageAttachment) message.getImMessage().getAttachment()).getPath();
        } else {
            thumbPath = message.getThumbPath();
            path = message.getPath();
        }
        Bitmap thumbBitmap = null;

        // 优先用缩略图，没有则用原图路径
        if (!TextUtils.isEmpty(thumbPath)) {
            thumbBitmap = ImageUtil.rotateBitmapInNeeded(thumbPath, BitmapDecoder.decodeSampledForDisplay(thumbPath));
        } else if (!TextUtils.isEmpty(path)) {
            thumbBitmap = ImageUtil.rotateBitmapInNeeded(path, BitmapDecoder.decodeSampledForDisplay(path));
        }
        if (thumbBitmap != null) {
            image.setImageBitmap(thumbBitmap);
            // onDownloadStart sets the loading layout again right after this, based on whether the
            // original path is empty.
            this.loadingLayout.setVisibility(View.GONE);
        } else {
            image.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnLoading()));
            this.loadingLayout.setVisibility(View.GONE);
        }
    }

    private void setImageView(EnMessage message) {
        String path = message.getPath();
        if (TextUtils.isEmpty(path)) {
            image.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnLoading()));
        } else {
            Bitmap bitmap = BitmapDecoder.decodeSampledForDisplay(path, false);
            // Decoding happens first, then rotation; a null from either leads to the error toast
            // and the failure image.
            bitmap = ImageUtil.rotateBitmapInNeeded(path, bitmap);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                showToast("获取图片出错");
                image.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
            }
        }
    }

    /**
     * **************************** IM ********************************
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }

    /**
     * Receives status changes for all messages; only the one matching the pending download is
     * acted on.
     */
    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            EnMessage enMessage = new EnMessage(message);
            if (MessagePictureActivity.this.message.isTheSame(enMessage)) {
                // Status events can arrive after the activity is gone, when the views must not be
                // touched.
                if (isDestroyed()) {
                    return;
                }

                if (isOriginImageHasDownloaded(enMessage)) {
                    // 下载完成通知
                    onDownloadSuccess(enMessage);
                } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                    onDownloadFailed();
                }
            }
        }
    };

    private void onDownloadStart(EnMessage message) {
        setThumbnail(message);
        // The spinner stays visible only while there is no local original path to show.
        loadingLayout.setVisibility(TextUtils.isEmpty(message.getPath()) ? View.VISIBLE : View.GONE);
    }

    private void onDownloadSuccess(final EnMessage message) {
        loadingLayout.setVisibility(View.GONE);
        // The decode is posted to the handler, so setImageView runs in a later pass of the loop of
        // the thread that created it in initView.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setImageView(message);
            }
        });
    }

    private void onDownloadFailed() {
        loadingLayout.setVisibility(View.GONE);
        image.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
        showToast("图片下载失败");
    }

    /**
     * Both the failure and loading images resolve to the same drawable.
     */
    private int getImageResOnFailed() {
        return R.mipmap.default_no_picture;
    }

    private int getImageResOnLoading() {
        return R.mipmap.default_no_picture;
    }

    /**
     * 设置监听
     */
    protected void onImageViewFound(BaseZoomableImageView image) {
        // Replaces the listener each time a page is selected, so gestures act on the page in
        // focus.
        image.setImageGestureListener(new ImageGestureListener() {
            @Override
            public void onImageGestureSingleTapConfirmed() {//单击
                onImageViewTouched();
            }

            @Override
            public void onImageGestureLongPress() {//长按
                showWatchPictureAction();
            }

            @Override
            public void onImageGestureFlingDown() {//下拉
                // Swiping down closes the viewer, just as a single tap does through
                // onImageViewTouched.
                finish();
            }
        });
    }

    protected void onImageViewTouched() {
        finish();
    }

    /**
     * **************************** 菜单弹出操作 ********************************
     */

    protected void showWatchPictureAction() {
        showBigImageDialog();
    }

    /**
     * *********************** 保存大图  **********************
     */
    public String savePicture(boolean showResult) {
        // Returns the saved file's path, or the picture_save_fail string, which callers compare
        // against to detect failure; showResult only controls the toasts.
        String path = null;
        // The source, name and ext come from the page currently shown.
        EnMessage enMessage = message;
        int index = imageViewPager.getCurrentItem();
        if (index >= 0 && index < imageMsgList.size()) {
            enMessage = imageMsgList.get(index);
            path = enMessage.getPath();
        }
        if (TextUtils.isEmpty(path)) {
            if (showResult) {
                showToast("图片保存失败");
            }
            return getString(R.string.picture_save_fail);
        }

        //照片储存的文件
        String name = enMessage.getAttachValue("name");
        if (TextUtils.isEmpty(name)) {
            name = "" + System.currentTimeMillis();
        }
        String ext = enMessage.getAttachValue("ext");
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        String displayName = name + "." + ext;
        String pickDir = AppConfig.STORAGE_DIR + "im/";
        String destPath = pickDir + displayName;
        // Rejects names that resolve outside the folder; for example, a name of "../x" gives
        // "im/../x.jpg", whose canonical path lies outside "im/".
        if (!isInsideDir(pickDir, destPath)) {
            if (showResult) {
                showToast("图片保存失败");
            }
            return getString(R.string.picture_save_fail);
        }

        long size = AttachmentStore.copy(path, destPath);
        // A return of -1 marks a failed copy; any other value is the copied size.
        if (size != -1) {// 成功
            try {
                //更新媒体数据库
                ContentValues values = new ContentValues(2);
                // Every copy is recorded in the media database as image/jpeg, whatever ext was
                // used for the file name.
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, destPath);
                getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (showResult) {
                    showToast("图片已保存到手机");
                }
            } catch (Exception e) {
                // A failed media insert only changes the toast; the file was copied, so destPath
                // is still returned.
                if (showResult) showToast("图片保存失败");
            }
        } else {
            if (showResult) showToast("图片保存失败");
        }
        // On success this returns destPath; on copy failure, the failure text.
        return size != -1 ? destPath : getString(R.string.picture_save_fail);
    }

    private static boolean isInsideDir(String dir, String path) {
        try {
            // The trailing separator stops a sibling such as "im2/x.jpg" from matching the "im"
            // prefix.
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private EnMessage currentMessage() {
        int index = imageViewPager.getCurrentItem();
        // Falls back to the opened message when the pager index is out of range, for example while
        // the list is still empty.
        return index >= 0 && index < imageMsgList.size() ? imageMsgList.get(index) : message;
    }

    /**************************图片转发事件*************************************/
    private void showBigImageDialog() {
        // Options by index: 0 sends to a friend, 1 shares to the company circle, 2 saves the
        // picture.
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this, "发送给朋友","共享至公司圈","保存图片");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int i, String s) {
                switch (i) {
                    case 0:{
                        String path = currentMessage().getPath();
                        // Paths under "/storage/emulated" are passed as-is. Others are first
                        // copied by savePicture, which returns the copy's path or the failure
                        // text.
                        if(path == null || path.contains("/storage/emulated")){
                        }else {
                            path = savePicture(false);
                            // break leaves the switch, so no contact picker opens for a failed
                            // copy.
                            if (getString(R.string.picture_save_fail).equals(path)) {
                                showToast("图片保存失败");
                                break;
                            }
                        }

                        SelectPersonOptions options = new SelectPersonOptions.Builder().setTitle("选择联系人").isDisplayMobile(true)
                                .setParams(path)
                                .setSelectType(SelectPersonType.SELECT_SHARE_BIG_IMG).isShowPost(true).isShowExitContacts(true)
                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId()).build();
                        ContactsActivity.start(MessagePictureActivity.this,options);
                    }break;
                    case 1:{
                        String path = currentMessage().getPath();
                        if(path == null || path.contains("/storage/emulated")){
                        }else {
                            path = savePicture(false);
                            if (getString(R.string.picture_save_fail).equals(path)) {
                                showToast("图片保存失败");
                                break;
                            }
                        }

                        ArrayList<String> paths = new ArrayList<String>();
                        // The share screen receives a one-element list under the key "data".
                        paths.add(path);
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("data",paths);
                        goActivity(SendThemeActivity.class,intent);
                    }break;
                    case 2:{
                        // Only this option shows the save result toasts; options 0 and 1 call
                        // savePicture silently.
                        savePicture(true);
                    }
                }
            }

        });
        singleSelectDialog.show();
        singleSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

    }
    @Override
    protected void onDestroy() {
        // Unregisters first so that no status event reaches views that are being torn down.
        registerObservers(false);
        imageViewPager.setAdapter(null);
        if (downloadFuture != null) {
            // Aborting stops a download started for a page that is no longer shown.
            downloadFuture.abort();
            downloadFuture = null;
        }
        super.onDestroy();
    }
}
