/*
 * Lists home-page menus in one of three MenuMode behaviours and supports drag reordering through
 * ItemTouchAdapter. Each HomePageMenuViewHolder binds a MainMenuDataBean according to the
 * adapter's menuMode. It installs click listeners that reach the shared MenuActionListener through
 * the holder's adapter field. onItemMove reorders the same list object passed to the constructor,
 * so the caller's list reflects the new order.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;
import com.sylarel.enplus.ui.main.adapter.menu.MenuMode;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;

import java.util.List;

public class MainCommenMenuAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    Context context;
    LayoutInflater inflater;
    List<MainMenuDataBean> menus;
    MenuMode menuMode;
    /**
     * Receives edit, open and enter-edit-mode events; package-private so the click listener
     * classes can call it via holder.adapter.
     */
    MenuActionListener listener;

    public MainCommenMenuAdapter(@NonNull Context context,@NonNull MenuMode menuMode, @NonNull MenuActionListener listener,List<MainMenuDataBean> menus) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menuMode = menuMode;
        this.listener = listener;
        this.menus = menus;
    }

    public HomePageMenuViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_menu, parent, false);
        return new HomePageMenuViewHolder(view);
    }

    public void bindHolder(HomePageMenuViewHolder holder, int position) {
        MainMenuDataBean item = menus.get(position);
        holder.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomePageMenuViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return menus==null?0:menus.size();
    }

    class HomePageMenuViewHolder extends RecyclerView.ViewHolder{

        // 外部适配器，供点击处理类访问
        final MainCommenMenuAdapter adapter = MainCommenMenuAdapter.this;

        ImageView logoView;
        TextView nameView;
        ImageView starView;

        public HomePageMenuViewHolder(View itemView) {

            super(itemView);
            this.logoView = (ImageView) itemView.findViewById(R.id.menu_logo_iv);
            this.starView = (ImageView)itemView.findViewById(R.id.menu_star_iv);
            this.nameView = (TextView) itemView.findViewById(R.id.menu_name_tv);

        }

        public void bind(MainMenuDataBean bean){
            logoView.setBackgroundResource(bean.getDisplayIcon());
            nameView.setText(bean.getName());
            // SORTABLE shows the delete-style icon in the star slot and routes clicks to
            // onMenuEdit. EDITABLE only makes the star visible and sets no listener here. NORMAL
            // hides the star, opens the menu on click and enters edit mode on long press.
            if (menuMode == MenuMode.SORTABLE) { // 可拖拽
                starView.setBackgroundResource(R.mipmap.a02_02_shanj);
                itemView.setOnClickListener(new HomePageMenuEditClickListener(this, bean));
            } else if (menuMode == MenuMode.EDITABLE) { // 可编辑显示星标
                starView.setVisibility(View.VISIBLE);

            } else if (menuMode == MenuMode.NORMAL) { // 单纯显示
                starView.setVisibility(View.INVISIBLE);
                itemView.setOnClickListener(new HomePageMenuOpenClickListener(this, bean));
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onEnterEditMode();
                        // Returning true consumes the long press, so no ordinary click fires after
                        // it.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 限制条件
        if (fromPosition >= menus.size() || toPosition >= menus.size()){
            return;
        }

        final MainMenuDataBean temp = menus.get(fromPosition);
        // Removing and then inserting shifts the items in between: moving 0 to 2 in [A, B, C]
        // gives [B, C, A], and notifyItemMoved animates that single move.
        menus.remove(temp);
        menus.add(toPosition, temp);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 100;
    }

}
