/*
 * Connects HotelRebookActivity's annotated fields and click handler to the views of a source
 * layout. The constructor looks up each view by id, casts it to the field's type and stores it in
 * the target. The two buttons also get click listeners that forward to target.onClick. unbind
 * reverses all of this by clearing every field and listener, and it may run only once per binding.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class HotelRebookActivity_ViewBinding<T extends HotelRebookActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept apart from the target's fields so that unbind can still detach the listeners after it
	 * has cleared those fields.
	 */
	private View reSelectBtnView;

	private View reBookBtnView;

	@UiThread
	public HotelRebookActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing from the layout or the view has
		// another type; the quoted string names the field in that error.
		target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_room_name_tv, "field 'roomNameTv'", TextView.class);
		target.arrivalDateTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_arrival_date_tv, "field 'arrivalDateTv'", TextView.class);
		target.arrivalWeekTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_arrival_week_tv, "field 'arrivalWeekTv'", TextView.class);
		target.departureDateTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_departure_date_tv, "field 'departureDateTv'", TextView.class);
		target.departureWeekTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_departure_week_tv, "field 'departureWeekTv'", TextView.class);
		target.roomNumTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_room_num_tv, "field 'roomNumTv'", TextView.class);
		target.totalDaysTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_total_days_tv, "field 'totalDaysTv'", TextView.class);
		target.roomPassengerLv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_room_passenger_lv, "field 'roomPassengerLv'", ScrollListView.class);
		target.lastArriveTimeTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_last_arrive_time_tv, "field 'lastArriveTimeTv'", TextView.class);
		target.lastArriveTimeLayout = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_last_arrive_time_layout, "field 'lastArriveTimeLayout'", LinearLayout.class);
		target.priceTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_price_tv, "field 'priceTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_reselect, "field 'reSelectBtn' and method 'onClick'");
		target.reSelectBtn = Utils.castView(view, R.id.btn_reselect, "field 'reSelectBtn'", Button.class);
		reSelectBtnView = view;
		// DebouncingOnClickListener drops repeat clicks that arrive in quick succession before it
		// forwards one to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_rebook, "field 'reBookBtn' and method 'onClick'");
		target.reBookBtn = Utils.castView(view, R.id.btn_rebook, "field 'reBookBtn'", Button.class);
		reBookBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws, so callers must unbind exactly
		// once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.roomNameTv = null;
		target.arrivalDateTv = null;
		target.arrivalWeekTv = null;
		target.departureDateTv = null;
		target.departureWeekTv = null;
		target.roomNumTv = null;
		target.totalDaysTv = null;
		target.roomPassengerLv = null;
		target.lastArriveTimeTv = null;
		target.lastArriveTimeLayout = null;
		target.priceTv = null;
		target.reSelectBtn = null;
		target.reBookBtn = null;

		// The listeners are removed so these views no longer hold a reference back to the
		// activity.
		reSelectBtnView.setOnClickListener(null);
		reSelectBtnView = null;
		reBookBtnView.setOnClickListener(null);
		reBookBtnView = null;

		this.target = null;
	}
}
