/*
 * Binds one theme post into a recycled list row and turns taps on that row into ThemeCallback
 * calls. The post's author, time, text, images, attachments, likes and replies are all shown.
 * bindData stores the bean that every later handler reads, sets each view's visibility both ways
 * so nothing carries over from the previous row, and attaches the holder as listener. Taps on the
 * avatar, more button, reply button and attachment icon enter onClick. onClick routes them through
 * SingleClickAspect in a ThemeContentClickClosure, and handleItemClick then dispatches on the view
 * id. Popup choices, comment taps and comment long presses go straight to the callback.
 */
package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.company_circle.activity.FileListActivity;
import com.sylarel.enplus.ui.company_circle.listener.ThemeCallback;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean;
import com.sylarel.enplus.ui.company_circle.utils.TimeFormatter;
import com.sylarel.enplus.ui.company_circle.widget.ClickShowMoreLayout;
import com.sylarel.enplus.ui.company_circle.widget.SnsPopupWindow;
import com.sylarel.enplus.ui.company_circle.widget.UserNameTextView;
import com.sylarel.enplus.ui.company_circle.widget.comment.CommentView;
import com.sylarel.enplus.ui.company_circle.widget.image.MultiImageView;
import com.sylarel.enplus.ui.company_circle.widget.praise.PraiseView;
import com.sylarel.enplus.ui.main.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  @description : 内容item
 */
