/*
 * Shows hotels as labelled markers on an AMap map, with the check-in and leave dates in a header.
 * A presenter, set through setPresenter, pushes hotel lists in through showHotels, appendHotels or
 * replaceHotels. Each of these updates the running hotelList, clears the map and redraws every
 * marker from that list. Each marker carries its HotelBean, so a tap on it goes back to the
 * presenter with that hotel. The MapView is driven by the fragment's own lifecycle calls, from
 * onCreate through onDestroy.
 */
package com.sylarel.enplus.ui.trip.hotel.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;
import com.sylarel.enplus.ui.trip.hotel.presenter.HotelListPresenter;
import com.sylarel.enplus.ui.trip.hotel.presenter.HotelListView;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class HotelMapListFragment extends BaseFragment implements HotelListView, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {
    @BindView(R.id.hotel_list_back_iv)
    ImageView hotelListBackIv;
    @BindView(R.id.hotel_list_landmark_tv)
    TextView landmarkTv;
    @BindView(R.id.hotel_list_switch_iv)
    ImageView hotelListSwitchIv;
    @BindView(R.id.hotel_list_title_layout)
    LinearLayout hotelListTitleLayout;
    @BindView(R.id.hotel_list_map_view)
    MapView mMapView;
    @BindView(R.id.hotel_list_check_in_tv)
    TextView hotelListCheckInTv;
    @BindView(R.id.hotel_list_leave_date_tv)
    TextView hotelListLeaveDateTv;

    /**
     * Both dates are read from the arguments bundle in onCreate and shown as month-day text in
     * initView.
     */
    private Date arrivalDate;
    private Date departureDate;
    /**
     * Kept from onCreate so that onCreateView can hand it to MapView.onCreate, which must get the
     * saved state before the map is used.
     */
    private Bundle savedState;
    private AMap aMap;
    /**
     * Set in initView and used by createOverlayBitmap, so drawing markers needs initView to have
     * run first.
     */
    private LayoutInflater inflater;
    /**
     * A single view is inflated once and reused for every marker; each call rewrites its two texts
     * before taking the bitmap.
     */
    private View overlayView = null;

    /**
     * Holds every hotel currently on the map: showHotels and appendHotels add to it, replaceHotels
     * swaps its content, and drawMarkers redraws from it.
     */
    private List<HotelBean> hotelList = new LinkedList<>();
    private List<HotelBean> pageHotels;

    /**
     * Null until setPresenter is called; every path that uses it checks for null first, so taps
     * before then do nothing.
     */
    private HotelListPresenter presenter;

    /**
     * Builds the fragment with its arguments; onCreate reads the two dates back by these same
     * keys, so the key strings must match.
     */
    public static HotelMapListFragment newInstance(Date arrivalDate, Date departureDate, String routeId) {
        Bundle args = new Bundle();
        args.putSerializable("extra_arrival_date", arrivalDate);
        args.putSerializable("extra_departure_date", departureDate);
        args.putSerializable("extra_route_id", routeId);
        HotelMapListFragment fragment = new HotelMapListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        Bundle args = getArguments();
        arrivalDate = (Date) args.getSerializable("extra_arrival_date");
        departureDate = (Date) args.getSerializable("extra_departure_date");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_list_map, null);
        ButterKnife.bind(this, view);
        mMapView.onCreate(savedState);
        return view;
    }

    @Override
    public void initView() {
        aMap = mMapView.getMap();
        // Zoom is set only once here; drawMarkers later moves only the centre, so this level holds
        // unless the user changes it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        inflater = getActivity().getLayoutInflater();
        // Dates appear as month-day after a one-character prefix, e.g. an arrival on the 3rd of
        // May shows 住05-03.
        hotelListCheckInTv.setText("住" + DateUtils.formatDate(arrivalDate, "MM-dd"));
        hotelListLeaveDateTv.setText("离" + DateUtils.formatDate(departureDate, "MM-dd"));
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Back closes the hosting activity outright; the other two taps go to the presenter, and 1002
     * is passed to switchShowType as it stands.
     */
    @OnClick({R.id.hotel_list_back_iv, R.id.hotel_list_landmark_tv, R.id.hotel_list_switch_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hotel_list_back_iv:
                getActivity().finish();
                break;
            case R.id.hotel_list_landmark_tv:
                if (presenter != null) {
                    presenter.onLandmarkClick();
                }
                break;
            case R.id.hotel_list_switch_iv:
                if (presenter != null) {
                    presenter.switchShowType(1002);
                }
                break;
        }
    }

    @Override
    public void showHotels(List<HotelBean> hotelBeans, String landMarkName) {
        setLandmark(landMarkName);
        // A null or empty page only updates the landmark and leaves the markers already drawn.
        if (hotelBeans == null || hotelBeans.isEmpty()) {
            return;
        }
        pageHotels = hotelBeans;
        // Markers already on the map are cleared first, so each hotel is drawn exactly once.
        hotelList.addAll(pageHotels);
        aMap.clear();
        drawMarkers(hotelList);
    }

    @Override
    public void replaceHotels(List<HotelBean> hotelBeans, String landMarkName) {
        setLandmark(landMarkName);
        // The list is cleared before the check, so a null or empty list leaves an empty map:
        // aMap.clear removes the old markers and drawMarkers returns early.
        hotelList.clear();
        if (hotelBeans != null && !hotelBeans.isEmpty()) {
            hotelList.addAll(hotelBeans);
        }
        aMap.clear();
        drawMarkers(hotelList);
    }

    @Override
    public void appendHotels(List<HotelBean> hotelBeans, String landMarkName) {
        setLandmark(landMarkName);
        if (hotelBeans == null || hotelBeans.isEmpty()) {
            return;
        }
        // Like showHotels, the map is cleared first, so each hotel is drawn exactly once.
        hotelList.addAll(hotelBeans);
        aMap.clear();
        drawMarkers(hotelList);
    }

    private void setLandmark(String landMarkName) {
        landmarkTv.setText(landMarkName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must get the fragment's resume, pause and destroy calls to work; the null
        // checks cover calls made while no view is bound.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    private void drawMarkers(List<HotelBean> hotels) {
        if (hotels == null || hotels.isEmpty()) {
            return;
        }
        try {
            // Centres on the middle entry of the list, e.g. index 2 for 5 hotels or index 0 for 1
            // hotel; any exception here is printed and the markers are still drawn.
            int midIndex = hotels.size() / 2;
            HotelBean bean = hotels.get(midIndex);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(bean.getBaiduLat(), bean.getBaiduLon())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (HotelBean bean : hotels) {
            // Each marker goes at the hotel's getBaiduLat and getBaiduLon values as they stand.
            LatLng latLng = new LatLng(bean.getBaiduLat(), bean.getBaiduLon());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title("").snippet("");
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createOverlayBitmap(bean)));
            Marker marker = aMap.addMarker(markerOptions);
            // The bean is attached so that getInfoWindow can hand the tapped hotel to the
            // presenter.
            marker.setObject(bean);
        }
        // Adapter and click listener are set again on every redraw, after aMap.clear.
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
    }

    private Bitmap createOverlayBitmap(HotelBean hotelBean) {
        if (overlayView == null) {
            overlayView = inflater.inflate(R.layout.item_search_hotel_overlay, null);
        }
        TextView nameTv = overlayView.findViewById(R.id.hotel_overlay_name_tv);
        TextView priceTv = overlayView.findViewById(R.id.hotel_overlay_price_tv);
        nameTv.setText(hotelBean.getName());
        // The price line is the lower price passed through DecimalUtils.formatAsInteger, followed
        // by 起.
        priceTv.setText(DecimalUtils.formatAsInteger(hotelBean.getLowerPrice() + "") + "起");
        Bitmap bitmap = KeyboardUtil.getBitmapFromView(overlayView);
        return bitmap;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The map calls this when a marker's info window is about to be shown, so a marker tap is
        // reported here; returning null supplies no custom view.
        if (presenter != null) {
            presenter.onHotelClick((HotelBean) marker.getObject());
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    public void setPresenter(HotelListPresenter presenter) {
        this.presenter = presenter;
    }
}
