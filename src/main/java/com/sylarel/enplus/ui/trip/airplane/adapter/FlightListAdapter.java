/*
 * Builds one row per FlightListBean. Each row shows departure and arrival times, airports with
 * terminals, other info, cabin type, price, a cross-day mark, a stop city, remaining seats and a
 * logo loaded from the image server. Unlike the other adapters here, getView ignores convertView
 * and inflates item_flight_list and looks up all eleven views on every call. Each row therefore
 * starts from the layout's own state. The ViewHolder is stored under the R.id.image_key tag, and
 * the logo URL is ServerUrls.getImageUrl() followed by the bean's logo string.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ServerUrls;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightListBean;

import java.util.List;

/**
 *	机票UI 处理Adapter
 */
public class FlightListAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<FlightListBean> flights;

    /**
     * The list is held by reference, so callers must call notifyDataSetChanged after changing it.
     */
    public FlightListAdapter(Context context, List<FlightListBean> l) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.flights = l;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so getItem and getView are never called for it.
        if (null == flights) return 0;
        return flights.size();
    }

    @Override
    public Object getItem(int position) {
        return flights.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because a fresh row is built each time, views changed on only one branch, such as
        // moreThanDayText, need no reset here.
        ViewHolder holder = new ViewHolder();
        View inputView = inflater.inflate(R.layout.item_flight_list, null);
        holder.startTimeText = inputView.findViewById(R.id.flight_list_start_time_tv);
        holder.arriveTimeText = inputView.findViewById(R.id.flight_list_arrive_time_tv);
        holder.startAirportText = inputView.findViewById(R.id.flight_list_start_airport_tv);
        holder.arriveAirportText = inputView.findViewById(R.id.flight_list_arrive_airport_tv);
        holder.priceText = inputView.findViewById(R.id.flight_list_price_tv);
        holder.berthText = inputView.findViewById(R.id.flight_list_berth_tv);
        holder.otherText = inputView.findViewById(R.id.flight_list_other_tv);
        holder.logoImage = inputView.findViewById(R.id.flight_list_head_img);
        holder.moreThanDayText = inputView.findViewById(R.id.more_than_a_day_txt);
        holder.stopCityText = inputView.findViewById(R.id.airplane_stopcity_tv);
        holder.seatRemainingText = inputView.findViewById(R.id.seat_remaining);
        // Using the keyed setTag leaves the view's plain tag free. This class never reads the
        // holder back.
        inputView.setTag(R.id.image_key,holder);

        FlightListBean bean = flights.get(position);

        holder.startTimeText.setText(bean.getTakeoffTimeStr());
        holder.arriveTimeText.setText(bean.getArriveTimeStr());
        // Airport name and terminal are joined with no separator. For example, airport "X" and
        // terminal "T2" give "XT2".
        holder.startAirportText.setText(bean.getDepAirportCh()+ bean.getFromTerminal());
        holder.arriveAirportText.setText(bean.getArrAirportCh() + bean.getArrTerminal());
        holder.otherText.setText(bean.getOtherStr());
        holder.berthText.setText(bean.getCabinTypeCh());
        String priceStr = DecimalUtils.formatAsInteger(bean.getPrice());
        // If formatAsInteger gives null or an empty string, the price view keeps the layout's
        // text. Otherwise a result such as "880" becomes "¥ 880", and the span over characters 0
        // to 1 draws only the ¥ sign at 24 pixels.
        if(priceStr!= null && !priceStr.isEmpty()){
            SpannableString priceSpan = new SpannableString("¥ "+priceStr);
            priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceText.setText(priceSpan);
        }
        //如果跨天，那么就提醒用户
        long pastDays = DateUtils.daysBetween(bean.getTakeoffTime(),bean.getArriveTime());
        // Only a positive day count from DateUtils.daysBetween shows the mark. A count of zero
        // leaves the view as inflated.
        if(pastDays > 0){
            holder.moreThanDayText.setVisibility(View.VISIBLE);
        }
        //经停
		if(!"".equals(bean.getStopCityCh())){ //如果有经停城市
			holder.stopCityText.setText("经停 "+bean.getStopCityCh());
			holder.stopCityText.setVisibility(View.VISIBLE);
		}else{
			holder.stopCityText.setVisibility(View.GONE);
		}
		//剩余
		if(bean.getSeatNum() == 9){
			holder.seatRemainingText.setVisibility(View.GONE);
		}else{
			holder.seatRemainingText.setVisibility(View.VISIBLE);
			holder.seatRemainingText.setText(context.getString(R.string.seat_remaining,bean.getSeatNum()));
		}

        // The URL is the image base and the logo string joined as is.
        // ImageLoader.loadImageClearTag receives it with mipmap a00_03_ger and the logo view.
        String logoUri = ServerUrls.getImageUrl()+bean.getLogoStr();
        ImageLoader.loadImageClearTag(context, logoUri,R.mipmap.a00_03_ger,holder.logoImage);
        return inputView;
    }

    class ViewHolder{
        private TextView startTimeText;
        private TextView arriveTimeText;
        private TextView startAirportText;
        private TextView arriveAirportText;
        private TextView priceText;
        private TextView berthText;
        private TextView otherText;
		private TextView moreThanDayText;
		private TextView seatRemainingText;
		private TextView stopCityText;
        private ImageView logoImage;
    }

}
