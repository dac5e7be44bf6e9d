/*
 * Full-screen dialog that shows images in an ImageWatcher pager and, for chat image messages,
 * draws a local thumbnail into the page's ImageView, then the full image once the IM attachment
 * has downloaded. Callers let onCreate run, then call showImages and optionally setMessage
 * followed by setMessages; page swipes come back through onPageScrollAction into showMessage. A
 * message-status observer, registered between onStart and onStop, reloads the image or shows a
 * failure when the current message's download changes. Long-press in chat mode offers sharing to a
 * contact, posting to the company circle, or saving to external storage through Glide. showCropper
 * instead swaps the content for a crop screen, and delete clicks pass through SingleClickAspect
 * before reaching handleClick.
 */
package com.sylarel.enplus.ui.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.edmodo.cropper.CropImageView;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.tools.BitmapDecoder;
import com.sylarel.enplus.ui.chat.ui.tools.ImageUtil;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.common.customview.bigimg.ImageWatcher;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.company_circle.activity.SendThemeActivity;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 大图预览界面
 */
public class PreviewBigImageUI extends Dialog implements View.OnClickListener, ImageWatcher.CurrentIdxListener, ImageWatcher.OnPageScrollListener, ImageWatcher.OnPictureExitListener, ImageWatcher.OnPictureLongPressListener {
    /** The onClick join point, shared by every click. */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Builds the static join-point description of onClick(View) once for the class, so each
        // click only has to add its own target and argument.
        Factory factory = new Factory("PreviewBigImageUI.java", PreviewBigImageUI.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.activity.PreviewBigImageUI", "android.view.View", "view", "", "void"), 504);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked ones included, leaves
        // without onClick declaring it; the RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }


    /**
     * Message list behind the pages when browsing chat images; null when only showImages is used.
     * onPageScrollAction indexes it by the watcher's page position, so it must line up with the
     * image list given to showImages.
     */
    private List<EnMessage> messages;
    /**
     * Message whose attachment is on screen; the status observer compares events against it, and
     * findCurrentIndex uses it to pick the starting page. showMessage reassigns it only when it
     * starts a download.
     */
    protected EnMessage currentMessage;
    private ImageWatcher imageWatcher;// 大图预览控件
    private Context context;
    private ImageView deleteImage;// 删除图片按钮
    private LinearLayout deleteLayout; // 删除图片的根布局
    private TextView numberText;// 显示预览第几张图片
    private FrameLayout contentLayout;
    /**
     * Stays at its previous value, 0 on a fresh dialog, when findCurrentIndex finds no matching
     * message.
     */
    private int currentIndex = 0;   // 当前预览大图的索引
    private boolean deleteHidden = true;// 删除图片按钮默认隐藏
    private boolean chatMode;// 聊天模式，长按图片弹出选项
    private LoadDialog loadDialog;
    /**
     * Handle of the last attachment download started by showMessage; each new download replaces
     * it.
     */
    private AbortableFuture downloadFuture;
    /**
     * Every thumbnail, full image or error bitmap is drawn into this view, so showImages or a page
     * swipe must set it before any message is shown.
     */
    private ImageView currentImageView;
    /**
     * Created in onCreate on the creating thread's looper; postLoadImage queues decodes on it.
     */
    private Handler handler;
    /**
     * Registered and unregistered by observeStatus from onStart and onStop, so events only arrive
     * while the dialog is started.
     */
    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            handleMessageEvent(message);
        }

