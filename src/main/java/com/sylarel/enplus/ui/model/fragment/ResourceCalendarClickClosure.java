/*
 * An AspectJ around closure whose run calls onViewClicked on the ResourceCalendarFragment in
 * state[0] with the View in state[1], ignoring run's own arguments.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResourceCalendarClickClosure extends AroundClosure {
  public ResourceCalendarClickClosure(Object[] args) {super(args);}

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((ResourceCalendarFragment) state[0]).onViewClicked((View) state[1]);
    return null;
  }
}
