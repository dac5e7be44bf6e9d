/*
 * Draws one seal's recorded track on an AMap map. loadPath fetches the path for the id from the
 * launching intent. It places an image marker at each point in list order, joins the points with a
 * polyline and fits the camera to their bounds. When the response has a positive range, it also
 * draws a circle of that radius around the response's own coordinates. Each marker's title holds
 * its index into pathList, which onMarkerClick uses to open that point's images in a full-screen
 * preview. The MapView is created in initMap from the state kept in onCreate, and it receives the
 * activity's lifecycle calls, as the AMap MapView requires.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.magic_key.bean.PathAddBean;
import com.sylarel.enplus.ui.magic_key.bean.PathBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 魔法钥匙 - 印章 - 印章轨迹
 */
public class PathMapActivity extends BaseActivity implements AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener{

    @BindView(R.id.imm_car_map_view)
    MapView mMapView;

    /**
     * Kept from onCreate so that initMap, which runs later from initView, can pass it to
     * MapView.onCreate.
     */
    private Bundle savedState;

    /**
     * 印章id
     */
    private String pathId;

    private String startTime;
    private String endTime;


    /**
     * Obtained once from mMapView in initMap; handleBean draws the markers, polylines and circle
     * on it.
     */
    private AMap aMap;

    /**
     * Set by handleBean. Marker indexes in addMarker and onMarkerClick refer to positions in this
     * list, so it must not be reordered after the markers are placed.
     */
    private List<PathAddBean> pathList;

    private LayoutInflater inflater;

    /**
     * Filled as marker images finish loading, so its order follows load completion, not path
     * order.
     */
    private List<Marker> markers;

