/*
 * Runs the person picker for choosing copy recipients, on top of the shared select-person base
 * screen. Launched with start, it reads its settings from the passed ModelIntent and then loads
 * data one of two ways. A range-filter helper is used when a range filter, dataSource "6" or the
 * relation-list flag applies; otherwise direct service calls list org persons, the members of a
 * chat session's team, or the single chat partner. After each successful load it refreshes the
 * operation buttons and then the optional assist multi-select data, which the assist button turns
 * on and off. On confirm the chosen persons are written back into the same ModelIntent and
 * returned as the activity result.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;
import com.sylarel.enplus.ui.chat.ui.bean.UserDetailBean;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.common.activity.BaseSelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.AssistSelectHelper;
import com.sylarel.enplus.ui.model.pub.SelectRangeFilterHelper;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择抄送人员
 */
public class SelectCopyPersonActivity extends BaseSelectPersonUI implements OnOperaBtnSelectDelegate {
    /**
     * Ids given to the synthetic current-group row; when that row is opened as a parent,
     * dispatchLoad matches them to load team members or the single chat partner instead of org
     * persons.
     */
    private static final String TEAM_RECORD_ID = "team";
    private static final String P2P_RECORD_ID = "p2p";
    /**
     * Record id used at the root level when no parent is given and showStyle is not "5"; the
     * current-group row is prepended only at this level.
     */
    private static final String DEFAULT_RECORD_ID = "0";
    private static final String ASSIGN_TYPE_PERSON = "2";
    private ModelIntent modelIntent;                    //页面传值
    /**
     * Created lazily by getRangeFilterHelper, so it is built after initViewAndData has filled the
     * template and field values it is initialised with.
     */
    private SelectRangeFilterHelper rangeFilterHelper;
    private String templateId;
    private String templateType;
    private String fieldKey;
    private String assignType;                   //分配方式
    private List<Map<String, Object>> singleRangeFilter;
    private String dataSource;               //数据源获取方式
    private boolean hasSingleRelationList;
    private AssistSelectHelper assistSelectHelper;
    private Object assistSelect;                //辅助多选
    private List<ObjectFieldBean> assistFields; //辅助多选字段
    private OperaBtnBean assistBtn;         //辅助多选按钮
    private boolean assistOpen;//辅助多选开启标识
    private String objectTypeId; //对象类型Id
    private String sessionId;                       //会话id
    /**
     * Buttons shown in operationView; refreshOperaBtns adds or removes assistBtn here and then
     * pushes the whole list to the view.
     */
    private java.util.List<OperaBtnBean> operaBtns = new ArrayList<>();
    private String objType;
    private String deptType;
    /**
     * Ids parsed from the comma-separated "filterid" value. They are passed to filterData on the
     * org, team and chat-partner load paths, but not on the range-filter path.
     */
    private List<String> filterIds;
    /**
     * Set while the selected items are collected, so it ends as the logo of the last entry
     * iterated.
     */
    private String cardIconUrl; //选择user时返回用户头像
    private String modelVersion;
    private String commParams;
    private String disableParam;                //用于人员控件过滤
    /**
     * The ModelIntent goes in under "model_intent"; initViewAndData reads it back from that key,
     * and handleResult returns it under the same key.
     */
    public static void start(Activity activity, SelectPersonOptions options, ModelIntent modelIntent, int requestCode) {
        Intent intent = new Intent(activity, SelectCopyPersonActivity.class);
        intent.putExtra("extra_options", options);
        intent.putExtra("model_intent", modelIntent);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViewAndData() {
        titleTxt.setText("请选择");
        modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        // sessionId keeps whatever StrUtils.valueOf returns for a missing key; the
        // current-group row is skipped only when it equals "".
        sessionId = StrUtils.valueOf(modelIntent.getItemMapValue(ChatKey.TASK_SESSION_ID));
        // Each optional setting is copied only when its key is present, so an absent key leaves
        // the field at its default of null or false.
        if(getIntent().hasExtra("model_intent")){
            ModelIntent modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
            if(modelIntent != null){
                if (modelIntent.isItemMapKey("model_version")) {
                    modelVersion = (String) modelIntent.getItemMap().get("model_version");
                }
                if (modelIntent.isItemMapKey("comm_params")) {
                    commParams = (String) modelIntent.getItemMap().get("comm_params");
                }
                // templateId, templateType and fieldKey feed getRangeFilterHelper, so they must be
                // set before the first load reaches the filter path.
                templateId = (String) modelIntent.getItemMapValue("templateId");
                templateType = (String) modelIntent.getItemMapValue("templateType");
                fieldKey = modelIntent.getFieldKey();
                if (this.modelIntent.isItemMapKey("assignType")) {
                    assignType = (String) this.modelIntent.getItemMapValue("assignType");
                }
                if (this.modelIntent.isItemMapKey("singleRangeFilter")) {
                    singleRangeFilter = (List<Map<String, Object>>) this.modelIntent.getItemMapValue("singleRangeFilter");
                }
                if (this.modelIntent.isItemMapKey("dataSource")) {
                    dataSource = (String) this.modelIntent.getItemMapValue("dataSource");
                }
                if (this.modelIntent.isItemMapKey("has_singe_relation_list")) {
                    hasSingleRelationList = (Boolean) this.modelIntent.getItemMapValue("has_singe_relation_list");
                }
                // The assist fields and the assist button are created only when the assist select
                // JSON is non-empty. While assistBtn stays null, refreshOperaBtns never shows the
                // button.
                if (this.modelIntent.isItemMapKey("assistSelect")) {
                    assistSelect = this.modelIntent.getItemMapValue("assistSelect");
                    if (!TextUtils.isEmpty(StringUtils.getAssistSelectJson(assistSelect))) {
                        assistFields = JsonUtils.parseList(JsonUtils.toJson(assistSelect), ObjectFieldBean.class);
                        assistBtn = OperaBtnProvider.getInstance().getAssistButton();
                    }
                }
                if (this.modelIntent.isItemMapKey("filterid")) {
                    String ids = (String) this.modelIntent.getItemMapValue("filterid");
                    if (!StrUtils.isEmpty(ids)) {
                        // For example, "a,b,c" becomes the list [a, b, c]; an empty or missing
                        // value leaves filterIds null.
                        filterIds = Arrays.asList(ids.split(","));
                    }
                }
                //对象类型ID
                if (this.modelIntent.isItemMapKey("objectTypeId"))
                    objectTypeId = (String) this.modelIntent.getItemMapValue("objectTypeId");
                if (this.modelIntent.isItemMapKey("objType")) {
                    objType = (String) this.modelIntent.getItemMapValue("objType");
                }
                if (this.modelIntent.isItemMapKey("showstyle")) {
                    showStyle = (String) this.modelIntent.getItemMapValue("showstyle");
                }
                if (this.modelIntent.isItemMapKey("getDisable")) {
                    disableParam = (String) this.modelIntent.getItemMapValue("getDisable");
                }
                deptType = this.modelIntent.getDeptType();
                if (operaBtns.size() > 0 && operationView != null)
                    operationView.loadView(operaBtns, this);
            }
        }
    }

    @Override
    protected void loadData(PersonBean parentBean) {
        // Range filtering applies when assignType is "2" with a non-empty singleRangeFilter, when
        // dataSource is "6", or when the relation-list flag is set. loadSearchData uses the same
        // test, so browsing and searching draw on one source.
        if (("2".equals(assignType) && singleRangeFilter != null && singleRangeFilter.size() > 0)
                || "6".equals(dataSource) || hasSingleRelationList) {
            loadFilterData(parentBean);
        } else {
            dispatchLoad(parentBean);
        }
    }

    /**
     * Requests one page of ten from the range-filter helper for the current record id and search
     * text. The helper replies through the delegate: with no search text it fills the main list,
     * otherwise the search results. Either way it then refreshes the buttons and the assist data.
     */
    private void loadFilterData(final PersonBean parentBean) {
        setRecordId(parentBean);
        getRangeFilterHelper().getData(searchTxt, mRecordId, pageNo + "", "10");
        getRangeFilterHelper().setDelegate(new DataCallback<String>() {
            @Override
            public void onResult(String bean) {
                List<PersonBean> personBeans = JsonUtils.parseList(bean, PersonBean.class);
                if (StrUtils.isEmpty(searchTxt)) {
                    dataErrorView.hide();
                    filterData(parentBean, personBeans);
                    contentRefresh.finishRefresh();
                } else {
                    showSearchResult(personBeans);
                }
                refreshOperaBtns();
                loadAssistData(personBeans);
            }
        });
    }

    /**
     * Builds the helper once and reuses it for every page and search, so values passed to
     * initParam are fixed at first use.
     */
    public SelectRangeFilterHelper getRangeFilterHelper() {
        if (rangeFilterHelper == null) {
            rangeFilterHelper = new SelectRangeFilterHelper(this);
            rangeFilterHelper.initParam(templateId, templateType, fieldKey, modelVersion, commParams, assistSelect);
            rangeFilterHelper.setDataErrorView(dataErrorView);
        }
        return rangeFilterHelper;
    }

    /**
     * Loads extra assist values for the shown persons only while assist mode is on; otherwise
     * setAssistData(null, null) clears them. Results arrive through the helper delegate, indexed
     * by id via MapUtils.indexById.
     */
    public void loadAssistData(List<PersonBean> personBeans){
        if (assistOpen) {
            getAssistSelectHelper().setDelegate(new DataCallback<List<Map<String, Object>>>() {
                @Override
                public void onResult(List<Map<String, Object>> maps) {
                    setAssistData(assistFields, MapUtils.indexById(maps));
                }
            });
            if (personBeans != null && personBeans.size() > 0) {
                // Joins the non-null ids with commas and strips the trailing comma, so ids 7 and 9
                // give "7,9". The count sent is the full list size, so [7, null, 9] sends "3" with
                // "7,9".
                StringBuffer ids = new StringBuffer();
                for (PersonBean temp : personBeans) {
                    if (temp != null) {
                        ids.append(temp.getId());
                        ids.append(",");
                    }
                }
                String filterId = null;
                if (ids.length() > 0) {//删除最后一个","
                    filterId = ids.substring(0, ids.length() - 1);
                }
                getAssistSelectHelper().getData(mRecordId, personBeans.size() + "", filterId);
            } else {
                // With no persons there is nothing to request, so assist data is reset to the
                // field list alone and the load dialog is closed here.
                setAssistData(assistFields, null);
                closeLoadDialog();
            }
        } else {
            setAssistData(null, null);
        }
    }

    public AssistSelectHelper getAssistSelectHelper() {
        if (assistSelectHelper == null) {
            assistSelectHelper = new AssistSelectHelper(this);
            assistSelectHelper.initParam(objectTypeId, objType, deptType, assistSelect);
        }
        return assistSelectHelper;
    }

    /**
     * 通过Id拿数据
     */
    protected void dispatchLoad(final PersonBean parentBean) {
        // Routes on the id chosen by setRecordId. The ids "p2p" and "team" are produced in this
        // class only by createCurrentGroupBean; any other id loads org persons under that parent.
        setRecordId(parentBean);
        if (P2P_RECORD_ID.equals(mRecordId)) {
            loadUserDetail(parentBean);
        } else if (TEAM_RECORD_ID.equals(mRecordId)) { //群组时是team
            loadTeamMembers(parentBean);
        } else {
            loadNetPersons(parentBean);
        }
    }

    /**
     * A given parent always sets the id; without one, showStyle "5" gives a null id and any other
     * style gives the root id "0".
     */
    private void setRecordId(PersonBean parentBean) {
        if(parentBean != null){
            mRecordId = parentBean.getId();
        }else{
             if("5".equals(showStyle)){
                 mRecordId = null;
            }else {
                 mRecordId = DEFAULT_RECORD_ID;     //mRecordId(id)没有为0
            }
        }
    }


    private void refreshOperaBtns(){
        // The button appears only when assist fields exist and at least one more person can be
        // selected. The contains check keeps repeated loads from adding it twice.
        if(assistBtn == null || canSelectCount <= 0){
            operaBtns.remove(assistBtn);
        }else{
            if(!operaBtns.contains(assistBtn)){
                operaBtns.add(assistBtn);
            }
        }
        if(operationView != null){
            operationView.switchData(operaBtns, this);
        }
    }

    private void loadNetPersons(final PersonBean parentBean) {
        // With showStyle "5" the query always uses a null id, even when a parent row was opened.
        if("5".equals(showStyle)){
            mRecordId = null;
        }
        showLoadDialog(LoadDialogType.LOAD);
        // Page size is fixed at ten and pageNo is sent as text. The assist select settings and
        // disableParam go with every org query.
        ApiManager.getUserService().getOrgPersons(mRecordId, null, pageNo+"", "10", null,
                StringUtils.getAssistSelectJson(assistSelect), StringUtils.getAllFields(assistSelect),disableParam)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<PersonBean>>() {
                    @Override
                    public void onSuccess(List<PersonBean> data) {
                        dataErrorView.hide();
                        // The current-group row is prepended only at the root level and only when
                        // a session id is present, so it sits at the top of the first page before
                        // filtering.
                        if (data != null && DEFAULT_RECORD_ID.equals(mRecordId) && !"".equals(sessionId))
                            data.add(0, createCurrentGroupBean());
                        filterData(parentBean, data, filterIds);
                        contentRefresh.finishRefresh();
                        refreshOperaBtns();
                        loadAssistData(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        contentRefresh.finishRefresh();
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        contentRefresh.finishRefresh();
                        closeLoadDialog();
                    }
                },2,!assistOpen));
    }

