/*
 * Click listener for the list screen's title action that routes every click through
 * SingleClickAspect. A static block builds the method-execution static part for onClick once, when
 * the class loads. Each click then makes a JoinPoint, packs this, the view and the point into a
 * TakeStockLogClickClosure, and passes it to arountJoinPoint. openDetailLog opens
 * GoodDetailListLogActivity for the activity's itemId with type "3".
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakeStockLogClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart onClickPart;

  final TakeStockListActivity activity;

  static {
      initJoinPoints();
  }

  private static void initJoinPoints() {
      Factory factory = new Factory("TakeStockListActivity.java", TakeStockLogClickListener.class);
      onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.magic_key.activity.TakeStockLogClickListener", "android.view.View", "v", "", "void"), 57);
  }

  TakeStockLogClickListener(TakeStockListActivity activity) {
      this.activity = activity;
  }

  static final void openDetailLog(TakeStockLogClickListener listener, View view, JoinPoint point) {
      GoodDetailListLogActivity.start(listener.activity, listener.activity.itemId, "3", "");
  }

  @Override
  @SingleClick
  public void onClick(View v) {
      try {
          JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
          SingleClickAspect aspect = SingleClickAspect.aspectOf();
          Object[] args = new Object[]{this, v, point};
          aspect.arountJoinPoint((new TakeStockLogClickClosure(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable e) {
          // Any Throwable from the advice is rethrown unchanged, checked ones included, without
          // onClick declaring it.
          throw sneakyThrow(e);
      }
  }

  // 在不声明受检异常的情况下重新抛出
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked because of erasure, so a checked exception passes out as if it
      // were unchecked.
      throw (T) thrown;
  }
}
