/*
 * Binds one row of a managed list from a header description and a row map, where the header's
 * column list decides which map values fill which views. refreshView takes the header bean at
 * obj[0] and the data map at obj[1]. It binds column 0 as the title and column 1 as a status
 * colored by its own text. It then binds column 2 or column 3 as a description, depending on the
 * row's resource class. Both bind helpers ask the ListFieldLogicHelper created in inflateView for
 * display values, so inflateView must run before refreshView.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.List;
import java.util.Map;

public class MagicManageViewHolder extends SweepViewHolder {

    /**
     * Created once per holder in inflateView and reused for every bind; it turns a field
     * definition plus a row map into the display value.
     */
    private ListFieldLogicHelper logicHelper;

    private View topLine;
    private ImageView headIv;
    private TextView contentTv;
    private TextView describeTv;
    private TextView stateTv;

    @Override
    protected void inflateView() {
        logicHelper = new ListFieldLogicHelper();
        topLine = view.findViewById(R.id.top_line);
        headIv = (ImageView) view.findViewById(R.id.head_iv);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        describeTv = (TextView) view.findViewById(R.id.describe_tv);
        stateTv = (TextView) view.findViewById(R.id.state_tv);
    }

    @Override
    protected int getResId() {
        return R.layout.item_magic_manage_list;
    }

    @Override
    public void refreshView(Object... obj) {
        if (obj != null && obj.length > 0) {
            ObjectHeaderBean objectHeaderBean = (ObjectHeaderBean) obj[0];
            Map<String, Object> dataMap = (Map<String, Object>) obj[1];
            if (objectHeaderBean != null && objectHeaderBean.isHasColList() && dataMap != null) {
                List<ObjectFieldBean> colList = objectHeaderBean.getColList();
                ObjectFieldBean nameField = null;
                ObjectFieldBean stateField = null;
                ObjectFieldBean timeField = null;
                // The head icon is reset to one fixed drawable, looked up by name, on every bind,
                // so a recycled row never keeps an image from an earlier row.
                headIv.setImageResource(ResourceUtils.getResIdByName(getContext(), "a14_big_99"));
                // Each column is bound only if the header lists that many; the description view is
                // hidden until a description column binds it.
                describeTv.setVisibility(View.GONE);
                if (colList.size() > 0) {
                    nameField = colList.get(0);
                    bindPlainText(nameField, dataMap, contentTv);
                    if (colList.size() > 1) {
                        stateField = colList.get(1);
                        bindColoredText(stateField, dataMap, stateTv);
                        // resourceClass 为 "2" 时描述取第 4 列，否则取第 3 列
                        String resourceClass = StrUtils.toSafeString(dataMap.get(ModelKey.RESOURCECLASS));
                        // Example: with resourceClass "2" and four columns, column 3 becomes the
                        // description; with any other value and three columns, column 2 does. If
                        // the list is too short for the chosen index, the description stays hidden
                        // from the reset above.
                        if (!"2".equals(resourceClass)) {
                            if (colList.size() > 2) {
                                describeTv.setVisibility(View.VISIBLE);
                                timeField = colList.get(2);
                                bindPlainText(timeField, dataMap, describeTv);
                            }
                        } else {
                            if (colList.size() > 3) {
                                describeTv.setVisibility(View.VISIBLE);
                                timeField = colList.get(3);
                                bindPlainText(timeField, dataMap, describeTv);
                            }
                        }
                    }
                }
            }
        }
        // The separator above the row is hidden only for position 0, so the first row has no line
        // over it; both branches set visibility so recycled rows are reset.
        if (this.position != 0) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    // 绑定普通文本，对应areaCode="Z11"
    private void bindPlainText(ObjectFieldBean field, Map<String, Object> dataMap, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        Object value = logicHelper.getFieldTxtValue(field, dataMap, "Z11");
        if (value instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) value;
            textView.setText(spannableString);
        } else if (value instanceof String) {
            textView.setText(StrUtils.toSafeString(value));
        }
    }

    // 绑定带有状态色值的文本，对应areaCode="Z11"
    private void bindColoredText(ObjectFieldBean field, Map<String, Object> dataMap, TextView textView) {
        Object value = logicHelper.getFieldTxtValue(field, dataMap, "Z11");
        if (value instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) value;
            textView.setText(spannableString.toString());
            textView.setTextColor(ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor(spannableString.toString())));
        } else if (value instanceof String) {
            textView.setText(StrUtils.toSafeString(value));
            textView.setTextColor(ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor(StrUtils.toSafeString(value))));
        }
    }
}
