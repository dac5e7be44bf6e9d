/*
 * Drives a one-tap attendance sign-in from a single shared instance. signIn first loads the sign
 * configuration if none is held. When the configuration demands a picture, a remark or a required
 * relation, it opens SignInActivity. Otherwise it gathers location and Wi-Fi together, asks the
 * server to check the sign status, and either submits or asks for confirmation depending on the
 * status code. The activity, the configuration and a pending request persist between calls until
 * reset, and retrySignIn resubmits the pending request after a confirmation.
 */
package com.sylarel.enplus.ui.main.voice;

import android.app.Activity;
import android.net.wifi.WifiInfo;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.attendance.activity.SignInActivity;
import com.sylarel.enplus.ui.attendance.bean.RelationsBean;
import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.bean.SignRequestBean;
import com.sylarel.enplus.ui.attendance.customview.LocationDialogUtils;
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;
import com.sylarel.enplus.ui.attendance.sign.WifiInfoHelper;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.main.pub.StringActionListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

public class SignInManager {

  /**
   * Loaded lazily by signIn and kept until reset, so later sign-ins skip the configuration
   * request.
   */
  private SignConfigBean signConfig;
  private StringActionListener listener;
  private boolean toastEnabled;
  /**
   * Set by handleSignStatus for statuses that ask whether to continue and for unrecognised ones;
   * signIn and reset clear it.
   */
  private SignRequestBean pendingRequest;
  /**
   * The latest activity passed to signIn; dialogs, location lookup and the sign-in screen all use
   * it.
   */
  private Activity activity;

  private SignInManager() {}

  public static SignInManager getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Each call replaces the activity and drops any earlier pending request before starting over.
   */
  public void signIn(Activity activity) {
    this.activity = activity;
    this.pendingRequest = null;
    if (signConfig != null) {
      if (isLocationRequired()) {
        SignInActivity.start(this.activity);
      } else {
        locateAndSign();
      }
    } else {
      loadSignConfig();
    }
  }

  /**
   * Does nothing unless the last status check stopped at a confirmation step.
   */
  public void retrySignIn() {
    if (pendingRequest != null) {
      submitSign(pendingRequest);
    }
  }

  private void loadSignConfig() {
    ApiManager.getFileService().getSignConfig()
        .compose(new BaseDataTransformer<SignConfigBean>())
        .subscribe(new Subscriber<BaseData<SignConfigBean>>() {
          @Override
          public void onCompleted() {}

          @Override
          public void onError(Throwable e) { showSignFailed(); }

          @Override
          public void onNext(BaseData<SignConfigBean> result) {
            // On success, the same branching as signIn runs with the freshly loaded configuration.
            // A failed response shows the server message and leaves signConfig null, so the next
            // signIn fetches it again.
            if (result.isSuccess()) {
              signConfig = result.getRspData();
              if (isLocationRequired()) {
                SignInActivity.start(activity);
              } else {
                locateAndSign();
              }
            } else {
              ToastUtils.showError(result.getRspMsg());
            }
          }
        });
  }

