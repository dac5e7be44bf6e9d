/*
 * Lets AspectJ around advice proceed into OtherItemClickListener.openAttachment for a list-item
 * click: run ignores its argument and unpacks six stored slots (listener, AdapterView, View, boxed
 * position, boxed id, JoinPoint), with Conversions unboxing the int and long.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ReportAttachmentItemClosure extends AroundClosure {
  public ReportAttachmentItemClosure(Object[] state) { super(state); }

  @Override
  public Object run(Object[] state) {
    Object[] state_thiz = this.state;
    ReportAttachmentListActivity.OtherItemClickListener.openAttachment((ReportAttachmentListActivity.OtherItemClickListener) state_thiz[0], (AdapterView) state_thiz[1], (View) state_thiz[2], Conversions.intValue(state_thiz[3]), Conversions.longValue(state_thiz[4]), (JoinPoint) state_thiz[5]);
    return null;
  }
}
