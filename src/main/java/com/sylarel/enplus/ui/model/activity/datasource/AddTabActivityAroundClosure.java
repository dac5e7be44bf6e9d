/*
 * AspectJ around closure that replays a click when run: it casts state[0] to AddTabActivity, calls
 * its onClick with state[1] as the View, and returns null.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddTabActivityAroundClosure extends AroundClosure {
  public AddTabActivityAroundClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    ((AddTabActivity) state[0]).onClick((View) state[1]);
    return null;
  }
}
