/*
 * Backs a grid of accounting-interval cells, each an AccountIntervalView showing the bean's
 * formatted number and a selection style chosen in getView. Selection comes from two caller-owned
 * lists read on every call. In selectedIds, the first and last entries mark the ends of the chosen
 * range. The size and contents of selectedBeans decide whether exactly two cells are picked and
 * whether they sit side by side. Views are reused through the IntervalGridHolder tag, and each
 * non-null bean sets both text and data, so a reused cell keeps nothing from its last position.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.AccountIntervalView;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;

import java.util.List;

public class AccountIntervalGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<AccountIntervalBean> intervals;
    private List<String> selectedIds;
    private List<AccountIntervalBean> selectedBeans;

    public AccountIntervalGridAdapter(Context context, List<AccountIntervalBean> intervals,
                                      List<String> selectedIds,
                                      List<AccountIntervalBean> selectedBeans){
        this.context = context;
        this.intervals = intervals;
        this.selectedIds = selectedIds;
        this.selectedBeans = selectedBeans;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return intervals != null ? intervals.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return intervals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntervalGridHolder holder = null;
        View view;
        if(convertView == null){
            holder = new IntervalGridHolder();
            view = inflater.inflate(R.layout.item_account_interval_grid, parent, false);
            holder.view = (AccountIntervalView) view.findViewById(R.id.interval_aiv);
            view.setTag(holder);
        }else {
            holder = (IntervalGridHolder) convertView.getTag();
            view = convertView;
        }
        AccountIntervalBean bean = intervals.get(position);
        if(bean !=null){
            holder.view.setText(StrUtils.formatNumber(bean.getNum()));
            String key = bean.getId();
            // An unselected cell gets setData(false, -1). A selected id that is both first and
            // last gets (false, 0), or (true, 2) when two beans are selected. With two beans
            // selected, the first id gets (true, 3) and the last gets (true, 4) when the pair is
            // side by side; otherwise they get (true, 0) and (true, 1). Any other selected id gets
            // (true, 5). Example: with selectedIds [a, b] and beans of one year with indices 3 and
            // 4, a gives (true, 3) and b gives (true, 4).
            if(selectedIds.contains(key)) {
                if (isFirstKey(key) && isLastKey(key)) {
                    if(!hasTwoSelected()) {
                        holder.view.setData(false, 0);
                    } else {
                        holder.view.setData(true, 2);
                    }
                } else if(hasTwoSelected() && isFirstKey(key)) {
                    if(isConsecutivePair()) {
                        holder.view.setData(true, 3);
                    } else {
                        holder.view.setData(true, 0);
                    }
                } else if(hasTwoSelected() && isLastKey(key)) {
                    if(isConsecutivePair()) {
                        holder.view.setData(true, 4);
                    } else {
                        holder.view.setData(true, 1);
                    }
                } else {
                    holder.view.setData(true, 5);
                }
            } else {
                holder.view.setData(false, -1);
            }
        }
        return view;
    }

    /**
     * Reads selectedIds.get(0), so it works only while selectedIds is non-empty; getView calls it
     * only after contains has found the key, which guarantees that.
     */
    private boolean isFirstKey(String value) {
        if(value != null) {
            String code = selectedIds.get(0);
            return value.equals(code);
        }
        return false;
    }

    private boolean isLastKey(String value) {
        if(value != null) {
            String code = selectedIds.get(selectedIds.size() -1);
            return value.equals(code);
        }
        return false;
    }

    /**
     * 判断选中的两个月份是否左右相邻
     */
    private boolean isConsecutivePair() {
        // True only for exactly two beans of the same year whose indexes differ by exactly 1, with
        // the second index above zero. Indices 4 and 5 give true; indices 4 and 6, or beans from
        // different years, give false.
        if(selectedBeans.size() == 2) {
            AccountIntervalBean beanA = selectedBeans.get(0);
            AccountIntervalBean beanB = selectedBeans.get(1);
            if(beanA != null && beanB != null) {
                if(beanA.getYear().equals(beanB.getYear())) {
                    double indexA = beanA.getIndex();
                    double indexB = beanB.getIndex();
                    if(indexB >= 0 && indexB > 0) {
                        if(Math.abs(indexA - indexB) == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean hasTwoSelected() {
        if(selectedBeans != null && selectedBeans.size() == 2)
            return true;
        return false;
    }

    class IntervalGridHolder{

        AccountIntervalView view;
    }

}
