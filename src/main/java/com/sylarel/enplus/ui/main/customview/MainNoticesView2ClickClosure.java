package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure that runs openReceiptList; state is the listener, the view and the join
 * point.
 */
public class MainNoticesView2ClickClosure extends AroundClosure {
    public MainNoticesView2ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        MainNoticesView$2.openReceiptList
                ((MainNoticesView$2) state[0],
                        (View) state[1],
                        (JoinPoint) state[2]);
        return null;
    }
}
