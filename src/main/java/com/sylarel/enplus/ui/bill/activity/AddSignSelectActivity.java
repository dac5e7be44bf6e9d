/*
 * Lets the user pick the person to receive an added signature in an approval flow, built on the
 * inherited person-selection screen. After initViewAndData reads the launch extras, loadData first
 * fetches the add-sign button settings for pid and only then loads people, because those settings
 * decide whether people come from the sign-object query or the organisation list. Search makes the
 * same choice with the typed text. Rows are drawn by two adapter delegates that pass this activity
 * as the row action listener. That listener demotes the other selected entries whenever one gets
 * otherType "000", and handleResult checks the same rule again before returning the selection.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.holder.AddsignSelectViewHolder;
import com.sylarel.enplus.ui.common.activity.BaseSelectPersonUI;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.selectperson.SelectDeptViewHolder;
import com.sylarel.enplus.ui.model.bean.FlBtnNameBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AddSignSelectActivity extends BaseSelectPersonUI implements AddsignSelectViewHolder.OnPersonActionListener{

    /**
     * Starts the picker for a result. options travels under "extra_options", while pid, mid,
     * selectIds and the button bean go under the keys that initViewAndData reads back, so a
     * renamed key must be changed in both places.
     */
    public static void launch(Activity activity, String pid, String mid, String selectIds, OperaBtnBean operaBtn, SelectPersonOptions options, int requestCode) {
        Intent intent = new Intent(activity, AddSignSelectActivity.class);
        intent.putExtra("extra_options", options);
        intent.putExtra("OperaBtnBean", operaBtn);
        intent.putExtra("mid", mid);
        intent.putExtra("selectIds", selectIds);
        intent.putExtra("pid", pid);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Inflated once in initViewAndData and reused, so loadPersonList can remove and re-add this
     * same instance.
     */
    private View addSignFooter; // 加签尾布局

    private String pid;
    private String mid;
    private String selectIds;
    private OperaBtnBean operaBtn;
    /**
     * Set by loadData before the first person load. While it is null, or its sign flag is off,
     * both the list and search fall back to the organisation query.
     */
    private FlBtnNameBean signButtonInfo; //签字对象信息bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewAndData() {
        // Reads back the extras written by launch. operaBtn must be set here because the list
        // callback calls operaBtn.addSignBoth() and the row holders receive it.
        mid = getIntent().getStringExtra("mid");
        selectIds = getIntent().getStringExtra("selectIds");
        pid = getIntent().getStringExtra("pid");
        //审批操作按钮bean
        operaBtn = (OperaBtnBean)getIntent().getSerializableExtra("OperaBtnBean");
        titleTxt.setText("添加加签人");
        // 初始化尾布局
        addSignFooter = LayoutInflater.from(AddSignSelectActivity.this).inflate(R.layout.view_addsign_footer, null);
    }

    /**
     * Chains two requests: the add-sign button info for pid, then the person list. If the first
     * request fails or errors, the content shows no data and the list request is never made.
     */
    @Override
    protected void loadData(final PersonBean person) {
            //加载审批相关网络请求加签相关操作数据源
            ApiManager.getUserService().getButtonInfo(pid, OperaProcessBtn.ADDSIGN.getKey()).compose(new BaseDataTransformer<FlBtnNameBean>()).subscribe(getSubscriber(new ApiCallback<FlBtnNameBean>() {
                @Override
                public void onSuccess(FlBtnNameBean model) {
                    bindSignButton(model);
                }

                public void bindSignButton(FlBtnNameBean model) {
                    // Stored before loadPersonList runs, because that method reads it to choose
                    // which query to build.
                    signButtonInfo = model;
                    loadPersonList(person);
                }

                @Override
                public void onFailed(int errCode, String message) {
                    contentErrorLayout.setNodata();
                }

                @Override
                public void onError(int errCode, Throwable exception) {
                    contentErrorLayout.setNodata();
                }
            }));
    }

    private void loadPersonList(PersonBean person){

        // A null person keeps the previous mRecordId and mRecordType, so the organisation query
        // reuses the last record id. A non-null person moves the query to that record.
        if (person != null){
            mRecordId = person.getId();
            mRecordType = person.getType();
        }

        loadDialog.show();
        Observable<BaseData<List<PersonBean>>> personListObserver;

        //有签字对象时按签字对象查询，否则查询人员列表
        if (signButtonInfo != null && signButtonInfo.isSignFlag()){
            personListObserver = ApiManager.getUserService().getSignPersons(
                    signButtonInfo.getId(),
                    signButtonInfo.getSignObject(),
                    "",
                    pid);
        } else {
            // The organisation query pages by pageNo with a fixed page size of 10, both sent as
            // strings, and is scoped to mRecordId.
            personListObserver = ApiManager.getUserService().getOrgPersons(
                mRecordId,
                null,
                pageNo + "",
                "10",
                null, "", "", null);
        }

        personListObserver.compose(new BaseDataTransformer<List<PersonBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PersonBean>>() {
                    @Override
                    public void onSuccess(List<PersonBean> model) {
                        showPersons(model);
                    }

                    public void showPersons(List<PersonBean> model) {
                        contentRefresh.finishRefresh();
                        //已选人控制
                        if(model != null && options.isHasSelectPerson()){
                            // Swaps each listed person whose id matches a preselected one for the
                            // preselected instance, so rows show the state held by those objects.
                            // Removing and then inserting at the same index keeps the size, so
                            // listSize stays valid. For example, ids [A, B, C] with selected [B']
                            // become [A, B', C].
                            List<PersonBean> selectModel = options.getSelectPerson();
                            int selectSize = selectModel.size(), listSize = model.size();

                            for (int i = 0; i < listSize; i++) {
                                for (int j = 0; j < selectSize; j++) {
                                    if (model.get(i).getId().equals(selectModel.get(j).getId())){
                                        model.remove(i);
                                        model.add(i, selectModel.get(j));
                                    }
                                }
                            }
                        }
                        // Handed to the inherited filterData after the swap, so filtering sees the
                        // preselected instances. This runs even when model is null.
                        filterData(person, model);
                        //在上在下显示控制
                        if(model != null && operaBtn.addSignBoth()){
                            // Removing before adding keeps a single copy of the footer when the
                            // list is reloaded. The footer only appears when
                            // operaBtn.addSignBoth() is true.
                            contentLv.removeFooterView(addSignFooter);
                            contentLv.addFooterView(addSignFooter);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                        contentRefresh.finishRefresh();
                        // Without a result the footer is taken off the list.
                        contentLv.removeFooterView(addSignFooter);
                    }

                    @Override
                    public void onError(int errCode, Throwable exception) {
                        contentRefresh.finishRefresh();
                        contentLv.removeFooterView(addSignFooter);
                    }
                }, 2));
    }

    /**
     * Makes the same sign-object or organisation choice as loadPersonList but passes the typed
     * searchTxt. The organisation search sends a null record id, so it is not limited to
     * mRecordId. Results go to filterSearchData and searchLv instead of the main list.
     */
    @Override
    protected void loadSearchData() {

        Observable<BaseData<List<PersonBean>>> personListObserver;

        //有签字对象时按签字对象查询，否则查询人员列表
        if (signButtonInfo != null && signButtonInfo.isSignFlag()){
            // Like loadPersonList, this call passes signButtonInfo.getId() as the first
            // argument, with the typed search text.
            personListObserver = ApiManager.getUserService().getSignPersons(
                    signButtonInfo.getId(),
                    signButtonInfo.getSignObject(),
                    searchTxt,
                    pid);
        } else {
            personListObserver = ApiManager.getUserService().getOrgPersons(
                    null,
                    searchTxt,
                    pageNo + "",
                    "10",
                    null, "", "", null);
        }
        personListObserver
                .compose(new BaseDataTransformer<List<PersonBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PersonBean>>() {
                    @Override
                    public void onSuccess(List<PersonBean> model) {
                        showPersons(model);
                    }

                    public void showPersons(List<PersonBean> model) {
                        // A non-empty result swaps the main layout for searchLv. An empty or null
                        // result hides both and shows the no-result message, so the screen is not
                        // left blank.
                        if (model != null && !model.isEmpty()){
                            // 显示搜索
                            dataLayout.setVisibility(View.GONE);
                            searchLv.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                            filterSearchData(model);
                        }else {
                            dataLayout.setVisibility(View.GONE);
                            searchLv.setVisibility(View.GONE);
                            dataErrorView.setNoData("无数据结果，请更换条件");
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable exception) {

                    }
                }, 2));
    }

    @Override
    protected SweepAdapterDelegate getListAdapterDelegate() {
        return new ListAdapterDelegate();
    }

    @Override
    protected SweepAdapterDelegate getSearchAdapterDelegate() {
        return new SearchAdapterDelegate();
    }

    /**
     * Called by AddsignSelectViewHolder rows. When the acted person now has otherType "000", every
     * other entry in mSelectData is set to "001". For example, if A is "000" and B is then set to
     * "000", A becomes "001". Both adapters are refreshed because the same person may appear on
     * the main list and the search list.
     */
    @Override
    public void onPersonAction(PersonBean personBean) {
        //控制同时只能选中一个加签人
        if ("000".equals(personBean.getOtherType())) {
            for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
                if (!entry.getValue().getId().equals(personBean.getId())) {
                    entry.getValue().setOtherType("001");
                }
            }
        }

        mAdapter.notifyDataSetChanged();
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleResult() {
        // The selection is returned only if checkSingleSigner passes, as the "data" extra with
        // RESULT_OK. When more than one entry has otherType "000", a toast is shown instead and
        // the screen stays open.
        List<PersonBean> list = getSelectedPersons();
        if (checkSingleSigner(list)) {
            Intent intent = new Intent();
            // The cast works because getSelectedPersons builds an ArrayList, which is
            // Serializable.
            intent.putExtra("data", (Serializable) list);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showShortToast(getString(R.string.add_sign_only_one));
        }
    }

    /**
     * Counts entries with otherType "000". Zero or one passes, so an empty selection is accepted.
     * For example, ["000", "001", "000"] counts 2 and fails.
     */
    private boolean checkSingleSigner(List<PersonBean> personBeans) {
        int signer = 0;
        for (PersonBean personBean : personBeans) {
            if ("000".equals(personBean.getOtherType())) {
                signer++;
            }
        }
        return signer <= 1;
    }

    @Override
    protected String getRootTxt() {
        return "添加加签人";
    }

    /**
     * Copies the values of mSelectData into a new list in the map's iteration order, so changes to
     * the list do not alter the map.
     */
    private List<PersonBean> getSelectedPersons(){
        List<PersonBean> list = new ArrayList<>();
        for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()){
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * 内容适配器回调接口
     */
    class ListAdapterDelegate implements SweepAdapterDelegate{

        /**
         * Person rows use AddsignSelectViewHolder and all other rows use the department holder.
         * getViewTypeCount returns 2 to match these two classes.
         */
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {

            if (mData.get(position).isUserType()) {
                return AddsignSelectViewHolder.class;
            } else {
                return SelectDeptViewHolder.class;

            }
        }

        @Override
        public int getDataCount() {
            return mData == null ? 0 : mData.size();
        }

        /**
         * The add-sign holder gets operaBtn before its refresh. Every holder receives a new
         * PersonSelectCallback, the shared mSelectData and this activity as the action listener,
         * which leads to onPersonAction.
         */
        @Override
        public void refreshView(int position, SweepViewHolder sweepViewHolder) {
            if (sweepViewHolder instanceof AddsignSelectViewHolder){
                ((AddsignSelectViewHolder) sweepViewHolder).setOperaBtnBean(operaBtn);
            }
            sweepViewHolder.refreshView(mData.get(position), options, new PersonSelectCallback(), mSelectData, AddSignSelectActivity.this);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    /**
     * 搜索结果适配器回调接口
     */
    class SearchAdapterDelegate implements SweepAdapterDelegate {

        /**
         * Mirrors ListAdapterDelegate on mSearchData, so search rows use the same holders, button
         * bean and shared selection map.
         */
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            if (mSearchData.get(position).isUserType()) {
                return AddsignSelectViewHolder.class;
            } else {
                return SelectDeptViewHolder.class;
            }
        }

        @Override
        public int getDataCount() {
            return mSearchData == null ? 0 : mSearchData.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder sweepViewHolder) {
            if (sweepViewHolder instanceof AddsignSelectViewHolder){
                ((AddsignSelectViewHolder) sweepViewHolder).setOperaBtnBean(operaBtn);
            }
            sweepViewHolder.refreshView(mSearchData.get(position), options, new PersonSelectCallback(), mSelectData, AddSignSelectActivity.this);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }
}
