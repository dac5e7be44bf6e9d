/*
 * Binds one business relation row made of id, name and memo texts plus an icon. refreshView picks
 * the field mapping from an optional third argument. "002" shows a person with department names
 * and a mobile number, any other non-null code shows a basedata name and code with the id line
 * hidden, and no code falls back to the bill keys. The sweep view gets an edit action when the
 * flag is "true" and has its actions cleared otherwise.
 */
package com.sylarel.enplus.ui.business_modeling.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessRelationHolder extends SweepViewHolder {
    private TextView idView;
    private TextView nameView;
    private TextView memoView ;
    private ImageView iconView;

    public BusinessRelationHolder(){

    }

    @Override
    protected void inflateView() {
        idView = view.findViewById(R.id.model_releance_item_id_tv);
        nameView = view.findViewById(R.id.model_releance_item_name_tv);
        memoView = view.findViewById(R.id.model_releance_item_memo_tv);
        iconView = view.findViewById(R.id.model_releance_item_name_icon);
    }

    @Override
    public void refreshView(Object... objects) {
        if (objects.length > 0) {
            Map<String,String> bean = ( Map<String,String>) objects[0];
            String showActionBtn = ( String) objects[1];
            String dataType = null;
            if (objects.length > 2) {
                dataType = (String) objects[2];
            }

            idView.setVisibility(View.VISIBLE);
            if (null != dataType) {
                if ("002".equals(dataType)) {//人
                    nameView.setText(StrUtils.safeString(bean.get("name")));
                    // The dept value may be an ArrayList of department maps or a single value: a
                    // list like [{name: Sales}, {name: HR}] becomes "Sales,HR", and anything else
                    // goes through StrUtils.safeString.
                    Object deptObj = bean.get("dept");
                    String deptCh = "";
                    if (deptObj instanceof ArrayList) {
                        StringBuilder deptCHBuffer = new StringBuilder();
                        List<Map<String,String>> deptList = (List<Map<String,String>>) deptObj;
                        for (Map<String,String> tempDept : deptList) {
                            if (!"".equals(deptCHBuffer.toString())) {
                                deptCHBuffer.append(",");
                            }
                            deptCHBuffer.append(tempDept.get("name"));
                        }
                        deptCh = deptCHBuffer.toString();
                    } else {
                        deptCh = StrUtils.safeString(deptObj);
                    }

                    // For a person the id line shows the departments and the memo line shows the
                    // mobile number.
                    idView.setText(deptCh);
                    memoView.setText(StrUtils.safeString(bean.get("mobileNo")));
                    iconView.setBackgroundResource(R.mipmap.model_basedataview_item_icon);
                } else {//基础控件
                    nameView.setText(StrUtils.safeString(bean.get("name")));
                    memoView.setText(StrUtils.safeString(bean.get("code")));
                    // This branch hides idView; it is shown again at the start of each bind, so
                    // a recycled row does not stay hidden.
                    idView.setVisibility(View.GONE);
                    iconView.setBackgroundResource(R.mipmap.model_basedataview_item_icon);
                }
            } else {
                // With no data type the row reads the same keys as a bill relation row: barCode,
                // requserName and message.
                idView.setText(StrUtils.safeString(bean.get("barCode")));
                nameView.setText(StrUtils.safeString(bean.get("requserName")));
                memoView.setText(StrUtils.safeString(bean.get("message")));
            }
            if (null != showActionBtn && "true".equals(showActionBtn)) {
                ComEditAction action = new ComEditAction();
                action.setAction(10001);
                sweepView.addRightAction(action);
            } else {
                // Clearing here stops a recycled view from keeping an action added while it showed
                // an earlier row.
                sweepView.clearAction();
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_model_releance_business;
    }
}
