/*
 * Decorates a menu RecyclerView using the "rv_decoration" and "rv_item" tags that holders set
 * under the rv_decoration id. Header views get a gap above them, filled with a bitmap rendered
 * from a layout. Item rows get a full-width coloured background, and the last row of items gets a
 * gap below it. getItemOffsets records the first item of the last row in two fields that later
 * calls compare against, so the offsets depend on the order in which views are measured.
 */
package com.sylarel.enplus.ui.main.holder.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ScreenUtils;

public class MenuItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable itemDivider;
    private Drawable headerDivider;
    private int dividerHeight;   // 分割线高度

    // 用于记录最后一行首个item的 top 来判断是否为最后一行
    private int lastItemTop = -1;
    // 用于记录最后一行首个item的 position 来判断是否为最后一行
    private int lastItemPosition = -1;
    // 用于判断末尾n个item
    private int tailItemCount = 4;

    public MenuItemDecoration(Context context) {
        // Turns 23dp into pixels. This value is both the gap height and the height the header
        // bitmap is rendered at.
        dividerHeight = DensityUtils.dpToPx(context, 23.0F);
        itemDivider = ResourceUtils.getDrawable(context, R.color.C11);
        // The header bitmap is rendered using dividerHeight, so this line must stay after that
        // assignment.
        headerDivider = createLayoutDrawable(context,R.layout.item_menu_decoration);
    }

    @Override   // 针对 rv_decoration 类型 进行高度偏移
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if("rv_decoration".equals(view.getTag(R.id.rv_decoration))) {
            outRect.top = dividerHeight;
        }
        if("rv_item".equals(view.getTag(R.id.rv_decoration))) {
            int position = parent.getChildAdapterPosition(view);

            //对每个item的位置进行处理
            boolean isTail = parent.getAdapter().getItemCount() - position <= tailItemCount;

            // A tail item at the parent's left edge with no view type 1 after it is recorded as
            // the first item of the last row.
            if(view.getLeft() == parent.getLeft()&& isTail && isTailFrom(parent, position)) {
                lastItemTop = view.getTop();
                lastItemPosition = position;
            }
            // Each item on that same top line, at or after the recorded position, gets the bottom
            // gap, so the gap runs under the whole last row.
            if(lastItemTop!=-1&&lastItemTop == view.getTop()&&lastItemPosition!=-1&&lastItemPosition<=position) {
                outRect.bottom = dividerHeight;
            }

        }
    }

    private boolean isTailFrom(RecyclerView parent, int position) {
        for (int i = position; i < parent.getAdapter().getItemCount(); i++) {
            // Any later position with view type 1 means another section follows.
            if (parent.getAdapter().getItemViewType(i) == 1) {
                return false;
            }
        }
        return true;
    }

    @Override  // 绘制 顶部 分割线
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
         int count = parent.getChildCount();
         for (int i = 0; i < count; i++) {
             View view = parent.getChildAt(i);
             if("rv_decoration".equals(view.getTag(R.id.rv_decoration))) {
                 RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                 // The bitmap fills the band that runs from the view's top-margin edge up by
                 // dividerHeight.
                 int top = view.getTop() - lp.topMargin;
                 int bottom = top - dividerHeight;
                 headerDivider.setBounds(parent.getLeft(), bottom, parent.getRight(), top);
                 headerDivider.draw(c);
             }
         }
    }

    @Override // 绘制 行背景 及 底部分割线
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            if("rv_item".equals(view.getTag(R.id.rv_decoration))) {
                // Only items touching the left edge paint the background, and it spans the full
                // width, so one draw covers the whole row.
                if(view.getLeft() == parent.getLeft()) {
                    int top = view.getTop();
                    int bottom = view.getBottom();
                    itemDivider.setBounds(parent.getLeft(), top, parent.getRight(), bottom);
                    itemDivider.draw(c);
                }
                // The last child on screen, if it is an item, also gets the header bitmap drawn
                // into the gap below it.
                if(i== count-1) {
                    int top = view.getBottom();
                    int bottom = top + dividerHeight;
                    headerDivider.setBounds(parent.getLeft(), top, parent.getRight(), bottom);
                    headerDivider.draw(c);
                }

            }
        }

    }

    public Drawable createLayoutDrawable(Context context, int layoutId) {
        View rv_deco = LayoutInflater.from(context).inflate(layoutId, null);
        Bitmap bitmap = createViewBitmap(rv_deco);
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }
    public Bitmap createViewBitmap(View v) {

        // The view is measured at exactly screen width by dividerHeight, so the bitmap matches the
        // gap it fills.
        v.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dividerHeight,//这里传视图宽度和高度
                        View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
                v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
}
