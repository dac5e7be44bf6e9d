/*
 * Runs the checks a car booking goes through before it is dispatched, keeping the request
 * parameters in one shared instance. Callers set the activity, the booking data and the trip info,
 * then call checkOverStandard. Its reply leads to submitRoute when a trip is linked, to
 * queryRelevantRoutes, or to showOverStandardDialog to collect a reason. queryRelevantRoutes then
 * picks a link dialog, a ride-now dialog, checkFlow or submitRoute, and checkFlow ends in
 * createCarOrder. Every step reads the shared fields and drives the activity's loading dialog,
 * toasts, navigation and finish, and every field except the activity can go through a Parcel.
 */
package com.sylarel.enplus.ui.trip.car_rental.holder;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.ImmediatelyCarDetailActivity;
import com.sylarel.enplus.ui.trip.car_rental.bean.AddressBean;
import com.sylarel.enplus.ui.trip.car_rental.widget.ImmediatelyUseCarDialog;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RelevanceRouteActivity;
import com.sylarel.enplus.ui.trip.route.bean.RelationRouteBean;
import com.sylarel.enplus.ui.trip.route.bean.SafetyConvoyBean;
import com.sylarel.enplus.ui.trip.route.customview.OverView;
import com.sylarel.enplus.ui.trip.route.customview.RelevanceRouteDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 订车请求派车前准备类
 * 校验是否超标，是否有行程，保存请求参数
 */

public class CarBookHolder implements Parcelable {

    /**
     * Single shared instance; each booking overwrites its fields through the setters rather than
     * getting a new holder.
     */
    private static  CarBookHolder instance;


    /**
     * Host screen for the loading dialog, toasts, screen starts and finish; it must be set before
     * checkOverStandard because every step dereferences it, and it is not written to the Parcel.
     */
    private BaseActivity activity;
    private String orderJson;           //订车上送的必要参数
    private String routeId;             //关联的行程ID
    /**
     * Parameter maps of the order; once a reason is entered, the first map gets the reason and
     * flag, and the whole list then replaces orderJson.
     */
    private List<Map<String,String>> standardList;
    /**
     * Steers the trip query, the ride-now choice for DIDI_CAR and, in createCarOrder, whether the
     * immediate ride detail opens with the trip info.
     */
    private boolean needRelevance;
    private CarRentalActivity.RentalMode carType;                    //用车类型
    /**
     * Source map for saveWithoutTripNode; buildStandardParams adds the flag and reason to the map
     * parsed from it.
     */
    private String standardJson;         //超标参数模型
    private AddressBean fromAddress;
    private AddressBean toAddress;
    private CityBean city;
    private List<SafetyConvoyBean> safetyConvoys;
    private PassengerBean passenger;


    private CarBookHolder(){}

    /**
     * Creates the instance on first use and returns the same one afterwards.
     */
    public static CarBookHolder getInstance(){
        if (instance == null){
            instance = new CarBookHolder();
        }
        return instance;
    }

    public void setActivity(BaseActivity activity){
        this.activity = activity;
    }

    //订车原始参数
    public void setBookData(String orderJson, List<Map<String, String>> standardList, String routeId,boolean needRelevance,CarRentalActivity.RentalMode carType,String standardJson){
        // Values are stored as given, with no null checks; routeId later decides whether checks
        // submit directly or look for trips to link.
        this.orderJson = orderJson;
        this.standardList = standardList;
        this.routeId = routeId;
        this.needRelevance = needRelevance;
        this.carType = carType;
        this.standardJson = standardJson;
    }

    /**
     * Used only when createCarOrder opens the immediate ride detail with needRelevance set, so
     * these must be set by then because each is read without null checks.
     */
    public void setTripInfo(AddressBean fromAddress,AddressBean toAddress,CityBean city, List<SafetyConvoyBean> safetyConvoyBeans,PassengerBean passenger){
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.city = city;
        this.safetyConvoys = safetyConvoyBeans;
        this.passenger = passenger;
    }

