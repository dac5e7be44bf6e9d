/*
 * Lets the user pick one organisation from a tenant tree by reusing the shared person-picker
 * screen, then asks the server to switch to it. start packs single-select picker options and the
 * tenant list into the intent, and initViewAndData turns that list into a PersonBean tree kept in
 * rootList. loadData and loadSearchData hand one level at a time to the base class and remember
 * the shown level in currentParent. handleResult passes the chosen entry to switchTenant; on
 * success it updates the main screen and the stored session and ends with RESULT_OK.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainUserRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseSelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.bean.SwitchTenantBean;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 *     切换组织机构，复用自通用选人控件
 * </p>
 */
public class CompanyChangeActivity extends BaseSelectPersonUI{

    /**
     * Top level of the converted tree, filled in initViewAndData; loadData(null) and searches at
     * the root read it.
     */
    private List<PersonBean> rootList;
    /**
     * Level currently on screen, null at the root; loadSearchData filters only within this level.
     */
    private PersonBean currentParent;

    /**
     * The list is cast to Serializable for the extra, so its runtime class must implement it or a
     * ClassCastException is thrown. selectPerson preselects entries, and requestCode comes back to
     * the caller's onActivityResult.
     */
    public static void start(Activity context, List<SwitchTenantBean> list, List<PersonBean> selectPerson, int requestCode) {

        ReportIntent reportIntent = new ReportIntent();

        SelectPersonOptions options = new SelectPersonOptions.Builder()
                .setSelectType(SelectPersonType.SWITCH_COMPANY)
                .setTitle("切换组织机构")
                .isSingleSelect(true)
                .isSelectDept(true)
                .setReportIntent(reportIntent)
                .setSelectPerson(selectPerson)
                .build();

        Intent intent = new Intent(context, CompanyChangeActivity.class);
        intent.putExtra("extra_options",options);
        intent.putExtra("dataList", (Serializable) list);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewAndData() {
        titleTxt.setText("切换组织机构");
        hideSearchView();

        // Unchecked cast of the extra; if it is absent, toPersonBeans turns the null list into an
        // empty root list.
        List<SwitchTenantBean> inputList = (List<SwitchTenantBean>) getIntent().getSerializableExtra("dataList");
        rootList = toPersonBeans(inputList);
    }

    /**
     * Recursively copies id, name, type and nowTenantId into PersonBeans. Children are converted
     * only when a tenant has more than one node, so a tenant with a single child is shown as a
     * selectable leaf and that child is not copied. Example: A with nodes [B, C] gets hasChildren
     * "000" and children B', C' whose parent is A'; D with nodes [E] gets "001" and no nodes.
     */
    private List<PersonBean> toPersonBeans(List<SwitchTenantBean> list) {
        List<PersonBean> result = new ArrayList<>();
        if(list == null || list.isEmpty()) {
            return result;
        }

        for(SwitchTenantBean bean : list) {
            PersonBean pb = new PersonBean();
            pb.setId(bean.getId());
            pb.setName(bean.getName());
            pb.setType(bean.getType());
            pb.setNowTenantId(bean.getNowTenantId());
            String hasChild = "001";
            if(bean.getNodes() != null && bean.getNodes().size() > 1) {
                hasChild = "000";
                List<PersonBean> nodes = toPersonBeans(bean.getNodes());
                if(nodes != null && nodes.size() > 0) {
                    for(PersonBean p : nodes) {
                        // Back-links each converted child to its converted parent, not to the
                        // source bean.
                        p.setParent(pb);
                    }
                }
                pb.setNodes(nodes);
            }
            pb.setHasChildren(hasChild);
            result.add(pb);
        }
        return result;
    }

    /**
     * Records the level before filtering so that a later search works on the same list; a null
     * parent means the root.
     */
    @Override
    protected void loadData(PersonBean parent) {
        List<PersonBean> dataList;
        if(parent == null) {
            currentParent = null;
            dataList = rootList;
        } else {
            currentParent = parent;
            dataList = parent.getNodes();
        }

        filterData(parent, dataList);
    }

    @Override
    protected void loadSearchData() {
        // Search covers only the shown level, not the whole tree, and the matches are passed on
        // with a null parent.
        List<PersonBean> currentList = currentParent == null ? rootList : currentParent.getNodes();
        currentList = filterBySearch(currentList);
        filterData(null, currentList);
    }

    /**
     * Keeps entries whose name contains searchTxt as a case-sensitive substring, in their original
     * order; an empty searchTxt keeps every entry.
     */
    private List<PersonBean> filterBySearch(List<PersonBean> allList) {
        List<PersonBean> filterList = new ArrayList<>();
        for(PersonBean bean : allList) {
            if (bean.getName().contains(searchTxt)) {
                filterList.add(bean);
            }
        }
        return filterList;
    }

    @Override
    protected void handleResult() {
        // The picker is single-select, so only the first selected entry is used; an empty
        // selection sends no request.
        Iterator<Map.Entry<String, PersonBean>> iterator = mSelectData.entrySet().iterator();
        if(iterator.hasNext()) {
            PersonBean pb = iterator.next().getValue();
            switchTenant(pb);
        }
    }

    @Override
    protected String getRootTxt() {
        return "切换组织机构";
    }


    private void switchTenant(PersonBean personBean) {

        showLoadDialog(LoadDialogType.PROCESS);
        // Sends the chosen id, its nowTenantId and type, plus this device's id; on success the
        // response data is treated as a UserInfo.
        ApiManager.getFormService()
                .switchTenant(personBean.getId(),personBean.getNowTenantId(),personBean.getType(), FileOpenUtils.getDeviceId(this))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleUserInfo((UserInfo) data);
                    }

                    @Override
                    public void onError(int type, Throwable err) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }));

    }

    private void handleUserInfo(UserInfo userInfo){
        // The main screen found on the activity stack and this screen both take the new tenant id
        // as current and next tenant before the session is rewritten.
        BaseActivity mainActivity = ActivityStack.getInstance().findActivity(MainActivity.class);
        mainActivity.setTenantId(userInfo.getTenantId());
        mainActivity.setNextTenantId(userInfo.getTenantId());
        setTenantId(userInfo.getTenantId());
        setNextTenantId(userInfo.getTenantId());

        // Account and password are read from the session before it is overwritten, then stored
        // with the returned user.
        UserSession.saveUserWithCredentials(userInfo, UserSession.getUserInfoOrDefault().getAccount(), UserSession.getUserInfoOrDefault().getPassword());
        // Both events let subscribers reload menus and user data for the new tenant;
        // refreshAfterSwitch then refreshes the main screen directly.
        RxBus.getInstance().post(new MenuRefreshEvent());
        RxBus.getInstance().post(new MainUserRefreshEvent());

        ((MainActivity) mainActivity).refreshAfterSwitch();

        List<PersonBean> selectPb = new ArrayList<>();
        if(mSelectData != null && !mSelectData.isEmpty()) {
            Set<String> keySet = mSelectData.keySet();
            for (String key : keySet) {
                PersonBean pb = mSelectData.get(key);
                selectPb.add(pb);
            }
        }

        // RESULT_OK tells the caller the switch went through.
        setResult(Activity.RESULT_OK);
        promptDialog.successActivity("切换成功");

    }
}
