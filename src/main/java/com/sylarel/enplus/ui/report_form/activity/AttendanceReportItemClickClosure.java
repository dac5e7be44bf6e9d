/*
 * Lets AspectJ around advice proceed into AttendanceReportItemClickHandler.handleClick: run
 * ignores its argument and unpacks the stored state as handler, clicked View and JoinPoint, then
 * returns null.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttendanceReportItemClickClosure extends AroundClosure {
  public AttendanceReportItemClickClosure(Object[] state) { super(state); }

  @Override
  public Object run(Object[] state) {
    Object[] state_thiz = this.state;
    AttendanceReportItemClickHandler.handleClick((AttendanceReportItemClickHandler) state_thiz[0], (View) state_thiz[1], (JoinPoint) state_thiz[2]);
    return null;
  }
}
