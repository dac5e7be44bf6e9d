/*
 * Shows one branch organization from a Map: a text avatar built from its logo and name, the name,
 * a registration status, the legal person and the establishment date. The status text color
 * depends on the status value, which goes through two StateColorMapper steps before a color
 * resource is resolved.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 作用：分支机构
 */
public class BranchOrgHolder extends SweepViewHolder {
    private ImageView logoView;
    private TextView nameView;
    private TextView statusView;
    private TextView legalPersonView;
    private TextView establishTimeView;


    @Override
    protected void inflateView() {
        logoView = view.findViewById(R.id.branch_org_logo_iv);
        nameView = view.findViewById(R.id.branch_org_name_tv);
        statusView = view.findViewById(R.id.branch_org_status_tv);
        legalPersonView = view.findViewById(R.id.branch_org_info_tv1);
        establishTimeView = view.findViewById(R.id.branch_org_info_tv2);
    }


    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        Map branchOrg = (Map) params[0];
        String name = StrUtils.toSafeString(branchOrg.get("name"));
        String logo = StrUtils.toSafeString(branchOrg.get("logo"));
        // Logo and name are passed together to ImageLoader.loadTextAvatar, which targets logoView.
        // The same name string is then shown as the title.
        ImageLoader.loadTextAvatar(context, logo, name, logoView);

        nameView.setText(name);


        String status = ValueFormatter.valueOrDash(branchOrg.get("regStatus"));
        statusView.setText(status);
        // The color lookup uses the formatted status, so StateColorMapper maps whatever
        // valueOrDash returns for a missing status. getStateName turns that color value into the
        // key that ResourceUtils.getColor resolves.
        int color = StateColorMapper.getStateColor(status);
        statusView.setTextColor(ResourceUtils.getColor(getContext(),StateColorMapper.getStateName(color)));

        legalPersonView.setText(ValueFormatter.valueOrDash(branchOrg.get("legalPersonName")));
        establishTimeView.setText(ValueFormatter.formatDate(branchOrg.get("estiblishTime")));
    }


    @Override
    protected int getResId() {
        return R.layout.item_tyc_branch_org;
    }
}
