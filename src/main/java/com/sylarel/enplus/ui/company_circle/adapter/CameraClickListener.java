/*
 * Handles clicks on an image in CameraImgAdapter by routing them through SingleClickAspect.
 * onClick builds a JoinPoint from the static part set up in the static initializer. It packs the
 * listener, view and join point into a CameraImgClickClosure and hands it to the aspect's
 * arountJoinPoint. When the closure runs, performClick reports the holder's image view and current
 * position to the adapter's listener.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CameraClickListener implements View.OnClickListener   {
	final CameraImgAdapter adapter;
	final CameraImgAdapter.CameraImgVH holder;

	CameraClickListener(CameraImgAdapter adapter, CameraImgAdapter.CameraImgVH holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@SingleClick
	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			// The element order here (listener, view, join point) is the order
			// CameraImgClickClosure.run reads back.
			Object[] state = {this, v, joinPoint};
			aspect.arountJoinPoint(new CameraImgClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable from the advice without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * getAdapterPosition is read at click time, so it reflects moves or removals since binding. It
	 * can be RecyclerView.NO_POSITION (-1) while an update is pending layout.
	 */
	static final void performClick(CameraClickListener listener, View v, JoinPoint joinPoint) {
		if (listener.adapter.listener != null) {
			listener.adapter.listener.onItemClicked(listener.holder.imageView, listener.holder.getAdapterPosition());
		}
	}

	/**
	 * Set once by the static block before any instance exists, so makeJP in onClick always sees it
	 * initialised.
	 */
	private static JoinPoint.StaticPart clickJoinPoint;

	static {
		initJoinPoint();
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("CameraImgAdapter.java", CameraClickListener.class);
		clickJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1",
						"onClick",
						"com.sylarel.enplus.ui.company_circle.adapter.CameraClickListener",
						"android.view.View",
						"view",
						"",
						"void"),
				107
		);
	}

}
