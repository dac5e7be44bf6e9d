/*
 * Holds the filter view, the clicked View and the JoinPoint in its state array, so that when the
 * around advice calls run, the click reaches FinanceFilterSelectView.handleFilterClick.
 */
package com.sylarel.enplus.ui.finance.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FinanceFilterClickClosure extends AroundClosure {
  public FinanceFilterClickClosure( Object[] args ) {
    super( args );
  }

  @Override
  public Object run( Object[] args ) {
    // The values are read from the stored state, not from the args passed to run.
    Object[] state = this.state;
    FinanceFilterSelectView.handleFilterClick((FinanceFilterSelectView)state[0], (View)state[1],( JoinPoint)state[2]);
    return null;
  }
}
