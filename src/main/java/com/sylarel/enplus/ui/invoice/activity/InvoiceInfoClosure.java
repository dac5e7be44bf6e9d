/*
 * AspectJ around-closure whose run casts state slot 0 to InvoiceInfoActivity, calls its onClick
 * with the view in slot 1, and returns null.
 */
package com.sylarel.enplus.ui.invoice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InvoiceInfoClosure extends AroundClosure{
	public InvoiceInfoClosure(Object args[]){
		super(args);
	}
	public java.lang.Object run(java.lang.Object[] args){
		Object[] state = this.state;
		((InvoiceInfoActivity)state[0]).onClick((android.view.View)state[1]); return null;
	}
}
