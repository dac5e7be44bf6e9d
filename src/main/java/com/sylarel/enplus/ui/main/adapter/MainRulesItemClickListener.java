/*
 * Opens the attachment screen for a rule row when it is clicked, routed through SingleClickAspect.
 * onClick wraps this listener, the view and a fresh JoinPoint in a MainRulesClickClosure for the
 * aspect's around advice. handleItemClick runs when the closure is invoked: it first sets the
 * rule's tenant id on the top activity, then starts RulesAttachmentActivity with the rule's attr,
 * name and content string.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.rules.activity.RulesAttachmentActivity;
import com.sylarel.enplus.ui.rules.bean.RulesBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainRulesItemClickListener implements View.OnClickListener {
	final MainRulesAdapter adapter;
	final RulesBean bean;
	private static JoinPoint.StaticPart clickJoinPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MainRulesAdapter.java", MainRulesItemClickListener.class);
		// The static part is built once at class load; each onClick combines it with the current
		// view into a new JoinPoint.
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.adapter.MainRulesItemClickListener", "android.view.View", "view", "", "void"), 53);
	}

	MainRulesItemClickListener(MainRulesAdapter adapter, RulesBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	@SingleClick
	public void onClick(View view) {
		final JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
		try {
			SingleClickAspect.aspectOf().arountJoinPoint(new MainRulesClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}

	}

	/* 不声明受检异常地重新抛出 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static final void handleItemClick(MainRulesItemClickListener clickListener, View view, JoinPoint joinPoint) {
		// getTopActivity must return an activity here, otherwise this throws NullPointerException
		// before the screen starts.
		ActivityStack.getInstance().getTopActivity().setNextTenantId(clickListener.bean.getTenantId());
		RulesAttachmentActivity.start(clickListener.adapter.context, clickListener.bean.getAttr(), clickListener.bean.getName(), clickListener.bean.getContentStr());
	}
}
