/*
 * Lets the user choose who rides: by typing a name and mobile, tapping the logged-in user, picking
 * one of up to ten stored past passengers, searching through PassengerActivity, or picking a phone
 * contact. Every choice ends in returnPassenger, which may first save the passenger to the local
 * history table, then finishes with the passenger as the result under EXTRA_PASSENGER. initView
 * pre-fills the fields from the "selectPassenger" extra. initData loads the history, newest first,
 * into historyPassengers, which the adapter delegate, the slide-delete handler and the clear
 * dialog all read and change. Contact picking first checks READ_CONTACTS and asks through
 * PermissionHelper before opening the picker.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.db.PassengerBeanDao;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.trip.airplane.activity.PassengerActivity;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.car_rental.holder.PassengerViewHolder;

import java.util.List;

/**
 * 更换乘车人
 */

public class TaxiPassengerActivity extends BaseActivity implements SweepMoveDelegate{


    @BindView(R.id.taxi_passenger_content_sv)
    SlideScrollView contentSv;

    @BindView(R.id.taxi_passenger_mobile_et)
    ClearableEditText mobileEt;

    @BindView(R.id.taxi_passenger_name_et)
    ClearableEditText nameEt;

    @BindView(R.id.taxi_passenger_history_lv)
    ScrollListView historyLv;

    @BindView(R.id.taxi_passenger_history_layout)
    LinearLayout historyLayout;

    @BindView(R.id.item_taxi_passenger_head_portrait_iv)
    ImageView headPortraitIv;

    @BindView(R.id.item_taxi_passenger_name_tv)
    TextView nameTv;

    @BindView(R.id.item_taxi_passenger_mobile_tv)
    TextView mobileTv;

    @BindView(R.id.taxi_passenger_history_clear_tv)
    TextView clearHisTv;

