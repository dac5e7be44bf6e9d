/*
 * Carries a PersonInfoClickListener, its tapped view and a join point so that SingleClickAspect's
 * around handling can run PersonInfoClickListener.openUserInfo with them.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonInfoClickClosure extends AroundClosure {
    public PersonInfoClickClosure(Object args[]) {
        super(args);
    }
    public Object run(Object[] args){
        Object[] state = this.state;
        PersonInfoClickListener.openUserInfo((PersonInfoClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
