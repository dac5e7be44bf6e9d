/*
 * Lists submitted order entries held as string maps and caps the rows the same way the approval
 * list does. While collapsed is false at most three entries are counted, and setCollapsed switches
 * the flag and redraws the list. Rows are inflated from item_me_submit_order, and a fresh row has
 * its four text views looked up into an OrderViewHolder.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;

import java.util.List;
import java.util.Map;

public class SubmitOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Map<String, String>> items;

	private boolean collapsed = false;

	public SubmitOrderAdapter(Context context, List<Map<String, String>> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {

		if (items == null) {
			return 0;
		}

		// With 7 items, collapsed false gives 3 rows and collapsed true gives 7; with 2 items both
		// give 2.
		if (!collapsed) {
			if (items.size() > 3) {
				return 3;
			} else {
				return items.size();
			}
		}

		return items.size();
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
		// The list then calls getCount again, so the new cap applies at once.
		notifyDataSetChanged();
	}

	public boolean isCollapsed() {
		return this.collapsed;
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry map stored at that position in the list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.item_me_submit_order, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.me_order_item_name_txt);
			holder.cityText = (TextView) convertView
					.findViewById(R.id.me_order_item_city_txt);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.me_order_item_status_txt);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.me_order_item_date_txt);
			// A newly inflated row is returned here, before the branch below that reads the tag of
			// a recycled view.
			return convertView;
		}
		holder = (OrderViewHolder) convertView.getTag();

		return convertView;
	}

	class OrderViewHolder {

		private TextView nameText;
		private TextView cityText;
		private TextView statusText;
		private TextView dateText;

	}

}
