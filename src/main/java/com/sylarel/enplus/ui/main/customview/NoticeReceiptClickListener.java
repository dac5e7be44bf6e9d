/*
 * Handles a tap on the pinned receipt notice by passing the call, as a closure over the listener,
 * the view and a join point, to SingleClickAspect's around advice. openReceiptList opens the
 * receipt list activity for the notice's business key, using the enclosing view's activity. The
 * static join point describing onClick is built once when the class loads and reused for every
 * click.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.activity.NoticesReceiptListActivity;
import com.sylarel.enplus.ui.main.bean.NoticeBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// click listener of the returned-notice item, woven with the SingleClick aspect
class NoticeReceiptClickListener implements View.OnClickListener
{
	// join point of the advised onClick execution
	private static JoinPoint.StaticPart clickJoinPoint = null;
	
	static { initJoinPoints(); }
	
	private static void initJoinPoints() 
	{
		Factory factory = new Factory("MainNoticesView.java", NoticeReceiptClickListener.class);
		// Describes onClick as a public method execution taking one View and returning void; every
		// click reuses this one static part.
		clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.customview.NoticeReceiptClickListener", "android.view.View", "v", "", "void"), 243);
	}
	
	// the enclosing view, used to reach its activity
	final MainNoticesView mainView;
	
	// the clicked notice
	final NoticeBean notice;
	
	NoticeReceiptClickListener(MainNoticesView mainView, NoticeBean notice) 
    {   
		this.mainView = mainView;
		this.notice = notice;
    }
    
	@Override
	@SingleClick
	public void onClick(View v) 
	{		
		try
		{
			// A fresh join point is made for each click, binding this listener as both this and
			// target, and the clicked view as argument.
			JoinPoint thisJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
			SingleClickAspect singleClickAspectInstance = SingleClickAspect.aspectOf();
			// The order listener, view, join point matches the parameter list of openReceiptList.
			Object[] args = {this, v, thisJoinPoint};
			singleClickAspectInstance.arountJoinPoint(new NoticeReceiptClickClosure(args).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable throwable)
		{
			// Anything the advice throws, checked or not, is rethrown unchanged, so onClick needs
			// no throws clause.
			throw rethrow(throwable);
		}
	}
	
	static final void openReceiptList(NoticeReceiptClickListener listener, View v, JoinPoint thisJoinPoint)
	{
		// The notice's business key selects which receipts the launched list shows.
		NoticesReceiptListActivity.launch(listener.mainView.activity, listener.notice.getBusinessKey());
	}
	
	// rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The generic cast is erased at runtime, so the original throwable is thrown as-is without
		// being wrapped.
		throw (T) thrown;
	}
	
}
