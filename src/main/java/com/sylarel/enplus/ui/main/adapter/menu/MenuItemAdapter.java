package com.sylarel.enplus.ui.main.adapter.menu;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.GoodView;
import com.sylarel.enplus.ui.common.guide.GuideBuilder;
import com.sylarel.enplus.ui.common.guide.Guide;
import com.sylarel.enplus.ui.common.guide.steps.MenuGuide;
import com.sylarel.enplus.ui.main.bean.MenuBean;
import com.sylarel.enplus.ui.main.home.UnreadWidgetManager;
import com.sylarel.enplus.ui.main.pub.MenuActionListener;

import java.util.List;

/**
 * Grid adapter for menu icons. In edit mode a tap toggles the common-menu flag instead of opening
 * the menu.
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemViewHolder> {

    private Context  context;
    private Activity activity;
    protected List<MenuBean>      menus;
    protected MenuActionListener listener;
    /**
     * Read at bind time and on each click, so a change only shows on rebound items.
     */
    protected boolean             editMode = false;
    private   LayoutInflater      inflater;
    /**
     * Icon view of the holder last bound at position 0, kept so a guide can anchor to it; null
     * until that row binds.
     */
    private   ImageView           firstItemImage;

    public MenuItemAdapter(Context context, List<MenuBean> menus) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.menus = menus;
    }

    public ImageView getFirstItemImage() {
        return firstItemImage;
    }

    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        if (menus == null) {
            return 0;
        }
        return menus.size();
    }

    public MenuItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params in the item XML are not applied.
        View                view    = inflater.inflate(R.layout.main_menu_item, null);
        MenuItemViewHolder  holder  = new MenuItemViewHolder(view);
        return holder;
    }

    public void bindHolder(MenuItemViewHolder holder, int position) {
        holder.bind(menus.get(position), position);
    }


    class MenuItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView                   statusIcon;
        private ImageView                   menuIcon;
        private ImageView                   unreadTips;
        private TextView                    titleText;

        public MenuItemViewHolder(View view) {
            super(view);
            statusIcon  = view.findViewById(R.id.menu_item_status);
            menuIcon    = view.findViewById(R.id.menu_item_img);
            unreadTips  = view.findViewById(R.id.menu_item_hasUnreadTips);
            titleText   = view.findViewById(R.id.menu_item_txt);
        }

        public void bind(final MenuBean menu , final int position) {
            // The status icon stays INVISIBLE rather than GONE, so the item layout keeps its size
            // across modes.
            if (editMode) {
                statusIcon.setVisibility(View.VISIBLE);
                if (menu.isCommonMenu()) {
                    Glide.with(context).load(Integer.valueOf(R.mipmap.icon_menu_select)).into(statusIcon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.mipmap.icon_menu_unselect)).into(statusIcon);
                }
            } else {
                statusIcon.setVisibility(View.INVISIBLE);
            }

            // The tip is only ever set to VISIBLE here, never hidden, so a recycled holder can
            // keep a stale badge from an earlier item.
            if ("002".equals(menu.getCode()) && UnreadWidgetManager.hasMsg) {
                unreadTips.setVisibility(View.VISIBLE);
            }
            if ("012".equals(menu.getCode()) && UnreadWidgetManager.hasNotice) {
                unreadTips.setVisibility(View.VISIBLE);
            }

            menuIcon.setVisibility(View.VISIBLE);
            // Set on every bind because holders are recycled and may carry another menu's icon.
            menuIcon.setImageResource(ResourceUtils.getIconResId(context,menu.getIconStr()));
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(menu.getName());



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, neither taps nor edit-mode toggles do anything.
                    if (listener != null) {
                        if (editMode) {
                            // The popup text is chosen before the flag flips, so it names the
                            // action being taken.
                            GoodView goodView = new GoodView(statusIcon.getContext());
                            goodView.setText(menu.isCommonMenu() ? "取消常用" : "设为常用");
                            goodView.show(statusIcon);
                            menu.switchCommonMenu();
                            // Uses the current adapter position, not the bound one, so the right
                            // row is redrawn after moves.
                            notifyItemChanged(getAdapterPosition());
                        } else {

                            listener.onMenuSelected(menu);
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (listener != null) {
                        listener.onShow();
                    }
                    // Returning false lets the long press carry on to other handlers instead of
                    // consuming it.
                    return false;
                }
            });
            // Any holder rebound to position 0 replaces the stored anchor.
            if (position == 0) {
                firstItemImage = menuIcon;
            }
        }

        /**
         * Highlights the anchor with a translucent overlay (alpha 150) that outside touches cannot
         * dismiss; needs setActivity to have been called first.
         */
        public void showGuide(ImageView anchor) {
            GuideBuilder builder = new GuideBuilder();

            builder.setTargetView(anchor).setHighTargetPadding(ScreenUtils.dp2px(3.0F))
                    .setAlpha(150)
                    .setHighTargetGraphStyle(1)
                    .setExitAnimationId(android.R.anim.fade_out)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            //初始化引导指示器的视图
            builder.addComponent(new MenuGuide());

            Guide guide = builder.createGuide();
            // Skips the window-location check before showing the guide.
            guide.setShouldCheckLocInWindow(false);
            guide.show(activity);
        }



    }

}
