/*
 * Lets the user pick one or more records for a model form field, keeps the picks in selectedValues
 * as maps read by their "id" and "name" keys, and shows the names in a foldable text view. Values
 * come in through initListeners (defaults for new records), setViewValue, setMappingValue and
 * setDefaultValue, all via applyValue, or from the picker result in onModelIntentResult. After
 * each change registerEventListener posts a view event, updates linked card views and adjusts
 * dependent fields. A tap in edit mode starts one of four picker activities chosen by field type;
 * in read-only mode it offers relation actions from the skip list. A pick may trigger
 * auto-evaluation from the server and cascade refreshes of child select fields, while getValueMap,
 * isDirty and loadCheckInfo read the same selectedValues for submission and validation.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ClickBinder;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.model.activity.datasource.AddTabActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelCascadeDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelRelevanceLookActivity;
import com.sylarel.enplus.ui.model.bean.AutoEvaluationBean;
import com.sylarel.enplus.ui.model.bean.BModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.BModelInfo;
import com.sylarel.enplus.ui.model.bean.BModelSublistItemInfo;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.CascadeHelper;
import com.sylarel.enplus.ui.model.pub.FieldRelevanceAddLookHelper;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelationAddLookManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.RelationShowHelper;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Select-type field view; the layout comes from getResourcesId and the bound views are filled by
 * initView, initListeners and initData.
 */
public class BModelSelectView extends BaseBModelView implements View.OnClickListener {
    @BindView(R.id.model_field_key_txt)
    TextView keyTxt;
    @BindView(R.id.model_field_value_tv)
    FoldTextView valueTv;
    @BindView(R.id.model_field_tag_img)
    ImageView tagIv;
    @BindView(R.id.model_relevance_add_iv)
    ImageView relevanceAddIv;
    @BindView(R.id.model_field_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.ll_touch_view)
    LinearLayout llTouchView;

    /**
     * The one request code used for every picker this view starts, so onModelIntentResult can tell
     * its own results apart from other fields' results.
     */
    private final int requestCode = 10001;
    private ModelFieldBean fieldBean;
    /**
     * Current picks. joinIds reads each map's "id", getSelectPerson reads "id" and "name", and
     * buildCustomValues rewrites "id" in place.
     */
    private List<Map<String, String>> selectedValues;
    /**
     * Icon URL returned by the picker. It is null before the first pick and becomes "" after
     * onRefresh; updateVisibility and getDetailCardIconUrl pass it on to card views.
     */
    private String cardIconUrl = null;
    /**
     * Labels of the actions offered when a read-only field is tapped. getSkipList creates it
     * lazily, initData clears it, and setValueIfNeeded and onRelationInit each add their label at
     * most once.
     */
    private List<String> skipList;
    private RelationShowHelper relationHelper;
    /**
     * Set only when applyValue runs with setDefault true, and then it points at the same list
     * object as selectedValues.
     */
    private List<Map<String, String>> defaultValues;

    public BModelSelectView(BViewContainer container, ModelDataProvider dataProvider) {
        super(container, dataProvider);
    }

