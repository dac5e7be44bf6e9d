/*
 * Launches external map apps to show a point or a route, and lists which of a fixed set of map
 * apps are installed. One lazily created instance carries the methods. openBaiduMap, openGaoDeMap
 * and getThirdMapName check installation through isAvilible, which scans the PackageManager's
 * installed list, while the other launch methods fire their intents without a check. Two static
 * helpers convert a latitude/longitude pair between coordinate systems and return it as a
 * "lat,lon" string.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sylarel.enplus.tools.ToastUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 第三方地图类型包名等常量
 */
public class ThirdMapPackageBean {

    /**
     * Package names that isAvilible and getLaunchIntentForPackage use to find each map app.
     */
    public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";//百度地图的包名
    public static final String AMAP_PACKAGENAME = "com.autonavi.minimap";//高德地图的包名
    public static final String TENCENT_PACKAGENAME = "com.tencent.map";//腾讯地图的包名
    public static final String SOGOU_PACKAGEMAME = "com.sogou.map.android.maps";//搜狗地图的包名
    public static final String GOOGLE_PACKAGEMANE = "com.google.android.apps.maps";//谷歌地图的包名

    public static final String BAIDUMAP_URI = "baidumap://map/direction?";//百度地图的uri
    public static final String AMAP_URI = "URL: //uri.amap.com/navigation?";//高德地图的uri
    public static final String TENCENT_URI = "http://apis.map.qq.com/uri/v1/routeplan?";//腾讯地图的uri
    public static final String BAIDUWALKMAP_URI = "intent://map/walknavi?";//百度步行地图uri

    /**
     * Created on the first getInstance call; the class holds no other state, so all callers share
     * an instance with nothing to reset.
     */
    private static ThirdMapPackageBean thridMapBean; //单例

    private ThirdMapPackageBean() {
    }

    public static ThirdMapPackageBean getInstance() {
        if (thridMapBean == null)
            thridMapBean = new ThirdMapPackageBean();
        return thridMapBean;
    }

    /**
     * 判断包名是否存在
     */
    public boolean isInstallByread(String packageName) {
        // Only tests whether the app's data directory path exists on disk, which is a different
        // test from isAvilible, which asks PackageManager.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 打开百度地图
     *
     * @param ctx                上下文
     * @param company            标注标题
     * @param companyDescription 标注内容
     * @param lat                纬度
     * @param lon                经度
     */
    public void openBaiduMap(Activity ctx, String company,
                             String companyDescription, String lat, String lon) {
        try {
            if (isAvilible(ctx, BAIDUMAP_PACKAGENAME)) {
                // Intent.getIntent parses the whole string into an Intent; if that throws
                // URISyntaxException, the catch below only prints it, so nothing opens and no
                // toast is shown.
                ctx.startActivity(Intent.getIntent("intent://map/marker?"
                        + "coord_type=gcj02" + "&location=" + lat + "," + lon
                        + "&title=" + company + "&content=" + companyDescription
                        + "&src=yourCompanyName|yourAppName" + "#Intent;"
                        + "scheme=bdapp;package=com.baidu.BaiduMap;end"));
            } else{
                // Shown when PackageManager does not report the map app as installed.
                ToastUtils.show("请先安装地图应用");
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动百度地图导航(Native)
     */
    public void startUriBaiduMap(Activity activity, String startName,
                                 String startLatlng, String endName, String endLatlng,String endCity) {
        // No install check is made here. If no app handles the URI, startActivity throws
        // ActivityNotFoundException, so callers need to check availability first.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse(BAIDUMAP_URI + "origin=" + startName
                        + "&destination=" + startLatlng
                        + "&mode=walking" // 导航路线方式
                ));
        activity.startActivity(intent); // 启动调用
    }


    /**
     * 启动百度地图步行导航(Native)，起点为空
     */
    public void startUriBaiduMap(Activity activity,
                                 String startAdress,
                                 String endLatlng,
                                 String endAdress) {
        // The origin is left empty and the destination is sent as a name and a latlng joined in
        // one parameter, with walking mode.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse(BAIDUMAP_URI + "origin="
                        + "&destination=" + "name:" + endAdress + "|latlng:" + endLatlng
                        + "&mode=walking" // 导航路线方式
                ));
        activity.startActivity(intent); // 启动调用
    }

    /**
     * 启动高德地图(Native)
     */
    public void startUriGaoDeMap(Activity activity, String startAddress, String endLat, String endLng, String endAddress) {
        // Start latitude, longitude and name are sent empty, leaving the start point to the map
        // app; only the destination comes from the arguments. Like the other URI launchers, this
        // has no install check.
        Intent intent = new Intent();
        intent.setData(Uri.parse(
                "androidamap://route?"+
                        "sourceApplication=en+"+
                        "&slat="+""+
                        "&slon="+""+
                        "&sname="+""+//起点实时位置，此处传空
                        "&dlat="+endLat+
                        "&dlon="+endLng+
                        "&dname="+endAddress+
                        "&dev=0"+
                        "&m=0"+
                        "&t=0"+
                        "&showType=1"
        ));
        activity.startActivity(intent);
    }

