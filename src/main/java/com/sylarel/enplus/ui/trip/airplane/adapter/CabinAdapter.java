/*
 * Feeds a list view with one row per CabinBean, showing the bean's Chinese class name and its sale
 * price as formatted by DecimalUtils. Each row has two tappable texts. getView reuses recycled
 * rows through a ViewHolder kept in the view tag. setListener then attaches a new
 * CabinRefundClickListener and CabinConfirmClickListener bound to that row's bean, and bindView
 * fills in the texts. Both listeners reach the OnCabinActionListener given to the constructor,
 * which may be null, and each checks for null before calling it.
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
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;

import java.util.List;

/**
 *	机票UI 处理Adapter
 */
public class CabinAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<CabinBean> cabins;

	/**
	 * 点击对应的退票/确定 的事件
	 */
	OnCabinActionListener listener;


	/**
	 * The list is kept by reference, not copied, so callers who change it must call
	 * notifyDataSetChanged. The listener field is package-private so the click listener classes in
	 * this package can read it.
	 */
	public CabinAdapter(Context context, List<CabinBean> l, OnCabinActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cabins = l;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows. getCabin and getView do
        // not check for null and rely on this.
        if (null == cabins) return 0;
        return cabins.size();
    }

    @Override
    public Object getItem(int position) {
        return getCabin(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CabinBean getCabin(int position){
        return cabins.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its four views are looked up only when there is nothing to
        // recycle. Otherwise the holder stored in the tag saves the lookups.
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

        // Listeners are rebuilt on every call because a recycled row may now show a different
        // bean. Listeners left over from its earlier use would still point at the old bean.
        CabinBean bean = cabins.get(position);
		setListener(bean, holder);
		bindView(bean, holder);
        return convertView;
    }

    private void bindView(CabinBean bean, ViewHolder holder){
		holder.typeText.setText(bean.getClassTypeCh());
		holder.priceText.setText(DecimalUtils.formatAsInteger(bean.getSalePrice()));
	}

	private void setListener(CabinBean bean, ViewHolder holder){
		holder.refundText.setOnClickListener(new CabinRefundClickListener(this, bean));
		holder.confirmText.setOnClickListener(new CabinConfirmClickListener(this, bean));
    }

	static class ViewHolder{
		TextView typeText;
		TextView refundText;
		TextView priceText;
		TextView confirmText;
	}

	public interface OnCabinActionListener{
		void onRefundRequested(CabinBean beam);
		void onCabinConfirmed(CabinBean beam);
	}
}
