/*
 * Lists relation entries as name/value pairs in a RecyclerView and reports taps by adapter
 * position. Each holder shows a bean's object type name and data name. When the data name is
 * empty, it shows the placeholder 未填写 (not filled in) instead. Every bind attaches a click handler
 * that forwards the row's current adapter position to the listener. Because the listener is read
 * on each click, setting it later still takes effect for rows already on screen.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.attendance.bean.RelationsBean;

import java.util.List;

public class RelationsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RelationsBean> relations;
    /**
     * Package-private so the inner holder can read it at click time. While it is null, taps are
     * ignored.
     */
    RelationsItemListener listener;

    public RelationsAdapter(Context context, List<RelationsBean> relations) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.relations = relations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView's layout params apply
        // to the row.
        View view = inflater.inflate(R.layout.item_sign_relations, parent, false);
        return new RelationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RelationsViewHolder) holder).bindRelation(relations.get(position));
    }

    @Override
    public int getItemCount() {
        return relations == null ? 0 : relations.size();
    }

    class RelationsViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView valueText;

        public RelationsViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.sign_relations_name_tv);
            valueText = itemView.findViewById(R.id.sign_relations_name_value_tv);
        }

        public void bindRelation(RelationsBean relation) {
            // A null bean leaves the row's previous text and click handler in place, because
            // recycled views are not reset before this check.
            if (relation == null) {
                return;
            }
            nameText.setText(relation.getObjectTypeName());
            // TextUtils.isEmpty treats both null and "" as empty, so either one shows the
            // placeholder.
            if (TextUtils.isEmpty(relation.getDataName())) {
                valueText.setText("未填写");
            } else {
                valueText.setText(relation.getDataName());
            }

            // A new handler is set on every bind and replaces the one left from the row's earlier
            // use.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View view) {
                    if (null != listener) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays right after items move. For a row being removed it can be
                        // RecyclerView.NO_POSITION.
                        listener.onItemClick2(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setListener(RelationsItemListener listener) {
        this.listener = listener;
    }

    public interface RelationsItemListener {
        void onItemClick2(int position);
    }
}
