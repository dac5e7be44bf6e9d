/*
 * Renders a list of likes as one tappable line. refresh rebuilds a spannable "♥ " followed by the
 * names joined with a full-width comma, and each name carries a click span that opens that user's
 * info screen. The list is held by reference, and setData, addLike and removeLike each change or
 * swap it and then call refresh. addLike and removeLike also set the view's own visibility, while
 * setData leaves visibility alone; the divider under the names changes only through
 * setBottomLineView.
 */
package com.sylarel.enplus.ui.company_circle.widget.praise;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.company_circle.bean.LikeListBean;
import com.sylarel.enplus.ui.company_circle.widget.span.ColorClickableSpan;
import com.sylarel.enplus.ui.company_circle.widget.span.SpanMovementMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Who liked a post: "♥ 张三，李四", each name opening that user's card; a line below it when
 * comments follow.
 */
public class PraiseView extends LinearLayout {

    private final TextView namesView;
    private final View bottomLine;
    private List<LikeListBean> datas = new ArrayList<>();
    /**
     * One colour is used both for the names' text and as the base of the movement method's pressed
     * highlight.
     */
    private final int nameColor;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameColor = getResources().getColor(R.color.praise_item_selector_default);
        namesView = new TextView(context);
        namesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        namesView.setPadding(padding, padding, padding, padding);
        // Without a movement method that handles touches, the click spans in the text would get no
        // taps.
        namesView.setMovementMethod(new SpanMovementMethod(nameColor));
        addView(namesView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is one pixel high at any density and starts hidden.
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        bottomLine.setVisibility(GONE);
    }

    /** Shows these likes; the list is kept, so adding to it and refreshing shows the change. */
    public void setData(List<LikeListBean> likes) {
        this.datas = likes == null ? new ArrayList<LikeListBean>() : likes;
        refresh();
    }

    public List<LikeListBean> getDatas() {
        return datas;
    }

    public void addLike(LikeListBean like) {
        // LikeListBean's equals decides what counts as a duplicate; the view is still refreshed
        // and made visible when the like was already present.
        if (!datas.contains(like)) {
            datas.add(like);
        }
        refresh();
        setVisibility(VISIBLE);
    }

    /** Removes the like of the same user, and hides the view when none is left. */
    public void removeLike(LikeListBean like) {
        datas.remove(like);
        refresh();
        if (datas.isEmpty()) {
            setVisibility(GONE);
        }
    }

    /** Shows or hides the line under the names. */
    public void setBottomLineView(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    /** Redraws the names from the data. */
    public void refresh() {
        // The prefix takes two characters, so the first name's span starts at index 2. With names
        // A and B the text is "♥ A，B", with spans over [2,3) and [4,5).
        SpannableStringBuilder builder = new SpannableStringBuilder("\u2665 ");
        for (int i = 0; i < datas.size(); i++) {
            final LikeListBean like = datas.get(i);
            if (i > 0) {
                builder.append("，");
            }
            // A null display name becomes an empty string, which leaves a zero-length span that
            // cannot be tapped.
            String name = like.getDisplayName() == null ? "" : like.getDisplayName();
            int start = builder.length();
            builder.append(name);
            // Each span captures its own like, so a tap opens the author of the name that was
            // tapped.
            builder.setSpan(new ColorClickableSpan(nameColor) {
                @Override
                public void onClick(View widget) {
                    ChatUserInfoActivity.start(widget.getContext(), like.getAuthor());
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        namesView.setText(builder);
    }
}
