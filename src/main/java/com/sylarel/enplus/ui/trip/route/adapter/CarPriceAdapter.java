/*
 * Lists car price entries, each with a name and a money amount prefixed by the yuan sign, both
 * drawn in one color from a resource id given at construction. getItem and getView both read rows
 * through getCarPrice, so it is the single place that indexes the list.
 */
package com.sylarel.enplus.ui.trip.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.trip.route.bean.CarPriceBean;

import java.util.List;

public class CarPriceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CarPriceBean> prices;
    /**
     * A color resource id, not a color value; it is resolved through ResourceUtils on every bind.
     */
    private int textColor;

    public CarPriceAdapter(Context context, List<CarPriceBean> prices, int textColor) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.prices = prices;
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        if (prices == null) {
            return 0;
        }
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return getCarPrice(position);
    }

    public CarPriceBean getCarPrice(int position) {
        // Expects 0 <= position < getCount(); only getCount checks for a null list, so calling
        // this with no list throws.
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarPriceViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_price, null);
            holder = new CarPriceViewHolder();
            holder.nameTv = convertView.findViewById(R.id.car_price_name_tv);
            holder.valueTv = convertView.findViewById(R.id.car_price_value_tv);
            convertView.setTag(holder);
        } else {
            holder = (CarPriceViewHolder) convertView.getTag();
        }
        CarPriceBean bean = getCarPrice(position);
        holder.nameTv.setText(StrUtils.nullToEmpty((Object) bean.getName()));
        // The amount goes through nullToEmpty first and then DecimalUtils.formatMoneyString, and
        // the sign is put in front only after that.
        holder.valueTv.setText("￥" + DecimalUtils.formatMoneyString(StrUtils.nullToEmpty((Object) bean.getAmount())));
        // Both texts are recolored on each bind, so recycled rows always carry the adapter's
        // color.
        holder.nameTv.setTextColor(ResourceUtils.getColor(context, textColor));
        holder.valueTv.setTextColor(ResourceUtils.getColor(context, textColor));
        return convertView;
    }

    static class CarPriceViewHolder {
        TextView nameTv;
        TextView valueTv;
    }
}
