/*
 * Binds one cabinet row in a swipeable list from a ModelDsBean passed as the first argument.
 * getResId and inflateView set up the row's icons, foldable label, divider and select layout.
 * refreshView always hides the head icon and the select layout. It shows an overlay for occupied
 * items and the more icon only for selected free ones, and it dims and relabels items whose enable
 * code is "001".
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;

public class CabinetViewHolder extends SweepViewHolder {

    ImageView headIv;
    ImageView alphaIv;
    ImageView selectImg;
    ImageView notAllowIv;
    ImageView moreImg;

    FoldTextView contentTxt;
    View topLine;
    LinearLayout selectLayout;

    @Override
    protected int getResId() {
        return R.layout.item_magic_cabinet_list;
    }

    @Override
    protected void inflateView() {
        headIv = (ImageView) view.findViewById(R.id.item_head_iv);
        notAllowIv = (ImageView) view.findViewById(R.id.iv_not_alow);
        alphaIv = (ImageView) view.findViewById(R.id.item_alpha_iv);
        selectImg = (ImageView)view.findViewById(R.id.bill_common_ds_item_select_img);
        moreImg = (ImageView)view.findViewById(R.id.bill_common_ds_item_more_img);
        contentTxt = (FoldTextView)view.findViewById(R.id.bill_common_ds_item_content_txt);
        topLine = view.findViewById(R.id.bill_common_ds_item_top_line);
        selectLayout = (LinearLayout)view.findViewById(R.id.bill_common_ds_item_select_layout);
    }

    @Override
    public void refreshView(Object... data) {
        // data[0] must hold a non-null ModelDsBean, because its getters are called without a null
        // check.
        if (data == null || data.length <= 0)
        {
            return ;
        }
        ModelDsBean bean = (ModelDsBean)data[0];
        headIv.setVisibility(View.GONE);

        // Occupy status "1" shows the overlay and always hides the more icon. Any other status
        // hides the overlay and lets isSelect decide whether the more icon shows.
        if (!TextUtils.isEmpty(bean.getOccupyStatus()) && "1".equals(bean.getOccupyStatus())){
            alphaIv.setVisibility(View.VISIBLE);
            moreImg.setVisibility(View.GONE);
        }else {
            alphaIv.setVisibility(View.GONE);
            if(bean.isSelect()){
                moreImg.setVisibility(View.VISIBLE);
            }else {
                moreImg.setVisibility(View.GONE);
            }
        }
        // The plain name set here is overwritten by the disabled branch below when the enable code
        // matches.
        contentTxt.setOriginalText(bean.getName());

        selectLayout.setVisibility(View.GONE);

        //listview样式
        if (position == 0) {
            // The first row has no divider above it.
            topLine.setVisibility(View.GONE);
        } else {
            topLine.setVisibility(View.VISIBLE);
        }

        //禁止使用
        if (bean.getEnable() != null && bean.getEnable().equals("001")) {
            contentTxt.setOriginalText("已停用" + bean.getName());
            notAllowIv.setVisibility(View.VISIBLE);
            view.setAlpha(0.5f);
        } else {
            notAllowIv.setVisibility(View.GONE);
            view.setAlpha(1f);
        }
    }
}
