/*
 * Fills a list view with log entries, one row per entry, in list order. getView reuses recycled
 * rows through a view holder kept as the row's tag, and bindDateHeader compares each entry's
 * creation time with the row above to decide whether a month header shows. Event type picks the
 * icon: notices open the bill process through NoticeClickListener, rule entries open the relevance
 * screen for the entry's id, and tapping the content text shows it in a full-field dialog.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ClickBinder;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.model.activity.LogRelevanceActivity;
import com.sylarel.enplus.ui.model.bean.ModelLogFlowBean;
import com.sylarel.enplus.ui.model.listener.ValueSelectListener;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

import java.util.Date;
import java.util.List;

public class ModelLogAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    //上下文
    Context context;
    //数据集合
    private List<ModelLogFlowBean> items;

    private ValueSelectListener listener;

    @Override
    public Object getItem(int i) {
        return getBean(i);
    }

    @Override
    public long getItemId(int i) {
        // Row id is just the position, so ids shift when entries are inserted or removed.
        return i;
    }

    public ModelLogAdapter(Context context, List<ModelLogFlowBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The caller's list is kept, not copied, so later changes show once the adapter is
        // refreshed; a null list makes getCount throw.
        this.items = items ;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public ModelLogFlowBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder2 holder = null;
        // getItemViewType is not overridden and BaseAdapter returns 0 by default, so this branch
        // runs for every row and holder is never left null.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = inflater.inflate(R.layout.item_log_opera, null);
                holder.dateLayout = ((LinearLayout) convertView.findViewById(R.id.log_opera_date));
                holder.lineTop = convertView.findViewById(R.id.log_opera_line_top_v);
                holder.yearText = ((TextView) convertView.findViewById(R.id.log_opera_year_tv));
                holder.dateText = ((TextView) convertView.findViewById(R.id.log_opera_date_tv));

                holder.noticeIcon = (ImageView) convertView.findViewById(R.id.log_opera_notice_iv);
                holder.ruleIcon = (ImageView) convertView.findViewById(R.id.log_opera_rule_iv);
                holder.ruleFailIcon = (ImageView) convertView.findViewById(R.id.log_opera_rule_fail_iv);

                holder.nameText = (TextView) convertView.findViewById(R.id.log_opera_name_txt);
                holder.dateTimeText = (TextView) convertView.findViewById(R.id.log_opera_date_txt);
                holder.processText = (TextView) convertView.findViewById(R.id.log_opera_process_txt);
                holder.buttonNameText = (TextView) convertView.findViewById(R.id.log_btn_name);

                // The holder travels with the row, so a recycled convertView skips the
                // findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
        }

        final ModelLogFlowBean bean = items.get(position);
        // A null entry skips all binding and the row is returned as it is.
        if (bean != null) {
            // The first row has no predecessor, so it always gets a header.
            if(position==0){
                bindDateHeader(holder,bean,null);
            }else {
                bindDateHeader(holder,bean,items.get(position-1));
            }
            holder.nameText.setText(bean.getOperateName());
            holder.buttonNameText.setText(bean.getOperName());
            if (!TextUtils.isEmpty(bean.getContent())) {
                // Non-empty content is wrapped in corner brackets; empty or null content clears
                // the text so a recycled row keeps nothing old.
                holder.processText.setText("【" + bean.getContent() + "】");
            } else {
                holder.processText.setText("");
            }
            holder.processText.setTextColor(ResourceUtils.getColor(context,bean.hasRuleError() ? R.color.C17 : R.color.Z12));
            new ClickBinder(holder.processText).setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FullFieldDialog.show(context, bean.getContent());
                }
            });
            // Both icons are hidden first because a recycled row may still show an icon from
            // another entry; only event types 2 and 3 turn one back on.
            holder.noticeIcon.setVisibility(View.GONE);
            holder.ruleIcon.setVisibility(View.GONE);
            if ("2".equals(bean.getEventType())) { //审批通知
                holder.noticeIcon.setVisibility(View.VISIBLE);
                holder.noticeIcon.setOnClickListener(new NoticeClickListener(this, bean));
            } else if ("3".equals(bean.getEventType())) { //规则标识
                holder.ruleIcon.setVisibility(View.VISIBLE);
                holder.ruleIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogRelevanceActivity.start(context, bean.getId());
                    }
                });
            }
        }

        return convertView;
    }





    /**
     * 绑定日期头部
     */
    private void bindDateHeader(ViewHolder2 holder, ModelLogFlowBean bean, ModelLogFlowBean preBean) {
        // A header shows for the first row or when the month differs from the row above, so
        // consecutive entries in one month share a single header at the top of their group.
        boolean showHeader = preBean==null || !DateUtils.isSameMonth(preBean.getCreateTime(),bean.getCreateTime());
        Date createDate = DateUtils.parseDate(bean.getCreateTime());
        if(showHeader){
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.lineTop.setVisibility(View.GONE);
            // Entries from the current year show only the month; entries from other years also
            // show the year.
            if(DateUtils.isThisYear(createDate)){
                holder.yearText.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(DateUtils.formatDate(createDate,"MM")+"月");
            }else {
                holder.yearText.setVisibility(View.VISIBLE);
                holder.yearText.setText(DateUtils.getYear(createDate)+"年");
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(DateUtils.formatDate(createDate,"MM")+"月");
            }
            // This runs after the branch above and overrides it, so even an entry from another
            // year hides its year under a same-year predecessor.
            if(preBean!=null&&DateUtils.isSameYear(preBean.getCreateTime(),bean.getCreateTime())){
                // 与前一条同年时不显示年份
                holder.yearText.setVisibility(View.GONE);
            }
        }else {
            // Inside a month group the header is hidden and the connecting line above the entry is
            // shown instead.
            holder.dateLayout.setVisibility(View.GONE);
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        // The full timestamp is set whether or not a header shows.
        String createTimeStr = DateUtils.formatDate(createDate, "yyyy-MM-dd HH:mm:ss");
        holder.dateTimeText.setText(createTimeStr);
    }


    public void setListener(ValueSelectListener listener){
        this.listener = listener;
    }
    
    /**
     * Caches the child views of one inflated row, found once when the row is created.
     */
    class ViewHolder2{
        //日期布局
        private LinearLayout dateLayout;
        private View lineTop;
        private TextView yearText;
        private TextView dateText;

        private ImageView noticeIcon;
        private ImageView ruleIcon;
        private ImageView ruleFailIcon;

        private TextView nameText;
        private TextView dateTimeText;
        private TextView buttonNameText;
        private TextView processText;
    }

}
