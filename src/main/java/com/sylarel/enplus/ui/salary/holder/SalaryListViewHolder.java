/*
 * Binds one row of a salary distribution list that has swipe actions. refreshView takes the row
 * map, an optional selection-mode flag and an optional map of selected ids. It fills the avatar,
 * name, mobile, amount and status, sets the check icon, then picks swipe actions from the status
 * and lock codes. inflateView builds three SalaryAction objects once, and every bind reuses them:
 * RECALL and DELETE for the left side, DEBLOCKING for the right. getStatusText uses the same
 * code-to-label mapping as MySalaryViewHolder.
 */
package com.sylarel.enplus.ui.salary.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SalaryAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;

import java.util.Map;

public class SalaryListViewHolder extends SweepViewHolder {

    private ImageView headIv;
    private ImageView checkIv;
    private TextView nameTv;

    private TextView statusTv;
    private TextView accountTv;
    private TextView countTv;
    private SalaryAction leftAction;
    private SalaryAction rightAction;
    private SalaryAction altLeftAction;

    @Override
    protected int getResId() {
        return R.layout.item_salary_list;
    }

    @Override
    protected void inflateView() {
        headIv = view.findViewById(R.id.list_item_head_iv);
        checkIv = view.findViewById(R.id.list_item_check_iv);
        nameTv = view.findViewById(R.id.list_item_name_tv);

        statusTv = view.findViewById(R.id.list_item_status_tv);
        accountTv = view.findViewById(R.id.list_item_account_tv);
        countTv = view.findViewById(R.id.list_item_count_tv);

        // The action codes identify which swipe button was used.
        leftAction = new SalaryAction();
        leftAction.setAction(SalaryAction.RECALL);

        rightAction = new SalaryAction();
        rightAction.setAction(SalaryAction.DEBLOCKING);

        altLeftAction = new SalaryAction();
        altLeftAction.setAction(SalaryAction.DELETE);

    }

    @Override
    public void refreshView(Object... obj) {

        // An empty call returns before anything is cleared, unlike the missing-refInfo case below.
        if(obj == null || obj.length <= 0){
            return;
        }

        Map<String,Object> map = (Map<String, Object>) obj[0];
        // Rows without "refInfo" are shown blank, with no swipe actions.
        final Map<String,Object> refMap = (Map<String, Object>) map.get("refInfo");
        if(refMap == null){
            // checkIv is not touched on this path, so it keeps the visibility and icon from its
            // previous binding.
            headIv.setImageDrawable(null);
            nameTv.setText("");
            accountTv.setText("");
            countTv.setText("");
            statusTv.setText("");
            this.sweepView.clearAction();
            return;
        }

        String id = StrUtils.toSafeString(map.get("id"));
        // The name is read indirectly: refInfo.nameKey holds the key under which the row map
        // stores the display name. For example, a nameKey of "staffName" makes the name
        // map.get("staffName").
        Object nameKey = refMap.get("nameKey");
        String name = StrUtils.toSafeString(map.get(nameKey));

        ImageLoader.loadLetterAvatar(context,"",name,headIv);
        nameTv.setText(name);

        accountTv.setText(StrUtils.toSafeString(refMap.get("mobile")));

        countTv.setText(DecimalUtils.formatMoneyString(StrUtils.toSafeString(refMap.get("payment"))));

        String status = StrUtils.toSafeString(map.get("status"));
        String strSt = StrUtils.toSafeString(map.get("lockStatus"));
        if("1".equals(strSt)){
            statusTv.setText("已锁定");
            statusTv.setTextColor(ResourceUtils.getColor(context,R.color.slide_action_reject));
        }else{
            String statusName = getStatusText(status);
            statusTv.setText(statusName);
            statusTv.setTextColor(ResourceUtils.getColor(context,StateColorMapper.getStateColor(statusName)));
        }

        //显示勾选
        if(obj.length > 1){

            // obj[1] turns on selection mode, and obj[2] is a map whose keys are the selected row
            // ids. If the flag is set but obj[2] is absent, the icon is shown with whatever
            // background it last had.
            boolean b = (boolean) obj[1];
            if(b){

                checkIv.setVisibility(View.VISIBLE);
                if(obj.length > 2){
                    Map<String,Object> selectMap = (Map<String, Object>) obj[2];
                    if(selectMap.containsKey(id)){
                        checkIv.setBackgroundResource(R.mipmap.a00_04_duox2);
                    }else{
                        checkIv.setBackgroundResource(R.mipmap.a00_04_duox1);
                    }
                }

            }else{
                checkIv.setVisibility(View.GONE);
            }
        }else{
            checkIv.setVisibility(View.GONE);
        }

        // lockStatus is read again, and an empty value is treated as "0"; only "1" counts as
        // locked below.
        strSt = StrUtils.toSafeString(map.get("lockStatus"));
        if("".equals(strSt)){
            strSt = "0";
        }


        // Status codes "1" to "3" get RECALL on the left, "4" gets DELETE on the left, and "5"
        // gets no left action. A locked row also gets DEBLOCKING on the right, and any other
        // status clears all actions. For example, status "4" with lockStatus "1" gets DELETE and
        // DEBLOCKING, while an unlocked status "5" gets none.
        switch (status){
            case "1":
            case "2":
            case "3":
                if("1".equals(strSt)){
                    this.sweepView.addLeftAndRightAction(leftAction, rightAction);
                }else{
                    this.sweepView.addLeftAction(leftAction);
                }
                break;
            case "4":

                if("1".equals(strSt)){
                    this.sweepView.addLeftAndRightAction(altLeftAction, rightAction);
                }else{
                    this.sweepView.addLeftAction(altLeftAction);
                }
                break;
            case "5":
                if("1".equals(strSt)){
                    this.sweepView.addRightAction(rightAction);
                }else{
                    this.sweepView.clearAction();
                }
                break;
            default:this.sweepView.clearAction();
        }


    }

    private String getStatusText(String status) {
        String statusName = "";
        switch (status){
            case "1":
                statusName = "未发送";
                break;
            case "2":
                statusName = "未读";
                break;
            case "3":
                statusName = "已读";
                break;
            case "4":
                statusName = "已撤回";
                break;
            case "5":
                statusName = "已签收";

                break;
            default:statusName = "";
        }
        return statusName;
    }

}
