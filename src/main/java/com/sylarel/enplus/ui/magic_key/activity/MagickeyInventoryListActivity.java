/*
 * Shows a paged inventory list fetched from the push service, 10 rows per page, in two modes. In
 * normal mode a tap opens the item's usage log. A long press enters edit mode, where taps toggle
 * row selection, a bottom bar offers select-all and the title action sends the selected bill ids
 * to the authorization screen. Item view holders call back into onActionState to open the camera
 * and into onActionResult to submit a use request, and most successful calls reload from page 1.
 * clickedPosition and connectedPosition are shared by getData, refreshItemView and the Bluetooth
 * callbacks to mark which row owns the current Bluetooth connection.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.fastble.BleManager;
import com.sylarel.enplus.frame.fastble.callback.BleScanCallback;
import com.sylarel.enplus.frame.fastble.data.BleDevice;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.dialog.ListSelectDialog;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.InventoryBean;
import com.sylarel.enplus.ui.magic_key.callback.ActionCallback;
import com.sylarel.enplus.ui.magic_key.customview.BluetoothConnectListener;
import com.sylarel.enplus.ui.magic_key.customview.BluetoothHelper;
import com.sylarel.enplus.ui.magic_key.holder.InventoryViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.ArrayList;
import java.util.List;

/**
 * 魔钥物品清单列表界面
 */
public class MagickeyInventoryListActivity extends BaseListActivity<InventoryBean> implements View.OnClickListener, ActionCallback, BluetoothConnectListener{

    private static final String logTag = MagickeyInventoryListActivity.class.getSimpleName();

    private TextView selectCountView;
    private ImageView selectCircleView;

    /**
     * Set true only by a long press and false only by the back button. refreshItemView passes it
     * to every holder, so any change must be followed by an adapter refresh.
     */
    private boolean editMode = false;//当前是否是编辑仓库，用户授权的编辑
    private boolean allSelected = false;//当前是否处于全选的状态下

    /**
     * Only onActionState sets a row here and only onDisConnect resets it to -1. It is an index
     * into the whole loaded list, not into one page.
     */
    private int clickedPosition = -1;//当前连接的点击的某条项的数据信息
    /**
     * Starts at -1 and takes a row only on the first onActionState. After that, only
     * successConnected moves it.
     */
    private int connectedPosition = -1;//当前已经连接的蓝牙的设备


