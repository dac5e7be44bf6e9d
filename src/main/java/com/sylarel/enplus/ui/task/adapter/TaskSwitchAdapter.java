/*
 * Backs a single-choice list of SelectBean items, showing each item's name and a check icon on
 * selected rows. Selection state lives in the beans. getView remembers the selected bean it draws
 * in selectedBean, so getSelectedBean reflects only rows that have been displayed. clearSelection
 * resets every bean and asks the list to redraw.
 */
package com.sylarel.enplus.ui.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;

import java.util.List;

public class TaskSwitchAdapter extends BaseAdapter {

	private final Context context;
	private final List<SelectBean> beans;
	SelectBean selectedBean = null;
	private int selectedPosition;

	public TaskSwitchAdapter( Context context, List<SelectBean> beans ) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem( int position ) {
		return beans != null ? beans.get( position ) : null;
	}

	@Override
	public long getItemId( int position ) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		View view = LayoutInflater.from( context ).inflate( R.layout.item_task_switch, null );
		TextView timeSeltv = (TextView) view.findViewById( R.id.arrival_time_tv );
		ImageView timeSelIv = (ImageView) view.findViewById( R.id.arrival_time_select_iv );
		// Positions requested by the list stay below getCount, which is zero when beans is null,
		// so the list is present here.
		SelectBean selectBean = beans.get( position );
		timeSeltv.setText( selectBean.getItemName()  );
		if (selectBean.isSelected()) {
			selectedBean = selectBean;
			// If several beans are selected, the one drawn last is what getSelectedBean returns.
			selectedPosition = position;
			timeSelIv.setVisibility( View.VISIBLE );
		} else {
			timeSelIv.setVisibility( View.GONE );
		}
		return view;
	}

	public SelectBean getSelectedBean() {
		return selectedBean;
	}
	public void clearSelection(){
		selectedBean = null;
		// Clears every row, whether or not it was drawn.
		for (SelectBean bean : beans) {
			bean.setSelected( false );
		}
		notifyDataSetChanged();
	}
}
