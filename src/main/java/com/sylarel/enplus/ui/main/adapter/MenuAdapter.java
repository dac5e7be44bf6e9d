package com.sylarel.enplus.ui.main.adapter;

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
import com.sylarel.enplus.ui.main.pub.MenuActionListener;
import com.sylarel.enplus.ui.main.home.UnreadWidgetManager;

import java.util.List;

/**
 * 主页菜单adapter
 */

public class MenuAdapter extends RecyclerView.Adapter {

	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	protected MenuActionListener listener;

	protected List<MenuBean> menus;
	/**
	 * Read by every bind. When it changes, the adapter must be refreshed so the status icons show
	 * or hide.
	 */
	protected boolean editMode=false;

	/**
	 * Holds the icon of whichever holder last bound position 0. Because holders are recycled, it
	 * can point at a view that now shows another menu.
	 */
	private ImageView firstStatusIcon;

	@Override
	public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindHolder((MenuViewHolder) viewHolder, position);
	}

	public MenuAdapter(Context context,List<MenuBean> menus){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.menus = menus;
	}

	/**
	 * 第一个icon用于显示提示
	 */
	public ImageView getFirstStatusIcon(){
		return this.firstStatusIcon;
	}

	public void setListener(MenuActionListener listener){
		this.listener = listener;
	}

	public void setActivity(Activity activity) {
		this.activity=activity;
	}

	public MenuViewHolder createHolder(ViewGroup parent, int viewType){
		// Inflated with no parent, so the root layout params of main_menu_item are not applied
		// against the RecyclerView.
		View view = inflater.inflate(R.layout.main_menu_item,null);

		MenuViewHolder holder = new MenuViewHolder(view);

		return holder;
	}

	/**
	 * 绑定菜单到控件
	 * @param holder
	 * @param position
	 */
	public void bindHolder(MenuViewHolder holder, final int position){
		holder.bind(menus.get(position), position);
	}

	@Override
	public int getItemCount() {
		if(menus==null)return 0;
		return menus.size();
	}

	class MenuViewHolder extends RecyclerView.ViewHolder{


		private ImageView statusIcon;
		private ImageView iconView;
		private ImageView unreadTipView;
		private TextView titleView;
		

		public MenuViewHolder(View convertView) {
			super(convertView);
			statusIcon = (ImageView) convertView.findViewById(R.id.menu_item_status);
			iconView = (ImageView) convertView.findViewById(R.id.menu_item_img);
			unreadTipView = (ImageView) convertView.findViewById(R.id.menu_item_hasUnreadTips);
			titleView = (TextView) convertView.findViewById(R.id.menu_item_txt);
		}

		public void bind(final MenuBean menu, int position) {
			//编辑模式下显示状态按钮（是否是常用功能）
			if(editMode){
				statusIcon.setVisibility(View.VISIBLE);

				if(menu.isCommonMenu()){
					Glide.with(context).load(R.mipmap.icon_menu_select).into(statusIcon);
				}else{
					Glide.with(context).load(R.mipmap.icon_menu_unselect).into(statusIcon);
				}


			}else{
				statusIcon.setVisibility(View.INVISIBLE);
			}

			//判断是否有未读消息
			if("002".equals(menu.getCode())&&UnreadWidgetManager.hasMsg){
				unreadTipView.setVisibility(View.VISIBLE);
			}
			if("012".equals(menu.getCode())&&UnreadWidgetManager.hasNotice){
				unreadTipView.setVisibility(View.VISIBLE);
			}

			iconView.setVisibility(View.VISIBLE);
			// The icon is looked up by the resource name from getIconStr.
			iconView.setImageResource(ResourceUtils.getResourceId(context, menu.getIconStr()));

			titleView.setVisibility(View.VISIBLE);
			titleView.setText(menu.getName());


			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener!=null){
						if(editMode){
							// The floating "设为常用"/"取消常用" text reflects the state before the switch
							// on the next line.
							GoodView gv = new GoodView(statusIcon.getContext());
							gv.setText(menu.isCommonMenu()?"取消常用":"设为常用");
							gv.show(statusIcon);

							menu.switchCommonMenu();
							// Rebinds only this row, using its current adapter position rather
							// than the position captured at bind time.
							notifyItemChanged(getAdapterPosition());
						}else{
							listener.onMenuSelected(menu);
						}
					}

				}
			});

			//显示编辑模式
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// listener is not null-checked here, unlike in onClick. Returning false lets
					// the regular click still fire after a long press.
					listener.onShow();
					return false;
				}
			});


			// 记录第一个图标，用于显示提示
			if(position == 0){
				// Only position 0 is recorded, for the guide shown by showGuide.
				firstStatusIcon = iconView;
			}
		}

		public void showGuide(ImageView firstStatusIcon) {
			GuideBuilder builder = new GuideBuilder();

			builder.setTargetView(firstStatusIcon)
					.setHighTargetCorner(ScreenUtils.dp2px(3.0F))
					.setAlpha(150)
					.setHighTargetGraphStyle(1)
					.setExitAnimationId(android.R.anim.fade_out)
					.setOverlayTarget(false)
					.setOutsideTouchable(false);
			builder.addComponent(new MenuGuide());

			Guide guideView = builder.createGuide();
			guideView.setShouldCheckLocInWindow(false);
			// The activity must be set with setActivity before this is called, because the
			// constructor leaves it null.
			guideView.show(activity);
		}

	}

}