        public void handleMessageEvent(IMMessage message) {
            // Wraps the raw IM message so it can be compared with currentMessage and checked by
            // isDownloaded.
            EnMessage submessage= new EnMessage(message);
            // Events for other messages are ignored. A transferred attachment with a local path
            // loads the full image, a fail status shows the error image, and any other status
            // leaves the thumbnail in place.
            if (currentMessage != null && currentMessage.isTheSame(submessage)) {
                if (isDownloaded(submessage)) {
                    postLoadImage(submessage);
                }else {
                    if(message.getAttachStatus() == AttachStatusEnum.fail) {
                        showLoadFailed();
                    }
                }
            }
        }
    };

    public PreviewBigImageUI(@NonNull Context context) {
        // The context is kept for the loading dialog, Glide requests and starting share
        // activities.
        super(context, R.style.bigImgdialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_big_layout, null);
        contentLayout = view.findViewById(R.id.im_content);
        imageWatcher = (ImageWatcher) view.findViewById(R.id.v_image_watcher);
        deleteImage = view.findViewById(R.id.preview_image_delete_iv);
        deleteLayout = view.findViewById(R.id.preview_image_delete_layout);
        numberText = view.findViewById(R.id.preview_image_num_tv);
        deleteImage.setOnClickListener(this);
        loadDialog = new LoadDialog(context);
        // Views exist only after onCreate, so setChat, setOnlySave, setDeleteVisible and
        // showImages all depend on this having run.
        initWatcher();

        handler = new Handler();

        // Sized to the full screen width and height because the view was inflated without a parent
        // and carries no layout params of its own.
        setContentView(view, new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        observeStatus(true);
    }

    @Override
    protected void onStop() {
        observeStatus(false);
        super.onStop();
    }

    /**
     * 显示图片预览
     * @param target   查看的图片控件
     * @param images   用于查看的全部图片数据
     * @param datas    图片地址
     */
    public void showImages(ImageView target, List<ImageView> images, List<String> datas) {
        // Stored before the watcher takes over, so loaders and the status observer draw into the
        // tapped image's view.
        currentImageView = target;
        imageWatcher.show(target, images, datas);

    }

    public void setMessage(EnMessage message) {
        currentMessage = message;
    }

    public void setMessages(List<EnMessage> messages) {
        this.messages = messages;

        // setMessage must have been called first, since findCurrentIndex reads currentMessage's
        // id; the list must be non-empty, or get throws.
        findCurrentIndex();

        showMessage(messages.get(currentIndex));
    }


    public void setChat(boolean isChat) {
        chatMode = isChat;
        imageWatcher.setChat(isChat);
    }


    public void setOnlySave(boolean onlySave) {
        imageWatcher.setOnlySave(onlySave);
    }


    /**
     * 初始化imageWatcher
     */
    private void initWatcher() {
        imageWatcher.setErrorImageRes(R.mipmap.default_no_picture);
        // 长按图片保存
        imageWatcher.setOnPictureLongPressListener(this);
        // 图片退出回调
        imageWatcher.setOnPictureExitListener(this);
        // 图片滑动回调
        imageWatcher.setOnPageScrollListener(this);
        imageWatcher.setCurrentIdxListener(this);

        imageWatcher.setData(context,false);
    }

    @Override
    public void onPictureLongPress(ImageView v, final String url, int pos) {
        // Outside chat mode a long-press is ignored and no options dialog appears.
        if (chatMode)
            showOptionsDialog(url);
    }

    @Override
    public void onExitPictureAction() {
        this.dismiss();
    }

    /**
     * 显示发给朋友 共享到公司圈 保存图片
     * @param path 图片路径
     */
    private void showOptionsDialog(final String path) {
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(context, "发送给朋友",
                "共享至公司圈", "保存图片");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String item) {
                // Positions follow the option order given to SingleSelectDialog: 0 sends to a
                // friend, 1 shares to the company circle, 2 saves.
                switch (position) {
                    case 0: //发送给朋友
                        // Opens the contact picker in big-image share mode with the image path as
                        // its parameter and the signed-in user's id as the filter.
                        SelectPersonOptions personOptions = new SelectPersonOptions.Builder()
                                .setTitle("选择联系人")
                                .isDisplayMobile(true)
                                .setParams(path)
                                .setSelectType(SelectPersonType.SELECT_SHARE_BIG_IMG)
                                .isShowPost(true)
                                .isShowExitContacts(true)
                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                                .build();
                        ContactsActivity.start(context, personOptions);
                        break;
                    case 1: // 共享至公司圈
                        // SendThemeActivity receives the single path as a one-item string list
                        // under the "data" extra.
                        ArrayList<String> list = new ArrayList<>();
                        list.add(path);
                        Intent intent = new Intent();
                        intent.setClass(context, SendThemeActivity.class);
                        intent.putStringArrayListExtra("data", list);
                        context.startActivity(intent);
                        break;
                    case 2: //保存图片
                        // A path that already names an existing local file is treated as saved and
                        // not copied; anything else, such as a server-relative path, goes through
                        // saveImage.
                        if(new File(path).exists()){
                            ToastUtils.show("图片已保存");
                        }else {
                            saveImage(true,path);
                        }
                        break;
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

    /**
     * 保存图片到本地
     *
     * @param showTip  是否提示保存结果
     * @param imageUrl 图片路径或网络地址
     */
    public String saveImage(boolean showTip, String imageUrl) {
        // Images go into a fixed folder under the external storage root, created on first use with
        // mkdir, which makes only the last directory level.
        String saveImgDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"SylarelSignImg";// 缓存路径
        File file = new File(saveImgDir);
        if (!file.exists()) {
            file.mkdir();
        }
        // The file name comes from the URL through FileCodeUtils, so when that name already exists
        // the method returns below without any download.
        final String fileName = FileCodeUtils.encode(imageUrl) + ".jpg";
        final File target = new File(file, fileName);
        // Returns the existing file's path at once; the toast appears only when showTip is set.
        if (target.exists()) {
            if (showTip) {
                ToastUtils.show("图片已存在");
            }
            return target.getAbsolutePath();
        } else {
            String path = imageUrl;
            // Anything not containing "http" is treated as a server-relative path and prefixed
            // with the user's attachment base URL; for example "img/a.png" becomes that base
            // followed by "img/a.png".
            if (path != null && !path.contains("http")) {
                path = UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + path;
            }
            loadDialog.showDialog("正在保存...");
            String finalPath = path;
            // Glide loads asynchronously, so this method returns target's path before the file is
            // written, and callers cannot expect it to exist yet.
            Glide.with(context)
                    .asBitmap()
                    .load(finalPath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            try {
                                FileOutputStream out = new FileOutputStream(target);
                                // Always writes a JPEG at quality 100, whatever the source format;
                                // the returned flag tells whether the write succeeded.
                                boolean compress = resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                                if (compress) {
                                    // Only a successful compress registers the file with the media
                                    // store and broadcasts a scan so gallery apps see it.
                                    MediaStore.Images.Media.insertImage(context.getContentResolver(), target.getAbsolutePath(), fileName, null);

                                    Uri uri = Uri.fromFile(target);
                                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                    if (showTip) {
                                        ToastUtils.show("保存成功");
                                    }
                                } else {
                                    if (showTip) {
                                        ToastUtils.show("保存失败");
                                    }

                                }
                            } catch (IOException e) {
                                if (showTip) {
                                    ToastUtils.show("保存失败");
                                }
                                e.printStackTrace();
                            }
                            // The progress dialog is closed after every outcome here and in
                            // onLoadFailed, which shows no toast.
                            if (loadDialog != null && loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (loadDialog != null && loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                        }
                    });
        }
        return target.getAbsolutePath();
    }


    private void findCurrentIndex() {
        // Linear search by message id; the first match wins and the loop stops there.
        for (int i = 0; i < messages.size(); i++) {
            EnMessage message = messages.get(i);

            if (isSameMessage(currentMessage, message)) {
                currentIndex = i;
                break;
            }
        }
    }

    protected boolean isSameMessage(EnMessage from, EnMessage to) {
        // Compares message ids only; from must be non-null, which is why currentMessage has to be
        // set before setMessages.
        return from.getMsgid().equals(to.getMsgid());
    }

    private void showMessage(EnMessage message) {
        // An attachment that is already downloaded goes straight to the full image, without
        // updating currentMessage or starting a download.
        if (isDownloaded(message)) {
            postLoadImage(message);

            return;
        }

        // Otherwise the thumbnail is drawn first, and currentMessage is switched so the status
        // observer recognises this message's download events.
        showPreview(message);

        currentMessage = message;

        downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message.getImMessage(), false);
    }

    private boolean isDownloaded(EnMessage message) {
        // Both conditions are required: a transferred status with no local path still counts as
        // not downloaded.
        return message.getAttachStatusEnum() == AttachStatusEnum.transferred && !TextUtils.isEmpty(message.getPath());
    }

    private void loadThumbnail(EnMessage msg) {
        String path="";
        String orgpath="";
        // IM-backed messages read their paths from the SDK's image attachment; others use the
        // paths stored on the EnMessage.
        if(msg.isHasIMMessage()){
            path = ((ImageAttachment) msg.getImMessage().getAttachment()).getThumbPath();
            orgpath=((ImageAttachment) msg.getImMessage().getAttachment()).getPath();
        }else {
            path=msg.getThumbPath();
            orgpath=msg.getPath();
        }


        Bitmap useBitmap = null;// 获取本地的缩略图
        // Prefers the thumbnail, falls back to the original image, and draws the default picture
        // only when neither path is set or decoding returns null.
        if (!TextUtils.isEmpty(path)) {
            useBitmap = ImageUtil.rotateBitmapInNeeded(path, BitmapDecoder.decodeSampledForDisplay(path));
        } else if (!TextUtils.isEmpty(orgpath)) { // 没有缩略图时使用原图
            useBitmap = ImageUtil.rotateBitmapInNeeded(orgpath, BitmapDecoder.decodeSampledForDisplay(orgpath));
        }

        if (useBitmap != null) {
            currentImageView.setImageBitmap(useBitmap);
        } else {
            currentImageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getDefaultImageRes()));
        }
    }

    /**
     * 加载本地图片 im_message
     */
    private void loadImage(EnMessage msg) {
        String path = msg.getPath();

        if (TextUtils.isEmpty(path)) { // 本地图片不存在，显示默认背景图
            currentImageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getDefaultImageRes()));
        } else { // 获取本地的大图
            // Unlike loadThumbnail, a decode failure here is reported with a toast and the error
            // image.
            Bitmap useBitmap = ImageUtil.rotateBitmapInNeeded(path, BitmapDecoder.decodeSampledForDisplay(path, false));
            if (useBitmap != null) {
                currentImageView.setImageBitmap(useBitmap);
            } else {
                ToastUtils.show("获取图片出错");
                currentImageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getErrorImageRes()));
            }
        }
    }

    /**
     * 监听图片状态变化
     */
    private void observeStatus(boolean register) {
        // The same observer object is passed both times, so the unregister call matches the
        // earlier register.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }


    private void showPreview(EnMessage msg) {
        loadThumbnail(msg);
    }

    private void postLoadImage(final EnMessage msg) {
        // Defers the decode to the handler's looper instead of running it inside the caller; the
        // handler exists only after onCreate.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadImage(msg);
            }
        });
    }

    private void showLoadFailed() {
        currentImageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getErrorImageRes()));
        ToastUtils.show("图片下载失败");
    }

    /**
     * 图片滑动回调---ImageWatcher对外接口
     * @param position 当前预览图片的位置
     * @param imageView   此时正在预览大图的控件
     */
    @Override
    public void onPageScrollAction(int position,ImageView imageView) {
        // The view is swapped before showMessage so its loaders draw into the new page, not the
        // previous one.
        currentImageView=imageView;
        // Without a message list, a swipe only changes the view reference.
        if (messages != null)
            showMessage(messages.get(position));
    }

    /**
     * 点击按键回调
     */
    @Override
    public void onBackPressed() {
        // While the watcher is showing, back exits the watcher instead of closing the dialog.
        if (imageWatcher.getVisibility() == View.VISIBLE) {
            imageWatcher.exitImageWatcher();
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 点击回调处理区域
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        // Each click builds a join point from the shared static part and wraps this dialog, the
        // view and that join point in a closure handed to SingleClickAspect.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new PreviewBigImageClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect throws leaves unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs the click body once SingleClickAspect lets the click through.
     */
    static final void onClickAroundBody(PreviewBigImageUI target, View v, JoinPoint joinPoint) {
        // Forwards to the instance method handleClick, with the dialog passed in as target.
        target.handleClick(v);
    }

    private void handleClick(View v) {
        // Only the delete button is handled; getDeletedImages later reads the watcher's deleted
        // list.
        switch (v.getId()) {
            // 删除当前图片
            case R.id.preview_image_delete_iv:
                if (null != imageWatcher) {
                    imageWatcher.delectCurrentImg();
                }
                break;
        }
    }

    public void setDeleteVisible(boolean deleteBtnHidden) {
        // The flag means hidden: true sets GONE and false shows the delete layout; onCreate must
        // have run first.
        this.deleteHidden = deleteBtnHidden;
        deleteLayout.setVisibility(deleteHidden?View.GONE:View.VISIBLE);
    }

    /**
     * 获取所有删除的图片索引数据
     *
     * @return 删除的图片索引，预览控件不存在时为null
     */
    public List<Integer> getDeletedImages() {
        // Null before onCreate has created the watcher.
        return imageWatcher != null ? imageWatcher.getDeleImgList() : null;
    }

    /**
     * 当前预览索引图片
     */
    @Override
    public void currentIdxAction(String previewImageText) {
        // The text is updated but kept hidden; currentIdxShow controls its visibility separately.
        numberText.setText(previewImageText);
        numberText.setVisibility(View.GONE);
    }

    /**
     * 显示预览图片中的索引数字
     *
     * @param isShow false 隐藏 true 显示
     */
    @Override
    public void currentIdxShow(boolean isShow) {
        numberText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * The context parameter, used for inflation and Glide, shadows the field. Every child of
     * contentLayout is removed, so the crop screen replaces the preview entirely.
     */
    public void showCropper(Context context, String input, final CropCallback callback){

        ViewGroup viewGroup= (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_cut_pict,null);
        contentLayout.removeAllViews();
        contentLayout.addView(viewGroup);

        final CropImageView cropImageView = viewGroup.findViewById(R.id.choose_crop_view);

        View cropDone =  viewGroup.findViewById(R.id.ocr_edite_discern);
        View cropCancel = viewGroup.findViewById(R.id.title_back_iv);

        // Loaded asynchronously; the crop view stays empty until Glide delivers the bitmap.
        Glide.with(context).asBitmap().load(input)
                .into(new SimpleTarget<Bitmap>(){

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Glide decodes the input straight to a bitmap.
                        cropImageView.setImageBitmap(bitmap);
                    }
                });

        cropDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives a bitmap only when both the callback and the crop are
                // non-null; the dialog is dismissed either way.
                Bitmap cropped = cropImageView.getCroppedImage();
                if(callback!=null){
                    if(cropped!=null)
                        callback.onCropped(cropped);
                }
                PreviewBigImageUI.this.dismiss();
            }
        });

        // Cancelling dismisses the dialog without calling the callback.
        cropCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewBigImageUI.this.dismiss();
            }
        });


    }


    private int getDefaultImageRes() {
        return R.mipmap.default_no_picture;
    }

    /**
     * Returns the same drawable as getDefaultImageRes, so missing and failed images look
     * identical.
     */
    private int getErrorImageRes() {
        return R.mipmap.default_no_picture;
    }

    /**
     * Receives the cropped bitmap from showCropper's done button; it is not called on cancel or
     * when the crop is null.
     */
    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }
}
