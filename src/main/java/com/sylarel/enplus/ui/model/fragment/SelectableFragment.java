/*
 * Base fragment for a bottom selection row: bindSelectView finds the row's circle icon and count
 * views and makes a tap toggle the selected flag, swap the icon and report the new state through
 * onSelectChanged. updateSelectState sets the flag and icon from code without calling
 * onSelectChanged, so subclasses can sync it without looping back.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;

public abstract class SelectableFragment extends BaseFragment {

    protected TextView selectCountTv;

    protected ImageView selectCircleIv;
    protected View selectLayout;

    private boolean selected = false;


    public void bindSelectView(View view) {
        LinearLayout bootomLayputView = view.findViewById(R.id.ll_bottom_select);
        selectCircleIv = bootomLayputView.findViewById(R.id.select_circle_iv);
        // The search runs on the layout that carries this id, and View.findViewById checks the
        // view itself first, so selectLayout is that same layout.
        selectLayout = bootomLayputView.findViewById(R.id.ll_bottom_select);
        selectCountTv = bootomLayputView.findViewById(R.id.tv_select_count);

        bindSelectClick();

    }

    private void bindSelectClick() {
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = !selected;
                selectCircleIv.setBackgroundResource(selected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
                onSelectChanged(selected);
            }
        });
    }

    protected void updateSelectState(boolean selected) {
        this.selected = selected;
        if (selectCircleIv == null) {
            return;
        }
        selectCircleIv.setBackgroundResource(selected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
    }

    /**
     * Needs bindSelectView first; the count is padded with spaces, so 3 shows as " 3 ".
     */
    protected void setSelectCount(int selectCount) {
        selectCountTv.setText(" " + selectCount + " ");
    }

    protected void setSelectLayoutVisible(boolean visible) {
        selectLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    protected abstract void onSelectChanged(boolean selected);

}
