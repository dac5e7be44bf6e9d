/*
 * Shows a seal's name with a check icon whose visibility follows the bean's selected flag. Both
 * branches set visibility, so a recycled row never keeps the check mark of an earlier seal.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.SealBean;

public class SealViewHolder extends SweepViewHolder {

    private ImageView selectIcon;
    private TextView nameTv;

    @Override
    protected void inflateView() {
        selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        nameTv = (TextView) view.findViewById(R.id.name);
    }

    @Override
    protected int getResId() {
        return R.layout.item_magic_seal_seal;
    }

    @Override
    public void refreshView(Object... obj) {
        // Called with no arguments, the row keeps whatever it showed before.
        if (obj != null && obj.length > 0) {
            SealBean bean = (SealBean) obj[0];
            nameTv.setText(bean.getName());
            if (bean.isSelected()) {
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectIcon.setVisibility(View.GONE);
            }
        }
    }
}
