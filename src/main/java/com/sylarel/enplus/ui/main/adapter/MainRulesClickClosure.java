/*
 * Carries the state of one intercepted click, so the woven around advice can run the click
 * handling through run.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around 通知的闭包，把被拦截的点击转发给点击处理方法。
 * 一个正常的around处理逻辑大致如下：
 *
 * doSomethingBefore();
 * joinPoint.proceed();
 * doSomethingAfter();
 *
 * 即当前方法处理之前和之后的逻辑，源方法的执行joinPoint.proceed()。
 */
public class MainRulesClickClosure extends AroundClosure {
    public MainRulesClickClosure(Object[] aobj) {
        super(aobj);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold the listener, the clicked View and the JoinPoint in that order; run
        // ignores its own args and always returns null.
        MainRulesItemClickListener.handleItemClick((MainRulesItemClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }

}
