/*
 * AspectJ around-closure whose run ignores its argument array, calls
 * InvoiceIdentifyResultActivity.handleClickAction with the activity, view and join point held in
 * state slots 0 to 2, and returns null.
 */
package com.sylarel.enplus.ui.invoice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InvoiceIdentifyResultClosure extends AroundClosure{
	public InvoiceIdentifyResultClosure(Object args[]){
		super(args);
	}
	public java.lang.Object run(java.lang.Object[] args){
		Object[] state = this.state;
		InvoiceIdentifyResultActivity.handleClickAction( ((InvoiceIdentifyResultActivity)state[0]),  ((android.view.View)state[1]), ((JoinPoint)state[2])); return null;
	}
}
