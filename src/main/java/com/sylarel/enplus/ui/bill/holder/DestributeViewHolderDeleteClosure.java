package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around closure: proceeds to the woven method body.
public class DestributeViewHolderDeleteClosure extends AroundClosure {

	public DestributeViewHolderDeleteClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The state comes from the delete click in DestributeDeleteClickListener as this, view, join
		// point. It must stay in that order.
		DestributeDeleteClickListener.onDeleteClick((DestributeDeleteClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