  private void locateAndSign() {
    final LoadDialog loadDialog = new LoadDialog(activity);
    loadDialog.show();
    // zip emits one request once both the location callback and the Wi-Fi lookup have produced a
    // value. A failed location emits null, so the request is built without coordinates.
    Observable.zip(
        Observable.create(new Observable.OnSubscribe<AMapLocation>() {
          @Override
          public void call(Subscriber<? super AMapLocation> subscriber) {
            LocationTools locationTools = new LocationTools(activity);
            locationTools.startLocation(new LocationTools.LocationCallback() {
              @Override
              public void onLocationSuccess(AMapLocation aMapLocation) {
                subscriber.onNext(aMapLocation);
              }

              @Override
              public void onLocationFailed() {
                subscriber.onNext(null);
              }
            });
          }
        }),
        Observable.create(new Observable.OnSubscribe<WifiInfo>() {
          @Override
          public void call(Subscriber<? super WifiInfo> subscriber) {
            subscriber.onNext(WifiInfoHelper.getWifiInfo(activity));
          }
        }),
        new Func2<AMapLocation, WifiInfo, SignRequestBean>() {
          @Override
          public SignRequestBean call(AMapLocation aMapLocation, WifiInfo wifiInfo) {
            SignRequestBean bean = new SignRequestBean();
            if (aMapLocation != null) {
              bean.setAddrName(aMapLocation.getAoiName());
              bean.setAddress(aMapLocation.getAddress());
              bean.setLat(aMapLocation.getLatitude());
              bean.setLon(aMapLocation.getLongitude());
            }
            if (wifiInfo != null) {
              // Android reports the SSID wrapped in double quotes, which are stripped before
              // sending.
              bean.setWifiName(wifiInfo.getSSID().replaceAll("\"", ""));
              bean.setMac(wifiInfo.getBSSID());
            }
            return bean;
          }
        }
    ).subscribe(new Subscriber<SignRequestBean>() {
      @Override
      public void onCompleted() {}

      @Override
      public void onError(Throwable e) {
        showSignFailed();
      }

      @Override
      public void onNext(SignRequestBean signRequestBean) {
        loadDialog.dismiss();
        verifyLocation(signRequestBean);
      }
    });
  }

