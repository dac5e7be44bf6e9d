/*
 * Shows a list of plain strings in a RecyclerView, one item_arrange row per string.
 * onCreateViewHolder inflates the row and wraps it in a holder that looks up its text view once.
 * onBindViewHolder then hands the string at each position to that holder.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;

import java.util.List;

public class ArrangeAdapter extends RecyclerView.Adapter<ArrangeAdapter.ArrangeViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> items;

    public ArrangeAdapter(Context context, List<String> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public ArrangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView, while the RecyclerView still does the attaching itself.
        View view = inflater.inflate(R.layout.item_arrange, parent, false);
        return new ArrangeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArrangeViewHolder holder, int position) {
        holder.setArrangeText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return items == null ? 0 : items.size();
    }

    class ArrangeViewHolder extends RecyclerView.ViewHolder {

        TextView arrangeText;

        public ArrangeViewHolder(View itemView) {
            super(itemView);
            arrangeText = itemView.findViewById(R.id.sign_in_arrange_tv);
        }

        public void setArrangeText(String text) {
            arrangeText.setText(text);
        }
    }

}