    @Override
    public void initView() {
        valueTv.setModelSelect(true);

        // Taps on the touch area go to onClick with that view. The show-full listener opens
        // FullFieldDialog with the untruncated original text, not the folded display.
        ClickBinder clickBinder = new ClickBinder(llTouchView);
        clickBinder.setClickListener(v -> onClick(v));
        clickBinder.setShowFullListener(v -> FullFieldDialog.show(container.getActivity(), StrUtils.toStr(valueTv.getOriginalText())));

        // Every change to the displayed text re-runs applyControlEdit. Filling the field therefore
        // turns the tag icon into a clear button, and emptying it, as onRefresh does, turns it
        // back into the pick icon.
        valueTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                applyControlEdit();
            }
        });
    }

    @Override
    protected void initListeners() {
        // Caches the field bean for later methods such as setValueIfNeeded and initData, which
        // read the fieldBean field and need this to have run first.
        fieldBean = container.getFieldBean();
        keyTxt.setText(container.getFieldBean().getAppFieldName());
        // Defaults apply only when creating a record, a sub record or an add area, never when
        // editing existing data. A list default is used as is. A string default is parsed as a
        // JSON list of maps. A parse failure or an empty result leaves the container's existing
        // data in place.
        if (container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB || container.isAddArea()) {
            if (fieldBean.getDefaults() != null) {
                if (fieldBean.getDefaults() instanceof ArrayList) {
                    container.setDataObj(fieldBean.getDefaults());
                } else if (fieldBean.getDefaults() instanceof String) {
                    List<Map<String, String>> vals = null;
                    try{
                        vals = JsonUtils.parseListMap(fieldBean.getDefaults().toString());
                    }catch (Exception e){}
                    if(vals != null && vals.size() > 0){
                        container.setDataObj(vals);
                    }
                }
            }
        }
        // Passing true makes applyValue also record the initial list as defaultValues.
        applyValue(container.getDataObj(),true);
        // Runs after applyValue so the container's show-flag text replaces the names applyValue
        // just displayed.
        if (container.isHasShowFlag()) {
            valueTv.setOriginalText(StrUtils.toStr(container.getKey_ShowFlagData()));
        }
    }

    @Override
    public void setViewValue(Object value) {
        applyValue(value,false);
    }


    /**
     * 设置值
     * @param value
     */
    public void applyValue(Object value,boolean setDefault) {
        if(value instanceof ArrayList){
            selectedValues = (List<Map<String, String>>) value;
            if(setDefault){
                defaultValues = selectedValues;
            }
            value = selectedValues;
        }else if(value instanceof String){
            try{
                selectedValues = JsonUtils.fromJson((String) value,ArrayList.class);
            }catch(Exception e){}
            if(setDefault){
                defaultValues = selectedValues;
            }
            value = selectedValues;
        }
        setValueIfNeeded(value);
        registerEventListener();
    }

    /**
     * For relation-show fields without edit rights the names are drawn in color Z6 and the "关联查看"
     * action is registered, so a read-only tap opens the relation view. Every other case renders
     * the spannable with the field's data area.
     */
    protected void setValueIfNeeded(Object value) {
        if (fieldBean.isRelationShow() && !container.isEditRight()) {
            valueTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
            valueTv.setOriginalText(StringUtils.getSelectValueSpannable(value, null, "Z6"));
            if (fieldBean.isRelationShow()) {
                if (!getSkipList().contains("关联查看")) {
                    getSkipList().add("关联查看");
                }
            }
        } else {
            valueTv.setOriginalText(StringUtils.getSelectValueSpannable(value,fieldBean.getDataArea()));
        }
    }

    @Override
    protected void onRelationInit(){
        if(fieldBean.isRelationAdd()){
            if(!container.isEditRight()){
                if(container.isEditPower()){
                    relationDataList = getRelationAddHelper().getRelationAddId();
                    valueTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
                    valueTv.setOriginalText(StringUtils.getSelectValueSpannable(selectedValues, null, "Z6"));
                    if (!getSkipList().contains("关联数据")) {
                        getSkipList().add("关联数据");
                    }
                }
            }
        }
    }

    /**
     * Only for main-area fields after initialization. Each detail field configured to show this
     * field's card icon receives the current icon URL and display name, provided its view is a
     * BModelSublistCardView. Views of other types are skipped.
     */
    private void updateVisibility() {
        if (!initializing && modelContext != null && modelContext.getModelBean() != null && !container.isSubAreaField()) {
            List<String> detailCardFields = modelContext.getModelBean().getCardIconDetailList(fieldBean.getField());
            if (detailCardFields != null && detailCardFields.size() > 0) {
                for (String key : detailCardFields) {
                    if (!TextUtils.isEmpty(key)) {
                        BaseBModelView view = modelContext.getViewInfo().getOnlyView(key);
                        if (view != null && view instanceof BModelSublistCardView) {
                            ((BModelSublistCardView) view).setMainCardIconInfo(getCardIconMap());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sub-area counterpart of updateVisibility. Card views pull the icon URL through this method,
     * and it returns null during initialization, for main-area fields, or when no detail card is
     * configured for this field.
     */
    public String getDetailCardIconUrl(){
        String url = null;
        if (!initializing && modelContext != null && modelContext.getModelBean() != null && container.isSubAreaField()) {
            List<String> detailCardFields = modelContext.getModelBean().getCardIconDetailList(fieldBean.getField());
            if (detailCardFields != null && detailCardFields.size() > 0) {
                url = cardIconUrl;
            }
        }
        return url;
    }

    /**
     * Bundle read by BModelSublistCardView.setMainCardIconInfo, with keys "cardIconUrl" and "name"
     * (the comma-joined display names).
     */
    private Map<String, String> getCardIconMap() {
        Map<String, String> info = new HashMap<>();
        info.put("cardIconUrl", cardIconUrl);
        info.put("name", getMainTextValue());
        return info;
    }

    /**
     * During initialization only bindFieldViews runs. Afterwards every value change also posts the
     * "select_is_control" event, pushes icon info to card views and clears any error highlight
     * through applyControlVisible.
     */
    private void registerEventListener() {
        if (!initializing) {
            ModelViewEvent event = new ModelViewEvent("select_is_control");
            postViewEvent(event);
            updateVisibility();
            applyControlVisible();
        }

        bindFieldViews();
    }


    /**
     * Applies only to the APPLYGOODS field with at least one pick, and only when the location and
     * section views both exist in the same area. A first pick with resource class "2" hides the
     * location field, locks the section field and sets it to one item; any other class shows and
     * unlocks both. Example: first pick {RESOURCECLASS:"2"} gives a section value of
     * [{id:"0",name:"是"}].
     */
    private void bindFieldViews() {
        BModelViewInfo modelViewInfo = modelContext.getViewInfo();
        String fieldKey = container.getFieldBean().getField();
        if (ModelKey.APPLYGOODS.equals(fieldKey) && selectedValues != null && selectedValues.size() > 0 && modelViewInfo != null) {
            BaseBModelView placeView = modelViewInfo.getViewByArea(container, ModelKey.MDLOCATION);
            BaseBModelView sectiolView = modelViewInfo.getViewByArea(container, ModelKey.ISOUTSECTIONPAIL);
            Map<String, String> item = selectedValues.get(0);
            if (item != null) {
                if (placeView != null && sectiolView != null) {
                    String type = StrUtils.toStr(item.get(ModelKey.RESOURCECLASS));
                    // StrUtils.toStr is applied first, so a missing resource class is compared as
                    // a string and falls into the unlock branch.
                    if ("2".equals(type)) {
                        placeView.setTopLevelVisible(false);
                        sectiolView.setTopLevelEdit(false);
                        List<Map<String, String>> list = new ArrayList<>();
                        Map<String, String> info = new HashMap<>();
                        info.put("id", "0");
                        info.put("name", "是");
                        list.add(info);
                        if (sectiolView instanceof BModelSelectView) {
                            ((BModelSelectView) sectiolView).setViewValue(list);
                        }
                    } else {
                        placeView.setTopLevelVisible(true);
                        sectiolView.setTopLevelEdit(true);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The add icon starts relation-add through the base class. Taps on the row, content or tag
        // icon open a picker in edit mode, or run the read-only skip actions otherwise.
        switch (v.getId()) {
            case R.id.model_relevance_add_iv:
                updateRelationAdd(true);
                break;
            case R.id.ll_touch_view:
            case R.id.model_field_content_layout:
            case R.id.model_field_tag_img:
                if (container.isEditRight()) {
                    ModelFieldBean fieldBean = container.getFieldBean();
                    // The base intent comes from the parent class; each putItemMap below adds one
                    // picker parameter by key.
                    ModelIntent intent = getBaseIntent();
                    if (fieldBean.isAllowAddFlag()) {
                        intent.putItemMap("isAdd", fieldBean.getAllowAddFlag());
                        intent.putItemMap(ModelKey.DETAIL_REF_TEMPLATEID, fieldBean.getTemplateDataId());
                    }
                    intent.putItemMap("filterid", fieldBean.getModelSelectFilterIds());
                    intent.putItemMap("ids", fieldBean.getModelSelectIds());//指定选择
                    intent.putItemMap("templateType", "2");
                    intent.putItemMap("assistSelect", container.getFieldBean().getAssistSelect());
                    intent.putItemMap("showstyle", fieldBean.getSelectShowStyle());
                    intent.putItemMap("model_version",container.getVersion());
                    intent.putItemMap("assignType", fieldBean.getAssignType());
                    intent.putItemMap("singleRangeFilter",fieldBean.getSingleRangeFilter());
                    intent.putItemMap("dataSource",fieldBean.getDataSource());
                    intent.putItemMap("objType", fieldBean.getAreaObjType());
                    //是否是子追加
                    intent.putItemMap("has_singe_relation_list", fieldBean.isHasSingeRelationList());
                    //所属模板ID
                    intent.putItemMap("templateId", modelContext.getModelBean().getMdInfo().getObjTypeId());

                    /**
                     * 父级字段：以模板ID作为objectTypeId，当前数据id作为filterId
                     */
                    if(fieldBean.getFiledType() == FieldType.PARENT && modelContext != null){
                        // For parent fields the picker lists records of this same template, and
                        // the current record's "id" parameter is passed as filterId.
                        intent.putItemMap("objectTypeId",modelContext.getModelBean().getMdInfo().getObjTypeId());
                        intent.putItemMap("filterId",modelContext.getParamValue("id"));
                    }else{
                        intent.putItemMap("objectTypeId", fieldBean.getAreaObjTypeId());
                    }
                    /**
                     * 逻辑控制
                     */
                    boolean isSourceC = RelevanceViewUtils.isSourceCondition(fieldBean.getSingleRelationCondition());
                    // The relation-set map is passed only when the single-relation condition is a
                    // source condition and getRelationSet succeeds; otherwise a null map is
                    // passed. An empty result string leaves comm_params out of the intent.
                    String comParams = RelevanceViewUtils.getCommParams(isSourceC && RelevanceViewUtils.getRelationSet(container, modelContext, fieldBean.getSingleRelationCondition()) ? RelevanceViewUtils.getRelationSetMap() : null, fieldBean.getField(), container.getTemplateId(), container.getVersion(), null, null);
                    if (!"".equals(comParams)) {
                        intent.putItemMap("comm_params", comParams);
                    }

                    if(fieldBean.isCascade()){//级联提交cascadeGroupId，选择的id
                        intent.putItemMap("isCascade", true);
                        intent.putItemMap("cascadeGroupId", fieldBean.getCascadeGroupId());
                        // A cascade field depends on its prefix field's picks. If that field is
                        // found but has no ids, a toast asks the user to pick it first and no
                        // picker opens. If it is not found, the picker opens without
                        // cascadeFieldId.
                        BModelFieldInfo modelFieldInfo = findFieldInfo(fieldBean.getPrefixField());

                        if (modelFieldInfo != null){
                            String prefixSelectIds = modelFieldInfo.getFieldSelectIds();
                            if("".equals(prefixSelectIds)){
                                container.getActivity().showToast("请先选择"+modelFieldInfo.getFieldBean().getAppFieldName());
                                return ;
                            }else{
                                intent.putItemMap("cascadeFieldId", prefixSelectIds);
                            }
                        }
                    }

                    // These flags go with the request. On return, applyAutoEvaluation reads
                    // autoMainAreaId, objectTypeId and detailTopArea from the result intent.
                    if(fieldBean.hasAutoEvaluation()){
                        intent.putItemMap("hasAutoEvaluation", fieldBean.hasAutoEvaluation());
                        intent.putItemMap("hasMainAutoEvaluation", fieldBean.hasMainAutoEvaluation());
                        intent.putItemMap("hasDetailAutoEvaluation", fieldBean.hasDetailAutoEvaluation());
                        intent.putItemMap("detailChooseField", fieldBean.getAutoChooseArea());
                    }

                    // The picker is chosen in a fixed order: custom type first, then cascade, then
                    // person type, then the common picker. A field that is both custom and cascade
                    // therefore opens AddTabActivity, and every branch uses the same requestCode.
                    if(fieldBean.isCustomType()){
                        intent.putItemMap("uuid", container.getFieldBean().getUuid());
                        intent.putItemMap("areaObjTypeId", container.getFieldBean().getAreaObjTypeId());
                        intent.putItemMap("areaObjType", container.getFieldBean().getAreaObjType());
                        if(modelContext != null && modelContext.getModelBean() != null){
                            intent.putItemMap("templateId", modelContext.getModelBean().getMdInfo().getObjTypeId());
                        }
                        intent.putItemMap("allowAddFlag", container.getFieldBean().getAllowAddFlag());
                        intent.putItemMap("isMultiSelect", container.getFieldBean().isMultiSelect());
                        intent.putItemMap("type","1");
                        intent.putItemMap("isBaseData","1");
                        intent.setItemObj(selectedValues);
                        AddTabActivity.start(container.getActivity(), intent, requestCode);
                    } else if(fieldBean.isCascade()){
                        // The current picks are sent as comma-joined ids, for example
                        // [{id:"3"},{id:"7"}] becomes "3,7".
                        intent.putItemMap("select_id", joinIds(selectedValues));
                        ModelCascadeDsActivity.start(container.getActivity(), intent, requestCode);
                    } else if(fieldBean.isSelectPersonType()) {//人员选择器
                        // Builds single-select options unless the field is multi-select. Current
                        // picks are turned into PersonBean objects to pre-check them, and
                        // getSelectPerson returns null when nothing is picked.
                        SelectPersonOptions options = container.getFieldBean().isMultiSelect() ?  new SelectPersonOptions.Builder().build() : new SelectPersonOptions.Builder().isSingleSelect(true).build();
                        options.setParams(container.getFieldBean().getModelSelectIds());
                        options.setSelectPerson(getSelectPerson());
                        options.setFilterSelect(container.getFieldBean().getModelSelectFilterIds());
                        options.setUseEnable(false);

                        ModelPersonDsActivity.start(container.getActivity(), options,intent, requestCode);
                    } else{
                        // The current picks go along only when they exist, so the picker can show
                        // them as already chosen.
                        if(selectedValues != null) {
                            intent.setItemObj(selectedValues);
                        }
                        intent.putItemMap("isMultiSelect", container.getFieldBean().isMultiSelect());
                        //001类型未设置choiceRule时默认为1
                        intent.putItemMap("choiceRule",("001".equals(fieldBean.getAreaObjType()) && TextUtils.isEmpty(container.getFieldBean().getChoiceRule()))?"1":container.getFieldBean().getChoiceRule());
                        intent.putItemMap("isMagicModel",container.getFieldBean().isMagicModel());
                        ModelComDsActivity.start(container.getActivity(), intent, requestCode);
                    }

                } else {
                    // In read-only mode with no skip actions a tap does nothing. One action runs
                    // at once. Two or more open a dialog, and the chosen index is read back from
                    // the same list.
                    if (getSkipList() != null && getSkipList().size() > 0) {
                        if(getSkipList().size() == 1){
                            handleSkipItem(getSkipList().get(0));
                        }else{
                            SingleSelectDialog singleSelectDialog = new SingleSelectDialog(container.getActivity(), getSkipList().toArray(new String[getSkipList().size()]));
                            singleSelectDialog.setSelectListener(new SingleSelectListener() {
                                @Override
                                public void onDialogSelect(int which, String text) {
                                    handleSkipItem(getSkipList().get(which));
                                }
                            });
                            singleSelectDialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Names that match neither label are ignored. "关联数据" first feeds the relation ids and skip
     * parameters to the shared managers, and the read-only look activity opens only when checkSkip
     * calls back.
     */
    private void handleSkipItem(String name){
        switch (name) {
            case "关联查看":
                showRelation();
                break;
            case "关联数据":
                ModelRelationAddLookManager.get().init(relationDataList,container,modelContext);
                ModelRelevanceDetailManager.get().initSkipParam(container,modelContext);
                new FieldRelevanceAddLookHelper(container.getActivity()).checkSkip(new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        ModelIntent intent = getBaseIntent();
                        intent.setItemObj(container.getFieldBean());
                        intent.putItemMap("isEditRight", false);
                        intent.putItemMap("title", "关联数据");
                        Intent lookIntent = new Intent();
                        lookIntent.setClass(container.getActivity(), ModelRelevanceLookActivity.class);
                        lookIntent.putExtra("intent", intent);
                        container.getActivity().startActivity(lookIntent);
                    }
                });
                break;
        }
    }

    private void showRelation(){
        // Skip parameters are initialized before the lazily created helper shows the relation for
        // this container.
        ModelRelevanceDetailManager.get().initSkipParam(container,modelContext);
        getRelationShowHelper().relationShow(container,modelContext,getBaseIntent());
    }

    @Override
    public void onModelIntentResult(int requestCode, ModelIntent intent) {
        super.onModelIntentResult(requestCode, intent);
        if (requestCode == this.requestCode) {
            if (intent.isHasItemObj()) {
                selectedValues = (List<Map<String, String>>) intent.getItemObj();
                valueTv.setOriginalText(StringUtils.getNameStrByListMap(selectedValues));
                cardIconUrl = StrUtils.toStr(intent.getItemMapValue("cardIconUrl"));
                //自动赋值
                if(container.getFieldBean().hasAutoEvaluation()){
                    applyAutoEvaluation(intent);
                }
                // Must follow the assignment of selectedValues, because applyCascade requests
                // child lists with the newly joined ids.
                applyCascade(container.getFieldBean());
                registerEventListener();
            } else {
                onRefresh();
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this view's value.
     */
    public List<Map<String, String>> getSelectValue() {
        return selectedValues;
    }

    @Override
    public void onRefresh() {
        if (selectedValues != null) {
            selectedValues.clear();
        }
        // The text change fires the TextWatcher, which switches the tag icon back to the pick
        // icon.
        valueTv.setOriginalText("");
        cardIconUrl = "";
        updateVisibility();
        if(container.getFieldBean().hasAutoEvaluation()){
            applyAutoValues(null,null);
        }
    }


    @Override
    public boolean isDirty() {
        List<Map<String, String>> originalData = null;
        if(container.getOriginalData() != null && (container.getOriginalData() instanceof List)){
            originalData = (List<Map<String, String>>) container.getOriginalData();
        }
        String oldData = StringUtils.getNameStrByListMap(originalData);
        String newData = StringUtils.getNameStrByListMap(selectedValues);
        return !oldData.equals(newData);
    }

    @Override
    public CheckInfo loadCheckInfo(int type) {
        if(type == 2 || type == 4){
            if(isNotNullRequired()){
                ModelFieldBean fieldBean = container.getFieldBean();
                String preMessage = "";
                if(!TextUtils.isEmpty(fieldBean.getTabField()) && !TextUtils.isEmpty(fieldBean.getTabUuid())){
                    ModelFieldBean tabFieldBena = modelContext.getModelBean().getFieldBeanByKey(fieldBean.getTabField());
                    if(tabFieldBena != null && tabFieldBena.getShowContent() != null){
                        List<Map<String,Object>> showContents = tabFieldBena.getShowContent();
                        for(int i = 0; i < showContents.size(); i++){
                            Map<String,Object> showData = showContents.get(i);
                            String showName = (String)showData.get("name");
                            String showUuid = (String)showData.get("id");
                            if(showUuid != null && showUuid.equals(fieldBean.getTabUuid())){
                                preMessage = "【"+showName+"】中";
                            }
                        }
                    }
                }

                // An empty or null pick list fails the check. The field is first highlighted
                // through onFieldChanged, then an error CheckInfo naming the field is returned.
                if(selectedValues == null || selectedValues.isEmpty()){
                    onFieldChanged();
                    return createCheckInfo(preMessage+"请选择" + container.getFieldBean().getAppFieldName());
                }
            }
        }

        // Reached when the check passes or does not apply. If the inherited checkInfo still holds
        // an error, a CheckFixEvent keyed by the activity's hash code is posted before a fresh
        // default CheckInfo is returned.
        if(checkInfo != null && checkInfo.isError()){
            RxBus.getInstance().post(new CheckFixEvent(null,container.getActivity().hashCode()));
        }
        CheckInfo info = new CheckInfo();
        return info;
    }

    @Override
    protected void onFieldChanged() {
        super.onFieldChanged();
        keyTxt.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z19));
        contentLayout.setBackgroundColor(ResourceUtils.getColor(getContext(),R.color.color_ffefef));
    }

    /**
     * Works only while the label is not already Z11, so repeated calls skip redundant redraws. The
     * background is cleared through setBackgroundDrawable below API 16 because View.setBackground
     * exists only from API 16.
     */
    private void applyControlVisible() {
        if (ResourceUtils.getColor(getContext(), R.color.Z11) != keyTxt.getCurrentTextColor()) {
            if (Build.VERSION.SDK_INT < 16) {
                contentLayout.setBackgroundDrawable(null);
            } else {
                contentLayout.setBackground(null);
            }
            keyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
        }
    }

    @Override
    public Map<String, Object> getValueMap(int type) {
        if (selectedValues == null || selectedValues.isEmpty()){
            return null;
        }

        if ((container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB) && ModelKey.MYINCABINET.equals(container.getFieldBean().getField())) {
            return null;
        }

        Map<String, Object> map = new HashMap<>();
        if(container.getFieldBean().isCustomType()){
            // Custom-type fields submit buildCustomValues, whose entries carry the name as id;
            // other fields submit the pick list as it is.
            map.put(container.getFieldBean().getField(), buildCustomValues());
        }else{
            map.put(container.getFieldBean().getField(), selectedValues);
        }
        return map;
    }

    /**
     * 自定义后台数据材料
     */
    @Override
    public SubmitBusinessData getSubmitBusinessData(){
        SubmitBusinessData submitBusinessData = new SubmitBusinessData();
        if(this.isDirty() && container.getFieldBean().isCustomType() && (container.getFieldBean().isAllowAddFlag() || container.getFieldBean().hasDataAreaByValues(selectedValues))){
            submitBusinessData.putCustomeValue(container.getFieldBean().getField(),container.getFieldBean().getUuid(),buildCustomValues());
        }
        return submitBusinessData;
    }

    @Override
    public Object getValueByKey(String key) {
        // The key is ignored; the result is always the comma-joined ids of the current picks, or
        // "" when none.
        return joinIds(selectedValues);
    }

    @Override
    public String getMainTextValue() {
        return StringUtils.getNameStrByListMap(selectedValues);
    }

    /**
     * Joins each pick's "name" with commas and returns "" for a null or empty list.
     */
    private String sortRulesByGroup(List<Map<String, String>> values) {
        if(values != null && values.size() > 0){
            StringBuilder builder = new StringBuilder();
            for(Map<String,String> val : values){
                // A comma is added only once the builder is non-empty, so leading empty values
                // leave no comma. For example names ["","B"] give "B", while ["A",""] give "A,".
                if(!"".equals(builder.toString())){
                    builder.append(",");
                }
                builder.append(StrUtils.toStr(val.get("name")));
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Sets each selected map's "id" to its "name" in place and returns a new list holding those
     * same map objects. After the call selectedValues carries these ids too, for example
     * {id:"12",name:"Red"} becomes {id:"Red",name:"Red"}.
     */
    private List<Map<String,String>> buildCustomValues(){
        List<Map<String,String>> customValues = new ArrayList<>();
        if(this.selectedValues != null && this.selectedValues.size() > 0){
            for(Map<String,String> customVal:this.selectedValues){
                customVal.put("id",StrUtils.toStr(customVal.get("name")));
                customValues.add(customVal);
            }
        }
        return customValues;
    }

    /**
     * Comma-joins the "id" values, with the same comma rule as sortRulesByGroup. For example ids
     * ["3","7"] give "3,7", ["","7"] give "7", and a null or empty list gives "".
     */
    private String joinIds(List<Map<String, String>> values) {
        if(values != null && values.size() > 0){
            StringBuilder builder = new StringBuilder();
            for(Map<String,String> val : values){
                if(!"".equals(builder.toString())){
                    builder.append(",");
                }
                builder.append(StrUtils.toStr(val.get("id")));
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * 查找是否有相应的字段
     */
    private BModelFieldInfo findFieldInfo(String fieldKey) {
        if(modelContext == null){
            return null;
        }
        BModelInfo modelInfo = modelContext.getModelInfo();
        BModelFieldInfo modelFieldInfo = null;
        if (container.isSubAreaField()) {
            BModelFieldInfo subField = modelInfo.getFieldInfo(container.getSubFieldKey());
            if (subField != null) {
                BaseBModelView subView = subField.getFieldView();
                if (subView != null && subView instanceof BModelSublistListView) {
                    BModelSublistItemInfo itemInfo = ((BModelSublistListView) subView).getModelInfo().getSubAreaInfo(container.getSubIndex());
                    if (itemInfo != null) {
                        modelFieldInfo = itemInfo.getFieldInfo(fieldKey);
                    }
                }
            }
        } else {
            modelFieldInfo = modelInfo.getFieldInfoById(fieldKey);
        }
        return modelFieldInfo;
    }

    /**
     * Fills the field only when it is editable and nothing is picked yet, so a default never
     * replaces the user's choice, and defaultValues is left untouched.
     */
    public void setDefaultValue(Object data) {
        if (container.isEditRight()) {
            if (selectedValues == null || selectedValues.size() == 0) {
                applyValue(data,false);
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    /////////////// 功能需求相关 ////////////////
    ////////////////////////////////////////////////////////////////

    /**
     * 自动赋值
     */
    private void applyAutoEvaluation(ModelIntent intent) {
        // Values are fetched only when the picker result holds both autoMainAreaId and
        // objectTypeId. Without autoMainAreaId nothing is applied, not even the detailTopArea map,
        // and without objectTypeId the method returns before showing the loading dialog.
        if (modelContext != null){
            String autoMainAreaId = StrUtils.toNullableStr(intent.getItemMapValue("autoMainAreaId"));
            String objTypeId = StrUtils.toNullableStr(intent.getItemMapValue("objectTypeId"));
            Map<String, Object> autoDetailObj = (Map<String, Object>) intent.getItemMapValue("detailTopArea");
            if(autoMainAreaId != null){
                if(objTypeId == null){
                    return;
                }
                container.getActivity().getLoadDialog().show();
                requestAutoValue(autoMainAreaId,objTypeId,autoDetailObj);
            }
        }
    }

    /**
     * Loads the full record for id and object type and applies it together with the detail map.
     * The loading dialog is closed on completion or on error, and an error also shows a toast. A
     * response that fails or has no data leaves destination fields as they were.
     */
    private void requestAutoValue(String id,String objTypeId,Map<String,Object> autoDetailObj){
        ApiManager.getReportService().queryObjectAllInfo(id,objTypeId)
                .compose(new BaseDataTransformer<>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                container.getActivity().closeLoadDialog();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("自动赋值操作失败!");
                container.getActivity().closeLoadDialog();
            }

            @Override
            public void onNext(Object obj) {
                handleResult((BaseData<Map<String,Object>>)obj);
            }

            public void handleResult(BaseData<Map<String,Object>> baseData){
                if(baseData.isSuccess() && baseData.getRspData() != null){
                    Map autoMainObj = baseData.getRspData();
                    applyAutoValues(autoMainObj,autoDetailObj);
                }
            }
        });
    }

    /**
     * For each auto-evaluation rule the source value comes from the main record when the rule
     * reads the main area and a main record exists. Otherwise it comes from the detail map, or is
     * null if there is none. Every view that getViewByCalculation returns for the rule's
     * destination field receives that value.
     */
    private void applyAutoValues(Map<String, Object> autoMainObj,Map<String, Object> autoDetailObj){
        BModelViewInfo modelViewInfo = modelContext.getViewInfo();
        for(AutoEvaluationBean evaluationBean:container.getFieldBean().getAutoEvaluation()){
            Object autoSource = null;
            if(evaluationBean.isSrcMainArea() && autoMainObj != null){
                autoSource = autoMainObj != null?autoMainObj.get(evaluationBean.getSrcField()):null;
            }else{
                autoSource = autoDetailObj != null?autoDetailObj.get(evaluationBean.getSrcField()):null;
            }

            List<BaseBModelView> viewList = modelViewInfo.getViewByCalculation(container,evaluationBean.getDestField());
            if(viewList != null && viewList.size() > 0){
                for(BaseBModelView view:viewList){
                    setViewAutoValue(view,autoSource);
                }
            }
        }
    }


    /**
     * 处理级联
     */
    public void applyCascade(ModelFieldBean fieldBean) {
        List<String> keys = fieldBean.getCascadeDestFields();
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                BModelFieldInfo modleFieldInfo = findFieldInfo(key);
                if (modleFieldInfo != null && modleFieldInfo.getFieldView() != null) {
                    BaseBModelView modelView = modleFieldInfo.getFieldView();
                    if (modelView instanceof BModelSelectView) {
                        BModelSelectView modelSelectView = (BModelSelectView) modelView;
                        CascadeHelper cascadeHelper = new CascadeHelper(container.getActivity());
                        cascadeHelper.setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object data) {
                                if (data != null) {
                                    modelSelectView.setViewValue((List) data);
                                } else {
                                    modelSelectView.onRefresh();
                                }
                            }
                        });
                        try{
                            // If the child's container has no field bean, the child is cleared
                            // instead of fetched.
                            if(modleFieldInfo != null && modleFieldInfo.getFieldView().container.getFieldBean() != null){
                                cascadeHelper.getCacadeChildList(modleFieldInfo.getFieldView().container.getFieldBean().getCascadeGroupId(),joinIds(selectedValues));
                            }else{
                                modelSelectView.onRefresh();
                            }
                        }catch(Exception e){
                            e.toString();
                        }
                    }
                    // Runs for any found destination, select view or not, so a chain of cascade
                    // fields is walked down to its end.
                    if(modleFieldInfo.getFieldBean().isCascade()){
                        applyCascade(modleFieldInfo.getFieldBean());
                    }
                }
            }
        }
    }

    @Override
    public void setMappingValue(Object data) {
        super.setMappingValue(data);
        // This field's own value is applied before cascade runs, so children are fetched using the
        // ids selected by the mapping.
        applyValue(data,false);
        // Only cascade fields push the mapped value on to their child fields.
        if(container.getFieldBean().isCascade()){
            applyCascade(container.getFieldBean());
        }
    }

    /**
     * 设置自动赋值
     * @param view
     * @param calculationValue
     */
    private void setViewAutoValue(BaseBModelView view,Object calculationValue){
        if(view != null){
            if(view instanceof BModelSelectView){
                BModelSelectView modelView = (BModelSelectView)view;
                if(calculationValue == null){
                    modelView.onRefresh();
                }else{
                    modelView.setViewValue(calculationValue);
                }
            }else if(view instanceof BModelTextView){
                BModelTextView modelView = (BModelTextView)view;
                if(calculationValue == null){
                    modelView.onRefresh();
                }else{
                    modelView.setViewValue(calculationValue);
                }
            }else if(view instanceof BModelDateView){
                BModelDateView modelView = (BModelDateView)view;
                if(calculationValue == null){
                    modelView.onRefresh();
                }else{
                    modelView.setViewValue(calculationValue);
                }
            }else if(view instanceof BModelAddressView){
                BModelAddressView modelView = (BModelAddressView)view;
                if(calculationValue == null){
                    modelView.onRefresh();
                }else{
                    modelView.setAddressValue(calculationValue,false);
                }
            }else if(view instanceof BModelSublistListView){
                BModelSublistListView modelView = (BModelSublistListView)view;
                if(calculationValue == null){
                    modelView.onRefresh();
                }else{
                    modelView.setAutoEvaluationValue(calculationValue);
                }
            }else if(view instanceof BModelSublistCardView){
                BModelSublistCardView modelView = (BModelSublistCardView)view;
                if(calculationValue == null){
                    modelView.onRefresh();
                }else{
                    modelView.setAutoEvaluationValue(calculationValue);
                }
            }else if(view instanceof BModelSublistSelectView){
                BModelSublistSelectView modelView = (BModelSublistSelectView)view;
                if(calculationValue == null){
                    modelView.updateStarVisibility();
                }else{
                    modelView.setViewValue(calculationValue);
                }
            }else if(view instanceof BModelDefaultView){
                BModelDefaultView modelView = (BModelDefaultView)view;
                modelView.setViewValue(calculationValue);
            }else if(view instanceof BModelAttachmentView){
                BModelAttachmentView modelView = (BModelAttachmentView)view;
                modelView.onRefresh();
                modelView.setViewValue(calculationValue);
            }
        }
    }


    /**
     * 执行运算 判断是否存在改条件中
     */
    public boolean runCalculation(String id){
        // True only when the field is visible and some pick matches, either by its own id or by a
        // "dept-" prefix. For example picks [{id:"5"}] match both "5" and "dept-5". A null id, no
        // picks or a hidden field give false.
        if(selectedValues != null && getControlVisible()){
            for(Map<String,String> item : selectedValues){
                if(id != null){
                    if(id.equals(item.get("id"))){
                        return true;
                    }else if(id.equals("dept-" + item.get("id"))){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public int indexOfId(String id){
        // Returns -1 when nothing has been picked; a "dept-" prefixed match returns 0.
        if(selectedValues != null){
            int index = 0;
            for(Map<String,String> item : selectedValues){
                if(id != null){
                    if(id.equals(item.get("id"))){
                        return index;
                    }else if(id.equals("dept-" + item.get("id"))){
                        return 0;
                    }
                }
            }
            return 8;
        }
        return -1;
    }

    public int indexOfIdOrDept(String id){
        // Like indexOfId, it returns -1 when nothing has been picked and 0 for a "dept-" prefixed
        // match.
        if(selectedValues != null){
            int index = 0;
            for(Map<String,String> item : selectedValues){
                if(id != null){
                    if(id.equals(item.get("id"))){
                        return index;
                    }else if(id.equals("dept-" + item.get("id"))){
                        return 0;
                    }
                }
            }
            return 1;
        }
        return -1;
    }

    public String getFieldName(){
        // Returns the label text shown, which initListeners sets from the field's app field name.
        return keyTxt.getText().toString();
    }

    //自动赋值
    public void updateStarVisibility() {
        // Runs only for fields with defaults, auto-evaluation and at least one pick. It fetches
        // the first pick's record by its id and the field's area object type id. No detail map is
        // passed, so rules that read the detail area receive null and reset their destination
        // views.
        if(fieldBean.getDefaults() != null && selectedValues != null && selectedValues.size() > 0){
            if(fieldBean.hasAutoEvaluation()){
                if(selectedValues.get(0) != null && !StrUtils.isEmpty(selectedValues.get(0).get("id"))){
                    requestAutoValue(selectedValues.get(0).get("id"),fieldBean.getAreaObjTypeId(),null);
                }
            }
        }
    }


    /**
     * valueTv 切换状态 打开/关闭 对应的显示
     */
    private void applyControlEdit() {
        //编辑状态才显示操作图标
        if(container.isEditRight()){
            // In edit mode the icon is always shown. An empty value shows the pick icon with its
            // own listener removed, while a filled value turns it into a clear button that calls
            // onRefresh.
            if(valueTv != null){
                String text = valueTv.getText().toString();
                tagIv.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(text)){
                    tagIv.setImageResource(R.mipmap.a00_04_xyd1);
                    tagIv.setOnClickListener(null);
                }else{
                    tagIv.setImageResource(R.mipmap.a00_04_qux);
                    tagIv.setOnClickListener(new ClearValueClickListener());
                }
            }
        }else{
            tagIv.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class so it can call the enclosing view's onRefresh, which clears the value.
     */
    class ClearValueClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            onRefresh();
        }
    }

    public String getCardIconUrl() {
        return cardIconUrl;
    }

    private List<PersonBean> getSelectPerson(){
        // Returns null rather than an empty list when nothing is picked, and maps each pick's id
        // and name onto a PersonBean.
        List<PersonBean> list = null;
        if(selectedValues != null && selectedValues.size() > 0){
            list = new ArrayList<>();
            for(Map<String,String> item:selectedValues){
                PersonBean bean = new PersonBean();
                bean.setId(item.get("id"));
                bean.setName(item.get("name"));
                list.add(bean);
            }
        }
        return list;
    }

    public List<String> getSkipList(){
        // Created on first use so callers never get null; initData empties it before each rebuild.
        if(skipList == null){
            skipList = new ArrayList<>();
        }
        return skipList;
    }

    public RelationShowHelper getRelationShowHelper(){
        // Created lazily and bound to the container's activity at first use.
        if(relationHelper == null){
            relationHelper = new RelationShowHelper(container.getActivity());
        }
        return relationHelper;
    }

    /**
     * 拓展信息展示
     */
    @Override
    public void setExtrudeShow(Map<String, Object> remap) {
        // The flags "isBold" and "isUnderline" apply only when equal to "1"; any other value
        // restores normal style. setPaintFlags replaces all paint flags, so each branch sets a
        // full flag set including anti-aliasing.
        super.setExtrudeShow(remap);
        String isBold = MapUtils.getString(remap, "isBold");
        String isUnder = MapUtils.getString(remap, "isUnderline");
        String specColor = MapUtils.getString(remap, "specialColor");
        if("1".equals(isBold)){
            valueTv.getPaint().setFakeBoldText(true);
            valueTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            keyTxt.getPaint().setFakeBoldText(true);
            keyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            valueTv.getPaint().setFakeBoldText(false);
            valueTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            keyTxt.getPaint().setFakeBoldText(false);
            keyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if("1".equals(isUnder)){
            valueTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            keyTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else{
            valueTv.setPaintFlags(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            keyTxt.setPaintFlags(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // A special color repaints the value and label without storing it in the label's tag.
        // Otherwise the value is redrawn through setValueIfNeeded and the label gets back the
        // color saved in the R.id.value_color tag, or Z12 when no color is stored.
        if(!TextUtils.isEmpty(specColor)){
            valueTv.setTextColor(Color.parseColor(specColor));
            valueTv.setOriginalText(StringUtils.getSelectValueSpannable(selectedValues, null, Color.parseColor(specColor)));
            setKeyColor(Color.parseColor(specColor), false);
        }else{
            setValueIfNeeded(selectedValues);
            setKeyColor(NumberUtils.toInt(keyTxt.getTag(R.id.value_color),ResourceUtils.getColor(getContext(), R.color.Z12)),true);
        }
    }

    /**
     * Only default colors are saved in the label's tag, so a temporary special color never
     * replaces the color restored later.
     */
    private void setKeyColor(int color,boolean isDefault){
        keyTxt.setTextColor(color);
        if(isDefault){
            keyTxt.setTag(R.id.value_color,color);
        }
    }

    @Override
    public boolean checkValid(){return false;}


    /**
     * Built only when the field's data source is "1" and the pick list exists. Each entry holds
     * the pick id plus the field's area object type and type id. Otherwise it returns null, and an
     * empty pick list gives an empty list.
     */
    public List<Map<String, Object>> getSelectionFields(){
        List<Map<String, Object>> data = null;
        if("1".equals(fieldBean.getDataSource()) && selectedValues != null){
            data = new ArrayList<>();
            for(Map<String, String> msg:selectedValues){
                Map<String, Object> obj = new HashMap<>();
                obj.put("id", msg.get("id"));
                obj.put("objType", fieldBean.getAreaObjType());
                obj.put("objTypeId", fieldBean.getAreaObjTypeId());
                data.add(obj);
            }
        }
        return data;
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_select;
    }

    @Override
    public void initData() {
        // The skip list is emptied first so setValueIfNeeded and onRelationInit below rebuild it
        // without stale actions.
        getSkipList().clear();
        // Text folding is enabled only in read-only mode, so editors always see every pick.
        valueTv.setEnableFold(!container.isEditRight());
        // Non-empty instructions become the hint. Otherwise editable fields show "请选择", except for
        // one specific template id, and read-only fields show no hint.
        if (!"".equals(fieldBean.getInstructions())) {
            valueTv.setHint(fieldBean.getInstructions());
        } else {
            if (container.isEditRight()) {
                if(!"142354345348863344".equals(container.getTemplateId())){
                    valueTv.setHint("请选择");
                }else{
                    valueTv.setHint("");
                }
            }else{
                valueTv.setHint("");
            }
        }

        applyControlEdit();

        // The relation-add icon is shown and clickable only for editable, manual relation-add
        // fields; otherwise it is hidden and its listener removed.
        if (fieldBean.isRelationAdd() && container.isEditRight() && container.getFieldBean().isManualRelationField()) {
            relevanceAddIv.setVisibility(View.VISIBLE);
            relevanceAddIv.setOnClickListener(this);
        }else{
            relevanceAddIv.setVisibility(View.GONE);
            relevanceAddIv.setOnClickListener(null);
        }

        // Runs before onRelationInit, which may then replace the color and text for read-only
        // relation-add fields.
        setValueIfNeeded(selectedValues);

        onRelationInit();

        // Extra display styling is applied only after initialization has finished.
        if(!initializing ){
            refreshExtrudeShow();
        }
    }
}
