/*
 * Shows a form field's list of related records, held as a list of maps, and lets the user add,
 * remove and open them. initListeners either fills the list at once from the container's data or
 * defers the fetch to onRelationInit, and each setViewValue rebuilds the adapter around a fresh
 * copy of the rows. Adding starts a picker activity chosen by the field's relevance type;
 * onModelIntentResult merges the returned rows and then copies values into other fields, locally
 * or through a server-side mapping rule. The one dataList is shared by the adapter delegate,
 * validation, dirty check and value export.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceManagerListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceModeListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceOtherListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelBaseDataActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelBillActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelMatchActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelRelevanceLookActivity;
import com.sylarel.enplus.ui.model.bean.BModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.BModelInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.holder.ModelReleanceItemHolder;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.ModelViewRelationShowHelper;
import com.sylarel.enplus.ui.model.pub.RelationShowHelper;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Besides click handling, it serves as the swipe adapter's move delegate, so row taps, the
 * swipe-capture check and swipe-menu deletions all land here.
 */
public class BModelRelevanceBusinessView extends BaseBModelView implements View.OnClickListener, SweepMoveDelegate {

    /**
     * Request codes for the two screens this view launches; onModelIntentResult sorts their
     * results by these values. The add-layout click uses REQUEST_ADD, and the name click in
     * relation-add mode uses REQUEST_EDIT.
     */
    private static final int REQUEST_ADD = 101;
    private static final int REQUEST_EDIT = 102;

    @BindView(R.id.model_releance_listview)
    ScrollListView listview;

    @BindView(R.id.model_releance_name_layout)
    LinearLayout  nameLayout;

    @BindView(R.id.model_releance_name_tv)
    TextView nameTxt;

    @BindView(R.id.model_field_value)
    TextView countTv;

    @BindView(R.id.model_releance_add_iv)
    ImageView addImg;

    @BindView(R.id.model_releance_add_layout)
    LinearLayout  addLayout;

    @BindView(R.id.statistics_tv)
    TextView statistics_tv;

    private BaseSweepAdapter adapter;

    /**
     * Working copy of the rows, replaced in setViewValue and changed in place by removal and by
     * result handling. isDirty compares it against container.getDataObj().
     */
    private List<Map<String,Object>> dataList;    //列表数据
    private String               templateId;    //当前业务转换的templateId
    /**
     * Set only in initListeners and cleared the first time onRelationInit runs, so the server
     * fetch happens at most once.
     */
    private boolean              needLoadRelation;
    private ModelViewRelationShowHelper viewRelationShowHelper;
    private RelationShowHelper relationShowHelper;

    /**
     * Becomes true in setViewValue under the same rule that shows the add entry: edit right and a
     * field that is not auto-created.
     */
    private boolean editable = false;  //是否可编辑

    public BModelRelevanceBusinessView(BViewContainer container, ModelDataProvider dataProvider) {
        super(container, dataProvider);
    }

    @Override
    public void initView() {
        // Only the name row gets its listener here; the add row's listener is set or cleared in
        // initData according to the edit rights.
        nameLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        templateId = container.getTemplateId();

        nameTxt.setText(container.getFieldBean().getAppFieldName());

        // Referenced rows (not added through this relation) are loaded from the server later when
        // the container allows showing them; otherwise the container's own data and its statistics
        // are shown now.
        if(!container.getFieldBean().isRelationViewAdd() && container.isShowRight()){
            needLoadRelation = true;
        }else{
            setViewValue(container.getDataObj());
            setStatistics(getViewRelationShowHelper().getStatisticsContent(dataList));
        }
    }

