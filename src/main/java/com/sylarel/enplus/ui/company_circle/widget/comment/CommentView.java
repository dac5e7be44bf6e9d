package com.sylarel.enplus.ui.company_circle.widget.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean.ThemeReplyListBean;
import com.sylarel.enplus.ui.company_circle.widget.span.ColorClickableSpan;
import com.sylarel.enplus.ui.company_circle.widget.span.SpanMovementMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a post, one a line: "张三：text" or "张三 回复 李四：text". Names open the
 * user's card; a tap on a line and a long press go to the listeners with the line's position.
 */
public class CommentView extends LinearLayout {

    /** A tap on the comment at a position. */
    public interface CommentClickListener {
        void onCommentClick(int position);
    }

    /** A long press on the comment at a position. */
    public interface CommentLongClickListener {
        void onCommentLongClick(int position);
    }

    private List<ThemeReplyListBean> datas = new ArrayList<>();
    private CommentClickListener clickListener;
    private CommentLongClickListener longClickListener;
    private final int textColor;
    private final int nameColor;
    private final int linkColor;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommentView, 0, 0);
        try {
            textColor = array.getColor(R.styleable.CommentView_comment_textColor, getResources().getColor(R.color.Z11));
            nameColor = array.getColor(R.styleable.CommentView_comment_nameColor, getResources().getColor(R.color.praise_item_selector_default));
            linkColor = array.getColor(R.styleable.CommentView_comment_linkColor, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            array.recycle();
        }
    }

    /** Shows these comments; the list is kept, so changing it and refreshing shows the change. */
    public void setData(List<ThemeReplyListBean> comments) {
        this.datas = comments == null ? new ArrayList<ThemeReplyListBean>() : comments;
        refresh();
    }

    public List<ThemeReplyListBean> getDatas() {
        return datas;
    }

    /** Adds a comment at the end and shows it. */
    public void addComment(ThemeReplyListBean comment) {
        if (!datas.contains(comment)) {
            datas.add(comment);
        }
        refresh();
    }

    public void setOnItemClickListener(CommentClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(CommentLongClickListener listener) {
        this.longClickListener = listener;
    }

    /** Redraws the lines from the data. */
    public void refresh() {
        removeAllViews();
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            ThemeReplyListBean comment = datas.get(i);
            TextView line = new TextView(getContext());
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            line.setTextColor(textColor);
            line.setPadding(padding * 2, padding, padding * 2, padding);
            line.setText(buildLine(comment));
            line.setMovementMethod(new SpanMovementMethod(linkColor));
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCommentClick(position);
                    }
                }
            });
            line.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onCommentLongClick(position);
                        return true;
                    }
                    return false;
                }
            });
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private CharSequence buildLine(ThemeReplyListBean comment) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendName(builder, comment.getAuthorName(), comment.getAuthor());
        if (comment.getToNotice() != null && comment.getToNoticeName() != null) {
            builder.append(" 回复 ");
            appendName(builder, comment.getToNoticeName(), comment.getToNotice());
        }
        builder.append("：");
        if (comment.getContent() != null) {
            builder.append(comment.getContent());
        }
        return builder;
    }

    private void appendName(SpannableStringBuilder builder, String name, final String userId) {
        int start = builder.length();
        builder.append(name == null ? "" : name);
        builder.setSpan(new ColorClickableSpan(nameColor) {
            @Override
            public void onClick(View widget) {
                ChatUserInfoActivity.start(widget.getContext(), userId);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
