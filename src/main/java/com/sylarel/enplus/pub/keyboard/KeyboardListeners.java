/*
 * Watches a view's global layout passes to tell whether the soft keyboard is open and reports the
 * covered height to a KeyboardListener. The constructor registers the layout listener on the
 * view's ViewTreeObserver, and it stays there until removeLayoutListener is called.
 * setKeyboardListener must be called before the first layout pass, and ignoreNextLayout suppresses
 * one report.
 */
package com.sylarel.enplus.pub.keyboard;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 作用：对软键盘弹出和收回的监听处理
 */

public class KeyboardListeners {
    private View view;

    private KeyboardListener keyboardListener;
    /**
     * Kept in a field because removal needs the same listener instance that the constructor added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Set by ignoreNextLayout; the next layout pass clears it instead of reporting, so only that
     * one pass is skipped.
     */
    private boolean skipLayout;


    public KeyboardListeners(View view) {
        this.view = view;
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!skipLayout) {
                    Rect rect = new Rect();
                    KeyboardListeners.this.view.getWindowVisibleDisplayFrame(rect);//获取窗口的可见区域
                    // For example, a root height of 1920 with a visible bottom of 1100 gives 820,
                    // reported as shown; a visible bottom of 1900 gives 20, reported as hidden.
                    int offset = KeyboardListeners.this.view.getRootView().getHeight() - rect.bottom;//根视图高度减去可见区域底部，即被遮挡的高度
                    Rect screen = new Rect();
                    KeyboardListeners.this.view.getGlobalVisibleRect(screen);
                    if (offset < 200) {//遮挡高度小于200时认为键盘已收起
                        KeyboardListeners.this.keyboardListener.onKeyboardChanged(false, offset);
                    } else {
                        KeyboardListeners.this.keyboardListener.onKeyboardChanged(true, offset);
                    }
                } else {
                    skipLayout = !skipLayout;
                }
            }
        };
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**调用此方法后，下一次View重绘时将会略过对键盘的监听*/
    public void ignoreNextLayout() {
        skipLayout = true;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean isShown,int height);
    }

    /***
     * 取消注册view上的全局布局监听
     */
    public void removeLayoutListener() {
        if (view != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    this.view.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                } else {
                    this.view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                }
        }
    }

}
