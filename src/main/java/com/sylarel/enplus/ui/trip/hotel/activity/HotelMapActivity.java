/*
 * Shows one hotel, passed in by start as a parcelable extra, on an AMap map with a custom marker
 * and info window, and lets the user open the location in another installed map app. onCreate
 * reads the hotel and keeps the saved state. initView fills the name, address and title, hides the
 * bottom bar when the hotel asks for that, sets up the map and loads the available map app names
 * from ThirdMapPackageBean. Each onResume redraws the marker, and the location icon opens a bottom
 * dialog of those apps whose item click picks the matching launcher.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;
import com.sylarel.enplus.ui.trip.hotel.bean.ThirdMapPackageBean;

import java.util.List;

public class HotelMapActivity extends BaseActivity implements AMap.InfoWindowAdapter {

    /**
     * Key shared by start and readHotelFromIntent; both must use it for the hotel to arrive.
     */
    private static final String EXTRA_HOTEL_BEEN = "extra_hotel_been";
    @BindView(R.id.search_hotel_map_view)
    MapView mMapView;
    @BindView(R.id.hotel_map_name)
    TextView hotelName;
    @BindView(R.id.hotel_map_address_detail)
    TextView hotelAddress;
    @BindView(R.id.hotel_map_location)
    ImageView locatIcon;
    @BindView(R.id.map_bottom)
    ViewGroup map_bottom;
    private AMap aMap;
    /**
     * Kept from onCreate so initView can hand it to mMapView.onCreate, which the map view needs to
     * restore its own state.
     */
    private Bundle savedState;
    private LayoutInflater inflater;
    /**
     * Shared by createMarkerBitmap and getInfoWindow: it is inflated once, from whichever layout
     * the first caller asks for, and after that both callers only rewrite its text.
     */
    private View overlayView = null;

    private HotelBean hotel;

    private ThirdMapPackageBean thirdMapPackage;

    /**
     * Labels of the available map apps; the dialog adapter shows them in this order and the item
     * click indexes the same list, so a row position maps directly to a name.
     */
    private List<String> thirdMapNames;

    private Dialog thirdMapDialog;

    public static void start(Context context, HotelBean hotelBean) {
        Intent intent = new Intent(context, HotelMapActivity.class);
        intent.putExtra(EXTRA_HOTEL_BEEN, hotelBean);
        context.startActivity(intent);
    }

    private void readHotelFromIntent() {
        hotel = getIntent().getParcelableExtra(EXTRA_HOTEL_BEEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Read before the layout is set so hotel is already available to initView, which uses it
        // without a null check.
        readHotelFromIntent();
        setContentViewId(R.layout.activity_hotel_map);
    }

    @Override
    public void initView() {
        hotelName.setText(hotel.getName());
        hotelAddress.setText(hotel.getAddress());
        // An empty or null title from the hotel falls back to the fixed default title.
        if(!TextUtils.isEmpty(hotel.getTitle())){
            titlebar.setMainTitle(hotel.getTitle());
        }else{
            titlebar.setMainTitle("酒店地址");
        }

        if(hotel.isHideBottom()){
            map_bottom.setVisibility(View.GONE);
        }else{
            map_bottom.setVisibility(View.VISIBLE);
        }
        mMapView.onCreate(savedState);
        inflater = getLayoutInflater();
        // The map is fetched and configured only once; zoom level 15 and hidden zoom buttons apply
        // from the first draw.
        if(aMap == null){
            aMap = mMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        thirdMapPackage = ThirdMapPackageBean.getInstance();
        thirdMapNames = thirdMapPackage.getThirdMapName(this);

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Runs on every onResume, so each resume replaces the marker at the same point and recenters
     * the camera.
     */
    private void showHotelOnMap(HotelBean hotel) {
        // The hotel's getBaiduLat and getBaiduLon values are used as they are, with no coordinate
        // conversion for this map.
        LatLng latLng = new LatLng(hotel.getBaiduLat(), hotel.getBaiduLon());
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // The marker carries empty title and snippet; the window actually shown comes from
        // getInfoWindow through the adapter set below.
        options.title("").snippet("");
        options.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(this.hotel)));
        Marker marker = aMap.addMarker(options);
        // The adapter must be set before showInfoWindow so that the window is built by
        // getInfoWindow.
        aMap.setInfoWindowAdapter(this);
        marker.showInfoWindow();
    }

    private Bitmap createMarkerBitmap(HotelBean hotel) {
        if(overlayView == null){
            overlayView = inflater.inflate(R.layout.item_search_hotel_location, null);
        }
        TextView nameTv = overlayView.findViewById(R.id.hotel_overlay_name_tv);
        nameTv.setText(hotel.getName());
        // The view is rendered into a bitmap that becomes the marker icon, so later edits to
        // overlayView do not change an icon already made.
        return KeyboardUtil.viewToBitmap(overlayView, 38);
    }

    private void showThirdMapDialog(){
        // A new dialog is built on every call and replaces thirdMapDialog, so the cancel button
        // dismisses the one just shown.
        thirdMapDialog = new Dialog(this, R.style.BaseDialog);
        View v = getLayoutInflater().inflate(R.layout.dialog_hotel_third_map, null);
        TextView cancel = v.findViewById(R.id.hotel_third_map_cancel_txt);

        ListView listView = v.findViewById(R.id.hotel_third_map_listview);

        ThirdMapAdapter adapter = new ThirdMapAdapter();

        listView.setAdapter(adapter);

        Window window = thirdMapDialog.getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the bottom edge; together with the content layout params below it spans the
        // full screen width.
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        thirdMapDialog.getWindow().setAttributes(params);
        thirdMapDialog.setContentView(v, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        thirdMapDialog.setCanceledOnTouchOutside(true);
        thirdMapDialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // position indexes the same list the adapter draws, so the tapped row's label
                // selects the launcher; a label matching none of the branches below does nothing.
                if(thirdMapNames != null && thirdMapNames.size() > 0){
                    String mapName = thirdMapNames.get(position);

                    // A single "lat,lon" string for the launcher that takes one coordinate
                    // argument; the others receive the parts separately, a converted pair, or only
                    // the context.
                    String lat_lon = hotel.getBaiduLat() + "," + hotel.getBaiduLon();
                    if("高德地图".equals(mapName)){
                        thirdMapPackage.startUriGaoDeMap(HotelMapActivity.this, "", hotel.getBaiduLat() + "", hotel.getBaiduLon() + "", hotel.getAddress());
                    }else if("百度地图".equals(mapName)){
                        thirdMapPackage.startUriBaiduMap(HotelMapActivity.this, "", lat_lon, hotel.getAddress());
                    }else if("腾讯地图".equals(mapName)){
                        // Coordinates are passed through map_bd2hx before this launcher receives
                        // them.
                        String tencent_lat_lon = ThirdMapPackageBean.map_bd2hx(hotel.getBaiduLat(), hotel.getBaiduLon());
                        thirdMapPackage.startTencentUriMap(HotelMapActivity.this, "", "", hotel.getName(), tencent_lat_lon, hotel.getAddress());
                    }else if("搜狗地图".equals(mapName)){
                        thirdMapPackage.startSogouMap(HotelMapActivity.this);
                    }else if("谷歌地图".equals(mapName)){
                        thirdMapPackage.startGoogleMap(HotelMapActivity.this);
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdMapDialog.dismiss();
            }
        });
    }

    @SingleClick
    @OnClick(R.id.hotel_map_location)
    public void onClick(View view){
        // The dialog opens only when at least one map app name was found; otherwise a toast is
        // shown instead.
        if(thirdMapNames != null && thirdMapNames.size() > 0){
            showThirdMapDialog();
        }else{
            showToast("请先安装地图软件");
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if(overlayView == null){
            overlayView = inflater.inflate(R.layout.item_search_hotel_overlay, null);
        }
        if(hotel != null){
            TextView nameTv = overlayView.findViewById(R.id.hotel_overlay_name_tv);
            TextView price = overlayView.findViewById(R.id.hotel_overlay_price_tv);
            nameTv.setText(hotel.getName());
            price.setVisibility(View.GONE);
        }
        return overlayView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMapView != null){
            mMapView.onResume();
        }
        // Drawn after the map view has resumed; the marker and camera reset on every return to the
        // screen.
        showHotelOnMap(hotel);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mMapView != null){
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMapView != null){
            mMapView.onDestroy();
        }
    }

    class ThirdMapAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Equals the list size, or 0 when the list is null.
            return thirdMapNames != null ? (thirdMapNames.size() > 0 ? thirdMapNames.size() : 0) : 0;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated and its holder stored as the tag only when
            // convertView is null; otherwise the stored holder is reused.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.dialog_hotel_third_map_item, null);
                holder.nameView = convertView.findViewById(R.id.dialog_hotel_third_map_item_txt);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(thirdMapNames.get(position));
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder{
            private TextView nameView;
        }
    }
}