    /**
     * 所有值都会进入该方法,所以需要对值进行检测并且处理
     */
    @Override
    public void setViewValue(Object value) {
        // Only an ArrayList value replaces the rows, as a shallow copy. Any other type leaves the
        // previous dataList in place, and a list still null becomes empty. The count label is
        // written only when rows exist, e.g. 4 rows give "4条".
        if (value!=null) {
            if(value instanceof ArrayList){
                dataList = new ArrayList<>((List) value);
            }
        }
        if(dataList==null){
            dataList = new ArrayList<>();
        }else{
            if (dataList.size()>0) {
                countTv.setText(dataList.size() + "条");
            }
        }

        if(container.isEditRight() && !container.getFieldBean().isAutoCreate()){
            editable = true;
        }

        //设置适配器
        adapter = new BaseSweepAdapter<>(container.getActivity(),dataList,new RelevanceAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        listview.setAdapter(adapter);
    }

    @Override
    public CheckInfo loadCheckInfo(int checkStatus) {
        // The required-field rule applies only for check statuses 2 and 4; any other status skips
        // straight to the fix-event check.
        if(checkStatus==2 || checkStatus==4){
            if(isNotNullRequired()){
                ModelFieldBean fieldBean = container.getFieldBean();
                String prefix = "";   //前缀,用于提示漏填了哪个明细中的,没有明细填空则为空字符串
                //如果是明细ID,表示当前是在明细记录中的,需要查找对应的明细顺序
                if(!TextUtils.isEmpty(fieldBean.getTabField()) && !TextUtils.isEmpty(fieldBean.getTabUuid())){
                    ModelFieldBean lineRelationFieldBean = modelContext.getModelBean().getFieldBeanByKey(fieldBean.getTabField());  //获取当前所在的明细字段
                    if(lineRelationFieldBean!=null && lineRelationFieldBean.getShowContent()!=null){  //对应的关联字段不为空
                        List<Map<String,Object>> lineValueList = lineRelationFieldBean.getShowContent();
                        for (int i = 0; i < lineValueList.size(); i++) {
                            Map<String,Object> currentLine = lineValueList.get(i);
                            String showValue = (String)currentLine.get("name");
                            String idValue = (String)currentLine.get("id");
                            if(idValue!=null && idValue.equals(fieldBean.getTabUuid())){
                                prefix = "【"+showValue+"】中";
                            }
                        }
                    }
                }
                // An empty or missing list fails the check; the message combines the prefix with
                // the field name.
                if(dataList==null || dataList.size()<=0){
                    return createCheckInfo(prefix + "请添加" + container.getFieldBean().getAppFieldName());
                }
            }
        }
        // If an earlier check left an error and this one passes, a CheckFixEvent keyed by the
        // activity's hashCode is posted so listeners on that activity can clear the error display.
        if(checkInfo!=null && checkInfo.isError()){
            RxBus.getInstance().post(new CheckFixEvent(null,container.getActivity().hashCode()));  //发送修复错误消息
        }
        return new CheckInfo();
    }

    /**
     * 获取值,包含关联新增的数据和行字段的值
     * @param operationTag 此处未使用
     */
    @Override
    public Map<String,Object> getValueMap(int operationTag){
        // Rows are exported only in relation-add mode, under the field key; referenced rows are
        // never sent. Line-field values are merged on top. The method returns null instead of an
        // empty map when there is nothing to send.
        Map<String,Object> result = new HashMap<>();
        if(dataList!=null && dataList.size()>0){
            //如果是关联新增的数据才需要上传,引用的不需要上传
            if(container.getFieldBean().isRelationViewAdd()) {
                result.put(container.getFieldBean().getField(), dataList);
            }
        }

        if(container.hasLineMap()){
            result.putAll(container.getLineFixFieldHelper().getLineMap());
        }

        if(result.size()>0){
            return result;
        }else{
            return null;
        }
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    @Override
    public Object getValueByKey(String fieldId) {
        // Only line fields can be answered; they are read back out of getValueMap, so they reflect
        // the current line map.
        if (ModelLineFixFieldTools.isLineField(fieldId)) {
            return ModelLineFixFieldTools.getValue(getValueMap(0), fieldId);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        ModelIntent intent;
        switch (v.getId()){
            //新增
            case R.id.model_releance_add_layout:
                startSelect(REQUEST_ADD);
                break;
            case R.id.model_releance_name_layout:
                //字段名称点击,如果填了值的话,跳转到列表去显示全部的数据
                ModelRelevanceDetailManager.get().initSkipParam(container,modelContext);
                // In relation-add mode the full list opens in the look screen, with its edit flag
                // under the same rule as the add entry, and the edited list comes back as
                // REQUEST_EDIT. With nothing to show, the click is ignored. Referenced rows go to
                // the relation show helper instead.
                if(container.getFieldBean().isRelationViewAdd()){
                    if(dataList==null || dataList.size()<=0){
                        return;
                    }
                    intent = getBaseIntent();
                    intent.setItemObj(container.getFieldBean());
                    intent.putItemMap("data",dataList);
                    intent.putItemMap("isEditRight",container.isEditRight()&&!container.getFieldBean().isAutoCreate());
                    Intent startIntent = new Intent();
                    startIntent.setClass(container.getActivity(), ModelRelevanceLookActivity.class);
                    startIntent.putExtra("intent", intent);
                    container.getActivity().startActivityForResult(startIntent, REQUEST_EDIT);
                } else {
                    getRelationShowHelper().relationShow(container,modelContext,getBaseIntent());
                }
                break;
        }
    }

    /**
     * 匹配参数
     */
    private Map<String,Object> sortRulesByGroup(List<String> list){
        Map<String,Object> result = new HashMap<>();
        if (modelContext != null) {
            BModelInfo bMdInfo = modelContext.getModelInfo();
            for (String s : list) {
                BModelFieldInfo item = bMdInfo.getFieldInfo(s);
                if (item != null) {
                    Object targetFieldValue = item.getTargetFieldValue();
                    if (targetFieldValue != null) {
                        result.put(s, targetFieldValue);
                    }
                }
            }
            result.put("id",modelContext.getParamValue("id"));
        }
        return result;
    }

    //主动点击打开关联业务
    private void startSelect(int requestCode){
        // Rows are fetched from the network by default; editing switches to "input" so the picker
        // works on the rows passed in "data".
        String load_type = "api";    //走网络请求
        ModelFieldBean fieldBean = container.getFieldBean();
        ModelIntent intent = getBaseIntent();
        intent.setItemObj(fieldBean);   //设置当前字段的bean
        intent.putItemMap("templateId",templateId);
        // The ids already chosen go along as a comma-separated string, built by getSelectIds.
        String selectId = getSelectIds();
        intent.putItemMap("selectId",selectId);

        //关联条件参数处理
        //关联条件值
        Map<String, Object> relationSetMap = null;
        // When the relation condition depends on other fields' values, those values must be
        // resolvable. Otherwise a hint toast is shown and no screen opens.
        if (RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition())) {
            if(!RelevanceViewUtils.getRelationSet(container, modelContext, fieldBean.getRelationCondition())){
                ToastUtils.showShort(RelevanceViewUtils.getNullDataHint());
                return;
            }
            relationSetMap = RelevanceViewUtils.getRelationSetMap();
        }
        // The common parameters are passed only when non-empty; relationSetMap stays null when the
        // condition does not depend on source values.
        String comm = RelevanceViewUtils.getCommParams(relationSetMap, fieldBean.getField(), container.getTemplateId(), container
                .getVersion(), null, null);
        if(!"".equals(comm)) {
            intent.putItemMap("comm_params", comm);//api形式的关联参数
        }

        // Multiple flag "0" marks multi-select here, which also makes results append instead of
        // replace in onModelIntentResult.
        if("0".equals(container.getFieldBean().getMultipleFlag())) {
            intent.putItemMap("isMult", true);
        }

        //当为编辑跳转时，将已有数据进行存储，传递到下个界面进行回显
        if(requestCode == REQUEST_EDIT){
            intent.putItemMap("data",dataList);
            load_type = "input";
        }

        intent.putItemMap("load_type",load_type);
        Intent startIntent = new Intent();

        // The target screen follows the relevance type; only the MODEL type also carries the
        // relation data id and range.
        if( container.getFieldBean().getRelevanceType() == ModelRelevanceType.BASEDATA){    //基础资料
            startIntent.setClass(container.getActivity(), ModelBaseDataActivity.class);
        }else if( container.getFieldBean().getRelevanceType() == ModelRelevanceType.BILL){    //业务数据(单据)
            startIntent.setClass(container.getActivity(), ModelBillActivity.class);
        }else if(container.getFieldBean().getRelevanceType() == ModelRelevanceType.MODEL){      //模型
            intent.putItemMap("relationData",container.getFieldBean().getRelationDataID());
            intent.putItemMap("relationRange",container.getFieldBean().getRelationRange());
            startIntent.setClass(container.getActivity(), ModeRelevanceModeListActivity.class);
        }else if(container.getFieldBean().getRelevanceType() == ModelRelevanceType.MANAGEOBJECT){      //管理对象
            startIntent.setClass(container.getActivity(), ModelMatchActivity.class);
        }else if(container.getFieldBean().getRelevanceType() == ModelRelevanceType.MANAGEMODEL){      //管理对象数据
            startIntent.setClass(container.getActivity(), ModeRelevanceManagerListActivity.class);
        }else if (container.getFieldBean().getRelevanceType() == ModelRelevanceType.CLOCKING_IN) {
            startIntent.setClass(container.getActivity(), ModeRelevanceOtherListActivity.class);
        }
        startIntent.putExtra("intent",intent);
        container.getActivity().startActivityForResult(startIntent, requestCode);
    }

    /**
     * Joins the current rows' ids with commas. For example, rows with ids 5 and 7 give "5,7". A
     * row without an id adds "null" through string concatenation, and an empty list gives "".
     */
    private String getSelectIds(){
        if(dataList==null || dataList.size()<=0){
            return "";
        }else{
            StringBuilder builder = new StringBuilder();
            for (Map<String, Object> item : dataList) {
                String selectId = "";
                if(!"".equals(builder.toString())){
                    builder.append(",");
                }
                selectId = item.get("id")+"";
                builder.append(selectId);
            }
            return builder.toString();
        }
    }

    /**
     * 列表数据是否为空
     */
    public boolean updateStarVisibility(){
        // Returns true when there are no rows, so a caller can decide on the required-star display
        // from it.
        return  dataList == null || dataList.size() == 0;
    }

    @Override
    public void onItemClick(int position) {
        // A tapped row with "has_child" opens the detail list for its id; any other row opens the
        // model screen with the row map itself.
        if(dataList==null || dataList.size()<=0){
            return;
        }
        ModelRelevanceDetailManager.get().initSkipParam(container,modelContext);
        Map<String, Object> map = dataList.get(position);
        if(MapUtils.getBoolean(map,"has_child")){ //判断是否可点击
            ModelRelevanceDetailManager.get().skipDetailListActivity(MapUtils.getString(map,ModelKey.ID));
        }else{
            ModelRelevanceDetailManager.get().skipModelActivity(map);
        }
    }

    /**
     * 该字段是否可滑动侧滑菜单
     * @return 是否
     */
    @Override
    public boolean canTryCapture() {
        // Swiping requires only the edit right, unlike the add entry, which also requires the
        // field not to be auto-created.
        return container.isEditRight();
    }

    @Override
    public boolean isDirty() {
        // The original value comes from the container, where an empty string stands for no rows.
        // It is dirty when exactly one side has rows and clean when neither does. Otherwise the
        // sizes and each position must match by map equality and id string, so [{id:1},{id:2}]
        // against [{id:2},{id:1}] counts as dirty.
        List<Map<String,Object>> oldValue = "".equals(container.getDataObj())?null:(List<Map<String,Object>>)container.getDataObj();
        if(oldValue != null && oldValue.size() > 0 && (dataList == null || dataList.size() <= 0)){
            return true;
        } else if((oldValue == null || oldValue.size() <= 0) && (dataList != null && dataList.size() > 0)){
            return true;
        }else if(dataList == null || dataList.size() <= 0){
            return false;
        } else {
            if(oldValue.size() != dataList.size()){
                return true;
            }
            for (int i = 0; i < oldValue.size(); i++) {
                Map<String, Object> oldMap = oldValue.get(i);
                Map<String, Object> newMap = dataList.get(i);
                if(!oldMap.equals(newMap) || !StrUtils.valueOf(oldMap.get("id")).equals(StrUtils.valueOf(newMap.get("id")))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 删除该项
     * @param actionType  动作类型
     * @param position    所处位置
     */
    @Override
    public void operationAction(SlideAction actionType, int position) {
        // Positions outside the list are ignored. After the removal, the adapter is refreshed and
        // the count is rewritten or cleared when the list becomes empty.
        if(dataList==null || position<0 || position>= dataList.size()){
            return;
        }
        dataList.remove(position);
        adapter.notifyDataSetChanged();
        addLayout.setVisibility(View.VISIBLE);
        if (dataList.size() > 0) {
            countTv.setText(dataList.size()+"条");
        }else{
            countTv.setText("");
        }
    }

    @Override
    public void onModelIntentResult(int requestCode, ModelIntent modeIntent){
        // The base class handles the result first. A null dataList is first turned into an empty
        // list with an adapter through setViewValue(null), so clear and addAll have a list to work
        // on.
        super.onModelIntentResult(requestCode, modeIntent);
        switch (requestCode) {
            //当为请求新增时，将返回结果存放在dataList中
            case REQUEST_ADD:
                List<Map<String, Object>> tempList = (List<Map<String, Object>>) modeIntent.getItemObj();
                if (dataList == null) {
                    setViewValue(null);
                }
                // 判断是否多选
                if ("0".equals(container.getFieldBean().getMultipleFlag())
                        && !ModelKey.DETAIL_REF_TYPE_REPLACE.equals(modeIntent.getItemMapValue(ModelKey.DETAIL_REF_PROCESS_TYPE)) ) {
                    // 多选且非替换时，在原有数据后追加
                } else {
                    dataList.clear();
                }
                dataList.addAll(tempList);

                // Mapping type "1" copies values from the first returned row, using the field's
                // mapping rule on the device; other types ask the server to evaluate the mapping
                // rule for all returned ids.
                if ("1".equals(container.getFieldBean().getMappingType())) {
                    if (tempList != null && !tempList.isEmpty()) {
                        applyMapping(tempList.get(0));
                    }
                } else {
                    if (tempList != null && !tempList.isEmpty()) {
                        runCalculation(joinIdList(tempList));
                    }
                }

                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                if(dataList!=null && dataList.size()>0){
                    countTv.setText(dataList.size()+"条");
                }else{
                    countTv.setText("");
                }
                setStatistics(getViewRelationShowHelper().getStatisticsContent(dataList));
                break;
            case REQUEST_EDIT:
                // The look screen returns the complete edited list, so it replaces the current
                // rows entirely.
                List<Map<String, Object>> editList = (List<Map<String, Object>>) modeIntent.getItemObj();
                if(dataList!=null && dataList.size()>0){
                    dataList.clear();
                }
                dataList.addAll(editList);
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                if(dataList!=null && dataList.size()>0){
                    countTv.setText(dataList.size()+"条");
                }else{
                    countTv.setText("");
                }
                setStatistics(getViewRelationShowHelper().getStatisticsContent(dataList));
                break;
        }
    }

    /**
     * Appends each id plus a comma, then cuts the last character; ids 3 and 9 give "3,9," and then
     * "3,9". Callers must pass a non-empty list, because the cut assumes at least one comma.
     */
    private String joinIdList(List<Map<String, Object>> tempList) {
        StringBuilder joinedIds = new StringBuilder();
        for (Map<String, Object> data : tempList) {
            joinedIds.append(data.get("id"));
            joinedIds.append(",");
        }
        return joinedIds.substring(0, joinedIds.length() - 1);
    }

    /**
     * Shows the loading dialog and asks the report service to evaluate the field's mapping rule
     * for the joined ids. The dialog is closed in onNext, onError and onCompleted. On success, the
     * response map is written into the target fields through fillMappedFields.
     */
    private void runCalculation(String joinedIds) {
        container.getActivity().getLoadDialog().show();
        ApiManager.getReportService()
                .valuateMappingRule(joinedIds, container.getFieldBean().getMappingId(), null, null)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {
                        container.getActivity().closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        container.getActivity().closeLoadDialog();
                    }

                    @Override
                    public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                        container.getActivity().closeLoadDialog();
                        if (mapBaseData.isSuccess() && mapBaseData.getRspData() != null) {
                            fillMappedFields(mapBaseData.getRspData());
                        }
                        // Session flags end the session. An expired token finishes every activity
                        // first, while a changed password or a login on another device logs out
                        // first; each case then opens the login screen.
                        if (mapBaseData.isSessionOverdue()) {//token过期
                            ActivityStack.getInstance().finishAllActivities();
                            container.getActivity().showToast(mapBaseData.getRspMsg());
                            container.getActivity().goActivity(LoginActivity.class);
                        } else if (mapBaseData.isUpdatePassword()) {
                            container.getActivity().showToast("密码已修改，请重新登录");
                            LogoutHelper.logout(container.getActivity());
                            container.getActivity().goActivity(LoginActivity.class);
                        } else if (mapBaseData.isOtherClientLogin()) {
                            container.getActivity().showToast("该账户在另一台设备登录，请重新登录");
                            LogoutHelper.logout(container.getActivity());
                            container.getActivity().goActivity(LoginActivity.class);
                        }
                    }
                });
    }

    private void applyMapping(Map<String, Object> result) {
        // The mapping rule becomes source/target field pairs. A source is treated as an address
        // when the result holds the source name plus the province-id suffix, and then the pieces
        // are merged into one value; otherwise the raw source value goes to the target.
        List<Map<String, String>> mappings = RelevanceViewUtils.getMapingSourceList(container.getFieldBean().getMappingRule());
        Map<String, Object> viewMap = new HashMap<>();
        if (mappings != null && !mappings.isEmpty()) {
            for (Map<String, String> mapping : mappings) {
                // 地址赋值特殊处理
                if (result.containsKey(mapping.get(ModelKey.SOURCEFIELD) + ModelKey._PROVINCEID)) {
                    viewMap.put(StrUtils.valueOf(mapping.get(ModelKey.TARGETFIELD)),
                            RelevanceViewUtils.mergeAddressData(result, mapping.get(ModelKey.SOURCEFIELD)));
                } else {
                    viewMap.put(StrUtils.valueOf(mapping.get(ModelKey.TARGETFIELD)),
                            result.get(mapping.get(ModelKey.SOURCEFIELD)));
                }
            }
            fillMappedFields(viewMap);
        }
    }

    /**
     * Each key is looked up as a field of the current model. Only fields that exist and have a
     * view receive the value, after processRelationMappingValue adjusts it using the mapping rule;
     * unknown keys are skipped.
     */
    private void fillMappedFields(Map<String, Object> viewMap) {
        if (viewMap != null) {
            BModelInfo bMdInfo = modelContext.getModelInfo();
            for (Map.Entry<String, Object> entry : viewMap.entrySet()) {
                BModelFieldInfo item = bMdInfo.getFieldInfo(entry.getKey());
                if (item != null && item.getFieldView() != null) {
                    item.getFieldView().setMappingValue(RelevanceViewUtils.processRelationMappingValue(entry.getKey(),
                            entry.getValue(), container.getFieldBean().getMappingRule()));
                }
            }
        }
    }

    /**
     * Reached from an item holder's relevance click; it prepares the manager and then opens the
     * detail list for the given id.
     */
    private void skipDetail(String entityDetailId){
        ModelRelevanceDetailManager.get().initSkipParam(container,modelContext);
        ModelRelevanceDetailManager.get().skipDetailListActivity(entityDetailId);
    }

    /**
     * 判断编辑是否可见
     */
    private boolean updateVisibility(){
        // Same rule as the add entry: edit right and not auto-created. The result is handed to
        // each row holder as the string "true" or "false".
        if(container.isEditRight() && !container.getFieldBean().isAutoCreate()){
            return true;
        }
        return false;
    }

    private void setStatistics(String strStatistics){
        // Hides the statistics line when there is no text instead of showing an empty label.
        if(TextUtils.isEmpty(strStatistics)){
            statistics_tv.setVisibility(View.GONE);
            return;
        }
        statistics_tv.setVisibility(View.VISIBLE);
        statistics_tv.setText(strStatistics);
    }

    @Override
    protected void onRelationInit() {
        super.onRelationInit();
        if(needLoadRelation){
            // The flag is cleared before the asynchronous call, so another onRelationInit does not
            // start a second fetch.
            needLoadRelation = false;
            getViewRelationShowHelper().getRelationListData(new DataCallback<CommBasePage<List<Map<String, Object>>>>() {
                @Override
                public void onResult(CommBasePage<List<Map<String, Object>>> mapCommBasePage) {
                    if(mapCommBasePage!=null){
                        // For new records, the fetched rows are not applied to the list, though
                        // the count and statistics still come from the page. The count uses the
                        // page's total, which can exceed the rows held. A null page falls back to
                        // an empty list.
                        if (container.getModelType()==ModelType.NEW || container.getModelType()==ModelType.NEW_SUB) {
                            //新增
                        } else {
                            setViewValue(mapCommBasePage.getRecords());
                        }
                        countTv.setText(mapCommBasePage.getTotal()+"条");
                        setStatistics(getViewRelationShowHelper().getStatisticsContent(mapCommBasePage));
                    }else{
                        setViewValue(null);
                    }
                }
            });
        }
    }

    /**
     * The helper is created once, but initParam runs again on every call with common parameters
     * rebuilt from the current relation-condition values. Unlike startSelect, unresolvable
     * condition values only leave the map null.
     */
    public ModelViewRelationShowHelper getViewRelationShowHelper(){
        if(viewRelationShowHelper==null){
            viewRelationShowHelper = new ModelViewRelationShowHelper(container.getActivity());
        }
        String comm = null;
        Map<String, Object> relationSetMap = null;
        if (RelevanceViewUtils.isSourceCondition(container.getFieldBean().getRelationCondition())) {
            if(RelevanceViewUtils.getRelationSet(container, modelContext, container.getFieldBean().getRelationCondition())){
                relationSetMap = RelevanceViewUtils.getRelationSetMap();
            }
        }
        comm  = RelevanceViewUtils.getCommParams(relationSetMap, container.getFieldBean().getField(), container.getTemplateId(),
                    container.getVersion(), null, null);

        viewRelationShowHelper.initParam(container.getFieldBean(),comm,modelContext.getModelBean().getMdInfo().getTemplateId(),
                modelContext.getModelBean().getDataId(),modelContext.getModelBean().getMdInfo().getVersion(),true);
        return viewRelationShowHelper;
    }

    public RelationShowHelper getRelationShowHelper(){
        if(relationShowHelper==null){
            relationShowHelper = new RelationShowHelper(container.getActivity());
        }
        return relationShowHelper;
    }

    /**
     * 列表适配代理,最多显示3条
     */
    class RelevanceAdapterDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return ModelReleanceItemHolder.class;
        }

        @Override
        public int getDataCount() {
            if(dataList==null){
                return 0;
            }else if(dataList.size()>3){
                return 3;
            }else{
                return dataList.size();
            }
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            // Item holders of this type route their relevance clicks to skipDetail.
            if(holder instanceof ModelReleanceItemHolder){
                ((ModelReleanceItemHolder)holder).setOnRelevanceClickListener(new ModelReleanceItemHolder.OnRelevanceClickListener() {
                    @Override
                    public void onRelevanceClick(String entityDetailId) {
                        skipDetail(entityDetailId);
                    }
                });
            }
            ModelFieldBean bean = container.getFieldBean();
            // Each row is drawn from its map, the field's show content, relation type, the
            // edit-visibility string and list style; positions stay below 3 because of
            // getDataCount.
            holder.refreshView(dataList.get(position),  bean.getShowContent(), bean.getRelationType(), updateVisibility() ? "true" : "false", bean.getShowListStyle());
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_relevance;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public boolean checkValid() {
        return false;
    }
    @Override
    public void initData() {

        // The add entry is shown and clickable only with edit right on a field that is not
        // auto-created; otherwise it is hidden and its listener removed.
        addLayout.setVisibility(View.GONE);
        if(container.isEditRight() && !container.getFieldBean().isAutoCreate()){
            addLayout.setVisibility(View.VISIBLE);
            addLayout.setOnClickListener(this);
        }else{
            addLayout.setVisibility(View.GONE);
            addLayout.setOnClickListener(null);
        }

        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLong(int position) {
    }
}
