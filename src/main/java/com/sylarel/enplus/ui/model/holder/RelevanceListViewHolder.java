/*
 * Fills one swipeable list row with up to four related fields of a record. inflateView binds the
 * four text views from the layout that getResId names. refreshView takes the record Map and a
 * ModelFieldBean, turns each of the first four show-content entries into text and writes it to the
 * matching view.
 */
package com.sylarel.enplus.ui.model.holder;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.tools.DateRuleUtils;
import com.sylarel.enplus.ui.model.tools.TimeUtils;

import java.util.List;
import java.util.Map;

/**
 * 包 名:   com.sylarel.enplus.ui.model.holder
 * 描 述:   用于关联关系展示
 */
public class RelevanceListViewHolder extends SweepViewHolder {

    private FrameLayout mainLayout;
    private TextView fieldText1;
    private TextView fieldText2;
    private TextView fieldText3;
    private TextView fieldText4;

    @Override
    protected void inflateView() {
        mainLayout = view.findViewById(R.id.list_item_main_layout);
        fieldText1 = view.findViewById(R.id.model_list_item_field1_txt);
        fieldText2 = view.findViewById(R.id.model_list_item_field2_txt);
        fieldText3 = view.findViewById(R.id.model_list_item_field3_txt);
        fieldText4 = view.findViewById(R.id.model_list_item_field4_txt);
    }

    @Override
    public void refreshView(Object... objects) {
        // objects[0] is the record map and objects[1] the field bean, so a non-empty array must
        // hold at least two elements.
        if (objects != null && objects.length > 0) {
            // 填充数据
            Map data = (Map) objects[0];
            // 展示字段，字段属性
            ModelFieldBean field = (ModelFieldBean)objects[1];
            // 最多展示前4个关联字段
            if (field != null) {
                List<Map<String,Object>> showFields = field.getShowContent();
                // Takes at most four entries, e.g. six show fields fill only the four views. With
                // fewer entries, the remaining views are not written.
                int count = showFields.size() <= 4 ? showFields.size() : 4;
                for (int i = 0; i < count; i++) {
                    Map<String,Object> showField = showFields.get(i);
                    // Only entries whose fieldType is "7" get a time format derived from their
                    // timeFormat. All others pass an empty format to the text builder.
                    String format = "7".equals((String) showField.get("fieldType")) ? TimeUtils.getDataFormat((String) showField.get("timeFormat")) : "";
                    String text = DateRuleUtils.getDataFormat(showField, data, format);
                    // The entry index picks the view, so the order of showContent decides which
                    // text view shows which field.
                    switch (i) {
                        case 0:
                            fieldText1.setText(text);
                            break;
                        case 1:
                            fieldText2.setText(text);
                            break;
                        case 2:
                            fieldText3.setText(text);
                            break;
                        case 3:
                            fieldText4.setText(text);
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.model_item_new_relevance_list;
    }

}
