/*
 * RecyclerView adapter for the hotel result list. Each row shows a rounded thumbnail, the name, a
 * category label, the lowest price formatted as an integer, and an optional distance text. When
 * the full-house code matches, the price block is swapped for a full-house label. A tap hands the
 * row's bean to the OnHotelClickListener given to the constructor. The distance prefix depends on
 * the distanceFromUser flag, which formatDistance reads each time a row binds.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;

import java.text.DecimalFormat;
import java.util.List;

public class HotelAdapter extends RecyclerView.Adapter {
    /**
     * Chooses the prefix in formatDistance. The setter does not notify, so rows already bound keep
     * the old prefix until they are bound again.
     */
    private boolean distanceFromUser = true;

    public static class HotelViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private ImageView pictureView;
        private TextView nameView;
        private TextView typeView;
        private TextView distanceView;
        private LinearLayout priceLayout;
        private TextView priceView;
        private TextView fullHouseView;

        public HotelViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view;
            pictureView = view.findViewById(R.id.hotel_list_picture_iv);
            nameView = view.findViewById(R.id.hotel_list_name_tv);
            typeView = view.findViewById(R.id.hotel_list_hotel_type_tv);
            distanceView = view.findViewById(R.id.hotel_list_distance);
            priceLayout = view.findViewById(R.id.hotel_list_price_layout);
            priceView = view.findViewById(R.id.hotel_list_price_tv);
            fullHouseView = view.findViewById(R.id.hotel_list_full_house_tv);
        }
    }

    public void setDistanceFromUser(boolean distanceFromUser) {
        this.distanceFromUser = distanceFromUser;
    }

    public interface OnHotelClickListener {
        void onHotelClick(HotelBean hotel);
    }

    private Context context;
    private List<HotelBean> hotels;

    OnHotelClickListener listener;

    public HotelAdapter(Context context, List<HotelBean> hotels, OnHotelClickListener listener) {
        this.context = context;
        this.hotels = hotels;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_list, parent, false);
        return new HotelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotelViewHolder viewHolder = (HotelViewHolder) holder;
        final HotelBean hotel = hotels.get(position);
        // Corner radius 5 is passed through to ImageLoader. The no-picture mipmap is used as the
        // fallback image.
        ImageLoader.loadRoundedImage(context,
                hotel.getThumbnailId(),
                R.mipmap.hotel_default_no_picture,
                viewHolder.pictureView, 5);
        //名字
        viewHolder.nameView.setText(hotel.getName());
        //宾馆类别
        switch (hotel.getCategory()){
            // Codes 1 to 5 each get a fixed label. Any other value, including 0 or a negative
            // number, falls to the default label.
            case 1:
                viewHolder.typeView.setText("经济型");
                break;
            case 2:
                viewHolder.typeView.setText("二星及其他");
                break;
            case 3:
                viewHolder.typeView.setText("三星及舒适");
                break;
            case 4:
                viewHolder.typeView.setText("四星及高档");
                break;
            case 5:
                viewHolder.typeView.setText("五星及豪华");
                break;
            default:
                viewHolder.typeView.setText("其他");
                break;
        }
        //最低价格
        viewHolder.priceView.setText(DecimalUtils.formatAsInteger(hotel.getLowerPrice() + ""));
        //距离
        String distance = formatDistance(hotel.getDistance());
        // A null or empty distance gives an empty string, so the view is hidden. INVISIBLE keeps
        // the row layout from shifting.
        if (TextUtils.isEmpty(distance)) {
            viewHolder.distanceView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.distanceView.setVisibility(View.VISIBLE);
            viewHolder.distanceView.setText(distance);
        }
        //全部满房
        if ("000".equals(hotel.getFullHouse())) {
            // The price and the full-house label swap visibility in both branches, so a recycled
            // holder never shows both.
            viewHolder.priceLayout.setVisibility(View.INVISIBLE);
            viewHolder.fullHouseView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.fullHouseView.setVisibility(View.INVISIBLE);
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
        }
        // Guarded by @SingleClick; the listener receives the bean captured at bind time.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHotelClick(hotel);
                }
            }
        });
    }

    /**
     * Treats the value as kilometres and returns "" for null or empty. For example, "0.05" gives
     * the prefix plus "<100米", "0.456" gives the prefix plus 456 plus "米", and "12.34" gives the
     * prefix plus "12.3公里". A non-numeric string makes Double.valueOf throw NumberFormatException,
     * and that exception is not caught here.
     */
    private String formatDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }

        String prefix = distanceFromUser ? "距您" : "距目的地";
        double transDistance = Double.valueOf(distance);
        if (transDistance < 0.1) {
            return prefix + "<100米";
        } else if (transDistance >= 0.1 && transDistance < 1) {
            // The int cast truncates instead of rounding, so 0.9999 km shows as 999 metres.
            return prefix + (int)(transDistance * 1000) + "米";
        } else {
            // One decimal place. DecimalFormat's default rounding is HALF_EVEN.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            return prefix + decimalFormat.format(transDistance) + "公里";
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter.
        return hotels == null ? 0 : hotels.size();
    }
}
