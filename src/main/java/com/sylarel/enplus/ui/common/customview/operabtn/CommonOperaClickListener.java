/*
 * Handles clicks in the single-button mode. onClick wraps the click as a join point and hands a
 * CommonOperaClickClosure to SingleClickAspect. Only if that advice proceeds does runOnClick pass
 * the bound bean to the menu's mSelectListener. The menu is not collapsed on this path.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//单一操作事件
class CommonOperaClickListener implements View.OnClickListener {
	/**
	 * Static part of the onClick join point. It is built once when the class loads and reused for
	 * every click.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;

	static  {
		initJoinPoint();
	}

	final OperaArcMenu outer;
	final OperaBtnBean bean;

	static final void runOnClick(CommonOperaClickListener listener, View view, JoinPoint joinPoint) {
		// When the menu has no listener, the click is dropped.
		if (listener.outer.mSelectListener != null) {
			listener.outer.mSelectListener.onSelectOpera(listener.bean);
			return;
		} else {
			return;
		}
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("OperaArcMenu.java", CommonOperaClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.customview.operabtn.CommonOperaClickListener", "android.view.View", "view", "", "void"), 179);
	}

	CommonOperaClickListener(OperaArcMenu menu, OperaBtnBean bean) {
		this.outer = menu;
		this.bean = bean;
	}

	@Override
	@SingleClick
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
			SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
			// The order this, view, joinPoint must match the slots CommonOperaClickClosure.run
			// reads back.
			Object args[] = new Object[3];
			args[0] = this;
			args[1] = view;
			args[2] = joinPoint;
			singleClickAspect.arountJoinPoint(new CommonOperaClickClosure(args).linkClosureAndJoinPoint(0x11010));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// 不声明受检异常地重新抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked Throwable leave onClick, which cannot declare one. The
		// return type only lets callers write throw.
		throw (T) thrown;
	}
}