    /**
     * The extras "id", "getTime" and "returnTime" are read back under the same keys by
     * readIntentExtras.
     */
    public static void start(Context context, String sealId, String getTime, String returnTime){
        Intent intent = new Intent(context, PathMapActivity.class);
        intent.putExtra("id", sealId);
        intent.putExtra("getTime", getTime);
        intent.putExtra("returnTime", returnTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setContentViewId(R.layout.activity_path_map);
    }

    @Override
    public void initView() {
        // The order matters. pathId is needed by loadPath. The inflater and markers are used by
        // addMarker. initMap must create aMap before handleBean draws on it.
        readIntentExtras();
        titlebar.setMainTitle("章桶轨迹");
        inflater = LayoutInflater.from(this);
        markers = new ArrayList<>();
        initMap();
        loadPath();
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        pathId = intent.getStringExtra("id");
        startTime = intent.getStringExtra("getTime");
        endTime = intent.getStringExtra("returnTime");
    }

    private void loadPath(){
        loadDialog.show();
        ApiManager.getPushService().getSealPath(pathId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<PathBean>() {
                    @Override
                    public void onSuccess(PathBean bean) {
                        handleBean(bean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        dataErrorView.setRetryWarn(code);

                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataErrorView.setRetryWarn(code);

                    }

                    public void handleBean(PathBean bean){
                        // With no points, the no-data view is shown and the method returns before
                        // the range circle is drawn, even when a range is present.
                        if ((bean == null)
                                || (bean.getAttatchList() == null)
                                || (bean.getAttatchList().size() <= 0)) {
                            dataErrorView.setNodata();
                            return;
                        }
                        pathList = bean.getAttatchList();
                        if (pathList != null && !pathList.isEmpty()) {
                            List<LatLng> pointS = new ArrayList<>();
                            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                            // The counter starts at -1 and is incremented first, so the first
                            // point gets index 0 and each number matches the point's position in
                            // pathList.
                            int number = -1;
                            for (PathAddBean data : pathList) {
                                number++;
                                LatLng latLng = new LatLng(data.getLat(), data.getLon());
                                addMarker(latLng, data.getUrl(), number);
                                pointS.add(latLng);
                                boundsBuilder.include(latLng);

                                // Each pass adds a polyline through all points gathered so far.
                                // With three points, lines of one, two and three points are
                                // layered, and the last one covers the whole track.
                                aMap.addPolyline(new PolylineOptions().
                                        addAll(pointS).width(10).color(ResourceUtils.getColor(PathMapActivity.this, R.color.C37)));
                            }

                            // The camera fits all points with 50 pixels of margin on each side.
                            int padding = 50;
                            LatLngBounds bounds = boundsBuilder.build();
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));

                            dataErrorView.hide();

                        }
                        if (bean != null) {
                            // The circle is centred on the response's own lat/lon, not on a track
                            // point. Its radius, in metres, is the seal range, and fill and stroke
                            // share colour C41.
                            if (bean.getSealRange() > 0) {
                                LatLng latLng = new LatLng(bean.getLat(), bean.getLon());
                                aMap.addCircle(new CircleOptions().center(latLng).
                                        radius(bean.getSealRange()).
                                        fillColor(ResourceUtils.getColor(PathMapActivity.this, R.color.C41)).
                                        strokeColor(ResourceUtils.getColor(PathMapActivity.this, R.color.C41)).strokeWidth(15));
                            }
                        }
                    }
                }));
    }

    private List<LatLng> defaultPoints(){
        List<LatLng> pointS = new ArrayList<>();

        pointS.add(new LatLng(28.211124, 112.968854));
        pointS.add(new LatLng(28.212843, 112.946864));
        pointS.add(new LatLng(28.212843, 112.946864));
        pointS.add(new LatLng(28.241233, 112.937162));

        return pointS;
    }


    private void initMap(){
        // MapView.onCreate must run before getMap so the map exists and restores any saved state.
        mMapView.onCreate(savedState);// 创建地图
        // The guard keeps the listeners and UI settings from being applied twice if initMap runs
        // again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);// 不显示地图缩放按钮；
            aMap.setOnCameraChangeListener(this);// 视角变化监听器
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 不显示定位按钮；
            aMap.setOnMarkerClickListener(this);
        }
    }


    /**
     * 初始化定位
     */
    private void enableMyLocation(){

        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点
        myLocationStyle.interval(2000);// 定位间隔，单位为毫秒
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.a08_02_zjdd));// 设置定位蓝点的图标
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 不显示定位按钮；
        aMap.setMyLocationEnabled(true);// 启动显示定位蓝点

    }

    /**
     * number is the point's index in pathList. It is used both to count that point's extra images
     * and as the marker title.
     */
    private void addMarker(LatLng latlng, final String title, int number) {

        int num;
        if (pathList.get(number).getUrls() != null) {
            num = pathList.get(number).getUrls().size();
        } else {
            num = 0;
        }

        // Each marker inflates its own view because the marker icon is a bitmap snapshot of that
        // view. A shared view would give every marker the last image loaded.
        View markerView = inflater.inflate(R.layout.path_map_item_mark_layout, null);
        final ImageView icon = (ImageView) markerView.findViewById(R.id.path_map_item_first_icon);
        TextView tvNum = (TextView) markerView.findViewById(R.id.tv_num);
        RequestBuilder<Bitmap> request;
        SimpleTarget<Bitmap> target;
        // 图片加载完成后才生成标记
        if (title.startsWith("http")) {

            request = Glide.with(this).asBitmap()
                    .load(title);
            // The marker is added when the image arrives, or without the image when the load
            // fails. Markers may also be added out of order.
            target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    icon.setImageBitmap(resource);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latlng);
                    // The title carries the index as text, and onMarkerClick parses it back to
                    // find the point.
                    markerOptions.title(""+number).snippet("");
                    // viewToBitmap freezes the view as it looks at this moment. Changes made to
                    // the view afterwards do not reach this marker's icon.
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(KeyboardUtil.viewToBitmap(markerView)));
                    markers.add(aMap.addMarker(markerOptions));
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failed load passes a null bitmap, so the marker is still added with an
                    // empty image.
                    onResourceReady(null, null);
                }
            };
        } else {
            String imgUrl = UserSession.getUserInfo().getAttachmentImgUrl() + title;
            request = Glide.with(this).asBitmap()
                    .load(imgUrl);
            target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    icon.setImageBitmap(resource);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latlng);
                    markerOptions.title(""+number).snippet("");
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(KeyboardUtil.viewToBitmap(markerView)));
                    markers.add(aMap.addMarker(markerOptions));
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    onResourceReady(null, null);
                }
            };
        }

        // Starts the asynchronous load; the marker is only added inside the target callbacks.
        request.into(target);


        // The count badge appears only for more than one image. Three URLs show "3"; one URL or
        // none leaves the badge hidden.
        if(num>1){
            tvNum.setText(""+num);
            tvNum.setVisibility(View.VISIBLE);
        }

    }

    private Bitmap createMarkerBitmap(String imgUrl, int number) {
        View view = inflater.inflate(R.layout.path_map_item_mark_layout, null);
        ImageView first_icon = (ImageView) view.findViewById(R.id.path_map_item_first_icon);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);

        if (imgUrl.startsWith("http")) {
            ImageLoader.loadImageWithSize(this, imgUrl, 50, 50, first_icon);
        } else {
            String imgUrl1 = UserSession.getUserInfo().getAttachmentImgUrl() + imgUrl;

            Glide.with(this).asBitmap()
                    .load(imgUrl1)
                    .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap resource,
                                                      Transition<? super Bitmap> glideAnimation) {

                          }
                      });
        }

        if(number > 1){
            tv_num.setText(""+number);
            tv_num.setVisibility(View.VISIBLE);
        }
        return KeyboardUtil.viewToBitmap(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mMapView is checked because the binding may not be in place.
        if (mMapView != null) {
            mMapView.onResume();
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards to the map so it can restore its own state through savedState on recreation.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The info window is hidden because the title holds only an index, not text meant for
        // display.
        marker.hideInfoWindow();
        int number = NumberUtils.parseInt(marker.getTitle());
        Intent intent = new Intent();
        intent.setClass(this, PreviewImageUI.class);
        List<String> list = new ArrayList<>();
        if (pathList != null && !pathList.isEmpty()) {
            // A point's image list is preferred, and its single url is the fallback. URLs [a, b]
            // preview both images, while a null or empty list previews only url.
            if (pathList.get(number).getUrls() != null && !pathList.get(number).getUrls().isEmpty()) {
                list.addAll(pathList.get(number).getUrls());
            }
            else {
                list.add(pathList.get(number).getUrl());
            }
            intent.putExtra("data", (Serializable) list);
        }
        // Returning true consumes the click. Returning false, when pathList is empty, leaves
        // AMap's default marker behaviour in place.
        if (list != null && !(list.isEmpty())) {
            // The preview opens at the first image in the list.
            intent.putExtra("selectInt", 0);
            intent.putExtra("look", true);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }
}
