/*
 * Shows one location on a map with a marker whose info window carries an address. start() packs
 * longitude, latitude and address into intent extras; onCreate reads them back and keeps the
 * saved-state bundle. initView hands that bundle to the MapView and fetches the AMap at zoom 15.
 * The first onResume then centres the camera and adds the marker, while onResume, onPause and
 * onDestroy forward each lifecycle step to the MapView.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class MessageMapActivity extends BaseActivity implements AMap.InfoWindowAdapter {

    /**
     * Holds savedInstanceState from onCreate so that initView, which runs later, can pass it to
     * MapView.onCreate.
     */
    private Bundle bundle;

    private double mLon;
    private double mLat;
    private String mAddress;

    private AMap aMap;

    /**
     * Set by the first onResume so that initMap never runs again on later resumes.
     */
    private boolean mMapInited = false;

    /**
     * Inflated on the first getInfoWindow call and reused afterwards; only its text changes per
     * call.
     */
    private View infoWindow = null;
    private LayoutInflater inflater;

    @BindView(R.id.location_message_map_view)
    MapView mMapView;


    public static void start(Context from, double lon, double lat, String address) {
        Intent intent = new Intent(from, MessageMapActivity.class);
        // These keys must match the ones parseIntent reads, or the map falls back to the 0
        // defaults.
        intent.putExtra("extra_lon", lon);
        intent.putExtra("extra_lat", lat);
        intent.putExtra("extra_address", address);
        from.startActivity(intent);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // A missing extra yields 0, so an intent without coordinates centres the map at latitude
        // 0, longitude 0.
        mLon = intent.getDoubleExtra("extra_lon", 0);
        mLat = intent.getDoubleExtra("extra_lat", 0);
        mAddress = intent.getStringExtra("extra_address");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = savedInstanceState;
        parseIntent();
        setContentViewId(R.layout.activity_message_map);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();
        // The MapView needs its onCreate, with the saved state, before getMap and the lifecycle
        // calls forwarded in onResume, onPause and onDestroy.
        mMapView.onCreate(bundle);

        inflater = getLayoutInflater();
        if (aMap == null) {
            aMap = mMapView.getMap();
            // Zoom is set only once here; initMap changes only the centre, so level 15 is kept.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    /**
     * 初始化Map
     */
    private void initMap() {
        LatLng latLng = new LatLng(mLat, mLon);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // Title and snippet stay empty because the adapter set below builds the whole window from
        // mAddress.
        markerOptions.title("").snippet("");
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gcoding)));
        // Runs once, on the first resume, so only one marker is added.
        aMap.setInfoWindowAdapter(this);
        // showInfoWindow opens the window at once, which makes the map call getInfoWindow.
        aMap.addMarker(markerOptions).showInfoWindow();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            infoWindow = inflater.inflate(
                    R.layout.item_search_hotel_overlay, null);
        }
        TextView mTitle = (TextView) infoWindow.findViewById(R.id.hotel_overlay_name_tv);
        TextView mPrice = (TextView) infoWindow.findViewById(R.id.hotel_overlay_price_tv);
        // The text is set on every call, so the reused view always shows the current address.
        mTitle.setText(mAddress);
        mPrice.setVisibility(View.GONE);

        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null is fine here because getInfoWindow already supplies a full view, and the
        // map only asks for contents when that returns null.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
            if (!mMapInited) {
                mMapInited = true;
                initMap();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
