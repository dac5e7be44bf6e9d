/*
 * Lets around advice go on to a menu item click: run unboxes state[3] to the int position and
 * state[4] to the long id. It then calls onItemClick on the MainBusinessMenuView in state[0], with
 * the AdapterView and View from state[1] and state[2].
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MainBusinessMenuViewItemClosure extends AroundClosure {
    public MainBusinessMenuViewItemClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((MainBusinessMenuView) state[0]).onItemClick((AdapterView) state[1], (View) state[2],
                Conversions.intValue(state[3]), Conversions.longValue(state[4]));
        return null;
    }
}
