/*
 * Renders one user name as a clickable span. setUser stores the name and id and rebuilds the text,
 * coloured with values read from the CommentView attributes, so that a tap on the name runs
 * UserNameClickableSpan for that id.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.company_circle.widget.span.SpanMovementMethod;

/**
 *  用户评论
 */
public class UserNameTextView extends AppCompatTextView {
	private String userName;
	private String userId;

	private int nameColor;
	private int linkColor;

	public UserNameTextView(Context context,
			@Nullable AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray array = getContext().getTheme()
				.obtainStyledAttributes(attrs, R.styleable.CommentView, 0, 0);
		try {
			// Reads indices 1 and 2 of the CommentView styleable, falling back to resource
			// colours; the TypedArray is recycled even if a read throws.
			nameColor = array.getColor(1, getResources().getColor(R.color.Z16));
			linkColor = array.getColor(2, getResources().getColor(R.color.praise_item_selector_default));
		} finally {
			array.recycle();
		}
	}

	public void setUser(String name, String userId) {
		this.userName = name;
		this.userId = userId;
		refreshText();
	}

	public void refreshText() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// An empty or null name leaves the view blank but still resets the movement method.
		if (! TextUtils.isEmpty(userName)) {
			builder.append(buildSpannable(userName, this.userId));
		}
		setText(builder);
		// A SpanMovementMethod is needed for taps on the span to reach its onClick; a new one is
		// set on every refresh.
		setMovementMethod(new SpanMovementMethod(linkColor));
	}

	@NonNull
	private SpannableString buildSpannable(String userName, String userId) {
		SpannableString spannableString = new SpannableString(userName);
		// The span covers the whole name, and EXCLUSIVE_EXCLUSIVE keeps text added at either edge
		// outside it.
		spannableString.setSpan(new UserNameClickableSpan(this, nameColor, userId),
				0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
