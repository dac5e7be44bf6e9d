/*
 * Binds one swipeable route-list row. refreshView takes positional arguments: the row's bean, the
 * previous row's bean and three flow codes. It shows or hides the date header by comparing the two
 * dates, then fills the row in order: the overproof icon, the subclass's bindData, the status text
 * and colour, the swipe actions chosen by updateActions, and last the subclass's applyGrayStyle.
 * The flow codes are kept in fields, so a call that passes fewer arguments reuses the values of an
 * earlier bind.
 */
package com.sylarel.enplus.ui.trip.route.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.trip.route.bean.RouteLocalBean;

/**
 * 路线item 父holder
 */
public abstract class RouteItemHolder extends SweepViewHolder{

    protected LinearLayout titleLayout;
    protected TextView titleText;
    protected ImageView overproofIcon;  //超标
    protected View topEmptyView;

    protected TextView statusText;

    /**
     * Current row's data, replaced by each refreshView call that passes at least one argument.
     */
    protected RouteLocalBean routeBean;
    /**
     * Flow, flag and skip codes from arguments 2 to 4 of refreshView; they start empty and keep
     * their last value between binds.
     */
    protected String flowType = "";
    protected String flagType = "";
    protected String skipFlag = "";// 为"001"时不设置左右操作


    /**
     * Expected arguments in order: this row's RouteLocalBean, then the previous row's bean or
     * anything else for the first row, then flowType, flagType and skipFlag, each turned into a
     * string by StrUtils.toStr.
     */
    @Override
    public void refreshView(Object... t) {
        RouteLocalBean local = null;
        if(t != null){
            if(t.length > 0){
                routeBean = (RouteLocalBean)t[0];
            }
            if (t.length > 1){
                // A second argument that is not a RouteLocalBean counts as no previous row, which
                // shows the header without the top spacer.
                try{
                    local = (RouteLocalBean) t[1];
                }catch (Exception e){
                    local = null;
                }
            }
            if(t.length > 2){
                flowType = StrUtils.toStr(t[2]);
            }
            if(t.length > 3){
                flagType = StrUtils.toStr(t[3]);
            }
            if(t.length > 4){
                skipFlag = StrUtils.toStr(t[4]);
            }
        }

        // 重置顶部：与上一项同一天时隐藏日期标题
        if(routeBean != null && local != null && routeBean.getDate().equals(local.getDate())){
            titleLayout.setVisibility(View.GONE);
        }else{
            // The spacer above the header shows only when there is a previous row, so the first
            // row starts flush.
            if(local == null){
                topEmptyView.setVisibility(View.GONE);
            }else{
                topEmptyView.setVisibility(View.VISIBLE);
            }

            titleLayout.setVisibility(View.VISIBLE);
            // A long press on the header reports this position to moveDelegate when one is set,
            // then returns false so the event is not consumed.
            titleLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(moveDelegate != null){
                        moveDelegate.onItemLong(getPosition());
                    }

                    return false;
                }
            });

            // Title text is refreshed only for a shown header; subclasses may overwrite it in
            // bindData, as the car row does.
            if(routeBean != null){
                titleText.setText(routeBean.getDate() + "  " + DateUtils.getWeekdayOf(routeBean.getDate(), "yyyy-MM-dd"));
            }

        }

        // 填充具体内容
        if(routeBean != null){
            // standardFlag "001" shows the overproof icon; any other value hides it with
            // INVISIBLE, which keeps its space in the layout.
            if(getFieldValue("standardFlag").equals("001")){
                overproofIcon.setVisibility(View.VISIBLE);
            }else{
                overproofIcon.setVisibility(View.INVISIBLE);
            }

            // bindData runs before the status line, so the status set here replaces any status
            // text the subclass wrote.
            bindData();
            statusText.setText(BillOperaAction.getNodeStatusCh(flowType, routeBean.getValue("approvalPassFlag"), getFieldValue("status")));
            // The colour is looked up from the displayed status text, so it follows whatever label
            // getNodeStatusCh returned.
            statusText.setTextColor(ResourceUtils.getColor(context, StateColorMapper.getStateColor(StrUtils.toStr(statusText.getText()))));
            // 是否操作
            if(!"001".equals(skipFlag)){
                // Passes raw getValue results, which may be null; the checks below are written as
                // constant.equals(value) and TextUtils.isEmpty, so a null reads like an unmatched
                // code or an empty id.
                updateActions(routeBean.getValue("tripNodeType"), routeBean.getValue("approvalPassFlag"), routeBean.getValue("status"), routeBean.getValue("destNodeId"), routeBean.isRebuy());
            }

            // Runs last so the grey colours override the status colour set above.
            applyGrayStyle();
        }
    }

    /**
     * Fills the subclass's views from routeBean; called only when routeBean is not null, after the
     * header is handled.
     */
    protected abstract void bindData();

    /**
     * 应用灰色样式
     */
    protected abstract void applyGrayStyle();

    /**
     * 更新sweep左右操作样式
     * @param tripNodeType
     * @param approvalPassFlag
     * @param status
     */
    protected void updateActions(String tripNodeType, String approvalPassFlag, String status, String destNodeId, boolean isRebuy){
        // Picks swipe actions from a decision tree: first flowType, then the flagType for flows
        // "002" to "005", then approvalPassFlag, tripNodeType and status. For example, flow "002",
        // flag "001", approval "001", node type "000", status "001", an empty destNodeId and
        // isRebuy false give setLeftAddRight; with isRebuy true the result is setRightEdit. A null
        // flowType leaves the current actions untouched.
        if(flowType != null){
            // Flow "000" never clears: node types "000", "001" and "003" get only the right action
            // and all others get both sides, whatever the status.
            if("000".equals(flowType)){
                    if("000".equals(tripNodeType) || "001".equals(tripNodeType) || "003".equals(tripNodeType)){
                        setRightEdit();
                    }else{
                        setLeftRightEdit();
                    }
            }else if("002".equals(flowType)){

                if("001".equals(flagType)){
                    if("000".equals(approvalPassFlag)){
                        if("000".equals(tripNodeType)) {
                            if("000".equals(status) || "006".equals(status) || "002".equals(status) || "001".equals(status)){
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else if("001".equals(tripNodeType) || "003".equals(tripNodeType)){
                            if("000".equals(status) || "005".equals(status) || "006".equals(status) || "001".equals(status)) {
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else{
                            if("000".equals(status) || "005".equals(status) || "006".equals(status) || "001".equals(status)) {
                                setLeftRightEdit();
                            }else{
                                clearActions();
                            }
                        }
                    }else{
                        if("000".equals(tripNodeType) || "001".equals(tripNodeType)){
                            if("001".equals(status)){
                                // An empty or null destNodeId allows the add action; node type
                                // "000" loses it when isRebuy is true, while "001" ignores
                                // isRebuy.
                                if(TextUtils.isEmpty(destNodeId)) {
                                    if ("000".equals(tripNodeType) && !isRebuy) {
                                        setLeftAddRight();
                                    } else if("001".equals(tripNodeType)){
                                        setLeftAddRight();
                                    }else{
                                        setRightEdit();
                                    }
                                }else{
                                    setRightEdit();
                                }
                            }else if("006".equals(status)){
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else if("003".equals(tripNodeType)){
                            if("001".equals(status) || "006".equals(status)){
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else {
                            // For node types other than "000", "001" and "003", status "013"
                            // selects the single primary action instead of edit.
                            if("013".equals(status)){
                                setRightPrimary();
                            }else if("001".equals(status) || "006".equals(status)){
                                setRightEdit();
                            } else{
                                clearActions();
                            }
                        }
                    }
                }else{
                    if("000".equals(approvalPassFlag)) {
                        if("000".equals(tripNodeType)) {
                            if("000".equals(status) || "001".equals(status) || "002".equals(status) || "006".equals(status)){
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else if("001".equals(tripNodeType) || "003".equals(tripNodeType)){
                            if("000".equals(status) || "005".equals(status) || "001".equals(status) || "006".equals(status)) {
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else{
                            if("000".equals(status) || "005".equals(status) || "001".equals(status) || "006".equals(status)) {
                                setLeftRightEdit();
                            }else{
                                clearActions();
                            }
                        }
                    }else{
                        if("001".equals(status) || "006".equals(status)){
                            setRightEdit();
                        }else{
                            clearActions();
                        }
                    }
                }
            }else if("003".equals(flowType) || "004".equals(flowType) || "005".equals(flowType)){
                if("001".equals(flagType)){
                    if("000".equals(approvalPassFlag)) {
                        if("000".equals(tripNodeType) || "001".equals(tripNodeType) || "003".equals(tripNodeType)) {
                            if("000".equals(status) || "001".equals(status) || "006".equals(status)){
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else{
                            if("000".equals(status) || "001".equals(status) || "006".equals(status)) {
                                setLeftRightEdit();
                            }else{
                                clearActions();
                            }
                        }
                    }else{
                        if("000".equals(tripNodeType)) {
                            // Node type "000" shows the secondary action for statuses "011",
                            // "014", "008", "010", "017" and "004", while node types "001" and
                            // "003" use it for "003" and "004".
                            if("011".equals(status) || "014".equals(status) || "008".equals(status) || "010".equals(status) || "017".equals(status) || "004".equals(status)){
                                setRightSecondary();
                            }else if("001".equals(status)){
                                if(TextUtils.isEmpty(destNodeId)) {
                                    if (!isRebuy) {
                                        setLeftAddRight();
                                    }else{
                                        setRightEdit();
                                    }
                                }else{
                                    setRightEdit();
                                }
                            } else if("006".equals(status)){
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else if("001".equals(tripNodeType)){
                            if("003".equals(status) || "004".equals(status)){
                                setRightSecondary();
                            }else if("001".equals(status)){
                                if(TextUtils.isEmpty(destNodeId)){
                                    setLeftAddRight();
                                }else{
                                    setRightEdit();
                                }
                            }else if("006".equals(status)){
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else if("003".equals(tripNodeType)){
                            if("003".equals(status) || "004".equals(status)){
                                setRightSecondary();
                            }else if("006".equals(status) || "001".equals(status)){
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }else{
                            if("013".equals(status)){
                                setLeftPrimaryRightSecondary();
                            }else if("006".equals(status) || "001".equals(status)){
                                setRightEdit();
                            }else{
                                clearActions();
                            }
                        }
                    }
                }else {
                    if("000".equals(tripNodeType) || "001".equals(tripNodeType) || "003".equals(tripNodeType)) {
                        if("000".equals(status) || "006".equals(status) || "001".equals(status)){
                            setRightEdit();
                        }else{
                            clearActions();
                        }
                    }else{
                        if("000".equals(status) || "001".equals(status) || "006".equals(status)){
                            setLeftRightEdit();
                        }else{
                            clearActions();
                        }
                    }
                }

            }else{
                // Any other flow code, including an empty one, allows only the right action, and
                // only for status "006" or "001".
                if("006".equals(status) || "001".equals(status)) {
                    setRightEdit();
                } else {
                    clearActions();
                }
            }
        }
    }

    /**
     * Wraps routeBean.getValue so a missing key reads as "", which lets callers chain equals;
     * routeBean must already be set.
     */
    protected String getFieldValue(String key){
        String val = routeBean.getValue(key);
        return val == null ? "" : val;
    }

    /**
     * Each helper creates new ComEditAction objects with fixed ids and passes them to sweepView;
     * id 10001 here is also the right-hand action of setLeftRightEdit and setLeftAddRight.
     */
    private void setRightEdit(){
        ComEditAction action = new ComEditAction();
        action.setAction(10001);
        sweepView.addRightAction(action);
    }

    private void setLeftRightEdit(){
        ComEditAction action = new ComEditAction();
        action.setAction(10002);

        ComEditAction action2 = new ComEditAction();
        action2.setAction(10001);

        sweepView.addLeftAndRightAction(action, action2);
    }

    private void setRightPrimary(){
        ComEditAction action = new ComEditAction();
        action.setAction(10004);
        sweepView.addRightAction(action);
    }

    private void setRightSecondary(){
        ComEditAction action = new ComEditAction();
        action.setAction(10005);
        sweepView.addRightAction(action);
    }

    /**
     * Uses the same ids as setRightPrimary and setRightSecondary, placed on the left and right.
     */
    private void setLeftPrimaryRightSecondary(){
        ComEditAction action = new ComEditAction();
        action.setAction(10004);

        ComEditAction action2 = new ComEditAction();
        action2.setAction(10005);

        sweepView.addLeftAndRightAction(action,action2);
    }

    private void setLeftAddRight(){
        ComEditAction action = new ComEditAction();
        action.setAction(10006);

        ComEditAction action2 = new ComEditAction();
        action2.setAction(10001);

        sweepView.addLeftAndRightAction(action,action2);
    }

    private void setLeftAdd(){
        ComEditAction action = new ComEditAction();
        action.setAction(10006);

        sweepView.addLeftAction(action);
    }

    /**
     * Removes the swipe actions; every branch of updateActions that allows none calls it, except
     * flow "000", which never does.
     */
    private void clearActions(){
        sweepView.clearAction();
    }
}
