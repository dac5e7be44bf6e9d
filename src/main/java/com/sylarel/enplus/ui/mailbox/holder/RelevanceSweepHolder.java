/*
 * Fills a relevance row from a map passed as the first argument of refreshView. It shows a model
 * name, a mapping name, the operator name, a shortened operator time, and a head icon picked by
 * template type. getResId supplies the layout. inflateView must run before refreshView, because
 * refreshView writes to the views it finds.
 */
package com.sylarel.enplus.ui.mailbox.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

public class RelevanceSweepHolder extends SweepViewHolder {

    private ImageView headImg;
    private TextView nameTv;
    private TextView modelNameTv;
    private TextView mappingNameTv;
    private TextView timeTv;

    @Override
    protected int getResId() {
        return R.layout.mail_relevance_item_layout;
    }

    @Override
    protected void inflateView() {
        headImg = (ImageView) view.findViewById(R.id.head_img);
        modelNameTv = (TextView) view.findViewById(R.id.model_name_txt);
        mappingNameTv = (TextView) view.findViewById(R.id.mapping_name_txt);
        nameTv = (TextView) view.findViewById(R.id.name_txt);
        timeTv = (TextView) view.findViewById(R.id.time_txt);
    }

    @Override
    public void refreshView(Object... objs) {
        // Null or empty arguments leave the views unchanged; only objs[0] is read, and it must be
        // a Map.
        if(objs != null && objs.length > 0){
            Map item = (Map) objs[0];
            //模型名称
            modelNameTv.setText(StrUtils.toStr(item.get("name")));
            //映射名称
            mappingNameTv.setText(StrUtils.toStr(item.get("mappingName")));
            // Each map value goes through StrUtils.toStr before it is shown, and the operator time
            // is shortened by DateUtils.formatShortDate.
            nameTv.setText(StrUtils.toStr(item.get("operatorName")));
            timeTv.setText(DateUtils.formatShortDate(StrUtils.toStr(item.get("operatorTime"))));
            // A templateType whose string form is exactly "1" selects model_basedata_item_icon.
            // Any other value, including a missing key, selects icon_model_releance_manage_icon.
            headImg.setBackgroundResource("1".equals(StrUtils.toStr(item.get("templateType"))) ? R.mipmap.model_basedata_item_icon : R.mipmap.icon_model_releance_manage_icon);

        }
    }


}
