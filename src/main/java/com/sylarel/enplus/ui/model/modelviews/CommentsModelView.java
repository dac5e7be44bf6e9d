/*
 * Shows the like bar and comment thread for one source, given by sourceId and sourceType, and
 * keeps them in step with the report service. The three-argument constructor inflates the layout
 * and fetches the comment list. That result sets the like state, both counters, the liker avatars
 * and the comment rows, which the adapter reads from the shared commentList. setLikeState picks
 * what the reply icon does: toggle a like, open the comment input, or show a popup offering both.
 * Posting a comment reloads the whole list, while liking and deleting patch the local list and
 * counters in place.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.LocalStorage;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.company_circle.bean.LikeListBean;
import com.sylarel.enplus.ui.company_circle.widget.SnsPopupWindow;
import com.sylarel.enplus.ui.company_circle.widget.ThemeInputView;
import com.sylarel.enplus.ui.company_circle.widget.praise.PraiseView;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.model.adapter.CommentsMoldeAdapter;
import com.sylarel.enplus.ui.model.bean.CommentInfo;
import com.sylarel.enplus.ui.model.bean.CommentsMsg;
import com.sylarel.enplus.ui.model.bean.OneContentBean;
import com.sylarel.enplus.ui.model.customview.DeletePopupWindow;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;

/**
 * 评论、点赞模块视图
 */
public class CommentsModelView extends LinearLayout implements View.OnClickListener, SnsPopupWindow.SnsOptionListener{

    private BaseActivity activity;
    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;
    private ImageView replyIcon;
    private PraiseView likeListView;
    private TextView likeCountText;
    private TextView commentCountText;
    private RecyclerView recyclerView;
    private ImageView arrowIcon;
    private View lineView;

    private CommentsMoldeAdapter adapter;
    private SnsPopupWindow snsPopupWindow;
    private ThemeInputView commentInputWindow;
    private List<CommentsMsg> commentList;
    private CommentsMsg.ContentBean contentBean;

    /**
     * sourceId and sourceType are passed unchanged to every list, like and reply request; only the
     * three-argument constructor sets them.
     */
    private String sourceId;
    private String sourceType;
    /**
     * The code treats "000" as "current user has liked" ("取消" is shown and the filled icon is
     * used) and "001" as "not liked"; toggleLike flips between the two.
     */
    private String likeStatus = "000";
    /**
     * "000" posts a top-level comment and "001" a reply to someone; it is read when the input view
     * submits.
     */
    private String replyType = "000";
    /**
     * Parent comment id sent with a post: "0" for a top-level comment, otherwise the id of the
     * first-level comment the reply belongs to.
     */
    private String replyTargetId;
    /**
     * Both counters are kept locally between reloads so updateArrowVisibility can decide whether
     * there is anything to expand.
     */
    private int likeCount;
    private int replyCount = 0;
    /**
     * canLike and liked only select the icon mode through isPopupMode and isIconMode; they are not
     * the user's actual like state, which lives in likeStatus.
     */
    private boolean canLike;
    private boolean liked;

