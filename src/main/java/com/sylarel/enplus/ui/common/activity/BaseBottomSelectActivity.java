/*
 * Base for screens with a bottom select-all bar. setContentViewId inflates the layout, finds the
 * bar with its icon and count views, sets the content, runs init and wires the bar's click. A tap
 * toggles isSelectAll, swaps the icon and calls the subclass's selectAll. Subclasses keep the bar
 * in step through setIsSelectedAll and setBottomSelectedCount.
 */
package com.sylarel.enplus.ui.common.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;

public abstract class BaseBottomSelectActivity extends BaseActivity {

    protected ImageView selectIv;
    protected View llBottomLayout;
    protected TextView tvCount;

    private boolean isSelectAll = false;

    @Override
    public void setContentViewId(int resId) {
        View root = LayoutInflater.from(this).inflate(resId, null);
        // The layout must include ll_bottom_select; the lookup of the same id inside it resolves
        // to the bar itself, because findViewById checks the view's own id first.
        LinearLayout llBottom = (LinearLayout) root.findViewById(R.id.ll_bottom_select);
        selectIv = (ImageView) llBottom.findViewById(R.id.select_circle_iv);
        llBottomLayout = llBottom.findViewById(R.id.ll_bottom_select);
        tvCount = (TextView) llBottom.findViewById(R.id.tv_select_count);

        setContentView(root);
        init(root);

        initBottom();

    }

    private void initBottom() {
        llBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectAll = !isSelectAll;
                selectIv.setBackgroundResource(isSelectAll ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
                selectAll(isSelectAll);
            }
        });
    }

    /**
     * Changes the flag and icon without calling selectAll, so a subclass can show a change made
     * item by item without looping back into selectAll.
     */
    protected void setIsSelectedAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        selectIv.setBackgroundResource(isSelectAll ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
    }

    protected void setBottomSelectedCount(int count) {
        // Pads the number with one space on each side, e.g. 5 shows as " 5 ".
        tvCount.setText(" " + count + " ");
    }

    protected void setBottomVisiable(boolean visiable) {
        llBottomLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    protected abstract void selectAll(boolean isSelectAll);
}
