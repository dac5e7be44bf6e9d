/*
 * Base for the form field widgets of the business model screens. It inflates each subclass layout,
 * places divider and required-star views, and keeps visibility, required and editable state in
 * step with three rule helpers that are built lazily. It listens on the form's shared ModelBus for
 * ModelViewEvent keys and reacts by refreshing control rules, defaults, attendance values,
 * relation sets, mileage and squeezed display. Through the global model provider it gathers source
 * values into destination fields, runs sorted calculation rule chains across views, and writes
 * back values returned by relation-set requests. Validation goes through getCheckInfo, which calls
 * the subclass validate only for fields that do not count as hidden.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ExpressRuleBean;
import com.sylarel.enplus.ui.model.bean.GatherDestProperty;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelDetailInfo;
import com.sylarel.enplus.ui.model.bean.ModelDetailItemInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelSubsetInfo;
import com.sylarel.enplus.ui.model.bean.ModelSubsetItemInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.RollUpRuleBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.ActionHandler;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.FieldExtrudeShowManager;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelBus;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelationAddHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.RelationSetHelper;
import com.sylarel.enplus.ui.model.pub.RelevanceHandWorkHelper;
import com.sylarel.enplus.ui.model.pub.SelectControlEditHelper;
import com.sylarel.enplus.ui.model.pub.SelectControlNotNullHelper;
import com.sylarel.enplus.ui.model.pub.SelectControlVisibleHelper;
import com.sylarel.enplus.ui.model.pub.newcalculate.ICalResult;
import com.sylarel.enplus.ui.model.tools.CalculateUtils;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the layout id, value access and validation. The constructor here calls their
 * initView and initData before this class applies visibility, star and edit state, so those hooks
 * run before field initializers declared in the subclass have run.
 */
public abstract class BaseModelView extends LinearLayout {

    /**
     * Thin divider under the field. It is looked up by id in findViews and stays null when the
     * layout lacks it, in which case neither divider is adjusted.
     */
    protected View bottomLine;
    /**
     * Larger gap below the field. It is shown before detail, multiline text, divider and compound
     * fields, between consecutive subset fields, and under detail, payee and compound fields
     * themselves.
     */
    protected View bottomEmpty;
    protected boolean currentTab;
    /**
     * Required-field markers. Either may be null when the subclass layout lacks the id, and every
     * star update skips a null view.
     */
    protected TextView starTv;
    protected TextView starTv2;
    protected CheckInfo checkInfo;
    /**
     * True for the whole constructor and set to false as its final step, so subclass hooks called
     * during construction can tell first setup from later updates.
     */
    protected boolean initialized = true;
    /**
     * Raised by skipNextCalculation when a calculated result is written back. The next final
     * calculation of this view clears it and returns without running rules, so the write-back does
     * not trigger the same rules a second time.
     */
    protected boolean skipCalculation = false;
    /**
     * Latest list delivered by the relation-add helper callback; each result replaces the previous
     * list rather than adding to it.
     */
    protected List<Map<String, Object>> relationData;
    /**
     * 标识关联加工是否已赋值过
     */
    protected boolean relationFilled = false;
    public boolean pendingRefresh = false;

    /**
     * Callback for a changed related key and value. This class only stores the listener passed to
     * setRelevanceListener.
     */
    public interface RelevanceListener {
        void onRelevanceChanged(String key, String value);
    }

    /**
     * Shared form context holding the model bus, global views, model info, field attributes and
     * raw data. Many methods return early when it is null, while others dereference it directly.
     */
    public GlobalModelProvider modelContext;
    public ViewContainer container;
    public RelevanceListener relevanceListener;
    /**
     * False when an enclosing subset is hidden. It forces GONE in applyVisibility, getCheckInfo,
     * refreshSelectVisible and setTopLevelVisible, whatever the visibility rule says.
     */
    protected boolean topLevelVisible = true;
    /**
     * When false, the overridden setVisibility ignores every call, so the view keeps its current
     * visibility.
     */
    protected boolean canChangeVisible = true;
    /**
     * Only getCheckInfo reads it: while it is true, the field counts as hidden and validation is
     * skipped.
     */
    protected boolean hiddenForTab = false; // tab 切换控制

    /**
     * Error stored by setCheckError. postCheckFixEvent posts nothing until it is set.
     */
    protected CheckInfo lastCheckInfo;
    /**
     * The rule helpers are created on first use by their getters from container and modelContext,
     * so all reads go through the getters and never through these fields directly.
     */
    private SelectControlVisibleHelper visibleHelper; //详情-可见性
    private SelectControlNotNullHelper notNullHelper;
    private SelectControlEditHelper editHelper; //详情-显示控件-可编辑
    private ModelRelationAddHelper relationAddHelper; //详情-关联新增
    /**
     * Dedupe keys made of rule, target view and mode that were already evaluated in the current
     * calculation run. They are cleared at the start of each calculateByKey, so a chain that
     * reaches the same target twice evaluates it only once.
     */
    private List<String> calculatedKeys = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the view. It is used only to delay the
     * second calculation pass by 2000 ms.
     */
    private Handler handler = new Handler();

    /**
     * The order of steps matters. The layout is inflated into this view before ButterKnife binding
     * and findViews, stars are looked up before initView and initData, and visibility, stars and
     * edit state are applied only after the subclass has loaded its data. Without show right,
     * every field except a separator hides its layout and records the hidden state in the
     * visibility helper.
     */
    public BaseModelView(ViewContainer container, GlobalModelProvider flowContext) {
        super(container.getActivity());
        this.container = container;
        modelContext = flowContext;
        ResourceUtils.applyAttrs(this, null, 0);
        // With this view as root and attaching on, inflate returns the root itself. rootView is
        // therefore this view, and hiding it hides the whole field.
        View rootView = LayoutInflater.from(container.getActivity()).inflate(getResourcesId(), this);
        ButterKnife.bind(this);
        findViews();
        initStarViews();
        initView();
        initData();
        if (!container.isShowRight()) {
            if (container.getFieldBean().getFiledType() != FieldType.SEPARATOR) {
                //分割线控件内部无布局不隐藏
                rootView.setVisibility(GONE);
                getControlVisibleHelper().setVisibility(false);
            }
        } else {
            getControlVisibleHelper().setVisibility(true);
        }
        // applyVisibility reads the helper state set just above, so it has to follow the
        // show-right branch.
        applyVisibility();
        applyStarVisibility();
        refreshEditState();
        // The listener is registered only after visibility, stars and edit state have all been
        // applied.
        registerEventListeners();
        initialized = false;
    }

    /**
     * Only stores the flag; it takes effect at the next getCheckInfo.
     */
    public void setHidelForTab(boolean hidelForTab) {
        hiddenForTab = hidelForTab;
    }

    /**
     * Stars follow the not-null rule only when the field is editable; without edit right both are
     * hidden. A rule value other than VISIBLE or GONE leaves the stars as initStarViews set them.
     */
    private void applyStarVisibility() {
        boolean editable = this.container.isEditRight();
        int visible = View.GONE;
        if (editable) {
            visible = getOptionNotNull();
        }
        setStarVisibility(starTv, visible);
        setStarVisibility(starTv2, visible);

    }

    /**
     * Only VISIBLE and GONE are applied. INVISIBLE or any other value leaves the current state
     * unchanged.
     */
    private void setStarVisibility(TextView target, int vis) {
        if (target == null) {
            return;
        }
        if (vis == View.VISIBLE) {
            target.setVisibility(VISIBLE);
        } else if (vis == View.GONE) {
            target.setVisibility(GONE);
        }
    }

