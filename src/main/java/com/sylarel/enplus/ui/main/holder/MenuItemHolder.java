/*
 * Binds one menu entry in a RecyclerView: its name, its icon, a star that shows whether it is in
 * the common-menu map, and an unread badge. bindData stores the MenuData, map and listener in
 * fields that the click listeners read later, so it must run before any tap. A tap passes through
 * SingleClickAspect via ClickClosure into the static handleClick, and a long press calls onRemove
 * directly.
 */
package com.sylarel.enplus.ui.main.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.pub.MenuDataListener;
import com.sylarel.enplus.ui.main.home.UnreadWidgetManager;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 菜单选项卡
 */
public class MenuItemHolder extends RecyclerView.ViewHolder {
	private static final String TAG = "ab";

	private ImageView logoIv;
	private ImageView starIv;
	private TextView nameTv;
    private ImageView unreadTipIv; // 是否有未读消息 红点提示
	public RelativeLayout contentBg;

	/** 删除、添加 图标 */
	private Drawable cancelCommonIcon;
	private Drawable addCommonIcon;
	private int textColor;

	private MenuData menuData;

	private Map<String, String> commonIdMap;
	private MenuDataListener actionListener;

	public MenuData getMenuData() {
		return menuData;
	}

	public MenuItemHolder(View itemView) {
		super(itemView);
		logoIv = (ImageView) itemView.findViewById(R.id.menu_logo_iv);
        unreadTipIv = (ImageView) itemView.findViewById(R.id.menu_item_hasUnreadTips);
		starIv = (ImageView) itemView.findViewById(R.id.menu_star_iv);
		nameTv = (TextView) itemView.findViewById(R.id.menu_name_tv);
		contentBg = (RelativeLayout) itemView.findViewById(R.id.content_bg_rl);

		cancelCommonIcon = ResourceUtils.getDrawable(getContext(), R.mipmap.a02_02_shanj);
		addCommonIcon = ResourceUtils.getDrawable(getContext(), R.mipmap.a02_02_tianj);

		textColor = ResourceUtils.getColor(getContext(), R.color.Z11);
		nameTv.setTextColor(textColor);

		// The listeners are set only once and read menuData and actionListener at click time, so a
		// recycled holder acts on whatever was bound last.
		itemView.setOnClickListener(new ItemClickListener());
		itemView.setOnLongClickListener(new ItemLongClickListener());
		
	}

	public void bindData(final MenuData bean, Map<String, String> commonIdMap, boolean gray, MenuDataListener actionListener, boolean unreadTips) {
		this.menuData = bean;
		this.actionListener = actionListener;
		this.commonIdMap = commonIdMap;

		nameTv.setText(bean.getName());
		
		boolean editEnable = actionListener.isDraggable();
		if (editEnable){
			Object obj = menuData.getData();
			String type = menuData.getId();
			if (obj instanceof MainMenuDataBean) {
				// Key into commonIdMap: the data type is put in front of the id when the data is a
				// MainMenuDataBean, otherwise the bare id is used. handleClick builds the same
				// key, so both places must change together.
				type = ((MainMenuDataBean) obj).getDataType() + menuData.getId();
			}
			//如果是可添加 可取消的，这需要给星星图标
			if (bean.isCanCancelCommon() && bean.isCanAddCommon()) {
				starIv.setVisibility(View.VISIBLE);
				//设置删除和添加图标 如果已取消收藏 则显示 添加图标
				if (commonIdMap.containsKey(type)) {
					starIv.setBackground(cancelCommonIcon);
				} else {
					starIv.setBackground(addCommonIcon);
				}
			} else {
				starIv.setVisibility(View.GONE);
			}
			//判断是 我收藏 还是菜单管理
			if (gray || !commonIdMap.containsKey(type)) { //如果是菜单管理，或者不在集合中，显示彩色
				logoIv.setImageResource(bean.getMenuIcon());
			} else{ //在我收藏 而且不是菜单管理 显示灰色
				logoIv.setImageResource(bean.getMenuGrayIcon());
			}
		} else {
			logoIv.setImageResource(bean.getMenuIcon());
			starIv.setVisibility(View.GONE);
		}

        // 未读消息 角标处理
        unreadTipIv.setVisibility(View.GONE);
        // The badge has just been hidden because holders are reused. It comes back only when
        // unreadTips is true and the item's code matches one whose UnreadWidgetManager flag is
        // set.
        if (bean.getData() instanceof MainMenuDataBean) {
            if ((unreadTips && UnreadWidgetManager.hasNotice && "012".equals(((MainMenuDataBean) bean.getData()).getCode()))) {
                unreadTipIv.setVisibility(View.VISIBLE);
            }
            if ((unreadTips && UnreadWidgetManager.hasTask && "011".equals(((MainMenuDataBean) bean.getData()).getCode()))) {
                unreadTipIv.setVisibility(View.VISIBLE);
            }
            if ((unreadTips && UnreadWidgetManager.hasMsg && "002".equals(((MainMenuDataBean) bean.getData()).getCode()) )) {
                unreadTipIv.setVisibility(View.VISIBLE);
            }
        }
	}

