/*
 * Shows one resource record passed in by intent, fills a form from it and lets the current user
 * change some fields according to their role. initView reads the record and wires a title-bar
 * toggle. initData copies the record's values into the views and decides which rows show, and
 * refreshEditable enables controls for the current edit state. Leaving edit mode sends the name
 * and any ids picked in the selector screens to the server; on success it posts a MagicSetUpEvent
 * on the RxBus and closes the screen. Sub-screens return through onActivityResult, while the
 * network-mode dialog switches mode on the server and then refreshes the Wi-Fi rows.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.invoice.bean.IdNameBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicSetUpEvent;
import com.sylarel.enplus.ui.magic_key.callback.StatusTextHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资源设置画面
 */

public class MagicResouceDetailActivity extends BaseActivity implements View.OnClickListener, OnOperaBtnSelectDelegate {

    /**
     * Tag for the Log calls in the two success callbacks.
     */
    private static final String logTag = MagicResouceDetailActivity.class.getSimpleName();

    @BindView(R.id.tv_name)
    MutilEditText tvName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_name)
    TextView tvStatusName;
    @BindView(R.id.r31)
    LinearLayout r31;
    @BindView(R.id.tv_person_in_charge)
    TextView tvPersonInCharge;
    @BindView(R.id.tv_affiliated_enterprises)
    TextView tvAffiliatedEnterprises;

    @BindView(R.id.wifi_ssid_layout)
    LinearLayout wifiSsidLayout;
    @BindView(R.id.wifi_password_layout)
    LinearLayout wifiPasswordLayout;

    @BindView(R.id.r7)
    RelativeLayout productLayout;
    @BindView(R.id.tv_wifi_ssid)
    TextView tvWifiSsid;
    @BindView(R.id.tv_wifi_password)
    TextView tvWifiPassword;
    @BindView(R.id.company)
    LinearLayout companyLayout;
    @BindView(R.id.person_charge_layout)
    LinearLayout personChargeLayout;
    @BindView(R.id.unlock_value)
    TextView unlockTv;
    @BindView(R.id.unlock_layout)
    LinearLayout unLockLayout;
    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.time_value)
    TextView timeTv;

    @BindView(R.id.product_type)
    TextView productTypeTv;
    @BindView(R.id.bluetooth_name_value)
    TextView bluetoothNameTv;
    @BindView(R.id.bluetooth_name_layout)
    LinearLayout bluetoothLayout;
    @BindView(R.id.magic_operation_view)
    OperaBtnView operationView;

    @BindView(R.id.time_tag)
    ImageView timeTagSelectIv;
    @BindView(R.id.parentName_line)
    View parentName_line;
    @BindView(R.id.iv_person_select)
    ImageView ivPersonSelect;
    @BindView(R.id.iv_enterprises_select)
    ImageView ivEnterprisesSelect;
    @BindView(R.id.r3)
    RelativeLayout statusLayout; // 状态

    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.r2)
    RelativeLayout r2;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.line10)
    View line10;


    @BindView(R.id.tv_collect_pl)
    TextView tv_collect_pl;//采集容量

    @BindView(R.id.tv_net_surpot_pl)
    TextView tv_net_surpot_pl;//支持联网模式

    @BindView(R.id.tv_has_c_pl)
    TextView tv_has_c_pl;//是否有传感器

    @BindView(R.id.tv_rf_pl)
    TextView tv_rf_pl;//是否有RFID

    @BindView(R.id.tv_now_net)
    TextView tv_now_net;//当前联网
    @BindView(R.id.iv_net_select)
    ImageView iv_net_select;//当前联网


    @BindView(R.id.line5)
    View line5;

    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.line8)
    View line8;
    @BindView(R.id.line9)
    View line9;

    /**
     * Record shown by this screen, read from the "bean" extra in initView; initData,
     * refreshEditable and the click handlers read it, and changeNetwork updates its current
     * network mode.
     */
    private MagicResourceItemBean resourceItem;

    /**
     * Starts false, so the screen opens read-only; only the title-bar action flips it, and
     * refreshEditable and the time row's click handler read it.
     */
    private boolean editMode;
    /**
     * Built on the first showNetworkDialog call and reused afterwards, so its items and
     * preselected entry come from the record as it was at that first call.
     */
    SelectWithTitleDialog selectDialog;

    /**
     * The "bean" key must match the one initView reads back with getSerializableExtra.
     */
    public static void start(Context context, MagicResourceItemBean bean) {
        context.startActivity(new Intent(context, MagicResouceDetailActivity.class).putExtra("bean", bean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_setup_detail);
    }


    @BindView(R.id.onlineFlag_value)
    TextView onlineFlagTv;

    @BindView(R.id.set_title_layout)
    LinearLayout setTitleLayout;

    @Override
    public void initView() {
        // Every later step dereferences this record, so the screen needs the extra that start puts
        // in the intent.
        resourceItem = (MagicResourceItemBean) getIntent().getSerializableExtra("bean");

        // Type 1 gets the setup-detail title; any other type gets the resource-maintenance title.
        titlebar.setMainTitleRes(resourceItem.getType() == 1 ? R.string.magic_setup_detail : R.string.resource_maintenance);

        // The one action icon works as both edit and submit. The first tap enters edit mode and
        // swaps the icon; the second submits and restores the edit icon. Both paths end in
        // refreshEditable, so the controls follow the new state.
        titlebar.setAction1("a00_01_yc_bj", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = !editMode;
                if (editMode) {
                    titlebar.setAction1IconOnly("a00_01_yc_tijiao");
                } else {
                    // submit runs on every exit from edit mode, whether or not anything changed
                    // and whatever the user's role allowed.
                    submit();
                    titlebar.setAction1IconOnly("a00_01_yc_bj");
                }
                refreshEditable();
            }
        });
        companyLayout.setOnClickListener(this);
        personChargeLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        r31.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after the
        // registrations above to put the rows back into their read-only state.
        refreshEditable();

    }


    @Override
    public void initData() {
        tvName.setText(resourceItem.getName());
        tvCode.setText(resourceItem.getCode());
        tvStatus.setTextColor(getResources().getColor(StatusTextHelper.getStatusColor(resourceItem.getMyStatus())));
        tvStatus.setText(StatusTextHelper.getNetworkLabel(resourceItem.getMyStatus(), resourceItem.getCurrentNetworkMode()));

        // A non-empty alarm time gets an "s" suffix, so "30" shows as "30s"; a null or empty value
        // is shown unchanged.
        String time = resourceItem.getCupboardAlarmTime();
        if (!TextUtils.isEmpty(time)) {
            time += "s";
        }
        timeTv.setText(time);
        unlockTv.setText(resourceItem.getLockName());
        bluetoothNameTv.setText(resourceItem.getBluetoothName());
        productTypeTv.setText(resourceItem.getMyModelName());
        tvWifiSsid.setText(resourceItem.getWifiSsid());
        tvWifiPassword.setText(resourceItem.getWifiPassword());
        tvAffiliatedEnterprises.setText(resourceItem.getOrgName());

        tvPersonInCharge.setText(resourceItem.getLeaderName());
        // Seeds the person picker with the record's current leaders, so openPersonSelector opens
        // with them already chosen.
        selectedPersons = resourceItem.getSelectPerson();

        resourceItem.getResourceClass();
        resourceItem.getMyStatus();
        // These are defaults. The type branch below and updateWifiVisibility at the end may hide
        // some of them again.
        productLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.VISIBLE);
        line8.setVisibility(View.VISIBLE);
        unLockLayout.setVisibility(View.GONE);
        bluetoothLayout.setVisibility(View.GONE);
        parentName_line.setVisibility(View.VISIBLE);
        statusLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        // Only type-1 records whose enable flag is null or anything other than "001" get the
        // single "set_up" button, whose tap reaches onSelectOpera. Every other record hides the
        // button strip, the product row and line9.
        if(resourceItem.getType() == 1 && (resourceItem.getEnable()==null||!resourceItem.getEnable().equals("001"))) {
            //添加初始按钮
            OperaBtnBean operaBtnBean = new OperaBtnBean();
            operaBtnBean.setBtnKey("set_up");
            List<OperaBtnBean> datas = new ArrayList<>();
            datas.add(operaBtnBean);
            operationView.loadView(datas, this);
        } else {
            unLockLayout.setVisibility(View.GONE);
            operationView.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);
            line9.setVisibility(View.GONE);
        }

        // String concatenation turns the capacity into text for the row.
        tv_collect_pl.setText(resourceItem.getCapacity() + "");
        // Joins the supported mode names with a trailing comma, then cuts that comma off. For
        // example, "wifi" and "4G" become "wifi,4G," and then "wifi,4G". With no modes the row
        // keeps its layout text.
        StringBuilder sb = new StringBuilder();
        for(IdNameBean n: resourceItem.getSupportNetworkMode()) {
            sb.append(n.getName()+",");
        }
        if(sb.length()>1){
            tv_net_surpot_pl.setText( sb.substring(0, sb.length()-1));
        }

        tv_has_c_pl.setText(resourceItem.getIfSensorName());
        tv_rf_pl.setText(resourceItem.getIfRfidName());
        tv_now_net.setText(resourceItem.getCurrentNetworkMode());
        // Runs last in this method, so its choices for operationView, statusLayout and line8
        // override the ones made above; a non-Wi-Fi record ends with them hidden.
        updateWifiVisibility(resourceItem.getCurrentNetworkMode());

        onlineFlagTv.setText(resourceItem.getOnlineFlagCN());
        onlineFlagTv.setTextColor(ResourceUtils.getColor(this, resourceItem.getOnlineFlagColor()));

    }


    /**
     * The user's role decides what edit mode unlocks. A user whose id equals the record's manager
     * may edit the name, company, leaders, network mode and alarm time. A user the leader value
     * contains may edit the name, network mode and time, but not the company or leaders. Clickable
     * flags gate the rows, and the arrow icons mark which rows can be picked.
     */
    public void refreshEditable() {
        String userId = UserSession.getUserInfoOrDefault().getUserId();
        if(userId.equals(resourceItem.getManager())) { // 资源管理员
            tvName.setFocusableInTouchMode(editMode);
            tvName.setFocusable(editMode);

            companyLayout.setClickable(editMode);
            personChargeLayout.setClickable(editMode);
            r31.setClickable(editMode);
            timeLayout.setClickable(editMode);

            ivEnterprisesSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
            ivPersonSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
            timeTagSelectIv.setVisibility(editMode ? View.VISIBLE : View.GONE);
            iv_net_select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        } else if(resourceItem.getLeader().contains(userId)) {// 资源负责人
            tvName.setFocusableInTouchMode(editMode);
            tvName.setFocusable(editMode);

            companyLayout.setClickable(false);
            personChargeLayout.setClickable(false);

            r31.setClickable(editMode);
            timeLayout.setClickable(editMode);

            ivEnterprisesSelect.setVisibility(View.GONE);
            ivPersonSelect.setVisibility(View.GONE);
            timeTagSelectIv.setVisibility(editMode ? View.VISIBLE : View.GONE);
            iv_net_select.setVisibility(editMode ? View.VISIBLE : View.GONE);

        } else {
            if(resourceItem.getType() == 2) { //资源维护
                if(userId.equals(resourceItem.getLeader())) {
                    tvName.setFocusableInTouchMode(editMode);
                    tvName.setFocusable(editMode);
                }
            }
            companyLayout.setClickable(false);
            personChargeLayout.setClickable(false);
            r31.setClickable(false);
            timeLayout.setClickable(false);

            ivEnterprisesSelect.setVisibility(View.GONE);
            ivPersonSelect.setVisibility(View.GONE);
            timeTagSelectIv.setVisibility(View.GONE);
            iv_net_select.setVisibility(View.GONE);
        }

        // Entering edit mode focuses the name field and puts the cursor at its end, so a
        // 9-character name gets selection 9. requestFocus has no effect when the role branch left
        // the field unfocusable. Leaving edit mode drops focus.
        if (editMode) {
            tvName.requestFocus();
            int selection = TextUtils.isEmpty(tvName.getText()) ? 0 : tvName.getText().toString().length();
            tvName.setSelection(selection);
        } else {
            tvName.clearFocus();
        }
    }

    /**
     * Sends the id, two empty strings, the edited name, enterpriseIds, personIds and "1".
     * enterpriseIds and personIds are filled only by collectEnterpriseNames and
     * collectPersonNames, so they stay null unless the user used the pickers during this visit.
     */
    private void submit() {
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getPushService().updateResource(
                resourceItem.getId(),
                "",
                "",
                tvName.getText().toString(),
                enterpriseIds,
                personIds,
                "1"
        ).compose(new BaseDataTransformer<>())
        .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                Log.e(logTag, "onSuccess: ");
                // On success, posts a MagicSetUpEvent on the RxBus for any subscriber and then
                // closes this screen; the error and failure callbacks do nothing here.
                RxBus.getInstance().post(new MagicSetUpEvent());
                finish();
            }

            @Override
            public void onError(int code, Throwable throwable) {

            }

            @Override
            public void onFailed(int code, String failStr) {

            }
        }));
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // The only button added is "set_up", so any selection opens the setup screen for this
        // record.
        MagicKeyResouceSetUpActivity.start(this, resourceItem);
    }

    /**
     * Routes row taps by view id. The company, leader and network rows get here only while
     * refreshEditable leaves them clickable. The time row also checks for type 1 and edit mode
     * itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bluetooth_name_layout:
                BluetoothActivity.start(this, resourceItem.getId(), resourceItem.getBluetoothName(), requestCodeBluetooth);
                break;
            case R.id.company:
                openEnterpriseSelector();
                break;
            case R.id.person_charge_layout:
                openPersonSelector();
                break;
            case R.id.r31: // 选择连网方式
                showNetworkDialog();
                break;
            case R.id.unlock_layout:
                MagicUnLockActivity.start(this, resourceItem.getId(), resourceItem.getDeviceIsLocked(), requestCodeUnlock);
                break;
            case R.id.time_layout:
                if(resourceItem.getType() == 1) {
                    if (editMode) {
                        PoliceTimeSetActivity.start(this, resourceItem.getId(), resourceItem.getCupboardAlarmTime(), requestCodeTime);
                    }
                }
                break;
        }
    }

    /**
     * Opens the multi-select person picker for object type "002", preloaded with selectedPersons;
     * its result comes back under code 6016.
     */
    private void openPersonSelector() {
        ModelIntent intent = new ModelIntent();
        intent.putItemMap("objType", "002");
        intent.setSingleSelect(false);
        intent.putItemMap("isMultiSelect", true);
        intent.setFieldName("资源负责人");
        SelectPersonOptions options = new SelectPersonOptions.Builder().isSingleSelect(false). build();
        options.setSelectPerson(selectedPersons);
        ModelPersonDsActivity.start(this, options, intent, 6016);
    }

    /**
     * Opens the single-select enterprise picker for object type "001", passing the current
     * enterpriseIds; its result comes back under code 6017.
     */
    private void openEnterpriseSelector() {
        ModelIntent intent = new ModelIntent();
        intent.putItemMap("objType", "001");
        intent.setSingleSelect(true);
        intent.putItemMap("isMultiSelect", false);
        intent.setFieldName(getResources().getString(R.string.affiliated_enterprises));
        ModelComDsActivity.start(this, intent, enterpriseIds, 6017);
    }

    /**
     * Request codes for the time, lock and Bluetooth screens, matched in onActivityResult; the two
     * pickers use the literals 6016 and 6017.
     */
    private static final int requestCodeTime = 1001;
    private static final int requestCodeUnlock = 1002;
    private static final int requestCodeBluetooth = 1003;
    /**
     * Ignores cancelled results and results without data. Each branch picks a text and a target
     * view for the last line to fill. Branches with nothing to show, or that set their own view,
     * return early, so the last line never sees a null target.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String result = null;
            TextView targetTextView = null;
            // The time screen's "time" extra gets the same "s" suffix as in initData.
            if (requestCode == requestCodeTime) {
                result = data.getStringExtra("time");
                if (!TextUtils.isEmpty(result)) {
                    result = result + "s";
                }
                targetTextView = timeTv;
            } else if (requestCode == requestCodeUnlock) {
                // The lock screen's "status" extra maps "0" to 未锁 and "1" to 已锁; any other value
                // leaves the row unchanged.
                String isUnlocked = data.getStringExtra("status");
                if ("0".equals(isUnlocked)) {
                    result = "未锁";
                    targetTextView = unlockTv;
                } else if ("1".equals(isUnlocked)) {
                    result = "已锁";
                    targetTextView = unlockTv;
                } else {
                    return;
                }
            } else if (requestCode == requestCodeBluetooth) {
                // An empty Bluetooth name is ignored, so the row keeps its previous text.
                result = data.getStringExtra("bluetoothName");
                if (TextUtils.isEmpty(result)) {
                    return;
                } else {
                    targetTextView = bluetoothNameTv;
                }
            } else {
                // Any other request code is treated as a picker result and needs a non-null
                // "model_intent" extra.
                if (!data.hasExtra("model_intent")) {
                    return;
                }
                ModelIntent mdi = (ModelIntent) data.getSerializableExtra("model_intent");
                if (null == mdi) {
                    return;
                }
                if (requestCode == 6017) {
                    // Keeps the chosen organisations and rebuilds enterpriseIds through
                    // collectEnterpriseNames; submit sends those ids later.
                    List<Map<String, String>> selectOrg = (List<Map<String, String>>) mdi.getItemObj();
                    this.selectedEnterprises = selectOrg;
                    result = collectEnterpriseNames(selectOrg);
                    targetTextView = tvAffiliatedEnterprises;

                } else { // 人选择
                    List<PersonBean> selectPerson = (List<PersonBean>) mdi.getItemMapValue("select_person");
                    this.selectedPersons = selectPerson;
                    String names = collectPersonNames(this.selectedPersons);
                    tvPersonInCharge.setText(names);
                    return;
                }
            }
            targetTextView.setText(result);
        }
    }
    
    /**
     * Comma-joined ids of the chosen enterprises, set only by collectEnterpriseNames and sent by
     * submit; stays null until the enterprise picker returns.
     */
    private String enterpriseIds;
    private List<Map<String, String>> selectedEnterprises = new ArrayList<>();


    /**
     * Walks the maps once, building a name list for display and an id list in the same order, then
     * stores the ids in enterpriseIds. For example, entries (id 7, name A) and (id 9, name B)
     * return "A,B" and set "7,9"; a null list returns "" and sets "". The comma test looks only at
     * the name buffer, so an empty first name leaves the next entry without a comma in both
     * strings.
     */
    @NonNull
    private String collectEnterpriseNames(List<Map<String, String>> selectOrg) {
        StringBuilder sb = new StringBuilder();
        StringBuilder enIds = new StringBuilder();
        if (null != selectOrg) {
            for (Map<String, String> org : selectOrg) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                    enIds.append(",");
                }
                String name = org.get("id");
                enIds.append(name);
                name = org.get("name");
                sb.append(name);
            }
        }
        enterpriseIds = enIds.toString();
        return sb.toString();
    }

    private String joinField(List<Map<String, String>> selectOrg, String attr) {
        if(selectOrg==null || selectOrg.size() <=0)
            return "";
        StringBuilder sb = new StringBuilder();
        for(Map<String,String> m:selectOrg) {
            if (!"".equals(sb.toString())) {
                sb.append(",");
            }
            sb.append(StrUtils.asString((Object) m.get(attr)));
        }

        return sb.toString();
    }

    /**
     * Comma-joined ids of the chosen leaders, set only by collectPersonNames and sent by submit;
     * stays null until the person picker returns.
     */
    private String personIds;
    private List<PersonBean> selectedPersons = new ArrayList<>();
    /**
     * Uses the same pattern as collectEnterpriseNames for people: it returns the names for the
     * leader row and stores the matching ids in personIds. For example, persons (3, X) and (5, Y)
     * give "X,Y" and "3,5".
     */
    private String collectPersonNames(List<PersonBean> selectPerson) {
        StringBuilder sb = new StringBuilder();
        StringBuilder pIds = new StringBuilder();
        if (null != selectPerson) {
            for (PersonBean map : selectPerson) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                    pIds.append(",");
                }
                String name = map.getName();
                sb.append(name);
                pIds.append(map.getId());
            }
        }
        personIds = pIds.toString();
        return sb.toString();
    }

    /**
     * Does nothing without a record or a list of supported modes. The option list and the dialog
     * are built on the first call only; later calls show the same dialog again.
     */
    private void showNetworkDialog() {
        if(resourceItem == null) return;
        if(resourceItem.getSupportNetworkMode() == null) return;
        if(selectDialog == null) {
            final List<SelectBean> items = new ArrayList<>();
            for(IdNameBean item:resourceItem.getSupportNetworkMode()) {
                SelectBean selectBean = new SelectBean();
                selectBean.setId(item.getId());
                selectBean.setItemName(item.getName());
                // Preselection compares the record's current mode with each option's name, not its
                // id.
                if(resourceItem.getCurrentNetworkMode() != null && resourceItem.getCurrentNetworkMode().equals(item.getName()))
                    selectBean.setSelected(true);
                items.add(selectBean);
            }
            selectDialog = new SelectWithTitleDialog(this, "当前联网方式", items);
            selectDialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
                @Override
                public void onSelectItemClickListener(int position) {
                    // The tapped position indexes the same list the dialog was built from.
                    changeNetwork(resourceItem.getId(), items.get(position));
                }
            });
        }
        selectDialog.show();

    }

    /**
     * Asks the server to switch the record to the chosen mode's id. Only on success does it update
     * the current-mode text, the record and the Wi-Fi rows. It stores the mode name because
     * updateWifiVisibility and the dialog's preselection both compare names.
     */
    private void changeNetwork(String id, final SelectBean selectBean) {
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getPushService().switchNetworkMode(
                id,
                selectBean.getId()
        ).compose(new BaseDataTransformer<>())
        .subscribe(getSubscriber(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Log.e(logTag, "onSuccess: ");
                tv_now_net.setText(selectBean.getItemName());
                resourceItem.setCurrentNetworkMode(selectBean.getItemName());
                updateWifiVisibility(selectBean.getItemName());
            }

            @Override
            public void onError(int code, Throwable throwable) {

            }

            @Override
            public void onFailed(int code, String failStr) {

            }
        }));
    }

    /**
     * The Wi-Fi rows, the status row and line8 appear only when the mode name is exactly "wifi"
     * and the enable flag is not "001"; the operation strip also needs type 1. Any other name,
     * including null, hides all of them, so switching to "4G" hides the status row too.
     */
    private void updateWifiVisibility(String name) {
        if("wifi".equals(name) && (resourceItem.getEnable()==null||!resourceItem.getEnable().equals("001"))) {
            wifiSsidLayout.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
            wifiPasswordLayout.setVisibility(View.VISIBLE);
            line7.setVisibility(View.VISIBLE);
            operationView.setVisibility(resourceItem.getType() == 1 ? View.VISIBLE : View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            line8.setVisibility(View.VISIBLE);
        } else {
            line5.setVisibility(View.GONE);
            line7.setVisibility(View.GONE);
            wifiSsidLayout.setVisibility(View.GONE);
            wifiPasswordLayout.setVisibility(View.GONE);
            operationView.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            line8.setVisibility(View.GONE);
        }
    }
}
