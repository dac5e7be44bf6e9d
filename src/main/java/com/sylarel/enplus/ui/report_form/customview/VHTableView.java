package com.sylarel.enplus.ui.report_form.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.report_form.adapter.GroupedListSource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * A table that scrolls both ways: a title row on top and the data rows below, scrolled
 * vertically together; the columns scroll horizontally with the title row kept in step. Unless
 * setFirstColumnIsMove(true), the first column stays in place while the others scroll.
 * <p>
 * The adapter gives the title views (getGroupView, one per column, each with its width set) and
 * the cells (getChildView(row, column)); each cell is made as wide as its column's title. A tap on
 * a row goes back to the adapter through recycleGroupView(row, view). When the rows are scrolled
 * to the bottom and scrollFlag is set, the listener's loadMore is called.
 */
public class VHTableView extends LinearLayout {

    private GroupedListSource adapter;
    private BaseRefreshListener listener;
    private boolean firstColumnIsMove = true;
    private boolean scrollFlag;

    private final LinearLayout titleFixedLayout;
    private final HorizontalScrollView titleScrollView;
    private final LinearLayout titleMoveLayout;
    private final ScrollView contentScrollView;
    private final LinearLayout contentFixedLayout;
    private final HorizontalScrollView contentHScrollView;
    private final LinearLayout contentMoveLayout;
    private final List<Integer> columnWidths = new ArrayList<>();

    public VHTableView(Context context) {
        this(context, null);
    }

    public VHTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(HORIZONTAL);
        titleFixedLayout = new LinearLayout(context);
        titleFixedLayout.setOrientation(HORIZONTAL);
        titleScrollView = new HorizontalScrollView(context);
        titleScrollView.setHorizontalScrollBarEnabled(false);
        titleMoveLayout = new LinearLayout(context);
        titleMoveLayout.setOrientation(HORIZONTAL);
        titleScrollView.addView(titleMoveLayout);
        titleLayout.addView(titleFixedLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleLayout.addView(titleScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentScrollView = new ScrollView(context);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(HORIZONTAL);
        contentFixedLayout = new LinearLayout(context);
        contentFixedLayout.setOrientation(VERTICAL);
        contentHScrollView = new HorizontalScrollView(context);
        contentMoveLayout = new LinearLayout(context);
        contentMoveLayout.setOrientation(VERTICAL);
        contentHScrollView.addView(contentMoveLayout);
        contentLayout.addView(contentFixedLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentLayout.addView(contentHScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentScrollView.addView(contentLayout);
        addView(contentScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // The title row follows the rows' horizontal scroll, and the other way round.
        contentHScrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (titleScrollView.getScrollX() != scrollX) {
                    titleScrollView.scrollTo(scrollX, 0);
                }
            }
        });
        titleScrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (contentHScrollView.getScrollX() != scrollX) {
                    contentHScrollView.scrollTo(scrollX, 0);
                }
            }
        });
        contentScrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!scrollFlag || listener == null || scrollY <= oldScrollY) {
                    return;
                }
                View child = contentScrollView.getChildAt(0);
                if (child != null && scrollY + contentScrollView.getHeight() >= child.getHeight()) {
                    listener.loadMore();
                }
            }
        });
    }

    public void setListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Whether reaching the bottom of the rows asks the listener for more.
     */
    public void setScrollFlag(boolean scrollFlag) {
        this.scrollFlag = scrollFlag;
    }

    /**
     * Whether the first column scrolls sideways with the others (true) or stays in place (false).
     * Takes effect on the next setAdapter or updateAdapter.
     */
    public void setFirstColumnIsMove(boolean firstColumnIsMove) {
        this.firstColumnIsMove = firstColumnIsMove;
    }

    public GroupedListSource getAdapter() {
        return adapter;
    }

    public void setAdapter(GroupedListSource adapter) {
        this.adapter = adapter;
        buildTable();
    }

    /**
     * Rebuilds the table from the adapter's current data.
     */
    public void updateAdapter(GroupedListSource adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.refresh();
        }
        buildTable();
    }

    private void buildTable() {
        titleFixedLayout.removeAllViews();
        titleMoveLayout.removeAllViews();
        contentFixedLayout.removeAllViews();
        contentMoveLayout.removeAllViews();
        columnWidths.clear();
        if (adapter == null) {
            return;
        }
        int columnCount = adapter.getChildCount();
        for (int column = 0; column < columnCount; column++) {
            View title = adapter.getGroupView(column, this);
            columnWidths.add(widthOf(title));
            if (column == 0 && !firstColumnIsMove) {
                titleFixedLayout.addView(title);
            } else {
                titleMoveLayout.addView(title);
            }
        }
        int rowCount = adapter.getGroupCount();
        for (int row = 0; row < rowCount; row++) {
            LinearLayout fixedRow = new LinearLayout(getContext());
            fixedRow.setOrientation(HORIZONTAL);
            LinearLayout moveRow = new LinearLayout(getContext());
            moveRow.setOrientation(HORIZONTAL);
            for (int column = 0; column < columnCount; column++) {
                View cell = adapter.getChildView(row, column, null, this);
                int width = columnWidths.get(column);
                if (cell instanceof TextView && width > 0) {
                    ((TextView) cell).setWidth(width);
                }
                if (column == 0 && !firstColumnIsMove) {
                    fixedRow.addView(cell);
                } else {
                    moveRow.addView(cell);
                }
            }
            ClickHandler clickHandler = new ClickHandler(this, row);
            moveRow.setOnClickListener(clickHandler);
            fixedRow.setOnClickListener(clickHandler);
            if (fixedRow.getChildCount() > 0) {
                contentFixedLayout.addView(fixedRow);
            }
            contentMoveLayout.addView(moveRow);
        }
    }

    /**
     * The width a title view was given (TextView.setWidth sets its minimum and maximum), or its
     * layout width; 0 when it has none.
     */
    private int widthOf(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getMinWidth() > 0 && textView.getMinWidth() == textView.getMaxWidth()) {
                return textView.getMinWidth();
            }
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width > 0) {
            return params.width;
        }
        return 0;
    }

    /**
     * Row click listener: calls go through SingleClickAspect so repeated taps are filtered before
     * the row is reported to the adapter.
     */
    public static class ClickHandler implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final VHTableView tableView;
        final int position;

        static {
            initJoinPoint();
        }

        ClickHandler(VHTableView tableView, int position) {
            this.tableView = tableView;
            this.position = position;
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            ProceedingJoinPoint ajcJoinPoint = new VHTableViewClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(ajcJoinPoint);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("VHTableView.java", ClickHandler.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.customview.VHTableView$ClickHandler", "android.view.View", "view", "", "void"), 1);
        }

        static final void clickAroundBody(ClickHandler handler, View view, JoinPoint joinPoint) {
            GroupedListSource adapter = handler.tableView.adapter;
            if (adapter != null && handler.position < adapter.getGroupCount()) {
                adapter.recycleGroupView(handler.position, view);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
