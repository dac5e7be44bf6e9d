/*
 * Feeds a RecyclerView a list of QueryTabs entries, one row per entry, each row showing a name and
 * a logo. onCreateViewHolder inflates compara_head_item_layout into an ItemHodler, whose
 * constructor binds the icon and name views through ButterKnife. onBindViewHolder passes the entry
 * at that position to the holder. A null list gives zero rows.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.util.List;

public class ComparaHeadAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, and the row count follows this list. Anyone who changes the
     * list must notify the adapter.
     */
    private List<QueryTabs> data;
    private Context context;
    private LayoutInflater inflater;


    public ComparaHeadAdapter(Context context, List<QueryTabs> data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHodler) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHodler createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.compara_head_item_layout, null);
        ItemHodler holder = new ItemHodler(view);
        return holder;
    }

    public void bindItemHolder(ItemHodler holder, int posi) {
        // getItemCount returns 0 for a null list, so this lookup only runs when data is non-null
        // and posi is within its size.
        holder.bind(data.get(posi), posi);
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    public class ItemHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.compara_item_head_icon)
        ImageView headIv;
        @BindView(R.id.compara_item_name)
        TextView nameTv;

        public ItemHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        private void bind(QueryTabs info, int posi) {
            nameTv.setText(info.getName());
            // Loads the logo from getLogUrl into the icon, with a00_03_ger as the resource
            // fallback. The entry's name is also passed to the loader.
            ImageLoader.loadImageWithResourceFallback(context, info.getLogUrl(), R.mipmap.a00_03_ger, info.getName(), headIv);
        }
    }
}
