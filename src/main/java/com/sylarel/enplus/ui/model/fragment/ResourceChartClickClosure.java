/*
 * An AspectJ around closure that, when run, hands the fragment, clicked View and JoinPoint
 * captured by ResourceChartFragment.onViewClicked to checkDateLayoutClick.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResourceChartClickClosure extends AroundClosure {
  public ResourceChartClickClosure(Object[] args) {super(args);}

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ResourceChartFragment.checkDateLayoutClick((ResourceChartFragment)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
