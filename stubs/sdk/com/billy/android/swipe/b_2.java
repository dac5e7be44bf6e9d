/* Stand-in for SmartSwipe's entry class (SmartSwipe.wrap): SmartSwipe is not served. The names
 * are the ones the app's (obfuscated) calls use. */
package com.billy.android.swipe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Wraps a view (or an activity's content) in a {@link SmartSwipeWrapper} that consumers attach to. */
public class b_2 {

    private b_2() {
    }

    /**
     * The wrapper around this view: an existing one is reused; otherwise the view is put inside a
     * new wrapper, which takes the view's place (index and layout params) in its parent.
     */
    public static SmartSwipeWrapper a(View view) {
        if (view.getParent() instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) view.getParent();
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(view.getContext());
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int index = parent != null ? parent.indexOfChild(view) : -1;
        if (parent != null) {
            parent.removeView(view);
        }
        wrapper.setContentView(view);
        if (parent != null) {
            if (params != null) {
                parent.addView(wrapper, index, params);
            } else {
                parent.addView(wrapper, index);
            }
        } else if (params != null) {
            wrapper.setLayoutParams(params);
        }
        return wrapper;
    }

    /** The wrapper around the activity's content view. */
    public static SmartSwipeWrapper a(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        return a(root);
    }
}
