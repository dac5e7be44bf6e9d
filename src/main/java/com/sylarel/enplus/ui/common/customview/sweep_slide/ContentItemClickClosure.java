/*
 * Wraps the saved arguments of a content list item click so the single-click aspect can later run
 * the real handler through this AroundClosure.
 */
package com.sylarel.enplus.ui.common.customview.sweep_slide;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ContentItemClickClosure extends AroundClosure {
    public ContentItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is set by the caller: delegate, list, row view, boxed position, boxed
        // id, join point; position and id are unboxed here.
        TBaseListActivity.performItemClick((TBaseListActivity.ContentItemClickDelegate) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
