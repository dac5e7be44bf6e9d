/*
 * Shows a flat list of comments and their replies in a RecyclerView, folding long threads behind
 * total rows. setData sorts the list, and computeItemTypes marks each message as text or image and
 * counts the comments. getItemViewType then walks the list to pick a row type, writing reply
 * totals, first-reply flags and parent positions into the messages as it goes. onCreateViewHolder
 * inflates a layout per type, and the holders read those stored values, so a row's type must be
 * computed before it is bound. Tapping a total row widens what is shown and refreshes the whole
 * list.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.StickerManager;
import com.sylarel.enplus.ui.company_circle.utils.TimeFormatter;
import com.sylarel.enplus.ui.model.bean.CommentsMsg;
import com.sylarel.enplus.ui.model.bean.OneContentBean;
import com.sylarel.enplus.ui.model.pub.SpannableBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter for a flat, sorted list in which each comment is followed by its replies.
 * View types are worked out in getItemViewType, which rebuilds its running state from position 0
 * on every call, so the order of calls does not matter.
 */
public class CommentsMoldeAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Each comment is expected to be followed directly by its replies; the adapter writes row data
     * back into these objects in place.
     */
    private List<CommentsMsg> messages;
    /**
     * Row type values returned by getItemViewType and matched in onCreateViewHolder; typeComment,
     * and any value not matched there, falls through to the plain comment layout.
     */
    private final int typeComment = 0;   //评论项布局
    private final int typeCommentImage = 1; //评论项图片布局
    private final int typeCommentTotal = 2; //评论项统计布局（查看更多)
    private final int typeReply = 3;     //评论关联右空间--文字布局
    private final int typeReplyImage = 4;   //评论关联右空间--图片布局
    private final int typeReplyTotal = 5;   //评论关联右空间--文字布局（查看更多)
    private final int typeEmpty = 6; //超过2个：空布局，用于显示查看更多统计布局
    /**
     * Set only by computeItemTypes; while folded, it decides which comment row becomes the comment
     * total row.
     */
    private int commentCount; //评论总数，与回复类型区分
    /**
     * Set to true by tapping the comment total row, after which every comment and reply gets its
     * normal row; nothing in this class sets it back to false.
     */
    private boolean expanded; //是否展开（false:折叠）
    /**
     * Matched against currentComment.getId() when reply rows are typed; ids are added by reply
     * total rows and never removed.
     */
    private List<String> expandedIds = new ArrayList<>(); //记录要展开查看回复的评论的id
    /**
     * currentComment, replyIndex and commentIndex are the running state of one walk; they are
     * correct only when positions are visited in ascending order from 0.
     */
    private CommentsMsg currentComment; //当前评论数据
    private int replyIndex = -1; //当前回复的位置索引
    private int commentIndex = -1; //当前评论的位置索引


    /**
     * The list is kept as given: it is not sorted and computeItemTypes does not run, so
     * commentCount stays 0 and item types keep whatever values the messages already hold until
     * setData or computeItemTypes is called.
     */
    public CommentsMoldeAdapter(Context context, List<CommentsMsg> datas) {
        this.context = context;
        this.messages = datas;
        inflater = LayoutInflater.from(context);
    }


    public void setData(List<CommentsMsg> datas) {
        // Sorts the caller's list in place using CommentsMsg's own ordering; the row rules assume
        // each comment is followed directly by its replies.
        Collections.sort(datas);
        this.messages = datas;
        computeItemTypes();
    }

    /**
     * 计算item所属type
     */
    public void computeItemTypes() {
        // Reset first so repeated calls don't add up; with a null list it stays 0 and only the
        // refresh below runs.
        commentCount = 0;
        if (messages != null) {
            for (CommentsMsg bean : messages) {
                if (bean.isCommentData()) {
                    commentCount++;
                }
                // Every message must have non-null content with a non-null part list here.
                List<OneContentBean> content = bean.getContent().getOneContent();
                // Any image part decides the type. For example, parts of type [3, 0] and [0, 3]
                // both give item type 1.
                bean.setItemType(0);
                for (OneContentBean oneBean : content) {
                    //内容类型3使用图片布局
                    if (3 == oneBean.getType()) {
                        bean.setItemType(1);
                        break;
                    }
                }
            }
            // The listener hears the new count only when a list was present.
            if(countListener!=null){
                countListener.onCountChanged(commentCount);
            }

        }
        // A full refresh, so every row type is recomputed from the new item types and count.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Comment and reply rows share holder classes and differ only in layout: both image types
        // use ImageHolder and both total types use ReplyTotalHolder.
        View view = null;
        if (viewType == typeCommentImage) {
            view = inflater.inflate(R.layout.item_model_image, parent, false);
            return new ImageHolder(view);
        } else if (viewType == typeCommentTotal) {
            view = inflater.inflate(R.layout.item_model_comment_total, parent, false);
            return new ReplyTotalHolder(view);
        } else if (viewType == typeReplyImage) {
            view = inflater.inflate(R.layout.item_model_reply_image, parent, false);
            return new ImageHolder(view);
        } else if (viewType == typeReply) {
            view = inflater.inflate(R.layout.item_model_reply_content, parent, false);
            return new ItemHolder(view);
        } else if (viewType == typeReplyTotal) {
            view = inflater.inflate(R.layout.item_model_reply_total, parent, false);
            return new ReplyTotalHolder(view);
        } else if (viewType == typeEmpty) {
            view = inflater.inflate(R.layout.item_model_empty, parent, false);
            return new EmptyHolder(view);
        }else {
            view = inflater.inflate(R.layout.item_model_comment, parent, false);
            return new ItemHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, not the view type, and always passes the message at this
        // position, so empty and total rows are bound to the message they stand in for.
        if (holder instanceof ImageHolder) {
            ((ImageHolder) holder).bind(messages.get(position), position);
        } else if (holder instanceof ReplyTotalHolder) {
            ((ReplyTotalHolder) holder).bind(messages.get(position), position);
        } else if (holder instanceof EmptyHolder){
            ((EmptyHolder)holder).bind(messages.get(position),position);
        } else{
            ((ItemHolder) holder).bind(messages.get(position), position);
        }

    }

    @Override
    public int getItemCount() {
        // Needs a non-null list. Folded items still occupy positions as empty or total rows, so
        // the row count always equals the list size.
        return messages.size();
    }

    /**
     * 计算item类型，规则：
     * 1.以commentIndex为基准，<2的按原规则处理
     * 2.>=2的折叠为空布局，最后一条显示统计布局
     * 3.点击查看更多后显示全部回复
     */
    @Override
    public int getItemViewType(int position) {
        // The running counters restart from position 0 on every call, so each type is worked
        // out from the positions before it, whatever order the calls come in.
        commentIndex = -1; //要设置到getItemViewType()里
        // Earlier positions are computed only for their effect on the running state and the
        // messages; their types are discarded, and each call walks every earlier position.
        for (int i = 0; i < position; i++) {
            computeItemViewType(i);
        }
        return computeItemViewType(position);
    }

    /**
     * Returns the type for one position and advances the running state; callers must visit
     * positions in ascending order from 0, as getItemViewType does. With a null list it returns
     * the base adapter's type, 0.
     */
    private int computeItemViewType(int position) {
        if (messages != null) {
            CommentsMsg msg = messages.get(position);
            if (msg.isCommentData()) { //评论数据类型
                // Counted from 0 within the walk, so the first two comments have indexes 0 and 1
                // and keep their normal rows.
                commentIndex++;
                currentComment = msg; //当前的评论对象
                replyIndex = -1; //重置replyIndex
                if (expanded) { //已查看更多 一般处理
                    if (msg.getItemType() != 0) {
                        return typeCommentImage;
                    } else {
                        return typeComment;
                    }
                } else {
                    //未展开
                    if (commentIndex >= 2) {
                        // Example with commentCount 4 while folded: comment index 2 gives
                        // typeEmpty since 3 < 4, and index 3 gives typeCommentTotal since 4 >= 4,
                        // so the last comment's row is replaced by the total.
                        if (commentIndex + 1 >= commentCount) {
                            return typeCommentTotal;
                        } else {
                            return typeEmpty;
                        }
                    } else {
                        //原处理
                        if (msg.getItemType() != 0) {
                            return typeCommentImage;
                        } else {
                            return typeComment;
                        }

                    }
                }
            } else { //回复的内容
                // Replies are counted only when expanded or under the first two comments; under a
                // folded comment every reply becomes typeEmpty, and that comment's reply total is
                // not updated.
                if (expanded || (commentIndex < 2)) { //已查看更多 一般处理
                    replyIndex++; //对回复进行计数
                    // The parent's total rises by one per reply seen, so it holds the full count
                    // only once the walk has passed that comment's last reply.
                    currentComment.setReplyTotal(replyIndex + 1);
                    // Both branches write the flag, so a recycled message never keeps a stale
                    // value; holders use it to give the first reply 20 px of top padding.
                    if (replyIndex == 0) {
                        msg.setFirstReply(true);
                    }else{
                        msg.setFirstReply(false);
                    }
                    // A comment whose id was added from its reply total row shows all of its
                    // replies normally.
                    if (expandedIds.contains(currentComment.getId())) {

                        if (msg.getItemType() != 0) {
                            return typeReplyImage;
                        } else {
                            return typeReply;
                        }
                    }
                    else { //未展开
                        if (replyIndex >= 2) { //从第3个开始，默认折叠
                            // Example for a comment with four replies at positions 1 to 4: replies
                            // 0 and 1 show, position 3 folds because position 4 is also a reply,
                            // and position 4 becomes the reply total row because the next item is
                            // a comment or the list ends.
                            if ((position + 1 < messages.size()) && (!messages.get(position + 1).isCommentData())) {
                                return typeEmpty; //当前的下一个位置也是回复就继续折叠
                            } else {
                                // indexOf returns the first element equal to currentComment;
                                // ReplyTotalHolder reads the reply total from that position.
                                msg.setParentPosition(messages.indexOf(currentComment)); //保存父级的comment位置
                                return typeReplyTotal;
                            }
                        } else {
                            //原处理
                            if (msg.getItemType() != 0) {
                                return typeReplyImage;
                            } else {
                                return typeReply;
                            }

                        }
                    }
                }
                else {
                    return typeEmpty;
                }

            }

        } else {
            return super.getItemViewType(position);
        }
    }


    /**
     * LinkMovementMethod lets any clickable spans built into the text respond to taps.
     */
    private void enableLinkMovement(TextView mContent) {
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Receives commentCount each time computeItemTypes runs on a non-null list.
     */
    public interface CommentCountListener{
        void onCountChanged(int count);
    }

    /**
     * Receives taps and long presses from text and image rows; onItemClick4 also fires for taps on
     * content spans, through ContentClickListener.
     */
    public interface CommentActionListener {

        /**
         * view is the row itself, and position is the one the holder was last bound at.
         */
        void onItemLongClick(View view, CommentsMsg msg, int position);

        void onItemClick4(CommentsMsg msg);
    }

    CommentActionListener itemListener;

    public void setItemListener(CommentActionListener listener) {
        this.itemListener = listener;
    }

    CommentCountListener countListener;

    public void setCountListener(CommentCountListener listener) {
        this.countListener = listener;
    }

    /**
     * Text row for both comments and replies. Views are bound once in the constructor, and bind
     * resets padding, margin, time, avatar, text and listeners on every call because holders are
     * reused.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements SpannableBuilder.onItemNameClick {

        /**
         * Optional because some row layouts have no head_iv; when it is absent the avatar load and
         * avatar click are skipped.
         */
        @Nullable
        @BindView(R.id.head_iv)
        ImageView headIv;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.content_tv)
        TextView contentTv;

        @BindView(R.id.manager_tv)
        TextView timeTv;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(final CommentsMsg msg, final int position) {
            // Both branches set the padding explicitly, so a recycled holder never keeps the
            // previous row's top padding.
            if (msg.isFirstReply()) {
                itemView.setPadding(itemView.getPaddingLeft(), 20, itemView.getPaddingRight(), itemView.getPaddingBottom());

            } else {
                itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), itemView.getPaddingBottom());
            }



            RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Only a reply that is the last element of the list gets the 20 px bottom margin;
            // every other row is reset to 0.
            if (!msg.isCommentData()&&position==messages.size()-1){
                layoutParams.bottomMargin=20;
            }else{
                layoutParams.bottomMargin=0;
            }



            timeTv.setText(TimeFormatter.format(DateUtils.parseDateOrNow(msg.getCreateTime()).getTime()));
            if (headIv != null) {
                com.sylarel.enplus.tools.ImageLoader.loadLetterAvatar(context, msg.getUrl(), msg.getAuthorName(), headIv);
            }

            SpannableBuilder builder = SpannableBuilder.create(context);
            // Emptied so the size checks in appendContent see a fresh builder and write the author
            // prefix only before the first part.
            builder.getList().clear();

            List<OneContentBean> list = msg.getContent().getOneContent();
            // Parts are appended in list order, and all of the text, the message body included,
            // ends up in nameTv.
            for (OneContentBean bean : list) {
                appendContent(msg, bean, builder);
            }
            nameTv.setText(builder.build());
            enableLinkMovement(nameTv);

            // Listeners are replaced on each bind so they capture the current message and position
            // rather than those of an earlier row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemClick4(msg);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns true only when a listener took the long press; otherwise the press
                    // is left unconsumed.
                    if (itemListener != null) {
                        itemListener.onItemLongClick(itemView, msg, position);
                        return true;
                    }
                    return false;
                }


            });

            if (null != headIv) {
                // Tapping the avatar opens ChatUserInfoActivity for the message's author.
                headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatUserInfoActivity.start(context,msg.getAuthor());

                    }
                });
            }
        }


        /**
         * Appends one part by its type: 0 is plain text, 1 is text tied to an id, and 2 is text
         * passed through MoonUtil; any other type adds nothing. Example for a reply from A to B
         * with parts [1 "C", 0 "hi"]: the first part writes "A", " 回复 ", "B:" and then "C", and
         * the second part adds "hi".
         */
        private void appendContent(final CommentsMsg msg, final OneContentBean bean, SpannableBuilder builder) {
            switch (bean.getType()) {
                case 1:
                    if (msg.getContent().getReply() != null) {
                        if (builder.getList().size() == 0) {
                            // The author and target spans carry their ids, so tapping them calls
                            // onNameClick, while the separator span reports the whole item through
                            // ContentClickListener.
                            builder.append(msg.getAuthorName(), R.dimen.task_switch_leftpadding, R.color.Z6, this, msg.getAuthor());
                            builder.append(" 回复 ", R.dimen.task_switch_leftpadding, R.color.Z11, new ContentClickListener(msg));
                            builder.append(msg.getToNoticeName() + ":", R.dimen.task_switch_leftpadding, R.color.Z6, this, msg.getToNotice());
                        }
                        if (1 == bean.getType()) {
                            // Type 1 text is tied to the id in the part's data, so such a part
                            // must carry non-null data.
                            builder.append(bean.getText(), R.dimen.task_switch_leftpadding, R.color.Z6, this, bean.getData().getId());
                        } else {
                            builder.append(bean.getText(), R.dimen.task_switch_leftpadding, R.color.Z11, new ContentClickListener(msg));
                        }

                    } else {
                        if (builder.getList().size() == 0) {
                            builder.append(msg.getAuthorName(), R.dimen.task_switch_leftpadding, R.color.Z6, this, msg.getAuthor());
                            builder.append(" : ", R.dimen.task_switch_leftpadding, R.color.Z11, new ContentClickListener(msg));

                        }

                        builder.append(bean.getText() + " ", R.dimen.task_switch_leftpadding, R.color.Z6, this, bean.getData().getId());
                    }
                    break;
                case 2:
                    // contentTv is only made visible here; the text itself still goes into nameTv
                    // through the builder.
                    contentTv.setVisibility(View.VISIBLE);
                    CharSequence charSequence = MoonUtil.identifyFaceExpressionAndUrlTags(context,bean.getText(), 0);
                    builder.append(new SpannableString(charSequence), R.dimen.task_switch_leftpadding, R.color.Z11, new ContentClickListener(msg));
                    break;
                case 0:
                    if (msg.getContent().getReply() != null) {
                        if (builder.getList().size() == 0) {
                            builder.append(msg.getAuthorName(), R.dimen.task_switch_leftpadding, R.color.Z6, this, msg.getAuthor());
                            builder.append(" 回复 ", R.dimen.task_switch_leftpadding, R.color.Z11, new ContentClickListener(msg));
                            builder.append(msg.getToNoticeName() + ": ", R.dimen.task_switch_leftpadding, R.color.Z6, this, msg.getToNotice());
                        }
                        builder.append(bean.getText(), R.dimen.task_switch_leftpadding, R.color.Z11, new ContentClickListener(msg));

                    } else {
                        if (builder.getList().size() == 0) {
                            // A plain comment's prefix here is a single "Author: " span, unlike
                            // the separate " : " span used for type 1 parts.
                            builder.append(msg.getAuthorName() + ": ", R.dimen.task_switch_leftpadding, R.color.Z6, this, msg.getAuthor());

                        }

                        builder.append(bean.getText(), R.dimen.task_switch_leftpadding, R.color.Z11, new ContentClickListener(msg));
                    }
                    break;
            }
        }

        /**
         * Called with the id attached to a clicked name span; opens that user in
         * ChatUserInfoActivity.
         */
        @Override
        public void onNameClick(String s) {
            ChatUserInfoActivity.start(context,s);
        }

    }


    /**
     * Row for messages that have an image part, used for both comments and replies; the text line
     * holds only names and, for a reply, the first part's text, while the picture goes to
     * imageContent.
     */
    public class ImageHolder extends RecyclerView.ViewHolder implements SpannableBuilder.onItemNameClick {
        @Nullable
        @BindView(R.id.head_iv)
        ImageView headIv;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.image)
        ImageView imageContent;

        @BindView(R.id.time_tv)
        TextView timeTv;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(final CommentsMsg msg, final int position) {
            // Same padding and bottom-margin rules as ItemHolder, reset on every bind for reused
            // holders.
            if (msg.isFirstReply()) {
                itemView.setPadding(itemView.getPaddingLeft(), 20, itemView.getPaddingRight(), itemView.getPaddingBottom());

            } else {
                itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), itemView.getPaddingBottom());

            }

            RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (!msg.isCommentData()&&position==messages.size()-1){
                layoutParams.bottomMargin=20;
            }else{
                layoutParams.bottomMargin=0;
            }

            timeTv.setText(TimeFormatter.format(DateUtils.parseDateOrNow(msg.getCreateTime()).getTime()));
            if (headIv != null) {
                // Unlike ItemHolder, the avatar falls back to a fixed mipmap resource.
                com.sylarel.enplus.tools.ImageLoader.loadImageWithResourceFallback(context, msg.getUrl(),R.mipmap.a00_03_ger,msg.getAuthorName(), headIv);
            }
            SpannableBuilder builder = SpannableBuilder.create(context);

            List<OneContentBean> list = msg.getContent().getOneContent();
            for (OneContentBean bean : list) {
                // For a reply, the prefix is written only on the first part, and later parts are
                // skipped before their sticker loads. For a plain comment, the author name is
                // appended only once, before the first part.
                if (msg.getContent().getReply() != null) {
                    if (builder.getList().size() != 0) {
                        continue;
                    }
                    builder.append(msg.getAuthorName(), R.dimen.task_switch_leftpadding, R.color.Z6, this, msg.getAuthor());
                    builder.append(" 回复 ", R.dimen.task_switch_leftpadding, R.color.Z11, new ContentClickListener(msg));
                    builder.append(msg.getToNoticeName(), R.dimen.task_switch_leftpadding, R.color.Z6, this, msg.getToNotice());
                    // The first part's text follows the target name after ": ".
                    builder.append(": " + bean.getText(), R.dimen.task_switch_leftpadding, R.color.Z11, new ContentClickListener(msg));

                } else {
                    if (builder.getList().size() == 0) {
                        builder.append(msg.getAuthorName(), R.dimen.task_switch_leftpadding, R.color.Z6, this, msg.getAuthor());
                    }

                }
                // Parts without data load no picture. Every load targets the same imageContent, so
                // when several parts carry data, the last request started is the one shown.
                if(bean.getData()!=null) {
                    loadSticker(bean.getData().getId(), bean.getData().getName(), imageContent);
                }

            }

            nameTv.setText(builder.build());
            enableLinkMovement(nameTv);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SingleClick
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemClick4(msg);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(itemView, msg, position);
                        return true;
                    }
                    return false;
                }


            });

            if (null != headIv) {
                headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatUserInfoActivity.start(context,msg.getAuthor());

                    }
                });
            }

        }

        /**
         * 加载表情
         */
        private void loadSticker(String stickerCategory, String stickerId, ImageView view) {
            // Loads the URI from StickerManager into imageContent, showing nim_default_img_failed
            // if loading fails and keeping nothing in the disk cache.
            Glide.with(context)
                    .load(StickerManager.getInstance().getStickerUri(stickerCategory, stickerId))
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .error(R.drawable.nim_default_img_failed)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageContent);
        }


        @Override
        public void onNameClick(String s) {
            ChatUserInfoActivity.start(context,s);
        }

    }


    /**
     * 回复下边的，查看全部回复
     */
    public class ReplyTotalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.reply_total_tv)
        TextView reply_total_tv;

        public ReplyTotalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Serves both total types: a comment total row and a reply total row get the same layout
         * class and differ only in what the message is.
         */
        private void bind(final CommentsMsg msg, int position) {
            // A comment total row shows commentCount, the number of comments. A reply total row
            // shows the stored reply total of its parent comment.
            reply_total_tv.setText((msg.isCommentData() ? commentCount:messages.get(msg.getParentPosition()).getReplyTotal()) + "");

            // A tap on the comment total row unfolds every comment and reply at once. A tap on a
            // reply total row unfolds only the replies whose comment id equals the reply's parent
            // id. Either way, the full refresh recomputes every row type.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (msg.isCommentData()) {
                        expanded = true;
                    }else{
                        // Ids are never removed and may be added twice; only contains is used on
                        // them.
                        expandedIds.add(msg.getParentId());
                    }
                    notifyDataSetChanged();
                }
            });

        }

    }

    /**
     * 展开查看更多项：超过2个显示的
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        /**
         * Row for folded items; bind does nothing, so the row shows only what the empty layout
         * itself contains.
         */
        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(final CommentsMsg msg, int position) {

        }

    }

    /**
     * Holds the message a span was built for, so a tap on that span reports it to onItemClick4;
     * with no listener set, the tap does nothing.
     */
    private class ContentClickListener implements SpannableBuilder.onItemClick {
        private CommentsMsg message;

        public ContentClickListener(CommentsMsg message) {
            this.message = message;
        }

        @Override
        public void onItemClick() {
            if (itemListener != null) {
                itemListener.onItemClick4(message);
            }

        }
    }

}
