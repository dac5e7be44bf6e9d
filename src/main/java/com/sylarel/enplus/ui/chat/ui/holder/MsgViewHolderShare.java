/*
 * Shows a shared-record card built from a custom share attachment and opens the matching detail
 * screen when tapped. Binding colors the texts by message direction, then fills the title, icon
 * and first key/value row. The second row and the status are shown only when the attachment
 * supplies them. On tap, the attachment's tenant id is set on the top activity, and then the share
 * type picks which screen to start with the record id. Both binding and tapping do nothing when
 * the message has no IM message or no attachment.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.chat.ui.pub.session.CustomShareAttachment;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderShare extends MsgViewHolderBase {


    private ImageView logoIv;
    private TextView titleTv;
    private TextView statusTv;
    private TextView keyTv1;
    private TextView valueTv1;
    private LinearLayout contentLayout2;
    private TextView keyTv2;
    private TextView valueTv2;
    private View line;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_share;
    }

    @Override
    protected void inflateContentView() {
        logoIv = view.findViewById(R.id.nim_message_item_share_logo_iv);
        titleTv = view.findViewById(R.id.nim_message_item_share_title_tv);
        statusTv = view.findViewById(R.id.nim_message_item_share_status_tv);
        keyTv1 = view.findViewById(R.id.nim_message_item_share_key_tv1);
        keyTv2 = view.findViewById(R.id.nim_message_item_share_key_tv2);
        contentLayout2 = view.findViewById(R.id.nim_message_item_share_content_layout2);
        valueTv1 = view.findViewById(R.id.nim_message_item_share_value_tv1);
        valueTv2 = view.findViewById(R.id.nim_message_item_share_value_tv2);
        line = view.findViewById(R.id.nim_message_item_share_line);
    }




    @Override
    protected void bindContentView() {
        // Received and sent cards use different color resources, and both branches set every text
        // and the divider, so a reused view never keeps the other direction's colors.
        if (isReceivedMessage()){
            titleTv.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
            keyTv1.setTextColor(ResourceUtils.getColor(context,R.color.Z11));
            keyTv2.setTextColor(ResourceUtils.getColor(context,R.color.Z11));
            valueTv1.setTextColor(ResourceUtils.getColor(context,R.color.Z12));
            valueTv2.setTextColor(ResourceUtils.getColor(context,R.color.Z12));
            line.setBackgroundColor(ResourceUtils.getColor(context,R.color.L4));
        }else {
            titleTv.setTextColor(ResourceUtils.getColor(context, R.color.Z22));
            keyTv1.setTextColor(ResourceUtils.getColor(context,R.color.Z22));
            keyTv2.setTextColor(ResourceUtils.getColor(context,R.color.Z22));
            valueTv1.setTextColor(ResourceUtils.getColor(context,R.color.Z22));
            valueTv2.setTextColor(ResourceUtils.getColor(context,R.color.Z22));
            line.setBackgroundColor(ResourceUtils.getColor(context,R.color.Z22));
        }
        if (message.isHasIMMessage()){
            // The attachment is cast to CustomShareAttachment, so this holder expects only share
            // attachments here.
            CustomShareAttachment attachment = (CustomShareAttachment) message.getImMessage().getAttachment();
            if (attachment!=null){
                titleTv.setText(attachment.getTitleName());

                // The icon also depends on direction and comes from the attachment.
                logoIv.setImageResource(attachment.getIcon(isReceivedMessage()));

                keyTv1.setText(attachment.getKeyName1());
                valueTv1.setText(attachment.getValueName1());

                String key2 = attachment.getKeyName2();
                // A null second key hides the whole second row; visibility is set in both branches
                // because views are reused across messages.
                if (key2!=null){
                    contentLayout2.setVisibility(View.VISIBLE);
                    keyTv2.setText(key2);
                    valueTv2.setText(attachment.getValueName2());
                }else {
                    contentLayout2.setVisibility(View.GONE);
                }

                String statusName = attachment.getStatusName();
                if (statusName!=null){
                    statusTv.setVisibility(View.VISIBLE);
                    statusTv.setText(statusName);
                    // The status color is a color resource id, resolved through the context's
                    // resources.
                    int statusColor = attachment.getStatusColor();
                    statusTv.setTextColor(context.getResources().getColor(statusColor));
                }else {
                    statusTv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onItemClick() {
        if (message.isHasIMMessage()) {
            CustomShareAttachment attachment = (CustomShareAttachment)message.getImMessage().getAttachment();
            if (attachment!=null){

                //切换到分享数据所属的租户
                String tenantId = attachment.getDataValue("tenantId");
                BaseActivity baseActivity = ActivityStack.getInstance().getTopActivity();
                if (baseActivity!=null){
                    baseActivity.setNextTenantId(tenantId);
                }
                String dataId = attachment.getDataValue("id");
                String shareType = attachment.getShareType();
                // Share types "1" to "5" open the route bill, trip node detail, bill detail, model
                // detail and business model detail screens; any other value does nothing.
                switch (shareType){
                    case "1":
                        BillRouteActivity.start(context,dataId);
                        break;
                    case "2":
                        String nodeType = attachment.getDataValue("nodeType");
                        String detailName = "";
                        // The node type picks the detail title: "000" a flight title, "001" a
                        // hotel title, "003" a car title; any other code leaves the title empty.
                        if (nodeType.equals("000")){
                            detailName = "机票详情";
                        }else if (nodeType.equals("001")){
                            detailName = "酒店详情";
                        }else if (nodeType.equals("003")){
                            detailName = "用车详情";
                        }

                        String realTime = attachment.getDataValue("realtimeCar");
                        // Real-time car rides open the car order screen with the pid value; all
                        // other nodes go to the route detail screen with a one-item node list.
                        if ("1".equals(realTime)) {
                            CarOrderDetailActivity.start(context, dataId, attachment.getDataValue("pid"));
                        }else {
                            RouteDetailActivity.startWithTitle(context, getNodeIdList(dataId,nodeType),detailName);
                        }
                        break;
                    case "3":
                        BillActivity.startDetail(context,dataId);
                        break;
                    case "4":
                        String modelType = attachment.getDataValue("modelType");
                        // Model type "1" opens the base data model screen, and any other value,
                        // including null, opens the business model screen; both open in detail
                        // mode and are marked as coming from a share.
                        if ("1".equals(modelType)){
                            ModelActIntent intent = new ModelActIntent.Builder().setDataId(dataId).setModelType(ModelType.DETAIL).setFromShare(true).build();
                            BaseDataModelActivity.start(context,intent);
                        }else {
                            ModelActIntent intent = new ModelActIntent.Builder().setDataId(dataId).setModelType(ModelType.DETAIL).setFromShare(true).build();
                            BusinessModelActivity.start(context,intent);
                        }
                        break;
                    case "5":
                        ModelActIntent intent = new ModelActIntent.Builder().setDataId(dataId).setModelType(ModelType.DETAIL).setFromShare(true).build();
                        BusinessModelActivity.start(context,intent);
                        break;
                }
            }
        }
    }

    /**
     * Wraps one node into a single-entry list; for example, id "42" and type "001" give [{id=42,
     * tripNodeType=001}].
     */
    private ArrayList<Map<String,String>> getNodeIdList(String id,String tripNodeType){
        ArrayList<Map<String,String>> nodeIdList = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("tripNodeType",tripNodeType);
        nodeIdList.add(map);
        return nodeIdList;
    }
}