    private void loadTeamMembers(final PersonBean parentBean) {
        // The team list is keyed by the chat session id stored in the intent.
        String sessionId = StrUtils.valueOf(modelIntent.getItemMapValue(ChatKey.TASK_SESSION_ID));
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getMessageService()
                .getTeamMembers(sessionId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<TeamMemberBean>>() {
                    @Override
                    public void onSuccess(List<TeamMemberBean> data) {
                        dataErrorView.hide();
                        // convertTeamMembers returns null for an empty member list. The assist
                        // step reads the shown list through getDatas rather than the raw response.
                        filterData(parentBean, convertTeamMembers(data), filterIds);
                        contentRefresh.finishRefresh();
                        refreshOperaBtns();
                        loadAssistData(getDatas());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        contentRefresh.finishRefresh();
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        contentRefresh.finishRefresh();
                        closeLoadDialog();
                    }
                },2,!assistOpen));
    }

    private void loadUserDetail(final PersonBean parentBean) {
        // The chat partner is fetched by the session user id, and the result becomes a one-item
        // list.
        String userId = StrUtils.valueOf(modelIntent.getItemMapValue(ChatKey.TASK_SESSION_USERID));
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getMessageService()
                .getUserDetail(userId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<UserDetailBean>() {
                    @Override
                    public void onSuccess(UserDetailBean data) {
                        dataErrorView.hide();
                        filterData(parentBean, convertUserDetail(data), filterIds);
                        contentRefresh.finishRefresh();
                        refreshOperaBtns();
                        loadAssistData(getDatas());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        contentRefresh.finishRefresh();
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        contentRefresh.finishRefresh();
                        closeLoadDialog();
                    }
                },2,!assistOpen));
    }

    @Override
    protected void loadSearchData() {
        if (("2".equals(assignType) && singleRangeFilter != null && singleRangeFilter.size() > 0)
                || "6".equals(dataSource) || hasSingleRelationList) {
            // In filter mode a search starts from no parent, so setRecordId yields "0", or null
            // for showStyle "5".
            loadFilterData(null);
        } else {
            loadSearchResults();
        }
    }

    private void loadSearchResults() {
        // Search ignores the opened parent and queries across the org by searchTxt alone.
        ApiManager.getUserService().getOrgPersons(null, searchTxt, pageNo + "", "10", null,
                StringUtils.getAssistSelectJson(assistSelect), StringUtils.getAllFields(assistSelect),disableParam)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<PersonBean>>() {
                    @Override
                    public void onSuccess(List<PersonBean> data) {
                        showSearchResult(data);
                        refreshOperaBtns();
                        loadAssistData(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        searchRefresh.finishRefresh();
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        searchRefresh.finishRefresh();
                        closeLoadDialog();
                    }
                },1,!assistOpen));
    }

    /**
     * Null or empty results hide both lists and show a no-data message; otherwise the search list
     * replaces the main list.
     */
    private void showSearchResult(List<PersonBean> data) {
        searchRefresh.finishRefresh();
        if (data == null || data.isEmpty()) {
            dataLayout.setVisibility(View.GONE);
            searchLv.setVisibility(View.GONE);
            dataErrorView.setNoData("无数据结果，请更换条件");
        } else {
            dataLayout.setVisibility(View.GONE);
            searchLv.setVisibility(View.VISIBLE);
            dataErrorView.hide();
            filterSearchData(data);
        }
    }

    @Override
    protected void handleResult() {
        // collectSelectedItems must run before cardIconUrl is stored, because it sets that field
        // while iterating. autoMainAreaId takes the id of the first entry the selection map
        // yields.
        Intent resultIntent = new Intent();
        modelIntent.setItemObj(collectSelectedItems());
        saveAutoMainAreaId(mSelectData.entrySet().iterator().next().getValue());
        modelIntent.putItemMap("select_person", collectSelectedPersons());
        modelIntent.putItemMap("cardIconUrl", cardIconUrl);
        resultIntent.putExtra("model_intent", modelIntent);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void saveAutoMainAreaId(PersonBean personBean) {
        if (personBean != null) {
            modelIntent.putItemMap("autoMainAreaId", personBean.getId());
        }
    }

    @Override
    protected String getRootTxt() {
        return "联系人";
    }

    /**
     * A stored session type "2" makes a team row whose count is the member count minus one, so 5
     * members give 4; convertTeamMembers also leaves out the logged-in user. Any other session
     * type gives a p2p row with count 1.
     */
    private PersonBean createCurrentGroupBean() {
        PersonBean groupBean = new PersonBean();
        String sessionType = StrUtils.valueOf(modelIntent.getItemMapValue(ChatKey.TASK_SESSION_TYPE));
        if ("2".equals(sessionType)) {
            groupBean.setId(TEAM_RECORD_ID);
            int memberCount = NumberUtils.parseInt(StrUtils.valueOf(modelIntent.getItemMapValue(ChatKey.TEAM_MEMBER_COUNT)));
            groupBean.setCount(memberCount - 1);
        } else {
            groupBean.setId(P2P_RECORD_ID);
            groupBean.setCount(1);
        }
        groupBean.setType("002");
        groupBean.setName("当前群成员");
        return groupBean;
    }

    /**
     * Skips the logged-in user and maps every other member to a person of type "000". It returns
     * null, not an empty list, when there are no members.
     */
    private List<PersonBean> convertTeamMembers(List<TeamMemberBean> users) {
        List<PersonBean> personBeans = null;
        if (users != null && users.size() > 0) {
            personBeans = new ArrayList<>();
            for (TeamMemberBean user : users) {
                if (UserSession.getUserInfoOrDefault().getUserId().equals(user.getId()))
                    continue;
                PersonBean personBean = new PersonBean();
                personBean.setId(user.getId());
                personBean.setName(user.getUserName());
                personBean.setType("000");
                personBean.setPostName(user.getPostName());
                personBean.setDeptName(user.getDeptName());
                personBean.setImUserId(user.getImUserId());
                personBean.setUserLogo(user.getUrl());
                personBeans.add(personBean);
            }
        }
        return personBeans;
    }

    /**
     * Wraps the single user in a one-element list, using the same field mapping as for team
     * members.
     */
    private List<PersonBean> convertUserDetail(UserDetailBean user) {
        List<PersonBean> personBeans = new ArrayList<>();
        PersonBean personBean = new PersonBean();
        personBean.setId(user.getId());
        personBean.setName(user.getName());
        personBean.setType("000");
        personBean.setPostName(user.getPostName());
        personBean.setDeptName(user.getDeptName());
        personBean.setImUserId(user.getImUserId());
        personBean.setUserLogo(user.getUserLogo());
        personBeans.add(personBean);
        return personBeans;
    }

    /**
     * Each selection becomes a two-entry map of id and name. For selections A then B in iteration
     * order, cardIconUrl ends as B's logo.
     */
    private List<Map<String, String>> collectSelectedItems() {
        List<Map<String, String>> selectItems = new ArrayList<>();
        if (mSelectData != null) {
            for (Map.Entry<String, PersonBean> result : mSelectData.entrySet()) {
                PersonBean personBean = result.getValue();
                Map<String, String> item = new HashMap<>(2);
                item.put("id", personBean.getId());
                item.put("name", personBean.getName());
                cardIconUrl = personBean.getUserLogo();
                selectItems.add(item);
            }
        }
        return selectItems;
    }

    /**
     * Returns the selected persons in the map's own iteration order, the same order that picks the
     * entry used for autoMainAreaId.
     */
    private List<PersonBean> collectSelectedPersons() {
        List<PersonBean> selectItems = new ArrayList<>();
        if (mSelectData != null) {
            for (Map.Entry<String, PersonBean> result : mSelectData.entrySet()) {
                selectItems.add(result.getValue());
            }
        }
        return selectItems;
    }
    @Override
    public void onSelectOpera(OperaBtnBean btn) {
        // Only the local assist button is handled. It flips assist mode, reloads or clears assist
        // data for the current list, and shows a toast for the new state.
        if(btn.getProcessBtn() == OperaProcessBtn.LOCAL_ASSIST){
            assistOpen = !assistOpen;
            loadAssistData(getDatas());
            ToastUtils.show(assistOpen ? getResources().getString(R.string.open_assist) : getResources().getString(R.string.close_assist));
        }
    }

    @Override
    protected String getDefaultPathName() {
        // The path root is named after the field when an intent exists; otherwise the base class
        // default is used.
        if(modelIntent != null)
            return modelIntent.getFieldName();
        return super.getDefaultPathName();
    }
}
