/*
 * Binds one trademark record, a map, to a logo image and six text views: name, registration
 * number, application date, international class, status and category. The logo is loaded as a text
 * avatar from tmPic with tmName as its text. The application date goes through formatDate, and the
 * remaining info fields go through valueOrDash.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.formatDate;
import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.valueOrDash;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * <p>
 * 天眼查 商标信息 分页 viewholder
 */
public class TrademarkViewHolder extends SweepViewHolder {
    
    private ImageView logoView;
    private TextView nameView;
    private TextView regNoView;
    private TextView appDateView;
    private TextView classView;
    private TextView statusView;
    private TextView categoryView;
    
    @Override
    protected void inflateView() {
        logoView = view.findViewById(R.id.trademark_info_logo_iv);
        nameView = view.findViewById(R.id.trademark_info_name_tv);
        regNoView = view.findViewById(R.id.trademark_info_info_tv1);
        appDateView = view.findViewById(R.id.trademark_info_info_tv2);
        classView = view.findViewById(R.id.trademark_info_info_tv3);
        statusView = view.findViewById(R.id.trademark_info_info_tv4);
        categoryView = view.findViewById(R.id.trademark_info_info_tv5);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
    
        // The name and picture are each read once as strings, and the name feeds both the avatar
        // and the title view.
        String name = StrUtils.valueOf(data.get("tmName")); // 名称: 产品该商标名称
        String pic = StrUtils.valueOf(data.get("tmPic"));
    
        // StrUtils.valueOf is applied to tmPic before the loader sees it, so the loader receives
        // that string rather than the raw map value.
        ImageLoader.loadTextAvatar(context, pic, name, logoView);
        
        nameView.setText(name); // 名称: 产品该商标名称
        regNoView.setText(valueOrDash(data.get("regNo"))); // 注册号
        // appDate is the only field here formatted as a date; the other info fields go through
        // valueOrDash.
        appDateView.setText(formatDate(data.get("appDate"))); // 申请日期
        classView.setText(valueOrDash(data.get("intCls"))); // 商标类别
        statusView.setText(valueOrDash(data.get("status"))); // 商标状态
        categoryView.setText(valueOrDash(data.get("category"))); // 商标服务
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_trademark_info;
    }
}
