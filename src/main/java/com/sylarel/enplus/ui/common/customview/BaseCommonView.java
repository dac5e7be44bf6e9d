package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarel.enplus.ui.model.bean.CheckInfo;

/**
 * A piece of content shown inside {@link BaseCommonDialog} (a reason input, a lock hint, a price
 * table, ...). The constructor inflates {@link #getResId()} into {@link #view} and then calls
 * {@link #inflateView()}, so subclasses can use their views right after {@code super(context)}.
 * When the dialog's button is pressed, the dialog asks {@link #checkViewData()} first and hands
 * {@link #getSubmitData()} to its listener.
 */
public abstract class BaseCommonView extends LinearLayout {

    /** The inflated content of {@link #getResId()}. */
    protected View view;

    public BaseCommonView(Context context) {
        this(context, null);
    }

    public BaseCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        view = LayoutInflater.from(context).inflate(getResId(), this, false);
        addView(view);
        inflateView();
    }

    /** The layout of this content. */
    public abstract int getResId();

    /** Looks up the views of the inflated layout. */
    public abstract void inflateView();

    /**
     * Checks the input; an error CheckInfo keeps the dialog open and shows its message. null or a
     * CheckInfo without error lets the dialog go on.
     */
    public abstract CheckInfo checkViewData();

    /** The value handed to the dialog listener. */
    public abstract Object getSubmitData();

    public View getView() {
        return view;
    }
}
