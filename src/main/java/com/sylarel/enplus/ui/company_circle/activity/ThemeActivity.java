/*
 * Shows one company-circle theme in detail, loaded from the server by the id passed through start,
 * and lets the user like it, comment, reply, delete their own comments, delete the theme and
 * confirm receipt. initData fetches the theme into the theme field, and bindTheme fills the views
 * from it. Every later action reads theme or the comment list held by commentListView. After each
 * successful server call the activity posts RefreshThemeListEvent and patches the local views
 * instead of reloading. A global layout listener infers whether the soft keyboard is showing and
 * shows or hides the comment input bar to match. replyType and replyPosition, set when input
 * starts, decide whether submitted text becomes a comment or a reply and which comment it targets.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RefreshThemeListEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.company_circle.adapter.ThemeAttachmentAdapter;
import com.sylarel.enplus.ui.company_circle.bean.LikeListBean;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean;
import com.sylarel.enplus.ui.company_circle.bean.ThemeData;
import com.sylarel.enplus.ui.company_circle.utils.TimeFormatter;
import com.sylarel.enplus.ui.company_circle.widget.ClickShowMoreLayout;
import com.sylarel.enplus.ui.company_circle.widget.SnsPopupWindow;
import com.sylarel.enplus.ui.company_circle.widget.UserNameTextView;
import com.sylarel.enplus.ui.company_circle.widget.comment.CommentView;
import com.sylarel.enplus.ui.company_circle.widget.image.ForegroundImageView;
import com.sylarel.enplus.ui.company_circle.widget.image.MultiImageView;
import com.sylarel.enplus.ui.company_circle.widget.praise.PraiseView;
import com.sylarel.enplus.ui.main.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主题详情
 *
 */
