/*
 * Renders one list row as up to four coloured text fields taken from a row map. refreshView
 * expects the row map at data[0] and the field definitions at data[1]. It binds the first four
 * definitions, in order, to contentTv1 through contentTv4 and hides any slot that has no
 * definition. The lower layout is shown only when there are three or more fields. bindField and
 * getFieldColor read rowData, so refreshView must store it before binding any field.
 */
package com.sylarel.enplus.ui.model.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：适用于简单不含扩展样式的适配器item转viewholder
 * </pre>
 */

public class AutoDetailHolder extends SweepViewHolder {
    private LinearLayout contentLayout;
    private ImageView checkIv,headIv;
    private TextView contentTv1,contentTv2,contentTv3,contentTv4;
    private ImageView arrowIv;
    private Drawable arrowDrawable;

    /**
     * Both are replaced on every refreshView and are read later by bindField and getFieldColor.
     */
    private Map<String,Object> rowData;
    private List<ObjectFieldBean> fieldBeans;

    private ListFieldLogicHelper fieldLogicHelper = new ListFieldLogicHelper();

    @Override
    protected int getResId() {
        return R.layout.item_auto_detail_layout;
    }

    @Override
    protected void inflateView() {
        contentLayout = view.findViewById(R.id.detail_ref_item_content_layout2);
        checkIv = view.findViewById(R.id.detail_ref_item_check_iv);
        headIv = view.findViewById(R.id.detail_ref_item_head_iv);
        contentTv1 = view.findViewById(R.id.detail_ref_item_content_tv1);
        contentTv2 = view.findViewById(R.id.detail_ref_item_content_tv2);
        contentTv3 = view.findViewById(R.id.detail_ref_item_content_tv3);
        contentTv4 = view.findViewById(R.id.detail_ref_item_content_tv4);

        arrowIv = view.findViewById(R.id.detail_ref_item_arrow_iv);
        // The arrow image is set once per inflation, but refreshView hides the arrow on every
        // bind.
        arrowDrawable = ResourceUtils.getDrawable(getContext(),R.mipmap.a00_04_xyd1);
        arrowIv.setImageDrawable(arrowDrawable);

    }

    @Override
    public void refreshView(Object... data) {
        // Only an empty array is skipped, so any non-empty call must also supply the field list at
        // index 1.
        if(data.length > 0) {
            rowData = (Map<String, Object>) data[0];
            fieldBeans = (List<ObjectFieldBean>) data[1];

            // The holder is reused across rows, so these three visibilities are reset on every
            // bind.
            headIv.setVisibility(View.VISIBLE);
            checkIv.setVisibility(View.GONE);
            arrowIv.setVisibility(View.GONE);

            //基础样式
            if(fieldBeans.size() > 0){
                // With an empty field list no view is touched, and each slot keeps the state from
                // its previous bind.
                ObjectFieldBean objectField1 = fieldBeans.get(0);
                bindField(objectField1,contentTv1);
                if(fieldBeans.size() > 1){
                    ObjectFieldBean objectField2 = fieldBeans.get(1);
                    bindField(objectField2,contentTv2);
                    if(fieldBeans.size() > 2){
                        // With exactly three fields, tv1 and tv2 fill the first line, this layout
                        // shows tv3, and tv4 is hidden.
                        contentLayout.setVisibility(View.VISIBLE);
                        ObjectFieldBean objectField3 = fieldBeans.get(2);
                        bindField(objectField3,contentTv3);
                        if(fieldBeans.size() > 3){
                            ObjectFieldBean objectField4 = fieldBeans.get(3);
                            bindField(objectField4,contentTv4);
                        }else{
                            contentTv4.setVisibility(View.GONE);
                        }
                    }else{
                        //字段一行排完 后面的都重置
                        contentTv3.setVisibility(View.GONE);
                        contentTv4.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                    }
                }else{
                    //字段一行排完 后面的都重置
                    contentTv2.setVisibility(View.GONE);
                    contentTv3.setVisibility(View.GONE);
                    contentTv4.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Makes the slot visible, renders the field's value from rowData as text through the helper,
     * and applies the colour chosen by getFieldColor.
     */
    private void bindField(ObjectFieldBean objectFieldBean, TextView textView){
        textView.setVisibility(View.VISIBLE);
        Object value = fieldLogicHelper.getFieldTxtValue(objectFieldBean,rowData);
        textView.setText(StrUtils.valueOf(value));
        textView.setTextColor(ResourceUtils.getColor(context,getFieldColor(objectFieldBean)));
    }

    //获取字段显示颜色
    private int getFieldColor(ObjectFieldBean filed) {
        // Returns a colour resource id, not a colour. Fields of type "10" take a state colour from
        // the row's companion key, so a field "stage" reads rowData["stage_progressStatus"]. Every
        // other type falls back to color_84.
        int color = R.color.color_84;
        if ("10".equals(filed.getFieldType())) {
            color = StateColorMapper.getStateColor(StrUtils.valueOf(rowData.get(filed.getField()+"_progressStatus")));
        }
        return color;
    }
}
