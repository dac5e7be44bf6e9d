/*
 * Shows and edits one selection field of a dynamic model form, whose value is a list of maps that
 * carry at least "id" and "name". A value can come from defaults in initData, from setViewValue or
 * setMappingValue, or from a picker result in onModelResult or onActivityResult. Each path stores
 * selectValueList, redraws valueTv and compoundTextTv, and then calls refreshState, which handles
 * events, relation sets, calculation and card icons until the view is initialized. A new selection
 * also reaches other views through modelContext: cascade targets, auto-evaluation targets filled
 * from a server query, tab children and time axes. When the field is read-only, a click runs the
 * actions named in skipList instead of opening a picker. getValueMap, validate and
 * getSubmitBusinessData read selectValueList back when the form is submitted.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ClickBinder;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.activity.BillVacationDSActivity;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.datasource.AddTabActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelCascadeDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelRelevanceLookActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelResourceDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.SelectCopyPersonActivity;
import com.sylarel.enplus.ui.model.activity.datasource.SelectRequestDeptDsActivity;
import com.sylarel.enplus.ui.model.bean.AutoEvaluationBean;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelDetailInfo;
import com.sylarel.enplus.ui.model.bean.ModelDetailItemInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelPowerBean;
import com.sylarel.enplus.ui.model.bean.ModelSubsetInfo;
import com.sylarel.enplus.ui.model.bean.ModelSubsetItemInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.customview.ResultDialog;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.CascadeHelper;
import com.sylarel.enplus.ui.model.pub.FieldRelevanceAddLookHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelationAddLookManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.RelationShowHelper;
import com.sylarel.enplus.ui.model.pub.SignOnHelper;
import com.sylarel.enplus.ui.model.pub.VacationDSHelper;
import com.sylarel.enplus.ui.model.pub.VacationDSListener;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.more.activity.BankSelectActivity;
import com.sylarel.enplus.ui.more.activity.BranchBankActivity;
import com.sylarel.enplus.ui.more.activity.CitySelectActivity;
import com.sylarel.enplus.ui.more.bean.BranchBankBean;
import com.sylarel.enplus.ui.more.bean.SelectBankBean;
import com.sylarel.enplus.ui.more.bean.SelectCityBean;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * The view is also its own click listener: onClick is reached from the ClickBinder on the touch
 * row and from relevanceAddIv, and it switches on the clicked view's id.
 */
public class ModelSelectView extends BaseModelView implements View.OnClickListener {

    /**
     * Field label; onCheckUpdated recolours it to mark a failed check, and refreshSelectEdit
     * restores the normal colour.
     */
    @BindView(R.id.model_field_key_txt)
    TextView keyTxt;

    /**
     * Shown by refreshEditState only for an editable manual relation-add field; its click goes to
     * skipManualRelation2(true).
     */
    @BindView(R.id.model_relevance_add_iv)
    ImageView relevanceAddIv;

    //关联点
    @BindView(R.id.model_detail_relevance_all_iv)
    ImageView relevanceIv;

    /**
     * Holds the displayed value through setOriginalText; folding is enabled only while the field
     * is read-only, and each text change refreshes tagIv.
     */
    @BindView(R.id.model_field_value_tv)
    FoldTextView valueTv;

    /**
     * Right-hand icon with three uses: clear button when editable with a value, plain marker when
     * editable and empty, standard-info button when read-only and the power bean allows it.
     */
    @BindView(R.id.model_field_tag_img)
    ImageView tagIv;

    /**
     * Row whose ClickBinder sends plain clicks to onClick and full-text requests to
     * FullFieldDialog.
     */
    @BindView(R.id.ll_touch_view)
    LinearLayout llTouchView;

    /**
     * Its background is tinted by onCheckUpdated and cleared again by refreshSelectEdit.
     */
    @BindView(R.id.model_field_content_layout)
    LinearLayout contentLayout;

    /**
     * Used in place of normalLayout when isCompoundReadonly() is true; the two layouts are never
     * both visible after initView.
     */
    @BindView(R.id.model_field_compound_layout)
    LinearLayout compoundLayout;
    /**
     * Visible only when the field's showPrefix is "0"; its text and colour follow keyTxt.
     */
    @BindView(R.id.model_field_compound_prefix_tv)
    TextView compoundPrefixTv;
    /**
     * Mirrors valueTv's text, styled with its own colour key, for the compound layout.
     */
    @BindView(R.id.model_field_compound_text_tv)
    TextView compoundTextTv;

    @BindView(R.id.model_field_normal_layout)
    LinearLayout normalLayout;

    /**
     * Cached from the container in initView, so initView must run before initData, updateDisplay
     * or any other method that reads it.
     */
    private ModelFieldBean fieldBean;

    /**
     * Current selection. Null means no value was ever set, while an empty list means it was
     * cleared. Lists passed in are stored as they are, and onDataLoaded clears this list in place,
     * so any holder of the same list sees it emptied.
     */
    private List<Map<String, String>> selectValueList;

    /**
     * Selection as first loaded; set by applyValue when setOld is true, where it may be the very
     * same list as selectValueList, or by setOldData.
     */
    private List<Map<String, String>> oldValueList;

    /**
     * Labels of the actions a read-only click can run; handleSkipAction matches on these exact
     * strings. refreshEditState clears the list and updateDisplay and initRelationLook add labels
     * back.
     */
    private List<String> skipList;

    /**
     * Created lazily by getVacationDSHelper and used by checkBalanceEnable.
     */
    private VacationDSHelper vacationDSHelper;

    /**
     * When true, fillAutoEvaluation also fills the first payment view among the cascade
     * destination fields. It is cleared before a user-driven autoEvaluate, and set by cascadeFill
     * and findViews when a payment view is a cascade target.
     */
    private boolean autoEvaluating;

    /**
     * Request code for every ModelIntent picker opened from onClick; onModelResult handles a
     * result only under this code. The copy-person picker passes the literal 10001, which matches
     * it.
     */
    private final int selectRequestCode = 10001;

    /**
     * Icon URL of the auto-recognised card returned by the picker; onDataLoaded resets it to an
     * empty string, and initStarViews and getDetailCardIconUrl pass it on to detail views.
     */
    private String cardIconUrl = null;

    /**
     * Created lazily by getRelationShowHelper on first use.
     */
    private RelationShowHelper relationShowHelper;

    public ModelSelectView(ViewContainer container, GlobalModelProvider modelProvider) {
        super(container, modelProvider);
    }

