/*
 * Shows months as year/month rows in a RecyclerView and tracks one selected index. Each row's
 * check icon follows its bean's select flag. A tap clears the flag on the bean at the tracked
 * index, sets it on the tapped bean, and redraws both rows. getSelectedMonth reads the bean at the
 * tracked index.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.attendance.bean.MonthSelectBean;
import com.sylarel.enplus.ui.attendance.view_holder.MonthSelectViewHolder;

import java.util.List;

public class MonthSelectAdapter extends RecyclerView.Adapter<MonthSelectViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<MonthSelectBean> months;
    /**
     * Starts at index 0 whatever the beans' own flags say, so getSelectedMonth returns the first
     * month until another row is tapped.
     */
    private int selectedPosition = 0;

    public MonthSelectAdapter(Context context, List<MonthSelectBean> months) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.months = months;
    }

    @Override
    public MonthSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_month_select, null);
        return new MonthSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MonthSelectViewHolder holder, final int position) {
        final MonthSelectBean month = months.get(position);
        // Joins the year and month with the characters for year and month, with no separator
        // between the parts.
        holder.monthTv.setText(month.getYear() + "年" + month.getMonth() + "月");
        // INVISIBLE rather than GONE keeps the icon's space, so the row text does not shift when
        // the selection moves.
        holder.selectIv.setVisibility(month.isSelect() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected changes nothing and triggers no redraw.
                if (position == selectedPosition) {
                    return;
                }
                MonthSelectBean selectedMonth = months.get(selectedPosition);
                selectedMonth.setSelect(false);
                // Both the old and new positions are notified, so the old row hides its icon and
                // the new row shows it in the same pass.
                notifyItemChanged(selectedPosition);

                selectedPosition = position;
                month.setSelect(true);
                notifyItemChanged(selectedPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return months == null ? 0 : months.size();
    }

    public MonthSelectBean getSelectedMonth() {
        // With an empty list this get fails, because index 0 does not exist.
        return months.get(selectedPosition);
    }
}
