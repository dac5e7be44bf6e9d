/*
 * A coloured clickable span over a user name that opens ChatUserInfoActivity for its userId.
 * onClick does not act directly: it builds a join point from the shared static part and wraps the
 * span, widget and point in a UserNameClickClosure. It then passes the closure to
 * SingleClickAspect, which decides whether handleClick runs.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.company_circle.widget.span.ColorClickableSpan;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  用户名称的样式
 */
class UserNameClickableSpan extends ColorClickableSpan {
	// onClick 的切面连接点
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	final UserNameTextView owner;
	/**
	 * Passed unchanged to ChatUserInfoActivity.start; it is not checked for null or empty here.
	 */
	final String userId;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("UserNameTextView.java", UserNameClickableSpan.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.company_circle.widget.UserNameClickableSpan",
						"android.view.View", "widget", "", "void"), 77);
	}

	UserNameClickableSpan(UserNameTextView owner, int color, String userId) {
		super(color);
		this.owner = owner;
		this.userId = userId;
	}

	// 点击处理，经 SingleClickAspect 回调
	static final void handleClick(UserNameClickableSpan span, View widget, JoinPoint point) {
		// The activity is started from the widget's context, which is that of the text view
		// hosting the span.
		ChatUserInfoActivity.start(widget.getContext(), span.userId);
	}

	@Override
	@SingleClick
	public void onClick(View widget) {
		try {
			JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, widget);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] state = {this, widget, point};
			aspect.arountJoinPoint(new UserNameClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// sneakyThrow always throws, rethrowing a checked Throwable from the aspect without
			// wrapping it.
			throw sneakyThrow(throwable);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