	protected Context getContext() {
		return itemView.getContext();
	}

	// 点击经 SingleClickAspect 包装后再执行 handleClick，防止重复点击
	class ItemClickListener implements View.OnClickListener {




		@SingleClick
		@Override
		public void onClick(View view) {
			try {
				// Builds this call's join point from the shared static part, with this listener as
				// target and the view as argument, then hands a closure over them to the aspect,
				// which decides whether handleClick runs.
				JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
				SingleClickAspect aspect = SingleClickAspect.aspectOf();
				Object[] args = {this, view, point};
				aspect.arountJoinPoint(new ClickClosure(args).linkClosureAndJoinPoint(69648));
			} catch (Throwable throwable) {
				// Any Throwable, checked or unchecked, is passed on unchanged rather than wrapped.
				throw rethrow(throwable);
			}
		}

		/**
		 * The unchecked cast to the inferred type parameter lets a checked exception leave onClick
		 * without being declared; this method never returns normally.
		 */
		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

		private MenuItemHolder getHolder() {
			return MenuItemHolder.this;
		}
	}

	class ItemLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// Returns true even with no listener bound, so the long press is consumed and no click
			// is also delivered.
			if (actionListener != null){
				actionListener.onRemove(menuData);
			}
			return true;
		}

	}


		private static JoinPoint.StaticPart clickStaticPart;

		static {
			initStaticPart();
		}
		private static void initStaticPart() {
			Factory factory = new Factory("MenuDataViewHolder.java", ItemClickListener.class);
			// Describes onClick as the execution of a public method that takes one View and
			// returns void.
			clickStaticPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick",
					"com.sylarel.enplus.ui.main.holder.MenuDataViewHolder$ItemClickListener", "android.view.View", "view",
					"", "void"), 126);
		}
		/**
		 * In drag mode it toggles membership with the same key as bindData: onRemoveMenu if the
		 * key is in commonIdMap, onAddMenu otherwise. Outside drag mode it calls onAdd, and with
		 * no listener bound it does nothing.
		 */
		static void handleClick(ItemClickListener listener, View view, JoinPoint point) {
			MenuItemHolder holder = listener.getHolder();
			if (holder.actionListener != null){
				if (holder.actionListener.isDraggable()){
					Object obj = holder.menuData.getData();
					String type = holder.menuData.getId();
					if (obj instanceof MainMenuDataBean) {
						type = ((MainMenuDataBean) obj).getDataType() + holder.menuData.getId();
					}
					if (holder.commonIdMap.containsKey(type)){
						holder.actionListener.onRemoveMenu(holder.menuData);
					}else {
						holder.actionListener.onAddMenu(holder.menuData);
					}
				} else {
					holder.actionListener.onAdd(holder.menuData);
				}

			}
		}
}
