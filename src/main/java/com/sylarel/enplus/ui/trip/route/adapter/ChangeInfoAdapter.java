/*
 * Renders a list of status records, one row per ChangeInfosBean, each with a time, a status title,
 * an optional reason block and a result line. getView inflates or reuses the row, applies the
 * optional theme color, and hands the record to the holder's bind. bind maps the record's status
 * code to an index and then fills the row for that index. For the two successful-change codes the
 * result holds the order id as a clickable span from buildOrderLink, whose OrderLinkClickListener
 * opens the route detail page.
 */
package com.sylarel.enplus.ui.trip.route.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.ui.trip.route.bean.ChangeInfosBean;

import java.util.List;

public class ChangeInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChangeInfosBean> changeInfos;
    /**
     * A color resource id; 0 means no override, so the row texts keep the colors set in the
     * layout.
     */
    private int themeColor;
    /**
     * The holder uses this to resolve the link color, and the link listener uses it to open the
     * detail page.
     */
    Context context;
    public ChangeInfoAdapter(Context context, List<ChangeInfosBean> changeInfos, int color) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.changeInfos = changeInfos;
        this.themeColor = color;
    }

    @Override
    public int getCount() {
        if (changeInfos == null){
            return 0;
        }
        return changeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getChangeInfo(position);
    }

    public ChangeInfosBean getChangeInfo(int position){
        // Expects a position inside the list; getView only asks for positions below getCount().
        return changeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChangeInfoViewHolder holder = null;
        // A new row caches all seven views in its holder and a recycled row reuses them through
        // the tag, so bind must reset every view it touches.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_change_info, null);
            holder = new ChangeInfoViewHolder();
            holder.timeTv = convertView.findViewById(R.id.item_change_info_time_tv);
            holder.statusTv = convertView.findViewById(R.id.item_change_info_status_tv);
            holder.reasonTypeTv = convertView.findViewById(R.id.item_change_info_reason_type_tv);
            holder.reasonTv = convertView.findViewById(R.id.item_change_info_reason_tv);
            holder.resultTv = convertView.findViewById(R.id.item_change_info_result_tv);
            holder.reasonLayout = convertView.findViewById(R.id.item_change_info_reason_layout);
            holder.bottomLine = convertView.findViewById(R.id.item_change_info_bottom_line_view);
            convertView.setTag(holder);
        } else {
            holder = (ChangeInfoViewHolder) convertView.getTag();
        }
        // Colors the five texts but not the bottom line or the reason layout; with themeColor 0
        // this step is skipped entirely.
        if (themeColor != 0){
            holder.timeTv.setTextColor(ResourceUtils.getColor(context, themeColor));
            holder.statusTv.setTextColor(ResourceUtils.getColor(context, themeColor));
            holder.reasonTypeTv.setTextColor(ResourceUtils.getColor(context, themeColor));
            holder.reasonTv.setTextColor(ResourceUtils.getColor(context, themeColor));
            holder.resultTv.setTextColor(ResourceUtils.getColor(context, themeColor));
        }
        // The first argument is true only for the final row, for example position 4 when there are
        // five records.
        holder.bind(position == getCount() - 1, getChangeInfo(position));
        return convertView;
    }

    /**
     * Declared as an inner, non-static class because buildOrderLink needs the adapter's context.
     */
    class ChangeInfoViewHolder {
            TextView timeTv;
            TextView statusTv;
            TextView reasonTypeTv;
            TextView reasonTv;
            TextView resultTv;
            LinearLayout reasonLayout;
            View bottomLine;
            public void bind(boolean isLast, ChangeInfosBean bean){
                // The time is set before the status code is read, so even rows with unknown codes
                // show their record's time.
                timeTv.setText(bean.getCreateTime());
                // The index stays -1 when the code matches no case, which sends the second switch
                // to its default branch.
                int index = -1;
                String status = bean.getChangeStatus();
                // The change status must not be null, since a switch on a null String throws
                // NullPointerException; codes must match exactly, so "0" or "00" never matches
                // "000".
                switch (status) {
                    case "000"://改签成功
                        index = 0;
                        break;
                    case "001"://改签成功（由订单改签而来）
                        index = 1;
                        break;
                    case "002"://改签失败
                        index = 2;
                        break;
                    case "003"://退票成功
                        index = 3;
                        break;
                    case "004"://退票失败
                        index = 4;
                        break;
                    case "005"://预订失败
                        index = 5;
                        break;
                    case "006"://退房成功
                        index = 6;
                        break;
                    case "007"://延期事由（行程单）
                        index = 7;
                        break;
                    case "008"://退房失败
                        index = 8;
                        break;
                    case "009"://即时叫车
                        index = 9;
                        break;
                    case "010"://预约失败
                        index = 10;
                        break;
                    case "011"://取消用车
                        index = 11;
                        break;
                    case "012"://确认重新预订
                        index = 12;
                        break;
                    case "013"://移动成功
                        index = 13;
                        break;
                }
                // Each case sets the reason block's visibility itself because rows are recycled,
                // and a row that once hid the block would otherwise stay hidden. Cases 5, 9, 10,
                // 12 and 13 hide it and leave the reason texts untouched.
                switch (index) {
                    case 0://改签成功
                        statusTv.setText("改签成功");
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonTypeTv.setText("改签事由：");
                        reasonTv.setText(bean.getChangeReason());
                        // The order link is built only when an order id is present. Otherwise the
                        // result text is cleared.
                        if (!TextUtils.isEmpty(bean.getOrderId())) {
                            // The link text is the order id, appended after a fixed phrase; the
                            // result prefix is inserted at the front afterwards, and that insert
                            // shifts the span along with its text.
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            spannableStringBuilder.append("已改签至订单").append(buildOrderLink(bean.getOrderId(), bean.getSkipId()));
                            // Without LinkMovementMethod the TextView would not pass touches on to
                            // the ClickableSpan, so the order id would not react to clicks.
                            resultTv.setMovementMethod(LinkMovementMethod.getInstance()); //添加链接点事件
                            resultTv.setText(spannableStringBuilder.insert(0, "处理结果："));
                            bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            // Clearing matters for recycled rows that still show another record's
                            // result.
                            resultTv.setText("");
                            bottomLine.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 1://改签成功（由订单改签而来）
                        statusTv.setText("改签成功");
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonTypeTv.setText("改签事由：");
                        reasonTv.setText(bean.getChangeReason());
                        // Works like code 000, but the phrase says the change came from the linked
                        // order and appends the change amount after it; the amount lies outside
                        // the span, so only the id is clickable.
                        if (!TextUtils.isEmpty(bean.getOrderId())) {
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            spannableStringBuilder.append("由订单").append(buildOrderLink(bean.getOrderId(), bean.getSkipId()))
                                    .append("改签而来，改签费:￥").append(bean.getChangeAmount());
                            resultTv.setMovementMethod(LinkMovementMethod.getInstance());
                            resultTv.setText(spannableStringBuilder.insert(0, "处理结果："));
                            bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            resultTv.setText("");
                            bottomLine.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2://改签失败
                        statusTv.setText("改签失败");
                        reasonTypeTv.setText("改签事由：");
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonTv.setText(bean.getChangeReason());
                        // These plain rows join the result straight onto the prefix, so a null
                        // result prints as "null".
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 3://退票成功
                        statusTv.setText("退票成功");
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonTypeTv.setText("退票事由：");
                        reasonTv.setText(bean.getChangeReason());
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 4://退票失败
                        statusTv.setText("退票失败");
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonTypeTv.setText("退票事由：");
                        reasonTv.setText(bean.getChangeReason());
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;

                    case 5://预订失败
                        statusTv.setText("预订失败");
                        // The reason block is hidden here, so the reason type and reason texts
                        // keep their last values but are not seen.
                        reasonLayout.setVisibility(View.GONE);
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 6://退房成功
                        statusTv.setText("退房成功");
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonTypeTv.setText("退房事由：");
                        reasonTv.setText(bean.getChangeReason());
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 7://延期事由（行程单）
                        statusTv.setText("延期事由（行程单）");
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonTypeTv.setText("延期事由：");
                        reasonTv.setText(bean.getChangeReason());
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 8://退房失败
                        statusTv.setText("退房失败");
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonTypeTv.setText("退房事由：");
                        reasonTv.setText(bean.getChangeReason());
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 9://即时叫车
                        statusTv.setText("即时叫车");
                        reasonLayout.setVisibility(View.GONE);
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 10://预约失败
                        statusTv.setText("预约失败");
                        reasonLayout.setVisibility(View.GONE);
                        // When the record carries its own result title, that title replaces the
                        // fixed prefix; for example the title "Note: " and the result "busy" show
                        // "Note: busy".
                        if (bean.isHasChangeResultTitle()){
                            resultTv.setText(bean.getChangeResultTitle() + bean.getChangeResult());
                        } else {
                            resultTv.setText("处理结果：" + bean.getChangeResult());
                        }
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 11://取消用车
                        statusTv.setText("取消用车");
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonTypeTv.setText("取消事由：");
                        reasonTv.setText(bean.getChangeReason());
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 12://确认重新预订
                        statusTv.setText("确认重新预订");
                        reasonLayout.setVisibility(View.GONE);
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 13://移动成功
                        statusTv.setText("移动成功");
                        reasonLayout.setVisibility(View.GONE);
                        resultTv.setText("处理结果：" + bean.getChangeResult());
                        bottomLine.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Unknown codes only show the bottom line; the status, reason and result
                        // texts are not set.
                        bottomLine.setVisibility(View.VISIBLE);
                        break;

                }
            }
            /**
             * 处理结果中的链接
             * @param orderId
             * @param skipId
             */
            @NonNull
            private SpannableString buildOrderLink(String orderId, String skipId) {
                // The span covers the whole id, from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text appended at either edge outside it. The listener receives skipId, not
                // orderId, so the page that opens is chosen by skipId while the visible text is
                // orderId.
                SpannableString spannableString = new SpannableString(orderId);
                spannableString.setSpan(new OrderLinkClickListener(context, context.getResources().getColor(R.color.blue), skipId), 0,
                        spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }
}
