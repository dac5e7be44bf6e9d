/*
 * Shows one seal's details, received through start(), and lets the user edit its name, company and
 * leaders, activate it, unlock it for a seal change, locate it on a map or open its change log.
 * initView reads the seal and builds the operation buttons from its status. initData then fills
 * the fields, seeds the leader selection and applies the edit state. The editing flag, toggled by
 * the edit button, decides through refreshEditState which inputs accept input. The pickers report
 * back through onActivityResult, which updates the shown names and the companyIds and leaderIds
 * that saveSeal sends; locate() depends on the last fix stored by the LocationTools listener set
 * up in onCreate.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.magic_key.bean.LocationBean;
import com.sylarel.enplus.ui.magic_key.bean.SealBean;
import com.sylarel.enplus.ui.magic_key.callback.StatusTextHelper;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelMapActivity;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the company and leader rows, and as the delegate that
 * receives taps from the operation-button view.
 */
public class MagicSealDetailActivity extends BaseActivity implements View.OnClickListener, OnOperaBtnSelectDelegate {
    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.r2)
    RelativeLayout r2;
    @BindView(R.id.r3)
    LinearLayout r3;
    @BindView(R.id.lay4)
    LinearLayout lay4;
    // 名称
    @BindView(R.id.tv_name)
    MutilEditText tv_name;
    // 编码
    @BindView(R.id.tv_code)
    TextView tv_code;
    // 公司
    @BindView(R.id.tv_com)
    TextView tv_com;
    // 负责人
    @BindView(R.id.tv_seal_man)
    TextView tv_seal_man;
    // 网络模式
    @BindView(R.id.tv_net)
    TextView tv_net;
    // 物联网卡号
    @BindView(R.id.tv_ccid)
    TextView tv_ccid;
    // 印章状态
    @BindView(R.id.tv_status)
    TextView tv_status;
    // 有效范围
    @BindView(R.id.tv_scope)
    TextView tv_scope;
    @BindView(R.id.iv_com_select)
    ImageView iv_com_select;
    @BindView(R.id.iv_man_select)
    ImageView iv_man_select;

    @BindView(R.id.magic_operation_view)
    OperaBtnView operaBtnView;
    @BindView(R.id.onlineFlag_value)
    TextView onlineFlagTv;
    /**
     * The seal being shown; it is set from the intent extra in initView and read by initData, the
     * button builder and every server call.
     */
    private SealBean seal;
    /**
     * Comma-joined ids of the picked companies, written only by joinCompanyNames; it stays null
     * until a company is picked on this screen and is sent as it stands by saveSeal.
     */
    private String companyIds;
    /**
     * Comma-joined leader ids; seeded from the seal's leader string in initData and replaced by
     * joinPersonNames after a leader pick.
     */
    private String leaderIds;
    /**
     * Current leader choice, handed to the person picker so it opens with these people
     * preselected.
     */
    private List<PersonBean> selectedPersons = new ArrayList<>();
    private List<Map<String, String>> selectedCompanies = new ArrayList<>();
    /**
     * True while the screen is in edit mode; flipped by the edit operation button and cleared
     * after the submit button saves.
     */
    boolean editing;

    /**
     * Packs the seal as the serializable extra "bean", the same key initView reads it back from.
     */
    public static void start(Context context, SealBean seal) {
        Intent intent = new Intent(context, MagicSealDetailActivity.class);
        intent.putExtra("bean", seal);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_seal_detail);
        locationTools = new LocationTools(this);
        // The listener keeps only the latest successful fix in location, which locate() reads;
        // nothing else writes that field.
        locationTools.setLocationListener(new LocationTools.LocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                location = aMapLocation;
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Must come before initOperaButtons, which branches on the seal's status.
        seal = (SealBean) getIntent().getSerializableExtra("bean");
        titlebar.setMainTitleRes(R.string.seal_detail);
        initOperaButtons();
        // Clicks on these rows reach onClick, but whether they fire at all is governed by the
        // setClickable calls in refreshEditState.
        lay4.setOnClickListener(this);
        r3.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_name.setText(seal.getName());
        tv_code.setText(seal.getCode());
        tv_com.setText(seal.getOrgName());
        tv_seal_man.setText(seal.getLeaderName());
        tv_net.setText(seal.getSupportNetworkMode());
        tv_ccid.setText(seal.getCcidCode());
        // The same integer status drives both this label and the button choice in
        // initOperaButtons.
        tv_status.setText(StatusTextHelper.getUsageStatusLabel(seal.getZtStatusIntValue()));
        // Scope codes map to radii: 1 is 50 m, 2 to 11 step from 100 m to 1000 m by 100, and 12 is
        // 2000 m; for example, code 4 gives 300米. Any other code leaves the field's text
        // untouched.
        int ztScope = seal.getZtScope();
        String str = "";
        if (ztScope == 1) {
            str = "50米";
            tv_scope.setText(str);
        } else if (ztScope == 2) {
            str = "100米";
            tv_scope.setText(str);
        } else if (ztScope == 3) {
            str = "200米";
            tv_scope.setText(str);
        } else if (ztScope == 4) {
            str = "300米";
            tv_scope.setText(str);
        } else if (ztScope == 5) {
            str = "400米";
            tv_scope.setText(str);
        } else if (ztScope == 6) {
            str = "500米";
            tv_scope.setText(str);
        } else if (ztScope == 7) {
            str = "600米";
            tv_scope.setText(str);
        } else if (ztScope == 8) {
            str = "700米";
            tv_scope.setText(str);
        } else if (ztScope == 9) {
            str = "800米";
            tv_scope.setText(str);
        } else if (ztScope == 10) {
            str = "900米";
            tv_scope.setText(str);
        } else if (ztScope == 11) {
            str = "1000米";
            tv_scope.setText(str);
        } else if (ztScope == 12) {
            str = "2000米";
            tv_scope.setText(str);
        }
        // Leader ids and names arrive as parallel comma-separated strings, and both must be
        // non-empty to seed the selection.
        String leader = seal.getLeader();
        String leaderName = seal.getLeaderName();
        if (!TextUtils.isEmpty(leader) && !TextUtils.isEmpty(leaderName)) {
            leaderIds = leader;
            String[] split1 = leader.split(",");
            String[] split2 = leaderName.split(",");
            if (split1 != null && split2 != null) {
                // Pairs ids and names by position up to the shorter list, so "a,b,c" with "X,Y"
                // yields two people; the third id is left out of selectedPersons, though leaderIds
                // still holds all three.
                for (int i = 0; i < split1.length && i < split2.length; i++) {
                    PersonBean bean = new PersonBean();
                    bean.setId(split1[i]);
                    bean.setName(split2[i]);
                    selectedPersons.add(bean);
                }
            }
        }
        onlineFlagTv.setText(seal.getOnlineFlagCN());
        onlineFlagTv.setTextColor(ResourceUtils.getColor(this,seal.getOnlineFlagColor()));
        // Starts in view mode, since editing stays false until the edit button is used.
        refreshEditState();
    }

    /**
     * Applies the editing flag to the inputs by role. When getIsManager() is 0, the name, company
     * row and leader row all follow editing and the picker icons show; otherwise, when
     * getIsLeader() is 0, only the name follows editing; in the remaining case nothing is
     * editable.
     */
    public void refreshEditState() {
        int isManager = seal.getIsManager();
        if (isManager == 0) {
            tv_name.setFocusableInTouchMode(editing);
            tv_name.setFocusable(editing);
            lay4.setClickable(editing);
            r3.setClickable(editing);
            iv_com_select.setVisibility(editing ? View.VISIBLE : View.GONE);
            iv_man_select.setVisibility(editing ? View.VISIBLE : View.GONE);
        } else {
            if (seal.getIsLeader() == 0) {
                tv_name.setFocusableInTouchMode(editing);
                tv_name.setFocusable(editing);
                lay4.setClickable(false);
                r3.setClickable(false);
                iv_com_select.setVisibility(View.GONE);
                iv_man_select.setVisibility(View.GONE);
            } else {
                tv_name.setFocusableInTouchMode(false);
                tv_name.setFocusable(false);
                lay4.setClickable(false);
                r3.setClickable(false);
                iv_com_select.setVisibility(View.GONE);
                iv_man_select.setVisibility(View.GONE);
            }
        }
        // Entering edit mode focuses the name and puts the caret after its last character, so a
        // 6-character name gives selection index 6. Leaving edit mode makes the name unfocusable
        // whatever the role.
        if (editing) {
            tv_name.requestFocus();
            int index = !TextUtils.isEmpty(tv_name.getText()) ? tv_name.getText().toString().length() : 0;
            tv_name.setSelection(index);
        } else {
            tv_name.setFocusableInTouchMode(false);
            tv_name.setFocusable(false);
            tv_name.clearFocus();
        }

        // While editing, the title bar shows a submit button that saves, leaves edit mode and
        // reapplies this state. Only that button saves; the not-editing branch just hides it.
        if (editing) {
            titlebar.setAction1("a00_01_yc_tijiao", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSeal();
                    titlebar.goneAction1();
                    editing = false;
                    refreshEditState();
                }
            });
        } else {
            titlebar.goneAction1();
        }
    }

    /**
     * Rebuilds the whole button list from the seal's current state, so it can be called again
     * after a status change, as activateSeal does.
     */
    private void initOperaButtons() {
        operaBtnView.setVisibility(View.VISIBLE);
        List<OperaBtnBean> list = new ArrayList<>();
        // Status 1 offers only activate and edit.
        if (seal.getZtStatusIntValue() == 1) {
            OperaBtnBean activeBtn = new OperaBtnBean();
            activeBtn.setBtnKey(OperaProcessBtn.DO_ACTIVE.getKey());
            activeBtn.setBtnName("激活");
            list.add(activeBtn);
            OperaBtnBean editBtn = new OperaBtnBean();
            editBtn.setBtnKey(OperaProcessBtn.EDIT.getKey());
            editBtn.setBtnName("编辑");
            list.add(editBtn);
        } else {
            // Otherwise, when enable is null or "000", locate and change log are offered, plus
            // change seal unless the status is 3; edit is always added. For example, status 3 with
            // enable "000" gives locate, log and edit, while any other enable value gives edit
            // alone.
            if (seal.getEnable() == null || seal.getEnable().equals("000")) {
                if (seal.getZtStatusIntValue() != 3) {
                    OperaBtnBean sealBtn = new OperaBtnBean();
                    sealBtn.setBtnKey(OperaProcessBtn.DO_SEAL.getKey());
                    sealBtn.setBtnName("换章");
                    list.add(sealBtn);
                }
                OperaBtnBean locationBtn = new OperaBtnBean();
                locationBtn.setBtnKey(OperaProcessBtn.DO_LOCATION.getKey());
                locationBtn.setBtnName("定位");
                list.add(locationBtn);
                OperaBtnBean logBtn = new OperaBtnBean();
                logBtn.setBtnKey(OperaProcessBtn.DO_SEAL_LOG.getKey());
                logBtn.setBtnName("换章日志");
                list.add(logBtn);
            }
            OperaBtnBean editBtn = new OperaBtnBean();
            editBtn.setBtnKey(OperaProcessBtn.EDIT.getKey());
            editBtn.setBtnName("编辑");
            list.add(editBtn);
        }
        operaBtnView.loadView(list, this);
    }

    /**
     * Dispatches on the button's display name, so these case labels must match the names set in
     * initOperaButtons exactly.
     */
    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        switch (bean.getBtnName()) {
            case "激活":
                activateSeal();
                break;
            case "换章":
                // At status 3 the change is confirmed first; the dialog's cancel-action callback
                // is the one that runs changeSeal, while the sure callback does nothing.
                if (seal.getZtStatusIntValue() == 3) {
                    BaseCommonDialog dialog = new BaseCommonDialog(this);
                    dialog.show();
                    dialog.canceledOnTouchOutside(false);
                    dialog.setText("章桶占用中，确认换章？", "取消", "确定");
                    dialog.setBackKey(true);
                    dialog.setCancelListener(null, false);
                    dialog.setSureListener(null, false);
                    dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                        @Override
                        public void cancelDialogAction(Object obj) {
                            changeSeal();
                        }

                        @Override
                        public void sureDialogAction(Object obj) {
                        }
                    });
                } else {
                    changeSeal();
                }
                break;
            case "定位":
                locate();
                break;
            case "换章日志":
                ChangeSealActivity.start(this, seal.getId());
                break;
            case "编辑":
                // Toggles edit mode.
                editing = !editing ? true : false;
                refreshEditState();
                break;
        }
    }

    /**
     * Sends the edited name with the current companyIds and leaderIds; ids not picked in this
     * session are the values seeded in initData, or null for companies.
     */
    private void saveSeal() {
        String name = tv_name.getText().toString();
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getPushService().updateSeal(seal.getId(), companyIds, leaderIds, name)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<SealBean>>() {
                    @Override
                    public void onSuccess(BasePage<SealBean> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int status, String msg) {

                    }

                    @Override
                    public void onError(int status, Throwable e) {

                    }

                    public void handleResult(BasePage<SealBean> data) {

                    }
                }));
    }

    /**
     * Asks the server to activate the seal; on success the local status becomes "2" and the
     * buttons are rebuilt, so activate no longer appears.
     */
    protected void activateSeal() {
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getPushService().activateSeal(seal.getId())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int status, String msg) {

                    }

                    @Override
                    public void onError(int status, Throwable e) {

                    }

                    public void handleResult(Object data) {
                        seal.setZtStatus("2");
                        initOperaButtons();
                    }
                }));
    }

    /**
     * Asks the server to unlock the seal's holder, then shows a one-button notice whose confirm
     * action dismisses it.
     */
    protected void changeSeal() {
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getPushService().unlockSeal(seal.getId())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int status, String msg) {

                    }

                    @Override
                    public void onError(int status, Throwable e) {

                    }

                    public void handleResult(Object data) {
                        BaseCommonDialog dialog = new BaseCommonDialog(MagicSealDetailActivity.this);
                        dialog.show();
                        dialog.canceledOnTouchOutside(false);
                        dialog.showTitleWithoutLine("章桶已开锁");
                        dialog.setText("长按章桶上的换章键3s可换章", "我知道了");
                        dialog.showOneBtn();
                        dialog.setBackKey(true);
                        dialog.setSureListener(null, false);
                        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                            @Override
                            public void sureDialogAction(Object obj) {
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelDialogAction(Object obj) {
                            }
                        });
                    }
                }));
    }

    LocationTools locationTools;
    AMapLocation location;
    /**
     * Counts locate attempts; once it is nonzero, a call made without a fix reports failure at
     * once instead of waiting again.
     */
    int locateRetryCount = 0;

    /**
     * Sends the device's current longitude and latitude with the seal id, and opens a map at the
     * position the server returns.
     */
    protected void locate() {
        if (location == null) {
            // 尚未取得定位时等待2秒重试一次，仍失败则提示
            if (locateRetryCount == 0) {
                // The retry is posted on the button view, so it runs on the main thread about 2000
                // ms later while the loading dialog covers the wait.
                operaBtnView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locateRetryCount++;
                        locate();
                    }
                }, 2 * 1000);
                showLoadDialog(LoadDialogType.LOAD);
            } else {
                ToastUtils.show("获取位置信息失败");
            }
            return;
        }
        // Counts an attempt even when a fix exists, so a later call made while the fix is missing
        // will not wait.
        locateRetryCount++;
        showLoadDialog(LoadDialogType.LOAD);
        // Longitude comes before latitude in this call; the doubles become text through string
        // concatenation.
        ApiManager.getPushService().locateSeal(seal.getId(), location.getLongitude() + "", location.getLatitude() + "")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<LocationBean>() {
                    @Override
                    public void onSuccess(LocationBean data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int status, String msg) {

                    }

                    @Override
                    public void onError(int status, Throwable e) {

                    }

                    // A null result opens nothing. The map pin uses the server's coordinates but
                    // is labeled with the device's own address.
                    public void handleResult(LocationBean data) {
                        if (data != null) {
                            HotelBean bean = new HotelBean();
                            bean.setName(location.getAddress());
                            bean.setTitle("章桶定位");
                            bean.setHideBottom(true);
                            bean.setBaiduLat(data.getLat());
                            bean.setBaiduLon(data.getLon());
                            HotelMapActivity.start(MagicSealDetailActivity.this, bean);
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only the leader row and the company row are handled; other ids fall through.
        switch (v.getId()) {
            case R.id.lay4:
                pickLeaders();
                break;
            case R.id.r3:
                pickCompany();
                break;
        }
    }

    /**
     * Opens a multi-select person picker with request code 6016, seeded with selectedPersons.
     */
    private void pickLeaders() {
        ModelIntent modelIntent = new ModelIntent();
        modelIntent.putItemMap("objType", "002");
        modelIntent.setSingleSelect(false);
        modelIntent.putItemMap("isMultiSelect", true);
        modelIntent.setFieldName("资源负责人");
        SelectPersonOptions options = new SelectPersonOptions.Builder()
                .isSingleSelect(false)
                .build();
        options.setSelectPerson(selectedPersons);
        ModelPersonDsActivity.start(this, options, modelIntent, 6016);
    }

    /**
     * Opens a single-select company picker with request code 6017, seeded with the current
     * companyIds.
     */
    private void pickCompany() {
        ModelIntent modelIntent = new ModelIntent();
        modelIntent.putItemMap("objType", "001");
        modelIntent.setSingleSelect(true);
        modelIntent.putItemMap("isMultiSelect", false);
        modelIntent.setFieldName(getResources().getString(R.string.affiliated_enterprises));
        ModelComDsActivity.start(this, modelIntent, companyIds, 6017);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled picks, or results without a model_intent extra,
        // change nothing.
        if (resultCode == -1 && data != null && data.hasExtra("model_intent")) {
            ModelIntent med = (ModelIntent) data.getSerializableExtra("model_intent");
            if (med != null) {
                // Code 6017 is the company picker; every other code, including the leader picker's
                // 6016, is treated as a person result.
                if (requestCode == 6017) {// 选择公司
                    // The company picker returns a list of maps keyed "id" and "name", which
                    // joinCompanyNames reads.
                    selectedCompanies = (List<Map<String, String>>) med.getItemObj();
                    String nameStr = joinCompanyNames(selectedCompanies);
                    tv_com.setText(nameStr);
                } else {
                    // The returned list replaces the previous selection whole, so it is what the
                    // next pickLeaders call preselects.
                    selectedPersons = (List<PersonBean>) med.getItemMapValue("select_person");
                    tv_seal_man.setText(joinPersonNames(selectedPersons));
                }
            }
        }
    }

    /**
     * Joins names for display and, as a side effect, writes the ids into companyIds in the same
     * order; ids 1 and 2 named A and B give "A,B" and companyIds "1,2". A null list clears both.
     */
    private String joinCompanyNames(List<Map<String, String>> list) {
        StringBuilder nameSb = new StringBuilder();
        StringBuilder idSb = new StringBuilder();
        if (list != null) {
            for (Map<String, String> map : list) {
                if (!TextUtils.isEmpty(nameSb.toString())) {
                    nameSb.append(",");
                    idSb.append(",");
                }
                idSb.append(map.get("id"));
                nameSb.append(map.get("name"));
            }
        }
        companyIds = idSb.toString();
        return nameSb.toString();
    }

    /**
     * Same joining as joinCompanyNames, but for people, writing the ids into leaderIds.
     */
    private String joinPersonNames(List<PersonBean> list) {
        StringBuilder nameSb = new StringBuilder();
        StringBuilder idSb = new StringBuilder();
        if (list != null) {
            for (PersonBean bean : list) {
                if (!TextUtils.isEmpty(nameSb.toString())) {
                    nameSb.append(",");
                    idSb.append(",");
                }
                nameSb.append(bean.getName());
                idSb.append(bean.getId());
            }
        }
        leaderIds = idSb.toString();
        return nameSb.toString();
    }
}
