/*
 * An AspectJ around closure that replays a list item click on a SearchItemClickListener, taking
 * every argument from the state captured at construction rather than from run's own args.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ModelObjectListItemInvoker extends AroundClosure {
  public ModelObjectListItemInvoker(Object[] args) {super(args);}

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ModelObjectListFragment.SearchItemClickListener listener = (ModelObjectListFragment.SearchItemClickListener) state[0];
    // Conversions unboxes the stored position and row id, and null is returned because the click
    // yields no result.
    listener.onItemClick((AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]));
    return null;
  }
}
