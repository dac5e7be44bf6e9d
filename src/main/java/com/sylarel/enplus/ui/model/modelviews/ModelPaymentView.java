/*
 * Shows a form field that holds a list of payees in a swipeable list and keeps that list in step
 * with hidden per-payee money fields. Payees come from saved data (setViewValue/initData through
 * sortRules), from the add and detail screens (request codes 5004 and 5003 in onModelResult), from
 * bank-account defaults (setDefaultPayees), or, on a new form with auto account set, from a server
 * query of the user's payment types. Each payee gets a money detail view registered in the global
 * model view table and in detailViews, keyed by the payee's hashCode string. PaymentChangeDelegate
 * uses that same key to copy money edits back onto the payee. payeeList is shared with the
 * adapter, so every change must be followed by notifyDataSetChanged. getValueMap turns the list
 * back into maps for submission.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.activity.PayeeActivity;
import com.sylarel.enplus.ui.bill.activity.PayeeDetailActivity;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.bill.bean.PayeeOtherBean;
import com.sylarel.enplus.ui.bill.bean.PayeeTypeBean;
import com.sylarel.enplus.ui.bill.holder.BillPayeeViewHolder;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.BankBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.FieldChangeListener;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 表单系统支付字段
 */

public class ModelPaymentView extends BaseModelView implements SweepMoveDelegate {

    @BindView(R.id.payment_field_name_txt)
    TextView nameTxt;
    @BindView(R.id.model_arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.payment_field_listview)
    ScrollListView listview;
    @BindView(R.id.payment_field_add_layout)
    LinearLayout addLayout;
    @BindView(R.id.model_area_add_top_empty)
    View addTopEmpty;

    /**
     * Backing list for the adapter, created once in initView and only changed in place, because
     * the adapter and PayeeSweepDelegate keep reading this same instance.
     */
    private List<BillPayeeBean> payeeList;
    private BaseSweepAdapter sweepAdapter;
    /**
     * Money detail views keyed by the string form of each payee's hashCode. The same key is set as
     * the detail index on the view's container.
     */
    private Map<String,BaseModelView> detailViews;
    /**
     * Comes from the activity's "activityEdit" parameter. It stays false when modelContext is
     * null, which keeps the add area hidden.
     */
    private boolean activityEditable;
    /**
     * Set to true by any user or default-payee change to the list, and reported as-is by
     * isValueEmpty.
     */
    private boolean dataChanged = false;//数据是否有被改动过

    public ModelPaymentView(ViewContainer container, GlobalModelProvider modelContext) {
        super(container, modelContext);
    }

    @Override
    public void initView() {
        if(modelContext != null){
            activityEditable = (Boolean) modelContext.getParamsByType("activityEdit");
        }

        payeeList = new ArrayList<>();
        detailViews = new HashMap<>();
        nameTxt.setText(container.getFieldBean().getAppFieldName());
        // The adapter gets payeeList itself, not a copy, and PayeeSweepDelegate supplies the row
        // count and row binding from that same list.
        sweepAdapter = new BaseSweepAdapter(container.getActivity(),payeeList,new PayeeSweepDelegate());
        sweepAdapter.setSweepMoveDelegate(this);
        listview.setAdapter(sweepAdapter);
    }

