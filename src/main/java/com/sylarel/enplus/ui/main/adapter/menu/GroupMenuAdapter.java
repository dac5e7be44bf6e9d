package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;
import com.sylarel.enplus.ui.main.bean.MenuBean;
import com.sylarel.enplus.ui.main.pub.dialog.GroupMenuCallback;

import java.util.List;

/**
 * Shows a grid of GroupMenuBean items whose look and click behaviour depend on the MenuMode given
 * at construction, and supports drag reordering. Each bind attaches a fresh EditableClickListener,
 * SortableClickListener or NormalClickListener. Each of these reads this adapter's callback field
 * directly, so the callback is state shared between the adapter and those classes. onItemMove
 * edits the groups list in place, and that is the same list object the caller passed in.
 */
public class GroupMenuAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Fixed for the adapter's lifetime; bind branches on it for every item.
     */
    MenuMode mode;

    /**
     * Read directly by the click listener classes, so it must be set before any item is clicked.
     */
    GroupMenuCallback callback;

    /**
     * Held by reference, not copied. Null makes getItemCount report zero, but bind and onItemMove
     * call into it without a null check.
     */
    List<GroupMenuBean> groups;

    public GroupMenuAdapter(@NonNull Context context, @NonNull MenuMode mode,
                            @NonNull GroupMenuCallback callback, List<GroupMenuBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.mode = mode;
        this.callback = callback;
        groups = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupViewHolder((GroupMenuViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public GroupMenuViewHolder createGroupViewHolder(ViewGroup parent, int viewType){
        View itemView = inflater.inflate(R.layout.item_group_menu, parent, false);
        return new GroupMenuViewHolder(itemView);
    }

    public void bindGroupViewHolder(GroupMenuViewHolder vh, int position){
        vh.bind(groups.get(position));
    }

    /**
     * Holds the logo, star and name views; as an inner class it reads the adapter's mode and
     * callback when binding.
     */
    class GroupMenuViewHolder extends RecyclerView.ViewHolder{

        ImageView logo;
        ImageView star;
        TextView name;

        public GroupMenuViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.menu_logo_iv);
            star = (ImageView) itemView.findViewById(R.id.menu_star_iv);
            name = (TextView) itemView.findViewById(R.id.menu_name_tv);
        }

        public void bind(GroupMenuBean bean){
            logo.setBackgroundResource(ResourceUtils.getLogoResId(bean.getMenuLogo()));
            name.setText(bean.getMenuName());

            if(mode == MenuMode.EDITABLE){    // 编辑
                star.setVisibility(View.VISIBLE);
                // The star shows one icon for common-use items and another for the rest.
                if(bean.isCommonUse()){
                    this.star.setBackgroundResource(R.mipmap.a02_02_shanj);
                }else{
                    this.star.setBackgroundResource(R.mipmap.a02_02_tianj);
                }

                // Only beans wrapping a MenuBean can hide the star; for other data it stays
                // visible. Example: enableCommon false hides it, and code "011" hides it only when
                // the item is already common use.
                if(bean.getData() instanceof MenuBean){
                    MenuBean temp =  (MenuBean) bean.getData();
                    if(!bean.isEnableCommon() || ("011".equals(temp.getCode()) && bean.isCommonUse())){  // 不允许设为常用，或为已常用的 011 项
                        star.setVisibility(View.GONE);
                    }else{
                        star.setVisibility(View.VISIBLE);
                    }
                }

                // A new listener on each bind means a recycled view always acts on the bean it
                // currently shows.
                itemView.setOnClickListener(new EditableClickListener(GroupMenuAdapter.this, bean));

            }else if(mode == MenuMode.SORTABLE){   // 常用排序
                this.star.setBackgroundResource(R.mipmap.a02_02_shanj);
                star.setVisibility(View.VISIBLE);
                if(bean.getData() instanceof MenuBean){
                    MenuBean temp =  (MenuBean) bean.getData();
                    if("011".equals(temp.getCode())){  // 011 项不显示星标
                        star.setVisibility(View.GONE);
                    }else{
                        star.setVisibility(View.VISIBLE);
                    }
                }

                itemView.setOnClickListener(new SortableClickListener(GroupMenuAdapter.this, bean));

            }else if(mode == MenuMode.NORMAL){   // 普通模式
                // INVISIBLE, unlike GONE, keeps the star's space, so the cell layout matches the
                // other modes.
                star.setVisibility(View.INVISIBLE);

                itemView.setOnClickListener(new NormalClickListener(GroupMenuAdapter.this, bean));
                // In normal mode a long press only tells the callback that data changed, and
                // returns true to consume the event.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        callback.onDataChanged();
                        return true;
                    }
                });
            }

        }

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Targets past the end of the list are ignored rather than throwing.
        if(fromPosition >= groups.size() || toPosition >= groups.size()){
            return;
        }

        // 011、002 项不参与移动
        GroupMenuBean item = groups.get(fromPosition);
        Object data = item.getData();
        if(data instanceof MenuBean){
            MenuBean bean = (MenuBean) data;
            if("011".equals(bean.getCode())){
                return;
            }else if("002".equals(bean.getCode())){
                return;
            }
        }

        Object data1 = groups.get(toPosition).getData();
        if(data1 instanceof MenuBean){
            MenuBean bean = (MenuBean) data1;
            if("011".equals(bean.getCode())){
                return;
            }else if("002".equals(bean.getCode())){
                return;
            }
        }

        // Removes by object and reinserts at the target, so the items in between shift by one.
        // Example: moving 0 to 2 in [A,B,C] gives [B,C,A].
        GroupMenuBean temp = groups.get(fromPosition);
        groups.remove(item);
        groups.add(toPosition, temp);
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
        return 1000;
    }
}
