/*
 * Replays an intercepted MainOcrFragment item click when the around advice proceeds, by unpacking
 * the fragment, position and view holder stored in the closure's state array.
 */
package com.sylarel.enplus.ui.main.fragment;

import com.sylarel.enplus.ui.main.holder.MainOcrListViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// AspectJ around-advice closure that runs the original item click body of MainOcrFragment.
public class MainOcrItemClickClosure extends AroundClosure {

    public MainOcrItemClickClosure(Object[] state) {
       super(state);
    }

    @Override public Object run(Object[] args) {
       // state[1] holds the position boxed as an object, and Conversions.intValue unboxes it back
       // to int.
       Object[] state = this.state;
       ((MainOcrFragment) state[0]).onItemClicked(Conversions.intValue(state[1]), (MainOcrListViewHolder) state[2]);
       return null;
    }
}
