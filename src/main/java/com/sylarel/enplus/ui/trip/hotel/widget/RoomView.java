/*
 * Card view for one hotel room: it shows the room name, lists the room's passengers and offers an
 * add button. Adding is delegated: a tap on the button reports this view to the SelectionListener,
 * and the caller then supplies the passenger through addPassenger. Deletions from the passenger
 * list are forwarded to the same listener, and the add button's visibility is recomputed after
 * every change.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.hotel.SelectionListener;
import com.sylarel.enplus.ui.trip.hotel.adapter.PassengerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomView extends FrameLayout implements PassengerAdapter.OnPassengerDeleteListener {
    @BindView(R.id.room_passenger_room_name_tv)
    TextView roomNameTv;
    @BindView(R.id.room_passenger_add_passenger_iv)
    ImageView addPassengerIv;
    @BindView(R.id.room_passenger_content_lv)
    ScrollListView contentLv;
    private BaseActivity activity;
    private List<PassengerBean> passengers = new ArrayList<>();
    private PassengerAdapter passengerAdapter;
    private String roomName;

    private final int mode = 1;

    private SelectionListener listener;

    /**
     * The context must be a BaseActivity, because it is cast to one. A null passenger starts the
     * room empty.
     */
    public RoomView(@NonNull Context context, @NonNull String roomName, PassengerBean passenger, @NonNull SelectionListener listener) {
        super(context);

        activity = (BaseActivity) context;
        this.roomName = roomName;
        if (passenger != null) {
            passengers.add(passenger);
        }
        this.listener = listener;
        initViews();
        initAdapter();
    }

    private void initViews() {
        // Inflates with attachToRoot set to true, so the layout becomes a child of this
        // FrameLayout and the bound views live inside it.
        ButterKnife.bind(this, LayoutInflater.from(activity).inflate(R.layout.view_room_passenger, this, true));
        roomNameTv.setText(roomName);
    }

    private void initAdapter() {
        passengerAdapter = new PassengerAdapter(activity, passengers);
        passengerAdapter.setOnDeleteListener(this);
        contentLv.setAdapter(passengerAdapter);
        updateAddVisibility();
    }

    @OnClick(R.id.room_passenger_add_passenger_iv)
    public void onViewClicked() {
        listener.onRoomSelected(this);
    }


    public void addPassenger(PassengerBean passenger) {
        passengers.add(passenger);
        passengerAdapter.notifyDataSetChanged();
        updateAddVisibility();
    }

    /**
     * Returns the live list, not a copy, so callers see the room's passengers and can change them.
     */
    public List<PassengerBean> getData() {
        return passengers;
    }

    @Override
    public void onPassengerDelete(PassengerBean passenger) {
        // Hands the deleted passenger to the listener, then recomputes the add button from the
        // current list size.
        listener.onPassengerSelected(passenger);
        updateAddVisibility();
    }

    // A room holding exactly one passenger hides the add button
    private void updateAddVisibility() {
        addPassengerIv.setVisibility(passengers.size() == 1 ? View.GONE : View.VISIBLE);
    }
}