    /**
     * topLevelVisible wins over the rule: when it is false the field is GONE. Otherwise the rule
     * result, computed without auto calculation, is applied when it is VISIBLE or GONE, and any
     * other value keeps the current visibility.
     */
    private void applyVisibility() {
        int optionVisible = getOptionVisible(false);
        if (topLevelVisible) {
            if (optionVisible == View.VISIBLE) {
                setVisibility(VISIBLE);
            } else if (optionVisible == View.GONE) {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Hook run by setCheckError after the new error is stored; it does nothing here.
     */
    protected void onCheckUpdated() {
    }

    /**
     * Every field subscribes under the ModelViewEvent class name, so the whole form shares one
     * channel. One event may carry several keys. Each key present triggers its refresh in the
     * order listed, and each refresh decides for itself whether it applies to this field. Nothing
     * is registered when the context or its bus is null.
     */
    protected void registerEventListeners() {
        if (this.modelContext != null && this.modelContext.getModelBus() != null) {
            this.modelContext.getModelBus().register(ModelViewEvent.class.getName(), new ModelBus.EventListener() {
                @Override
                public void call(Object object) {
                    handleEvent((ModelViewEvent) object);
                }

                public void handleEvent(ModelViewEvent e) {
                    if (e != null) {
                        // The three rule refreshes run together, so visibility, required and
                        // editable state are recomputed from the same control values.
                        if (e.contain("select_is_control")) {
                            refreshSelectVisible();
                            refreshSelectNotNull();
                            refreshSelectEdit();
                        }
                        if (e.contain("tyc_search")) {
                            // The event data is written only into the letter-button field or a tyc
                            // search field.
                            setValueIfNeeded(e.getData());
                        }
                        if (e.contain("select_default_auto")) {
                            applyDefaultAuto();
                        }
                        if(e.contain("attendance_time")){
                            //考勤 扣除长事假、调休、加班时长事件
                            refreshLongTime();
                        }
                        if(e.contain("attendance_data_limit")){
                            //考勤 请假、出差时间限制
                            refreshSellTime();
                        }
                        if(e.contain("relation_Set_Process")){
                            //关联设置
                            applyRelationSet();
                        }
                        if(e.contain("milepost_refresh")){
                            //公里数 关联操作
                            refreshMilePo();
                        }
                        if(e.contain("init_relation_look")){
                            initRelationLook();
                        }
                        if (e.contain("init_extrude_show")){
                            refreshExtrudeShow();
                        }
                    }
                }
            });
        }
    }

    /**
     * 部分控件提前初始化显隐条件
     */
    protected void initRelationLook(){}

    /**
     * 处理显隐 挤占显示
     */
    protected void refreshExtrudeShow() {
        // Only detail, edit and new screens, including their sub variants, take part in squeezed
        // display.
        if(container.getModelType() == ModelType.DETAIL || container.getModelType() == ModelType.DETAIL_EDIT || container.getModelType() == ModelType.EDIT
                || container.getModelType() == ModelType.DETAIL_SUB || container.getModelType() == ModelType.NEW
                || container.getModelType() == ModelType.NEW_SUB){
            // A date field compares its displayed text, and any other field its stored value as a
            // string, against the conditions in the extended attributes.
            String expectValue = FieldType.DATE.getmCode().equals(container.getFieldBean().getFieldType()) ? getMainTextValue() : StrUtils.toStr(getFieldValue(container.getFieldKey()));

            // A null result means no condition matched, and the current display is kept.
            Map<String,Object> attr = FieldExtrudeShowManager.get().checkCondition(container,modelContext,expectValue,container.getFieldBean().getExtAttr());
            if(attr != null){
                setExtrudeShow(attr);
            }

        }
    }

    /**
     * Hook that receives the matched attribute map. It does nothing here, so only subclasses that
     * override it change their display.
     */
    public void setExtrudeShow(Map<String, Object> attr){

    }

    /**
     * 通知关联它的字段变化
     */
    public void notifyExtrudeListeners(){
        // Listeners are stored per activity instance under its hashCode, the same key
        // initStarViews passes to initExtAttr, so two open forms keep separate lists. Each listed
        // key is looked up as a single view and re-evaluated; keys without a view are skipped.
        if(container.getModelType() == ModelType.DETAIL || container.getModelType() == ModelType.DETAIL_EDIT || container.getModelType() == ModelType.EDIT
                || container.getModelType() == ModelType.DETAIL_SUB || container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB){
            List<String> keys = FieldExtrudeShowManager.get().getNoticeListField("" + container.getActivity().hashCode(),container.getFieldKey());
            if(keys != null){
                for(String key : keys){
                    BaseModelView mv = modelContext.getGlobalModelView().getOnlyView(key);
                    if(mv != null){
                        mv.refreshExtrudeShow();
                    }
                }
            }
        }
    }

    /**
     * Posts under the same key that registerEventListeners subscribes with. Nothing is sent when
     * there is no context or no bus.
     */
    public void postEvent(ModelViewEvent event) {
        if (this.modelContext != null && this.modelContext.getModelBus() != null) {
            this.modelContext.getModelBus().post(ModelViewEvent.class.getName(), event);
        }
    }


    /**
     * The autoCalculate flag is passed straight to the helper. Construction passes false, while
     * validation, gathering and calculation pass true.
     */
    public int getOptionVisible(boolean autoCalculate) {
        return getControlVisibleHelper().getOptionVisible(autoCalculate);
    }

    public int getOptionNotNull() {
        return getControlNotNullHelper().getOptionNotNull();
    }

    public int getOptionEdit() {
        return getControlEditHelper().getOptionEdit();
    }

    /**
     * A hidden enclosing subset or a hidden tab overrides the rule and makes the field count as
     * GONE. GONE returns a new empty CheckInfo and leaves the stored checkInfo at its previous
     * value. VISIBLE and any other value run the subclass validate and store its result.
     */
    public CheckInfo getCheckInfo(int errorType) {
        int show = getOptionVisible(true);
        if (!this.topLevelVisible) { //子集隐藏 所有字段不可见
            show = View.GONE;
        }
        if (hiddenForTab) {
            show = View.GONE;
        }
        if (show == View.VISIBLE) {
            this.checkInfo = this.validate(errorType);
            return this.checkInfo;
        } else if (show == View.GONE) {
            return new CheckInfo();
        } else {
            this.checkInfo = this.validate(errorType);
            return this.checkInfo;
        }
    }

    /**
     * Builds an error of type 1, tags it with the field bean and keeps it as lastCheckInfo. When
     * immediately is true it also posts a CheckFixEvent flagged as init.
     */
    public void setCheckError(String msg, boolean immediately) {
        this.checkInfo = this.buildCheckInfo(msg, 1);
        this.checkInfo.setFieldBean(container.getFieldBean());
        this.lastCheckInfo = this.checkInfo;
        this.onCheckUpdated();
        if (immediately) {
            this.postCheckFixEvent(true);
        }
    }

    protected abstract CheckInfo validate(int errorType);

    /**
     * Shorthand for an error of type 0.
     */
    protected CheckInfo createCheckInfo(String msg) {
        return this.buildCheckInfo(msg, 0);
    }

    /**
     * The error type, vertical position and tab location are filled only while this view is
     * VISIBLE. For a hidden view only the message is set, and the other values stay at CheckInfo's
     * defaults.
     */
    protected CheckInfo buildCheckInfo(String msg, int errorType) {
        CheckInfo info = new CheckInfo(msg);
        if (this.getVisibility() == View.VISIBLE) {
            info.setErrorType(errorType);
            info.setViewY(getViewTop());
            if (container.isTabParent()) {
                info.setTabParentKey(container.getTabParentKey());
                info.setTabItemPosition(container.getTabItemPosition());
            }
        }
        return info;
    }

    /**
     * 控件在页面中的纵向位置
     */
    public int getViewTop() {
        // Starts from the top inside the parent and adds offsets moving outward: the tab select
        // view's own top for a field inside a tab, then the detail row's top, then the subset
        // row's top. The subset step is reached only for fields that are also in a detail area.
        // Any exception stops the additions and returns the sum so far. Example: top 40, tab view
        // at 300 and detail row at 1200 give 1540.
        int top = getTop();
        try {
            if (container.isTabParent()) {
                BaseModelView view = modelContext.getGlobalModelView().getOnlyView(container.getTabParentKey());
                if (view instanceof ModelTabsSelectView) {
                    top += view.getTop();
                }
            }
            if (container.isDetailAreaField()) {
                ModelInfo info = modelContext.getGlobalModelInfo();
                ModelDetailInfo detailInfo = (ModelDetailInfo) info.getFieldInfo(container.getDetailFieldKey());
                top += detailInfo.getDetailTop(container.getDetailIndex());
            } else {
                return top;
            }
            if (container.isSubsetAreaField()) {
                ModelInfo info = modelContext.getGlobalModelInfo();
                ModelSubsetInfo subsetInfo = (ModelSubsetInfo) info.getFieldInfo(container.getSubsetFieldKey());
                top += subsetInfo.getSubSetTop(container.getSubsetIndex());
            } else {
                return top;
            }
        } catch (Exception e) {
            e.toString();
        }
        return top;
    }

    /**
     * Posts on the global RxBus, not the form bus, and carries the activity hashCode so that
     * listeners can match the error to its form.
     */
    protected void postCheckFixEvent(boolean init) {
        if (lastCheckInfo != null) {
            RxBus.getInstance().post(new CheckFixEvent(lastCheckInfo, init, container.getActivity().hashCode()));
        }
    }

    public abstract void initView();

    public abstract void updateView();

    public abstract int getResourcesId();

    protected abstract void initData();


    /**
     * Displayed text. Main-area and detail-area condition checks and date-field squeezed display
     * compare against it rather than against the stored value.
     */
    public abstract String getMainTextValue();

    /**
     * Receives relation-set results, tyc search event data, same-area attendance text and gathered
     * values, each as the raw object the caller passes.
     */
    public abstract void setViewValue(Object data);

    public void onActivityResult(int requestCode, Intent data) {}

    public void onModelResult(int requestCode, ModelIntent intent) {}

    /**
     * Returns this field's app field name whatever key is passed.
     */
    public String getFieldName(String key) {
        return getContainer().getFieldBean().getAppFieldName();
    }

    public abstract Map<String, Object> getValueMap(int requestCode);

    public void setMappingValue(Object object) {

    }

    public void setOldData(Object object) {

    }

    public abstract boolean isValueEmpty();

    public abstract SubmitBusinessData getSubmitBusinessData();

    /**
     * Runs once, in the constructor. An empty next-field type string marks the last field of its
     * group, and the kind of group then decides whether a thin line closes it. Both divider views
     * must exist; if either one is missing, no divider is changed.
     */
    private void findViews() {
        bottomLine = findViewById(R.id.model_field_bottom_line);
        bottomEmpty = findViewById(R.id.model_field_bottom_empty);
        if (bottomEmpty != null && bottomLine != null) {
            if (!"".equals(container.getFieldBean().getNextFieldTypeStr())) {
                FieldType nextFieldType = container.getFieldBean().getNextFieldType();
                FieldType filedType = container.getFieldBean().getFiledType();
                // The gap is chosen for block-like next fields and for consecutive subset fields;
                // every other next type gets the thin line.
                if (nextFieldType == FieldType.DETAIL || nextFieldType == FieldType.MTEXT
                        || nextFieldType == FieldType.DIVIDE || nextFieldType == FieldType.COMPOUND) {
                    //明细、分割、多行文本、复合
                    bottomEmpty.setVisibility(VISIBLE);
                } else if (nextFieldType == FieldType.SUBSET && filedType == FieldType.SUBSET) {
                    //子集内部字段、下个字段属于子集
                    bottomEmpty.setVisibility(VISIBLE);
                } else if (nextFieldType != FieldType.DETAIL) {
                    //一般分割线
                    bottomLine.setVisibility(View.VISIBLE);
                }
                //明细、收款人、复合下间隔大一些
                if (filedType == FieldType.DETAIL || filedType == FieldType.PAYEE
                        || filedType == FieldType.COMPOUND) {
                    // A detail, payee or compound field shows the gap below itself in addition to
                    // whatever the next field chose.
                    bottomEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                if (container.isSubsetAreaField() || container.getFieldBean().getFiledType() == FieldType.IMAGE) {
                    //子集内部字段没有下个字段特殊显示
                    bottomLine.setVisibility(View.VISIBLE);
                } else if (container.isDetailAreaField()) {
                    //明细内部字段没有下个字段特殊显示
                    bottomLine.setVisibility(View.VISIBLE);
                } else if (container.getFieldBean().isTabSubField()) { //标签页内部字段
                    bottomLine.setVisibility(View.VISIBLE);
                } else if (container.getFieldBean().isComPoundParent()) { //复合内部字段
                    bottomLine.setVisibility(View.VISIBLE);
                }
            }

            //明细内最后一个字段不显示分割线
            if(container.getFieldBean().isLastDetailField()){
                bottomLine.setVisibility(GONE);
            }
        }
    }

    /**
     * Registers this field's extended attributes under the activity hashCode before anything else,
     * so later squeezed-display lookups find them. The stars are first shown only for not-null
     * fields with edit right; applyStarVisibility later replaces this with the rule result
     * wherever the rule gives one.
     */
    private void initStarViews() {
        //扩展属性数据初始化
        if(container.getModelType() == ModelType.DETAIL || container.getModelType() == ModelType.DETAIL_EDIT || container.getModelType() == ModelType.EDIT
                || container.getModelType() == ModelType.DETAIL_SUB || container.getModelType() == ModelType.NEW
                || container.getModelType() == ModelType.NEW_SUB){
            FieldExtrudeShowManager.get().initExtAttr("" + container.getActivity().hashCode(),container.getFieldBean());
        }

        starTv = findViewById(R.id.model_field_star_tv);
        starTv2 = findViewById(R.id.model_field_star_tv2);
        int visible = (!container.isNotNull() || !container.isEditRight()) ? View.GONE : View.VISIBLE;
        setStarVisibility(starTv, visible);
        setStarVisibility(starTv2, visible);
    }

    public ViewContainer getContainer() {
        return this.container;
    }

    /**
     * Returns a new intent for pages opened from this field. The template id fills both templateId
     * and controlTempId. Detail and subset keys and indexes are added only when the field lies in
     * those areas.
     */
    protected ModelIntent getBaseIntent() {
        ModelIntent intent = new ModelIntent();
        intent.setFieldKey(this.container.getFieldBean().getField());
        intent.setFieldName(this.container.getFieldBean().getAppFieldName());
        //必要参数模板表单id、控件版本号
        intent.putItemMap("templateId", this.container.getTemplateId());
        intent.putItemMap("controlTempId", this.container.getTemplateId());
        intent.putItemMap("controlVersion", this.container.getVersion());
        if (container.isDetailAreaField()) {
            intent.setDetailFieldKey(container.getDetailFieldKey());
            intent.setDetailIndex(container.getDetailIndex());
        }
        if (container.isSubsetAreaField()) {
            intent.setSubsetFieldKey(container.getSubsetFieldKey());
            intent.setSubsetIndex(container.getSubsetIndex());
        }
        return intent;
    }

    public abstract CollectDataBean getCollectSubmitData();

    /**
     * Common part of the submit data, built from the field bean; subclasses fill in the value.
     * isChoose and isAllowFlag start as "0".
     */
    protected CollectDataBean getBaseCollectBean() {
        ModelFieldBean modelFieldBean = container.getFieldBean();
        CollectDataBean bean = new CollectDataBean();
        bean.setField(modelFieldBean.getField());
        bean.setName(modelFieldBean.getName());
        bean.setAppFieldName(modelFieldBean.getAppFieldName());
        bean.setFieldType(modelFieldBean.getFieldType());
        bean.setSuffix(modelFieldBean.getSuffix());
        bean.setIsChoose("0");
        bean.setIsAllowFlag("0");
        return bean;
    }

    public abstract Object getFieldValue(String fieldKey);

    /**
     * If this field feeds gathers or conditions and is not hidden, every view of each summary
     * field recomputes its destinations. The mileage refresh that follows runs in every case,
     * hidden fields included.
     */
    public void refreshGatherFields() {
        if (modelContext != null) {
            if (container.getFieldBean().isHasGatherField() || container.getFieldBean().isHasConditionField()) { //包含汇集字段
                if (getOptionVisible(true) != View.GONE) { //隐藏的控件不触发汇集
                    ModelViewInfo modelViewInfo = modelContext.getGlobalModelView();
                    if (modelViewInfo != null) {
                        List<String> summaryFields = container.getFieldBean().getSummaryFields();
                        if (summaryFields != null && summaryFields.size() > 0) {
                            for (String gatherField : summaryFields) {
                                List<BaseModelView> modelViews = modelViewInfo.getView(gatherField);
                                if (modelViews != null && modelViews.size() > 0) {
                                    for (BaseModelView baseModelView : modelViews) {
                                        baseModelView.fillGatherDest();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        refreshTargetMilePo();
    }


    /**
     * Scans all field attributes for fields whose target field is this field's key. Each mileage
     * view among them is reinitialised; when this view is a select view, its current selection is
     * copied into the mileage view first, so initData sees it.
     */
    private void refreshTargetMilePo() {
        String key = container.getFieldKey();
        List<ModelFieldBean> modelFieldBeanList = this.modelContext.getGlobalfieldAttr();
        if (modelFieldBeanList != null) {
            for (ModelFieldBean modelFieldBean : modelFieldBeanList) {
                if (modelFieldBean.getTargetField() != null) {
                    if (modelFieldBean.getTargetField().equals(key)) {
                        ModelViewInfo modelViewInfo = this.modelContext.getGlobalModelView();
                        if (modelViewInfo != null) {
                            List<BaseModelView> baseModelViewList = modelViewInfo.getView(modelFieldBean.getField());
                            if (baseModelViewList != null && baseModelViewList.size() > 0) {
                                for (BaseModelView baseModelView : baseModelViewList) {
                                    if (baseModelView instanceof ModelMilePoView) {
                                        if (this instanceof ModelSelectView) {
                                            List<Map<String, String>> youject = ((ModelSelectView) this).getSelectValue();
                                            ((ModelMilePoView) baseModelView).setSelectValue(youject);
                                        }
                                        baseModelView.initData();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes this field as a gather destination. Values for all destination properties are
     * collected into one list, and after each property onListChanged receives everything collected
     * so far, so with two properties the hook runs twice and the second call also holds the first
     * property's values. A hidden source ends the whole method immediately, and no further hook
     * call is made.
     */
    public void fillGatherDest() {
        if (modelContext != null) {
            if (container.getFieldBean().isHasDestField()) { //包含目标字段
                if (getOptionVisible(true) != View.GONE) { //隐藏的控件不触发汇集
                    ModelInfo modelInfo = modelContext.getGlobalModelInfo();
                    List<GatherDestProperty> destFields = container.getFieldBean().getDestFields();
                    List<Object> dataList = new ArrayList<>();
                    for (GatherDestProperty destField : destFields) {
                        String key = destField.getField(); //目标字段
                        //直接取最新的目标字段, 根据条件进行目标填充
                        if (key.contains("sub@")) { //明细汇总
                            Map<String, ModelBaseInfo> baseInfoMap = modelInfo.getFieldInfoMap();
                            for (Map.Entry<String, ModelBaseInfo> infoNode : baseInfoMap.entrySet()) {
                                ModelBaseInfo baseInfo = infoNode.getValue();
                                if (baseInfo instanceof ModelFieldInfo) {
                                    ModelFieldInfo fieldInfo = (ModelFieldInfo) baseInfo;
                                    if (fieldInfo.getFieldView() instanceof ModelSubView) {
                                        //取关联目标字段的数据总合
                                        ModelSubView subView = (ModelSubView) fieldInfo.getFieldView();
                                        //明细隐藏时不进行汇总
                                        if (subView.getOptionVisible(true) == View.GONE) {
                                            return;
                                        }
                                        Object bigData = subView.calcRollUpSum(key.replace("sub@", ""), destField);
                                        dataList.add(bigData);
                                    }
                                }
                            }
                        } else if (modelInfo.isMainAreaField(key)) { //主表字段
                            // Main-area source: its value counts only when the filter conditions
                            // hold. Otherwise the string "0" is added in its place, so there is
                            // still one entry for this source.
                            if (meetsConditions(destField)) { //如果满足过滤条件 则取当前字段的值
                                ModelBaseInfo fieldInfo = modelInfo.getFieldInfo(key);
                                if (fieldInfo != null && fieldInfo instanceof ModelFieldInfo) {
                                    BaseModelView modelFieldView = ((ModelFieldInfo) fieldInfo).getFieldView();
                                    if (modelFieldView != null) {
                                        if (modelFieldView.getOptionVisible(true) == View.GONE) {
                                            return;
                                        }
                                        Object bigData = modelFieldView.getFieldValue(key);
                                        dataList.add(bigData);
                                    }
                                }
                            } else {
                                Object bigData = "0";
                                dataList.add(bigData);
                            }
                        } else if (modelInfo.isDetailAreaFieldNoSub(key)) { //明细字段
                            // Detail-area source: every row of every detail holding the key adds
                            // one entry, its value when the row meets the conditions and "0"
                            // otherwise. Rows whose field info or view is missing add nothing.
                            Map<String, ModelBaseInfo> baseInfoMap = modelInfo.getFieldInfoMap();
                            for (Map.Entry<String, ModelBaseInfo> infoNode : baseInfoMap.entrySet()) {
                                ModelBaseInfo baseInfo = infoNode.getValue();
                                if (baseInfo instanceof ModelDetailInfo) { //遍历所有明细
                                    ModelDetailInfo detailInfo = (ModelDetailInfo) baseInfo;
                                    if(detailInfo.isHasFieldKey(key)){
                                        //遍历含当前字段明细的所有实例
                                        Map<String, ModelDetailItemInfo> detailItemInfoMap = detailInfo.getDetailAreaInfoMap();
                                        if(detailItemInfoMap != null && !detailItemInfoMap.isEmpty()){
                                            for(Map.Entry<String, ModelDetailItemInfo> detailMap : detailItemInfoMap.entrySet()){
                                                //获取每个实例的当前字段值
                                                ModelDetailItemInfo detailItemInfo = detailMap.getValue();
                                                ModelBaseInfo fieldBaseInfo = null;
                                                Object bigData = "0";
                                                //根据实际情况，决定是否传0
                                                if(meetsDetailConditions(detailItemInfo,destField)) {
                                                    fieldBaseInfo = detailItemInfo.getFieldInfo(key);
                                                    if(fieldBaseInfo == null || !(fieldBaseInfo instanceof ModelFieldInfo)) {
                                                        continue;
                                                    }
                                                    BaseModelView view = ((ModelFieldInfo) fieldBaseInfo).getFieldView();
                                                    if(view == null) {
                                                        continue;
                                                    }
                                                    if(view.getOptionVisible(true) == View.GONE) {
                                                        return;
                                                    }
                                                    bigData = view.getFieldValue(key);
                                                }
                                                dataList.add(bigData);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (container.isDetailAreaField()) { //子表字段
                            // Subset source: only the subsets inside this field's own detail row
                            // are read. Every subset row adds its value, and no filter conditions
                            // apply.
                            ModelBaseInfo detailInfo = modelInfo.getFieldInfo(container.getDetailFieldKey());
                            if (detailInfo != null && detailInfo instanceof ModelDetailInfo) {
                                ModelDetailItemInfo modelInfo2 = ((ModelDetailInfo) detailInfo).getDetailItemInfo(container.getDetailIndex());
                                if (modelInfo2 != null) {
                                    Map<String, ModelBaseInfo> detailBaseInfoMap = modelInfo2.getFieldInfoMap();
                                    for (Map.Entry<String, ModelBaseInfo> infoNode : detailBaseInfoMap.entrySet()) {
                                        ModelBaseInfo baseInfo = infoNode.getValue();
                                        if (baseInfo instanceof ModelSubsetInfo) { //遍历所有子表字段
                                            ModelSubsetInfo subsetInfo = (ModelSubsetInfo) baseInfo;
                                            if(subsetInfo != null && subsetInfo.isHasFieldKey(key)){
                                                //遍历含当前字段子表的所有实例
                                                Map<String, ModelSubsetItemInfo> subsetItemInfoMap = subsetInfo.getSubItemInfo();
                                                if(subsetItemInfoMap != null && !subsetItemInfoMap.isEmpty()){
                                                    for(Map.Entry<String, ModelSubsetItemInfo> subsetItemMap : subsetItemInfoMap.entrySet()){
                                                        //获取每个实例的当前字段值
                                                        ModelSubsetItemInfo subsetItemInfo = subsetItemMap.getValue();
                                                        BaseModelView view = subsetItemInfo.getFieldInfo(key).getFieldView();
                                                        if(view != null) {
                                                            if(view.getOptionVisible(true) == View.GONE) {
                                                                return;
                                                            }
                                                            dataList.add(view.getFieldValue(key));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Checked inside the destination loop; an empty list skips the hook for
                        // that property.
                        if (dataList.size() > 0) {
                            onListChanged(dataList);
                        }
                    }
                }
            }
        }
    }

    /**
     * 明细目标 判断条件
     */
    private boolean meetsDetailConditions(ModelDetailItemInfo infoMap, GatherDestProperty destField) {
        // Evaluates the rules against one detail row from left to right with no precedence, each
        // rule's andOr joining it to the next. Example: A with andOr 1, B with andOr 2, then C
        // gives (A and B) or C. An unknown join replaces the running result with the new rule. A
        // rule whose field has no view in the row is tested against the previous rule's value, or
        // an empty string for the first rule. No rules means true.
        boolean isMeetCondition = true;
        List<RollUpRuleBean> conditionRuleBeans = destField.getConditions();
        if (conditionRuleBeans != null && !conditionRuleBeans.isEmpty()) {
            String value = "";
            String andOr = "-1";
            for (RollUpRuleBean rule : conditionRuleBeans) {
                //当前控件名
                String field = rule.getField();
                //  获取控件值
                ModelBaseInfo baseInfo = infoMap.getFieldInfo(field);
                if (baseInfo != null && baseInfo instanceof ModelFieldInfo) {
                    BaseModelView tempItemFieldView = ((ModelFieldInfo) baseInfo).getFieldView();
                    if (tempItemFieldView != null) {
                        // Text views supply their summary value instead of their field value.
                        value = StrUtils.toStr(tempItemFieldView instanceof ModelTextView ? ((ModelTextView) tempItemFieldView).getSummaryValue() : tempItemFieldView.getFieldValue(field));
                    }
                }
                boolean isMeet = StringUtils.isMeetCondition(rule.getOperator(), value, rule.getValue(), rule.getFieldType());
                if (!"-1".equals(andOr)) { //如果不是首个条件
                    if ("1".equals(andOr)) { //与
                        isMeetCondition = (isMeetCondition && isMeet);
                    } else if ("2".equals(andOr)) { //或
                        isMeetCondition = (isMeetCondition || isMeet);
                    } else {
                        isMeetCondition = isMeet;
                    }
                } else {
                    isMeetCondition = isMeet;
                }
                andOr = rule.getAndOr(); //条件符号
            }
        }
        return isMeetCondition;
    }

    /**
     * 主表目标 判断条件
     */
    private boolean meetsConditions(GatherDestProperty destField) {
        // Uses the same left-to-right joining, on displayed text. A detail-area rule is tested
        // once per row of every detail holding its field: the first row uses the previous rule's
        // join and each later row uses this rule's own join. With this as the first rule, two rows
        // and join 1, both rows must match. Views that are missing are skipped without changing
        // the join. Fields outside both the main and detail areas are ignored.
        ModelInfo modelInfo = modelContext.getGlobalModelInfo();
        boolean isMeetCondition = true;
        List<RollUpRuleBean> conditionRuleBeans = destField.getConditions();
        if (conditionRuleBeans != null && !conditionRuleBeans.isEmpty()) {
            String value = "";
            String andOr = "-1";
            ModelBaseInfo baseInfo = null;
            //循环条件
            for (RollUpRuleBean rule : conditionRuleBeans) {
                //当前控件名
                String field = rule.getField();
                if (modelInfo.isDetailAreaFieldNoSub(field)) {
                    Map<String, ModelBaseInfo> baseInfoMap = modelInfo.getFieldInfoMap();
                    for (Map.Entry<String, ModelBaseInfo> infoNode : baseInfoMap.entrySet()) {
                        ModelBaseInfo tempBaseInfo = infoNode.getValue();
                        if (tempBaseInfo instanceof ModelDetailInfo) { //遍历所有明细
                            ModelDetailInfo detailInfo = (ModelDetailInfo) tempBaseInfo;
                            if(detailInfo.isHasFieldKey(field)){
                                //遍历含当前字段明细的所有实例
                                Map<String, ModelDetailItemInfo> detailItemInfoMap = detailInfo.getDetailAreaInfoMap();
                                if(detailItemInfoMap != null && !detailItemInfoMap.isEmpty()){
                                    for(Map.Entry<String, ModelDetailItemInfo> detailMap : detailItemInfoMap.entrySet()) {
                                        //获取每个实例的当前字段值
                                        ModelDetailItemInfo detailItemInfo = detailMap.getValue();
                                        baseInfo = detailItemInfo.getFieldInfo(field);
                                        if(baseInfo != null && baseInfo instanceof ModelFieldInfo) {
                                            BaseModelView tempItemFieldView = ((ModelFieldInfo) baseInfo).getFieldView();
                                            if (tempItemFieldView != null) {
                                                value = tempItemFieldView.getMainTextValue();
                                            } else {
                                                continue;
                                            }
                                            boolean isMeet = StringUtils.isMeetCondition(rule.getOperator(), value, rule.getValue(), rule.getFieldType());
                                            if(!"-1".equals(andOr)) { //如果不是首个条件
                                                if("1".equals(andOr)) { //与
                                                    isMeet = (isMeetCondition && isMeet);
                                                } else if("2".equals(andOr)) { //或
                                                    isMeet = (isMeetCondition || isMeet);
                                                }
                                            }
                                            andOr = rule.getAndOr(); //条件符号
                                            isMeetCondition = isMeet;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (modelInfo.isMainAreaField(field)) {
                    baseInfo = modelInfo.getFieldInfo(field);
                    if(baseInfo != null && baseInfo instanceof ModelFieldInfo) {
                        BaseModelView tempItemFieldView = ((ModelFieldInfo) baseInfo).getFieldView();
                        if (tempItemFieldView != null) {
                            value = tempItemFieldView.getMainTextValue();
                        } else {
                            continue;
                        }
                        boolean isMeet = StringUtils.isMeetCondition(rule.getOperator(), value, rule.getValue(), rule.getFieldType());
                        if (!"-1".equals(andOr)) {
                            if("1".equals(andOr)) { //与
                                isMeet = (isMeetCondition && isMeet);
                            } else if("2".equals(andOr)) { //或
                                isMeet = (isMeetCondition || isMeet);
                            }
                        }
                        andOr = rule.getAndOr(); //条件符号
                        isMeetCondition = isMeet;
                    }
                }
            }
        }
        return isMeetCondition;
    }

    /**
     * Receives the collected destination source values; it does nothing here.
     */
    protected void onListChanged(List<Object> values) {

    }

    /**
     * Forces a final calculation. If a skip flag is pending, the flag is cleared and nothing is
     * calculated.
     */
    public void recalculate() {
        calculateField(true);
    }

    /**
     * 计算时间 主要取用开始时间或结束时间进行计算
     *
     * @param isStartTime 是否开始时间
     */
    protected void calculateDateField(boolean isEndTime, boolean isFinalCalculation, boolean isStartTime) {
        // A date field with a range calculates under its key with ModelKey._STARTTIME or
        // ModelKey._ENDTIME appended. The start path uses isEndTime as its finality flag and the
        // end path uses isFinalCalculation.
        String key = container.getFieldKey();
        if (FieldType.DATE.getmCode().equals(container.getFieldBean().getFieldType())) {
            if (container.getFieldBean().isHasDateRange()) {
                key = container.getFieldKey() + (isStartTime ? ModelKey._STARTTIME : ModelKey._ENDTIME);
            } else {
                key = container.getFieldKey();
            }
        }
        if (isStartTime) {
            calculateByKey(isEndTime, key);
        } else {
            calculateByKey(isFinalCalculation, key);
        }
    }

    protected void calculateField(boolean isFinalCalculation) {
        String key = container.getFieldKey();
        calculateByKey(isFinalCalculation, key);
    }

    /**
     * A non-final call, made while the value is still changing, first runs the monitor rules for
     * the key in zero mode and then, after 2000 ms, runs the normal rules. Without monitor rules,
     * the normal rules run at once. A final call runs the normal rules directly. Hidden fields
     * calculate nothing.
     */
    protected void calculateByKey(boolean isFinalCalculation, String key) {
        //计算结果回填引起的计算跳过一次
        if (isFinalCalculation && this.skipCalculation) {
            // Only a final call clears the skip flag; non-final calls leave it set and go on to
            // calculate.
            skipCalculation = false;
            return;
        }
        // Cleared for each run, so the dedupe in evaluateRule covers only this run.
        calculatedKeys.clear();
        if (modelContext != null) {
            if (modelContext.getGlobalModelBean() != null) {
                if (getOptionVisible(true) == View.GONE) { //隐藏的控件不触发计算
                    return;
                }
                if (!isFinalCalculation) { //监听时
                    List<ExpressRuleBean> monitorRules = modelContext.getGlobalModelBean().getMonitorCalRuleByKey(key);
                    if (monitorRules != null && monitorRules.size() > 0) {
                        //排序
                        sortRules(monitorRules);
                        //重新设置0值
                        int index = 0;
                        // cal2zero true marks the zero pass. It is part of the dedupe key, so the
                        // delayed normal pass can evaluate the same rule and target again.
                        calculateChain(index, monitorRules, true);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                calculateRules(key);
                            }
                        }, 2000);
                    } else {
                        calculateRules(key);
                    }
                } else { //结束时
                    //结束时直接进行计算
                    calculateRules(key);
                }
            }
        }
    }

    /**
     * Rules are sorted first because calculateChain runs them strictly in list order.
     */
    private void calculateRules(String fieldKey) {
        List<ExpressRuleBean> rules = modelContext.getGlobalModelBean().getCalRuleByKey(fieldKey);
        if (rules != null && rules.size() > 0) {
            //排序
            sortRules(rules);
            int index = 0;
            calculateChain(index, rules, false);
        }
    }

    /**
     * Rules are ordered by group number and, inside one group, by group sort. Both are compared as
     * numbers when they parse as numbers, otherwise as strings.
     */
    private void sortRules(List<ExpressRuleBean> rules) {
        Collections.sort(rules, new Comparator<ExpressRuleBean>() {
            @Override
            public int compare(ExpressRuleBean o1, ExpressRuleBean o2) {
                String numberStr1;
                String numberStr2;
                // Example: group numbers 2 and 10 compare as numbers, so 2 comes first. Equal
                // groups fall back to the group sort, so 3 comes before 12 inside group 5.
                if (compareNumberStr(o1.getGroupNumber(), o2.getGroupNumber()) == 0) {
                    numberStr1 = o1.getGroupSort();
                    numberStr2 = o2.getGroupSort();
                } else {
                    numberStr1 = o1.getGroupNumber();
                    numberStr2 = o2.getGroupNumber();
                }
                return compareNumberStr(numberStr1, numberStr2);
            }
        });
    }

    /**
     * Example: 10 against 9 is positive because both parse. 10 against x does not parse, so
     * String.compareTo decides and 10 sorts first. Spaces are trimmed only for the numeric
     * comparison.
     */
    private int compareNumberStr(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * Runs the rules one at a time: the next rule starts only when the previous one reports
     * completion through ICalResult, so an asynchronous rule holds back the rest, and a rule that
     * never completes ends the chain. The list must not be empty.
     */
    private void calculateChain(int index, List<ExpressRuleBean> rules, boolean cal2zero) {
        evaluateRule(calculatedKeys, modelContext, rules.get(index), cal2zero, new ICalResult() {
            @Override
            public void onCompleted() {
                if (index + 1 < rules.size()) {
                    calculateChain(index + 1, rules, cal2zero);
                }
            }
        });
    }

    /**
     * Finds the views the rule applies to and evaluates it for each one. The given callback fires
     * once, after all of them report done, counted down through pending. Null views and views
     * already evaluated count as done at once. Example: with three views, one already evaluated,
     * the callback fires after the other two reach onAction. With no views the callback fires
     * immediately.
     */
    private void evaluateRule(List<String> calculatedKeys, GlobalModelProvider modelContext, ExpressRuleBean ruleBean, boolean cal2zero, ICalResult calResult) {
        List<BaseModelView> sourceViews = modelContext.getGlobalModelView().getViewByCalculation(container, ruleBean.getSrcField()); //满足计算条件的数据源
        if (sourceViews != null && sourceViews.size() > 0) {
            final int[] pending = {sourceViews.size()};
            final ICalResult viewDone = new ICalResult() {
                @Override
                public void onCompleted() {
                    pending[0]--;
                    if (pending[0] == 0) {
                        calResult.onCompleted();
                    }
                }
            };
            for (BaseModelView targetView : sourceViews) {
                if (targetView == null) {
                    viewDone.onCompleted();
                }
                if (targetView != null) {
                    // The dedupe key joins the rule uuid, the view's hashCode and the zero flag,
                    // so within one run a rule is evaluated for each view at most once per mode.
                    String condition = ruleBean.getUuid() + "_" + targetView.hashCode() + StrUtils.toStr(cal2zero);
                    if (calculatedKeys.contains(condition)) {
                        viewDone.onCompleted();
                    } else {
                        calculatedKeys.add(condition);
                        // When several views match, each is evaluated in its own container; a
                        // single match is evaluated in this field's container.
                        CalculateUtils.getInstance().evalModelResult(sourceViews.size() > 1 ? targetView.getContainer() : container, modelContext, ruleBean, new ActionHandler() {
                            @Override
                            public void onActionWithArg(String data) {
                                //按目标控件类型决定回填计算结果或空值
                                if (StrUtils.isNumeric(data)) { //数字
                                    // A numeric result goes to any view, and a date-pattern result
                                    // goes unchanged to date fields. Any other result is blanked
                                    // for fields that are neither text nor multiline text, and
                                    // passed unchanged to those two. Example: "abc" for a number
                                    // field becomes an empty string.
                                    targetView.skipNextCalculation(data);
                                } else if (!StrUtils.isEmpty(DateUtils.detectPattern(data))
                                        && FieldType.DATE.getmCode().equals(targetView.getContainer().getFieldBean().getFieldType())) {
                                    targetView.skipNextCalculation(data);
                                } else if (!FieldType.TEXT.getmCode().equals(targetView.getContainer().getFieldBean().getFieldType())
                                        && !FieldType.MTEXT.getmCode().equals(targetView.getContainer().getFieldBean().getFieldType())) {
                                    targetView.skipNextCalculation("");
                                } else {
                                    targetView.skipNextCalculation(data);
                                }
                                if (!cal2zero) { //触发时
                                    //当前字段需要同时满足不触发监听的条件
                                    List<ExpressRuleBean> monitorRules = modelContext.getGlobalModelBean().getCalRuleByKey(ruleBean.getSrcField());
                                    if (monitorRules != null && monitorRules.size() > 0) {
                                        sortRules(monitorRules);
                                        ExpressRuleBean firstRuleBean = monitorRules.get(0);
                                        if (!StrUtils.isEmpty(ruleBean.getGroupNumber()) && firstRuleBean.getGroupNumber().equals(ruleBean.getGroupNumber())) {
                                            int index = 0;
                                            calculateChain(index, monitorRules, cal2zero);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onAction() {
                                // Completion for this view is counted only through onAction;
                                // onActionWithArg alone does not count it.
                                viewDone.onCompleted();
                            }
                        });
                    }
                }
            }
        } else {
            calResult.onCompleted();
        }
    }

    /**
     * 跳过一次计算执行
     */
    public void skipNextCalculation(String value) {
        // Only raises the skip flag; the value is not used in this class.
        skipCalculation = true;
    }

    /**
     * Called at the end of construction and whenever refreshSelectEdit changes the edit flag.
     */
    public abstract void refreshEditState();

    //关联相同控件数据传出之间按规则转化和过滤
    public void applyRelationSet() {
        // Applies each relation-set rule of this field when the field is not hidden. Rule type 2
        // on a field outside a detail runs once for each row container of the selected detail;
        // every other case uses this field's own container. For each container whose condition
        // holds, a request is sent, and the returned map is written key by key into the views
        // found in that container's area.
        if (this.modelContext != null) { //关联设置
            if (this.container.getFieldBean().isRelationSetsField()) { //包含关联设置字段
                if (getOptionVisible(true) != View.GONE) { //隐藏的控件不触发计算
                    final ModelViewInfo globalModelView = this.modelContext.getGlobalModelView();
                    //关联设置规则集合
                    List<ModelFieldBean> relationSets = this.container.getFieldBean().getRelationSets();
                    //遍历应用关联设置规则
                    for (ModelFieldBean ruleBean : relationSets) {
                        if (ruleBean != null) {
                            final List<ViewContainer> viewContainerList = new ArrayList<>();
                            if ("2".equals(ruleBean.getSelAreaType()) && !this.container.isDetailAreaField()) { //2：关联明细，且当前字段不在明细内
                                List<ViewContainer> containers = this.getContainerList(ruleBean.getSelAreaField());
                                viewContainerList.addAll(containers);
                            } else { //主表
                                viewContainerList.add(this.container);
                            }
                            //获取需要回填的字段值
                            for (final ViewContainer itemContainer : viewContainerList) {
                                // A new helper is made for each container, so each callback stays
                                // tied to its own container.
                                RelationSetHelper relationSetHelper = new RelationSetHelper(this.container.getActivity());
                                // The parameter map is fetched immediately after the condition
                                // check for the same container.
                                boolean isTrue = RelevanceViewUtils.getRelationSet(itemContainer, this.modelContext, ruleBean.getRelationCondition());
                                if (isTrue) {
                                    Map<String, Object> paramsMap = RelevanceViewUtils.getRelationSetMap();
                                    if (paramsMap != null) {
                                        String params = RelevanceViewUtils.getCommParams(paramsMap, null, null, null, ruleBean.getId(), this.container.getTemplateId());
                                        relationSetHelper.setDelegate(new DataCallback<Map<String, Object>>() {
                                            @Override
                                            public void onResult(Map<String, Object> data) {
                                                if (data != null) {
                                                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                                                        String fieldKey = entry.getKey();
                                                        BaseModelView baseModelView = globalModelView.getViewByArea(itemContainer, fieldKey);
                                                        if (baseModelView != null) {
                                                            // Marks the target as filled by relation processing
                                                            // before its value is set.
                                                            baseModelView.relationFilled = true;
                                                            //  关联加工字段类型转换
                                                            Object object = RelevanceViewUtils.processRelationMappingValue(entry.getKey(), entry.getValue(), ruleBean.getMappingRule());
                                                            baseModelView.setViewValue(object);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        relationSetHelper.setData(ruleBean, params);
                                    }
                                } else {
                                    // A container whose condition fails is skipped. Later rows
                                    // and later rules are still processed.
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取明细内的控件容器
     */
    private List<ViewContainer> getContainerList(String fieldKeys) {
        // Returns the row containers of the detail named by the key. Any other field, or no field,
        // gives an empty list.
        List<ViewContainer> containers = new ArrayList<>();
        ModelInfo modelInfo = modelContext.getGlobalModelInfo();
        ModelBaseInfo baseInfo = modelInfo.getFieldInfo(fieldKeys);
        if (baseInfo != null) {
            if (baseInfo instanceof ModelDetailInfo) {
                List<ViewContainer> containersList = ((ModelDetailInfo) baseInfo).getViewContainerList();
                containers.addAll(containersList);
            }
        }
        return containers;
    }

    /**
     * True as soon as any SUB field has data. A ModelSubView that has been built answers for
     * itself. A SUB field without model info is checked in the raw form data, where a non-empty
     * ArrayList counts. Info that is not a ModelFieldInfo counts as empty.
     */
    protected boolean hasSubValue() {
        if (this.modelContext != null) {
            List<ModelFieldBean> fieldBeans = this.modelContext.getGlobalfieldAttr();
            if (fieldBeans != null && fieldBeans.size() > 0) {
                for (ModelFieldBean fieldBean : fieldBeans) {
                    if (fieldBean.getFiledType() == FieldType.SUB) {
                        ModelBaseInfo baseInfo = this.modelContext.getGlobalModelInfo().getFieldInfo(fieldBean.getField());
                        if (baseInfo != null) {
                            if (baseInfo instanceof ModelFieldInfo) {
                                BaseModelView baseModelView = ((ModelFieldInfo) baseInfo).getFieldView();
                                if (baseModelView != null && baseModelView instanceof ModelSubView) {
                                    if (((ModelSubView) baseModelView).hasSubData()) {
                                        return true;
                                    }
                                }
                            }
                        } else {
                            Map<String, Object> dataMap = this.modelContext.getGlobalModelData();
                            if (dataMap != null && dataMap.containsKey(fieldBean.getField())) {
                                Object values = dataMap.get(fieldBean.getField());
                                if (values instanceof ArrayList) {
                                    List<Object> subList = ((ArrayList<Object>) values);
                                    if (subList != null && subList.size() > 0) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public void onDataLoaded() {

    }

    public void setCurrentTabView(boolean currentTab) {
        this.currentTab = currentTab;
    }

    public boolean isShowRight() {
        return this.container.isShowRight();
    }

    /**
     * Only select views pick a default; other views ignore the event.
     */
    private void applyDefaultAuto() {
        if (this instanceof ModelSelectView) {
            ModelSelectView selectView = (ModelSelectView) this;
            selectView.selectDefaultAuto();
        }
    }

    /**
     * Event data goes only to the letter-button field or a tyc search field.
     */
    private void setValueIfNeeded(Object value) {
        if (isLetterButtonField() == true) {
            setViewValue(value);
        }
    }

    protected boolean getControlVisible() {
        return getControlVisibleHelper().getControlVisible();
    }

    //详情控件可见性判断
    private void refreshSelectVisible() {
        // Recomputes the rule, then sets GONE if either the rule or the enclosing subset hides the
        // field. A ModelTabsSelectView stored under the tab_view tag is then notified with this
        // view.
        getControlVisibleHelper().selectControlVisible();
        //不隐藏状态
        setVisibility(isVisibleByControl() == false || topLevelVisible == false ? View.GONE : View.VISIBLE);
        Object tag = getTag(R.id.tab_view);
        if (tag != null) {
            ((ModelTabsSelectView) tag).onFieldViewChanged(this);
        }
    }

    //非空逻辑判断非空
    private void refreshSelectNotNull() {
        // Recomputes the required rule and applies the result to both stars.
        getControlNotNullHelper().selectControlNotNull();
        setStartTvVisible(starTv);
        setStartTvVisible(starTv2);
    }

    //字段逻辑判断可编辑
    private void refreshSelectEdit() {
        // An edit rule of 1 on an editable field makes it read-only, and 0 on a non-editable field
        // makes it editable; each change is followed by refreshEditState. Every other combination
        // changes nothing.
        getControlEditHelper().selectControlEdit();
        if (getOptionEdit() == 1 && container.isEditRight()) {
            setSelectEdit(false);
            refreshEditState();
        } else if (getOptionEdit() == 0 && container.isEditRight() == false) {
            setSelectEdit(true);
            refreshEditState();
        }
    }

    /**
     * A VISIBLE rule shows the star only with edit right; without edit right it falls through to
     * the third branch, which hides the star. A GONE rule hides it. Otherwise the field's own
     * not-null flag and its edit right decide.
     */
    private void setStartTvVisible(TextView target) {
        if (target != null) {
            if (getControlNotNullHelper().getOptionNotNull() == View.VISIBLE && container.isEditRight()) {
                target.setVisibility(View.VISIBLE);
            } else if (getControlNotNullHelper().getOptionNotNull() == View.GONE) {
                target.setVisibility(View.GONE);
            } else if (!container.isNotNull() || !container.isEditRight()) {
                target.setVisibility(View.GONE);
            } else {
                target.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The rule result comes first: VISIBLE means required and GONE means not required. Any other
     * value falls back to the field definition.
     */
    public boolean isNotNull() {
        if (getControlNotNullHelper().getOptionNotNull() == View.VISIBLE) {
            return true;
        } else if (getControlNotNullHelper().getOptionNotNull() == View.GONE) {
            return false;
        } else {
            return container.isNotNull();
        }

    }

    public boolean isVisibleByControl() {
       return getControlVisibleHelper().isVisibility();
    }


    /**
     * Applies the new value at once, combined with the visibility rule.
     */
    public void setTopLevelVisible(boolean topLevelVisible) {
        this.topLevelVisible = topLevelVisible;
        //不隐藏状态
        setVisibility(isVisibleByControl() == false || topLevelVisible == false ? View.GONE : View.VISIBLE);
    }

    /**
     * Every visibility change in this class goes through this method, so setting canChangeVisible
     * to false stops all of them.
     */
    @Override
    public void setVisibility(int visibility) {
        if (canChangeVisible) {
            super.setVisibility(visibility);
        }
    }

    /**
     * Stored in the container; does nothing when there is no container.
     */
    public void setSelectEdit(boolean value) {
        if (container != null) {
            container.setSelectEdit(value);
        }

    }

    public void setTopLevelEdit(boolean value) {
        if (container != null) {
            container.setTopLevelEdit(value);
        }

    }

    /**
     * Matches either the model's letter-button field key or a field marked for tyc search.
     */
    protected boolean isLetterButtonField() {
        if (this.modelContext != null) {
            if (this.modelContext.getGlobalModelBean() != null) {
                if (this.modelContext.getGlobalModelBean().getMdInfo() != null) {
                    String letterButtonFiled = this.modelContext.getGlobalModelBean().getMdInfo().getFieldByLetterbtn();
                    if (container.getFieldKey().equals(letterButtonFiled)) {
                        return true;
                    }
                }
            }
        }
        if (container.getFieldBean().isTycSearchField()) {
            return true;
        }
        return false;
    }

    /**
     * 考勤 调休/出差 时间限制控制
     */
    private void refreshSellTime() {
        // Only the SELLTIME field reacts, and that view has to be a ModelDateView for the cast to
        // succeed.
        if (ModelKey.SELLTIME.equals(container.getFieldKey())) {
            ((ModelDateView) this).applyDateLimit();
        }
    }

    /**
     * 考勤 长事假、调休、加班时长
     */
    private void refreshLongTime() {
        // These attendance keys are expected to be text views. The duration query refreshes both
        // the hours and the days.
        if (ModelKey.LEAVELONGTIME.equals(container.getFieldKey()) || ModelKey.SELLLONGTIME.equals(container.getFieldKey())
                || ModelKey.LEAVESURPLUSTIME.equals(container.getFieldKey())||ModelKey.OVERTIMELONGTIME.equals(container.getFieldKey())) {
            ((ModelTextView)this).calculateAttendance();
        }
    }

    /**
     * 考勤时长同步到同区域的天数字段
     */
    public void setSameAreaValue(String text) {
        // Copies the duration text into the matching days field in the same area: the overtime
        // duration to OVERTIMEDAYS, SELLLONGTIME to SELLLONGDAYS and LEAVELONGTIME to LEAVEDAYS.
        // Any other key, LEAVESURPLUSTIME included, writes nothing.
        if(ModelKey.OVERTIMELONGTIME.equals(container.getFieldKey())) {
            BaseModelView numView = modelContext.getGlobalModelView().getSameAreaView(container,ModelKey.OVERTIMEDAYS);
            if(numView != null) {
                numView.setViewValue(text);
            }
        }else if(ModelKey.SELLLONGTIME.equals(container.getFieldKey())) {
            BaseModelView numView = modelContext.getGlobalModelView().getSameAreaView(container,ModelKey.SELLLONGDAYS);
            if(numView != null) {
                numView.setViewValue(text);
            }
        }else if(ModelKey.LEAVELONGTIME.equals(container.getFieldKey())) {
            BaseModelView numView = modelContext.getGlobalModelView().getSameAreaView(container,ModelKey.LEAVEDAYS);
            if(numView != null) {
                numView.setViewValue(text);
            }
        }
    }

    /**
     * 穿透打开关联数据详情
     */
    protected void openPenetrate() {
        // Only for fields marked as penetrate: opens the detail page of the referenced record,
        // using the id from the area reference data.
        if (container.getFieldBean().isPenetrateField()){
            String dataId = StrUtils.toStr(container.getFieldBean().getAreaRefData().get("id"));
            ModelActIntent intent = new ModelActIntent.Builder().setDataId(dataId).setModelType(ModelType.DETAIL).setSkipLook(true).build();
            BusinessModelActivity.start(container.getActivity(),intent);
        }
    }

    /**
     * 刷新里程类控件
     */
    private void refreshMilePo() {
        // Only mileage fields react. They copy the selection of their target select field in the
        // main area and then reload.
        if(container.getFieldBean().getFieldType().equals(FieldType.MILEPOST.getmCode())) {
            ModelViewInfo modelViewInfo = this.modelContext.getGlobalModelView();
            if(modelViewInfo != null) {
                BaseModelView selectView = modelViewInfo.getMainAreaView(StrUtils.toStr(container.getFieldBean().getTargetField()));
                if(selectView instanceof ModelSelectView) {
                    List<Map<String, String>> youject = ((ModelSelectView) selectView).getSelectValue();
                    ((ModelMilePoView) this).setSelectValue(youject);
                    ((ModelMilePoView) this).initData();
                }
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setRelevanceListener(RelevanceListener relevanceListener) {
        this.relevanceListener = relevanceListener;
    }

    public void setCanChangeVisible(boolean canChangeVisible) {
        this.canChangeVisible = canChangeVisible;
    }

    /**
     * Built on the first call and reused afterwards; the container and context are captured at
     * that time.
     */
    public SelectControlVisibleHelper getControlVisibleHelper() {
        if (visibleHelper == null) {
            visibleHelper = new SelectControlVisibleHelper(container, modelContext);
        }
        return visibleHelper;
    }

    public SelectControlNotNullHelper getControlNotNullHelper() {
        if (notNullHelper == null) {
            notNullHelper = new SelectControlNotNullHelper(container, modelContext);
        }
        return notNullHelper;
    }

    public SelectControlEditHelper getControlEditHelper() {
        if (editHelper == null) {
            editHelper = new SelectControlEditHelper(container, modelContext);
        }
        return editHelper;
    }

    /**
     * True when this field is inside a compound whose parent field in the main area lacks edit
     * right.
     */
    protected boolean isCompoundReadonly(){
        if(modelContext != null){
            if(container.getFieldBean().isComPoundParent()){
                ModelViewInfo modelViewInfo = modelContext.getGlobalModelView();
                BaseModelView baseModelView = modelViewInfo.getMainAreaView(container.getFieldBean().getParentField());
                if(baseModelView != null && baseModelView.container.isEditRight() == false){
                    return true;
                }
            }
        }
        return  false;
    }

    /**
     * Handles automatic relation add only; manual relation fields go through skipManualRelation2.
     */
    public void loadRelationData(boolean isManual) {
        if(container.getFieldBean().isRelationAdd()){
            if (!container.getFieldBean().isManualRelationField()) {
                //非手动关联
                getRelationAddHelper().getRelationListData(isManual);
            }
        }
    }

    /**
     * 手动选择关联带入
     */
    public void skipManualRelation2(boolean isManual) {
        // For manual relation fields. A new hand-work container first sets up the shared helper
        // with this field's context.
        if(container.getFieldBean().isRelationAdd()){
            if(container.getFieldBean().isManualRelationField()){
                if(container.isNewHandWork()){
                    RelevanceHandWorkHelper.get().initModelParam(container,modelContext);
                }
                getRelationAddHelper().skipManualRelation(isManual);
            }
        }
    }

    /**
     * The helper and its callback are created once, but the intent is rebuilt on every call, so
     * detail and subset indexes are read again each time.
     */
    public ModelRelationAddHelper getRelationAddHelper() {
        if (relationAddHelper == null) {
            relationAddHelper = new ModelRelationAddHelper(container.getActivity());
            relationAddHelper.initParam(container, modelContext);
            relationAddHelper.setDelegate(new DataCallback<List<Map<String, Object>>>() {
                @Override
                public void onResult(List<Map<String, Object>> data) {
                    relationData = data;
                }
            });
        }
        relationAddHelper.initIntent(getBaseIntent()); //设置目标页参数
        return relationAddHelper;
    }
}
