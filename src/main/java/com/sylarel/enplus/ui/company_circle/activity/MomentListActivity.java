/*
 * Shows the company circle feed: a paged list of posts from the search service, with likes,
 * comments, replies, deletion and a full-screen image viewer. Loading starts in initData and
 * starts over on pull-to-refresh or on any RefreshThemeListEvent posted to the RxBus, while
 * onReload requests the following page. Row actions arrive through the ThemeCallback methods,
 * which store the target holder, mode and positions in fields and then open one shared editor
 * dialog. That dialog's send handler reads those fields to choose sendComment or sendReply.
 * Successful server calls change the ThemeBean and the row's views in place instead of reloading
 * the list.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.sylarel.enplus.pub.keyboard.KeyboardListeners;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.bigimg.ImageWatcher;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.company_circle.adapter.CompanyCircleAdapter;
import com.sylarel.enplus.ui.company_circle.listener.ReloadCallback;
import com.sylarel.enplus.ui.company_circle.listener.ThemeCallback;
import com.sylarel.enplus.ui.company_circle.bean.LikeListBean;
import com.sylarel.enplus.ui.company_circle.bean.NoReadCountBean;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean.ThemeReplyListBean;
import com.sylarel.enplus.ui.company_circle.bean.ThemeData;
import com.sylarel.enplus.ui.company_circle.theme_holder.ThemeContentViewHolder;
import com.sylarel.enplus.ui.company_circle.widget.EditeSendDialog;
import com.sylarel.enplus.ui.company_circle.widget.SnsPopupWindow;
import com.sylarel.enplus.ui.company_circle.widget.comment.CommentView;
import com.sylarel.enplus.ui.company_circle.widget.image.ForegroundImageView;
import com.sylarel.enplus.ui.company_circle.widget.image.MultiImageView;
import com.sylarel.enplus.ui.company_circle.widget.praise.PraiseView;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 朋友圈列表页面
 *
 */
