/*
 * Screen for creating or editing one traveller contact (passenger, guest or rider) and saving it
 * through the org service. Callers start it with startNewPassenger or startEditPassenger, and
 * readIntentExtras turns the extras into tripType, passenger and fromHistoryOrSearch; a null
 * passenger selects add mode in both initView and the confirm handler. The form can be prefilled
 * from an ID-card photo read by the Baidu OCR SDK, which onCreate initializes and onDestroy
 * releases, or from a phone contact picked once READ_CONTACTS is granted. idType decides the
 * format check, the scan icon and the birthday row. For tripType 1001 the chosen birthday drives
 * the child or infant fare hint.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.ocr.baidu.ocr.ui.camera.CameraActivity;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.route.utils.AgeCalculator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 乘机人
 */

public class AddPassengerActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The 100L literal keeps the product in long arithmetic: 100 * 365 * 24 * 60 * 60 * 1000 =
     * 3,153,600,000,000 ms, far above the int range. Leap days are ignored, so the picker's lower
     * bound is about 100 years back.
     */
    private static final long HUNDRED_YEARS_MILLIS = 100L * 365 * 24 * 60 * 60 * 1000;

    @BindView(R.id.add_passenger_name_edit)
    ClearableEditText nameEdit;

    @BindView(R.id.add_passenger_type_txt)
    TextView typeTxt;
    @BindView(R.id.add_passenger_type_layout)
    LinearLayout typeLayout;

    @BindView(R.id.add_passenger_number_edit)
    EditText numberEdit;

    @BindView(R.id.add_passenger_phone_edit)
    ClearableEditText phoneEdit;

    @BindView(R.id.add_passenger_memo_edit)
    EditText memoEdit;

    @BindView(R.id.add_passenger_birthday_txt)
    TextView birthdayTxt;

    @BindView(R.id.add_passenger_birthday_layout)
    LinearLayout birthdayLayout;

    @BindView(R.id.add_passenger_air_ticket_price_info_tv)
    TextView airTicektPriceInfoTv;

    @BindView(R.id.add_passenger_scan_iv)
    ImageView scanIv;

    /**
     * Request codes passed to startActivityForResult and to the permission helper;
     * onActivityResult tells the camera and contact results apart by these values.
     */
    private final int scanRequestCode = 1001;
    private final int permissionRequestCode = 1002;
    private final int contactRequestCode = 1003;
    /**
     * Used in the title text. It keeps this value when tripType is outside 1001 to 1004, because
     * resolveRoleLabel's default branch leaves it unchanged.
     */
    private String roleLabel = "联系人";
    // 乘机人 1001 入住人 1002 乘车人 1003  乘坐人  1004
    // 属于乘坐人还是乘机人   还是入住人
    private int tripType;
    // 000 身份证 001 护照 002 港澳 003 台胞
    private String idType;

    /**
     * Null means add mode. Otherwise it is the contact being edited; updateTripContact uses its
     * id, and it is changed in place on success and then returned.
     */
    private PassengerBean passenger;
    // 是否从历史记录或搜索中进来的联系人
    private boolean fromHistoryOrSearch;	// false没有

    /**
     * Starts at the current time and only changes in dateSetListener. fillFromPassenger does not
     * set it, so in edit mode the picker still opens on today's date.
     */
    private long birthdayMillis = System.currentTimeMillis();

    /**
     * Stores the picked date, shows it as yyyy-MM-dd and, for air trips only, updates the fare
     * hint. With a birthday 1 year ago the age is 1 and the 10% text shows. At age 5 the 50% text
     * shows. At 12 or more the hint is cleared and hidden.
     */
    private OnDateSetListener dateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(DateScrollerDialog timePickerView, long millseconds) {
            birthdayMillis = millseconds;
            String time = DateUtils.formatMillis(millseconds, "yyyy-MM-dd");
            birthdayTxt.setText(time);

            // 机票价格提示信息：儿童、婴儿的票价说明
            if (tripType == 1001) {
                int age = AgeCalculator.yearsBetween(new Date(millseconds), new Date());
                if (age < 12) {
                    airTicektPriceInfoTv.setVisibility(View.VISIBLE);
                    if (age < 2) {
                        airTicektPriceInfoTv.setText("*\t不满2周岁(以起飞日期为准)按统一航班成人票价的10%付费");
                    } else {
                        airTicektPriceInfoTv.setText("*\t2-12周岁（以起飞日期为准）的儿童按同一航班成人票价的50%付费");
                    }
                } else {
                    airTicektPriceInfoTv.setText("");
                    airTicektPriceInfoTv.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * 初始化ocr识别引擎
     */
    private void initOcr() {
        // Must finish before recognizeIdCard can work. The result is not awaited, and a failure is
        // only printed.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
            }
            @Override
            public void onError(OCRError error) {
                // 调用失败
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    // 启动新增乘机人界面
    // tripType 乘机人 1001 入住人 1002 乘车人 1003  乘坐人  1004
    public static void startNewPassenger(Activity activity, int tripType, int requestCode) {
        // Extra keys must match the ones read in readIntentExtras. No passenger extra is added, so
        // the screen opens in add mode.
        Intent it = new Intent(activity, AddPassengerActivity.class);
        it.putExtra("add_passenger_trip_type", tripType);
        activity.startActivityForResult(it, requestCode);
    }

    /**
     * The passenger is sent as a Parcelable and the screen opens in edit mode. fromHistoryOrSearch
     * is returned unchanged in the "or" result extra after a successful update.
     */
    public static void startEditPassenger(Activity activity, int tripType, int requestCode, PassengerBean passengerBean, boolean fromHistoryOrSearch) {
        Intent it = new Intent(activity, AddPassengerActivity.class);
        it.putExtra("add_passenger_trip_type", tripType);
        it.putExtra("passenger_info", passengerBean);
        it.putExtra("historyorsearch", fromHistoryOrSearch);
        activity.startActivityForResult(it, requestCode);
    }

    private void readIntentExtras() {
        Intent it = getIntent();
        // A missing trip type falls back to 1001 (air). A missing passenger extra gives null,
        // which means add mode.
        tripType = it.getIntExtra("add_passenger_trip_type", 1001);
        passenger = it.getParcelableExtra("passenger_info");
        fromHistoryOrSearch = it.getBooleanExtra("historyorsearch", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOcr();
        // tripType and passenger must be set before initView runs, because it reads both.
        readIntentExtras();
        setContentViewId(R.layout.activity_add_passenger);
    }


    @Override
    public void initView() {
        // Must run before the title is set, since both titles append roleLabel.
        resolveRoleLabel();
        // In add mode the ID card is the default type. Its code "000" has to match the text shown,
        // because validation and the request both use idType.
        if (passenger == null) {
            titlebar.setMainTitle("新增" + roleLabel);
            typeTxt.setText("身份证");
            idType = "000";
        } else {
            titlebar.setMainTitle("编辑" + roleLabel);
            fillFromPassenger();
        }
        // The title bar's action view reports clicks to this activity's onClick. Its id,
        // base_title_action_layout1, is not in the @OnClick list and is handled as the confirm
        // case there.
        titlebar.setAction1("a00_01_yc_qd", this);

        // 手机号最多保留11位
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 15 digits keeps the first 11 and puts the cursor at the end. setText
                // triggers this watcher again, but the length is then 11, so it does not loop.
                if (s.length() > 11) {
                    String str = s.toString().substring(0,11);
                    phoneEdit.setText(str);
                    phoneEdit.setSelection(11);
                }
            }
        });

    }

    private void resolveRoleLabel() {
        switch (tripType) {
            case 1001:
                roleLabel = "乘机人";
                break;
            case 1002:
                roleLabel = "入住人";
                break;
            case 1003:
                roleLabel = "乘车人";
                break;
            case 1004:
                roleLabel = "乘坐人";
                break;
            default:
                return;
        }
    }

    /**
     * The cursor goes after the name so that typing continues at the end. For any type other than
     * the ID card ("000"), the birthday row is shown with the stored date and the scan icon is
     * hidden, because OCR only reads ID cards.
     */
    private void fillFromPassenger() {
        nameEdit.setText(passenger.getName());
        nameEdit.setSelection(passenger.getName().length());
        numberEdit.setText(passenger.getIdNumber());
        phoneEdit.setText(passenger.getMobile());
        typeTxt.setText(passenger.getIdCardName());
        idType = passenger.getIdType();
        if (!"000".equals(idType)) {
            birthdayLayout.setVisibility(View.VISIBLE);
            birthdayTxt.setText(passenger.getBirthDay());
            scanIv.setVisibility(View.GONE); // 不是身份证 屏蔽扫描图标
        }
    }


    /**
     * One handler for the bound views and the title-bar confirm action, dispatched by view id.
     */
    @OnClick({R.id.add_passenger_scan_iv,
            R.id.add_passenger_type_layout, R.id.add_passenger_birthday_txt,R.id.add_passenger_linkman_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1: // 确定按钮
                // Checks run in a fixed order and stop at the first failure with a toast: name, ID
                // number, ID number format, mobile present, mobile format.
                String name = nameEdit.getText().toString();
                String toast = "";
                if ("".equals(name)) {
                    toast = "请输入姓名";
                    showToast(toast);
                    return;
                }

                final String idNumber = numberEdit.getText().toString();
                if ("".equals(idNumber)) {
                    toast = "请输入证件号码";
                    showToast(toast);
                    return;
                }

                // Only the ID card ("000") and the Hong Kong/Macau permit ("002") are
                // format-checked. Passport and Taiwan permit numbers only need to be non-empty.
                if ("000".equals(idType)) { // 身份证
                    if (!StrUtils.isValidIdCard(idNumber)) {
                        toast = "证件号码格式不正确";
                        showToast(toast);
                        return;
                    }
                } else if ("002".equals(idType)) { // 港澳
                    if (!StrUtils.isValidHkMacauPermit(idNumber)) {
                        toast = "证件号码格式不正确";
                        showToast(toast);
                        return;
                    }
                }

                final String mobile = phoneEdit.getText().toString();
                if ("".equals(mobile)) {
                    toast = "手机号码不能为空";
                    showToast(toast);
                    return;
                }

                if (!StrUtils.isValidPhone(mobile)) {
                    toast = "手机号码格式不正确";
                    showToast(toast);
                    return;
                }

                // passenger selects the call: add when null, update of passenger.getId()
                // otherwise. The birthday is whatever birthdayTxt currently shows.
                loadDialog.show();
                if (passenger == null) {
                    ApiManager.getOrgService().addTripContact("", name, idType, idNumber, mobile, "000", birthdayTxt.getText().toString())
                            .compose(new BaseDataTransformer<PassengerBean>())
                            .subscribe(getSubscriber(new ApiCallback<PassengerBean>() {
                                @Override
                                public void onSuccess(PassengerBean passengerBean) {
                                    // The new contact is returned as a one-element list under
                                    // "data", unlike the update path, which returns a single
                                    // object.
                                    ArrayList<PassengerBean> passengers = new ArrayList<PassengerBean>();
                                    passengers.add(passengerBean);
                                    Intent it = new Intent();
                                    it.putParcelableArrayListExtra("data", passengers);
                                    setResult(RESULT_OK, it);
                                    promptDialog.successActivity();
                                }

                                @Override
                                public void onFailed(int resultCode, String message) {

                                }

                                @Override
                                public void onError(int errorType, Throwable e) {

                                }
                            }));
                } else {
                    ApiManager.getOrgService().updateTripContact(passenger.getId(), "", name, idType, idNumber, mobile, "000", birthdayTxt.getText().toString())
                            .compose(new BaseDataTransformer<String>())
                            .subscribe(getSubscriber(new ApiCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    Intent it = new Intent();
                                    // The edited object is updated in place before being returned,
                                    // so the caller gets the new values under "data". The same
                                    // instance is also posted on RxBus for any other subscribers.
                                    passenger.setName(name);
                                    passenger.setIdType(idType);
                                    passenger.setIdNumber(idNumber);
                                    passenger.setMobile(mobile);
                                    passenger.setBirthDay(birthdayTxt.getText().toString().trim());
                                    it.putExtra("data", passenger);
                                    it.putExtra("or",fromHistoryOrSearch);
                                    setResult(RESULT_OK, it);
                                    RxBus.getInstance().post(passenger);
                                    promptDialog.successActivity();
                                }

                                @Override
                                public void onFailed(int resultCode, String message) {

                                }

                                @Override
                                public void onError(int errorType, Throwable e) {

                                }
                            }));
                }
                break;
            case R.id.add_passenger_scan_iv: // 扫描识别
                // The camera screen writes its photo to the path from FileUtils.getPicFile, and
                // onActivityResult reads the same path back, so both must resolve to the same
                // file.
                Intent it = new Intent(AddPassengerActivity.this, CameraActivity.class);
                it.putExtra("outputFilePath",
                        FileUtils.getPicFile(getApplication()).getAbsolutePath());
                // 类型   IDCardFront（身份证正面）IDCardBack（身份证反面）
                it.putExtra("contentType",
                        "IDCardFront");
                startActivityForResult(it, scanRequestCode);
                break;
            case R.id.add_passenger_type_layout: // 选择证件类型
                showIdTypeDialog();
                break;
            case R.id.add_passenger_birthday_txt: // 出生年月 日期选择器
                showBirthdayPicker();
                break;
            // 从联系人中选择
            case R.id.add_passenger_linkman_iv:
                pickContactWithPermission();
                break;
        }

    }

    // R.id.add_passenger_linkman_iv
    private void pickContactWithPermission() {
        // With the permission already held, the picker opens at once. Otherwise the helper asks
        // for it, and onContactPermissionGranted opens the picker after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startContactPicker();
        } else {
            PermissionHelper.from(this)
                    .setRequestCode(permissionRequestCode)
                    .setPermissions(new String[]{Manifest.permission.READ_CONTACTS})
                    .requestPermissions();
        }
    }

    @PermissionGranted(requestCode = 1002)
    public void onContactPermissionGranted() {
        startContactPicker();
    }

    private void startContactPicker() {
        // 跳转到联系人界面
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI);
        // The phone MIME type makes the picker return a phone row, whose name and number columns
        // readContactResult reads.
        pickContactIntent.setType("vnd.android.cursor.dir/phone");
        startActivityForResult(pickContactIntent, contactRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result is used only on RESULT_OK, and the side comes from the returned
        // contentType. Any value other than IDCardFront or IDCardBack is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == scanRequestCode) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath = FileUtils.getPicFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recognizeIdCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recognizeIdCard("back", filePath);
                    }
                }
            }
        } else if (requestCode == contactRequestCode) {
            if (data != null) {
                readContactResult(data);
            }
        }
    }

    /**
     * Reads the "name" and "number" columns from the picked phone row. Any failure, such as an
     * empty cursor or a missing column, is caught and only logged. The cursor is closed once
     * reading ends.
     */
    public void readContactResult(Intent data) {
        Cursor c = null;
        try {
            Uri uri = data.getData();
            ContentResolver resolver = getContentResolver();
            c = resolver.query(uri, null, null, null, null);

            // Returning here still runs the finally block, which only closes a non-null cursor.
            if (c == null) {
                return;
            }

            c.moveToFirst();

            String contactName = c.getString(c
                    .getColumnIndex("name"));
            nameEdit.setText(contactName);
            nameEdit.setSelection(contactName.length());
            String num = c.getString(c
                    .getColumnIndex("number"));
            phoneEdit.setText(StrUtils.normalizePhone(num));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    // 识别身份证
    private void recognizeIdCard(String sideType, String filePath) {
        // Both OCR callbacks close this dialog, so it is dismissed on success and on error alike.
        loadDialog.showDialog("正在识别...");

        final IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));

        // 设置身份证正反面
        param.setIdCardSide(sideType);

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像参数压缩质量
        param.setImageQuality(20);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                closeLoadDialog();
                // Only the ID number is copied into the form; a null result leaves the field as it
                // was.
                if (result != null) {
                    numberEdit.setText(result.getIdNumber().getWords());
                }
            }
            @Override
            public void onError(OCRError error) {
                closeLoadDialog();
                ToastUtils.show("身份证识别失败");
                LogUtils.error(error.getMessage());
            }
        });
    }

    private void showIdTypeDialog() {
        // The position of each label sets the index handled below: 0 is the ID card "000", 1 the
        // passport "001", 2 the Hong Kong/Macau permit "002", 3 the Taiwan permit "003".
        SingleSelectDialog dialog = new SingleSelectDialog(this, "身份证", "护照", "港澳通行证", "台胞证");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String value) {
                switch (which) {
                    case 0:
                        // The ID card hides the birthday row, so the picker cannot be reached, and
                        // it shows the scan icon again.
                        idType = "000";
                        scanIv.setVisibility(View.VISIBLE);
                        typeTxt.setText("身份证");
                        birthdayLayout.setVisibility(View.GONE);
                        airTicektPriceInfoTv.setVisibility(View.GONE);
                        break;
                    case 1:
                        idType = "001";
                        scanIv.setVisibility(View.GONE);
                        typeTxt.setText("护照");
                        birthdayLayout.setVisibility(View.VISIBLE);
                        // Only the passport shows the fare hint view. Its text stays whatever
                        // dateSetListener last set, or the layout's own text if no date was picked
                        // yet.
                        airTicektPriceInfoTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        idType = "002";
                        scanIv.setVisibility(View.GONE);
                        typeTxt.setText("港澳通行证");
                        birthdayLayout.setVisibility(View.VISIBLE);
                        airTicektPriceInfoTv.setVisibility(View.GONE);
                        break;
                    case 3:
                        idType = "003";
                        scanIv.setVisibility(View.GONE);
                        typeTxt.setText("台胞证");
                        birthdayLayout.setVisibility(View.VISIBLE);
                        airTicektPriceInfoTv.setVisibility(View.GONE);
                        break;
                }
            }
        });
        dialog.show();
    }

    public void showBirthdayPicker() {
        // The selectable range runs from about 100 years ago up to now, so a birthday cannot be in
        // the future. The wheel starts at birthdayMillis.
        DateScrollerDialog mDialogYearMonthDay = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setMinMilliseconds(System.currentTimeMillis() - HUNDRED_YEARS_MILLIS)
                .setMaxMilliseconds(System.currentTimeMillis())
                .setCurMilliseconds(birthdayMillis)
                .setCallback(dateSetListener)
                .build();

        // The dialog is shown under the tag year_month_day only when it is not already added.
        if (mDialogYearMonthDay != null && !mDialogYearMonthDay.isAdded()) {
            mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        OCR.getInstance().release();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionHelper, which calls the method annotated with the
        // matching request code, here onContactPermissionGranted.
        PermissionHelper.onRequestPermissionsResult(
                this, requestCode, permissions, grantResults);
    }
}
