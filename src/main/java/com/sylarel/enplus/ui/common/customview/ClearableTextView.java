package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylarel.enplus.R;

/**
 * A selection field (its text is set by a picker): while it shows text, a clear icon sits at its
 * right end; a tap on the icon empties the text and tells the {@link ClearedListner}. A tap
 * elsewhere is an ordinary click (usually opening the picker).
 */
public class ClearableTextView extends AppCompatTextView {

    private Drawable clearDrawable;
    private Drawable normalRightDrawable;
    private boolean needUseDelete = true;
    private ClearedListner clearedListner;

    public ClearableTextView(Context context) {
        this(context, null);
    }

    public ClearableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ClearableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalRightDrawable = getCompoundDrawables()[2];
        clearDrawable = getResources().getDrawable(R.mipmap.icon_delete);
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        updateIcon();
    }

    /** Whether the clear icon is offered at all. */
    public void setNeedUseDelete(boolean needUseDelete) {
        this.needUseDelete = needUseDelete;
        updateIcon();
    }

    public void setOnClearListner(ClearedListner listener) {
        this.clearedListner = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateIcon();
    }

    private boolean showsClear() {
        return needUseDelete && clearDrawable != null && !TextUtils.isEmpty(getText());
    }

    private void updateIcon() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1],
                showsClear() ? clearDrawable : normalRightDrawable, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showsClear() && event.getX() >= getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
                if (clearedListner != null) {
                    clearedListner.onClearListner(this);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Told when the text was cleared with the icon. */
    public interface ClearedListner {
        void onClearListner(View view);
    }
}
