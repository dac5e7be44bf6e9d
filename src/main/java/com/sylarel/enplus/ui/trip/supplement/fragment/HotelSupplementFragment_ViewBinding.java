/*
 * Binds the hotel supplement fragment's views by resource id and sends taps on four of them to its
 * onClick handler; unbind undoes this. The constructor finds each required view in the inflated
 * layout, casts it to the field's type and stores it on the fragment. It also keeps its own
 * references to the four clickable views so their listeners can be detached later. unbind must
 * follow construction once: it nulls every fragment field and listener, then clears target, so a
 * second call throws.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;

public class HotelSupplementFragment_ViewBinding<T extends HotelSupplementFragment> implements Unbinder {



    /**
     * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Clickable views kept only so unbind can detach their listeners; the fragment fields hold the
     * same view objects.
     */
    private View checkInDateView;
    private View checkOutDateView;
    private View checkInCityView;
    private View addPassengerView;

    @UiThread
    public HotelSupplementFragment_ViewBinding(final T a, View view){
        this.target = a;
        //滑动布局
        a.scrollView = Utils.findRequiredViewAsType(view, R.id.hotel_supplement_scroll,"field \'scrollView\'", SlideScrollView.class);
        //入住日期
        View view1 = Utils.findRequiredView(view, R.id.hotel_supplement_arrival_date_tv,"field \'checkInDateTv\' and method \'onClick\'");
        // The view is found once and cast separately because it serves both as the checkInDateTv
        // field and as a click source; a missing view or a non-TextView makes ButterKnife throw
        // with the quoted description.
        a.checkInDateTv = Utils.castView(view1, R.id.hotel_supplement_arrival_date_tv,"field \'checkInDateTv\'", TextView.class);
        checkInDateView = view1;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being handled, so a double tap reaches onClick once.
        checkInDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views share the fragment's onClick(View), which receives the
                // tapped view so it can tell them apart.
                a.onClick(v);
            }
        });
        //离开日期
        View view2 = Utils.findRequiredView(view, R.id.hotel_supplement_departure_date_tv,"field \'checkOutDateTv\' and method \'onClick\'");
        a.checkOutDateTv = Utils.castView(view2, R.id.hotel_supplement_departure_date_tv,"field \'checkOutDateTv\'", TextView.class);
        checkOutDateView = view2;
        checkOutDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                a.onClick(v);
            }
        });
        //酒店名称
        a.hotelNameEt = Utils.findRequiredViewAsType(view,R.id.hotel_supplement_hotel_name_et,"field 'hotelNameEt'", EditText.class);
        //入住城市
        View view3 = Utils.findRequiredView(view, R.id.hotel_supplement_check_in_city_tv,"field 'checkInCityTv' and method 'onClick'");
        a.checkInCityTv = Utils.castView(view3, R.id.hotel_supplement_check_in_city_tv,"field \'checkInCityTv\'", TextView.class);
        checkInCityView = view3;
        checkInCityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                a.onClick(v);
            }
        });
        //添加出行人
        View view4 = Utils.findRequiredView(view, R.id.hotel_supplement_add_passenger_tv,"field 'addPassengerTv' and method 'onClick'");
        a.addPassengerTv = Utils.castView(view4, R.id.hotel_supplement_add_passenger_tv,"field 'addPassengerTv'",TextView.class);
        addPassengerView = view4;
        addPassengerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                a.onClick(v);
            }
        });
        //出行人列表
        a.passengerLv = Utils.findRequiredViewAsType(view,R.id.hotel_ticket_supplement_passenger_lv,"field 'passengerLv'",ScrollListView.class);
        // Amount and explain fields get no listener, so unbind only needs to null them.
        a.amountEt = Utils.findRequiredViewAsType(view,R.id.hotel_supplement_amount_et,"field \'amountEt\'", EditText.class);
        a.explainEt = Utils.findRequiredViewAsType(view, R.id.hotel_supplement_explain_et,"field \'explainEt\'", MutilEditText.class);
    }

    @CallSuper
    @Override
    public void unbind(){
        // Taken into a local so the null check and every clear below use one reference.
        T a = this.target;
        if(a == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the fragment's view references lets the old view hierarchy be collected once
        // the fragment's view is gone.
        a.scrollView = null;
        a.checkInDateTv = null;
        a.checkOutDateTv = null;
        a.hotelNameEt = null;
        a.checkInCityTv = null;
        a.addPassengerTv = null;
        a.passengerLv = null;
        a.amountEt = null;
        a.explainEt = null;

        // The listener is removed before the reference is dropped, so the view no longer holds an
        // anonymous listener that captures the fragment.
        checkInDateView.setOnClickListener(null);
        checkInDateView = null;

        checkOutDateView.setOnClickListener(null);
        checkOutDateView = null;

        checkInCityView.setOnClickListener(null);
        checkInCityView = null;

        addPassengerView.setOnClickListener(null);
        addPassengerView = null;

        // Cleared last; the next unbind call then fails the check above.
        this.target = null;
    }

}
