/*
 * Renders every MenuBean in main_menu_item rows through MenuViewHolder, passing the compact flag
 * given at construction to each bind, so all rows share the same compact setting.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.MenuBean;
import com.sylarel.enplus.ui.main.holder.MenuViewHolder;

import java.util.List;

public class MainMenuItemAdapter  extends RecyclerView.Adapter{


    private Context context;
    private List<MenuBean> menus;
    /**
     * Fixed at construction with no setter, so changing it needs a new adapter.
     */
    private boolean compact;
    private LayoutInflater inflater;

    public MainMenuItemAdapter(Context context, List<MenuBean> menus, boolean compact) {
        this.context = context;
        this.menus = menus;
        this.compact = compact;
        inflater = LayoutInflater.from(context);
    }

    public MenuViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.main_menu_item, parent, false);
        return new MenuViewHolder(view);
    }

    public void bindHolder(final MenuViewHolder holder, final int position) {
        MenuBean item = menus.get(position);
        holder.bindData(item,compact);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createHolder only returns MenuViewHolder.
        bindHolder((MenuViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (menus == null) {
            return 0;
        }
        // There is no cap here, unlike the bill and business adapters: all menus are shown, and
        // null yields zero.
        return menus.size();
    }

}
