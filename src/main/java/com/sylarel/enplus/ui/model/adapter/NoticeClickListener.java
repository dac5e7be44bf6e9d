/*
 * Handles a tap on a notice icon by opening the bill process screen for the row's bean, with the
 * tap passed through SingleClickAspect's around advice first.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.activity.BillProcessActivity;
import com.sylarel.enplus.ui.model.bean.ModelLogFlowBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NoticeClickListener implements View.OnClickListener {

	private static JoinPoint.StaticPart staticPart = null;

final ModelLogAdapter adapter;
final ModelLogFlowBean bean;

	static {
		preClinit();
	}

	NoticeClickListener(ModelLogAdapter adapter, ModelLogFlowBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	/**
	 * Built once at class load and shared by every instance: the static part describing the
	 * onClick execution that each tap's join point refers to.
	 */
	private static void preClinit() {
		Factory factory = new Factory("LogOperaAdapter.java", NoticeClickListener.class);
		staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.adapter.LogOperaAdapter$2", "android.view.View", "v", "", "void"), 140);
	}

	static final  void openBillProcess(NoticeClickListener listener, View v, JoinPoint joinPoint) {
		BillProcessActivity.start(listener.adapter.context, listener.bean.getDataId(), listener.bean.getProcessInstanceId(), "003");
	}

	@SingleClick
	@Override
	public void onClick(View v) {
		try {
			// Each tap packs this listener, the view and a fresh join point into a ClickClosure;
			// when the advice proceeds, the closure calls openBillProcess.
			JoinPoint thisJoinPoint = Factory.makeJP(staticPart, this, this, v);
			SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
			Object[] state = new Object[] {this, v, thisJoinPoint};
			singleClickAspect.arountJoinPoint(new ClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// onClick cannot declare checked exceptions, so anything thrown by the advice is
			// rethrown unchecked and unchanged.
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable unchecked
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
