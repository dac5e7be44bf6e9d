/*
 * Lets around advice go on to a click: run calls onViewClicked on the NoticeRemindDialog held in
 * state[0], passing the View from state[1], and returns null.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NoticeRemindDialogClickClosure extends AroundClosure {
    public NoticeRemindDialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((NoticeRemindDialog) state[0]).onViewClicked((View) state[1]);
        return null;
    }
}
