/*
 * Adapts a list of BillApproveData records into list rows built from the item_me_submit_form
 * layout. Each row shows a name, message, date and status text. While collapsed is false at most
 * three records are counted, and setCollapsed switches the flag and redraws the list.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.bean.BillApproveData;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;

import java.util.List;

public class BillApproveAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<BillApproveData> items;

	/**
	 * Starts false, so a new adapter shows at most three rows until setCollapsed(true) is called.
	 */
	private boolean collapsed = false;

	public BillApproveAdapter(Context context, List<BillApproveData> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}

		// With 5 items, collapsed false returns 3 and collapsed true returns 5; with 2 items both
		// return 2.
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
		// notifyDataSetChanged makes the list call getCount again, so the new row cap applies at
		// once.
		notifyDataSetChanged();
	}

	public boolean isCollapsed() {
		return this.collapsed;
	}

	@Override
	public Object getItem(int position) {
		return getApproveData(position);
	}

	public BillApproveData getApproveData(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApproveViewHolder holder = null;
		if (convertView == null) {
			holder = new ApproveViewHolder();
			convertView = inflater.inflate(R.layout.item_me_submit_form, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.me_form_item_name_txt);
			holder.messageText = (TextView) convertView.findViewById(R.id.me_form_item_detail_txt);
			holder.statusText = (TextView) convertView.findViewById(R.id.me_form_item_status_txt);
			holder.dateText = (TextView) convertView.findViewById(R.id.me_form_item_date_txt);
			// The holder is stored as the tag, so a recycled view skips the findViewById lookups
			// and takes the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ApproveViewHolder) convertView.getTag();
		}

		BillApproveData data = getApproveData(position);
		holder.nameText.setText(data.getName());
		holder.messageText.setText(data.getMessage());
		holder.dateText.setText(data.getDates());
		// The bill status is turned into display text by BillOperaAction.getStatusStr before it is
		// shown.
		holder.statusText.setText(BillOperaAction.getStatusStr(data.getBillStatus()));
		return convertView;
	}

	class ApproveViewHolder {
		private TextView nameText;
		private TextView messageText;
		private TextView statusText;
		private TextView dateText;
	}

}
