/*
 * Fills one shareholder row from a map. It shows an avatar built from the logo and name, the name
 * itself, a company count from toco, the first capital entry's amount, percent and time, and a
 * legal-person or natural-person label from type. The heading view is shown only on the row whose
 * position is 0. That position check runs after the data block, so it also runs when the arguments
 * are null or empty.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.toIntegerString;
import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.valueOrDash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 天眼查 股东信息 分页 viewholder
 */
public class ShareholderViewHolder extends SweepViewHolder {
    
    private ImageView headView;
    private TextView nameView;
    private TextView shareholderView;
    private TextView countView;
    private TextView amountView;
    private TextView typeView;
    private TextView percentView;
    private TextView timeView;
    
    @Override
    protected void inflateView() {
        headView = view.findViewById(R.id.item_shareholder_head_iv);
        nameView = view.findViewById(R.id.item_shareholder_name_tv);
        shareholderView = view.findViewById(R.id.item_shareholder_shareholder_tv);
        countView = view.findViewById(R.id.item_shareholder_count_tv);
        amountView = view.findViewById(R.id.item_shareholder_info_tv1);
        typeView = view.findViewById(R.id.item_shareholder_info_tv2);
        percentView = view.findViewById(R.id.item_shareholder_info_tv3);
        timeView = view.findViewById(R.id.item_shareholder_info_tv4);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas != null && datas.length > 0) {
            Map<Object, Object> data = (Map<Object, Object>) datas[0];
            
            // The name is read once and used both for the avatar and for the name view.
            String name = StrUtils.valueOf(data.get("name"));
        
            ImageLoader.loadTextAvatar(context, StrUtils.valueOf(data.get("logo")), name, headView);
            nameView.setText(name);
            // toco goes through toIntegerString before it is placed between the fixed text pieces.
            countView.setText("他有" + toIntegerString(data.get("toco")) + "家公司");
        
            try {
                // A missing capital key gives null, so caps.size() throws NullPointerException,
                // and a value that is not a list throws ClassCastException. Both are caught by the
                // catch below, which sets the same dashes as the empty-list branch. An element
                // that is not a map also throws there and is caught the same way.
                List<Map<Object, Object>> caps = (List<Map<Object, Object>>) data.get("capital");
                // When the list is empty the three capital fields show dashes. Only the first
                // entry is shown.
                if (caps.size() > 0) {
                    Map<Object, Object> cap = caps.get(0);
                
                    amountView.setText(valueOrDash(cap.get("amomon")));
                    percentView.setText(valueOrDash(cap.get("percent")));
                    timeView.setText(valueOrDash(cap.get("time")));
                } else {
                    amountView.setText("-");
                    percentView.setText("-");
                    timeView.setText("-");
                }
            } catch (Exception e) {
                amountView.setText("-");
                percentView.setText("-");
                timeView.setText("-");
            }
        
            String type = StrUtils.valueOf(data.get("type"));
            // Only a type whose string form equals "1" gives the legal-person label. Any other
            // value, including a missing one, gives the natural-person label.
            if ("1".equals(type)) { // 类型: 1=法人股东, 其他=自然人股东
                typeView.setText("法人股东");
            } else {
                typeView.setText("自然人股东");
            }
        }
    
        // 仅第一项显示股东标题
        if (position == 0) {
            shareholderView.setVisibility(View.VISIBLE);
        } else {
            shareholderView.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_shareholder_info;
    }
}
