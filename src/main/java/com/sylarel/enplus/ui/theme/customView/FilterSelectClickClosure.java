/*
 * Holds a click for the SingleClick aspect. When the aspect proceeds, run ignores its argument and
 * calls onClickBody with the state array built in onClick, whose order must stay {view, clicked
 * View, join point}.
 */
package com.sylarel.enplus.ui.theme.customView;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FilterSelectClickClosure extends AroundClosure {
  public FilterSelectClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ModelFilterSelectSolidView.onClickBody((ModelFilterSelectSolidView) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
