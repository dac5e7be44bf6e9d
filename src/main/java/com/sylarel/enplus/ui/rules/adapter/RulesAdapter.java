/*
 * Presents a list of RulesBean items as rows of a BaseAdapter-backed list. It inflates item_rules
 * once per new row and keeps the row's name, content and top-icon views in a ViewHolder stored as
 * the row's tag, so recycled rows skip the lookups. getCount tolerates a null list and reports
 * zero rows, while getRule and getView index the list directly. Whether the top icon shows depends
 * on both the adapter-wide showTopIcon flag and each rule's top value.
 */
package com.sylarel.enplus.ui.rules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.rules.bean.RulesBean;

import java.util.List;

public class RulesAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<RulesBean> rules;

    /**
     * Defaults to showing the icon. A change affects only rows bound afterwards, so the list must
     * be redrawn before rows already on screen reflect it.
     */
    private boolean showTopIcon = true;

    public RulesAdapter(Context context, List<RulesBean> rules) {
        inflater = LayoutInflater.from(context);
        this.rules = rules;
    }

    @Override
    public int getCount() {
        if (rules == null) {
            return 0;
        }
        return rules.size();
    }

    @Override
    public Object getItem(int i) {
        return getRule(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    public RulesBean getRule(int i) {
        return rules.get(i);
    }

    public void setShowTopIcon(boolean showTopIcon) {
        this.showTopIcon = showTopIcon;
    }

    @Override
    public View getView(int i, View converView, ViewGroup parent) {
        ViewHolder holder2 = null;
        View view = null;
        if (converView == null) {
            holder2 = new ViewHolder();
            view = inflater.inflate(R.layout.item_rules, null);
            holder2.nameView = view.findViewById(R.id.item_rules_name_tv);
            holder2.contentView = view.findViewById(R.id.item_rules_content_tv);
            holder2.topIcon = view.findViewById(R.id.item_rules_totop_iv);
            view.setTag(holder2);
        }else {
            holder2 = (ViewHolder)converView.getTag();
            view = converView;
        }

        RulesBean rule = getRule(i);
        // Visibility is set in both branches because a recycled row keeps whatever state its
        // previous rule left.
        if (showTopIcon && rule.getTop().equals("000")) {
            holder2.topIcon.setVisibility(View.VISIBLE);
        }else {
            holder2.topIcon.setVisibility(View.GONE);
        }
        holder2.nameView.setText(rule.getName());
        holder2.contentView.setText(rule.getContentStr());

        return view;
    }


    class ViewHolder {
        public TextView nameView;
        public TextView contentView;
        public ImageView topIcon;
    }
}