    /**
     * Chooses between the compound and normal layouts and wires the click and text listeners;
     * applyStarVisibility is separate.
     */
    @Override
    public void initView() {
        fieldBean = container.getFieldBean();
        valueTv.setModelSelect(true);
        if(isCompoundReadonly()){
            normalLayout.setVisibility(View.GONE);
            compoundLayout.setVisibility(View.VISIBLE);
            if("0".equals(container.getFieldBean().getShowPrefix())){
                compoundPrefixTv.setVisibility(View.VISIBLE);
            }
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            compoundLayout.setVisibility(View.GONE);
        }

        // Plain clicks land in onClick with the touch row as the view, which is one of the ids
        // that onClick handles.
        ClickBinder clickBinder = new ClickBinder(llTouchView);
        clickBinder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelSelectView.this.onClick(v);
            }
        });
        clickBinder.setOnShowFullListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullFieldDialog.show(container.getActivity(),StrUtils.toStr(valueTv.getOriginalText()));
            }
        });
        //选择器监听输入框的内容改变
        valueTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every text change on valueTv, including one made by a value update, recalculates the
            // tag icon through refreshMilePo.
            @Override
            public void afterTextChanged(Editable s) {
                refreshMilePo();
            }
        });
    }

    /**
     * The relevance icon appears only when the page has edit power and this field's uuid equals
     * its own penetrate field. Nothing here hides it again, and clicks go through
     * SelectRelevanceClickListener.
     */
    public void applyStarVisibility() {
        if(container.hasPageEditPower() && container.getFieldBean().getUuid().equals(container.getFieldBean().getPenetrateField())){
            relevanceIv.setVisibility(View.VISIBLE);
            relevanceIv.setOnClickListener(new SelectRelevanceClickListener(this));
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(){
        // Both the normal label and the compound prefix show the app field name.
        keyTxt.setText(container.getFieldBean().getAppFieldName());
        compoundPrefixTv.setText(container.getFieldBean().getAppFieldName());

        //如果是新建或新增判断是否有默认数据
        if((container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB || container.isAddArea()) && fieldBean.getDefaults() != null ){
            // A list default is stored as it is, whether or not the field sits in a detail area.
            if(container.isDetailAreaField() && fieldBean.getDefaults() instanceof ArrayList ){
                container.setDataObj(fieldBean.getDefaults());
            } else if(fieldBean.getDefaults() instanceof ArrayList){
                    container.setDataObj(fieldBean.getDefaults());
            } else if (fieldBean.getDefaults() instanceof String){
                List<Map<String, String>> mapList = null;
                try {
                    mapList = JsonUtils.toListMap(fieldBean.getDefaults().toString());
                } catch (Exception e) {
                }
                if(mapList != null && mapList.size() > 0){
                    container.setDataObj(mapList);
                }
            }
        }
        // Applies the container data, which may just have been replaced by the defaults above.
        applyValue(container.getDataObj(), fieldBean.isSetOld(), fieldBean.isInitValue());

        // Show-flag data is applied after the regular data, so when it exists its text and
        // selection win.
        if(container.isHasShowFlag()){
            applyValue(container.getKey_ShowFlagData(), fieldBean.isSetOld(), fieldBean.isInitValue());
        }

    }


    /**
     * 数据获取成功填充数据
     * @param data
     * @param setOldData 是否设置原值
     */
    private void applyValue(Object data, boolean setOldData, boolean isInitValue){
        // The text is updated for any object, but selectValueList is replaced only when the data
        // is an ArrayList; null or a non-list keeps the previous selection.
        updateDisplay(data);
        if(data instanceof ArrayList){
            selectValueList = (List<Map<String, String>>) data;
            if(setOldData){
                oldValueList = (List<Map<String, String>>) data;
            }
        }

        // Before initialization, a detail-row field reports its value to the row's change
        // delegate; getValueMap(0) may hand it null for an empty selection.
        if(!initialized && container.isDetailAreaField() && container.getChangeDelegate() != null){
            container.getChangeDelegate().onFieldValueChanged(container.getDetailIndex(), fieldBean.getField(), getValueMap(0));
        }

        // Runs refreshState with calculation enabled, unlike setSelectValues callers that pass
        // false.
        refreshState(true);
    }

    /**
     * Picks the styling of the value text and records which read-only actions a click may offer.
     */
    private void updateDisplay(Object data) {
        // Editable fields, and fields with neither relation-show nor account change, keep the
        // data-area styling; the rest are drawn grey without a data area.
        if((!fieldBean.isRelationShow() && !fieldBean.isEnableChangeAccount()) || container.isEditRight()){
            valueTv.setOriginalText(StringUtils.getSelectValueSpannable(data, fieldBean.getDataArea()));
            compoundTextTv.setText(StringUtils.getSelectValueSpannable(data, fieldBean.getDataArea(), "Z14"));
        } else {
            // The value is drawn grey with no data area, because a click on a field in this state
            // runs the skip actions instead of opening a picker.
            String grey = "Z6";
            valueTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
            valueTv.setOriginalText(StringUtils.getSelectValueSpannable(data, null, grey));
            compoundTextTv.setText(StringUtils.getSelectValueSpannable(data, null, "Z14"));
            if(fieldBean.isRelationShow() && !getSkipList().contains("关联查看")){
                // This method may run several times between clears, so each label is added only
                // when it is not already in the skip list.
                getSkipList().add("关联查看");
            }
            // The account-change label is added once, like the relation-view label above.
            if(fieldBean.isEnableChangeAccount() && !getSkipList().contains("单点登录")){
                getSkipList().add("单点登录");
            }
        }
    }

    /**
     * Only a relation-add field that is not editable but has edit power switches to the grey
     * relation look here.
     */
    @Override
    protected void initRelationLook() {

        //有manual属性，变成可操作，填充数据
        if(fieldBean.isRelationAdd() && !container.isEditRight() && container.isEditPower()){
            // The relation id list kept here is later sent by getValueMap under the field key plus
            // ModelKey.RELATIONDATA.
            relationData = getRelationAddHelper().getRelationAddId();

            String color = "Z6";
            valueTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
            valueTv.setOriginalText(StringUtils.getSelectValueSpannable(selectValueList, null, color));
            compoundTextTv.setText(StringUtils.getSelectValueSpannable(selectValueList, null, "Z14"));

            // Guard against a duplicate label, since refreshEditState reaches this method again
            // after clearing the list.
            if(!getSkipList().contains("关联数据")){
                getSkipList().add("关联数据");
            }
        }

    }

    /**
     * 申领物品按资源类别联动相关字段
     */
    private void refreshTargetMilePo() {
        // Applies only to the APPLYGOODS field with a selection, and needs both the MDLOCATION and
        // ISOUTSECTIONPAIL views of the same area.
        ModelViewInfo modelViewInfo = modelContext.getGlobalModelView();
        //如果是申领物品“资源”
        if(ModelKey.APPLYGOODS.equals(container.getFieldKey()) && selectValueList != null && selectValueList.size() > 0){
            if(modelViewInfo != null) {
                BaseModelView mdLocationView = modelViewInfo.getViewByArea(container, ModelKey.MDLOCATION);
                BaseModelView outPhoneView = modelViewInfo.getViewByArea(container, ModelKey.ISOUTSECTIONPAIL);
                // Only the first selected item's resource class decides the linkage.
                Map<String, String> attrMap = selectValueList.get(0);
                if(attrMap != null && mdLocationView != null && outPhoneView != null ){
                    String resourceClass = StrUtils.toStr(attrMap.get(ModelKey.RESOURCECLASS));
                    // Class "2" hides the location view, locks the out-phone view and sets it to a
                    // single fixed option {"id":"0","name":"是"}. Any other class shows and unlocks
                    // them again but keeps the out-phone value.
                    if("2".equals(resourceClass)){
                        mdLocationView.setTopLevelVisible(false);
                        outPhoneView.setTopLevelEdit(false);
                        List<Map<String, String>> attachmentList = new ArrayList<>();
                        Map<String, String> attachMap = new HashMap<>();
                        attachMap.put("id", "0");
                        attachMap.put("name", "是");
                        attachmentList.add(attachMap);
                        outPhoneView.setViewValue(attachmentList);
                    } else {
                        mdLocationView.setTopLevelVisible(true);
                        outPhoneView.setTopLevelEdit(true);
                    }
                }
            }
        }
    }

    /**
     * Sets the value as neither old data nor initial value, then feeds a tab parent.
     */
    @Override
    public void setViewValue(Object data) {
        // A non-list value changes only the displayed text; see applyValue.
        applyValue(data, false, false);
        //如果是tab父子类型, 填入数据
        if(container.getFieldBean().isTabParentField() && data instanceof ArrayList){
            // Only the first selected item loads the tab child; an empty list throws inside the
            // try and is ignored.
            List<Map<String, String>> mapList = (List<Map<String, String>>) data;
            try{
                fillTabParent(mapList.get(0));
            }catch (Exception e) {}
        }
    }

    /**
     * Anything that is not an ArrayList, null included, clears oldValueList.
     */
    @Override
    public void setOldData(Object oldData) {
        super.setOldData(oldData);
        // The list is kept by reference, not copied.
        if(oldData != null && oldData instanceof ArrayList){
            oldValueList = (List<Map<String, String>>) oldData;
        } else {
            oldValueList = null;
        }
    }

    /**
     * Shows plain names without the data-area styling; passing null sets the selection to null,
     * which refreshSameAreaView uses to reset a dependent field.
     */
    public void setSelectValues(List<Map<String, String>> selectValues, boolean calculate){
        this.selectValueList = selectValues;
        valueTv.setOriginalText(StringUtils.getNameStrByListMap(selectValues));
        compoundTextTv.setText(StringUtils.getNameStrByListMap(selectValues));
        // The calculate flag goes on to calculateField inside refreshState.
        refreshState(calculate);
    }

    /**
     * Central refresh after any value change; the block guarded by initialized runs only until the
     * view is initialized.
     */
    private void refreshState(boolean calculate){
        // Before initialization every call posts the control event and redoes relation,
        // calculation, card and style updates.
        if(!initialized){

            postEvent(new ModelViewEvent("select_is_control"));

            // relationFilled and pendingRefresh each skip one relation load and are then reset,
            // relationFilled first if both are set; skipCalculation skips the load without being
            // reset.
            if(!relationFilled && !pendingRefresh && !skipCalculation){
                applyRelationSet();
                // Tells loadRelationData whether there is anything selected.
                loadRelationData(selectValueList != null && selectValueList.size() > 0);
            } else if(relationFilled) {
                relationFilled = false;
            } else if(pendingRefresh){
                pendingRefresh = false;
            }

            refreshGatherFields();
            calculateField(calculate);
            // Relation sets are applied again after calculation, even when the call above already
            // applied them.
            applyRelationSet();
            initStarViews();
            refreshSelectEdit();
            notifyExtrudeListeners();

        }

        // These two linkages run on every refresh, even after initialization.
        refreshSelectNotNull();
        refreshTargetMilePo();

    }

    /**
     * 请假类型字段通知剩余时长控件
     */
    private void refreshSelectNotNull() {
        // Only the leave-type field binds itself to the remaining-time text view of its area, so
        // that view can read balances from this view.
        if(ModelKey.LEAVETYPE.equals(fieldBean.getField())) {
            ModelViewInfo modelViewInfo = modelContext.getGlobalModelView();
            if(modelViewInfo != null) {
                BaseModelView leaveRemainView = modelViewInfo.getViewByArea(container, ModelKey.LEAVESURPLUSTIME);
                if(leaveRemainView != null && leaveRemainView instanceof ModelTextView){
                    ((ModelTextView) leaveRemainView).bindVacationListener(this);
                }
            }
        }
    }

    /**
     * 展现自动识别卡片
     */
    private void initStarViews() {
        // Only before initialization and only for main-area fields; each detail view named in the
        // card icon list gets this field's card info.
        if(! initialized && modelContext != null && modelContext.getGlobalModelBean() != null){
            if(!container.isDetailAreaField()){
                List<String> detailList = modelContext.getGlobalModelBean().getCardIconDetailList(fieldBean.getField());
                if(detailList != null && detailList.size() > 0){
                    // Empty uuids are skipped, and detail views that are not ModelDetailView are
                    // ignored.
                    for (String uuid : detailList){
                        //需要展现子集的自动卡片识别
                        if(!TextUtils.isEmpty(uuid)){
                            BaseModelView detailMp = modelContext.getGlobalModelView().getOnlyView(uuid);
                            if(detailMp != null && detailMp instanceof ModelDetailView){
                                ((ModelDetailView)detailMp).setMainCardIconInfo(getCardIconMap());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取自动卡片识别的url
     * @return
     */
    public String getDetailCardIconUrl(){
        // Returns null unless the view is not yet initialized, sits in a detail area and its field
        // has card icon entries.
        String iconUrl = null;
        if(!initialized && modelContext != null && modelContext.getGlobalModelBean() != null){
            if(container.isDetailAreaField()){
                List<String> detailList = modelContext.getGlobalModelBean().getCardIconDetailList(fieldBean.getField());
                if(detailList != null && detailList.size() > 0){
                    iconUrl = this.cardIconUrl;
                }
            }
        }
        return iconUrl;
    }

    private Map<String, String> getCardIconMap(){
        Map<String, String> iconMap = new HashMap<>();
        // The two keys are "cardIconUrl" and "name"; the name is the display string from
        // getMainTextValue.
        iconMap.put("cardIconUrl", cardIconUrl);
        iconMap.put("name", getMainTextValue());
        return iconMap;
    }

    /**
     * 自动赋值
     * @param resultMap 主界面的数据
     * @param detailTopArea 明细的数据
     */
    private void fillAutoEvaluation(Map<String, Object> resultMap, Map<String, Object> detailTopArea){
        //填充支付收款信息特殊处理
        ModelViewInfo modelViewInfo = modelContext.getGlobalModelView();
        // The payment view is the first cascade destination that is a payment view. With no
        // cascade fields, nothing is filled here. The bank info comes from resultMap's "bankInfo"
        // and the id from its "id".
        if(autoEvaluating && resultMap != null){
            // Bank info and the id are both read from the main-area response.
            Object bankObj = resultMap.get("bankInfo");
            List<String> cascadeList = container.getFieldBean().getCascadeDestFields();
            BaseModelView mpView = null;
            if(cascadeList != null){
                for (String cascadeId : cascadeList){
                    BaseModelView destView = modelViewInfo.getSameAreaView(container, cascadeId);
                    if(destView instanceof ModelPaymentView){
                        mpView = destView;
                        break;
                    }
                }
            }
            if(mpView != null){
                ModelPaymentView paymentView = (ModelPaymentView) mpView;
                paymentView.setDefaultPayees(bankObj, StrUtils.toStr(resultMap.get("id")));
            }
        }
        // When both maps are null, as when onDataLoaded calls this, every rule leaves data and id
        // null and fillView clears each target.
        List<AutoEvaluationBean> dataBeanList = container.getFieldBean().getAutoEvaluation();

        for (AutoEvaluationBean bean: dataBeanList){
            Object data = null;
            String id = null;
            // Main-area rules read the main response and the rest read detailTopArea. For example,
            // a main rule with source "amount" and a response {"id":7,"amount":"12"} yields data
            // "12" and id "7".
            if(bean.isSrcMainArea() && resultMap != null){
                data = resultMap.get(bean.getSrcField());
                id = StrUtils.toStr(resultMap.get("id"));
            } else if(detailTopArea != null){
                data = detailTopArea.get(bean.getSrcField());
                id = StrUtils.toStr(detailTopArea.get("id"));
            }

            //获取要填充的数据
            List<BaseModelView> viewList = modelViewInfo.getViewByCalculation(container, bean.getDestField());
            // One rule may fill several views, all of those that getViewByCalculation matches for
            // its target field.
            if(viewList != null && viewList.size() > 0){
                for (BaseModelView view : viewList){
                    //开始填充
                    fillView(view, data, id);
                }
            }

        }
    }

    /**
     * Writes one auto-evaluated value into a target view by its concrete type; view types not
     * listed here are left alone.
     */
    private void fillView(BaseModelView view, Object valueObj, String idStr){
        if(view != null){
            if(view instanceof ModelSelectView){
                ModelSelectView selectView = (ModelSelectView) view;
                // A null value clears the target through onDataLoaded instead of setting it.
                if(valueObj == null){
                    selectView.onDataLoaded();
                } else {
                    selectView.setViewValue(valueObj);
                }
            } else if(view instanceof ModelTextView){
                ModelTextView textView = (ModelTextView) view;
                if(valueObj == null){
                    textView.onDataLoaded();
                } else {
                    textView.setViewValue(valueObj);
                }
            } else if(view instanceof ModelDateView){
                ModelDateView dateView = (ModelDateView) view;
                if(valueObj == null){
                    dateView.onDataLoaded();
                } else {
                    dateView.setViewValue(valueObj);
                }
            } else if(view instanceof ModelAddressView){
                ModelAddressView addressView = (ModelAddressView) view;
                if(valueObj == null){
                    addressView.onDataLoaded();
                } else {
                    addressView.setViewValue(valueObj);
                }
            } else if(view instanceof ModelPaymentView){

                ModelPaymentView paymentView = (ModelPaymentView) view;
                if(valueObj == null){
                    paymentView.onDataLoaded();
                } else {
                    // A payment target takes the source record id together with the payee data.
                    paymentView.setDefaultPayees(valueObj,idStr);
                }
            } else if(view instanceof ModelDetailView){
                ModelDetailView detailView = (ModelDetailView) view;
                if(valueObj == null){
                    detailView.onDataLoaded();
                } else {
                    detailView.setAutoEvaluationValue(valueObj);
                }
            } else if(view instanceof ModelAttachmentView){
                // An attachment target is always cleared first and then set, even when the value
                // is null.
                ModelAttachmentView attachmentView = (ModelAttachmentView) view;
                attachmentView.onDataLoaded();
                attachmentView.setViewValue(valueObj);
            }
        }
    }

    /**
     * 将选中的id写入各明细的时间段
     * @param ids
     */
    private void setDetailTimeShalf(String ids){
        // Detail sections take the ids together with this field's detail key and row index.
        for (Map.Entry<String, ModelBaseInfo> entry : modelContext.getGlobalModelInfo().getFieldInfoMap().entrySet()){
            // Every detail info is updated; a time-axis view among the main fields is updated only
            // when this field itself is a main-area field.
            if(entry.getValue() instanceof ModelDetailInfo){
                ((ModelDetailInfo) entry.getValue()).setValueToTimeShalf(ids, container.getDetailFieldKey(), container.getDetailIndex());
            } else if (entry.getValue().getFieldView() instanceof ModelTimerShaftView && !container.isDetailAreaField()) {
                // A time axis among the main fields takes a resource picked among them.
                ((ModelTimerShaftView) entry.getValue().getFieldView()).setResoureId(ids);
            }
        }
    }

    /**
     * 设置tab条的数据
     * @param dataMap
     */
    private void fillTabParent(Map<String, String> dataMap){
        // Nothing happens without a model context or when the child key does not resolve to a
        // ModelTabsView.
        if(modelContext != null){
            ModelInfo modelInfo = modelContext.getGlobalModelInfo();
            //这里的key存的是父显示类型的子类字段的key
            String childViewKey = container.getFieldBean().getTabParentFieldChildKey();
            ModelBaseInfo baseInfo = modelInfo.getFieldInfo(childViewKey);
            if(baseInfo != null && baseInfo instanceof ModelFieldInfo){
                ModelFieldInfo fieldInfo = (ModelFieldInfo) baseInfo;
                if(fieldInfo.getFieldView() != null && fieldInfo.getFieldView() instanceof ModelTabsView){
                    ModelTabsView tabsView = (ModelTabsView) fieldInfo.getFieldView();
                    // The tab child loads the tab for the selected item's id.
                    tabsView.loadTab(StrUtils.toStr(dataMap.get("id")), false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The content area, the touch row and the tag icon share one handler.
        switch (view.getId()){
            case R.id.model_field_content_layout:
            case R.id.ll_touch_view:
            case R.id.model_field_tag_img:
                // An editable field opens a picker; a read-only one runs its skip actions below.
                if(container.isEditRight()){
                    ModelFieldBean fieldBean = container.getFieldBean();
                    // Base intent plus parameters shared by every ModelIntent picker; the branches
                    // below add their own keys.
                    ModelIntent intent = getBaseIntent();

                    if(fieldBean.isAllowAddFlag()){
                        intent.putItemMap("isAdd", fieldBean.getAllowAddFlag());
                    }
                    // Selectable ids and filter ids from the field bean restrict what the picker
                    // offers.
                    intent.putItemMap("ids", fieldBean.getModelSelectIds());
                    intent.putItemMap("filterid", fieldBean.getModelSelectFilterIds());
                    intent.putItemMap(ModelKey.DETAIL_REF_TEMPLATEID, fieldBean.getTemplateDataId());
                    intent.putItemMap("objectTypeId", fieldBean.getAreaObjTypeId());
                    intent.putItemMap("dataSource", fieldBean.getDataSource());
                    intent.putItemMap("objType", fieldBean.getAreaObjType());
                    intent.putItemMap("templateType", "1");
                    //经办人
                    intent.putItemMap("assignType",fieldBean.getAssignType());


                    intent.putItemMap("singleRangeFilter",fieldBean.getSingleRangeFilter());
                    intent.putItemMap("model_version", container.getVersion());
                    intent.putItemMap("has_singe_relation_list", fieldBean.isHasSingeRelationList());
                    intent.putItemMap("assistSelect", fieldBean.getAssistSelect());
                    intent.putItemMap("showstyle", fieldBean.getSelectShowStyle());
                    //单选添加数据联动参数
                    String dataRule = "";
                    // Relation-dependent parameters are used only when the condition is
                    // source-based and the relation set resolved; otherwise the same parameters
                    // are built without a relation map.
                    if(RelevanceViewUtils.isSourceCondition(fieldBean.getSingleRelationCondition())
                            && RelevanceViewUtils.getRelationSet(container, modelContext, fieldBean.getSingleRelationCondition())){
                        dataRule  = RelevanceViewUtils.getCommParams(RelevanceViewUtils.getRelationSetMap(), fieldBean.getField(), container.getTemplateId(), container.getVersion(), null, null);
                    } else {
                        dataRule = RelevanceViewUtils.getCommParams(null, fieldBean.getField(), container.getTemplateId(), container.getVersion(), null, null);
                    }
                    // An empty parameter string is not added to the intent at all.
                    if(!"".equals(dataRule)){
                        intent.putItemMap("comm_params", dataRule);
                    }


                    // Only the bank and city branches use a plain Intent; every other branch
                    // launches with the ModelIntent.
                    Intent intentPerson = null;
                    // Fixed field keys are checked first (request department, leave or overtime
                    // type, bank, city, bank code), then field properties decide the picker.
                    if (ModelKey.FIX_MODEL_REQUEST_DEPT.equals(fieldBean.getField())) {
                        //选择申请部门
                        intent.putItemMap("extra_id", UserSession.getUserInfoOrDefault().getUserId());
                        intent.setItemObj(selectValueList);
                        // The current selection goes in as the item object, and the user id as the
                        // extra id.
                        SelectRequestDeptDsActivity.startWithModelIntent(container.getActivity(), intent, selectRequestCode);

                    } else if (ModelKey.LEAVETYPE.equals(fieldBean.getField()) || ModelKey.OVERTIMETYPE.equals(fieldBean.getField())) {
                        //选择"请假类型"或"加班类型"
                        intent.putItemMap("select_id", sortRules(selectValueList));
                        // The selection is passed as comma-joined ids, for example
                        // [{id:"3"},{id:"5"}] becomes "3,5".
                        BillVacationDSActivity.start(container.getActivity(), intent, selectRequestCode);
                    } else if (ModelKey.BANK.equals(fieldBean.getField())) {
                        // The bank picker returns to onActivityResult under 6012; inside a detail
                        // it also carries the detail key and row index.
                        intentPerson = new Intent(container.getActivity(), BankSelectActivity.class);
                        //当在详情控件中时
                        if(container.isDetailAreaField()){
                            intentPerson.putExtra("extra_sublist_key", container.getDetailFieldKey());
                            intentPerson.putExtra("extra_sublist_index", container.getDetailIndex());
                        }
                        intentPerson.putExtra("params", ModelKey.BANK);
                        container.getActivity().startActivityForResult(intentPerson, 6012);
                    } else if (ModelKey.CITY.equals(fieldBean.getField())) {
                        // The city picker returns under 6013 and carries the same detail extras as
                        // the bank picker.
                        intentPerson = new Intent(container.getActivity(), CitySelectActivity.class);
                        intentPerson.putExtra("params", ModelKey.CITY);
                        if(container.isDetailAreaField()){
                            intentPerson.putExtra("extra_sublist_key", container.getDetailFieldKey());
                            intentPerson.putExtra("extra_sublist_index", container.getDetailIndex());
                        }
                        container.getActivity().startActivityForResult(intentPerson, 6013);
                    } else if(ModelKey.BANKCODE.equals(fieldBean.getField())){
                        // No picker is opened here; applyDefaultAuto first requires the city and
                        // bank of the same area.
                        applyDefaultAuto();
                    } else {

                        // A cascade field needs its prefix field chosen first. An empty id string
                        // shows a toast and opens nothing, and a prefix that cannot be found opens
                        // the picker without cascadeFieldId.
                        if(fieldBean.isCascade()){
                            intent.putItemMap("isCascade",true);
                            intent.putItemMap("cascadeGroupId",fieldBean.getCascadeGroupId());
                            ModelFieldInfo fieldInfo = findFieldInfo(fieldBean.getPrefixField());
                            if(fieldInfo != null){
                                String fieldIds = fieldInfo.getFieldSelectIds();
                                if ("".equals(fieldIds)) {
                                    container.getActivity().showToast("请先选择" + fieldInfo.getFieldBean().getAppFieldName());
                                    return;
                                }
                                intent.putItemMap("cascadeFieldId",fieldIds);
                            }

                        }

                        // onModelResult later reads autoMainAreaId, objectTypeId and detailTopArea
                        // back from the returned intent to start auto-evaluation.
                        if(fieldBean.hasAutoEvaluation()){
                            intent.putItemMap("hasAutoEvaluation", fieldBean.hasAutoEvaluation());
                            intent.putItemMap("hasMainAutoEvaluation",fieldBean.hasMainAutoEvaluation());
                            intent.putItemMap("hasDetailAutoEvaluation",fieldBean.hasDetailAutoEvaluation());
                            intent.putItemMap("detailChooseField", fieldBean.getAutoChooseArea());
                        }

                        // Resource-type fields use the resource picker, and their result also
                        // updates the time axes in onModelResult.
                        if(ModelKey.REF_RESOURCE.equals(fieldBean.getField()) || ModelKey.APPLYGOODS.equals(fieldBean.getField()) || ModelKey.TUPECODE.equals(fieldBean.getField())){
                            intent.setItemObj(selectValueList);
                            ModelResourceDsActivity.start(container.getActivity(), intent, selectRequestCode);
                        } else if ("cc".equals(fieldBean.getField())){
                            //抄送人
                            ModelActIntent actIntent = (ModelActIntent) modelContext.getParamsByType("actIntent");
                            //通过判断sessionType确定idKey
                            String sessionType = actIntent.getParamsKeyStr(ChatKey.TASK_SESSION_TYPE);
                            // The key under which the session user ids are read depends on the
                            // session type, and the ids are passed on under that same key.
                            String idKey;
                            String userIds;
                            if("2".equals(sessionType)){
                                idKey = ChatKey.TEAM_MEMBER_COUNT;
                            } else {
                                idKey = ChatKey.TASK_SESSION_USERID;
                            }
                            userIds = actIntent.getParamsKeyStr(idKey);

                            intent.putItemMap(idKey, userIds);
                            intent.putItemMap(ChatKey.TASK_SESSION_TYPE, sessionType);
                            intent.putItemMap(ChatKey.TASK_SESSION_ID, actIntent.getParamsKey(ChatKey.TASK_SESSION_ID));
                            // The copy-person picker selects people only, not departments, and
                            // starts from the current selection as PersonBeans.
                            SelectPersonOptions options = new SelectPersonOptions.Builder().isSelectDept(false).build();
                            options.setFilterSelect(container.getFieldBean().getModelSelectFilterIds());
                            options.setSelectPerson(getSelectPerson());
                            SelectCopyPersonActivity.start(container.getActivity(), options, intent, 10001);
                        } else if(fieldBean.isCustomType()){
                            //自定义字典
                            intent.putItemMap("uuid", container.getFieldBean().getUuid());
                            // Custom dictionary fields pass their uuid, object type, add flag and
                            // multi-select flag with type "2".
                            intent.putItemMap("areaObjTypeId", container.getFieldBean().getAreaObjTypeId());
                            intent.putItemMap("areaObjType", container.getFieldBean().getAreaObjType());
                            intent.putItemMap("allowAddFlag", container.getFieldBean().getAllowAddFlag());
                            intent.putItemMap("isMultiSelect", container.getFieldBean().isMultiSelect());
                            intent.putItemMap("type", "2");
                            intent.setItemObj(selectValueList);
                            AddTabActivity.start(container.getActivity(), intent, selectRequestCode);
                        } else if(fieldBean.isCascade()){
                            // Reached only for cascade fields that are not resource, copy-person
                            // or custom-type fields; the cascade parameters were added above.
                            intent.putItemMap("select_id", sortRules(selectValueList));
                            ModelCascadeDsActivity.start(container.getActivity(), intent, selectRequestCode);

                        }else if(fieldBean.isSelectPersonType()){
                            //选人
                            SelectPersonOptions selectPersonOptions;
                            // Person selection is single unless the field allows multiple values.
                            if(container.getFieldBean().isMultiSelect()){
                                selectPersonOptions = new SelectPersonOptions.Builder().build();
                            } else {
                                selectPersonOptions = new SelectPersonOptions.Builder().isSingleSelect(true).build();
                            }
                            selectPersonOptions.setParams(container.getFieldBean().getModelSelectIds());
                            selectPersonOptions.setParams1(container.getFieldBean().getChoiceRule());
                            selectPersonOptions.setSelectPerson(getSelectPerson());
                            selectPersonOptions.setFilterSelect(container.getFieldBean().getModelSelectFilterIds());
                            // The picker gets the selectable ids, choice rule, current people and
                            // filter ids, with use-enable switched off.
                            selectPersonOptions.setUseEnable(false);
                            ModelPersonDsActivity.start(container.getActivity(), selectPersonOptions, intent, selectRequestCode);

                        }else{
                            //绑定选中的值
                            if(selectValueList != null){
                                // Generic picker: the current selection is passed only when one
                                // exists.
                                intent.setItemObj(selectValueList);
                            }
                            intent.putItemMap("isMultiSelect", container.getFieldBean().isMultiSelect());
                            intent.putItemMap("choiceRule", container.getFieldBean().getChoiceRule());

                            ModelComDsActivity.start(container.getActivity(), intent, selectRequestCode);
                        }
                    }

                } else {
                    // With no skip labels a read-only click does nothing.
                    if( getSkipList() != null && getSkipList().size() > 0){
                        if(getSkipList().size() == 1){
                            // A single label runs directly without a dialog.
                            handleSkipAction(getSkipList().get(0));
                        } else {
                            SingleSelectDialog selectDialog = new SingleSelectDialog(container.getActivity(), getSkipList().toArray(new String[getSkipList().size()]));
                            selectDialog.setSelectListener(new SingleSelectListener() {
                                @Override
                                public void onDialogSelect(int position, String value) {
                                    // The dialog position is an index into the skip list the
                                    // dialog was built from.
                                    handleSkipAction(getSkipList().get(position));
                                }
                            });
                            selectDialog.show();
                        }
                    }
                }

                break;
            case R.id.model_relevance_add_iv:
                // The relation-add icon opens manual relation with true.
                skipManualRelation2(true);
                break;
        }
    }

    private void handleSkipAction(String action){
        // Labels must equal those added by updateDisplay and initRelationLook; any other label
        // does nothing.
        switch (action){
            case "关联数据":
                //关联数据
                ModelRelationAddLookManager.get().init(relationData, container, modelContext);
                //详情子集的关联数据也需要 设置
                ModelRelevanceDetailManager.get().initSkipParam(container, modelContext);
                // The relation managers are set up before checkSkip, and the look screen opens
                // only if checkSkip calls back.
                FieldRelevanceAddLookHelper relevanceAddHelper = new FieldRelevanceAddLookHelper(container.getActivity());
                relevanceAddHelper.checkSkip(new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        ModelIntent intent = getBaseIntent();
                        intent.setItemObj(container.getFieldBean());
                        // The relation look screen opens read-only, with this field bean as its
                        // item object.
                        intent.putItemMap("isEditRight", false);
                        intent.putItemMap("title", "关联数据");
                        Intent intent1 = new Intent();
                        intent1.setClass(container.getActivity(), ModelRelevanceLookActivity.class);
                        intent1.putExtra("intent", intent);
                        container.getActivity().startActivity(intent1);
                    }
                });
                break;
            case "关联查看":
                //关联查看
                refreshSelectVisible();
                break;
            case "单点登录":
                //切换账号
                SignOnHelper signOnHelper = new SignOnHelper(container.getActivity());
                // The record's data id, template id and field key identify which account to
                // switch.
                String dataId = StrUtils.toStr(modelContext.getParamsByType("dataId"));
                signOnHelper.changeSignAccount(container.getTemplateId(), dataId, container.getFieldKey());
                break;

        }

    }

    private void applyDefaultAuto(){
        // Checks that the same-area city and bank views have selections before opening the
        // branch-bank picker, whose result returns as 6014.
        if(modelContext != null && modelContext.getGlobalModelView() != null){
            Intent intent;
            SelectBankBean bankBean = new SelectBankBean();
            SelectCityBean cityBean = new SelectCityBean();
            // A city or bank view that is absent, or not a select view, is skipped and its bean
            // stays empty.
            BaseModelView bankView = modelContext.getGlobalModelView().getSameAreaView(container, ModelKey.BANK);
            BaseModelView cityView = modelContext.getGlobalModelView().getSameAreaView(container, ModelKey.CITY);

            if(cityView != null && cityView instanceof ModelSelectView){
                ModelSelectView selectView = (ModelSelectView) cityView;
                // Only the first selected item is used, for example city [{id:"110"}] sets the
                // city code to "110"; an empty selection shows a toast and stops.
                if(selectView.applyVisibility()){
                    List<Map<String, String>> cityList = selectView.getSelectValue();
                    cityBean.setCode(StrUtils.toStr(cityList.get(0).get("id")));
                } else {
                    container.getActivity().showToast("请选择" + selectView.getContainer().getFieldBean().getAppFieldName());
                    return;
                }
            }

            if(bankView != null && bankView instanceof ModelSelectView){
                ModelSelectView selectView = (ModelSelectView) bankView;
                if(selectView.applyVisibility()){
                    List<Map<String, String>> bankList = selectView.getSelectValue();
                    bankBean.setId(StrUtils.toStr(bankList.get(0).get("id")));
                } else {
                    container.getActivity().showToast("请选择" + selectView.getContainer().getFieldBean().getAppFieldName());
                    return;
                }
            }

            // Inside a detail the picker also gets the detail key and row index, as the bank and
            // city pickers do.
            intent = new Intent(container.getActivity(), BranchBankActivity.class);
            if(container.isDetailAreaField()){
                intent.putExtra("extra_sublist_key", container.getDetailFieldKey());
                intent.putExtra("extra_sublist_index", container.getDetailIndex());
            }
            intent.putExtra("params", ModelKey.BANKCODE);
            intent.putExtra("bank_extra", bankBean);
            intent.putExtra("city_extra", cityBean);
            container.getActivity().startActivityForResult(intent, 6014);

        }
    }

    /**
     * 跳转关联查看
     */
    private void refreshSelectVisible() {
        // Skip parameters are set before relationShow opens the relation view.
        ModelRelevanceDetailManager.get().initSkipParam(container, modelContext);
        getRelationShowHelper().relationShow(container, modelContext, getBaseIntent());
    }


    /**
     * 保存数据
     * @param requestCode
     * @param intent
     */
    @Override
    public void onModelResult(int requestCode, ModelIntent intent) {
        // Handles picker results, storing the new selection and updating the fields that depend on
        // it.
        super.onModelResult(requestCode, intent);

        ModelFieldBean modelFieldBean = container.getFieldBean();

        // Relation sets are reloaded for the result's field key before the request code is
        // checked, so this runs for every result.
        modelFieldBean.setRelationSets(modelContext.getGlobalModelBean().getRelationListByKey(intent.getFieldKey()));

        if (requestCode == selectRequestCode) {
            // A result with an item object sets the selection, and one without clears the field.
            if (intent.isHasItemObj()) {
                ModelFieldBean fieldBean = container.getFieldBean();

                // The returned list becomes the selection directly, without a copy.
                selectValueList = (List<Map<String, String>>) intent.getItemObj();
                valueTv.setOriginalText(StringUtils.getSelectValueSpannable(intent.getItemObj(), fieldBean.getDataArea()));
                compoundTextTv.setText(StringUtils.getSelectValueSpannable(intent.getItemObj(), fieldBean.getDataArea(), "Z14"));
                cardIconUrl = StrUtils.toStr(intent.getItemMapValue("cardIconUrl"));

                //资源类字段需要更新明细中的时间段
                if (ModelKey.REF_RESOURCE.equals(fieldBean.getField()) || ModelKey.APPLYGOODS.equals(fieldBean.getField()) || ModelKey.TUPECODE.equals(fieldBean.getField())) {
                    // Resource selections push their comma-joined ids into the time axes before
                    // any auto-evaluation.
                    String id = sortRules(selectValueList);
                    setDetailTimeShalf(id);
                    if (fieldBean.hasAutoEvaluation()) {
                        // autoEvaluating is cleared so that this request does not fill the payment
                        // view; cascadeFill may set it later.
                        autoEvaluating = false;
                        autoEvaluate(intent);
                    }
                } else if (ModelKey.LEAVETYPE.equals(fieldBean.getField()) || ModelKey.OVERTIMETYPE.equals(fieldBean.getField())) {
                    // Leave and overtime types only post the attendance-time event; they skip
                    // auto-evaluation and cascades.
                    postEvent(new ModelViewEvent("attendance_time"));
                } else {
                    //如果字段为tab父显示类型
                    if (fieldBean.isTabParentField()) {
                        try {
                            fillTabParent(selectValueList.get(0));
                        } catch (Exception e) {
                            LogUtils.log(e.toString());
                        }
                    }

                    // The order is tab parent, then auto-evaluation, then cascades; cascadeFill
                    // can start a further request for a payment target.
                    if (fieldBean.hasAutoEvaluation()) {
                        autoEvaluating = false;
                        autoEvaluate(intent);
                    }

                    cascadeFill(fieldBean, intent);

                }

                // Refreshes with calculation off, since calculateField gets false.
                refreshState(false);
            } else {
                //初始化清空数据
                onDataLoaded();
                // After a clear, calculation runs only before initialization.
                if (!initialized) {
                    calculateField(false);
                }
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Request codes 6012, 6013 and 6014 match the launches in onClick and applyDefaultAuto; a
        // missing bean ends the handling.
        super.onActivityResult(requestCode, data);

        //银行
        if(requestCode == 6012){
            SelectBankBean bankBean = data.getParcelableExtra("bank_extra");
            if(bankBean == null){
                return;
            }
            // A new bank or city resets the same-area branch-bank field, because applyDefaultAuto
            // built that branch choice from the previous bank and city.
            setSelectValues(bankBean.getSelectValue(), false);
            refreshSameAreaView(ModelKey.BANKCODE);
        } else if( requestCode == 6013){ //城市
            SelectCityBean cityBean = data.getParcelableExtra("city_extra");
            if(cityBean == null){
                return;
            }
            setSelectValues(cityBean.getSelectValue(), false);
            refreshSameAreaView(ModelKey.BANKCODE);
        } else if(requestCode == 6014){
            BranchBankBean branchBankBean = data.getParcelableExtra("branch_bank_extra");
            if(branchBankBean == null){
                return;
            }

            // The branch bank only sets this field; nothing else depends on it here.
            setSelectValues(branchBankBean.getSelectValue(), false);
        }
    }

    private void refreshSameAreaView(String key){
        if(modelContext != null && key != null){
            BaseModelView baseModelView = modelContext.getGlobalModelView().getSameAreaView(container, key);
            if(baseModelView != null && baseModelView instanceof ModelSelectView){
                ModelSelectView selectView = (ModelSelectView) baseModelView;
                // Passing null clears the dependent field and recalculates.
                selectView.setSelectValues(null, true);
            }
        }
    }

    /**
     * 自动赋值
     * @param intent
     */
    private void autoEvaluate(ModelIntent intent){
        if(modelContext != null){
            // Both ids are required: if either is missing, neither the loading dialog nor the
            // request starts.
            String autoMainAreaId = StrUtils.toStrOrNull(intent.getItemMapValue("autoMainAreaId"));
            String autoAreaObjTypeId = StrUtils.toStrOrNull(intent.getItemMapValue("objectTypeId"));
            // detailTopArea may be null, in which case only main-area rules get data.
            Map<String, Object> map = (Map<String, Object>) intent.getItemMapValue("detailTopArea");
            if(autoMainAreaId == null){
                return;
            }
            if(autoAreaObjTypeId  == null){
                return;
            }

            // The dialog opened here is closed by the subscriber in requestAutoValue on completion
            // or error.
            container.getActivity().getLoadDialog().show();

            requestAutoValue(autoMainAreaId, autoAreaObjTypeId, map);

        }
    }

    /**
     * 获取后台数据
     */
    private void requestAutoValue(String autoMainAreaId, String autoAreaObjTypeId, Map<String, Object> map){
        // Queries the full record of the chosen object; selectDefaultAuto calls this directly
        // without opening the dialog.
        ApiManager.getReportService().queryObjectAllInfo(autoMainAreaId, autoAreaObjTypeId)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>(){

                    @Override
                    public void onCompleted() {
                        container.getActivity().closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("自动赋值操作失败!");
                        container.getActivity().closeLoadDialog();
                    }

                    @Override
                    public void onNext(BaseData<Map<String, Object>> baseData) {
                        // An unsuccessful response fills nothing, and the dialog still closes in
                        // onCompleted.
                        if(baseData.isSuccess()){
                            if(baseData == null || baseData.getRspData() == null){
                                return;
                            } else {
                                //赋值
                                Map<String, Object> rspData = baseData.getRspData();
                                // The response serves as the main-area map, next to the detail map
                                // from the picker.
                                fillAutoEvaluation(rspData, map);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCheckUpdated() {
        // Marks the field as failed validation by recolouring both labels and tinting the content
        // background.
        super.onCheckUpdated();
        keyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
        compoundPrefixTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));

        //整体变色
        contentLayout.setBackgroundColor(container.getActivity().getResources().getColor(R.color.color_ffefef));
    }

    /**
     * 还原键的颜色和背景
     */
    private void refreshSelectEdit() {

        //当点击色和正常色不同时，才做还原操作
        if(ResourceUtils.getColor(getContext(), R.color.Z11) != keyTxt.getCurrentTextColor()){
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            if(Build.VERSION.SDK_INT < 16){
                contentLayout.setBackgroundDrawable(null);
            } else {
                contentLayout.setBackground(null);
            }

            // Normal colour for both labels, which the check above compares against.
            keyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
            compoundPrefixTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));

        }
    }

    @Override
    public void onDataLoaded() {
        //清空选中值
        if(selectValueList != null){
            // The list is cleared in place, so oldValueList or a caller's list that is the same
            // object is emptied too.
            selectValueList.clear();
        }
        valueTv.setOriginalText("");
        compoundTextTv.setText("");
        // Reset to an empty string, not null, before initStarViews sends it on to detail views.
        cardIconUrl  = "";
        // Detail views receive empty card info so they drop the old card.
        initStarViews();
        //刷新自动赋值属性操作
        if(container.getFieldBean().hasAutoEvaluation()){
            // With null maps the payment branch of fillAutoEvaluation is skipped and each rule
            // target is cleared.
            fillAutoEvaluation(null,null);
        }
    }

    @Override
    public boolean isValueEmpty() {

        //是tab子字段 未展开变化
        if(container.getFieldBean().isTabSubField() && !currentTab){
            // A tab field whose tab is not open never counts as changed.
            return false;
        }

        // A container original value that is not a List counts as no original value.
        List<Map<String, String>> originalValues = null;
        if(container.getOriginalData() != null && container.getOriginalData() instanceof List ){
            originalValues = (List<Map<String, String>>) container.getOriginalData();
        }
        // Returns true when the joined names differ from the original ones. For example, original
        // [{name:"A"}] against current [{name:"A"},{name:"B"}] gives true, and
        // getSubmitBusinessData sends only in that case.
        return !StringUtils.getNameStrByListMap(originalValues).equals(StringUtils.getNameStrByListMap(selectValueList));
    }

    @Override
    public CheckInfo validate(int from) {

        //如果是tab字段，没有展开不用校验
        if(container.getFieldBean().isTabSubField() && !currentTab){
            // A tab field whose tab is not open passes validation.
            return new CheckInfo();
        }

        // The required check runs only for the from values 2 and 4.
        if(from == 2 || from == 4){
             if(isNotNull()){
                 ModelFieldBean fieldBean = container.getFieldBean();
                 String tabToast = "";

                 // For a field inside a tab, the message is prefixed with that tab's name in
                 // brackets.
                 if(!TextUtils.isEmpty(fieldBean.getTabField())
                         && !TextUtils.isEmpty(fieldBean.getTabUuid())){

                     ModelFieldBean tabBean = modelContext.getGlobalModelBean().getFieldBeanByKey(fieldBean.getTabField());

                     if(tabBean != null && tabBean.getShowContent() != null){
                       List<Map<String, Object>> list = tabBean.getShowContent();

                        for (int i = 0; i < list.size(); i++){
                            Map<String, Object> attrMap = list.get(i);
                            String tabName = (String) attrMap.get("name");
                            String uuid = (String) attrMap.get("id");
                            // The tab is found by matching its "id" to the field's tab uuid; if
                            // several match, the last one wins.
                            if(uuid != null && uuid.equals(fieldBean.getTabUuid()) ){
                                tabToast = "【" + tabName + "】中";
                            }
                       }
                     }

                 }

                 // An empty list fails just like null, and the field is marked before the error is
                 // returned.
                 if(selectValueList == null || selectValueList.isEmpty()){
                     onCheckUpdated();
                     return createCheckInfo(tabToast + "请选择" + container.getFieldBean().getAppFieldName());
                 }
             }
        }

        // checkInfo is inherited state; when it holds an error, a CheckFixEvent keyed by the
        // activity's hash is posted.
        if(checkInfo != null && checkInfo.isError()) {
            RxBus.getInstance().post(new CheckFixEvent(null, container.getActivity().hashCode()));
        }

        return new CheckInfo();
    }

    /**
     * 获取提交values
     * @return
     */
    @Override
    public Map<String, Object> getValueMap(int mode){

        //子集字段未展开，不上传
        if(container.getFieldBean().isTabSubField() && !currentTab){
            // Nothing is sent for a tab field whose tab is not open, or for a selection that is
            // null or empty.
            return null;
        }

        if(selectValueList == null){
            return null;
        }

        //如果没有选择值，不上传
        if(selectValueList != null && selectValueList.isEmpty()){
            return null;
        }

        Map<String, Object> valueMap = new HashMap<>();
        String fieldKey;
        Object fieldValue;

        //自定义字典特殊字段处理
        if(container.getFieldBean().isCustomType()){
            // Custom dictionary values are sent with each name copied into "id"; see
            // refreshSellTime.
            fieldKey = container.getFieldBean().getField();
            fieldValue = refreshSellTime();
        } else {
            fieldKey = container.getFieldBean().getField();
            fieldValue = selectValueList;
        }

        // For example field "dept" with [{id:"3",name:"HR"}] gives {"dept":[{id:"3",name:"HR"}]}.
        valueMap.put(fieldKey, fieldValue);
        //关联数据字段有值时,拼key传参
        if(relationData != null && relationData.size() > 0){
            // Relation ids, when present, travel under a second key made of the field key plus the
            // relation suffix.
            valueMap.put(container.getFieldBean().getField() + ModelKey.RELATIONDATA, relationData);
        }

        return valueMap;
    }

    /**
     * 收集提交数据
     * @return
     */
    @Override
    public CollectDataBean getCollectSubmitData(){
        // Marks why the field cannot be collected; the first matching reason wins.
        CollectDataBean collectDataBean = getBaseCollectBean();

        String collectInstructions = "";
        if(container.getFieldBean().isCascade()){
            collectInstructions = "设置了级联属性，不支持";
        } else if(container.getFieldBean().getDefaults() != null){
            collectInstructions = "设置了默认填写，不支持";
        } else if(!"".equals(container.getFieldBean().getGetObjField())){
            collectInstructions = "设置了自动取值，不支持";
        }else if(ModelKey.BANKCODE.equals(container.getFieldBean().getField())){
            collectInstructions = "字段设置的控件不支持";
        } else {
            // With none of the reasons, the base bean is returned without instructions.
            return collectDataBean;
        }

        collectDataBean.setCollectInstructions(collectInstructions);
        return collectDataBean;
    }

    public void setValueIfNeeded(Object data){

        // Fills only a visible, editable field that has no selection yet, so a value the user
        // chose is never replaced.
        if(isVisibleByControl() && container.isEditRight() && (selectValueList == null || selectValueList.size() == 0)){
            applyValue(data, false, false);
        }
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData(){

        // The app field name is read but not used in building the result.
        String field = container.getFieldBean().getAppFieldName();

        SubmitBusinessData submitBusinessData = new SubmitBusinessData();

        //值未改变时不上传
        if(!isValueEmpty()){
            // An unchanged value returns an empty SubmitBusinessData.
            return submitBusinessData;
        }

        if(container.getFieldBean().isCustomType() && fieldBean.isCustomType()){
            // A custom value is sent only when adding is allowed or the selection matches the
            // field's data area.
            if(container.getFieldBean().isAllowAddFlag() || container.getFieldBean().hasDataAreaByValues(selectValueList)){
                submitBusinessData.putCustomeValue(container.getFieldBean().getField(), container.getFieldBean().getUuid(), refreshSellTime());
            }
        }

        return submitBusinessData;
    }

    /**
     * 以逗号拼接选中项的id
     * @return
     */
    private String sortRules(List<Map<String, String>> selectValueList) {
        // A null or empty list gives "".
        if(selectValueList != null && selectValueList.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for (Map<String, String> data : selectValueList) {
                // A comma goes before an item only when the text so far is non-empty, so
                // [{id:""},{id:"5"}] gives "5", while [{id:"3"},{id:"5"}] gives "3,5".
                if (!"".equals(stringBuilder.toString())) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(StrUtils.toStr(data.get("id")));
            }

            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * 工具方法 通过list展现出字符串
     * @param selectList
     * @param keyStr
     * @return
     */
    private String joinFieldValues(List<Map<String, String>> selectList, String keyStr){
        // Same joining rule as sortRules, for any key; a missing key adds an empty part.
        if(selectList != null && selectList.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            Map<String, String> data;
            String fieldValue = "";
            for (int i = 0; i < selectList.size(); i++){
                data = selectList.get(i);
                if (!"".equals(stringBuilder.toString())) {
                    stringBuilder.append(",");
                }
                // With two leave types, balances "2" and "3" give "2,3".
                fieldValue = StrUtils.toStr(data.get(keyStr));
                stringBuilder.append(fieldValue);
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * 自定义字典以名称作为id
     * @return
     */
    private List<Map<String, String>> refreshSellTime(){
        List<Map<String, String>> refreshList = new ArrayList<>();
        // The maps of selectValueList are changed in place: each "id" is overwritten by "name",
        // and the returned list holds those same maps.
        if(selectValueList != null && selectValueList.size() > 0){
            for (Map<String, String> data : selectValueList) {
                data.put("id", StrUtils.toStr(data.get("name")));
                refreshList.add(data);
            }
        }

        return refreshList;
    }


    @Override
    public Object getFieldValue(String fieldKey){
        // The key argument is ignored; the result is always the comma-joined selected ids.
        return sortRules(selectValueList);
    }

    /**
     * 根据key查找该字段
     * @param key
     * @return
     */
    private ModelFieldInfo findFieldInfo(String key){
        // Returns null when there is no context, the key is not found or it is not a
        // ModelFieldInfo.
        ModelFieldInfo fieldInfo = null;
        if(modelContext != null){
            ModelInfo modelInfo = modelContext.getGlobalModelInfo();
            // A field in a detail looks up the key only within its own detail row, so that rows do
            // not mix.
            if(this.container.isDetailAreaField()){
                //当自己在子集中
                ModelBaseInfo baseInfo = modelInfo.getFieldInfo(this.container.getDetailFieldKey());
                if(baseInfo != null && baseInfo instanceof ModelDetailInfo){
                    ModelDetailInfo detailInfo = (ModelDetailInfo) baseInfo;
                    ModelDetailItemInfo detailItemInfo = detailInfo.getDetailItemInfo(this.container.getDetailIndex());
                    if(detailItemInfo != null){
                        ModelBaseInfo modelBaseInfo = detailItemInfo.getFieldInfoById(key);
                        if(modelBaseInfo != null && modelBaseInfo instanceof ModelFieldInfo){
                            fieldInfo = (ModelFieldInfo) modelBaseInfo;
                            return fieldInfo;
                        }
                    }
                }
            } else {
                // A main-area field looks up the key in the whole model.
                ModelBaseInfo modelBaseInfo = modelInfo.getFieldInfoById(key);
                if(modelBaseInfo != null && modelBaseInfo instanceof ModelFieldInfo){
                    fieldInfo = (ModelFieldInfo) modelBaseInfo;
                    return fieldInfo;
                }
            }
        }
        return fieldInfo;
    }

    public void cascadeFill(final ModelFieldBean fieldBean, ModelIntent modelIntent){
        // For each cascade target, a select view is reloaded from this selection, and a payment
        // view triggers auto-evaluation.
        List<String> cascadeFields = fieldBean.getCascadeDestFields();

        if(cascadeFields != null && cascadeFields.size() > 0){
            for (String id : cascadeFields){
                ModelFieldInfo fieldInfo = findFieldInfo(id);
                if(fieldInfo != null && fieldInfo.getFieldView() != null){
                    BaseModelView baseModelView3 = fieldInfo.getFieldView();

                    if (baseModelView3 != null && baseModelView3 instanceof ModelSelectView) {
                        final ModelSelectView mpView = (ModelSelectView) baseModelView3;
                        // Each select target gets its own helper, whose callback fills or clears
                        // that target.
                        CascadeHelper cascadeHelper = new CascadeHelper(container.getActivity());
                        cascadeHelper.setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object data) {
                                // A result sets the target with calculation on, and null clears
                                // it.
                                if(data != null){
                                    List<Map<String, String>> dataList = (List<Map<String, String>>) data;
                                    mpView.setSelectValues(dataList, true);
                                } else {
                                    mpView.onDataLoaded();
                                }
                            }
                        });
                        try {
                            if(fieldInfo != null && fieldInfo.getFieldView().container.getFieldBean() != null){
                                // The child list is requested with the target's cascade group and
                                // this view's comma-joined ids.
                                cascadeHelper.getCacadeChildList(fieldInfo.getFieldView().container.getFieldBean().getCascadeGroupId(), sortRules(selectValueList));
                            } else {
                                mpView.onDataLoaded();
                            }
                        } catch (Exception e){
                            e.toString();
                        }
                    } else if (baseModelView3 != null && baseModelView3 instanceof ModelPaymentView){
                        // Without a picker intent (setMappingValue passes null) a payment target
                        // is not filled.
                        if(modelIntent != null){
                            autoEvaluating = true;
                            autoEvaluate(modelIntent);
                        }
                    }

                    if(fieldInfo.getFieldBean().isCascade()){
                        // Recurses into the target's own cascade targets, so a multi-level cascade
                        // is handled in one pass.
                        cascadeFill(fieldInfo.getFieldBean(), modelIntent);
                    }


                }
            }


        }
    }

    @Override
    public String getMainTextValue(){
        // Display string built from the selected names.
        return StringUtils.getNameStrByListMap(selectValueList);
    }

    //单选设置映射值
    @Override
    public void setMappingValue(Object data){
        // Cascade targets are requested before setViewValue stores the mapped value, and without
        // an intent.
        super.setMappingValue(data);
        //如果有级联属性，自动填充级联字段
        if(container.getFieldBean().isCascade()){
            //填充数据到级联字典
            cascadeFill(container.getFieldBean(), null);
        }
        setViewValue(data);
    }

    /**
     * “属性联动数据”规则的隐藏显示，只对单选列表
     * @param destFieldId
     */
    public boolean calculateRules(String destFieldId){
        // True only when the control is visible and some selected id equals the target id, for
        // example "7" with [{id:"3"},{id:"7"}].
        boolean displayState = false;
        if(selectValueList != null && getControlVisible()){
            for (Map<String, String> data : selectValueList){

                if(destFieldId != null && destFieldId.equals(data.get("id"))){
                    displayState = true;
                    return displayState;
                }
            }
        }
        return displayState;
    }

    /**
     *  "判断展示隐藏规则"
     * @param destFieldId 目标字段id
     * @return 0 显示  8 隐藏  -1 无选中值
     */
    public int getContainerList(String destFieldId){

        // Returns -1 when there is no list, View.VISIBLE when an id matches and View.GONE
        // otherwise, including for an empty list.
        int containerVisible = -1;
        if(selectValueList != null){
            for (Map<String, String> data : selectValueList){
                if(destFieldId != null && destFieldId.equals(data.get("id"))){
                    containerVisible = View.VISIBLE;
                    return containerVisible;
                }
            }
            containerVisible = View.GONE;
        }

        return containerVisible;
    }

    /**
     * 根据id值判断是否选中
     * @param destFieldId
     * @return 0 选中  1 未选中  -1 无选中值
     */
    public int getInvisibilityById(String destFieldId){
        // Returns View.VISIBLE (0) on a match, 1 when a list exists without a match and -1 when
        // there is no list.
        int containerVisible = -1;

        if(selectValueList != null){
            for (Map<String, String> data : selectValueList){
                if(destFieldId != null && destFieldId.equals(data.get("id"))){
                    containerVisible = View.VISIBLE;
                    return containerVisible;
                }
            }

            containerVisible = 1;
        }

        return containerVisible;
    }

    /**
     * 是否有选中值
     * @return
     */
    public boolean applyVisibility(){
        // True when at least one item is selected.
        return (selectValueList != null && selectValueList.size() > 0);
    }

    public String getFieldName() {
        // The label text that initData set from the app field name.
        return keyTxt.getText().toString();
    }

    //有默认值时，按默认选中项自动赋值
    public void selectDefaultAuto(){
        // Runs only for a field with defaults and a selection, and only with auto-evaluation or a
        // payment cascade target.
        if(fieldBean.getDefaults() != null && selectValueList != null && selectValueList.size() > 0 && (fieldBean.hasAutoEvaluation() || refreshLongTime())){
            // Uses the first selected id and the field's object type id, with no detail map.
            if(selectValueList.get(0) != null && ! StrUtils.isEmpty(selectValueList.get(0).get("id")) ){
                String selectId = selectValueList.get(0).get("id");
                // The payment view is filled only when a cascade target is a payment view.
                this.autoEvaluating = refreshLongTime();
                requestAutoValue(selectId, fieldBean.getAreaObjTypeId(), null);
            }

        }
    }

    /**
     * 展现跳转内容
     */
    public List<String> getSkipList() {
        // Created on first access so callers never get null.
        if(skipList == null){
            skipList = new ArrayList<>();
        }
        return skipList;
    }

    private boolean refreshLongTime(){
        // True when any cascade target that findFieldInfo resolves has a payment view; unresolved
        // targets are skipped.
        List<String> cascadeFields = fieldBean.getCascadeDestFields();
        if(cascadeFields != null && cascadeFields.size() > 0){
            for (String id : cascadeFields){
                ModelFieldInfo fieldInfo = findFieldInfo(id);
                if(fieldInfo != null && fieldInfo.getFieldView() != null){
                    BaseModelView baseModelView = fieldInfo.getFieldView();

                    if (baseModelView != null && baseModelView instanceof ModelPaymentView) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 刷新右侧标记图标
     */
    private void refreshMilePo(){
        //可编辑时，有值显示清空按钮
        if(container.isEditRight()){
            // An editable field always shows the tag icon, as clear button or empty marker
            // depending on the text.
            if(valueTv == null){
                return;
            }
            String value = valueTv.getText().toString();
            tagIv.setVisibility(View.VISIBLE);

            // An empty value shows the marker icon with no click action.
            if(TextUtils.isEmpty(value)){
                tagIv.setImageResource(R.mipmap.a00_04_xyd1);
                tagIv.setOnClickListener(null);
            } else {
                tagIv.setImageResource(R.mipmap.a00_04_qux);
                tagIv.setOnClickListener(new ClearValueListener());
            }
        } else {
            //不可编辑时，按权限显示标准提示
            ModelPowerBean powerBean = container.getFieldBean().getPowerBean();

            // Read-only fields show the standard-info icon only when the power bean allows it.
            if(powerBean == null || !powerBean.isDisplayStandard()){
                tagIv.setVisibility(View.GONE);
            } else {
                tagIv.setVisibility(View.VISIBLE);
                tagIv.setImageResource(R.mipmap.a00_04_tixi);
                tagIv.setOnClickListener(new ShowDetailListener());
            }

        }
    }

    private List<PersonBean> getSelectPerson(){
        // Returns null, not an empty list, when nothing is selected; each PersonBean takes id,
        // name and userLogo.
        if(selectValueList != null && selectValueList.size() > 0){
            List<PersonBean> selectList = new ArrayList<>();

            PersonBean personBean;
            for (Map<String, String> selectMap : selectValueList){
                personBean = new PersonBean();
                personBean.setId(selectMap.get("id"));
                personBean.setName( selectMap.get("name"));
                personBean.setUserLogo(selectMap.get("userLogo"));
                selectList.add(personBean);
            }
            return selectList;

        }
        return null;
    }

    /**
     * 获取选中值的id和对象类型
     * @return
     */
    public List<Map<String, Object>> getSelectionFields(){
        //所选的值
        List<Map<String, Object>> selectLists = null;
        // Only data source "1" yields entries; otherwise the result is null.
        if("1".equals(fieldBean.getDataSource()) && selectValueList != null){
            selectLists = new ArrayList<>();
            for (Map<String, String> selectMap : selectValueList){
                Map<String, Object> idMap = new HashMap<>();
                // Each entry pairs a selected id with the field's object type and object type id.
                idMap.put("id", selectMap.get("id"));
                idMap.put("objType", fieldBean.getAreaObjType());
                idMap.put("objTypeId", fieldBean.getAreaObjTypeId());
                selectLists.add(idMap);
            }
        }
        return selectLists;
    }

    /**
     * 获取跳转帮助类
     * @return
     */
    public RelationShowHelper getRelationShowHelper() {
        if(relationShowHelper == null){
            relationShowHelper = new RelationShowHelper(container.getActivity());
        }
        return relationShowHelper;
    }

    public VacationDSHelper getVacationDSHelper() {
        if(vacationDSHelper == null){
            vacationDSHelper = new VacationDSHelper(container.getActivity());
        }
        return vacationDSHelper;
    }

    public String getLeaveBalance(){
        //获取剩余时间
        String leaveBalance = joinFieldValues(selectValueList, "leaveBalance");
        // An empty join, with no selection or no balance key, gives "0".
        if(TextUtils.isEmpty(leaveBalance)){
            leaveBalance = "0";
        }
        return leaveBalance;
    }

    /**
     * 校验余额是否可用
     */
    public void  checkBalanceEnable(VacationDSListener listener){

        // Without a stored balanceEnable the helper checks using the selected ids; otherwise only
        // "0" counts as enabled.
        String balanceEnable = joinFieldValues(selectValueList, "balanceEnable");
        if(TextUtils.isEmpty(balanceEnable)){
            getVacationDSHelper().processBalanceEnable(getSelectValueId(), listener);
        } else {
            // Several selections join to something like "0,1", which is not "0", so the result is
            // false.
            listener.isBalanceEnable("0".equals(balanceEnable));
        }
    }

    public String getSelectValueId(){
        return sortRules(selectValueList);
    }

    public List<Map<String, String>> getSelectValue() {
        return selectValueList;
    }

    /**
     * 设置复合控件大小
     */
    public void setCompoundSize(float per){
        // Scales the current pixel size, so repeated calls compound: 0.5 twice gives a quarter of
        // the original size.
        compoundPrefixTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundPrefixTv.getTextSize() * per);
        compoundTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundTextTv.getTextSize() * per);
    }

    /**
     * 开启视图操控禁用状态
     */
    @Override
    public void refreshEditState() {
        // The skip list is rebuilt from scratch: cleared here, then refilled by updateDisplay and
        // initRelationLook below.
        getSkipList().clear();
        valueTv.setEnableFold(!container.isEditRight());

        // The configured instructions win as hint; otherwise editable fields get the "请选择" prompt
        // and read-only ones none.
        if(!"".equals(fieldBean.getInstructions())){
            valueTv.setHint(fieldBean.getInstructions());
        } else {
            if(container.isEditRight()){
                valueTv.setHint("请选择");
            } else {
                valueTv.setHint("");
            }
        }

        refreshMilePo();

        // The relation-add icon is shown only for an editable manual relation-add field, and
        // hidden with its listener removed otherwise.
        if(fieldBean.isRelationAdd() && container.isEditRight() && container.getFieldBean().isManualRelationField()){
            relevanceAddIv.setVisibility(View.VISIBLE);
            relevanceAddIv.setOnClickListener(this);
        } else {
            relevanceAddIv.setVisibility(View.GONE);
            relevanceAddIv.setOnClickListener(null);
        }

        // Redraws the value for the current edit state and re-adds the matching skip labels.
        updateDisplay(selectValueList);
        initRelationLook();

        if(!initialized) {
            refreshExtrudeShow();
        }

    }

    @Override
    public void setExtrudeShow(Map<String, Object> extrudeMap) {
        // Applies bold, underline and special colour from the map, where "1" switches bold and
        // underline on.
        super.setExtrudeShow(extrudeMap);

        String isBold = MapUtils.getString(extrudeMap, "isBold");
        String isUnderLine = MapUtils.getString(extrudeMap, "isUnderline");
        String isSpecialColor = MapUtils.getString(extrudeMap, "specialColor");

        if("1".equals(isBold)){
            valueTv.getPaint().setFakeBoldText(true);
            valueTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            keyTxt.getPaint().setFakeBoldText(true);
            keyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            valueTv.getPaint().setFakeBoldText(false);
            valueTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            keyTxt.getPaint().setFakeBoldText(false);
            keyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if("1".equals(isUnderLine)){
            // 9 is Paint's anti-alias flag plus its underline flag; 257 in the other branch keeps
            // anti-alias without underline.
            valueTv.setPaintFlags(9);

            keyTxt.setPaintFlags(9);
        } else {
            valueTv.setPaintFlags(257);

            keyTxt.setPaintFlags(257);
        }

        // A special colour string goes through Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse.
        if(!TextUtils.isEmpty(isSpecialColor)){
            valueTv.setTextColor(Color.parseColor(isSpecialColor));
            valueTv.setOriginalText(StringUtils.getSelectValueSpannable(selectValueList, null, Color.parseColor(isSpecialColor)));
            setContentViewTitleSpecialColor(Color.parseColor(isSpecialColor), false);
        } else {
            // Without a special colour the normal display returns, and the label takes its stored
            // colour or the default.
            updateDisplay(selectValueList);
            setContentViewTitleSpecialColor(NumberUtils.toInt(keyTxt.getTag(R.id.value_color), ResourceUtils.getColor(getContext(), R.color.Z12)), true);
        }
    }

    private void setContentViewTitleSpecialColor(int color, boolean changeNormalState) {
        keyTxt.setTextColor(color);
        //记录为默认颜色
        if(changeNormalState){
            // Only the normal-state call stores the colour as the label's default for later
            // restores.
            keyTxt.setTag(R.id.value_color, color);
        }
    }

    @Override
    public void updateView() {

    }

    /**
     * 设置布局
     * @return
     */
    @Override
    public int getResourcesId() {
        // Layout that holds every view bound above.
        return R.layout.view_model_field_select;
    }

    /**
     * 监听器
     */

    class ClearValueListener implements View.OnClickListener {
        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // Clears the value, then refreshes dependants with calculateField passed false.
            onDataLoaded();
            refreshState(false);
        }
    }

    /**
     * Queries the control standard value of this field and shows it in a ResultDialog.
     */
    class ShowDetailListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
           // The data id comes from the model context params; the detail and subset ids come from
           // the old data of the saved rows.
           String dataId = StrUtils.toStr(modelContext.getParamsByType("dataId"));
            String detailId = null;
            String detailSubsetId = null;
            String key = null;
           //判断是子集
           if(container.isDetailAreaField()){
               ModelInfo modelInfo = modelContext.getGlobalModelInfo();
               ModelBaseInfo modelBaseInfo = modelInfo.getFieldInfo(container.getDetailFieldKey());

               if(modelBaseInfo instanceof ModelDetailInfo){
                   ModelDetailInfo modelDetailInfo = (ModelDetailInfo) modelBaseInfo;
                   ModelDetailItemInfo detailItemInfo = modelDetailInfo.getDetailItemInfo(container.getDetailIndex());

                   if(detailItemInfo != null){
                       Map<String, Object> detailOldData = detailItemInfo.getOldData();
                       // A detail row without a saved "id" leaves detailId null.
                       if(detailOldData != null && detailOldData.containsKey("id")){
                           detailId = StrUtils.toStr(detailOldData.get("id"));
                       }
                   }
               }

               if(container.isSubsetAreaField()){
                   ModelBaseInfo modelBaseInfo2 = modelInfo.getFieldInfo(container.getSubsetFieldKey());

                   if(modelBaseInfo2 instanceof ModelSubsetInfo){
                       ModelSubsetInfo modelSubsetInfo = (ModelSubsetInfo) modelBaseInfo2;
                       ModelSubsetItemInfo subsetItemInfo = modelSubsetInfo.getSubItemInfo(container.getSubsetIndex());

                       if(subsetItemInfo != null){
                           Map<String, Object> subsetOldDate = subsetItemInfo.getOldData();
                           if(subsetOldDate != null && subsetOldDate.containsKey("id")){
                               detailSubsetId = StrUtils.toStr(subsetOldDate.get("id"));
                           }
                       }
                   }
               }

               // The key path grows with nesting, for example "items.sub.price" in a saved subset
               // row or "items.price" in a saved detail row.
               if(!TextUtils.isEmpty(detailSubsetId) && !TextUtils.isEmpty(detailId)){
                   // A detail row that has no saved id leaves the key null.
                   key = container.getDetailFieldKey() + "." + container.getSubsetFieldKey() + "." +container.getFieldKey();
               } else if(!TextUtils.isEmpty(detailId)){
                   key = container.getDetailFieldKey() + "." + container.getFieldKey();
               }
           } else {
               // A main-area field sends just its own key.
               key = container.getFieldKey();
           }
           // The loading dialog closes in both onCompleted and onError.
           container.getActivity().showLoadDialog(LoadDialogType.LOAD);
           ApiManager.getReportService().queryControlStandardValue(dataId, detailId, detailSubsetId, key)
                   .compose(new BaseDataTransformer<Map<String, String>>())
                   .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
                       @Override
                       public void onCompleted() {
                           container.getActivity().closeLoadDialog();
                       }

                       @Override
                       public void onError(Throwable e) {
                           container.getActivity().closeLoadDialog();
                       }

                       @Override
                       public void onNext(BaseData<Map<String, String>> baseData) {
                           // Only a successful response with data opens the dialog.
                           if(baseData.isSuccess()){
                               if(baseData == null || baseData.getRspData() == null){
                                   return;
                               }
                               ResultDialog dialog = new ResultDialog(container.getActivity(),baseData.getRspData());
                               dialog.show();
                           }
                       }
                   });
        }
    }
}
