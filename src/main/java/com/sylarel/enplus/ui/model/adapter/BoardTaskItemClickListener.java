/*
 * Handles a tap on one row of BoardTaskAdapter. onClick builds an AspectJ join point and passes
 * it, wrapped in a BoardTaskClickClosure, to SingleClickAspect's around advice. handleClick runs
 * only when the advice proceeds, and it makes the tapped row the single selected one. It does this
 * by rewriting every item's "select" entry, storing the index in the adapter and refreshing all
 * rows.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BoardTaskItemClickListener implements View.OnClickListener {
    final BoardTaskAdapter adapter;
    final int position;

    BoardTaskItemClickListener(BoardTaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Static join-point descriptor, filled once by the static initializer before any click; each
     * onClick pairs it with this listener and the view.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("BoardTaskAdapter.java", BoardTaskItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "view", "", "void"), 54);
    }

    static final void handleClick(BoardTaskItemClickListener boardTaskItemClickListener, View view, JoinPoint joinPoint) {
        // A null item list makes the tap do nothing.
        if (boardTaskItemClickListener.adapter.items != null) {
            // Every map is reset first so that exactly one item ends up marked "true"; the maps
            // must accept put.
            for (Map<String, String> item : boardTaskItemClickListener.adapter.items) {
                item.put("select", "false");
            }
            // The position was captured at bind time and must still be a valid index into items.
            boardTaskItemClickListener.adapter.items.get(boardTaskItemClickListener.position).put("select", "true");
            boardTaskItemClickListener.adapter.selectedIndex = boardTaskItemClickListener.position;
            // All rows are rebound so the old check icon hides and the new one shows.
            boardTaskItemClickListener.adapter.notifyDataSetChanged();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new BoardTaskClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Rethrows the advice's throwable unchanged; the generic cast lets checked exceptions escape
     * onClick.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