    /**
     * 启动搜狗地图
     */
    public void startSogouMap(Context context) {
        // getLaunchIntentForPackage returns null when the package is not installed, and
        // startActivity then fails on the null intent, so call this only for an app that
        // getThirdMapName reported.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SOGOU_PACKAGEMAME);
        context.startActivity(intent);
    }


    /**
     * 启动谷歌地图
     */
    public void startGoogleMap(Context context) {
        // Has the same precondition as startSogouMap: the package must be installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(GOOGLE_PACKAGEMANE);
        context.startActivity(intent);
    }

    /**
     * 启动腾讯地图(URI)
     */
    public void startTencentUriMap(Activity ctx, String tencent_startLocal, String tencent_startLat, String tencent_startLon,
                                   String tencent_endLat, String tencent_endLon) {
        try {
            // The start fields are sent empty here too; a URISyntaxException is caught and
            // printed, and nothing is opened.
            ctx.startActivity(Intent.getIntent(
                    TENCENT_URI + "type=walk&from=" + ""
                            + "&fromcoord=" + ""
                            + "&to=" + tencent_endLon
                            + "&tocoord=" + tencent_endLat
                            + "&policy=1&referer=myapp"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开高德地图
     *
     * @param ctx    上下文
     * @param name   标注名称
     * @param amapX  纬度
     * @param amapY  经度
     */
    public void openGaoDeMap(Activity ctx, String name, String amapX,
                             String amapY) {
        try {
            // Shows a single named point rather than a route. The install check comes first, so a
            // missing app produces a toast instead of a failed launch.
            if (isAvilible(ctx, AMAP_PACKAGENAME)) {
                ctx.startActivity(Intent
                        .getIntent("androidamap://"
                                + "viewMap?sourceApplication=全球旅拍"
                                + "&poiname=" + name + "&lat=" + amapX + "&lon="
                                + amapY + "&dev=0"));
            } else {
                ToastUtils.show("请先安装地图应用");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断第三方应用是否已安装
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从packageInfos中将包名逐一取出，压入packageNames中
        if (packageInfos != null) {
            // Builds the full list of names before testing membership, so each call walks every
            // installed package. getThirdMapName repeats this for each of its five apps. A null
            // package list leaves packageNames empty, and the result is false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);

    }

    /**
     * 获取手机已安装的地图名称
     */
    public List<String> getThirdMapName(Context context) {
        // Labels are added in a fixed order and only for installed apps, so the list is empty when
        // none is found. The entries are display names, not package names.
        List<String> mMapNames = new ArrayList<>();

        if (isAvilible(context, ThirdMapPackageBean.BAIDUMAP_PACKAGENAME)) {
            mMapNames.add("百度地图");
        }
        if (isAvilible(context, ThirdMapPackageBean.AMAP_PACKAGENAME)) {
            mMapNames.add("高德地图");
        }
        if (isAvilible(context, ThirdMapPackageBean.TENCENT_PACKAGENAME)) {
            mMapNames.add("腾讯地图");
        }
        if (isAvilible(context, ThirdMapPackageBean.SOGOU_PACKAGEMAME)) {
            mMapNames.add("搜狗地图");
        }
        if (isAvilible(context, ThirdMapPackageBean.GOOGLE_PACKAGEMANE)) {
            mMapNames.add("谷歌地图");
        }
        return mMapNames;
    }

    /**
     * 坐标转换为百度坐标，返回"纬度,经度"
     *
     * @param hx_lat 纬度
     * @param hx_lon 经度
     */
    public static String map_hx2bd(double hx_lat, double hx_lon) {
        double bd_lat;
        double bd_lon;
        // Treats longitude as x and latitude as y, turns the point into radius z and angle theta
        // with small sine and cosine adjustments, then shifts both axes. Example: lat 0 and lon 0
        // give z 0 and theta 0.000003, so the result is "0.006,0.0065".
        double x = hx_lon;
        double y = hx_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        bd_lon = z * Math.cos(theta) + 0.0065;
        bd_lat = z * Math.sin(theta) + 0.006;
        // Prints both results to standard output on every call.
        System.out.println("bd_lat:" + bd_lat);
        System.out.println("bd_lon:" + bd_lon);
        return bd_lat + "," + bd_lon;
    }

    /**
     * 将百度坐标转换回原坐标，返回"纬度,经度"
     *
     * @param bd_lat 纬度
     * @param bd_lng 经度
     */
    public static String map_bd2hx(double bd_lat, double bd_lng) {
        // Runs the steps of map_hx2bd in reverse: it removes the axis shifts first, then subtracts
        // the same small adjustments from radius and angle. Feeding in the example output 0.006
        // and 0.0065 gives x 0 and y 0, so z is 0 and both coordinates come out as zero.
        double x = bd_lng - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);
        bd_lng = z * Math.cos(theta);
        bd_lat = z * Math.sin(theta);

        return bd_lat + "," + bd_lng;
    }


}