    /**
     * Holds at most ten rows, loaded in initData; the adapter shows this same list, so every
     * removal here must be followed by notifyDataSetChanged.
     */
    private List<PassengerBean> historyPassengers ;//历史乘车人
    /**
     * Created only when initData finds history; otherwise it stays null.
     */
    private BaseSweepAdapter historyAdapter;//历史乘车人适配器
    public static final String EXTRA_PASSENGER = "extra_passenger"; //乘车人标签
    private final int passengerRequestCode = 1001; //选择乘车人请求码
    /**
     * These request codes are compile-time constants, which lets them serve as the annotation
     * values on the permission callbacks below.
     */
    private final int permissionRequestCode = 1002; //通讯录权限请求码
    private final int contactRequestCode = 1003; //选择联系人请求码



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_taxi_passenger);
        // Binding runs after setContentViewId so the views it looks up already exist.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("更换乘车人");
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPassenger(); //确认乘车人
            }
        });

        PassengerBean passenger = getIntent().getParcelableExtra("selectPassenger");
        if(passenger != null){
            nameEt.setText(passenger.getName());
            // Puts the cursor after the pre-filled name so editing continues at its end.
            nameEt.setSelection(passenger.getName().length());
            mobileEt.setText(passenger.getMobile());
        }

    }

    @Override
    public void initData() {
        super.initData();

        UserInfo userInfo = UserSession.getUserInfoOrDefault();

        nameTv.setText("自已");
        mobileTv.setText(userInfo.getMobileNo());

        ImageLoader.loadLetterAvatar(this,userInfo.getUserLogo(),userInfo.getName(),headPortraitIv);

        // Sorted by AddOrUpdateTime descending and capped at 10, the same cap returnPassenger
        // keeps when it inserts.
        historyPassengers = BaseApplication.getDaoSession().getPassengerBeanDao()
                .queryBuilder()
                .orderDesc(PassengerBeanDao.Properties.AddOrUpdateTime)
                .limit(10)
                .list();

        if(historyPassengers != null && ! historyPassengers.isEmpty()){
            historyAdapter = new BaseSweepAdapter(this,historyPassengers,new PassengerAdapterDelegate());
            historyAdapter.setSweepMoveDelegate(this);
            historyLv.setAdapter(historyAdapter);
        }else{
            // With no history no adapter is made; hiding the clear link keeps the clear dialog,
            // which uses historyAdapter, from being opened.
            clearHisTv.setVisibility(View.GONE);
        }
    }

    @SingleClick
    @OnClick({R.id.taxi_passenger_search_layout,R.id.taxi_passenger_history_clear_tv,
            R.id.taxi_passenger_linkman_iv,R.id.item_taxi_passenger_head_content_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.taxi_passenger_search_layout: //搜索
                // The chosen passenger comes back in onActivityResult under passengerRequestCode.
                PassengerActivity.launchForChangeDriver(this, UserSession.getUserInfoOrDefault().getUserId(), passengerRequestCode);
                break;

            case R.id.taxi_passenger_history_clear_tv: //清除历史乘车人
                showClearHistoryDialog();
                break;

            case R.id.taxi_passenger_linkman_iv://从通讯录选
                checkContactPermissionAndPick();
                break;

            // The logged-in user is returned without being written to history.
            case R.id.item_taxi_passenger_head_content_layout: //选择登录人
                PassengerBean passenger = new PassengerBean();
                UserInfo userInfo = UserSession.getUserInfoOrDefault();
                passenger.setMobile(userInfo.getMobileNo());
                passenger.setName(userInfo.getName());
                returnPassenger(passenger, false);
                break;

        }
    }

    /**
     * 显示清除历史弹框
     */
    private void showClearHistoryDialog(){
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("确定清除所有历史乘车人记录?", "取消", "确定");
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {

            }

            @Override
            public void cancelDialogAction(Object object) {
                // Deletes every stored row, then empties the shared list in place so the adapter
                // redraws an empty history.
                BaseApplication.getDaoSession().getPassengerBeanDao().deleteAll();
                historyPassengers.clear();
                historyAdapter.notifyDataSetChanged();
                clearHisTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 确认乘车人
     */
    private void confirmPassenger(){
        String name = nameEt.getText().toString();
        if(TextUtils.isEmpty(name)){
            showToast("请输入乘车人姓名");
            return;
        }
        String mobile = mobileEt.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            showToast("请输入乘车人手机号码");
            return;
        }
        PassengerBean passenger = new PassengerBean();
        passenger.setName(name);
        passenger.setMobile(mobile);
        // This timestamp orders the history, so the passenger sorts first the next time initData
        // loads it.
        passenger.setAddOrUpdateTime(System.currentTimeMillis());
        // A name equal to the logged-in user's name is returned without being saved; any other
        // name is stored in history.
        boolean isAdd = ! name.equals(UserSession.getUserInfoOrDefault().getName());
        returnPassenger(passenger, isAdd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == passengerRequestCode){
                // The search screen returns the passenger under the "data" extra; if it is null,
                // returnPassenger's guard ignores it and this screen stays open.
                PassengerBean passenger = data.getParcelableExtra("data");
                returnPassenger(passenger, true);
            }else if(requestCode == contactRequestCode && data != null){
                // A picked contact only fills the two fields; the user still confirms through the
                // title-bar action.
                readContact(data);
            }
        }
    }

    /**
     * 返回乘车人
     * @param passenger 选中的乘车人
     * @param isAdd 是否存入历史乘车人
     */
    private void returnPassenger(PassengerBean passenger,boolean isAdd){
        // With a null passenger nothing is saved and no result is set.
        if(passenger == null)return;

        if(isAdd){//需要添加历史乘车人
            // The history keeps at most 10 rows: with 10 already loaded and the passenger not among
            // them, the entry at index 9 is dropped before the insert, so the table holds 10 again.
            if(historyPassengers != null && historyPassengers.size() >= 10
                    && !historyPassengers.contains(passenger)){ //历史联系人最大10个
                PassengerBean historyPassenger  = historyPassengers.get(9); //最后一个
                BaseApplication.getDaoSession().getPassengerBeanDao().delete(historyPassenger); //删除
            }
            // insertOrReplace overwrites a row with the same key instead of adding a second copy.
            BaseApplication.getDaoSession().getPassengerBeanDao().insertOrReplace(passenger); //插入
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_PASSENGER,passenger);
        // Sets the passenger as the result and closes the screen, so the caller receives it in its
        // own onActivityResult.
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    public void onItemClick(int position) {
        PassengerBean passenger = historyPassengers.get(position);
        // Tapping a history row takes the saving path again, so that row is written back through
        // insertOrReplace.
        returnPassenger(passenger, true);
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction action, int position) {
        int act = action.getAction();
        // position indexes historyPassengers, the list the adapter shows, so the row is deleted
        // from the table, removed from the list and then redrawn, in that order.
        if(act == 10001){ //删除
            if(historyPassengers != null && ! historyPassengers.isEmpty()){
                PassengerBean passenger = historyPassengers.get(position);
                BaseApplication.getDaoSession().getPassengerBeanDao().delete(passenger);
                historyPassengers.remove(position);
                if(historyAdapter != null){
                    historyAdapter.notifyDataSetChanged();
                }
            }
            // Hides the clear link once the last history row has been removed.
            if(historyPassengers.isEmpty()){
                clearHisTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    /**
     * 跳转至通讯录
     */
    private void checkContactPermissionAndPick(){
        // If the permission is already held, the picker opens at once; otherwise the request goes
        // out and a grant reaches onContactPermissionGranted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.from(this).setRequestCode(permissionRequestCode).setPermissions(new String[]{Manifest.permission.READ_CONTACTS}).requestPermissions();
            return;
        }

        startContactPicker();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionHelper, which calls the method annotated with the matching
        // request code.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = permissionRequestCode)
    public void onContactPermissionGranted() {
        startContactPicker();
    }

    /**
     * 拉取联系人
     */
    private void startContactPicker(){
        // Opens a picker over phone entries; the chosen entry's URI returns to onActivityResult
        // under contactRequestCode.
        Intent intent=new Intent(Intent.ACTION_PICK, ContactsContract.PhoneLookup.CONTENT_FILTER_URI);
        intent.setType("vnd.android.cursor.dir/phone");
        startActivityForResult(intent,contactRequestCode);
    }

    @PermissionDenied(requestCode = permissionRequestCode)
    public void onContactPermissionDenied() {
        // On denial the failure is only logged and no picker opens.
        LogUtils.log("授权失败");
    }


    /**
     * Gives the sweep adapter a single row type, PassengerViewHolder, takes the row count from
     * historyPassengers, and binds each row through the holder's refreshView.
     */
    class PassengerAdapterDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return PassengerViewHolder.class;
        }

        @Override
        public int getDataCount() {
            // Reports 0 rows while the list is null.
            return historyPassengers == null ? 0 : historyPassengers.size();
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            PassengerBean passenger =  historyPassengers.get(position);
            holder.refreshView(passenger);
        }
    }

    /**
     * 获取通讯录中联系人信息
     * @param contactData 选择联系人返回的数据
     */
    public void readContact(Intent contactData) {
        Cursor cursor = null;
        try {
            Uri uri = contactData.getData();
            cursor = getContentResolver().query(uri, null, null,
                    null, null);
            if (cursor == null) {
                return;
            }
            // Only the first row of the result is read.
            cursor.moveToFirst();

            // Logs every column of that row as "column-->value," pairs.
            String[] cons=cursor.getColumnNames();
            StringBuilder sb=new StringBuilder();
            for (String s:cons){

                String b=cursor.getString(cursor.getColumnIndex(s));
                sb.append(s).append("-->").append(b).append(",");
            }
            Log.i("ConContent-->",sb.toString());


            // Reads the "name" and "number" columns; an exception here is printed, and any field
            // already filled keeps its new text.
            String name = cursor.getString(cursor.getColumnIndex("name"));

            nameEt.setText(name);//设置联系人姓名
            String number = cursor.getString(cursor.getColumnIndex("number"));
            // The number goes through StrUtils.formatPhoneNumber before it is shown.
            mobileEt.setText(StrUtils.formatPhoneNumber(number));//设置联系人手机号码

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

}
