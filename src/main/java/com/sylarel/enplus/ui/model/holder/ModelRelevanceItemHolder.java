/*
 * Binds one relevance list row from a map of values: it fills the bar code, requester and message
 * texts, shows or hides a selection check image and, when asked, registers one right-slide action.
 * refreshView reads its arguments by position. A click on the check image goes through
 * RelevanceItemCheckClickListener, which hands the row map back to the ObjectCallback stored in
 * relevanceListener.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideViewHolder;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.main.pub.MenuSideSlot;
import com.sylarel.enplus.ui.model.listener.ObjectCallback;

import java.util.Map;

public class ModelRelevanceItemHolder extends SlideViewHolder {

    private TextView barCodeText;
    private TextView requesterText;
    private TextView messageText;
    private TextView detailText;
    private ImageView headImage;
    private ImageView checkImage;

    /**
     * Replaced on each refreshView. RelevanceItemCheckClickListener reads it through the holder
     * when the click fires.
     */
    ObjectCallback relevanceListener;

    @Override
    protected void inflateView() {
        checkImage = view.findViewById(R.id.relevance_list_item_check_iv);
        headImage = view.findViewById(R.id.relevance_list_item_head_iv);
        barCodeText = view.findViewById(R.id.model_releance_item_tv1);
        requesterText = view.findViewById(R.id.model_releance_item_tv2);
        messageText = view.findViewById(R.id.model_releance_item_tv3);
        detailText = view.findViewById(R.id.model_releance_item_tv4);
    }

    @Override
    protected int getResId() {
        return R.layout.relevance_common_item_layout;
    }

    @Override
    public void refreshView(Object... args) {
        // An empty or null array binds nothing. Otherwise indexes 0 to 3 must hold the row map,
        // two Booleans and an ObjectCallback, or the casts fail.
        if (args != null && args.length > 0) {
            final Map<String, Object> itemMap = (Map<String, Object>) args[0];
            barCodeText.setText(StrUtils.getString(itemMap.get("barCode")));
            requesterText.setText(StrUtils.getString(itemMap.get("requserName")));
            messageText.setText(StrUtils.getString(itemMap.get("message")));
            headImage.setBackgroundResource(R.mipmap.icon_model_releance_bill_item);

            boolean isShowRight = (boolean) args[1];
            boolean isShowCheck = (boolean) args[2];

            relevanceListener = (ObjectCallback) args[3];

            if (!isShowCheck) {
                checkImage.setVisibility(View.GONE);
            } else {
                checkImage.setVisibility(View.VISIBLE);

                /**设置监听事件**/
                checkImage.setOnClickListener(new RelevanceItemCheckClickListener(this, args));

                // Only the String "true" counts as selected; a Boolean true stored under isSelect
                // fails this equals test.
                if ("true".equals(itemMap.get("isSelect"))) {
                    checkImage.setBackgroundResource(R.mipmap.a00_04_duox2);
                } else {
                    checkImage.setBackgroundResource(R.mipmap.a00_04_duox1);
                }
            }


            //右滑操作事件判断
            if (isShowRight) {
                // rightType and rightOperaAction belong to SlideViewHolder. This sets a single
                // right slot and adds the action to that list.
                rightType = MenuSideSlot.RIGHT_ONE;
                ComEditAction action1 = new ComEditAction();
                action1.setAction(10001);;
                rightOperaAction.add(action1);
            }
        }
    }
}
