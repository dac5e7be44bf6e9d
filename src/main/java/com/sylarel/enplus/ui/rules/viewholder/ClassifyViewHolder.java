/*
 * RecyclerView holder for a classification row that finds its name text view once, at
 * construction, and exposes it as a public field.
 */
package com.sylarel.enplus.ui.rules.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;

public class ClassifyViewHolder extends RecyclerView.ViewHolder {
    public TextView nameTv;
    public ClassifyViewHolder(View itemView) {
        super(itemView);
        nameTv = itemView.findViewById(R.id.item_rules_classify_name_tv);
    }
}
