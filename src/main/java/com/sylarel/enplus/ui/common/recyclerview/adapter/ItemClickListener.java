/*
 * Row tap listener whose onClick does not act directly. It wraps itself, the view and a join point
 * built from a static method signature into a ClickClosure and passes that to SingleClickAspect's
 * arountJoinPoint. When the aspect runs the closure, dispatchClick sends the captured position to
 * the adapter's delegate. The static part is built once in the class initializer, before any
 * click.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 /**
  * Click listener for CallbackListAdapter rows; a click on a row is reported to the delegate as
  * onItemDismiss(position).
  */
 class ItemClickListener implements View.OnClickListener {
    /**
     * Position at bind time; it stays fixed for this listener's life.
     */
    final int position;
    final CallbackListAdapter listAdapter;

    ItemClickListener(CallbackListAdapter adapter,  int position) {
        this.listAdapter = adapter;
        this.position = position;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart,this,this,v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // State order must match what ClickClosure.run reads: listener, view, join point.
            aspect.arountJoinPoint(new ClickClosure(new Object[]{this,v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

     static final void dispatchClick(ItemClickListener itemClickListener, View view, JoinPoint joinPoint) {
         // Dereferences delegate without a null check; CallbackListAdapter only attaches this
         // listener when its delegate is set.
         itemClickListener.listAdapter.delegate.onItemDismiss(itemClickListener.position);
     }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** \cond DOXYGEN_SHOULD_SKIP_THIS */


    private static JoinPoint.StaticPart staticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CallbackListAdapter.java", ItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.recyclerview.adapter.ItemClickListener", "android.view.View", "v", "", "void"), 57);
    }



    /** \endcond DOXYGEN_SHOULD_SKIP_THIS */
}