    private List<BleDevice> bleDevices = new ArrayList<>();
    /**
     * A new dialog is built on every scan, and onScanning writes into it. scanDevices must
     * therefore create it before the scan starts.
     */
    private ListSelectDialog deviceDialog;//选择蓝牙的dialog

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the caller to pass a non-Activity context such as the
     * application context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MagickeyInventoryListActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);

    }
    /**
     * Requests page pageNo with page size 10, the current search text and the constant "1".
     * Records go to processDataAndLayout; failures and errors hand only the error code to it.
     */
    @Override
    protected void getData() {

        // The blocking "正在加载" dialog is shown only for a first or explicit load, not for
        // pull-to-refresh or load-more, which have their own indicators.
        if (!isRefreshIng && !isLoadMoreIng) {
            loadDialog.showDialog("正在加载");
        }

        ApiManager.getPushService().getInventoryList(pageNo, 10, searchStr,"1")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<InventoryBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<InventoryBean>> response) {
                        dataErrorView.hide();
                        //如果有点击的数据进行修改 状态
                        int pageIndex = clickedPosition - (isLoadMoreIng && getDatas() != null ? getDatas().size() : 0);
                        // -1 means no row was clicked. A negative pageIndex means the clicked row
                        // lies on an earlier page, so nothing is marked.
                        if(clickedPosition != -1 && response.getRecords() != null && pageIndex >= 0 && response.getRecords().size() > pageIndex) {
                            // A reload replaces the beans, so the connected flag is copied back
                            // onto the row at clickedPosition, but only if that row falls within
                            // this page.
                            response.getRecords().get(pageIndex).setBlueToothConnect(true);
                        }

                        processDataAndLayout(response.getRecords());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        processDataAndLayout(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        processDataAndLayout(errorCode);
                    }
                }));
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("物品清单");
        // Back is routed to onClick, which leaves edit mode first and finishes the activity only
        // when already out of edit mode.
        titlebar.setBackClickListener(this);

        // Action 1 opens the inventory log in normal mode. updateBottomBar swaps this icon for the
        // authorize icon while editing.
        titlebar.setAction1("a00_01_yc_jil", this);

        initBottomLayout();

        //初始化蓝牙连接对象
        BluetoothHelper.getInstance().init();

    }

    /**
     * The bar stays hidden until edit mode. The whole inflated row is the select-all toggle, not
     * just the circle icon.
     */
    private void initBottomLayout() {
        bottomLayout.setVisibility(View.GONE);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_base_bottom_layout, null);
        selectCircleView = (ImageView) view.findViewById(R.id.select_circle_iv);
        selectCountView = (TextView) view.findViewById(R.id.tv_select_count);

        bottomLayout.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allSelected = !allSelected;
                selectCircleView.setBackgroundResource(allSelected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
                // With no rows, the flag and icon still flip but the count text is left unchanged.
                // Example: 5 rows and select-all shows " 5 ".
                if(getDatas() != null && getDatas().size() > 0) {
                    for (int i = 0; i < getDatas().size(); i++) {
                        getDatas().get(i).setSelected(allSelected);
                    }
                    mAdapter.notifyDataSetChanged();
                    if(allSelected) {
                        selectCountView.setText(" " + getDatas().size() + " ");
                    } else {
                        selectCountView.setText(" " + 0 + " ");
                    }
                }
            }
        });
    }

    @Override
    protected void onListItemClick(int position, int type) {

        // In edit mode a tap only flips that row's selection. updateSelectionState then recomputes
        // the count and the select-all icon from all rows.
        if (editMode) {
            getDatas().get(position).setSelected(!getDatas().get(position).isSelected());
            mAdapter.notifyDataSetChanged();

            //改页面的点击的效果
            updateSelectionState();
        } else {
            InventoryBean bean = getDatas().get(position);
            if (bean != null) {
                //跳转到物品清单的详情页面
                MagicKeyUseLogActivity.start(MagickeyInventoryListActivity.this, bean.getGoodsBillId());
            }
        }
    }

    /**
     * Keeps the select-all flag matching the rows: all selected sets it, none selected clears it,
     * and a mix clears it. For example, 3 of 5 selected shows " 3 ".
     */
    private void updateSelectionState() {
        // On an empty list the count text and icon are left as they were.
        if(getDatas() != null && getDatas().size() > 0) {
            boolean hasAllSelected = true;
            boolean hasNotSelected = true;
            int selectCount = 0;
            for (InventoryBean bean : getDatas()) {
                if (bean.isSelected()) {
                    hasNotSelected = false;
                    selectCount += 1;
                } else {
                    hasAllSelected = false;
                }
            }

            // hasAllSelected is true only if the loop found no unselected row, so any mix clears
            // select-all.
            allSelected = hasAllSelected;

            if (hasNotSelected) {
                allSelected = false;
            }


            selectCountView.setText(" " + selectCount + " ");
            selectCircleView.setBackgroundResource(allSelected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);

        }
    }

    /**
     * 长按进入编辑仓库，授权功能，
     * @param position
     */
    @Override
    protected void onListItemLongClick(int position, int sub) {
        // Switching modes needs updateBottomBar, because it also refreshes the adapter so each
        // holder redraws with the new editMode.
        super.onListItemLongClick(position, sub);
        editMode = true;
        updateBottomBar();
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int sub) {

        final InventoryBean bean = getItemData(position, sub);

        // Only slide action code 10003 is handled, and it asks for confirmation before deleting.
        // Any other code is ignored.
        switch (action.getAction()) {
            case 10003:
                confirmDelete(bean);
                break;
        }
    }

    /**
     * 删除当前选中的清单
     */
    private void deleteItem(final InventoryBean bean) {

        // The bean was captured by confirmDelete, and its goods bill id is the only value sent to
        // the server.
        showLoadDialog(LoadDialogType.DELETE);
        ApiManager.getPushService().deleteInventory(bean.getGoodsBillId()).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        promptDialog.success(LoadDialogType.DELETE.getSuccessMessage());
                        // Setting isRefreshIng keeps getData from showing its blocking dialog over
                        // the success prompt. Resetting pageNo to 1 makes the reload replace the
                        // list from the top.
                        isRefreshIng = true;
                        refresh_Type = 101;
                        pageNo = 1;
                        getData();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }
                }));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int headPosition, int subPosition) {
        return InventoryViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder itemHolder, int position, int subPosition) {
        InventoryBean bean = getItemData(position, subPosition);
        // The holder gets this activity as its ActionCallback plus clickedPosition and its own
        // position, so it can tell whether it is the clicked row.
        itemHolder.refreshView(bean, editMode, this , clickedPosition, position);
    }

    @Override
    public void onActionResult(int position, String formData, String funcType, boolean forced, String cause) {
        // Guards against a row index left over from before a reload that shortened the list.
        if (position < getDatas().size()) {
            InventoryBean bean = getDatas().get(position);
            if (bean != null) {
                loadDialog.show();
                submitUseRequest(bean.getId(), formData, funcType, bean.getName(), bean.getDataId(), bean.getGoodsBillId(),forced, cause);
            }
        }
    }

    @Override
    public void onActionState(int position) {
        InventoryBean bean = getDatas().get(position);
        clickedPosition = position;

        //这个连接的位置
        if (connectedPosition == -1) {
            // Only the first action ever claims connectedPosition. successConnected later moves it
            // to whichever row was clicked when a link succeeds.
            connectedPosition = position;
        }

        MagicKeyCameraActivity.start(this, bean.isMaxNum(), bean.canSealCount(), bean.getId(), bean.getName(), bean.getDataId(), bean.getGoodsBillId());
    }

    private void submitUseRequest(final String pushId, String formData, final String funcType, String surplusNum, String chestId, String goodsBillId, final boolean forced, final String cause) {

        // The token is refreshed before the use request is built.
        refreshToken();
        ApiManager.getPushService().useInventoryGoods(pushId, funcType, formData, surplusNum, chestId, goodsBillId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Trace: with funcType "2" and forced false, cause "2" reloads and shows
                        // the return toast, and any other cause opens the return dialog instead.
                        // Otherwise the take toast appears when cause is "2" or forced is true,
                        // and the list reloads.
                        if (!forced && "2".equals(funcType)) {
                            if("2".equals(cause)){
                                getDatas().clear();
                                pageNo = 1;
                                getData();
                            }else {
                                showReturnDialog(pushId);
                            }
                            // Inside this branch forced is always false, so only cause "2" shows
                            // this toast.
                            if ("2".equals(cause) || forced){
                                showToast("请联系管理员还物品");
                            }
                        } else {
                            if ("2".equals(cause) || forced){
                                showToast("请联系管理员取物品");
                            }
                            // The rows are cleared before reloading page 1, so getData's load-more
                            // offset and row marking start from an empty list.
                            getDatas().clear();
                            pageNo = 1;
                            getData();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }
                }));
    }

    /**
     * 显示还物品的dialog
     */
    private void showReturnDialog(final String pushId) {
        // The dialog cannot be dismissed by back or outside touch, so one of its two listeners
        // must close it.
        final ComAlertDialog dialog = new ComAlertDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.hintTitle();
        dialog.setText("请归还物品并关门", "取消","我已关门");
        // The sure listener only dismisses. The refresh is attached to the cancel listener below.
        dialog.setSureListener(new InventoryReturnSureClickListener(this, dialog));
        // Dismisses the dialog, shows "归还中", then clears and reloads page 1 after 3000 ms.
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                loadDialog.showDialog("归还中");
                //延迟3秒后刷新列表
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the list change and reload on the UI thread, whichever thread the
                        // handler from getHandler posts to.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDatas().clear();
                                pageNo = 1;
                                getData();
                            }
                        });
                    }
                }, 3000);
            }
        });
    }

    /**
     * 删除确认提示
     * @param formData
     */
    private void confirmDelete(final InventoryBean formData) {
        final ComAlertDialog dialog = new ComAlertDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.hintTitle();
        dialog.setText("确认删除物品清单？", "取消", "确定");
        // The sure listener only dismisses. deleteItem is called from the cancel listener below,
        // with the bean captured by this method.
        dialog.setSureListener(new InventoryDeleteSureClickListener(this, dialog));
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteItem(formData);
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back_layout: {
                // Back first leaves edit mode, and only a second press finishes the activity.
                if (editMode) {
                    editMode = false;
                    updateBottomBar();
                } else {
                    finish();
                }
                break;
            }
            case R.id.base_title_action_layout1: {
                // The same title action authorizes the selection in edit mode and opens the
                // inventory log otherwise.
                if (editMode) {
                    authorizeSelected();
                } else {
                    //进入物品清单日志
                    MagicKeyInventoryLogActivity.start(this);
                }
                break;
            }
        }
    }



    /**
     * 用户进行的授权操作
     */
    private void authorizeSelected() {

        // Joins the selected goods bill ids with commas and drops the trailing comma. Example: ids
        // 7 and 9 give "7,9," and then "7,9".
        if(getDatas() != null && getDatas().size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (InventoryBean bean : getDatas()) {
                if (bean.isSelected()) {
                    buffer.append(bean.getGoodsBillId()).append(",");
                }
            }

            // If nothing is selected, or the list is empty, control falls through to the toast
            // instead of opening the authorization screen.
            if(buffer.length() > 0) {
                MagicAuthListActivity.start(MagickeyInventoryListActivity.this, buffer.substring(0, buffer.length() - 1));
                return;
            }
        }

        ToastUtils.show("请至少选择一项进行操作");
    }

    /**
     * Opens the camera at once if BluetoothHelper reports a connection. Otherwise it asks to
     * enable Bluetooth when the adapter is off, or scans for devices when it is on.
     */
    private void checkBluetoothAndOpenCamera(InventoryBean bean) {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if(BluetoothHelper.getInstance().hasConected()) {
            //已经连接蓝牙就可以进入扫码界面
            MagicKeyCameraActivity.start(this, bean.isMaxNum(), bean.canSealCount(), bean.getId(), bean.getName(), bean.getDataId(), bean.getGoodsBillId());
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            ComAlertDialog dialog = new ComAlertDialog(this);
            dialog.show();
            dialog.setText(getString(R.string.bluetooth_open_tips));
            dialog.showOneBtn(getString(R.string.go_to));

            // The dialog's single button sends the enable request with code 100, which
            // onActivityResult turns into a scan.
            dialog.setSureListener(new InventoryEnableBluetoothClickListener(this, dialog));
        } else {
            // 去扫描
            scanDevices();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                scanDevices();
            } else if (requestCode == 101) {

                // For request 101 the new remaining count arrives in the "params" extra, and an
                // empty value leaves the row unchanged.
                String surplusNum = data.getStringExtra("params");

                if(TextUtils.isEmpty(surplusNum)) {
                    return;
                }

                // The count is written into the row at clickedPosition, so it relies on that row
                // still being the one the action started from.
                InventoryBean bean = getItemData(clickedPosition,curType);

                if(bean != null){
                    bean.setSurplusNum(surplusNum);
                    notifidataSetChange();
                }
            }
        }
    }

    /**
     * 扫描蓝牙设备
     */
    private void scanDevices() {
        // The dialog is created before scanning because onScanning writes each device into
        // deviceDialog.
        showDeviceDialog();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Each device reported during the scan is appended to the dialog's list as it is
                // found. The other scan callbacks do nothing.
                deviceDialog.addBleDevices(bleDevice);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        });
    }

    /**
     * 显示发现的所有设备
     */
    private void showDeviceDialog() {
        deviceDialog = new ListSelectDialog(this);
        deviceDialog.show();

        // Registers this activity as the dialog's connection listener, so onStartConnect,
        // onFailConnect, successConnected and onDisConnect are driven from the device chosen
        // there.
        deviceDialog.setOnSuccessConnecteListener(this);
    }


    public void updateBottomBar() {

        //刷新adapter的适配器
        if(editMode) {
            titlebar.setBackIconByName("a00_01_zc_qx");
            titlebar.setAction1Icon("a00_02_yc_shouquan");
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            titlebar.setDefaultBackIcon();
            titlebar.setAction1Icon("a00_01_yc_jil");
            bottomLayout.setVisibility(View.GONE);
        }
        // Holders render edit state from editMode, so the whole list is redrawn on every mode
        // change.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any BLE link is closed before the manager itself is destroyed.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    //蓝牙连接的回调方法
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onFailConnect() {

    }

    @Override
    public void successConnected() {

        //更新当前连接的状态
        InventoryBean preBean = getItemData(connectedPosition,curType);
        // Clears the connected flag on the previously connected row, if one exists, before marking
        // the new row.
        if(preBean != null) {
            preBean.setBlueToothConnect(false);
        }

        //修改
        InventoryBean bean = getItemData(clickedPosition,curType);
        // Example: connectedPosition 2 and clickedPosition 5 leave row 2 unmarked and row 5
        // marked, and connectedPosition becomes 5. If no row exists at clickedPosition, nothing is
        // marked or redrawn.
        if(bean != null) {
            bean.setBlueToothConnect(true);
            connectedPosition = clickedPosition;
            notifidataSetChange();
        }
    }

    @Override
    public void onDisConnect() {
        Log.e(logTag, "onDisConnect: " );
        // Only clickedPosition is cleared, so refreshItemView passes -1 to the holders and getData
        // stops re-marking a row on reload.
        clickedPosition = -1;
        notifidataSetChange();
    }

}
