/*
 * Binds one inventory row in a swipeable list. refreshView reads data as [InventoryBean,
 * select-mode Boolean, ActionCallback, bleIndex, findIndex]. From the bean's error flag, opStatus,
 * resource type, goods status and usage window it works out the operate button's text, style and
 * the opState code. opState is stored in a field that OperaClickListener reads when the button is
 * tapped. Both click listeners hold this holder, the bean and the callback, so a tap acts on the
 * holder's position and opState from its latest bind. After binding, the swipe actions are
 * cleared, and one action is added only for opStatus "4" or "1".
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.NoticesAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.InventoryBean;
import com.sylarel.enplus.ui.magic_key.callback.ActionCallback;

import java.util.Date;

public class InventoryViewHolder extends SweepViewHolder {

    private static final String TAG = "f";

    private TextView nameTv;
    private ImageView checkIv;
    private LinearLayout sealLl;
    private TextView sealNumTv;
    private ImageView goodsStatusIv;
    private TextView locationTv;
    private TextView operaBtn;
    private TextView usedTimeTv;
    private TextView holderNameTv;
    private TextView errorStatusTv;
    private ImageView bluetoothStatusIv;

    /**
     * refreshView sets this to "1" take, "2" return, "3" error, "4" or "5" pending, "-1" or "-2"
     * blocked, or "" for none. It is a field so that the listeners see the state of the last bind.
     */
    String opState;//操作按钮状态（-1禁领，-2禁还）

    @Override
    protected int getResId() {
        return R.layout.item_magic_inventory;
    }

    @Override
    protected void inflateView() {
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        goodsStatusIv = view.findViewById(R.id.goods_status_iv);
        locationTv = view.findViewById(R.id.location_tv);
        operaBtn = view.findViewById(R.id.opera_btn);
        usedTimeTv = view.findViewById(R.id.used_time);
        errorStatusTv = view.findViewById(R.id.error_status);
        sealLl = view.findViewById(R.id.seal_ll);
        sealNumTv = view.findViewById(R.id.seal_num_tv);
        checkIv = view.findViewById(R.id.check_iv);
        holderNameTv = view.findViewById(R.id.holder_name);
        bluetoothStatusIv = view.findViewById(R.id.bluetooth_status_iv);
    }

    @Override
    public void refreshView(Object... data) {
        if (data == null || data.length <= 0){
            return;
        }

        // 批量使用模式
        boolean selectMode = false;
        // data[1] is unboxed as a Boolean. If it is absent or null, batch select mode stays off.
        if (data.length > 1 && data[1] != null){
            selectMode = (boolean) data[1];
        }

        InventoryBean bean = (InventoryBean) data[0];

        // With a null bean all field binding is skipped, but the swipe actions and the check icon
        // are still reset below.
        if (bean != null){
            nameTv.setText(bean.getName());
            boolean limitDownloadTime = bean.isUseLimit();
            boolean outDownloadTime = false;//是否在取物时间内
            // The window is read for time-limited items and for resource type "2". getUseDate must
            // be non-null and in "start,end" form; a value with no comma clears the time text and
            // leaves outDownloadTime false. outDownloadTime becomes true only when now lies
            // between start and end.
            if (limitDownloadTime || "2".equals(bean.getResourceType())) {
                String time = bean.getUseDate();
                String[] times = time.split(",");
                if (times == null || times.length <= 1){
                    usedTimeTv.setText("");
                }else {
                    String startime = times[0];
                    String endTime = times[1];
                    Date now = DateUtils.now();
                    Date startDate = DateUtils.parseDateOrNow(startime);
                    Date endDate = DateUtils.parseDateOrNow(endTime);

                    if (DateUtils.isBetween(now, startDate, endDate)) {//在可拿物时间内
                        outDownloadTime = true;
                    }
                    usedTimeTv.setText("（" + DateUtils.formatDateRange(times[0], times[1]) + "）");
                }
            } else {
                usedTimeTv.setText("");
            }
            String resourceId = bean.getResourceName();
            // In the error branch the button always reads 处理 with opState "3", whatever opStatus
            // is. The status icon still follows the online, offline, free and occupy checks in
            // that order.
            if (bean.isError()){ //故障
                operaBtn.setText("处理");
                operaBtn.setBackgroundResource(R.drawable.skin_btn_a2);
                operaBtn.setTextColor(ResourceUtils.getColor(context, R.color.Z18));
                // Clears any icon that an earlier bind put on the reused button.
                operaBtn.setCompoundDrawables(null, null, null, null);
                errorStatusTv.setVisibility(View.VISIBLE);
                opState = "3";
                if (bean.isOnline()){
                    goodsStatusIv.setImageResource(R.mipmap.a08_08_zaigui);
                }else if (bean.isOffline()){
                    goodsStatusIv.setImageResource(R.mipmap.a08_08_ligui);
                }else if (bean.isFree()){
                    goodsStatusIv.setImageResource(R.mipmap.a08_06_kongx);
                }else if (bean.isOccupy()){
                    goodsStatusIv.setImageResource(R.mipmap.a08_06_zhany);
                }
            }else { // 正常
                errorStatusTv.setVisibility(View.GONE);
                if (bean.isOnline()){
                    goodsStatusIv.setImageResource(R.mipmap.a08_08_zaigui);
                }else if (bean.isOffline()){
                    goodsStatusIv.setImageResource(R.mipmap.a08_08_ligui);
                }else if (bean.isFree()){
                    goodsStatusIv.setImageResource(R.mipmap.a08_06_kongx);
                }else if (bean.isOccupy()){
                    goodsStatusIv.setImageResource(R.mipmap.a08_06_zhany);
                }
                if ("4".equals(bean.getOpStatus())){       //待确认状态
                    operaBtn.setText("待确认");
                    operaBtn.setBackgroundColor(ResourceUtils.getColor(context, R.color.transparent));
                    operaBtn.setTextColor(ResourceUtils.getColor(context, R.color.slide_action_unread));
                    operaBtn.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.space_icon), null, null, null);
                    opState = "4";
                }else {
                    if ("1".equals(bean.getOpStatus())){
                        operaBtn.setText("取");
                        // Take is enabled when the resource type is "2", or isOutSectionpail is
                        // "0", or all three hold: no get time, inside the window or not
                        // time-limited, and goods status "3". Example: a time-limited item outside
                        // its window, with type "1" and isOutSectionpail "1", gets "-1".
                        if ("2".equals(bean.getResourceType()) || "0".equals(bean.getIsOutSectionpail())
                                || (StrUtils.isEmpty(bean.getGetTime()) && (outDownloadTime || !limitDownloadTime)
                                && "3".equals(bean.getGoodsStatus()))) { //可取状态
                            opState = "1";
                            operaBtn.setBackgroundResource(R.drawable.skin_btn_a5);
                            operaBtn.setTextColor(ResourceUtils.getColor(context, R.color.A5));
                            operaBtn.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a08_06_qu_x), null, null, null);
                        } else {                   //禁领状态
                            opState = "-1";
                            operaBtn.setBackgroundResource(R.drawable.skin_shape_z15_hollow_bg);
                            operaBtn.setTextColor(ResourceUtils.getColor(context, R.color.Z15));
                            operaBtn.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a08_06_qu_h), null, null, null);

                        }
                    }else if ("5".equals(bean.getOpStatus())){
                        operaBtn.setText("待确认");
                        opState = "5";
                        operaBtn.setBackgroundColor(ResourceUtils.getColor(context, R.color.transparent));
                        operaBtn.setTextColor(ResourceUtils.getColor(context, R.color.slide_action_unread));
                        operaBtn.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.space_icon), null, null, null);
                    }else if ("2".equals(bean.getOpStatus())){
                        operaBtn.setText("还");
                        // Return is enabled for resource type "2", isOutSectionpail "0" or goods
                        // status "4"; anything else becomes "-2".
                        if ("2".equals(bean.getResourceType())
                                || "0".equals(bean.getIsOutSectionpail())
                                || "4".equals(bean.getGoodsStatus())) {
                            operaBtn.setBackgroundResource(R.drawable.skin_btn_a5);
                            operaBtn.setTextColor(ResourceUtils.getColor(context, R.color.A5));
                            operaBtn.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a08_06_huan_x), null, null, null);
                            opState = "2";
                        }else {                   //禁还状态
                            opState = "-2";
                            operaBtn.setBackgroundResource(R.drawable.skin_shape_z15_hollow_bg);
                            operaBtn.setTextColor(ResourceUtils.getColor(context, R.color.Z15));
                            operaBtn.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a08_06_huan_h), null, null, null);

                        }
                    }else {
                        // Any other opStatus clears opState, so no operate listener is attached
                        // below.
                        opState = "";
                    }
                }
            }
            // ztStatus "3" or an offline item shows the holder as using it, while online or free
            // items show the requesting user. The leading space separates this text from what
            // precedes it in the layout.
            if ("3".equals(bean.getZtStatus()) || bean.isOffline()) {
                holderNameTv.setText(TextUtils.isEmpty(bean.getHolderName()) ? "" : " " + bean.getHolderName() + "使用中");
            }else if (bean.isOnline() || bean.isFree()) {
                holderNameTv.setText(TextUtils.isEmpty(bean.getRequestUserName()) ? "" : " " + bean.getRequestUserName() + "申请");
            }else {
                holderNameTv.setText("");
            }
            // Location text and colours are only set here for resource types other than "2".
            if (!"2".equals(bean.getResourceType())){
                locationTv.setText(resourceId);
                usedTimeTv.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
                locationTv.setTextColor(ResourceUtils.getColor(context, R.color.Z12));
            }

            // Listeners are only attached when a callback is passed and batch selection is off; in
            // select mode any earlier listeners are removed from the recycled views, which then
            // pass a tap on to the row.
            if (selectMode){
                operaBtn.setOnClickListener(null);
                operaBtn.setClickable(false);
                sealLl.setOnClickListener(null);
                sealLl.setClickable(false);
            }
            if (data.length > 2 && data[2] != null && !selectMode){
                ActionCallback callback = (ActionCallback) data[2];

                // An empty opState attaches no operate listener.
                if (!StrUtils.isEmpty(opState)){
                    operaBtn.setOnClickListener(new OperaClickListener(this, bean, callback));
                }
                // The seal button is styled active only for return "2" and pending "4" or "5".
                // Other states get the grey circle background and no new listener.
                if ("2".equals(opState) || "5".equals(opState) || "4".equals(opState)){
                    sealLl.setBackgroundResource(R.drawable.skin_btn_a5);
                    sealLl.setOnClickListener(new SealClickListener(this, bean, callback));
                }else {
                    sealLl.setBackgroundResource(R.drawable.skin_shape_z15_circle_bg);
                }
            }

            // The seal button appears only in return state for items with isOutSectionpail "0" or
            // type "2". The count shows when isMaxNum is true or canSealCount is above zero;
            // otherwise only the button without a count is shown.
            if ("2".equals(opState)) {
                if ("0".equals(bean.getIsOutSectionpail()) || "2".equals(bean.getResourceType())) {
                    if (bean.isMaxNum()) {
                        sealLl.setVisibility(View.VISIBLE);
                        sealNumTv.setVisibility(View.VISIBLE);
                        sealNumTv.setText(bean.showSealCount());
                    } else {
                        if (bean.canSealCount() > 0) { //大于0次，可以拍照
                            sealLl.setVisibility(View.VISIBLE);
                            sealNumTv.setVisibility(View.VISIBLE);
                            sealNumTv.setText(bean.showSealCount());
                        } else {                        //小于等于0次，不显示次数
                            sealNumTv.setVisibility(View.GONE);
                            sealLl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    sealLl.setVisibility(View.GONE);
                }
            } else {
                sealLl.setVisibility(View.GONE);
            }

            // data[3] and data[4] are cast to int directly, so callers must pass both. Either way
            // the Bluetooth icon is hidden; only its image differs, chosen by whether bleIndex is
            // not -1 and equals findIndex.
            int bleIndex = (int) data[3];
            int findIndex = (int) data[4];
            if (bleIndex != -1 && findIndex == bleIndex) {
                bluetoothStatusIv.setImageResource(R.mipmap.a08_08_lanya);
                bluetoothStatusIv.setVisibility(View.GONE);

            } else {
                bluetoothStatusIv.setImageResource(R.mipmap.a08_08_lanya_1);
                bluetoothStatusIv.setVisibility(View.GONE);
            }

            // The check image follows isSelected, and the icon itself is only made visible in
            // select mode at the end.
            if (bean.isSelected()){
                checkIv.setBackgroundResource(R.mipmap.a00_04_duox2);
            }else {
                checkIv.setBackgroundResource(R.mipmap.a00_04_duox1);
            }
        }

        // This runs even for a null bean, so a recycled row always drops its previous swipe
        // actions first.
        sweepView.clearAction();

        NoticesAction action1 = new NoticesAction();
        action1.setAction(10002);

        NoticesAction action2 = new NoticesAction();
        action2.setAction(10003);

        NoticesAction action3 = new NoticesAction();
        action3.setAction(10004);

        NoticesAction action4 = new NoticesAction();
        action4.setAction(10001);

        // A null bean in data[0] adds no swipe action here.
        if (bean != null && ("4".equals(bean.getOpStatus()) || "1".equals(bean.getOpStatus()))) {//取操作状态
            // Of the four slots only the third is filled, with action2 carrying code 10003.
            sweepView.addOperaAction(null, null, action2, null);
        }
        checkIv.setVisibility(selectMode ? View.VISIBLE : View.GONE); //批量选择模式
    }


}
