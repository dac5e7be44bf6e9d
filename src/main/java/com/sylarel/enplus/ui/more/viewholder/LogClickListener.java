/*
 * Click listener for the name view in AuthorizeLoginMeHolder that sends each tap through
 * SingleClickAspect before acting. onClick builds a join point from the shared staticPart and
 * packs itself, the view and that join point into a LogClickClosure. It hands the closure to the
 * aspect's around advice, and onLogClick runs only if the advice proceeds.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.more.activity.LogAuthorizeLoginActivity;
import com.sylarel.enplus.ui.more.bean.LoginAuthorizeBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LogClickListener implements View.OnClickListener {
	final AuthorizeLoginMeHolder holder;
	final LoginAuthorizeBean bean;

	LogClickListener(AuthorizeLoginMeHolder holder, LoginAuthorizeBean bean) {
		this.holder = holder;
		this.bean = bean;
	}

	/**
	 * This field must stay above the static block, because static initializers run in textual
	 * order and a later = null would overwrite the part built by initJoinPoint.
	 */
	private static JoinPoint.StaticPart staticPart = null;



	@SingleClick
	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			aspect.arountJoinPoint(new LogClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Whatever the advice throws, checked or not, propagates unchanged out of onClick.
			throw rethrow(throwable);
		}
	}

	private static void initJoinPoint(){
		Factory factory = new Factory("AuthorizeLoginMeVH.java",LogClickListener.class);
		staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1","onClick","com.sylarel.enplus.ui.more.view_holder.AuthorizeLoginMeVH$1","android.view.View","view","","void"),67);
	}

	static {
		initJoinPoint();
	}

	static final void onLogClick(LogClickListener clickListener,View v, JoinPoint joinPoint) {
		LogAuthorizeLoginActivity.start(clickListener.holder.context,clickListener.bean.getAuthPassword());
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