  private void verifyLocation(final SignRequestBean bean) {
    final LoadDialog loadDialog = new LoadDialog(activity);
    loadDialog.show();
    ApiManager.getFileService().checkSignStatus(bean.getMac(), bean.getLon(), bean.getLat())
        .compose(new BaseDataTransformer<Map<String, String>>())
        .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
          @Override
          public void onCompleted() {
            loadDialog.dismiss();
          }

          @Override
          public void onError(Throwable e) {
            loadDialog.dismiss();
            showSignFailed();
          }

          @Override
          public void onNext(BaseData<Map<String, String>> result) {
            if (result.isSuccess()) {
              Map<String, String> map = result.getRspData();
              String status = map.get("status");
              String isLegWork = map.get("isLegWork");
              // Status 1 submits immediately; every other status goes to handleSignStatus.
              // Example: status 4 asks whether to continue outside the attendance range.
              if ("1".equals(status)) {
                submitSign(bean);
              } else {
                handleSignStatus(bean, status);
              }
            } else {
              ToastUtils.showError(result.getRspMsg());
            }
          }
        });
  }

  /**
   * Reported as an error, and only when toastEnabled is true.
   */
  private void showSignFailed() { showMessage("打卡失败", true); }

  private void showToast(String msg) {
    if (toastEnabled) ToastUtils.show(msg);
  }

  /**
   * Messages reach the listener only while toastEnabled is true; otherwise they are dropped here.
   */
  private void showMessage(String msg, boolean isError) {
    if (toastEnabled) listener.onResult(msg, isError);
  }

  /**
   * Status 2 submits without asking. Statuses 3, 4 and 7 ask whether to continue and fall through
   * to store the request. Statuses 5, 6, 8, 9 and 10 report a blocking error and return without
   * storing it. An unrecognised status also falls through, with an empty message.
   */
  private void handleSignStatus(final SignRequestBean bean, String status) {
    String msg = "";
    if ("2".equals(status)) {
      submitSign(bean);
      return;
    } else if ("3".equals(status)) {
      // 当前为早退
      msg = "当前为早退，是否继续?";
      showMessage(msg, false);
    } else if ("4".equals(status)) {
      msg = "不在考勤范围内，是否继续?";
      showMessage(msg, false);
    } else if ("5".equals(status)) {
      showToast("当前没有连接指定网络," + "请切换到指定网络" + AttendanceRuleUtils.getModelRefName(signConfig));
      msg = "当前没有连接指定网络,请切换到指定网络";
      showMessage(msg, true);
      return;
    } else if ("6".equals(status)) {
      showToast("当前不在允许打卡的时间范围内");
      msg = "当前不在允许打卡的时间范围内";
      showMessage(msg, true);
      return;
    } else if ("7".equals(status)) {
      // 当前为非工作日
      msg = "当前为非工作日，是否继续?";
      showMessage(msg, false);
    } else if ("8".equals(status)) {
      // 当前不在指定ip段
      showToast("当前不在指定ip段，请连接到指定网络");
      msg = "当前不在指定ip段，请连接到指定网络";
      showMessage(msg, true);
      return;
    } else if ("9".equals(status)) {
      // 已经签退
      showToast("已经签退");
      msg = "已经签退";
      showMessage(msg, true);
      return;
    } else if ("10".equals(status)) {
      msg = "当前配置不能打卡，请联系管理员";
      showToast(msg);
      showMessage(msg, true);
      return;
    }

    // Kept so a later retrySignIn can submit this request after confirmation.
    pendingRequest = bean;

    // When toastEnabled is true, confirmation is left to the listener and retrySignIn. Otherwise a
    // dialog that ignores outside touches shows the message.
    if (toastEnabled) return;
    BaseCommonDialog dialog = new BaseCommonDialog(activity);
    dialog.show();
    dialog.canceledOnTouchOutside(false);
    dialog.setText(msg, "取消", "确定");
    dialog.setCancelListener(null, false);
    dialog.setSureListener(null, false);
    dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
      @Override
      public void cancelDialogAction(Object object) { submitSign(bean); }

      @Override
      public void sureDialogAction(Object object) {}
    });
  }

  private void submitSign(SignRequestBean bean) {
    final LoadDialog loadDialog = new LoadDialog(activity);
    loadDialog.show();
    // Sends the Wi-Fi and location fields collected by locateAndSign, together with the picture,
    // remark and modify flags held on the request.
    ApiManager.getFileService().signIn(
        "", bean.getWifiName(), bean.getMac(), bean.getAddrName(),
        bean.getAddress(), bean.getLonStr(), bean.getLatStr(),
        null, bean.getIsPicture(),
        bean.getIsRemark(), bean.getIsModify(),
        null, null)
        .compose(new BaseDataTransformer<Map<String, String>>())
        .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
          @Override
          public void onCompleted() {
            loadDialog.dismiss();
          }

          @Override
          public void onError(Throwable e) {
            loadDialog.dismiss();
            showSignFailed();
          }

          @Override
          public void onNext(BaseData<Map<String, String>> result) {
            // The two location error codes are checked before isSuccess, and each opens a location
            // error dialog with the numeric part of the code.
            if ("OA3028".equals(result.getRspCode()))
              LocationDialogUtils.showLocationErrorDialog(activity, 3028);
            else if ("OA3029".equals(result.getRspCode())) {
              LocationDialogUtils.showLocationErrorDialog(activity, 3029);
            } else if (result.isSuccess()) {
              String status = result.getRspData().get("result");
              // A result of 0 counts as signed in and notifies the listener; any other result only
              // shows a failure toast.
              if ("0".equals(status)) {
                if (listener != null) {
                  listener.onAction();
                }
              } else {
                ToastUtils.show("考勤失败！");
              }
            }
          }
        });
  }

  /**
   * True when sign-in needs the SignInActivity screen: a picture or remark is required, or any
   * relation has isRequired equal to 0. A null or empty relation list with no picture or remark
   * rule gives false.
   */
  private boolean isLocationRequired() {
    if (AttendanceRuleUtils.isPictureRequiredAt(signConfig, false, null)
        || AttendanceRuleUtils.isRemarkRequiredAt(signConfig, false, null)) {
      return true;
    }

    List<RelationsBean> beans = AttendanceRuleUtils.getRelations(signConfig, false);
    if (beans == null || beans.isEmpty()) {
      return false;
    }

    for (RelationsBean bean : beans) {
      if ("0".equals(bean.getIsRequired())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Drops the cached configuration so the next signIn reloads it; the activity and listener are
   * kept.
   */
  public void reset() {
    this.pendingRequest = null;
    this.signConfig = null;
  }

  public void setListener(StringActionListener listener) { this.listener = listener; }

  /**
   * When true, status messages go to the listener and status toasts are shown. When false, the
   * only feedback from a status check is the confirmation dialog.
   */
  public void setToastEnabled(boolean toastEnabled) { this.toastEnabled = toastEnabled; }

  /**
   * Class initialisation creates the single instance on the first getInstance call.
   */
  private static class InstanceHolder {
    public static SignInManager instance = new SignInManager();
  }
}