    /**
     * Does not call loadComments and leaves sourceId unset, so the view stays empty until
     * something else fills it.
     */
    public CommentsModelView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        ResourceUtils.apply(this, null, 0);
        initView();
    }

    public CommentsModelView(BaseActivity context, String sourceId, String sourceType) {
        super(context);
        this.activity = context;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        ResourceUtils.apply(this, null, 0);
        initView();
        // Loading starts only after initView, because the response handler writes straight into
        // the views and the adapter created there.
        loadComments();
    }

    public void initView(){
        // Inflating with this as root attaches the layout to this LinearLayout, so the ids below
        // are found in the inflated tree.
        View baseView = activity.getLayoutInflater().inflate(R.layout.view_model_comments,this);


        titleLayout = baseView.findViewById(R.id.comments_title_rl);
        contentLayout = baseView.findViewById(R.id.comment_content_ll);
        replyIcon = baseView.findViewById(R.id.item_theme_reply_iv);
        recyclerView = baseView.findViewById(R.id.mRecyclerView);//评论列表
        likeListView = baseView.findViewById(R.id.like_list_view);
        likeCountText = baseView.findViewById(R.id.give_like);
        commentCountText = baseView.findViewById(R.id.comments);
        arrowIcon = baseView.findViewById(R.id.arrow_iv);
        lineView = baseView.findViewById(R.id.view_line);

        replyIcon.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        // The adapter is built on this same list instance, so later clear, addAll and remove calls
        // on commentList change what it shows.
        commentList = new ArrayList<>();
        contentBean = new CommentsMsg.ContentBean();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommentsMoldeAdapter(activity,commentList);
        recyclerView.setAdapter(adapter);

        // The thread sits inside an outer scrolling page, so vertical scrolling and nested
        // scrolling are switched off and the list grows to its full height.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview 滑动
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        adapter.setItemListener(new CommentsMoldeAdapter.CommentActionListener() {
            @Override
            public void onItemClick4(CommentsMsg item) {
                // Replying to an entry makes the post a reply ("001") and records the entry's
                // author as the reply target stored in contentBean.
                replyType = "001";
                QueryTabs author = new QueryTabs();
                author.setId(item.getAuthor());
                author.setName(item.getAuthorName());
                contentBean.setReply(author);

                // Replies attach to a first-level comment: clicking comment A (a top-level entry)
                // gives A's id, while clicking a reply B whose parent is A also gives A's id.
                replyTargetId = item.isCommentData() ? item.getId() : item.getParentId();

                showReplyInput("回复: " + item.getAuthorName(),author);
            }

            @Override
            public void onItemLongClick(View anchor, CommentsMsg comment, int position) {
                // Only entries whose delete flag is "000" open the delete popup; any other value
                // ignores the long press.
                if ("000".equals(comment.getIsDelete())) {
                    showDeleteConfirm(anchor, comment.getId(), position,comment);
                }
            }
        });

        adapter.setCountListener(new CommentsMoldeAdapter.CommentCountListener() {
            @Override
            public void onCountChanged(int size) {
                // The adapter reports its own size here, so the comment counter follows the
                // adapter rather than replyCount after local changes.
                if (commentCountText != null)
                    commentCountText.setText("" + size);
            }
        });
    }


    /**
     * Fetches the like state, counts, liker list and comment rows for this source and redraws
     * everything from them; it is also the refresh path after a new comment is posted.
     */
    private void loadComments() {
        ApiManager.getReportService()
                .getCommentList(sourceId, sourceType)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<CommentInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or transform error only shows a toast; existing rows and
                        // counters are left as they were.
                        ToastUtils.show("评论加载失败");
                    }

                    @Override
                    public void onNext(BaseData<CommentInfo> commentsMsgBaseData) {
                        handleResult(commentsMsgBaseData);
                    }

                    public void handleResult(BaseData<CommentInfo> data){
                        if (data.isSuccess()){
                            //设置点赞状态
                            likeStatus = data.getRspData().getIsUserLike();
                            // In icon mode the icon itself shows the like state; otherwise the
                            // popup's like option label does, so snsPopupWindow must already exist
                            // from setLikeState.
                            if(isIconMode()){
                                replyIcon.setImageResource("000".equals(likeStatus) ? R.mipmap.a03_dianzdandu_1 : R.mipmap.a03_dianzdandu);
                            }else {
                                snsPopupWindow.setCountText("000".equals(likeStatus) ? "取消" : "赞");
                            }

                            likeCount = data.getRspData().getUserLikeCount();
                            replyCount = data.getRspData().getThemeReplyCount();
                            likeCountText.setText("" + likeCount);
                            commentCountText.setText("" + replyCount);



                            //设置点赞人
                            commentList.clear();
                            likeListView.setData(data.getRspData().getLikeList());
                            //设置报告评论
                            commentList.addAll(data.getRspData().getThemeReplyList());
                            adapter.setData(commentList);

                            updateArrowVisibility();

                            //有数据 默认显示展开状态
                            if (null != commentList && commentList.size() > 0) {
                                expandContent();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the opposite of status to the server: status "001" (not liked) sends "000", anything
     * else sends "001".
     */
    private void toggleLike(String status) {
        ApiManager.getReportService()
                .likeTheme(sourceId, sourceType, status.equals("001") ? "000" : "001")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<LikeListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<LikeListBean> likeListBeanBaseData) {
                        handleResult(likeListBeanBaseData);
                    }

                    public void handleResult(BaseData<LikeListBean> data){
                        if (data.isSuccess()){
                            // A like entry for the local user is built from stored user info so
                            // the avatar row can be updated without reloading the list.
                            LikeListBean likeListBean = new LikeListBean();
                            UserInfo userInfo = LocalStorage.getUserInfo();
                            likeListBean.setUrl(userInfo.getUserLogo());
                            likeListBean.setDisplayName(userInfo.getName());
                            likeListBean.setAuthor(userInfo.getUserId());
                            // With status "001" the user had not liked, so success means a new
                            // like: the counter goes up and the user's avatar is added; for
                            // example likeCount 3 becomes 4 and likeStatus becomes "000".
                            if ("001".equals(status)) {
                                likeStatus = "000";
                                likeCount++;
                                likeCountText.setText("" + likeCount);
                                if(isIconMode()){
                                    replyIcon.setImageResource( R.mipmap.a03_dianzdandu_1);
                                }else {
                                    snsPopupWindow.setCountText("000".equals(likeStatus) ? "取消" : "赞");
                                }
                                //往点赞列表里添加一个 获取点赞人头像等信息
                                likeListView.addLike(likeListBean);
                            } else {
                                // Otherwise the like was withdrawn: the counter drops by one,
                                // likeStatus becomes "001" and the user's entry is removed from
                                // the avatar row.
                                likeStatus = "001";
                                likeCount--;
                                likeCountText.setText("" + likeCount);
                                if(isIconMode()){
                                    replyIcon.setImageResource( R.mipmap.a03_dianzdandu);
                                }else {
                                    snsPopupWindow.setCountText("000".equals(likeStatus) ? "取消" : "赞");
                                }
                                likeListView.removeLike(likeListBean);
                            }
                            // A change to likeCount alone can show or hide the arrow, for example
                            // going from one like and no comments to zero of both hides it.
                            updateArrowVisibility();
                        } else {
                            // A non-success reply shows the server's message, and the local like
                            // state is left unchanged.
                            ToastUtils.show(data.getRspMsg());
                        }
                    }
                });
    }

    /**
     * 添加评论
     * @param content 评论内容
     * @param type 评论类型
     * @param userId 评论用户ID
     * @param replyId 被回复的评论ID
     */
    private void addComment(String content, String type, String userId, String replyId) {
        ApiManager.getReportService()
                .replyToMd(sourceId, sourceType, content, type, userId, replyId)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("评论发送失败");
                    }

                    @Override
                    public void onNext(BaseData<String> stringBaseData) {
                        handleResult(stringBaseData);
                    }

                    public void handleResult(BaseData<String> data){
                        if (data.isSuccess()){
                            // Instead of inserting the new entry locally, the full list is fetched
                            // again so ids, parents and counts come from the server.
                            loadComments();
                        } else {
                            ToastUtils.show(data.getRspMsg());
                        }
                    }
                });
    }

    /**
     * 删除评论
     * @param delId 评论ID
     * @param position 删除评论的位置
     */
    private void deleteComment(String delId, int position) {
        ApiManager.getReportService()
                .deleteReply(delId)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<String> stringBaseData) {
                        handleResult(stringBaseData);
                    }

                    public void handleResult(BaseData<String> data){
                        if (data.isSuccess()){
                            // position is the index the adapter gave at long press, so it is read
                            // against commentList as it stands when the server replies.
                            CommentsMsg comment = commentList.get(position);
                            if (comment.isCommentData()) {
                                // 一级评论删除后，删除其子评论
                                Iterator<CommentsMsg> it = commentList.iterator();
                                while (it.hasNext()) {
                                    CommentsMsg t = it.next();
                                    if (comment.getId().equals(t.getParentId()) || comment.getId().equals(t.getId())) {
                                        it.remove();
                                        replyCount --;
                                    }
                                }
                            } else {
                                // Removing a single reply lowers replyCount by one.
                                commentList.remove(position);
                                replyCount --;
                            }

                            // The adapter recomputes its item types after rows are removed from
                            // the shared list, because removal changes which rows are top-level
                            // and which are replies.
                            adapter.computeItemTypes();
                            updateArrowVisibility();
                        }
                    }
                });
    }

    /**
     * 设置点赞、评论按钮的显示模式
     */
    public void setLikeState(boolean canLike, boolean liked) {
        // Must run before a like or list response arrives outside icon mode, because those
        // handlers write to the snsPopupWindow created here.
        this.canLike = canLike;
        this.liked = liked;

        snsPopupWindow = new SnsPopupWindow(activity);
        snsPopupWindow.setCountText("赞");

        // Popup mode hides the like option and icon mode hides the comment option; in the
        // remaining cases the popup offers both.
        if (isPopupMode()) {
            snsPopupWindow.hideLikeOption();
        } else if (isIconMode()) {
            replyIcon.setImageResource(R.mipmap.a03_dianzdandu);
            snsPopupWindow.hideCommentOption();
        }
        snsPopupWindow.setListener(this);
    }

    /**
     * 点击图标直接弹出评论输入框
     */
    private boolean isPopupMode() {
        // With canLike true and liked false the icon opens the comment input directly.
        return canLike && !liked;
    }

    /**
     * 点击图标直接点赞或取消点赞，显示点赞图标
     */
    private boolean isIconMode() {
        // With canLike false and liked true the icon toggles the like directly; all other
        // combinations fall through to the popup in onClick.
        return !canLike && liked;
    }

    @Override
    public void onOptionSelected(int index) {
        // Index 0 is the like option; any other index starts a new top-level comment with parent
        // "0".
        if (index == 0) {
            // 点赞或取消点赞
            toggleLike(likeStatus);
        } else {
            replyType = "000";
            replyTargetId = "0";

            showReplyInput("写评论...",null);
        }
    }

    /**
     * 弹出评论输入框
     */
    private void showReplyInput(String tips, QueryTabs reply) {
        // The reply target is stored before the input opens, so a later submit serializes the
        // right target; null marks a top-level comment.
        contentBean.setReply(reply);
        // The input view is created once and reused, so its listener reads replyType and
        // replyTargetId as they are when the user submits, not when it was created.
        if (commentInputWindow == null) {
            commentInputWindow = new ThemeInputView(activity);
            commentInputWindow.setListener(new ThemeInputView.InputListener() {
                @Override
                public void onContentSubmitted(List<OneContentBean> content) {
                    contentBean.setOneContent(content);
                    addComment(JsonUtils.toJson(contentBean), replyType,
                            UserSession.getUserInfoOrDefault().getUserId(), replyTargetId);
                }

                @Override
                public void onTextEdited(Editable s, int start, int count) {
                    // Only an inserted span that is exactly "@" triggers the picker: the character
                    // is removed and the contact picker opens with request code 1002, excluding
                    // the current user.
                    if(count>0){
                        // Guards subSequence against a range past the current text end.
                        if(s.length()<(start+count)){
                            return;
                        }
                        CharSequence y = s.subSequence(start, count+start);
                        if(y!=null && y.toString().equals("@")){
                            s.delete(start, count+start);
                            SelectPersonOptions selectPersonOptions = new SelectPersonOptions.Builder().setTitle("选择提醒人")
                                    .isDisplayMobile(true).setSelectType(SelectPersonType.THEHE_REMIND_PEOPLE).setIsJustContacts(true)
                                    .isShowPost(true).isShowExitContacts(true)
                                    .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                                    .isShowNum(true)
                                    .build();
                            ContactsActivity.start(activity,selectPersonOptions,1002);
                        }
                    }
                }

                @Override
                public void onStickerPicked(String name, String url) {
                    List<OneContentBean> content = new ArrayList<>();
                    OneContentBean one = new OneContentBean();
                    // A sticker is sent as a single content item of type 3 whose data carries the
                    // sticker name as id and its url as name.
                    one.setType(3);
                    one.setText("[贴图]");
                    QueryTabs sticker = new QueryTabs();
                    sticker.setId(name);
                    sticker.setName(url);
                    one.setData(sticker);
                    content.add(one);
                    contentBean.setOneContent(content);
                    addComment(JsonUtils.toJson(contentBean), replyType,
                            UserSession.getUserInfoOrDefault().getUserId(), replyTargetId);
                }
            });
        }

        commentInputWindow.setHint(tips);
        commentInputWindow.showDialog();
    }

    /**
     * 长按出删除弹层
     *
     * @param anchor  长按的View
     * @param delId   评论id
     * @param position 评论位置
     */
    private void showDeleteConfirm(View anchor, final String delId, final int position,final CommentsMsg commentsMsg) {
        // The popup is shown before its listener is set; selecting any option proceeds to
        // deletion.
        DeletePopupWindow deleteWindow = new DeletePopupWindow(activity);
        deleteWindow.showAtView(anchor);
        deleteWindow.setListener(new DeletePopupWindow.DeleteOptionListener() {
            @Override
            public void onOptionSelected(int index) {
                // First-level comments go through a confirmation dialog because their replies are
                // deleted too; a single reply is deleted at once.
                if(commentsMsg.isCommentData()){
                    showDeleteDialog(delId,position);
                }else {
                    deleteComment(delId,position);
                }
            }
        });
    }

    private void showDeleteDialog(String delId, int position){
        BaseCommonDialog dialog = new BaseCommonDialog(activity);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        // The dialog is shown first and then styled and given text and listeners.
        dialog.setContentTxtColor("Z14");
        dialog.setContentTxtSize(16);
        dialog.setText("将同步删除该评论下的所有回复", "取消", "确定");
        dialog.setSureListener(null, false);
        dialog.setCancelListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object o) {
                dialog.dismiss();
            }

            @Override
            public void cancelDialogAction(Object o) {
                deleteComment(delId,position);
            }
        });
    }

    /**
     * 更新箭头状态
     */
    private void updateArrowVisibility() {
        // The arrow is hidden only when there are no likes and no comments; onClick uses its
        // visibility to decide whether the panel may toggle.
        arrowIcon.setVisibility(likeCount == 0 && replyCount == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The annotation sets a 1000 ms interval and excludes one view id, applied to this click
     * handler.
     */
    @SingleClick(except = R.id.fixed_2131297329, timeInternal = 1000L)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comments_title_rl://显示/隐藏评论
                // Toggling is ignored while the arrow is hidden, so an empty panel cannot be
                // opened.
                if (arrowIcon.getVisibility() == View.VISIBLE) {
                    if (contentLayout.getVisibility() == View.VISIBLE) {
                        // Collapsing swaps the arrow image and hides the content; expanding goes
                        // through expandContent so both paths set the same image.
                        arrowIcon.setImageResource( R.mipmap.a00_04_xyd);
                        contentLayout.setVisibility(GONE);
                    } else {
                        expandContent();
                    }
                }
                break;
            case R.id.item_theme_reply_iv:
                if (isIconMode()) {
                    // 点赞或取消点赞
                    toggleLike(likeStatus);
                } else if (isPopupMode()) {
                    // 不用点赞 只有评论
                    replyType = "000";
                    replyTargetId = "0";
                    showReplyInput("写评论...", null);
                } else {
                    // When neither direct mode applies, the popup with like and comment options is
                    // anchored to the icon.
                    snsPopupWindow.showAtView(replyIcon);
                }
                break;
        }
    }


    /**
     * 展开评论内容
     */
    private void expandContent() {
        arrowIcon.setImageResource( R.mipmap.a00_04_xx1);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The input view exists only once a reply input has been opened, hence the null check
        // before releasing it.
        if (commentInputWindow != null) {
            commentInputWindow.release();
        }
    }



    public void onActivityResult(int requestCode, Intent data) {
    }
}