    /**
     * 设置默认值
     */
    @Override
    public void setViewValue(Object value) {

        try {
            // Any failure here is swallowed, such as a value that is not a list of maps. Rows
            // appended before the failure stay in the list.
            List<Map<String,Object>> dataList = (List<Map<String,Object>>) value;
            // sortRules appends to the existing list and does not clear it first.
            sortRules(dataList);
            sweepAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    /**
     * 更新数据集中的值
     */
    @Override
    protected void initData() {
        // Saved data takes priority. The server default is fetched only when there is no data
        // object, the page is a NEW form and the field has auto account turned on.
        if(!container.isDataObjEmpty()){
            try {
                List<Map<String,Object>> dataList = (List<Map<String,Object>>) container.getDataObj();
                sortRules(dataList);
                sweepAdapter.notifyDataSetChanged();
            }catch (Exception e){

            }
        }else {

            if(container.getModelType() == ModelType.NEW){//如果是新增页面，判断是否默认取对公，对私的付款信息
                if(container.getFieldBean().isAutoAccount()){//默认自动承载,向服务器获取默认的付款信息
                    getPayId();
                }
            }
        }
    }

    /**
     * 对象赋值
     *
     * @param data
     */
    private void sortRules(List<Map<String,Object>> data){
        // Turns each non-null saved map into a BillPayeeBean and creates its money detail view.
        // Null entries are skipped, and a null or empty list adds nothing.
        if(data != null && data.size()>0){
            BillPayeeBean tempObj;
            Map<String,Object> temp;
            for(int i=0;i<data.size();i++){
                tempObj = new BillPayeeBean();
                temp = data.get(i);
                if(temp != null){
                    tempObj.setId(StrUtils.getString(temp.get("id")));
                    tempObj.setNameId(StrUtils.getString(temp.get("nameId")));
                    tempObj.setName(StrUtils.getString(temp.get("name")));
                    tempObj.setUserLogo(StrUtils.getString(temp.get("userLogo")));
                    tempObj.setAddType(StrUtils.getString(temp.get("addType")));

                    // "payAmount" wins when both keys exist: {"payAmount":"10","money":"20"} gives
                    // money "10".
                    if(temp.containsKey("payAmount")){
                        tempObj.setMoney(StrUtils.getString(temp.get("payAmount")));
                    }else if(temp.containsKey("money")){
                        //金额的key兼容payAmount和money两种
                        tempObj.setMoney(StrUtils.getString(temp.get("money")));
                    }
                    tempObj.setPayId(StrUtils.getString(temp.get("payId")));
                    tempObj.setIsOnlinePay(StrUtils.getString(temp.get("isOnlinePay")));
                    // Account address and number are read only when the payee reports online pay.
                    // Otherwise they stay unset and are submitted as whatever the bean holds.
                    if(tempObj.isOnlinePay()){//支持网银时收款账户才有具体数据
                        tempObj.setBaddr(StrUtils.getString(temp.get("baddr")));
                        tempObj.setNo(StrUtils.getString(temp.get("no")));
                    }
                    tempObj.setWay(StrUtils.getString(temp.get("way")));
                    // The saved key "addTypeId" maps to objTypeId, and getSubmitList writes it
                    // back under the same key, so the data round-trips.
                    tempObj.setObjTypeId(StrUtils.getString(temp.get("addTypeId")));

                    // The detail view is created before the bean joins the list, with the hashCode
                    // taken at this moment as its key.
                    addDetailView(tempObj.hashCode()+"",tempObj.getMoney());//绑定view时需要转型成String类型
                    payeeList.add(tempObj);
                }
            }
        }
    }

    @OnClick({R.id.payment_field_add_layout,R.id.model_title_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payment_field_add_layout:
                Intent intent = new Intent();
                intent.setClass(container.getActivity(), PayeeActivity.class);
                ModelIntent modelIntent = getBaseIntent();
                modelIntent.putItemMap("cashObjInfo",container.getFieldBean().getCashObjInfo());
                intent.putExtra("model_intent",modelIntent);
                // Request code 5004 is matched in onModelResult to append the payee that the add
                // screen returns.
                container.getActivity().startActivityForResult(intent, 5004);
                break;
            case R.id.model_title_layout:
                //配置了才生效
                if(container.getFieldBean().isOpenFoldSet()){
                    if(listview.getVisibility() == View.VISIBLE){
                        findViews();
                    }else {
                        applyVisibility();
                    }
                }

                break;
        }
    }

    /**
     * Expands the field: it shows the list and shows the add area only when initStarViews allows
     * editing. It never hides the add area, so callers that need it hidden must do that
     * themselves, as refreshEditState does.
     */
    private void applyVisibility(){
        arrowIv.setImageResource(R.mipmap.a00_04_xx1);
        listview.setVisibility(View.VISIBLE);

        if(initStarViews()){
            addLayout.setVisibility(View.VISIBLE);
            addTopEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses the field by hiding the list and the add area and switching the arrow image.
     */
    private void findViews() {
        arrowIv.setImageResource(R.mipmap.a00_04_xyd1);
        listview.setVisibility(View.GONE);

        addLayout.setVisibility(View.GONE);
        addTopEmpty.setVisibility(View.GONE);
    }

    /**
     * 添加区是否可见
     */
    private boolean initStarViews(){
        // Both the container's edit power and the activity-level edit flag must be true for the
        // add area to show.
        return container.getEditPower() && activityEditable;
    }

    @SingleClick
    @Override
    public void onItemClick(int dataPosition) {
        // Out-of-range positions from the adapter are ignored.
        if(dataPosition < 0 || dataPosition >= payeeList.size()){
            return;
        }
        BillPayeeBean payee = payeeList.get(dataPosition);

        //如果非编辑状态传递一个标记字段进去
        Intent intent = new Intent(container.getActivity(), PayeeDetailActivity.class);
        intent.putExtra("payee",payee);
        // The position is sent so the 5003 result can find the row to update in onModelResult.
        intent.putExtra("position",dataPosition);
        // The "editable" extra is set only when there is no edit right. With edit right the extra
        // is absent.
        if(!container.isEditRight()){
            intent.putExtra("editable",false);//是否可编辑
        }

        intent.putExtra("model_intent",getBaseIntent());
        container.getActivity().startActivityForResult(intent,5003);
    }

    @Override
    public void onItemLong(int dataPosition) {

    }

    @Override
    public void operationAction(SlideAction action, int dataPosition) {
        // Only action code 10001 removes a row, and only for a valid position. The matching entry
        // in detailViews is left in place.
        if(action.getAction() == 10001 && dataPosition>=0 && dataPosition<payeeList.size()){
            dataChanged = true;
            payeeList.remove(dataPosition);
            sweepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataLoaded() {
        // Clears both the shown list and the remembered default payees. The detail views map is
        // not touched.
        if(payeeList != null){
            payeeList.clear();
        }

        if(tempPayees != null){
            tempPayees.clear();
        }
    }

    /**
     * 移除默认的收款信息
     */
    private List<BillPayeeBean> tempPayees;
    /**
     * Removes the earlier default payees from payeeList with removeAll, which matches by equals.
     * On the first call it only creates the tracking list, and setDefaultPayees relies on that
     * before it adds to tempPayees.
     */
    public void applyStarVisibility(){
        if(tempPayees != null){
            payeeList.removeAll(tempPayees);
            tempPayees.clear();
        }else {
            tempPayees = new ArrayList<>();
        }

        sweepAdapter.notifyDataSetChanged();
    }

    /**
     * 设置默认收款信息
     */
    public void setDefaultPayees(Object defaultPayeeObject,String nameId){
        // Must run first: it drops the previous defaults and makes sure tempPayees is not null.
        applyStarVisibility();
        // Only an ArrayList is accepted. Any other type, or null, leaves the list without defaults
        // after the removal above.
        if(defaultPayeeObject != null && defaultPayeeObject instanceof ArrayList){
            List<Map<String,Object>> data = (List<Map<String,Object>>) defaultPayeeObject;
            BillPayeeBean tempPayee;

            tempPayee = findDefaultPayee(data,nameId);

            // Example: with three accounts where only the second has isDefault [{"id":"000"}],
            // only that one is added. If none qualifies, all three are added in order.
            if(tempPayee != null){//找到默认账户时只添加它，否则添加全部银行账户
                addDetailView(tempPayee.hashCode()+"",tempPayee.getMoney());//绑定view时需要转型成String类型
                tempPayees.add(tempPayee);
            }else {
                Map<String,Object> temp;
                for(int i=0;i<data.size();i++){
                    temp = data.get(i);
                    tempPayee = new BillPayeeBean();
                    // Field mapping here matches findDefaultPayee: bank "id" becomes payId, "NAME"
                    // becomes name, "dataId" becomes objTypeId and "bankAccountNo" becomes no.
                    tempPayee.setAddType("");//自定义
                    tempPayee.setPayId(StrUtils.getString(temp.get("id")));//银行账户id
                    tempPayee.setName(StrUtils.getString(temp.get("NAME")));//银行
                    tempPayee.setUserLogo(StrUtils.getString(temp.get("userLogo")));
                    tempPayee.setObjTypeId(StrUtils.getString(temp.get("dataId")));//银行账户详情id
                    tempPayee.setNo(StrUtils.getString(temp.get("bankAccountNo")));//银行账号
                    tempPayee.setNameId(nameId);

                    if(temp.containsKey("bankCode")){
                        // The opening bank name is taken from the "name" entry of the bankCode
                        // object.
                        tempPayee.setBaddr(StringUtils.getKeyStrByObject(temp.get("bankCode"),"name"));//开户行
                    }

                    // Bank-account payees get the same "000" online-pay value and way text that
                    // findDefaultPayee sets.
                    tempPayee.setIsOnlinePay("000");
                    tempPayee.setWay("网银");

                    addDetailView(tempPayee.hashCode()+"",tempPayee.getMoney());//绑定view时需要转型成String类型
                    tempPayees.add(tempPayee);
                }
            }

            // Marked as changed even when the account list is empty and nothing was added.
            dataChanged = true;
            payeeList.addAll(tempPayees);
            sweepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first account whose isDefault value is a non-empty list and whose first element
     * has id "000". It returns null when the list is null or empty, or when no account matches.
     */
    private BillPayeeBean findDefaultPayee(List<Map<String,Object>> datas,String nameId){
        Map<String,Object> temp;
        if(datas != null && datas.size() >0){
            for(int i=0;i<datas.size();i++){
                temp = datas.get(i);
                Object isDefaultObject = temp.get("isDefault");
                if(isDefaultObject != null && isDefaultObject instanceof ArrayList){
                    List<Map<String,Object>> objs = (ArrayList<Map<String,Object>>)isDefaultObject;

                    if(objs != null && objs.size()>0 && "000".equals(StrUtils.getString(objs.get(0).get("id")))){
                        BillPayeeBean tempPayee = new BillPayeeBean();
                        tempPayee.setAddType("");//自定义
                        tempPayee.setPayId(StrUtils.getString(temp.get("id")));//银行账户id
                        tempPayee.setName(StrUtils.getString(temp.get("NAME")));//银行
                        tempPayee.setUserLogo(StrUtils.getString(temp.get("userLogo")));
                        tempPayee.setObjTypeId(StrUtils.getString(temp.get("dataId")));//银行账户详情id
                        tempPayee.setNo(StrUtils.getString(temp.get("bankAccountNo")));//银行账号
                        tempPayee.setNameId(nameId);

                        if(temp.containsKey("bankCode")){
                            tempPayee.setBaddr(StringUtils.getKeyStrByObject(temp.get("bankCode"),"name"));//开户行
                        }

                        tempPayee.setIsOnlinePay("000");
                        tempPayee.setWay("网银");

                        return tempPayee;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 处理详情返回及新增收款信息返回
     * @param requestCode
     * @param modelIntent
     */
    @Override
    public void onModelResult(int requestCode,ModelIntent modelIntent){
        // The base handling runs first. Then only codes 5004 (add) and 5003 (detail edit) are
        // handled here.
        super.onModelResult(requestCode,modelIntent);
        //新增收款信息返回
        if(requestCode == 5004){
            if(modelIntent.isHasItemObj()){
                BillPayeeBean payee = (BillPayeeBean) modelIntent.getItemObj();
                dataChanged = true;
                // A multipleFlag of exactly "0" allows several payees. Any other value replaces
                // the list, so two existing payees become just the new one, and their detail views
                // are dropped from detailViews.
                if(!"0".equals(container.getFieldBean().getMultipleFlag())){//不允许新增多条
                    payeeList.clear();
                    detailViews.clear();
                }
                payeeList.add(payee);
                sweepAdapter.notifyDataSetChanged();

                // The new payee's money view is created after the list refresh, keyed by its
                // hashCode at this point.
                addDetailView(payee.hashCode()+"",payee.getMoney());//绑定view时需要转型成String类型
            }
        }else if(requestCode == 5003){
            if(modelIntent.isHasItemObj()) {
                BillPayeeBean payee = (BillPayeeBean) modelIntent.getItemObj();
                // The index comes back in the item map under "position", matching the extra that
                // onItemClick sent, and is used without a range check.
                int dataIndex = (int) modelIntent.getItemMapValue("position");
                dataChanged = true;

                // The existing bean is updated in place rather than replaced, so its identity in
                // the list is kept.
                BillPayeeBean tempPayee = payeeList.get(dataIndex);
                tempPayee.setIsOnlinePay(payee.getIsOnlinePay());
                tempPayee.setPayId(payee.getPayId());
                tempPayee.setBaddr(payee.getBaddr());
                tempPayee.setNo(payee.getNo());
                tempPayee.setWay(payee.getWay());
                tempPayee.setMoney(payee.getMoney());
                sweepAdapter.notifyDataSetChanged();

                // The key is recomputed from the updated bean's hashCode. When a view is found,
                // the edited money is pushed into it so the global model sees the new amount.
                BaseModelView modelView = detailViews.get(tempPayee.hashCode()+"");
                if(modelView != null){
                    modelView.setViewValue(tempPayee.getMoney());
                }
            }
        }
    }


    /**
     * Adapter callbacks that read payeeList directly: one row type, BillPayeeViewHolder, and a
     * count of 0 while the list is null.
     */
    class PayeeSweepDelegate implements SweepAdapterDelegate {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int dataPosition) {
            return BillPayeeViewHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            return payeeList == null ? 0 : payeeList.size();
        }

        @Override
        public void refreshView(int dataPosition, SweepViewHolder curViewHolder) {
            // The edit right is passed to each row so the holder can decide how to draw the row.
            curViewHolder.refreshView(payeeList.get(dataPosition),container.isEditRight());
        }
    }

    @Override
    public CheckInfo validate(int checkType) {
        //只在这两种校验类型下验证必填
        if(checkType == 2 || checkType == 4){

            //父控件验证提示语
            ModelFieldBean fieldBean = container.getFieldBean();

            String fatherPrompt = "";

            // For a field inside a tab, the prompt is prefixed with the tab's name. The tab is
            // found by matching an entry's id in the parent field's showContent to this field's
            // tabUuid, and the last match wins.
            if(!TextUtils.isEmpty(fieldBean.getTabField()) && !TextUtils.isEmpty(fieldBean.getTabUuid())){
                ModelFieldBean parentFieldBean = modelContext.getGlobalModelBean().getFieldBeanByKey(fieldBean.getTabField());
                if(parentFieldBean != null && parentFieldBean.getShowContent()!=null){
                    List<Map<String,Object>> parentList = parentFieldBean.getShowContent();

                    for(int i=0;i < parentList.size();i++){
                        Map<String,Object> parentData = parentList.get(i);
                        String tempName = (String) parentData.get("name");
                        String tempId = (String) parentData.get("id");

                        if(tempId != null && tempId.equals(fieldBean.getTabUuid())){
                            fatherPrompt = "【"+tempName+"】中";
                        }
                    }
                }
            }

            // An error is returned only when the field is required and has no payees. Example
            // result: "【Travel】中请添加<field name>".
            if(isNotNull() && (payeeList == null || payeeList.size() == 0)){
                return createCheckInfo(fatherPrompt + "请添加"+container.getFieldBean().getAppFieldName());
            }
        }

        // Uses the inherited checkInfo. If it holds an error, a CheckFixEvent tagged with the
        // activity's hashCode is posted on the bus before an empty CheckInfo is returned.
        if(checkInfo != null && checkInfo.isError()){
            RxBus.getInstance().post(new CheckFixEvent(null,container.getActivity().hashCode()));
        }

        return new CheckInfo();
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return null;
    }

    @Override
    public Object getFieldValue(String field){
        // Only line fix fields are answered, read from the level-0 value map. Any other field
        // gives null.
        if(ModelLineFixFieldTools.isLineField(field)){
            return ModelLineFixFieldTools.getValue(getValueMap(0),field);
        }
        return null;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_payment;
    }

    @Override
    public Map<String, Object> getValueMap(int saveLevel) {
        // The payee list is stored under the field's own key, and line fix values, when present,
        // are merged into the same map.
        Map<String,Object> valueMap = new HashMap<>();
        valueMap.put(container.getFieldBean().getField(),getSubmitList());
        if(container.hasLineMap()){
            valueMap.putAll(container.getLineFixFieldHelper().getLineMap());
        }
        return valueMap;
    }

    @Override
    public boolean isValueEmpty() {
        // Returns the dataChanged flag rather than checking whether payeeList is empty.
        return dataChanged;
    }

    @Override
    public CollectDataBean getCollectSubmitData(){
        CollectDataBean collectBean = getBaseCollectBean();
        // Data collection is not supported for this field, so the bean only carries that note.
        collectBean.setCollectInstructions("字段设置的控件不支持");
        return collectBean;
    }

    @Override
    public void refreshEditState() {
        // The add area follows initStarViews: shown when both edit flags are true, hidden
        // otherwise.
        if(initStarViews()){
            addLayout.setVisibility(View.VISIBLE);
            addTopEmpty.setVisibility(View.VISIBLE);
        }else {
            addLayout.setVisibility(View.GONE);
            addTopEmpty.setVisibility(View.GONE);
        }

        if(container.getFieldBean().isOpenFoldSet()){
            arrowIv.setVisibility(View.VISIBLE);
            // A fold setting of "1" starts the field collapsed. Any other value starts it
            // expanded.
            if("1".equals(container.getFieldBean().getFoldSet())){
                findViews();
            }else {
                applyVisibility();
            }
        }else {
            // Without fold configuration the arrow is hidden and the list is always expanded.
            arrowIv.setVisibility(View.GONE);
            applyVisibility();
        }

        sweepAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void updateView() {

    }

    /**
     * 新增明细
     * @param index
     * @param money
     */
    private void addDetailView(String index ,Object money){
        // Builds a hidden "money" field of MONEY type for one payee. Its destination, "#money"
        // other-destination, condition, gather, relation, calculation-trigger and split rules are
        // all looked up in the global model under "money".
        ModelViewInfo viewInfo = modelContext.getGlobalModelView();
        ModelBean allModel = modelContext.getGlobalModelBean();

        ModelFieldBean fieldBean = new ModelFieldBean();
        fieldBean.setField("money");
        fieldBean.setFieldType(FieldType.MONEY.getmCode());
        fieldBean.setDestFields(allModel.getDestFieldsByKey(fieldBean.getField()));
        fieldBean.setOtherDestFields(allModel.getDestFieldsByKey("#" + fieldBean.getField()));
        fieldBean.setConditionFields(allModel.getConditionFieldsByKey(fieldBean.getField()));
        fieldBean.setGatherFields(allModel.getGatherFieldsByKey(fieldBean.getField()));
        fieldBean.setRelationSets(allModel.getRelationListByKey(fieldBean.getField()));
        fieldBean.setCalTriggerRule(allModel.getCalculationTriggerByKey(fieldBean.getField()));
        fieldBean.setFenjieDestFields(allModel.getFenjieDestFieldsByKey(fieldBean.getField()));
        // Default and old values are turned off so the view starts from the money passed in, not
        // from a configured or prior value.
        fieldBean.setInitValue(false);//不走默认值
        fieldBean.setSetOld(false);//不走旧值

        ViewContainer lineContainer = new ViewContainer(container.getActivity(),container.getModelType(),fieldBean,money);
        lineContainer.setDetailFieldKey(container.getFieldKey());
        // The index is the payee's hashCode string. PaymentChangeDelegate later compares it
        // against each payee to route changes back.
        lineContainer.setDetailIndex(index);
        lineContainer.setTemplateId(container.getTemplateId());
        lineContainer.setVersion(container.getVersion());
        //明细金额变更监听
        lineContainer.setChangeDelegate(new PaymentChangeDelegate());
        // Flags the container as belonging to an added area.
        lineContainer.setAddArea(true);

        ModelFieldInfo fieldInfo = new ModelFieldInfo(lineContainer,modelContext);
        // The view is registered in the global view table under the DETAIL area, so it takes part
        // in the form's calculations, and in detailViews for later lookups.
        viewInfo.putView(fieldBean, AreaType.DETAIL, fieldInfo.getFieldView());//添加到viewInfo表中
        detailViews.put(index,fieldInfo.getFieldView());
    }

    /**
     * Builds one map per payee in list order. Money is always written under "money", even when it
     * was read from "payAmount".
     */
    private List<Map<String,Object>> getSubmitList(){
        List<Map<String,Object>> submitList = new ArrayList<>();

        BillPayeeBean bean;
        Map<String,Object> tempMap;
        for(int i=0;i<payeeList.size();i++){
            bean = payeeList.get(i);
            tempMap = new HashMap<>();

            // "id" is written only when the payee has one. Payees added on this screen have none.
            if(!TextUtils.isEmpty(bean.getId())){//如果id存在才填写此key
                tempMap.put("id",bean.getId());
            }

            tempMap.put("nameId",bean.getNameId());
            tempMap.put("name",bean.getName());
            tempMap.put("addType",bean.getAddType());
            tempMap.put("money",bean.getMoney());
            tempMap.put("isOnlinePay",bean.getIsOnlinePay());
            tempMap.put("payId",bean.getPayId());
            tempMap.put("baddr",bean.getBaddr());
            tempMap.put("no",bean.getNo());
            tempMap.put("way",bean.getWay());
            tempMap.put("addTypeId",bean.getObjTypeId());

            submitList.add(tempMap);
        }

        return submitList;
    }

    private void getPayId(){
        // Fetches the current user's payment types. Errors and a completed stream without a value
        // add nothing.
        ApiManager.getApprovalService().queryUserPayment(UserSession.getUserInfoOrDefault().getId())
                .compose(new BaseDataTransformer<PayeeOtherBean>())
                .subscribe(new Subscriber<BaseData<PayeeOtherBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<PayeeOtherBean> payeeOtherBean) {
                        handleResult(payeeOtherBean);
                    }

                    public void handleResult(BaseData<PayeeOtherBean> result){
                        // A null or unsuccessful response, or one without data, leaves the list
                        // unchanged.
                        if(result == null || !result.isSuccess()){
                            return;
                        }

                        PayeeOtherBean otherBean = result.getRspData();
                        if(otherBean == null){
                            return;
                        }

                        // A user with a bank card gets an online-pay staff payee named after the
                        // online pay type. If that type is missing, the user falls back to the
                        // money type, as users without a card always do. If the needed type is
                        // null, nothing is added.
                        if(UserSession.getUserInfoOrDefault().isHasBank()){//有银行卡,使用第一个支持网银的值，没有则使用第一个非网银
                            PayeeTypeBean payeeType = otherBean.getOnlinePayType();
                            if(payeeType != null){//第一个支持网银的支付方式
                                calculateRules(payeeType.getName());
                            }else {
                                payeeType = otherBean.getMoneyType();
                                if(payeeType == null){
                                    return;
                                }
                                //第一个不包含网银的支付方式
                                addStaffPayee(payeeType.getId(),payeeType.getName());
                            }
                        }else {//无银行卡,使用第一个非网银
                            PayeeTypeBean payeeType = otherBean.getMoneyType();

                            if(payeeType == null){
                                return;
                            }

                            //第一个不包含网银的支付方式
                            addStaffPayee(payeeType.getId(),payeeType.getName());
                        }


                    }
                });
    }

    /**
     * 添加默认人员（员工，网银收款方式）
     */
    public void calculateRules(String payWayName){
        // Builds a staff payee for the current user with the "000" online-pay value. Account
        // details and the way name are filled only when the user has a default bank, and stay
        // unset otherwise.
        BillPayeeBean payeeBean = new BillPayeeBean();
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        payeeBean.setNameId(userInfo.getUserId());
        payeeBean.setName(userInfo.getName());//真实名称
        payeeBean.setUserLogo(userInfo.getUserLogo());
        payeeBean.setAddType("staff");//员工
        payeeBean.setIsOnlinePay("000");

        //银行卡信息,有才添加信息
        BankBean bankBean = userInfo.getDefaultBank();
        if(bankBean != null){
            payeeBean.setPayId(bankBean.getId());//付款id
            payeeBean.setBaddr(bankBean.getBankAddr());//开户行
            payeeBean.setNo(bankBean.getBankAccountNo());//账号

            payeeBean.setWay(payWayName);//付款方式
        }

        // Same pattern as the other adders: create the money view keyed by hashCode, append the
        // payee, then refresh.
        addDetailView(payeeBean.hashCode()+"",payeeBean.getMoney());//绑定view时需要转型成String类型
        payeeList.add(payeeBean);
        sweepAdapter.notifyDataSetChanged();
    }

    /**
     * 添加默认人员（员工，非网银的正常收款方式）
     */
    public void addStaffPayee(String wayId,String wayName){
        // Builds a staff payee for the current user with pay id and way set to the given payment
        // type, and online pay "001". No account fields are set.
        BillPayeeBean payeeBean = new BillPayeeBean();
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        payeeBean.setNameId(userInfo.getUserId());
        payeeBean.setName(userInfo.getName());//真实名称
        payeeBean.setUserLogo(userInfo.getUserLogo());
        payeeBean.setAddType("staff");//员工
        payeeBean.setPayId(wayId);
        payeeBean.setIsOnlinePay("001");
        payeeBean.setWay(wayName);//付款方式

        addDetailView(payeeBean.hashCode()+"",payeeBean.getMoney());//绑定view时需要转型成String类型
        payeeList.add(payeeBean);
        sweepAdapter.notifyDataSetChanged();
    }

    /**
     * Listener set on every money detail container built in addDetailView. Plain field changes are
     * ignored and only detail value changes are used.
     */
    public class PaymentChangeDelegate implements FieldChangeListener{

        @Override
        public void onFieldChanged(String fieldKey, String value) {

        }

        /**
         * 明细视图值变化通知,更新收款列表显示的值
         * @param detailIndex
         * @param detailFieldkey
         * @param valueMap
         */
        @Override
        public void onFieldValueChanged(String detailIndex, String detailFieldkey, Object valueMap) {
            // Nothing happens when the list is null or empty.
            if(payeeList == null || payeeList.size() <= 0){
                return;
            }

            for(BillPayeeBean temp:payeeList){
                // Every payee whose current hashCode string equals the detail index is matched,
                // not just the first one.
                if(("" + temp.hashCode()).equals(detailIndex)){//该数据最初由该视图创建
                    // Money is taken from the map entry named by detailFieldkey. For a value that
                    // is not a map, the row is only refreshed.
                    if(valueMap instanceof HashMap || valueMap instanceof LinkedHashMap){
                        temp.setMoney(StrUtils.getString(((Map) valueMap).get(detailFieldkey)));
                    }

                    sweepAdapter.notifyDataSetChanged();
                }
            }

        }
    }
}
