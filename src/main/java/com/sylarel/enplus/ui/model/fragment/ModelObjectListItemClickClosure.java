/*
 * An AspectJ around closure that replays a list item click on a ContentItemClickListener, using
 * the listener, AdapterView, View, position and id captured in its state.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ModelObjectListItemClickClosure extends AroundClosure {
  public ModelObjectListItemClickClosure(Object[] args) {super(args);}

  @Override
  public Object run(Object[] args) {
    // The args passed to run are ignored; state[3] and state[4] hold the boxed int position and
    // long id, which Conversions unboxes.
    Object[] state = this.state;
    ((ModelObjectListFragment.ContentItemClickListener) state[0]).onItemClick((AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]));
    return null;
  }
}
