/*
 * Forwards a click on a sortable home-page menu item to the adapter's
 * MenuActionListener.onMenuEdit, routed through SingleClickAspect. onClick builds a JoinPoint from
 * the static part created once at class load. It packs this listener, the view and that join point
 * into a HomePageMenuEditClickClosure and passes it to the aspect's around advice. handleClick
 * runs only when that advice invokes the closure.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.adapter.MainCommenMenuAdapter.HomePageMenuViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomePageMenuEditClickListener implements View.OnClickListener {
	final HomePageMenuViewHolder holder;
	final MainMenuDataBean bean;
	private static JoinPoint.StaticPart clickJoinPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MainCommenMenuAdapter.java", HomePageMenuEditClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.adapter.MainCommenMenuAdapter$HomePageMenuVH$1", "android.view.View", "v", "", "void"), 113);
	}

	HomePageMenuEditClickListener(HomePageMenuViewHolder holder, MainMenuDataBean bean) {
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	@SingleClick
	public void onClick(View view) {
		final JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
		try {
			SingleClickAspect.aspectOf().arountJoinPoint(new HomePageMenuEditClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Any throwable from the advice, checked or not, propagates unchanged; rethrow's
			// declared return type only lets this throw statement compile.
			throw rethrow(throwable);
		}

	}

	/* 不声明受检异常地重新抛出 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static final void handleClick(HomePageMenuEditClickListener clickListener, View view, JoinPoint joinPoint) {
		clickListener.holder.adapter.listener.onMenuEdit(clickListener.bean);

	}
}
