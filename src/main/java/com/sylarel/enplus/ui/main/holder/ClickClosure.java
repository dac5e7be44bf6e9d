/*
 * Carries the click listener, view and join point captured in onClick; when the single-click
 * aspect proceeds, run calls MenuItemHolder.handleClick with them and ignores its own args.
 */
package com.sylarel.enplus.ui.main.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * describe: 防重复点击切面闭包
 */

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MenuItemHolder.handleClick((MenuItemHolder.ItemClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
