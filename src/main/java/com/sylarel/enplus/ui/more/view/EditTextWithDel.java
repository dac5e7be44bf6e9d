/*
 * Extends AppCompatEditText with a fixed left icon and a clear icon on the right that appears only
 * while the field holds text. The constructors read both icons from the EditTextWithDel styleable
 * attributes, fall back to built-in mipmaps, and install a TextWatcher. After each edit the
 * watcher notifies the optional OnEditChangeListener and re-runs updateDrawables. A touch released
 * over the rightmost 50 pixels of the view empties the text, which in turn runs that same watcher.
 */
package com.sylarel.enplus.ui.more.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.sylarel.enplus.R;

/**
 * 包含左侧icon；同时右侧有删除按钮的自定义编辑框；
 */

public class EditTextWithDel extends android.support.v7.widget.AppCompatEditText {

    private Context context;
    private Drawable leftDrawable; //左侧的图片
    private Drawable clearDrawable; //右侧的图片

    private static final String TAG = "EditTextWithDel";

    private OnEditChangeListener editChangeListener;

    public EditTextWithDel(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    // 对外暴露方法
    public void setOnEditChangeListener(OnEditChangeListener l){
        editChangeListener = l;
    }

    private void initView(AttributeSet attrs) {
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextWithDel);
        }
        // Index 0 of the styleable supplies the left icon and index 1 the clear icon; recycle
        // releases the TypedArray once both are read.
        if(typedArray != null){
            leftDrawable = typedArray.getDrawable(0);
            clearDrawable = typedArray.getDrawable(1);
            typedArray.recycle();
        }
        // When there are no attributes or an attribute is absent, the default mipmaps are used, so
        // both drawables are non-null from here on.
        if(leftDrawable == null){
            leftDrawable = context.getResources().getDrawable(R.mipmap.a00_04_sous);
        }
        if(clearDrawable == null){
            clearDrawable = context.getResources().getDrawable(R.mipmap.icon_delete);
        }
        // 增加监听事件
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener receives the whole current text, not just the changed range.
                if(editChangeListener != null){
                    editChangeListener.onTextChange(s.toString());
                }
                updateDrawables();
            }
        });
        updateDrawables();  //先显示左侧按钮
    }

    private void updateDrawables() {
        // The clear icon is attached exactly when the text is non-empty. Intrinsic bounds let each
        // drawable keep its own size.
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, clearDrawable, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int)event.getRawX();
            int eventY = (int)event.getRawY();
            Log.e(TAG , "eventX = " + eventX + "; eventY = " + eventY);
            // The hit area is the view's global visible rectangle narrowed to its rightmost 50
            // pixels. For example, a right edge of 1000 gives a strip from 950 to 1000, which is
            // tested against the raw event position.
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            rect.left = rect.right - 50;
            if (rect.contains(eventX, eventY)) {
                // Emptying the text fires afterTextChanged, which removes the clear icon again.
                setText("");
            }
        }
        // The event still reaches the superclass, so normal cursor and focus handling continue
        // after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Receives the full text as a String after every change.
     */
    public interface OnEditChangeListener {
        void onTextChange(String str);
    }
}