public class MomentListActivity extends BaseScreenActivity implements KeyboardListeners.KeyboardListener, ImageWatcher.OnPictureExitListener,
        ImageWatcher.OnPictureLongPressListener, ThemeCallback, ReloadCallback, MultiImageView.ImageClickListener, BaseRefreshListener {


    private static final String TAG = "MomentListActivity";
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.theme_rv)
    RecyclerView themeRv;
    @BindView(R.id.theme_list_data_error_layout)
    LinearLayout dataErrorLayout;
    @BindView(R.id.main_list_refresh)
    PullToRefreshLayout pullRefreshLayout;

    private LinearLayoutManager layoutManager;
    @BindView(R.id.v_image_watcher)
    ImageWatcher vImageWatcher;
    @BindView(R.id.item_theme_top_user_logo_iv)
    ForegroundImageView itemThemeTopUserLogoIv;
    @BindView(R.id.item_theme_top_user_logo_iv1)
    ForegroundImageView itemThemeTopUserLogoIv1;
    @BindView(R.id.item_theme_top_user_name_tv)
    TextView itemThemeTopUserNameTv;
    @BindView(R.id.item_theme_top_user_name_tv1)
    TextView itemThemeTopUserNameTv1;

    /**
     * Created on first use by showCommentEditor and reused for every comment and reply afterwards;
     * closed when the keyboard hides and in onDestroy.
     */
    private EditeSendDialog editDialog;
    private KeyboardListeners presenter;
    private CompanyCircleAdapter adapter;
    /**
     * Target of the next send. currentHolder is the row being commented on, and commentMode
     * chooses a comment ("000") or a reply. replyPosition indexes the answered reply in that row's
     * CommentView data. onItemClick and onItemAction set these before opening the editor.
     */
    private int replyPosition;
    private String commentMode;
    private ThemeContentViewHolder currentHolder;
    /**
     * Set from the first successful load. onReload appends a null placeholder row to it, and the
     * load callbacks remove that row. Theme deletion and the receipt action index it with
     * selectedPosition.
     */
    private List<ThemeBean> themeList;
    /**
     * Kept so onDestroy can end the bus subscription.
     */
    private Subscription busSubscription;
    /**
     * Index into themeList of the post chosen in onSelectionChanged. It is a field because the
     * receipt action and confirmDeleteTheme read it later, when their dialogs are answered.
     */
    private int selectedPosition;
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_sure_iv)
    ImageView sureIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.bill_title_layout)
    RelativeLayout mTitleLayout;

    /**
     * Opens the feed so the caller gets a result under requestCode; start opens it without a
     * result.
     */
    public static void startForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, MomentListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    public static void start(Context context) {
        Intent intent = new Intent(context, MomentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_theme_list);
        // Any RefreshThemeListEvent posted on the bus reloads from the first page; the event's
        // contents are not read.
        busSubscription = RxBus.getInstance().toObservable(RefreshThemeListEvent.class).subscribe(new Action1<RefreshThemeListEvent>() {
            @Override
            public void call(RefreshThemeListEvent refreshThemeListEvent) {
                refreshThemes(refreshThemeListEvent);
            }

            private void refreshThemes(RefreshThemeListEvent event) {
                loadThemes(true);
            }
        });
        // The keyboard listener watches the window's decor view to report keyboard visibility to
        // onKeyboardChanged.
        presenter = new KeyboardListeners(getWindow().getDecorView());
        presenter.setKeyboardListener(this);
    }

    /**
     * Posts per request. pageIndex counts the pages loaded so far, so the next request asks for
     * page pageIndex + 1, with pages numbered from 1.
     */
    private static final int pageSize = 10;
    private int pageIndex = 0;


    @Override
    public void initView() {
        titleTv.setText("公司圈");
        sureIv.setImageResource(R.mipmap.a00_01_yc_fb);
        mTitleLayout.setBackgroundColor(Color.TRANSPARENT);
        pullRefreshLayout.setHeaderView(new PullRefreshHeader(this));
        pullRefreshLayout.setRefreshListener(this);
        // Load-more in the pull layout stays off; paging goes through the adapter, which receives
        // this activity as its load-more listener.
        pullRefreshLayout.setCanLoadMore(false);
        layoutManager = new LinearLayoutManager(this);
        themeRv.setLayoutManager(layoutManager);
        // Shown before the first request, which initData starts.
        loadDialog.show();
        // The header shows the signed-in user's avatar and name.
        showUserInfo(UserSession.getUserInfo().getUserLogo(),UserSession.getUserInfo().getName());
        initImageWatcher();

    }

    /**
     * Sets the error placeholder image and routes long presses and exits back to this activity.
     */
    private void initImageWatcher() {
        vImageWatcher = findViewById(R.id.v_image_watcher);
        vImageWatcher.setErrorImageRes(R.mipmap.default_no_picture);
        vImageWatcher.setOnPictureLongPressListener(this);
        vImageWatcher.setOnPictureExitListener(this);
        vImageWatcher.setData(this, true);
    }

    /**
     * Writes the same avatar and name into both header view pairs.
     */
    public void showUserInfo(String userLogo, String userName) {
        ImageLoader.loadLetterAvatar(this, userLogo, userName, itemThemeTopUserLogoIv);
        ImageLoader.loadLetterAvatar(this, userLogo, userName, itemThemeTopUserLogoIv1);
        itemThemeTopUserNameTv.setText(userName);
        itemThemeTopUserNameTv1.setText(userName);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load is a refresh, so it resets paging and, on success, also fetches the
        // unread count.
        loadThemes(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription, the decor-view layout listener and the editor dialog so
        // none of them outlive the activity.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        if (presenter != null) {
            presenter.removeLayoutListener();
        }
        if (editDialog != null) {
            editDialog.dismiss();
        }
    }

    @SingleClick
    @OnClick({R.id.fixed_2131298560, R.id.fixed_2131298561})
    public void onViewClicked(View view) {
        // Either header target opens the current user's own post list through onSubmit.
        onSubmit(UserSession.getUserInfo().getUserId(),UserSession.getUserInfo().getName(),UserSession.getUserInfo().getUserLogo());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void refresh() {
        // Starts again from page 1 and resumes the adapter's load-more, which loadThemes pauses
        // once the server reports no next page. adapter must already exist, so the first load must
        // have succeeded before this runs.
        loadThemes(true);
        adapter.resumeLoadMore();
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onReload() {
        // Appends a null row as a loading footer and notifies at the new last index. It then
        // requests the next page without resetting pageIndex. The load-more success branch and
        // both failure callbacks of loadThemes(false) remove that null again.
        themeList.add(null);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        loadThemes(false);
    }

    private void loadUnreadCount() {
        // Fetches the unread count and passes it to the adapter. Errors and failures are ignored
        // and leave the adapter untouched.
        ApiManager.getSearchService()
                .getNoReadCount()
                .compose(new BaseDataTransformer<NoReadCountBean>())
                .subscribe(getSubscriber(new ApiCallback<NoReadCountBean>() {
                    @Override
                    public void onSuccess(NoReadCountBean noReadCountBean) {
                        showNoReadCount(noReadCountBean);
                    }

                    private void showNoReadCount(NoReadCountBean countBean) {
                        adapter.setNoReadCount(countBean);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }, 1));
    }

    /**
     * @param isRefresh 是否刷新
     */
    private void loadThemes(final boolean isRefresh) {
        // A refresh resets pageIndex to 0, so page 1 is requested. A load-more keeps pageIndex, so
        // after two loaded pages (pageIndex 2) it asks for page 3.
        if (isRefresh) {
            pageIndex = 0;
        }
        ApiManager.getSearchService()
                .getThemeList(pageIndex + 1, pageSize, "000", null, null)
                .compose(new BaseDataTransformer<ThemeData>())
                .subscribe(getSubscriber(new ApiCallback<ThemeData>() {
                    @Override
                    public void onSuccess(ThemeData data) {
                        showThemes(data);

                    }

                    private void showThemes(ThemeData data) {
                        // Counts the page as loaded before branching. Example: loading page 3
                        // moves pageIndex from 2 to 3. If hasNext is false, the load-more branch
                        // moves it back to 2 and pauses load-more, so only refresh's
                        // resumeLoadMore starts paging again.
                        pageIndex++;
                        // First success of all: the adapter is built around the returned records
                        // and attached. This branch handles the first response whether or not it
                        // came from a refresh.
                        if (adapter == null) {
                            themeList = data.getRecords();
                            adapter = new CompanyCircleAdapter(MomentListActivity.this, MomentListActivity.this, themeList, themeRv,
                                    MomentListActivity.this);
                            adapter.setLoadMoreListener(MomentListActivity.this);
                            themeRv.setAdapter(adapter);
                            pullRefreshLayout.finishRefresh();
                        } else if (!isRefresh) {
                            if(!data.isHasNext()){
                                adapter.pauseLoadMore();
                                pageIndex--;
                            }
                            themeList.remove(null);
                            // The position passed is the count taken after the removal, which is
                            // the old last index when the adapter's count follows themeList.
                            adapter.notifyItemRemoved(adapter.getItemCount());
                            adapter.addThemes(data.getRecords());
                            adapter.finishLoadMore();
                        } else {
                            // A refresh with an existing adapter replaces its contents.
                            adapter.setThemes(data.getRecords());
                            pullRefreshLayout.finishRefresh();
                        }
                        // After any branch, an empty adapter swaps the feed for the error layout
                        // with a no-data message. Otherwise the feed is shown and the error view
                        // is hidden.
                        if (adapter.isEmpty()) {
                            dataErrorView.setRetryWarn(1006);
                            dataErrorView.setNoData("暂无数据，赶紧去发布一个吧~~");
                            dataErrorLayout.setVisibility(View.VISIBLE);
                            coordinatorLayout.setVisibility(View.GONE);
                        } else {
                            dataErrorView.hide();
                            dataErrorLayout.setVisibility(View.GONE);
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }

                        // The unread count is fetched only after refreshes, never after load-more
                        // pages.
                        if (isRefresh) {
                            loadUnreadCount();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failure ends whichever indicator started the request, the pull header
                        // for a refresh and the load-more footer otherwise. A failed load-more
                        // drops the placeholder row and keeps the list. A failed refresh replaces
                        // the list with the error view carrying the failure code.
                        if (isRefresh) {
                            pullRefreshLayout.finishRefresh();
                        } else {
                            themeList.remove(null);
                            adapter.notifyItemRemoved(adapter.getItemCount());
                            adapter.finishLoadMore();
                            return;
                        }
                        dataErrorLayout.setVisibility(View.VISIBLE);
                        dataErrorView.setRetryWarn(code);
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        // Same handling as onFailed, but for a thrown error instead of a failure
                        // code.
                        if (isRefresh) {
                            pullRefreshLayout.finishRefresh();
                        } else {
                            themeList.remove(null);
                            adapter.notifyItemRemoved(adapter.getItemCount());
                            adapter.finishLoadMore();
                            return;
                        }
                        dataErrorLayout.setVisibility(View.VISIBLE);
                        dataErrorView.setRetryWarn(code);
                        coordinatorLayout.setVisibility(View.GONE);
                    }
                }, 2));
    }

    @Override
    public void onExitPictureAction() {

    }

    @Override
    public void onSubmit(String companysId, String userNames,String userLogo) {
        // Opens the post list of the given user; the header click passes the current user's id,
        // name and logo.
        SpecialUsersThemeListActivity.start(this, companysId, userNames,userLogo);
    }

    @Override
    public void onItemReply(final ThemeContentViewHolder holder, final String isLike) {
        // Sends a like ("000") or an unlike for the row's post, then reflects the result locally
        // instead of reloading. The current user is added to or removed from likeList, the popup
        // label and isUserLike change, and the praise view is shown or hidden.
        loadDialog.show();
        final ThemeBean theme = holder.getThemeBean();
        ApiManager.getSearchService()
                .likeTheme(theme.getId(), isLike)
                .compose(new BaseDataTransformer<Object>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Without a session user nothing local is updated, even though the server
                        // call already succeeded.
                        UserInfo user = UserSession.getUserInfoOrDefault();
                        if (user == null) {
                            return;
                        }
                        SnsPopupWindow snsPopupWindow = holder.getPopupWindow();
                        PraiseView praiseView = holder.getPraiseView();
                        LikeListBean bean = new LikeListBean();
                        bean.setAuthor(user.getUserId());
                        bean.setUrl(user.getUserLogo());// 当前用户的头像地址
                        bean.setDisplayName(user.getName());
                        List<LikeListBean> likeList = theme.getLikeList();
                        if ("000".equals(isLike)) {
                            likeList.add(bean);
                            snsPopupWindow.setCountText("取消");
                            theme.setIsUserLike("000");// 本地设为已赞
                            if (!praiseView.isShown()) {
                                praiseView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Removal uses List.remove(Object), so it depends on LikeListBean
                            // equality matching this freshly built bean against the stored entry.
                            likeList.remove(bean);
                            snsPopupWindow.setCountText("赞");
                            theme.setIsUserLike("001");// 本地设为未赞
                            if (likeList.isEmpty()) {
                                praiseView.setVisibility(View.GONE);
                            }
                        }
                        // Rebinds the row so it reflects the changed ThemeBean, then redraws the
                        // praise list.
                        holder.bindData(theme, 0);
                        praiseView.refresh();
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }));
    }

    @Override
    public void onItemClick(ThemeContentViewHolder theme) {
        // Targets a new top-level comment on this row; the editor's send handler reads commentMode
        // and currentHolder when the user presses send.
        currentHolder = theme;
        commentMode = "000";
        showCommentEditor("写评论...");
    }

    /**
     * 发送评论
     *
     * @param content
     */
    private void sendComment(final String content) {
        // Posts the text as a comment ("000", no target author) on currentHolder's theme. theme is
        // captured at send time, while the success handler reads currentHolder again when the
        // response arrives.
        loadDialog.show();
        final ThemeBean theme = currentHolder.getThemeBean();
        ApiManager.getSearchService()
                .addThemeReply(theme.getId(), content, "000", null)
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        showComment(map);
                    }

                    private void showComment(Map<String, String> map) {
                        UserInfo user = UserSession.getUserInfo();
                        if (user == null) {
                            return;
                        }
                        CommentView commentView = currentHolder.getCommentView();
                        ThemeReplyListBean reply = new ThemeReplyListBean();
                        reply.setThemeId(theme.getId());
                        // The new reply's server id comes back under "id"; storing it lets
                        // confirmDeleteComment delete this reply without a reload.
                        reply.setId(map.get("id"));
                        reply.setAuthor(user.getUserId());
                        reply.setAuthorName(user.getName());
                        reply.setContent(content);
                        // The reply is appended to both the ThemeBean's list and the CommentView
                        // data, so the two lists keep the same order and one position indexes both
                        // (see confirmDeleteComment).
                        theme.getThemeReplyList().add(reply);
                        commentView.addComment(reply);
                        if (!commentView.isShown()) {
                            commentView.setVisibility(View.VISIBLE);
                        }
                        currentHolder.bindData(theme, 0);
                        commentView.refresh();
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }));

    }

    @Override
    public void onItemAction(ThemeContentViewHolder theme, int itemPosition) {
        // Targets a reply to the comment at itemPosition in this row's CommentView. The author's
        // name goes into the hint, for example "回复\tName".
        currentHolder = theme;
        commentMode = "001";
        replyPosition = itemPosition;
        ThemeReplyListBean bean = (ThemeReplyListBean) theme.getCommentView().getDatas().get(itemPosition);
        showCommentEditor("回复\t" + bean.getAuthorName());
    }

    /**
     * 回复评论
     *
     * @param content
     */
    private void sendReply(final String content) {
        loadDialog.show();
        // The target comment is looked up by replyPosition at send time. The reply goes to the
        // target's theme with mode "001" and the target's author.
        final ThemeReplyListBean targetReply = (ThemeReplyListBean) currentHolder.getCommentView().getDatas().get(replyPosition);
        ApiManager.getSearchService()
                .addThemeReply(targetReply.getThemeId(), content, "001", targetReply.getAuthor())
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        showComment(map);
                    }

                    private void showComment(Map<String, String> map) {
                        UserInfo user = UserSession.getUserInfo();
                        if (user == null) {
                            return;
                        }
                        CommentView commentView = currentHolder.getCommentView();
                        ThemeReplyListBean tempReply = new ThemeReplyListBean();
                        tempReply.setThemeId(targetReply.getThemeId());
                        tempReply.setId(map.get("id"));
                        tempReply.setAuthorName(user.getName());
                        tempReply.setAuthor(user.getUserId());
                        tempReply.setContent(content);
                        // The toNotice fields record whom the reply answers, copied from the
                        // target comment.
                        tempReply.setToNotice(targetReply.getAuthor());
                        tempReply.setToNoticeName(targetReply.getAuthorName());
                        currentHolder.getThemeBean().getThemeReplyList().add(tempReply);
                        commentView.addComment(tempReply);
                        if (!commentView.isShown()) {
                            commentView.setVisibility(View.VISIBLE);
                        }
                        currentHolder.bindData(currentHolder.getThemeBean(), 0);
                        commentView.refresh();
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }));
    }

    @Override
    public void onItemStatusChanged(ThemeContentViewHolder theme, int itemPosition) {
        // Any status change on a comment row is treated as a delete request.
        confirmDeleteComment(theme, itemPosition);
    }

    /**
     * 确认删除评论
     *
     * @param holder
     * @param position
     */
    private void confirmDeleteComment(final ThemeContentViewHolder holder, final int position) {
        // Asks for confirmation, then deletes the reply at position by its server id. The request
        // runs from cancelDialogAction, and sureDialogAction does nothing. On success the same
        // position is removed from the ThemeBean list and the CommentView data, and the comment
        // view hides once it is empty.
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("是否删除评论？", "否", "是");
        dialog.setSureListener(null, false);
        dialog.setCancelListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object event) {
                final CommentView commentView = holder.getCommentView();
                ApiManager.getSearchService()
                        .deleteThemeReply(((ThemeReplyListBean) commentView.getDatas().get(position)).getId())
                        .compose(new BaseDataTransformer<Object>())
                        .subscribe(getSubscriber(new ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // Both removals use the position captured when the dialog opened,
                                // so they stay aligned only while both lists share the same order.
                                holder.getThemeBean().getThemeReplyList().remove(position);
                                commentView.getDatas().remove(position);
                                commentView.refresh();
                                if (commentView.getDatas().isEmpty()) {
                                    commentView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(int code, Throwable e) {

                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }
                        }));
            }

            @Override
            public void sureDialogAction(Object event) {

            }
        });
    }


    @Override
    public void onSelectionChanged(int selectedPosition, boolean isSelected) {
        // The position is stored in a field because the dialog callbacks run later. A selected
        // post offers "查看回执" at index 0 and delete at index 1. Otherwise delete is the only item,
        // at index 0.
        this.selectedPosition = selectedPosition;
        SingleSelectDialog selectDialog;
        SingleSelectListener listener;
        if (isSelected) {
            selectDialog = new SingleSelectDialog(this, "查看回执", "删除");
            listener = new SingleSelectListener() {
                @Override
                public void onDialogSelect(int index, String itemName) {
                    if (0 == index) {
                        // Opens the receipt page with the post's id, its receipt count and its
                        // read count.
                        ThemeBean bean = themeList.get(MomentListActivity.this.selectedPosition);
                        ReceiptActivity.start(MomentListActivity.this, bean.getId(), bean.getReceiptCount(), bean
                                .getReceiptReadCount());
                    } else if (1 == index) {
                        confirmDeleteTheme();
                    }
                }

            };
        } else {
            selectDialog = new SingleSelectDialog(this, "删除");
            listener = new SingleSelectListener() {
                @Override
                public void onDialogSelect(int index, String itemName) {
                    if (0 == index) {
                        confirmDeleteTheme();
                    }
                }
            };
        }
        selectDialog.setSelectListener(listener);
        selectDialog.show();
    }

    /**
     * 确认删除当前主题
     */
    public void confirmDeleteTheme() {
        // Asks for confirmation, then deletes the post at selectedPosition. As in
        // confirmDeleteComment, the request runs from cancelDialogAction.
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.setText("确认删除动态？", "否", "是");
        dialog.canceledOnTouchOutside(false);
        dialog.setSureListener(null, false);
        dialog.setCancelListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object event) {
                loadDialog.show();
                // selectedPosition is read when the user confirms, so it holds the value last set
                // by onSelectionChanged.
                String id = themeList.get(selectedPosition).getId();
                ApiManager.getSearchService()
                        .deleteTheme(id)
                        .compose(new BaseDataTransformer<Object>())
                        .subscribe(getSubscriber(new ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // The post is removed locally and the whole adapter is notified,
                                // so the positions of the following rows are rebound.
                                themeList.remove(selectedPosition);
                                adapter.notifyDataSetChanged();
                                promptDialog.success();

                            }

                            @Override
                            public void onError(int code, Throwable e) {

                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }
                        }));
            }

            @Override
            public void sureDialogAction(Object event) {

            }
        });
    }

    @Override
    public void showImages(ImageView imageView, List<ImageView> imageList, List<String> dates) {
        // Passes the tapped image, its sibling views and the dates list to the full-screen
        // watcher; back closes it (see onBackPressed).
        vImageWatcher.show(imageView, imageList, dates);
    }

    @SingleClick
    @OnClick({R.id.title_back_iv, R.id.title_sure_iv})
    public void onClick(View view) {
        // Back finishes the activity; the title's confirm icon opens SendThemeActivity to publish
        // a post.
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_sure_iv:
                goActivity(SendThemeActivity.class);
                break;
        }
    }

    @Override
    public void onKeyboardChanged(boolean opened, int keyboardHeightPx) {
        // Closing the keyboard also closes the comment editor, so the editor is visible only while
        // typing; opening the keyboard is ignored.
        if (!opened) {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
        }
    }

    /**
     * 显示编辑框
     *
     * @param hint
     */
    private void showCommentEditor(String hint) {
        // The dialog and its send listener are built once. The listener reads commentMode when
        // send is pressed, so one dialog serves both comments and replies and only the hint
        // changes per call. Empty text shows a toast and leaves the editor open.
        if (editDialog == null) {
            editDialog = new EditeSendDialog(this);
            editDialog.setSendListener(new EditeSendDialog.SendListener() {
                @Override
                public void onSend(String str) {
                    if (!TextUtils.isEmpty(str)) {
                        if ("000".equals(commentMode)) {// 评论
                            sendComment(str);
                        } else {// 回复
                            sendReply(str);
                        }
                        showKeyboard(false);// 关闭键盘
                    } else {
                        showToast("评论内容不能为空");
                    }
                }
            });
        }
        editDialog.setHint(hint);
        editDialog.show();
    }


    @Override
    public void onPictureLongPress(ImageView v, final String currentPath, int pos) {
        showImageMenu(currentPath);
    }

    /**
     * 大图长按菜单
     *
     * @param imgPath
     */
    private void showImageMenu(final String imgPath) {
        // Index 0 opens the contact picker to share the image path, with the current user filtered
        // out. Index 1 only checks whether a file exists at the path and shows a toast with the
        // result.
        SingleSelectDialog selectDialog = new SingleSelectDialog(this, "发送给朋友", "保存图片");
        selectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String selectStr) {
                switch (position) {
                    case 0:
                        SelectPersonOptions options = new SelectPersonOptions.Builder()
                                .setTitle("联系人")
                                .isDisplayMobile(true)
                                .setParams(imgPath)//要分享的图片路径
                                .setSelectType(SelectPersonType.SELECT_SHARE_BIG_IMG)
                                .isShowPost(true)
                                .isShowExitContacts(true)
                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId()).build();
                        ContactsActivity.start(MomentListActivity.this, options);
                        break;
                    case 1:
                        File file = new File(imgPath);
                        ToastUtils.show(file.exists() ? "图片已保存" : "图片保存失败");
                        break;
                }
            }
        });
        selectDialog.show();
        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the image watcher if it is showing; only otherwise does the activity
        // handle back itself.
        if (vImageWatcher.getVisibility() == View.VISIBLE) {
            vImageWatcher.exitImageWatcher();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
