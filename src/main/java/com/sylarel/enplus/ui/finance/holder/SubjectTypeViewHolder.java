/*
 * Binds a subject category row from a ModelDsBean, showing its name and the check icon only for
 * the id passed as the second argument. It reuses the layout and view ids of the subject code row.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;

/**
 * 科目类别
 *
 */
public class SubjectTypeViewHolder extends SweepViewHolder {

    private TextView nameView;
    private ImageView selectIcon;

    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.subject_type_item_name);
        selectIcon = view.findViewById(R.id.subject_type_item_select);
    }

    @Override
    public void refreshView(Object... args) {
        if (args != null && args.length > 0) {
            ModelDsBean msBean = (ModelDsBean) args[0];
            nameView.setText(StrUtils.asString(msBean.getName()));
            String selectedId = "";
            if(args.length > 1){
                selectedId = (String) args[1];
            }
            // An empty or absent selected id always hides the icon. Otherwise the icon is visible
            // only when the selected id equals the bean's id; for example, "3" against "3" shows
            // it.
            if("".equals(selectedId) || !selectedId.equals(msBean.getId())){
                selectIcon.setVisibility(View.GONE);
            } else {
                selectIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.subject_type_item_layout;
    }
}