public class ThemeContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SnsPopupWindow.SnsOptionListener
        ,CommentView.CommentClickListener,CommentView.CommentLongClickListener, MultiImageView.ItemClickListener {

    // onClick 的切点信息
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Null until bindData runs; every handler dereferences it, so they assume a bind has happened.
     */
    private ThemeBean themeBean; //数据源

    // 整体
    private Context context;
    /**
     * Receives every user action from this row; it is never null-checked, so the constructor must
     * be given one.
     */
    private ThemeCallback listener;
    private MultiImageView.ImageClickListener imageCallback;

    // 顶部内容
    private ImageView authorAvatarView;
    private FrameLayout moreLayout;
    private UserNameTextView authorNameView;
    private ClickShowMoreLayout contentLayout;
    private MultiImageView imagesView;
    private TextView timeView;
    private ImageView attachmentView; //附件图标

    // 回复区域
    private LinearLayout replyLayout;
    private ImageView replyView; // 回复按钮
    private View bottomSpaceView; // 当评论和点赞都是空时，显示的线

    //点赞
    private PraiseView praiseView;

    //评论
    private CommentView commentView;

    //popupWindow
    private SnsPopupWindow popupWindow;

    static {
        // Runs once when the class loads, so every onClick call shares the same static part.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ThemeContentVH.java", ThemeContentViewHolder.class);
        // Describes onClick's execution; each click combines it with this holder and the tapped
        // view into a full JoinPoint.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.company_circle.view_holder.ThemeContentVH",
                        "android.view.View", "view", "", "void"), 202);
    }


    public ThemeContentViewHolder(View itemView, ThemeCallback listener, MultiImageView.ImageClickListener imageCallback) {
        super(itemView);
        // Kept for image loading and for launching FileListActivity from the attachment tap.
        this.context = itemView.getContext();
        this.listener = listener;
        this.imageCallback = imageCallback;

        //top
        this.authorAvatarView = itemView.findViewById(R.id.item_theme_author_head_portrait_iv);
        this.moreLayout = itemView.findViewById(R.id.item_theme_more_layout);
        this.replyView = itemView.findViewById(R.id.item_theme_reply_iv);
        this.authorNameView = itemView.findViewById(R.id.item_theme_author_name_tv);
        this.contentLayout = itemView.findViewById(R.id.item_theme_content_layout);
        this.imagesView = itemView.findViewById(R.id.item_theme_multi_img_view);
        this.imagesView.setCallback(imageCallback);
        this.timeView = itemView.findViewById(R.id.item_theme_time_tv);
        this.attachmentView = itemView.findViewById(R.id.item_theme_attachment_iv); // 有附件的时候，显示这个标记

        //reply
        this.praiseView = itemView.findViewById(R.id.item_theme_like_list_view);
        this.commentView = itemView.findViewById(R.id.item_theme_comment_list_view);
        this.bottomSpaceView = itemView.findViewById(R.id.item_theme_botton_space);
        this.replyLayout = itemView.findViewById(R.id.item_theme_reply_layout); //点赞和评论 整体layout

        // One popup per holder, reused across binds; choices made in it come back to
        // onOptionSelected through this listener.
        this.popupWindow = new SnsPopupWindow(context);
        this.popupWindow.setListener(this);
    }

    public SnsPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public PraiseView getPraiseView() {
        return praiseView;
    }

    public CommentView getCommentView() {
        return commentView;
    }

    public ThemeBean getThemeBean() {
        return themeBean;
    }

    /**
     * Must run before any tap is handled, because the handlers read themeBean and most click
     * listeners are attached here.
     */
    public void bindData(ThemeBean bean, int position) {
        this.themeBean = bean;

        //头部 作者信息、时间、附件
        ImageLoader.loadLetterAvatar(context, bean.getUrl(), themeBean.getDisplayName(), authorAvatarView);
        authorAvatarView.setOnClickListener(this);

        authorNameView.setUser(bean.getDisplayName(), bean.getAuthor());

        timeView.setText(TimeFormatter.format(bean.getCreateTime()));

        // 有举报或删除权限时显示
        if ("000".equals(themeBean.getIsDelete()) || "000".equals(themeBean.getIsReceiptList())) {
            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(this);
        } else
            moreLayout.setVisibility(View.INVISIBLE);

        // 显示内容
        if (TextUtils.isEmpty(bean.getContent())) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setText(bean.getContent());
        }

        // 点赞按钮状态
        popupWindow.setCountText("000".equals(bean.getIsUserLike()) ? "取消" : "赞");
        replyView.setOnClickListener(this);

        //处理附件和图片的显示
        if (bean.getThemeFileList().isEmpty()) {
            imagesView.setVisibility(View.GONE);
            attachmentView.setVisibility(View.GONE);
        } else {
            imagesView.setVisibility(View.VISIBLE);
            attachmentView.setVisibility(View.VISIBLE);

            List<String> imgs = new ArrayList<>();
            List<String> files = new ArrayList<>();
            // Entries of type "000" count as images and all others as attachments. For example,
            // two "000" entries plus one of any other type give a two-image grid and a visible
            // attachment icon.
            for (ThemeBean.ThemeFileListBean fileBean:bean.getThemeFileList()) {
                if ("000".equals(fileBean.getType()))
                    imgs.add(fileBean.getFilePath());
                else
                    files.add(fileBean.getFilePath());
            }
            if (imgs.isEmpty())
                imagesView.setVisibility(View.GONE);
            else {
                imagesView.setVisibility(View.VISIBLE);
                // A fresh loader is set on every bind; it loads each path as a rounded image with
                // default_no_picture as the placeholder.
                imagesView.setImageLoader(new MultiImageView.ImageLoader() {
                    @Override
                    public void loadImage(String urlPath, ImageView iv) {
                        ImageLoader.loadRoundedImage(context, urlPath, R.mipmap.default_no_picture, iv, 5);
                    }
                });
                imagesView.setOnItemClickListener(this);
                imagesView.setData(imgs);
            }

            if (!files.isEmpty()) {
                attachmentView.setVisibility(View.VISIBLE);
                attachmentView.setOnClickListener(this);
            } else
                attachmentView.setVisibility(View.GONE);
        }

        // 处理点赞和评论
        {
            // 选择每个回复区域的监听
            praiseView.setData(bean.getLikeList());
            // Data is set before the visibility checks, and refresh is called only on the views
            // that end up visible.
            commentView.setData(bean.getThemeReplyList());
            commentView.setOnItemClickListener(this);
            commentView.setOnItemLongClickListener(this);

            // 点赞和评论部分 分隔线显示
            if (bean.getLikeList().isEmpty()) {
                praiseView.setVisibility(View.GONE);
            } else {
                praiseView.setVisibility(View.VISIBLE);
                praiseView.refresh();
            }

            // The praise view's bottom line is drawn only when replies follow it. For example, two
            // likes and no replies show the likes without that line.
            if (!bean.getThemeReplyList().isEmpty()) {
                commentView.setVisibility(View.VISIBLE);
                commentView.refresh();
                praiseView.setBottomLineView(true);
            } else {
                commentView.setVisibility(View.GONE);
                praiseView.setBottomLineView(false);
            }

            // 控制品论和点赞的显示部分
            if (!bean.getLikeList().isEmpty() || !bean.getThemeReplyList().isEmpty()) {
                bottomSpaceView.setVisibility(View.GONE);
                replyLayout.setVisibility(View.VISIBLE);
            } else {
                bottomSpaceView.setVisibility(View.VISIBLE);
                replyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view,int position) {

    }

    // 实际的点击处理，由 SingleClickAspect 包裹后执行
    static final void handleItemClick(ThemeContentViewHolder holder, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.item_theme_author_head_portrait_iv: // 个人点击
                holder.listener.onSubmit(holder.themeBean.getAuthor(), holder.themeBean.getDisplayName(), holder.themeBean.getUrl());
                break;
            case R.id.item_theme_more_layout: //删除3个点点击
                // Reports the layout position minus one, so position 3 becomes 2. The flag is true
                // when isReceiptList equals "000".
                holder.listener.onSelectionChanged(holder.getLayoutPosition()-1, "000".equals(holder.themeBean.getIsReceiptList()));
                break;
            case R.id.item_theme_reply_iv: //显示点赞和回复
                // Anchors the like/reply popup to the reply button; the user's choice returns
                // through onOptionSelected.
                holder.popupWindow.showAtView(holder.replyView);
                break;
            case R.id.item_theme_attachment_iv: //附件
                // Passes a copy of the whole file list, image entries included, not only the
                // attachments.
                FileListActivity.launch(holder.context, new ArrayList<>(holder.themeBean.getThemeFileList()));
                break;
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // Builds this call's JoinPoint, packs the holder, view and join point into a closure,
            // and hands it to SingleClickAspect. handleItemClick runs from here only if the aspect
            // invokes that closure.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.arountJoinPoint(new ThemeContentClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves onClick unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onOptionSelected(int optionId) {
        // Option 0 toggles the like; every other id is treated as a reply.
        if (optionId ==0) {
            toggleLike(); //取消赞 方法
        } else {
            // 回复消息
            replyToTheme();
        }
    }

    private void toggleLike() {
        // Sends the opposite of the current state: isUserLike "000" sends "001", and anything else
        // sends "000". The bean itself is not changed here.
        String type = "000".equals(themeBean.getIsUserLike()) ? "001" : "000" ;
        listener.onItemReply(this, type);
    }

    private void replyToTheme() {
        // The callback receives the holder and can read the bean and views through the getters.
        listener.onItemClick(this);
    }

    //---------------------------comment---------------//
    @Override
    public void onCommentClick(int position) {
        // Taps on the user's own comment are ignored, as is any tap while no user is in session;
        // every other tap goes to onItemAction.
        if (isCommentAuthor(position))
            return;

        listener.onItemAction(this, position);
    }

    @Override
    public void onCommentLongClick(int position) {
        // Long presses act only on the user's own comment. Because isCommentAuthor returns true
        // when no user is in session, such presses also reach onItemStatusChanged.
        if (!isCommentAuthor(position))
            return;

        listener.onItemStatusChanged(this, position);
    }

    /**
     * Returns true when no user is in session or when the reply's author equals the session user
     * id. position must be a valid index into the comment view's data, whose items must be
     * ThemeReplyListBean.
     */
    private boolean isCommentAuthor(int position) {
        UserInfo info = UserSession.getUserInfo();
        if (info == null)
            return true;

        ThemeBean.ThemeReplyListBean replyBean = (ThemeBean.ThemeReplyListBean) commentView.getDatas().get(position);
        if (info.getUserId().equals(replyBean.getAuthor())) //是否是本人评论
            return true;

        return false;
    }

    // 将异常原样抛出，不需要声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass without a
        // throws clause. The return type lets callers write throw rethrow(...), so the catch block
        // ends in a throw.
        throw (T) thrown;
    }


}