    public PassengerBean getPassenger() {
        // Returns an empty bean rather than null when no passenger was set.
        return passenger==null?new PassengerBean():passenger;
    }

    public String getOrderJson() {
        // An unset order reads as an empty string.
        return orderJson==null?"":orderJson;
    }

    /**
     * Shared onError handler for all four requests: hides the loading dialog if it is showing and
     * shows a network error toast.
     */
    private void onRequestError() {
        if (activity.loadDialog.isShowing()) {
            activity.loadDialog.dismiss();
        }
        activity.showToast("网络异常，请稍后重试");
    }

    //1.校验是否超标
    public void checkOverStandard(String userId,String tripNo,String cityCode){
        // The dialog stays up when the reply continues into submitRoute or queryRelevantRoutes;
        // the branches that stop or fail hide it.
        activity.loadDialog.show();
        ApiManager.getOrgService().checkSupplement(userId,tripNo,cityCode)
                .compose(new BaseDataTransformer<Map<String, Map<String, String>>>()).subscribe(new Subscriber<BaseData<Map<String, Map<String, String>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onRequestError();
            }

            @Override
            public void onNext(BaseData<Map<String, Map<String, String>>> mapData) {
                Map<String, Map<String, String>> standard = mapData.getRspData();
                // A missing or empty reply only hides the loading dialog and leaves the user on
                // the current screen.
                if(standard==null || standard.size()==0){
                    if(activity.loadDialog.isShowing()){
                        activity.loadDialog.dismiss();
                    }
                    return;
                }
                Map<String, String> standardInfo = standard.get("result");
                String isOverStandard  = standardInfo.get("isExcess");
                String standardMode   = standardInfo.get("standardMode");
                // Three outcomes: isExcess "001" submits directly when routeId is set, or looks
                // for trips to link with no flag; otherwise standardMode "000" blocks with a
                // toast, and any other mode asks for a reason.
                if("001".equals(isOverStandard)){
                    if(!TextUtils.isEmpty(routeId)){//已关联行程
                        submitRoute();
                    } else {
                        //未关联行程--查询是否有相关行程
                        queryRelevantRoutes("","");
                    }
                } else {
                    if("000".equals(standardMode)){
                        if(activity.loadDialog.isShowing()){
                            activity.loadDialog.dismiss();
                        }
                        ToastUtils.show("已超标，请重新选择用车");
                        return;
                    }
                    //弹出超标事由
                    showOverStandardDialog();
                }
            }
        });

    }

    //关联了行程  直接拉单
    private void submitRoute(){
        activity.showLoadDialog(LoadingTip.PROCESS);
        // For example, routeId EMPAY_ROUTE is submitted as "", while any other id is sent
        // unchanged with orderJson.
        String submitRouteId = "EMPAY_ROUTE".equals(routeId)?"":routeId;
        ApiManager.getOrgService().saveTripNode(submitRouteId,orderJson)
                .compose(new BaseDataTransformer<Map<String, Object>>()).subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
            @Override
            public void onCompleted() {
                // The loading dialog is hidden in onCompleted, which runs after onNext has already
                // navigated or shown the failure prompt.
                if(activity.loadDialog.isShowing()){
                    activity.loadDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                onRequestError();
            }

            @Override
            public void onNext(BaseData<Map<String, Object>> mapData) {
                Map<String, Object> contentBeanMap = mapData.getRspData();
                if (contentBeanMap != null) {
                    String billId = StrUtils.toStr(contentBeanMap.get(("id")));
                    // The bill screen is only told to refresh when a trip id was given and
                    // BillRouteActivity is the previous screen; otherwise a new one opens.
                    // EMPAY_ROUTE counts as a given id here even though it was submitted as empty.
                    if(routeId != null&&!routeId.equals("")&&ActivityStack.getInstance().isPreviousActivityOf(BillRouteActivity.class)){
                        RxBus.getInstance().post(new RouteRefreshEvent(billId));
                    }else{
                        BillRouteActivity.start(activity,billId);
                    }
                    activity.finish();
                } else {
                    // A null body shows the failure prompt and leaves the current screen open.
                    activity.promptDialog.fail();
                }

            }
        });
    }

    //查询是否有可关联的行程
    private void queryRelevantRoutes(String flag,String memo) {
        activity.loadDialog.show();
        int getARouteNumber;
        // Example: needRelevance true sends "0", false sends "1".
        if (needRelevance) {
            getARouteNumber = 0;
        } else {
            getARouteNumber = 1;
        }
        ApiManager.getOrgService().queryTripForRelation(getARouteNumber + "")
                .compose(new BaseDataTransformer<List<RelationRouteBean>>()).subscribe(new Subscriber<BaseData<List<RelationRouteBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onRequestError();
            }

            @Override
            public void onNext(BaseData<List<RelationRouteBean>> data) {
                List<RelationRouteBean> relationRouteBeans = data.getRspData();
                // With trips to link, needRelevance plus DIDI_CAR offers the ride-now choice and
                // anything else gets the link dialog; without trips, the same pair goes to
                // checkFlow and anything else submits directly. flag and memo only travel down the
                // DIDI_CAR paths.
                if (relationRouteBeans != null && !relationRouteBeans.isEmpty()) {
                    //有可关联行程
                    if (needRelevance && carType== CarRentalActivity.RentalMode.DIDI_CAR) {   //立即用车
                        showImmediateUseDialog(flag,memo);

                    } else {
                        showRelevanceDialog();
                    }

                } else {
                    //无可关联行程
                    if (needRelevance && carType== CarRentalActivity.RentalMode.DIDI_CAR) {   //立即用车
                        checkFlow(flag,memo);
                    } else {
                        submitRoute();
                    }

                }
            }
        });
    }

    /**
     * flag and memo are passed through to checkFlow so that a reason entered earlier reaches
     * createCarOrder.
     */
    private void showImmediateUseDialog(String flag,String memo){
        ImmediatelyUseCarDialog dialog = new ImmediatelyUseCarDialog(activity);
        dialog.setListener(new ImmediatelyUseCarDialog.UseCarChoiceListener() {
            @Override
            public void onNotRelevant() {
                checkFlow(flag,memo);
            }

            @Override
            public void onRelevant() {
                // Linking hands orderJson to RelevanceRouteActivity with "0" (showRelevanceDialog
                // passes "1"); the booking continues there and this screen closes.
                RelevanceRouteActivity.startForCar(activity, orderJson, "0");
                if (activity.loadDialog.isShowing()) {
                    activity.loadDialog.dismiss();
                }
                activity.finish();
            }
        });
        dialog.show();
    }



    private void showRelevanceDialog() {
        RelevanceRouteDialog dialog = new RelevanceRouteDialog(activity);
        dialog.setListener(new RelevanceRouteDialog.ClickListener() {
            @Override
            public void onExistClick() {
                RelevanceRouteActivity.startForCar(activity, orderJson, "1");
                if (activity.loadDialog.isShowing()) {
                    activity.loadDialog.dismiss();
                }
                activity.finish();
            }

            @Override
            public void onCreateClick() {
                // Both callers reach this dialog only when routeId is empty, so creating a trip
                // submits orderJson with no route id.
                submitRoute();
            }
        });
        dialog.show();
    }

    private void showOverStandardDialog(){
        BaseCommonDialog dialog = new BaseCommonDialog(activity);
        dialog.show();

        dialog.showTitle("超标事由");
        dialog.setText("超标事由", "取消", "确定");

        OverView overView = new OverView(activity, "超标事由");

        dialog.showSpecialLayout(overView);
        // setSureListener gets null and the OverView goes to setCancelListener; cancelDialogAction
        // below receives obj and reads the reason from it.
        dialog.setSureListener(null, false);
        dialog.setCancelListener(overView, true);

        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object obj) {
                String oversStandardMemo = StrUtils.toText(obj);
                // Empty reasons and reasons over 100 characters are rejected with a toast and the
                // loading dialog hidden; 100 characters is accepted, 101 is not.
                if("".equals(oversStandardMemo)){
                    ToastUtils.show("请输入超标事由");
                    if(activity.loadDialog.isShowing()){
                        activity.loadDialog.dismiss();
                    }
                    return;
                }
                if(oversStandardMemo.length()>100){
                    ToastUtils.show("输入文字超过100");
                    if(activity.loadDialog.isShowing()){
                        activity.loadDialog.dismiss();
                    }
                    return;
                }
                // Only the first map gets the reason and flag "001", and orderJson becomes the
                // JSON of the whole list, so a later submitRoute sends the reason. With no list,
                // orderJson is left unchanged.
                if (standardList != null && !standardList.isEmpty()) {
                    Map<String, String> data = standardList.get(0);
                    data.put("standardMemo", oversStandardMemo);
                    data.put("standardFlag", "001");
                    orderJson = JsonUtils.toJson(standardList);
                }
                if(!TextUtils.isEmpty(routeId)){    //已关联行程
                    submitRoute();
                } else {    //未关联行程
                    // Passes "001" and the reason on so that the path without a trip can add them
                    // in buildStandardParams.
                    queryRelevantRoutes("001",oversStandardMemo);
                }
            }

            @Override
            public void sureDialogAction(Object obj) {

            }
        });
    }

    //判断是否需要审批流程
    private void checkFlow(String flag,String memo){
        activity.loadDialog.show();
        ApiManager.getOrgService().queryCarHasFlow()
                .compose(new BaseDataTransformer<Map<String, String>>()).subscribe(new Subscriber<BaseData<Map<String, String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onRequestError();
            }

            @Override
            public void onNext(BaseData<Map<String, String>> data) {
                Map<String, String> rspData = data.getRspData();
                // An empty reply stops here with only the loading dialog hidden.
                if (rspData == null || rspData.isEmpty()) {
                    if (activity.loadDialog.isShowing()) {
                        activity.loadDialog.dismiss();
                    }
                    return;
                }
                boolean hasFlow = "000".endsWith(rspData.get("hasFlow"));
                // The result later decides whether CarOrderDetailActivity opens when needRelevance
                // is false.
                createCarOrder(flag,memo,hasFlow);
            }
        });
    }

    private void createCarOrder(String standardFlag,String standardMemo,boolean hasFlow) {
        activity.loadDialog.show();
        // The request body is built from standardJson plus the flag and reason, not from
        // orderJson.
        ApiManager.getOrgService().saveWithoutTripNode(buildStandardParams(standardFlag,standardMemo))
                .compose(new BaseDataTransformer<Map<String, Object>>()).subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
            @Override
            public void onCompleted() {
                if (activity.loadDialog.isShowing()) {
                    activity.loadDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                onRequestError();
            }

            @Override
            public void onNext(BaseData<Map<String, Object>> mapData) {
                Map<String, Object> rspData = mapData.getRspData();
                if (rspData != null) {
                    String flowId = StrUtils.toStr(rspData.get("id"));
                    // Error numbers 20051 and 20052 open the errDescH5 page and return without
                    // finishing this screen.
                    if ("20051".equals(rspData.get("dderrorNo")) || "20052".equals(rspData.get("dderrorNo"))) {//打开错误说明页面
                        WebActivity.start(activity, StrUtils.toStr(rspData.get("errDescH5")));
                        return;
                    }
                    // The reply map gets the coordinates as strings, the city code and name, the
                    // convoy list and the passenger phone before it goes to the detail screen; all
                    // of them come from setTripInfo.
                    if(needRelevance){
                        rspData.put("flat",fromAddress.getLat()+"");
                        rspData.put("flng",fromAddress.getLng()+"");
                        rspData.put("tlat",toAddress.getLat()+"");
                        rspData.put("tlng",toAddress.getLng()+"");
                        rspData.put("city",city.getCityCode());
                        rspData.put("cityName",city.getCityName());
                        rspData.put("safetyBeans",safetyConvoys);
                        rspData.put("phone",passenger.getMobile());
                        ImmediatelyCarDetailActivity.start(activity,rspData);
                        activity. finish();
                    }else{
                        // Without needRelevance, the order detail opens only when hasFlow is true;
                        // otherwise the screen stays open, and onCompleted hides the loading
                        // dialog.
                        if(hasFlow){
                            CarOrderDetailActivity.start(activity,flowId,  "");
                            activity.finish();
                        }
                    }
                } else {
                    String msg = mapData.getRspMsg();
                    // Falls back to a generic failure text when the server message is empty.
                    activity.showToast(TextUtils.isEmpty(msg)?"发送用车请求失败":msg);
                }
            }
        });
    }

    /**
     * Example: flag "" and memo null put standardFlag "" and standardMemo "" into the map parsed
     * from standardJson, overwriting any values it had.
     */
    private String buildStandardParams(String standardFlag,String standardMemo) {
        Map<String, String> order = JsonUtils.toStringMap(standardJson);
        if(!TextUtils.isEmpty(standardFlag)){
            order.put("standardFlag",standardFlag);
        }else{
            order.put("standardFlag","");
        }
        order.put("standardMemo", TextUtils.isEmpty(standardMemo)?"":standardMemo);
        String orderJson = JsonUtils.toJson(order);
        return orderJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field; the
        // activity is not written.
        dest.writeString(this.orderJson);
        dest.writeString(this.routeId);
        dest.writeList(this.standardList);
        dest.writeByte(this.needRelevance ? (byte) 1 : (byte) 0);
        // carType is stored as its ordinal, -1 for null; reordering RentalMode would change which
        // constant a stored index restores.
        dest.writeInt(this.carType == null ? -1 : this.carType.ordinal());
        dest.writeString(this.standardJson);
        dest.writeParcelable(this.fromAddress, flags);
        dest.writeParcelable(this.toAddress, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeTypedList(this.safetyConvoys);
        dest.writeParcelable(this.passenger, flags);
    }

    /**
     * Restores a separate holder, not the singleton, so getInstance does not return it, and its
     * activity is null.
     */
    protected CarBookHolder(Parcel in) {
        this.orderJson = in.readString();
        this.routeId = in.readString();
        this.standardList = new ArrayList<Map<String, String>>();
        // standardList is never null after reading: it starts as an empty list and is filled from
        // the parcel.
        in.readList(this.standardList, Map.class.getClassLoader());
        this.needRelevance = in.readByte() != 0;
        int tmpCarType = in.readInt();
        this.carType = tmpCarType == -1 ? null : CarRentalActivity.RentalMode.values()[tmpCarType];
        this.standardJson = in.readString();
        this.fromAddress = in.readParcelable(AddressBean.class.getClassLoader());
        this.toAddress = in.readParcelable(AddressBean.class.getClassLoader());
        this.city = in.readParcelable(CityBean.class.getClassLoader());
        this.safetyConvoys = in.createTypedArrayList(SafetyConvoyBean.CREATOR);
        this.passenger = in.readParcelable(PassengerBean.class.getClassLoader());
    }

    public static final Creator<CarBookHolder> CREATOR = new Creator<CarBookHolder>() {
        @Override
        public CarBookHolder createFromParcel(Parcel source) {
            return new CarBookHolder(source);
        }

        @Override
        public CarBookHolder[] newArray(int size) {
            return new CarBookHolder[size];
        }
    };

}
