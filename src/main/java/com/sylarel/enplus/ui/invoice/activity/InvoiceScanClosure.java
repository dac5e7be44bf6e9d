/*
 * AspectJ around-closure whose run passes the activity, view and join point from state slots 0 to
 * 2 to InvoiceScanActivty.dispatchClick and returns null.
 */
package com.sylarel.enplus.ui.invoice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InvoiceScanClosure extends AroundClosure{
	public InvoiceScanClosure(Object args[]){
		super(args);
	}
	public java.lang.Object run(java.lang.Object[] args){
		Object[] state = this.state;
		InvoiceScanActivty.dispatchClick( ((InvoiceScanActivty)state[0]),  ((android.view.View)state[1]), ((JoinPoint)state[2])); return null;
	}
}
