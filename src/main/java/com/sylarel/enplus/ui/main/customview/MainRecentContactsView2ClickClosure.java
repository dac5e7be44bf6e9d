package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure that runs openContactPicker; state is the second listener, the view and
 * the join point.
 */
public class MainRecentContactsView2ClickClosure extends AroundClosure {
    public MainRecentContactsView2ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        MainRecentContactsView$2.openContactPicker
                ((MainRecentContactsView$2) state[0],
                        (View) state[1],
                        (JoinPoint) state[2]);
        return null;
    }
}
