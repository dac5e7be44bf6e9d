/*
 * Builds a home card with four entry buttons and up to three trip orders. bind shows the air, car
 * and hotel buttons whose type codes appear in the bean's type list, and rebuilds the order rows
 * through addOrderItem. The fixed buttons go through the holder's onClick to their screens. An
 * order row's click is wrapped in a JoinPoint and an OrderClickClosure and handed to
 * SingleClickAspect; the closure calls the static handleClick, which sets the next tenant and
 * opens a car order detail or a route detail.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainTripBean;
import com.sylarel.enplus.ui.main.bean.MainTripOrderBean;
import com.sylarel.enplus.ui.main.bean.MainTripTypeBean;
import com.sylarel.enplus.ui.main.holder.home.base.BaseHomeHolder;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneBookActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelBookActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MainTripBookItemHolder extends BaseHomeHolder<HomeNodeBean> implements View.OnClickListener {

    private TextView airTripView;
    private TextView carTripView;
    private TextView hotelTripView;
    private TextView otherTripView;
    /**
     * Holds the inflated order rows; it is cleared on every bind that has order data.
     */
    private LinearLayout orderLayout;
    /**
     * Wraps the air, car and hotel buttons and is shown only when the bean reports type data.
     */
    private LinearLayout typeLayout;

    public MainTripBookItemHolder(ViewGroup itemView, int viewType) {
        super(itemView, viewType);
        airTripView = findView(R.id.main_view_trip_air);
        carTripView = findView(R.id.main_view_trip_car);
        hotelTripView = findView(R.id.main_view_trip_hotel);
        otherTripView = findView(R.id.main_view_trip_other);
        orderLayout = findView(R.id.main_view_order_layout);
        typeLayout = findView(R.id.main_view_type_layout);

        otherTripView.setOnClickListener(this);
        airTripView.setOnClickListener(this);
        carTripView.setOnClickListener(this);
        hotelTripView.setOnClickListener(this);
    }

    @Override
    public void bind(HomeNodeBean data, int position) {
        MainTripBean bean = castTo(data.getData());

        // With a null bean no view is changed, so the views keep whatever state they last had.
        if (bean != null){
            otherTripView.setVisibility(View.VISIBLE);

            //1.判断是否有类型数据，如果有，则生成类型分配视图
            if (bean.isHasTypeData()){
                // All three buttons are hidden first and then revealed per type code, so a type
                // list with codes 000 and 001 shows only air and hotel; unknown codes are ignored
                // and repeats do no harm.
                typeLayout.setVisibility(View.VISIBLE);
                airTripView.setVisibility(View.GONE);
                carTripView.setVisibility(View.GONE);
                hotelTripView.setVisibility(View.GONE);
                for (MainTripTypeBean typeBean : bean.getTypeList()){
                    switch (typeBean.getTripplanType()){
                        case "000":
                            airTripView.setVisibility(View.VISIBLE);
                            break;
                        case "003":
                            carTripView.setVisibility(View.VISIBLE);
                            break;
                        case "001":
                            hotelTripView.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }else{
                typeLayout.setVisibility(View.GONE);
            }

            //2.判断是否有订单数据，如果有则生成订单数据视图
            if (bean.isHasOrderData()){
                orderLayout.setVisibility(View.VISIBLE);
                // Rows are cleared first so that rebinding a recycled holder does not stack old
                // rows on top of new ones.
                orderLayout.removeAllViews();
                List<MainTripOrderBean> tripList = bean.getDataList();

                // Caps the rows at three: five orders give three rows, two orders give two.
                int maxSize = tripList.size() > 3 ? 3 : tripList.size();
                for (int i = 0 ; i < maxSize ; i++){
                    addOrderItem(tripList.get(i));
                }
            }else{
                orderLayout.setVisibility(View.GONE);
            }
        }
    }

    private void addOrderItem(MainTripOrderBean orderBean){
        // Inflating with a null parent drops the row's XML layout parameters, so
        // orderLayout.addView applies its defaults.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_main_trip_item,  null);
        ImageView tagImageView = (ImageView) itemView.findViewById(R.id.main_view_trip_item_iv);
        TextView tagTextView = (TextView) itemView.findViewById(R.id.main_view_trip_item_tv);
        switch (orderBean.getType()) {
            case "000":
                tagImageView.setImageResource(R.mipmap.icon_main_trip_air);
                break;
            case "003":
                tagImageView.setImageResource(R.mipmap.icon_main_trip_car);
                break;
            case "001":
                tagImageView.setImageResource(R.mipmap.icon_main_trip_hotel);
                break;
            // Any unrecognised type code falls back to the air icon.
            default:
                tagImageView.setImageResource(R.mipmap.icon_main_trip_air);
        }
        tagTextView.setText(orderBean.getAbstractDesc());

        itemView.setOnClickListener(new OrderItemClickListener(orderBean));
        orderLayout.addView(itemView);
    }


    class OrderItemClickListener implements View.OnClickListener{
        private MainTripOrderBean order;



        public OrderItemClickListener(MainTripOrderBean order) {
            this.order = order;
        }


        /**
         * The click is not handled here directly: it builds a JoinPoint from the static
         * clickJoinPoint, packs this listener, the view and the point into OrderClickClosure in
         * that order, and passes it to the aspect, so handleClick runs only if the aspect runs the
         * closure.
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            // 点击先交给 SingleClickAspect 处理，再由闭包执行 handleClick
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] state = {this, view, point};
                aspect.arountJoinPoint(new OrderClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any Throwable, checked or not, leaves onClick unchanged through rethrow.
                throw rethrow(throwable);
            }
        }

        // 不声明受检异常地重新抛出
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked Throwable escape without a throws clause; the
            // RuntimeException return type only lets callers write throw rethrow(...).
            throw (T) thrown;
        }

        /**
         * Gives the static handleClick access to the enclosing holder's context and
         * buildTripParams.
         */
        private MainTripBookItemHolder getOuterHolder() {
            return MainTripBookItemHolder.this;
        }
    }

    /**
     * 构造行程参数
     */
    private ArrayList<Map<String, String>> buildTripParams(MainTripOrderBean bean){
        // Returns a one-element list whose map holds the order's reference id under id and its
        // type code under tripNodeType, which is what RouteDetailActivity.startWithTitle receives.
        ArrayList<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getRefId());
        map.put("tripNodeType", bean.getType());
        list.add(map);
        return list;
    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id to the screen for air, car, hotel or other; the car and other
        // screens get null for their extra arguments, and ids not listed do nothing.
        switch (view.getId()){
            case R.id.main_view_trip_air:
                AirplaneBookActivity.launch(getContext());
                break;
            case R.id.main_view_trip_car:
                CarRentalActivity.start(getContext(), null, null);
                break;
            case R.id.main_view_trip_hotel:
                HotelBookActivity.start(getContext());
                break;
            case R.id.main_view_trip_other:
                SupplementActivity.start(getContext(), null);
                break;
        }
    }


        /**
         * Filled by the static initializer when the class loads, so it is set before any order row
         * can be clicked.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        static {
            initJoinPoint();
        }
        private static void initJoinPoint() {
            Factory factory;
            // Describes OrderItemClickListener.onClick, taking one View named view and returning
            // void, as a method-execution static part.
            clickJoinPoint = (factory = new Factory("MainTripBookItemHolder.java", OrderItemClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "com.sylarel.enplus.ui.main.holder.home.MainTripBookItemHolder$OrderItemClickListener",
                    "android.view.View", "view", "", "void"), 139);
        }
        static final void handleClick(OrderItemClickListener listener, View view, JoinPoint point) {
            String abstractType ;
            String type = listener.order.getType();

            // Type codes 000, 001 and 003 each pick a title string for the route detail screen;
            // any other code gets an empty title.
            if (type.equals("000")){
                abstractType="机票详情";
            }else if (type.equals("001")){
                abstractType="酒店详情";
            }else if (type.equals("003")){
                abstractType="用车详情";
            }else {
                abstractType="";
            }
            // The tenant id is set on the top activity before either screen is started.
            ActivityStack.getInstance().getTopActivity().setNextTenantId(listener.order.getTenantId());

            // Orders with a null or empty trip id open the car order detail by reference id; the
            // rest open the route detail with a one-order parameter list and the chosen title.
            if (listener.order.getTripId() == null || listener.order.getTripId().equals("")){
                CarOrderDetailActivity.start(listener.getOuterHolder().getContext(), listener.order.getRefId(), "");
            }else {
                RouteDetailActivity.startWithTitle(listener.getOuterHolder().getContext(), listener.getOuterHolder().buildTripParams(listener.order), abstractType);
            }
        }
}
