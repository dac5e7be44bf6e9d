/*
 * Opens the screen for one business-model item when its row is clicked, routed through
 * SingleClickAspect. onClick wraps this listener, the view and a new JoinPoint in a
 * MainBusinessClickClosure for the aspect's around advice. handleItemClick runs when the closure
 * is invoked; it picks the destination from the bean's flags and starts it with the adapter's
 * context.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.util.Log;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.model.activity.ModelObjectClassifyActivity;
import com.sylarel.enplus.ui.model.bean.ModelBaseClassifyBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainBusinessItemClickListener implements View.OnClickListener  {
	final MainBusinessModelAdapter adapter;
	final ModelBaseClassifyBean bean;
	private static JoinPoint.StaticPart clickJoinPoint = null;
	
	static {
		initJoinPoints();
	}
	private static void initJoinPoints() {
	    Factory factory = new Factory("MainBusinessModelAdapter.java", MainBusinessItemClickListener.class);
	    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.adapter.MainBusinessItemClickListener", "android.view.View", "view", "", "void"), 66);
	}
	
	MainBusinessItemClickListener(MainBusinessModelAdapter adapter, ModelBaseClassifyBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	@SingleClick
	public void onClick(View view) {
		final JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
		try {
			SingleClickAspect.aspectOf().arountJoinPoint(new MainBusinessClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Rethrows whatever the advice threw, checked exceptions included, without wrapping
			// it.
			throw rethrow(throwable);
		}
		
	}

	/* 不声明受检异常地重新抛出 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

static final void handleItemClick(MainBusinessItemClickListener clickListener, View view, JoinPoint joinPoint) {

	Log.e("==========","======item===="+clickListener.bean);
	Log.e("==========","======getJsonStr===="+ JsonUtils.toJson(clickListener.bean));
	// There are three outcomes. A classify item without a board opens ModelObjectClassifyActivity
	// by id. A classify item with a board calls openModel with type "1", which openModel treats as
	// a major category. Any other item calls openModel with "2". For example, isClassify true with
	// isHasBoard false goes to the classify screen.
	if(clickListener.bean.isClassify()){
		if(!clickListener.bean.isHasBoard()){
			ModelObjectClassifyActivity.start(clickListener.adapter.context,clickListener.bean.getId());
		}else {
			MainBusinessModelAdapter.openModel(clickListener.adapter.context,clickListener.bean.getId(),"1",clickListener.bean.getName(),clickListener.bean.isBasicType());
		}
	}else {
		MainBusinessModelAdapter.openModel(clickListener.adapter.context,clickListener.bean.getId(),"2",clickListener.bean.getName(),clickListener.bean.isBasicType());
	}
}
}
