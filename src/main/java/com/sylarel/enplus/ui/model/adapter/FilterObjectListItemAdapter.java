/*
 * Shows each active query filter field as a row reading "field name: value", with a cancel icon.
 * onBindViewHolder uses the selected value when it is non-empty and otherwise the default value.
 * Fields with a null operator show only the operator name in 【】. Section and date fields have
 * their comma ranges formatted with "-" or "/". Progress fields map the value to a status name,
 * and all other fields prefix the operator name when the dictionary has one. Cancel taps report
 * the row position to the listener set through setOnCancelClickListener.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.DictManager;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.tools.ProgressStateUtils;

import java.util.List;

/**
 * 描述： 查询过滤器列表选项适配器
 */
public class FilterObjectListItemAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, so changes to it show only after the adapter is
     * notified.
     */
    private final List<ObjectFieldBean> items;
    private final Context  context;

    public FilterObjectListItemAdapter(Context context, List<ObjectFieldBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_click_cancel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ObjectFieldBean objectFieldBean = items.get(position);

        // showText is read only by the section and date branches; the other branches call the
        // getters directly.
        String showText = "";
        if ( TextUtils.isEmpty( objectFieldBean.getSelectedValue())) {
            showText = objectFieldBean.getDefaultValue();
            // The operator name is looked up in the dictionary by op type. It is used by the
            // null-operator branch and the plain-value branch.
            String opName = DictManager.getInstance().getDictName(objectFieldBean.getOpType());
            if (objectFieldBean.isNullOpType()) {
                holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":【" + opName+ "】");

            } else if (objectFieldBean.isSectionType()){
                // A default of "10,20" is shown as "Name:10-20".
                holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":" + formatRangeValue(showText, "-"));

            } else {
                if (objectFieldBean.isDateType()) {
                    holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":" + formatRangeValue(showText , "/"));

                } else {

                    if(objectFieldBean.isProgressType()){
                        // Progress fields show the status name for the default value, with no
                        // operator prefix.
                        holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":" + ProgressStateUtils.getProgressStatusName(objectFieldBean.getDefaultValue()));

                    }else {
                        // With no dictionary name only the value shows. With a name X the row
                        // reads "Name:【X】value".
                        if (StrUtils.isEmpty(opName)) {
                            holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":" + objectFieldBean.getDefaultValue());
                        } else {
                            holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":【" + opName + "】" + objectFieldBean.getDefaultValue());
                        }
                    }

                }
            }
        } else {
            // This branch mirrors the default branch but reads the selected value.
            showText = objectFieldBean.getSelectedValue();
            String opName = DictManager.getInstance().getDictName(objectFieldBean.getOpType());
            // As in the default branch, a null-type operator shows only the operator.
            if (objectFieldBean.isNullOpType()) {
                holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":【" + opName+ "】");
            } else if (objectFieldBean.isSectionType()) {
                holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":" + formatRangeValue(showText, "-"));
            } else {
                if (objectFieldBean.isDateType()) {
                    holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":" + formatRangeValue(showText , "/"));
                }else {
                    if(objectFieldBean.isProgressType()){
                        holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":" + ProgressStateUtils.getProgressStatusName(objectFieldBean.getSelectedValue()));

                    }else {
                    if (StrUtils.isEmpty(opName)) {
                        holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":" + objectFieldBean.getSelectedValue());

                    } else {
                        holder.tvContent.setText(objectFieldBean.getAppFieldName() + ":【" + opName + "】" + objectFieldBean.getSelectedValue());
                    }
                    }
                }
            }
        }
        // A fresh listener is set on each bind and captures this bind's position. cancelListener
        // must be set before any tap, because it is called without a null check.
        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                cancelListener.onClick(position);
            }
        });
    }

    /**
     * 区间值格式化
     * @param separator 分隔符，两个值的连接符
     */
    private String formatRangeValue(String value, String separator) {
       // Null or empty input yields "".
       if (TextUtils.isEmpty(value))
           return "";
       // An inner comma is replaced everywhere: "10,20" becomes "10-20" and "1,2,3" becomes
       // "1-2-3". A value with no comma has indexOf of -1 and is returned unchanged. A leading
       // comma gives "≤": ",20" becomes "≤20". A trailing comma gives "≥" from the first split
       // part: "10," becomes "≥10".
       if (value.indexOf(",") != 0 && value.indexOf(",") != value.length() - 1) {
           return value.replace(",", separator);
       }else {
           String newValue = value;
           if (value.indexOf(",") == 0) {
               newValue = "≤" + value.substring(1);
           } else {
               newValue = "≥" + value.split(",")[0];
           }
           return newValue;
       }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return  items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.iv_cancel)
        ImageView ivCancel;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Package-private and null until setOnCancelClickListener is called.
     */
    OnCancelClickListener cancelListener;

    public void setOnCancelClickListener(OnCancelClickListener listener){
        this.cancelListener = listener;
    }

    public interface OnCancelClickListener{
        void onClick(int position);
    }
}
