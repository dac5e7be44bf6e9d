/*
 * Feeds a sticky-header list of report types, with one bean per child row. Rows sharing a pid fall
 * under one header, because the header id is the pid. A header shows the class name of the bean at
 * the given position, plus a tag image picked by that bean's display flag. A child row collapses
 * when its bean is not displayed. It shows a bottom spacer only when the next row has a different
 * pid, or when it is the last row. Headers and spacers both compare neighbouring rows, so beans
 * with equal pid must sit next to each other in the list.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ReportTypeAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ReportTypeItemBean> items;

    public ReportTypeAdapter(Context context, List<ReportTypeItemBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getBean reads items.size() directly.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * Returns null for positions outside 0..size-1, for example -1 or size itself.
     */
    public ReportTypeItemBean getBean(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_bill_type_child, null);
            holder.logoImg = convertView.findViewById(R.id.bill_type_child_logo_img);
            holder.nameTxt = convertView.findViewById(R.id.bill_type_child_name_txt);
            holder.bottomEmpty = convertView.findViewById(R.id.bill_type_child_bottom_empty);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ReportTypeItemBean itemBean = getBean(position);
        holder.nameTxt.setText(itemBean.getName());
        holder.logoImg.setImageResource(ResourceUtils.getIconResId(context, itemBean.getIconEditStr()));

        // The last index is getCount() - 1, so inside this branch position + 1 is always in range.
        // For example, with pids 1,1,2, row 0 hides its spacer, row 1 shows it because row 2 has a
        // different pid, and row 2 shows it as the last row.
        if (position != getCount() - 1) {
            //如果当前条目与下一个条目所处的组相同则不显示底部间隔
            if (itemBean.getPid() == getBean(position + 1).getPid()) {
                holder.bottomEmpty.setVisibility(View.GONE);
            } else {//否则显示底部间隔
                holder.bottomEmpty.setVisibility(View.VISIBLE);
            }
        } else {//最后一个条目需要显示底部间隙
            holder.bottomEmpty.setVisibility(View.VISIBLE);
        }

        // Both branches set visibility because a recycled view keeps whatever visibility it had
        // before. GONE collapses the whole row, spacer included.
        if (itemBean.isDisplay()) {//当前显示
            convertView.setVisibility(View.VISIBLE);
        } else {//否则不显示
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_bill_type_group, null);
            holder.tagImg = convertView.findViewById(R.id.bill_type_group_tag_img);
            holder.contentTxt = convertView.findViewById(R.id.bill_type_group_content_txt);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The library passes the position of a row in the group, so the header text comes from
        // that row's bean.
        ReportTypeItemBean itemBean = getBean(position);
        holder.contentTxt.setText(itemBean.getClassName());
        if (itemBean.isDisplay()) {
            holder.tagImg.setBackgroundResource(R.mipmap.a00_04_xx);
        } else {
            holder.tagImg.setBackgroundResource(R.mipmap.a00_04_xyd);
        }
        return convertView;
    }

    /**
     * Adjacent rows with equal pid share one header; a change in pid starts a new header.
     */
    @Override
    public long getHeaderId(int position) {
        ReportTypeItemBean itemBean = getBean(position);
        return itemBean.getPid();
    }

    class GroupViewHolder {
        private ImageView tagImg;
        private TextView contentTxt;
    }

    class ChildViewHolder {
        private ImageView logoImg;
        private TextView nameTxt;
        private View bottomEmpty;
    }
}
