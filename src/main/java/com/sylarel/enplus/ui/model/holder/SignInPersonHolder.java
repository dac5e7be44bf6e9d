/*
 * Binds one person entry to a list row: getResId names the row layout, inflateView looks up its
 * four child views once, and refreshView fills them from a PersonBean. refreshView reads the
 * fields inflateView sets, so it must run after it.
 */
package com.sylarel.enplus.ui.model.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelSignInPersonBean;

/**
 * Row of the sign-in person list: the person's photo, name and department, and whether they have
 * signed in.
 */
public class SignInPersonHolder extends SweepViewHolder {

    private ImageView headImage;
    private TextView nameText;
    private TextView deptText;
    private TextView statusText;

    @Override
    protected int getResId() {
        return R.layout.item_sign_in_person;
    }

    @Override
    protected void inflateView() {
        headImage = view.findViewById(R.id.sign_in_person_head_iv);
        nameText = view.findViewById(R.id.sign_in_person_name_tv);
        deptText = view.findViewById(R.id.sign_in_person_dept_tv);
        statusText = view.findViewById(R.id.sign_in_person_status_tv);
    }

    @Override
    public void refreshView(Object... params) {
        // Input other than a PersonBean as the first argument leaves the row's views as they were,
        // so a reused row keeps its old text.
        if (params == null || params.length == 0 || !(params[0] instanceof ModelSignInPersonBean.PersonBean)) {
            return;
        }
        ModelSignInPersonBean.PersonBean person = (ModelSignInPersonBean.PersonBean) params[0];
        ImageLoader.loadTextAvatar(context, person.getUserLogo(), person.getCreateName(), headImage);
        nameText.setText(person.getCreateName());
        deptText.setText(person.getDeptName());
        statusText.setText(person.getStatusName());
        // Only the status string "0" picks color Z7; any other value, null included, gets Z19.
        statusText.setTextColor(context.getResources().getColor("0".equals(person.getStatus()) ? R.color.Z7 : R.color.Z19));
    }
}
