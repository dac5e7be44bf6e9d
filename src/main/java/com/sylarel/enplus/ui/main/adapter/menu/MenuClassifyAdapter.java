/*
 * Displays a list of MenuClassifyData rows in a RecyclerView. Each row is inflated from
 * item_menu_classify and filled by MenuClassifyHolder.bind, which receives the same extras map,
 * listener and three display flags for every row. The adapter stores the caller's list object
 * itself, so changes to that list appear only after a notify call.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.holder.menu.MenuClassifyHolder;
import com.sylarel.enplus.ui.main.pub.MenuDataListener;

import java.util.List;
import java.util.Map;

/**
 *   分类列表的适配器
 */
public class MenuClassifyAdapter extends RecyclerView.Adapter<MenuClassifyHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<MenuClassifyData> classifies;
    private Map<String, String>    extras;
    private MenuDataListener       listener;
    private boolean                editable;
    private final boolean showCounts;
    private final boolean showIcons;

    public MenuClassifyAdapter(@NonNull Context context, @NonNull MenuDataListener listener, List<MenuClassifyData> classifies, Map<String, String> extras, boolean editable, boolean showCounts, boolean showIcons) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        this.classifies = classifies;
        this.extras = extras;
        this.editable = editable;
        this.showCounts = showCounts;
        this.showIcons = showIcons;
    }

    @Override
    public MenuClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MenuClassifyHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never asks bindHolder for a position
        // and no row reads the missing list.
        if(classifies == null){
            return 0;
        }
        return classifies.size();
    }


    public MenuClassifyHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_menu_classify, parent, false);
        return new MenuClassifyHolder(view);
    }

    public void bindHolder(MenuClassifyHolder holder, int position) {
        // This runs only for positions below getItemCount, so the list is non-null here. The flag
        // values are read at bind time, so each row shows whatever values the fields hold when it
        // is bound.
        holder.bind(classifies.get(position), extras, listener, editable, showCounts, showIcons);
    }

}
