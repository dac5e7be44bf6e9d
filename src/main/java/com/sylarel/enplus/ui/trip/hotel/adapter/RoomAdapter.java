/*
 * Lists a hotel's room types, each with picture, name, bed type and lowest price, plus a
 * collapsible section with one row per rate plan. Tapping a row shows or hides that section. A
 * rate plan's order button fills a HotelConfirmBean from the hotel, the stay dates, the route id
 * and the default passenger, then starts HotelConfirmActivity. Tapping the picture opens a preview
 * of all the room's image URLs through RoomPictureClickListener. setDates changes the dates used
 * by later orders.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.app.Activity;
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
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelConfirmActivity;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelConfirmBean;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelRateBean;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.Date;
import java.util.List;

/**
 * 酒店房型列表适配器
 */

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {
    Activity activity;
    private LayoutInflater inflater;
    private List<HotelRateBean> rates;
    private HotelBean hotel;
    private Date checkInDate, checkOutDate;
    private String routeId;
    private PassengerBean passenger;

    public RoomAdapter(Activity activity, List<HotelRateBean> rates, HotelBean hotel,
                       Date checkInDate, Date checkOutDate, String routeid, PassengerBean passenger) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.rates = rates;
        this.hotel = hotel;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.routeId = routeid;
        this.passenger = passenger;
    }

    /**
     * The new dates are read by openConfirm when an order button is tapped; only row 0 gets a
     * redraw request.
     */
    public void setDates(Date checkInDate, Date checkOutDate) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        notifyItemChanged(0);
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_room_list, null);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        holder.bindRate(rates.get(position));
    }

    @Override
    public int getItemCount() {
        return rates == null ? 0 : rates.size();
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView pictureView;
        TextView nameView;
        TextView bedTypeView;
        TextView priceView;
        ImageView arrowView;
        LinearLayout ratePlanLayout;

        public RoomViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.room_list_layout);
            pictureView = itemView.findViewById(R.id.room_list_picture);
            nameView = itemView.findViewById(R.id.room_list_room_name);
            bedTypeView = itemView.findViewById(R.id.room_list_bed_type);
            priceView = itemView.findViewById(R.id.room_list_price);
            arrowView = itemView.findViewById(R.id.room_list_arrow);
            ratePlanLayout = itemView.findViewById(R.id.room_list_rate_plan_layout);

            // The expanded or collapsed state belongs to the holder, and bindRate does not change
            // the section's visibility, only its contents.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //rate_plan区域显示与收起
                    ratePlanLayout.setVisibility(ratePlanLayout.isShown() ? View.GONE : View.VISIBLE);
                    // This is evaluated after the visibility change, so the arrow shows the new
                    // state.
                    arrowView.setImageResource(ratePlanLayout.isShown() ? R.mipmap.a00_04_xs : R.mipmap.a00_04_xx);
                }
            });
        }

        private void bindRate(final HotelRateBean rate) {
            // The old listener is removed first so that a recycled row whose rate has no usable
            // image does not open the previous rate's pictures; setting a new listener makes the
            // view clickable again.
            pictureView.setOnClickListener(null);
            pictureView.setClickable(false);
            try {
                // The image field is a comma-separated list: "a,b" loads "a" as the thumbnail and
                // passes both URLs to the preview. A null field throws here and falls to the
                // catch, which shows the default picture.
                String[] urls = rate.getImageUrl().split(",");
                if (urls != null && urls.length > 0) {
                    ImageLoader.loadRoundedImage(activity, urls[0],
                            R.mipmap.hotel_default_no_picture, pictureView, 5);
                    pictureView.setOnClickListener(new RoomPictureClickListener(activity, urls));
                } else {
                    pictureView.setImageResource(R.mipmap.default_no_picture);
                }
            } catch (Exception e) {
                pictureView.setImageResource(R.mipmap.default_no_picture);
            }

            nameView.setText(rate.getName());
            priceView.setText(DecimalUtils.formatAsInteger(rate.getRoomLowestRate()));

            String bedTypeStr = null;
            switch (rate.getBedType()) {
                case "BIG":
                    bedTypeStr = "大床";
                    break;
                case "DOUBLE":
                    bedTypeStr = "双床";
                    break;
                case "OTHER":
                    bedTypeStr = "其他";
                    break;
                case "BIG_DOUBLE":
                    bedTypeStr = "大/双床";
                    break;
                default:
                    bedTypeStr = "";
                    break;
            }
            // unknown bed types clear the current text
            if (bedTypeStr != null) {
                bedTypeView.setText(bedTypeStr);
            }
            //以下初始化展开view
            ratePlanLayout.removeAllViews();
            if (rate.getRatePlans() != null) {
                // With an empty plan list the method returns here, after the section has been
                // cleared.
                if (rate.getRatePlans().isEmpty()) return;
                for (final HotelRateBean.RatePlansBean ratePlan : rate.getRatePlans()) {
                    // Each plan row is newly inflated, so the no-room view and the order button
                    // start from their layout defaults and are changed only below.
                    View view = inflater.inflate(R.layout.item_room_list_details, ratePlanLayout, false);

                    TextView nameView = view.findViewById(R.id.room_list_product_name_tv);
                    TextView priceView = view.findViewById(R.id.room_list_product_price_tv);
                    TextView orderView = view.findViewById(R.id.room_list_product_order_tv);
                    TextView noRoomView = view.findViewById(R.id.room_list_no_available_room_tv);
                    TextView breakfast = view.findViewById(R.id.is_breakfast);

                    String productName = ratePlan.getProductName();
                    // Falls back to the room type name when the plan has no product name.
                    nameView.setText(TextUtils.isEmpty(productName) ? rate.getName() : productName);
                    priceView.setText(DecimalUtils.formatAsInteger(String.valueOf(ratePlan.getRatePlanOneRates())));
                    orderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openConfirm(rate.getName(), rate.getMaxCustomers(), rate, ratePlan);
                        }
                    });
                    // Availability is taken from the first night only: if it has 0 rooms, the
                    // order button is hidden and the sold-out text is shown.
                    if (ratePlan.getNightlyRates().get(0).getAvailableRooms() == 0) {
                        noRoomView.setVisibility(View.VISIBLE);
                        orderView.setVisibility(View.GONE);
                    }
                    String breakfastStr = "";
                    // 0 maps to "无早" and 1 to "单早"; every other count, including negative ones,
                    // shows "双早".
                    switch (ratePlan.getBreakfastAmount()) {
                        case 0:
                            breakfastStr = "无早";
                            break;
                        case 1:
                            breakfastStr = "单早";
                            break;
                        default:
                            breakfastStr = "双早";
                            break;
                    }
                    breakfast.setText(breakfastStr);
                    ratePlanLayout.addView(view);
                }
            }
        }

        /**
         * Copies hotel, date, passenger and plan fields into a HotelConfirmBean and starts
         * HotelConfirmActivity with it. The dates are the adapter's fields at tap time, so they
         * include any change made through setDates.
         */
        private void openConfirm(String roomTypeName, int maxCustomers, HotelRateBean rate, HotelRateBean.RatePlansBean ratePlan) {
            HotelConfirmBean bean = new HotelConfirmBean();
            bean.setRouteId(routeId);
            bean.setHotelCode(hotel.getCode());
            bean.setHotelName(hotel.getName());
            bean.setRoomTypeName(roomTypeName);
            //小计 所需费用
            bean.setTotalSalePrice(ratePlan.getRatePlanOneRates());
            bean.setArrivalDate(checkInDate);
            bean.setDepartureDate(checkOutDate);
            bean.setAddress(hotel.getAddress());
            bean.setPhone(hotel.getPhone());

            bean.setRatePlanName(ratePlan.getProductName());
            //hotelBean对应字段
            bean.setBaidulat(hotel.getBaiduLat());
            bean.setBaidulon(hotel.getBaiduLon());
            bean.setCityCode(hotel.getCity());
            bean.setCityName(hotel.getCityName());
            bean.setEnCityCode(hotel.getEnCityCode());


            bean.setMaxCustomers(maxCustomers);
            bean.setDefaultPersonBean(passenger);
            bean.setCategory(hotel.getCategory());
            List<HotelRateBean.RatePlansBean.NightlyRatesBean> nightlyRates = ratePlan.getNightlyRates();
            // availableRooms is set only when the plan has at least one night; otherwise the bean
            // keeps its default.
            if (nightlyRates != null && !nightlyRates.isEmpty()) {
                bean.setAvailableRooms(nightlyRates.get(0).getAvailableRooms());
            }
            bean.setDays(TripDateUtils.daysBetween(checkOutDate, checkInDate));
            bean.setRoomTypeId(rate.getRoomTypeId());

            bean.setRatePlanId(ratePlan.getRatePlanId());
            // The total cost is the sum over all nights, stored as a double's string: costs of 150
            // and 200 give 350.0, which becomes "350.0".
            double sum =0;
            for (HotelRateBean.RatePlansBean.NightlyRatesBean nightlyRate:ratePlan.getNightlyRates()) {
                sum +=nightlyRate.getCost();
            }
            bean.setCost(sum+"");
            HotelConfirmActivity.start(activity, bean);
        }
    }
}
