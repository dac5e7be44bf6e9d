/*
 * Same row mechanics as CabinAdapter, but for CabinChangeBean items. It uses the same
 * item_flight_space_price layout and view ids, and its type text comes from the bean's original
 * cabin message. Each row gets a new CabinChangeRefundClickListener and
 * CabinChangeConfirmClickListener bound to its bean. Those listeners call the
 * OnCabinChangeActionListener from the constructor only when it is not null. The view holder is
 * created once per inflated row and reused through the view tag.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinChangeBean;

import java.util.List;

/**
 *	机票UI 处理Adapter
 */
public class CabinChangeAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<CabinChangeBean> cabinChanges;

	/**
	 * 点击对应的退票/确定 的事件
	 */
	OnCabinChangeActionListener listener;


	/**
	 * The list is held by reference, so later changes to it need notifyDataSetChanged. The
	 * listener field is package-private so the listener classes in this package can read it.
	 */
	public CabinChangeAdapter(Context context, List<CabinChangeBean> l, OnCabinChangeActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cabinChanges = l;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so getView and getCabinChange are never asked for a
        // row. Neither of them checks for null.
        if (null == cabinChanges) return 0;
        return cabinChanges.size();
    }

    @Override
    public Object getItem(int position) {
        return getCabinChange(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CabinChangeBean getCabinChange(int position){
        return cabinChanges.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // 获得ViewHolder对象
            holder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = inflater.inflate(R.layout.item_flight_space_price, null);
			holder.typeText = convertView.findViewById(R.id.airplane_price_cabin_type_tv);
			holder.refundText = convertView.findViewById(R.id.airplane_price_refund_tv);
			holder.priceText = convertView.findViewById(R.id.airplane_price_cabin_price_tv);
			holder.confirmText = convertView.findViewById(R.id.airplane_price_cabin_confirm_tv);
			convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are created again each time because recycled rows move between positions. This
        // keeps each tap tied to the bean currently shown in that row.
        CabinChangeBean bean = cabinChanges.get(position);
		setListener(bean, holder);
		bindView(bean, holder);
        return convertView;
    }

    private void bindView(CabinChangeBean bean, ViewHolder holder){
		// The type text shows the original cabin message, not a class name, and the price uses
		// DecimalUtils.formatAsInteger on the sale price.
		holder.typeText.setText(bean.getOriginalCabinMsg());
		holder.priceText.setText(DecimalUtils.formatAsInteger(bean.getSalePrice()));
	}

	private void setListener(CabinChangeBean bean, ViewHolder holder){
		holder.refundText.setOnClickListener(new CabinChangeRefundClickListener(this, bean));
		holder.confirmText.setOnClickListener(new CabinChangeConfirmClickListener(this, bean));
    }

	static class ViewHolder{
		TextView typeText;
		TextView refundText;
		TextView priceText;
		TextView confirmText;
	}

	public interface OnCabinChangeActionListener{
		void onRefundRequested(CabinChangeBean beam);
		void onCabinConfirmed(CabinChangeBean beam);
	}
}
