/*
 * Shows the hotels of a search as a scrolling list, with the stay dates and the landmark in the
 * header. newInstance packs the two dates into the arguments, onCreate reads them back,
 * onCreateView finds the views, and initView formats the dates and ties an adapter to the shared
 * hotels list. The presenter pushes results through showHotels, replaceHotels and appendHotels,
 * which change that list in place and notify the adapter. Clicks and paging go back to the
 * presenter, and they do nothing until setPresenter has been called.
 */
package com.sylarel.enplus.ui.trip.hotel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.trip.hotel.adapter.HotelAdapter;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;
import com.sylarel.enplus.ui.trip.hotel.presenter.HotelListPresenter;
import com.sylarel.enplus.ui.trip.hotel.presenter.HotelListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * List page of the hotel search: the hotels found, paged as the user scrolls, with the stay
 * dates and the landmark in the header.
 */
public class HotelListFragment extends BaseFragment implements HotelListView, View.OnClickListener,
        HotelAdapter.OnHotelClickListener {

    private TextView landmarkTv;
    private TextView checkInTv;
    private TextView leaveDateTv;
    private TextView emptyTv;
    private RecyclerView hotelRv;

    /**
     * Read from the arguments in onCreate and used only to format the header in initView.
     */
    private Date arrivalDate;
    private Date departureDate;
    /**
     * The one list the adapter renders; it is never reassigned, so clearing or adding here
     * followed by a notify call is how rows change.
     */
    private final List<HotelBean> hotels = new ArrayList<>();
    private HotelAdapter adapter;
    private HotelListPresenter presenter;
    /** True when distances are measured from the user's own position, false from a landmark. */
    private boolean distanceFromUser;

    /**
     * The dates travel in the arguments Bundle rather than in fields, so a fragment the system
     * recreates gets them back.
     */
    public static HotelListFragment newInstance(Date arrivalDate, Date departureDate) {
        Bundle args = new Bundle();
        args.putSerializable("extra_arrival_date", arrivalDate);
        args.putSerializable("extra_departure_date", departureDate);
        HotelListFragment fragment = new HotelListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        arrivalDate = (Date) args.getSerializable("extra_arrival_date");
        departureDate = (Date) args.getSerializable("extra_departure_date");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_list, container, false);
        ImageView backIv = view.findViewById(R.id.hotel_list_back_iv);
        ImageView switchIv = view.findViewById(R.id.hotel_list_switch_iv);
        landmarkTv = view.findViewById(R.id.hotel_list_landmark_tv);
        checkInTv = view.findViewById(R.id.hotel_list_check_in_tv);
        leaveDateTv = view.findViewById(R.id.hotel_list_leave_date_tv);
        emptyTv = view.findViewById(R.id.hotel_list_empty_tv);
        hotelRv = view.findViewById(R.id.hotel_list_rv);
        backIv.setOnClickListener(this);
        switchIv.setOnClickListener(this);
        landmarkTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void initView() {
        // The pattern keeps only month and day; the prefix 住 marks check-in and 离 departure.
        checkInTv.setText("住" + DateUtils.formatDate(arrivalDate, "MM-dd"));
        leaveDateTv.setText("离" + DateUtils.formatDate(departureDate, "MM-dd"));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        hotelRv.setLayoutManager(layoutManager);
        // The adapter gets the same list instance as the fragment, not a copy.
        adapter = new HotelAdapter(getContext(), hotels, this);
        // Applies a value set through setDistanceFromUser before the adapter existed.
        adapter.setDistanceFromUser(distanceFromUser);
        hotelRv.setAdapter(adapter);
        hotelRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once the last row comes into view while scrolling down.
                if (dy > 0 && presenter != null
                        && layoutManager.findLastVisibleItemPosition() >= hotels.size() - 1) {
                    // Every scroll event that meets the check calls again, so loadMore can be
                    // called several times before a page arrives.
                    presenter.loadMore();
                }
            }
        });
    }

    public void setPresenter(HotelListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Works before or after the view exists: before, the value is only stored and initView passes
     * it on; after, the adapter rebinds every row.
     */
    public void setDistanceFromUser(boolean distanceFromUser) {
        this.distanceFromUser = distanceFromUser;
        if (adapter != null) {
            adapter.setDistanceFromUser(distanceFromUser);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // All three clicks, back included, are ignored while no presenter is set.
        if (presenter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.hotel_list_back_iv:
                getActivity().finish();
                break;
            case R.id.hotel_list_landmark_tv:
                presenter.onLandmarkClick();
                break;
            case R.id.hotel_list_switch_iv:
                // The icon always asks for the map, since this page is the list.
                presenter.switchShowType(HotelListPresenter.SHOW_MAP);
                break;
        }
    }

    @Override
    public void onHotelClick(HotelBean hotel) {
        if (presenter != null) {
            presenter.onHotelClick(hotel);
        }
    }

    @Override
    public void showHotels(List<HotelBean> hotelBeans, String landMarkName) {
        // A first result is handled exactly like a new search.
        replaceHotels(hotelBeans, landMarkName);
    }

    @Override
    public void replaceHotels(List<HotelBean> hotelBeans, String landMarkName) {
        landmarkTv.setText(landMarkName);
        hotels.clear();
        if (hotelBeans != null) {
            hotels.addAll(hotelBeans);
        }
        adapter.notifyDataSetChanged();
        // A new result starts at its first row rather than where the old list was scrolled to.
        hotelRv.scrollToPosition(0);
        // The empty text shows when the result was null or had no hotels.
        emptyTv.setVisibility(hotels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void appendHotels(List<HotelBean> hotelBeans, String landMarkName) {
        landmarkTv.setText(landMarkName);
        // The landmark label still updates, but an empty page leaves the list and the empty text
        // as they were.
        if (hotelBeans == null || hotelBeans.isEmpty()) {
            return;
        }
        // With 20 hotels shown and a page of 10, rows 20 to 29 are inserted and only those get
        // bound.
        int start = hotels.size();
        hotels.addAll(hotelBeans);
        adapter.notifyItemRangeInserted(start, hotelBeans.size());
        emptyTv.setVisibility(View.GONE);
    }
}
