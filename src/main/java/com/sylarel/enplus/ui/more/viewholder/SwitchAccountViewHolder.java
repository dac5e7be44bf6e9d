/*
 * Fills one row of the switch-account list with a SwitchAccountBean's letter avatar, name, post
 * and department. A row whose mobile number equals the session user's is shown with one background
 * and has no click handler on its login button. Every other row gets another background and, when
 * a listener is passed as the second argument, a SwitchAccountClickListener that reports the bean.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.more.bean.SwitchAccountBean;

public class SwitchAccountViewHolder extends SweepViewHolder
{

    private ImageView avatarView;
    private TextView nameView;
    private TextView companyView;
    private TextView departmentView;
    private TextView loginView;


    @Override
    protected void inflateView() {
        avatarView = (ImageView) view.findViewById(R.id.switch_avatar_iv);
        nameView = (TextView) view.findViewById(R.id.switch_name_tv);
        companyView = (TextView) view.findViewById(R.id.switch_company_tv);
        departmentView = (TextView) view.findViewById(R.id.switch_department_tv);
        loginView = (TextView) view.findViewById(R.id.switch_login_tv);
    }

    @Override
    public void refreshView(Object... t) {
        // Expects the bean first and an optional OnAccountSelectListener second; with no arguments
        // the row stays as it was.
        if (t.length > 0) {
            SwitchAccountBean bean = (SwitchAccountBean) t[0];
            if (bean != null) {
                ImageLoader.loadLetterAvatar(context, "", bean.getName(), avatarView);
                nameView.setText(bean.getName());
                companyView.setText(bean.getPostName());
                departmentView.setText(bean.getDeptName());
                if (bean.getMobileNo().equals(UserSession.getUserInfo().getMobileNo())) {
                    loginView.setBackgroundResource(R.drawable.skin_shape_a1_3_10_bg);
                    // The handler is cleared because a recycled row may still hold one from an
                    // earlier account.
                    loginView.setOnClickListener(null);
                } else {
                    loginView.setBackgroundResource(R.drawable.skin_shape_c12_10_bg);
                    if (t.length > 1) {
                        OnAccountSelectListener listener = (OnAccountSelectListener) t[1];
                        loginView.setOnClickListener(new SwitchAccountClickListener(this, listener, bean));
                    }
                }
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_switch_account_layout;
    }

    /**
     * Receives the chosen account from SwitchAccountClickListener once the single-click aspect
     * lets the tap through.
     */
    public interface OnAccountSelectListener {
        void onSelected(SwitchAccountBean accountBean);
    }
}