public class ThemeActivity extends BaseActivity implements TextView.OnEditorActionListener
        , SnsPopupWindow.SnsOptionListener, CommentView.CommentClickListener
        , CommentView.CommentLongClickListener, MultiImageView.ItemClickListener {

    /**
     * Launches the screen with the two extras that readIntentExtras reads back under the same
     * keys. When isReceipt is true, initView adds a title-bar action that confirms receipt of the
     * theme.
     */
    public static void start(Context context, String themeId, boolean isReceipt) {
        Intent intent = new Intent(context, ThemeActivity.class);
        intent.putExtra("themeId", themeId);
        intent.putExtra("isReceipt", isReceipt);
        context.startActivity(intent);
    }

    @BindView(R.id.theme_container_sv)
    ScrollView containerSv;
    @BindView(R.id.theme_container_layout)
    LinearLayout containerLayout;
    @BindView(R.id.theme_author_head_portrait_iv)
    ForegroundImageView headPortraitIv;
    @BindView(R.id.theme_author_name_tv)
    UserNameTextView nameTv;
    @BindView(R.id.theme_time_tv)
    TextView timeTv;
    @BindView(R.id.theme_delete_tv)
    TextView deleteTv;
    @BindView(R.id.theme_content_layout)
    ClickShowMoreLayout contentLayout;
    @BindView(R.id.theme_multi_img_view)
    MultiImageView multiImgView;
    @BindView(R.id.theme_attachment_rv)
    RecyclerView themeAttachmentRv;
    @BindView(R.id.theme_receipt_count_tv)
    TextView receiptCountTv;
    @BindView(R.id.theme_like_list_view)
    PraiseView likeListView;
    @BindView(R.id.theme_comment_list_view)
    CommentView commentListView;
    @BindView(R.id.theme_add_comment_iv)
    ImageView addCommentIv;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.input_et)
    EditText inputEt;

    /**
     * Like/comment menu opened from addCommentIv. Its count text mirrors the user's like state,
     * "取消" when liked and "赞" otherwise, and bindTheme and toggleLike keep it in step.
     */
    private SnsPopupWindow popupWindow;
    private String themeId;
    /**
     * Set only when the load succeeds. The click handlers and send methods dereference it, so they
     * assume initData has already delivered a theme.
     */
    private ThemeBean theme;
    private boolean isReceipt;
    /**
     * True when the theme's author equals the signed-in user's id. It only decides whether the
     * delete view is hidden.
     */
    private boolean isOwner;
    /**
     * Set by showCommentInput and startReply. onEditorAction sends a comment only for "000"; any
     * other value, including null, goes to sendReply.
     */
    private String replyType;   // 回复类型:000 评论主题;001 回复评论

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the content view is set, because initView reads isReceipt and
        // initData reads themeId.
        readIntentExtras();
        setContentViewId(R.layout.activity_theme);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        themeId = intent.getStringExtra("themeId");
        isReceipt = intent.getBooleanExtra("isReceipt", false);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("详情");
        // The receipt action exists only when the screen was opened for a receipt. confirmReceipt
        // hides it again after a successful call so it cannot be sent twice.
        if (isReceipt) {
            titlebar.setAction1("a00_01_yc_hz", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmReceipt();
                }
            });
        }
        multiImgView.setOnItemClickListener(this);
        popupWindow = new SnsPopupWindow(this);
        popupWindow.setListener(this);
        inputEt.setOnEditorActionListener(this);
        registerKeyboardListener();
    }

    /**
     * When the soft keyboard opens, the decor view's visible frame shrinks. The gap between the
     * root height and the visible bottom therefore serves as the keyboard test. The listener runs
     * on every layout pass, so the input bar follows the keyboard both ways without explicit show
     * or hide calls elsewhere.
     */
    private void registerKeyboardListener() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取当前页面窗口的显示范围
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                int heightDifference = screenHeight - rect.bottom;
                // Gaps of 200 px or more count as a keyboard; smaller gaps, such as a navigation
                // bar, do not. For example, a root height of 1920 with rect.bottom at 1100 gives
                // 820, so the bar is shown. With rect.bottom at 1800 the gap is 120, so the bar is
                // hidden.
                boolean isKeyboardShowing = heightDifference >= 200;
                if (!isKeyboardShowing) {
                    inputEt.clearFocus();
                    inputLayout.setVisibility(View.GONE);
                } else {
                    inputLayout.setVisibility(View.VISIBLE);
                    inputEt.requestFocus();
                    // Scrolling to the full content height keeps the bottom of the theme, where
                    // the comments are, in view above the keyboard.
                    containerSv.scrollTo(0, containerLayout.getHeight());
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while the input bar is visible hides the keyboard, and the layout listener
        // then hides the bar. The event is still passed on, so the touched view reacts as well.
        if (inputLayout.isShown()) {
            KeyboardUtil.hideSoftInput(this, inputLayout);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initData() {
        super.initData();
        loadDialog.show();
        // Requests the theme list restricted to themeId; only the first returned record is used.
        ApiManager.getSearchService().getThemeList(1, 1, "001", null, themeId)
                .compose(new BaseDataTransformer<ThemeData>())
                .subscribe(getSubscriber(new ApiCallback<ThemeData>() {
                    @Override
                    public void onSuccess(ThemeData data) {
                        onThemeLoaded(data);
                    }

                    @Override
                    public void onError(int errcode, Throwable e) {
                        // On an error or failure the whole content area is hidden, and no no-data
                        // view is set here.
                        containerSv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed(int errcode, String errmsg) {
                        containerSv.setVisibility(View.GONE);
                    }

                    public void onThemeLoaded(ThemeData data) {
                        // A null body switches to the no-data state instead of binding.
                        if (data == null) {
                            containerSv.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                            return;
                        }
                        containerSv.setVisibility(View.VISIBLE);
                        dataErrorView.hide();
                        // Assumes the response holds at least one record; an empty records list
                        // would throw here.
                        theme = data.getRecords().get(0);
                        bindTheme();
                    }
                }, 2, true));
    }

    /**
     * 确认阅读
     */
    private void confirmReceipt() {
        loadDialog.show();
        // On success, the list screen is told to refresh, a success prompt is shown and the
        // title-bar action is removed. Errors leave the action in place.
        ApiManager.getSearchService().receiptTheme(themeId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        RxBus.getInstance().post(new RefreshThemeListEvent());
                        promptDialog.success();
                        titlebar.goneAction1();
                    }

                    @Override
                    public void onError(int errcode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errcode, String errmsg) {

                    }
                }));
    }

    /**
     * Fills every view from theme once the load succeeds. Sections without data are set GONE or
     * INVISIBLE rather than left empty, and the like and comment views get their data before their
     * visibility is decided.
     */
    private void bindTheme() {
        // 判断是否为本人
        if (theme.getAuthor().equals(UserSession.getUserInfo().getUserId())) {
            isOwner = true;
        } else {
            isOwner = false;
        }
        // 头像
        String url = theme.getUrl();
        ImageLoader.loadAvatar(this, url, theme.getDisplayName(), headPortraitIv);
        // 姓名
        nameTv.setUser(theme.getDisplayName(), theme.getAuthor());
        // 时间
        timeTv.setText(TimeFormatter.format(theme.getCreateTime()));
        // 删除图标
        if (!isOwner) {
            deleteTv.setVisibility(View.INVISIBLE);
        }
        // 内容
        if (TextUtils.isEmpty(theme.getContent())) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setText(theme.getContent());
        }
        // 点赞图标状态
        popupWindow.setCountText("000".equals(theme.getIsUserLike()) ? "取消" : "赞");
        // 多图
        if (theme.getThemeFileList().isEmpty()) {
            multiImgView.setVisibility(View.GONE);
        } else {
            List<String> imgData = new ArrayList<>();
            List<AttachmentInfo> attachmentData = new ArrayList<>();
            for (ThemeBean.ThemeFileListBean file : theme.getThemeFileList()) {
                if ("000".equals(file.getType())) {
                    imgData.add(file.getFilePath());
                    continue;
                }
                String fileUrl = file.getFilePath();
                String[] filePathSplits = fileUrl.split("&");
                // The url is split on "&", and the third part from the end is taken as the code;
                // for example, "a&b&c&d" yields "b". A url with fewer than three parts throws
                // ArrayIndexOutOfBoundsException here.
                String code = filePathSplits[filePathSplits.length - 3];
                String fileName = file.getFileName();
                // If the file name has no ".", the whole name is used and the extension is empty. For
                // "report.pdf" the name is "report" and the extension "pdf".
                int suffixIndex = fileName.lastIndexOf(".");
                AttachmentInfo attachmentInfo = new AttachmentInfo();
                attachmentInfo.setCode(code);
                attachmentInfo.setName(suffixIndex < 0 ? fileName : fileName.substring(0, suffixIndex));
                attachmentInfo.setExtension(suffixIndex < 0 ? "" : fileName.substring(suffixIndex + 1, fileName.length()));
                // The local path is a directory derived from the code plus the full name. If a
                // file already exists there, the attachment starts as COMPLETE instead of
                // NOT_STARTED.
                attachmentInfo.setFilePath(FileUtils.getOtherImgDirFor(FileCodeUtils.toDirName(attachmentInfo.getCode())) + attachmentInfo.getFullName());
                attachmentInfo.setSize(file.getFileSize());
                attachmentInfo.setUrl(fileUrl);
                attachmentInfo.setState(FileUtils.fileExists(attachmentInfo.getFilePath())
                        ? AttachmentInfo.DownloadState.COMPLETE
                        : AttachmentInfo.DownloadState.NOT_STARTED);
                attachmentData.add(attachmentInfo);
            }
            if (imgData.isEmpty()) {
                multiImgView.setVisibility(View.GONE);
            } else {
                // 显示九宫图
                multiImgView.setImageLoader(new MultiImageView.ImageLoader() {
                    @Override
                    public void loadImage(String path, ImageView imageView) {
                        ImageLoader.loadRoundedImage(ThemeActivity.this, path, R.mipmap.default_no_picture, imageView, 5);
                    }
                });
                multiImgView.setOnItemClickListener(this);
                multiImgView.setData(imgData);
            }
            // 附件
            if (attachmentData.isEmpty()) {
                themeAttachmentRv.setVisibility(View.GONE);
            } else {
                themeAttachmentRv.setLayoutManager(new LinearLayoutManager(this));
                ThemeAttachmentAdapter adapter = new ThemeAttachmentAdapter(this, attachmentData);
                themeAttachmentRv.setAdapter(adapter);
            }
        }
        // 阅读数
        if ("000".equals(theme.getIsReceiptList())) {
            receiptCountTv.setText(theme.getReceiptReadCount() + "人已回执，" + (theme.getReceiptCount() - theme.getReceiptReadCount()) + "人未回执");
        } else {
            receiptCountTv.setVisibility(View.INVISIBLE);
        }
        // 点赞
        likeListView.setData(theme.getLikeList());
        // 评论
        commentListView.setData(theme.getThemeReplyList());
        commentListView.setOnItemClickListener(this);
        commentListView.setOnItemLongClickListener(this);
        // 点赞评论可见性
        if (theme.getLikeList().isEmpty()) {
            likeListView.setVisibility(View.GONE);
        } else {
            likeListView.setVisibility(View.VISIBLE);
            likeListView.refresh();
        }
        // The like list draws its bottom line only when comments follow it, so no separator
        // dangles under the last section.
        if (theme.getThemeReplyList().isEmpty()) {
            commentListView.setVisibility(View.GONE);
            likeListView.setBottomLineView(false);
        } else {
            commentListView.setVisibility(View.VISIBLE);
            commentListView.refresh();
            likeListView.setBottomLineView(true);
        }
    }

    @OnClick({R.id.theme_add_comment_iv, R.id.theme_author_head_portrait_iv
            , R.id.theme_delete_tv, R.id.theme_receipt_count_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.theme_add_comment_iv:
                popupWindow.showAtView(addCommentIv);
                break;
            case R.id.theme_author_head_portrait_iv:
                Intent intent = new Intent(this, PreviewImageUI.class);
                String path = theme.getUrl();
                // With no avatar url nothing opens, and the prepared intent is dropped.
                if (!StrUtils.isNotEmpty(path)) {
                    return;
                }
                ArrayList<String> data = new ArrayList<>();
                data.add(path);
                intent.putStringArrayListExtra("data", data);
                intent.putExtra("look", true);
                startActivity(intent);
                break;
            case R.id.theme_delete_tv:
                confirmDeleteTheme();
                break;
            case R.id.theme_receipt_count_tv:
                // Passes the total and read counts along, so the receipt screen gets them without
                // another request.
                ReceiptActivity.start(this, theme.getId(), theme.getReceiptCount(), theme.getReceiptReadCount());
                break;
            default:
                break;
        }
    }

    @Override
    @SingleClick
    public void onItemClick(View view, int ind) {
        // Opens the preview over every grid image, starting at the tapped index ind.
        Intent intent = new Intent(this, PreviewImageUI.class);
        intent.putStringArrayListExtra("data", new ArrayList<>(multiImgView.getData()));
        intent.putExtra("look", true);
        intent.putExtra("selectInt", ind);
        startActivity(intent);
    }

    @Override
    public void onOptionSelected(int position) {
        // 0 为点赞，其余为评论
        if (position == 0) {
            toggleLike();
        } else {
            showCommentInput();
        }
    }

    @Override
    public void onCommentClick(int position) {
        // Tapping another user's comment starts a reply to it. Tapping your own comment, or any
        // comment when there is no signed-in user, does nothing.
        if (isOwnComment(position)) {
            return;
        }
        startReply(position);
    }

    @Override
    public void onCommentLongClick(final int position) {
        // Only your own comments offer deletion on a long press. The index is copied into
        // replyPosition only once deletion is chosen, and deleteComment reads it there.
        if (!isOwnComment(position)) {
            return;
        }
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("是否删除评论？", "否", "是");
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {

            }

            @Override
            public void cancelDialogAction(Object object) {
                replyPosition = position;
                deleteComment();
            }
        });
    }

    /**
     * Compares the signed-in user's id with the author of the comment at position in
     * commentListView's data. It returns true when there is no user info.
     */
    private boolean isOwnComment(int position) {
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            return true;
        }
        return userInfo.getUserId().equals(commentListView.getDatas().get(position).getAuthor());
    }


    /**
     * 提示并确定删除动态
     */
    public void confirmDeleteTheme() {
        // Asks before deleting the whole theme. The server call runs from cancelDialogAction. On
        // success the list is told to refresh and the screen closes, since the theme it shows is
        // gone.
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.showTitleWithoutLine("确认删除动态？");
        dialog.setText("确认删除后连同信息下的评论、回复信息一并删除", "否", "是");
        dialog.setContentTxtSize(14);
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {

            }

            @Override
            public void cancelDialogAction(Object object) {
                loadDialog.show();
                ApiManager.getSearchService().deleteTheme(themeId)
                        .compose(new BaseDataTransformer<>())
                        .subscribe(getSubscriber(new ApiCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                RxBus.getInstance().post(new RefreshThemeListEvent());
                                finish();
                            }

                            @Override
                            public void onError(int errcode, Throwable e) {

                            }

                            @Override
                            public void onFailed(int errcode, String errmsg) {

                            }
                        }));
            }
        });
    }

    /**
     * 点赞或取消
     */
    private void toggleLike() {
        // Sends the opposite of the current state: "000" (liked) becomes "001", and any other
        // value becomes "000". The local like list, the theme flag and the menu text change only
        // after the server accepts.
        loadDialog.show();
        // 点赞
        final String likeValue;
        if ("000".equals(theme.getIsUserLike())) {
            likeValue = "001";
        } else {
            likeValue = "000";
        }
        ApiManager.getSearchService().likeTheme(theme.getId(), likeValue)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        RxBus.getInstance().post(new RefreshThemeListEvent());
                        // Without user info the local list is left unchanged, although the refresh
                        // event has already been posted.
                        UserInfo userInfo = UserSession.getUserInfoOrDefault();
                        if (userInfo == null) {
                            return;
                        }
                        LikeListBean bean = new LikeListBean();
                        bean.setAuthor(userInfo.getUserId());
                        bean.setUrl(userInfo.getUserLogo());
                        bean.setDisplayName(userInfo.getName());
                        List<LikeListBean> likeList = theme.getLikeList();
                        if ("000".equals(likeValue)) {
                            // Liking appends the current user and makes the like list visible.
                            // Unliking removes an entry equal to a freshly built bean for the same
                            // user, so the match depends on how LikeListBean defines equality. The
                            // list is hidden once it is empty.
                            likeList.add(bean);
                            popupWindow.setCountText("取消");
                            theme.setIsUserLike("000");
                            if (!likeListView.isShown()) {
                                likeListView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            likeList.remove(bean);
                            popupWindow.setCountText("赞");
                            theme.setIsUserLike("001");
                            if (likeList.isEmpty()) {
                                likeListView.setVisibility(View.GONE);
                            }
                        }
                        likeListView.refresh();
                    }

                    @Override
                    public void onError(int errcode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errcode, String errmsg) {

                    }
                }));
    }

    /**
     * Opening the keyboard lets the layout listener show the input bar. replyType "000" routes the
     * typed text to sendComment.
     */
    private void showCommentInput() {
        showKeyboard(true);
        inputEt.setHint("写评论...");
        replyType = "000";
    }

    private void sendComment(final String content) {
        loadDialog.show();
        // Posts a comment on the theme itself with type "000" and no user to notify.
        ApiManager.getSearchService().replyTheme(theme.getId(), content, "000", null)
                .compose(new BaseDataTransformer<Map>())
                .subscribe(getSubscriber(new ApiCallback<Map>() {
                    @Override
                    public void onSuccess(Map map) {
                        onCommentSuccess(map);
                    }

                    // The response map's "id" becomes the new comment's id, so the comment can
                    // later be deleted without a reload. The comment view is shown if it was
                    // hidden because there were no comments.
                    public void onCommentSuccess(Map<String, String> map) {
                        RxBus.getInstance().post(new RefreshThemeListEvent());
                        UserInfo userInfo = UserSession.getUserInfo();
                        if (userInfo == null) {
                            return;
                        }
                        ThemeBean.ThemeReplyListBean bean = new ThemeBean.ThemeReplyListBean();
                        bean.setThemeId(theme.getId());
                        bean.setId(map.get("id"));
                        bean.setAuthor(userInfo.getUserId());
                        bean.setAuthorName(userInfo.getName());
                        bean.setContent(content);
                        commentListView.addComment(bean);
                        if (!commentListView.isShown()) {
                            commentListView.setVisibility(View.VISIBLE);
                        }
                        commentListView.refresh();
                    }

                    @Override
                    public void onError(int errcode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errcode, String errmsg) {

                    }
                }));
    }

    /**
     * Index into commentListView's data, shared by the reply path (startReply, sendReply) and the
     * delete path (onCommentLongClick, deleteComment).
     */
    private int replyPosition;
    /**
     * Remembers the tapped comment and names its author in the hint. replyType "001" routes the
     * text to sendReply.
     */
    private void startReply(int position) {
        replyPosition = position;
        inputEt.setHint("回复\t" + commentListView.getDatas().get(position).getAuthorName());
        showKeyboard(true);
        replyType = "001";
    }

    private void sendReply(final String content) {
        loadDialog.show();
        // The target is resolved from replyPosition when sending and captured as final so the
        // callback uses that same comment.
        final ThemeBean.ThemeReplyListBean replyTo = commentListView.getDatas().get(replyPosition);
        // The reply goes to the comment's theme with type "001", and the comment's author is
        // passed as the user being answered.
        ApiManager.getSearchService().replyTheme(replyTo.getThemeId(), content, "001", replyTo.getAuthor())
                .compose(new BaseDataTransformer<Map>())
                .subscribe(getSubscriber(new ApiCallback<Map>() {
                    @Override
                    public void onSuccess(Map map) {
                        onReplySuccess(map);
                    }

                    public void onReplySuccess(Map<String, String> map) {
                        RxBus.getInstance().post(new RefreshThemeListEvent());
                        UserInfo userInfo = UserSession.getUserInfo();
                        if (userInfo == null) {
                            return;
                        }
                        ThemeBean.ThemeReplyListBean bean = new ThemeBean.ThemeReplyListBean();
                        bean.setThemeId(replyTo.getThemeId());
                        bean.setId(map.get("id"));
                        bean.setAuthorName(userInfo.getName());
                        bean.setAuthor(userInfo.getUserId());
                        bean.setContent(content);
                        // The toNotice fields record who was answered, taken from the target
                        // comment rather than the theme author.
                        bean.setToNotice(replyTo.getAuthor());
                        bean.setToNoticeName(replyTo.getAuthorName());
                        commentListView.addComment(bean);
                        if (!commentListView.isShown()) {
                            commentListView.setVisibility(View.VISIBLE);
                        }
                        commentListView.refresh();
                    }

                    @Override
                    public void onError(int errcode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errcode, String errmsg) {

                    }
                }));
    }

    private void deleteComment() {
        loadDialog.show();
        // Deletes by the id of the comment at replyPosition.
        String id = commentListView.getDatas().get(replyPosition).getId();
        ApiManager.getSearchService().deleteThemeReply(id)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        RxBus.getInstance().post(new RefreshThemeListEvent());
                        // The comment is removed by index only after success, so replyPosition
                        // must still point at the same comment when the response arrives. The view
                        // is hidden when the last comment goes.
                        commentListView.getDatas().remove(replyPosition);
                        commentListView.refresh();
                        if (commentListView.getDatas().isEmpty()) {
                            commentListView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errcode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errcode, String errmsg) {

                    }
                }));
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // actionId 4 is EditorInfo.IME_ACTION_SEND. Key code 66 with action 0 is an Enter key
        // going down (KeyEvent.KEYCODE_ENTER, ACTION_DOWN). Either one submits, and the event is
        // consumed even when the text is empty.
        if (actionId == 4
                || event != null && 66 == event.getKeyCode() && event.getAction() == 0) {
            String content = inputEt.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showToast("评论内容不能为空");
            } else {
                if ("000".equals(replyType)) {
                    sendComment(content);
                } else {
                    sendReply(content);
                }
                // The field is cleared and the keyboard hidden right after the request starts,
                // before the server answers. The text survives in the final content parameter of
                // sendComment or sendReply.
                inputEt.setText("");
                showKeyboard(false);
            }
            return true;
        }
        // Other editor actions are not consumed and go to the default handling.
        return false;
    }

}
