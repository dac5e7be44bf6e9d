/*
 * Shows each RulesClassifyBean's name as one row of a BaseAdapter-backed list, using the
 * item_rules_classify layout. A new row is inflated only when no recycled view is offered, and its
 * name view is cached in a ViewHolder kept as the view's tag. For a recycled view, the holder is
 * read back from that tag before the name is rebound. A null list yields a count of zero.
 */
package com.sylarel.enplus.ui.rules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.rules.bean.RulesClassifyBean;

import java.util.List;

/**
 * 分类adapter
 */
public class RulesClassifyAdapter extends BaseAdapter{
    private LayoutInflater inflater;

    private List<RulesClassifyBean> classifies;


    public RulesClassifyAdapter(Context context, List<RulesClassifyBean> classifies) {
        inflater = LayoutInflater.from(context);
        this.classifies = classifies;
    }

    @Override
    public int getCount() {
        if (classifies == null) {
            return 0;
        }
        return classifies.size();
    }

    @Override
    public Object getItem(int i) {
        return getClassify(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so they are not stable across changes to the list.
        return i;
    }

    public RulesClassifyBean getClassify(int i) {
        return classifies.get(i);
    }


    @Override
    public View getView(int i, View converView, ViewGroup parent) {
        ViewHolder holder2 = null;
        View view = null;
        if (converView == null) {
            holder2 = new ViewHolder();
            view = inflater.inflate(R.layout.item_rules_classify, null);

            holder2.nameView = view.findViewById(R.id.item_rules_classify_name_tv);
            view.setTag(holder2);
        }else {
            holder2 = (ViewHolder)converView.getTag();
            view = converView;
        }

        RulesClassifyBean cl = getClassify(i);
        holder2.nameView.setText(cl.getName());
        return view;
    }


    class ViewHolder {
        private TextView nameView;
    }
}
