/*
 * Base layout for one form field. The constructor inflates the subclass layout, binds child views,
 * runs the subclass init hooks in a fixed order, applies the show and edit rights and the required
 * stars, then loads data and subscribes to the form's ModelBus. Visibility, required and editable
 * states come from lazily created helpers that share this view's container and form context. The
 * calculation rules for a field are sorted by group and run one at a time as a callback chain:
 * monitor rules first, then regular rules two seconds later. The per-view uuid list keeps a rule
 * from running twice in one pass. Subclasses supply the layout, value access, validation and dirty
 * checks.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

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
import com.sylarel.enplus.frame.rx.rxBus.event.ClassifyVisibleEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ExpressRuleBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.listener.ActionHandler;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.FieldExtrudeShowManager;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelBRelationAddHelper;
import com.sylarel.enplus.ui.model.pub.ModelBus;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.RelevanceHandWorkHelper;
import com.sylarel.enplus.ui.model.pub.SelectControlEditHelper;
import com.sylarel.enplus.ui.model.pub.SelectControlNotNullHelper;
import com.sylarel.enplus.ui.model.pub.SelectControlVisibleHelper;
import com.sylarel.enplus.ui.model.pub.newcalculate.ICalResult;
import com.sylarel.enplus.ui.model.tools.CalculateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * B form: base class of the custom field views
 */
public abstract class BaseBModelView extends LinearLayout {

    protected BViewContainer container;          // container object
    protected ModelDataProvider modelContext;        // form context object
    protected TextView starTv, starTv2;
    protected View bottomLine, bottomEmpty;             // bottom line
    public boolean needRefresh = false;

    /**
     * Filled by the delegate callback that getRelationAddHelper installs on the relation-add
     * helper.
     */
    protected List<Map<String, Object>> relationDataList;
    /**
     * Last validation result; getCheckInfo stores it whenever the field is not GONE, and
     * refreshCheckInfo replaces it.
     */
    protected CheckInfo checkInfo;
    /**
     * Never assigned in this class; fireCheckFixEvent posts it only when a subclass has set it.
     */
    protected CheckInfo fixCheckInfo;

    /**
     * Created lazily, so read the helpers through their getters, never through these fields.
     */
    private SelectControlVisibleHelper controlVisibleHelper;
    private SelectControlNotNullHelper controlNotNullHelper;
    private SelectControlEditHelper controlEditHelper;
    private ModelBRelationAddHelper relationAddHelper;

    /**
     * True only while the constructor runs; it is cleared after initData and listener
     * registration, so subclass code can tell set-up calls from later changes.
     */
    protected boolean initializing = true;
    /**
     * One-shot flag set by skipNextCalculation when a rule writes into this view; the next
     * focus-off trigger clears it and returns without calculating, so the written value does not
     * rerun its own rules.
     */
    protected boolean calcSkipped = false;
    /**
     * Parent section visibility; it is ANDed with the control visibility and forces the field to
     * count as GONE in getCheckInfo.
     */
    protected boolean topLevelVisible = true;
    /**
     * When false, the setVisibility override drops every visibility change, including those made
     * by this class.
     */
    protected boolean canChangeVisible = true;

    /**
     * Uuids of the rules already run in the current calculation pass; triggerCalculation clears it
     * at the start of each pass.
     */
    private List<String> calculatingUuids = new ArrayList<>();
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the view; used for the delayed regular-rule run.
     */
    private Handler handler = new Handler();

    public BaseBModelView(BViewContainer container, ModelDataProvider modelContext) {
        super(container.getActivity());

        this.container = container;
        this.modelContext = modelContext;

        ResourceUtils.applyStyle(this, null, 0);

        // Inflating with this as root attaches the layout and returns this view, so mainView is
        // the view itself. The abstract hooks below run from the super constructor, before any
        // subclass field initializers.
        View mainView = LayoutInflater.from(container.getActivity()).inflate(getResourcesId(), this);
        ButterKnife.bind(this);

        // The child-view lookups need the inflated and bound layout, so these must stay after
        // inflation.
        bindFieldViews();
        initStarViews();
        initView();
        initListeners();

        // hide the view when there is no show right
        if(!container.isShowRight()) {
            // Records the show right in the visibility helper, so that later visibility checks see
            // it.
            getControlVisibleHelper().setVisibility(false);
            mainView.setVisibility(GONE);
        } else {
            getControlVisibleHelper().setVisibility(true);
        }

        // Runs after the right check, so the helpers' options can still override the defaults set
        // above.
        updateVisibility();
        updateStarVisibility();

        // Data is loaded before the bus listener is registered, so that no event reaches a view
        // without data.
        initData();
        registerEventListener();
        initializing = false;
    }

    /**
     * Updates the required-star display
     */
    private void updateStarVisibility() {
        // The star stays GONE without the edit right; with it, the not-null helper decides. A
        // value other than VISIBLE or GONE leaves the stars as initStarViews set them.
        int visibility = GONE;
        if (container.isEditRight())
            visibility = getControlNotNullHelper().getOptionNotNull();
        setStarVisibility(starTv, visibility);
        setStarVisibility(starTv2, visibility);
    }

    private void setStarVisibility(TextView view, int visibility) {
        // Some layouts have no star views, so missing ones are skipped.
        if (view == null)
            return;
        if (visibility == VISIBLE) {
            view.setVisibility(VISIBLE);
        } else if (visibility == GONE) {
            view.setVisibility(GONE);
        }
    }

    private void updateVisibility() {
        // Uses only this control's own option, without the parent; any value other than VISIBLE or
        // GONE leaves the current visibility unchanged.
        int controlVisible = getVisibleOption(false);
        if (controlVisible == VISIBLE) {
            this.setVisibility(View.VISIBLE);
        } else if (controlVisible == GONE) {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the view event listener
     */
    private void registerEventListener() {
        // Without a form context or bus this view never receives ModelViewEvents.
        if (modelContext == null || modelContext.getModelBus() == null)
            return;

        // Every view registers its own listener, so each event reaches all views. One event may
        // carry several keys, and they are handled in the order below.
        modelContext.getModelBus().register(ModelViewEvent.class.getName(), new ModelBus.EventListener() {
            @Override
            public void call(Object obj) {
                handleEvent((ModelViewEvent) obj);
            }

            public void handleEvent(ModelViewEvent event) {
                if (event == null)
                    return;

                // Re-evaluates visibility, then required, then editable, each through its helper.
                if (event.contain("select_is_control")) {
                    applyControlVisible();
                    applyControlNotNull();
                    applyControlEdit();
                }
                if(event.contain("select_default_auto")) {
                    refreshSelectView();
                }
                // The event data is written only into the letter-button field or a company search
                // field.
                if (event.contain("tyc_search")) {
                    setValueIfNeeded(event.getData());
                }
                if (event.contain("init_relation_look")) {
                    onRelationInit();
                }
                if (event.contain("init_extrude_show")) {
                    refreshExtrudeShow();
                }
            }
        });
    }

    /**
     * Hook for relation look-up set-up; does nothing by default.
     */
    protected void onRelationInit() {
    }

    protected void refreshExtrudeShow() {
        // Extrude show applies only to the detail, edit and new model types. Date fields compare
        // their displayed text; other fields compare the raw value as a string. A null map from
        // the manager leaves the view unchanged.
        if (container.getModelType() == ModelType.DETAIL || container.getModelType() == ModelType.DETAIL_EDIT
                || container.getModelType() == ModelType.EDIT || container.getModelType() == ModelType.DETAIL_SUB
                || container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB) {
            String curValue;
            if (FieldType.DATE.getmCode().equals(container.getFieldBean().getFieldType())) {
                curValue = getMainTextValue();
            } else {
                curValue = StrUtils.valueOf(getValueByKey(container.getFieldKey()));
            }
            Map<String, Object> showMap = FieldExtrudeShowManager.get().checkCondition(container, modelContext, curValue, container.getFieldBean().getExtAttr());
            if (showMap != null) {
                setExtrudeShow(showMap);
            }
        }
    }

    public void refreshNoticeFields() {
        if (container.getModelType() == ModelType.DETAIL || container.getModelType() == ModelType.DETAIL_EDIT
                || container.getModelType() == ModelType.EDIT || container.getModelType() == ModelType.DETAIL_SUB
                || container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB) {

            // The registry key is the activity hashCode as a string, the same key initStarViews
            // uses, so each screen keeps its own notice list. Listed fields without a view are
            // skipped.
            List<String> noticeFields = FieldExtrudeShowManager.get().getNoticeListField(container.getActivity().hashCode() + "", container.getFieldKey());

            if (noticeFields != null) {
                for (String noticeField : noticeFields) {
                    BaseBModelView view = modelContext.getViewInfo().getOnlyView(noticeField);
                    if (view != null) {
                        view.refreshExtrudeShow();
                    }
                }
            }
        }
    }

    /**
     * Posts a view event
     * @param event
     */
    public void postViewEvent(ModelViewEvent event) {
        // Events are dropped silently when there is no bus.
        if (modelContext == null || modelContext.getModelBus() == null)
            return;
        modelContext.getModelBus().post(ModelViewEvent.class.getName(), event);
    }

    /**
     * Visibility option
     * @param includeParent whether the parent's visibility is included
     * @return
     */
    public int getVisibleOption(boolean includeParent) {
        return getControlVisibleHelper().getOptionVisible(includeParent);
    }

    /**
     * Edit option
     * @return
     */
    public int getOptionEdit() {
        return getControlEditHelper().getOptionEdit();
    }

    /**
     * Parent visibility counts, and a hidden parent section forces GONE. GONE returns an empty
     * CheckInfo and leaves checkInfo untouched. VISIBLE and any other value both validate through
     * loadCheckInfo and cache the result.
     */
    public CheckInfo getCheckInfo(int top) {
        CheckInfo info;
        int optionVisible = getVisibleOption(true);
        if(!topLevelVisible) {
            optionVisible = GONE;
        }
        if(optionVisible == VISIBLE) {
            info = loadCheckInfo(top);
            checkInfo = info;
        } else if(optionVisible == GONE) {
            info = new CheckInfo();
        } else {
            info = loadCheckInfo(top);
            checkInfo = info;
        }
        return info;
    }

    public void refreshCheckInfo(String message, boolean checkFail) {
        // Replaces the cached result, tags it with the field bean and notifies the onFieldChanged
        // hook. The fix event is posted only on failure, and only when fixCheckInfo is set.
        checkInfo = buildCheckInfo(message, 1);
        checkInfo.setFieldBean(container.getFieldBean());
        onFieldChanged();
        if(checkFail)
            fireCheckFixEvent(true);
    }

    /**
     * Validates the field
     *
     * @param top
     * @return the check result
     */
    public abstract CheckInfo loadCheckInfo(int top);

    protected  CheckInfo createCheckInfo(String errMsg) {
        return buildCheckInfo(errMsg, 0);
    }

    protected CheckInfo buildCheckInfo(String errMsg, int flag) {
        CheckInfo info = new CheckInfo(errMsg);
        // Stores the field's vertical position with the result, taken from getViewTop.
        info.setViewY(getViewTop());
        return info;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * getTop is relative to the parent. A sub-area field adds the top of its row in the sublist
     * card or list view found by the sub field key. Any view that is not a card view is cast as a
     * list view. Any exception, such as a null view reaching getItemTop, falls back to getTop
     * alone.
     */
    public int getViewTop() {
        try {
            int top = getTop();
            if (container.isSubAreaField()) {
                BaseBModelView view = modelContext.getViewInfo().getOnlyView(container.getSubFieldKey());
                if (view instanceof BModelSublistCardView) {
                    BModelSublistCardView cardView = (BModelSublistCardView) view;
                    top += cardView.getItemTop(container.getSubIndex());
                } else {
                    BModelSublistListView listView = (BModelSublistListView) view;
                    top += listView.getItemTop(container.getSubIndex());
                }
            }
            return top;
        } catch (Exception e) {
            e.toString();
        }

        return getTop();
    }

    protected void fireCheckFixEvent(boolean showInfo) {
        if (fixCheckInfo != null)
            RxBus.getInstance().post(new CheckFixEvent(fixCheckInfo, showInfo, container.getActivity().hashCode()));
    }

    public String getFieldName(String field) {
        // Returns the field bean's app field name, whatever key is passed.
        return getContainer().getFieldBean().getAppFieldName();
    }

    public void updateRelationAdd(boolean forceUpdate) {
        // Acts only on relation-add fields that are also manual relation fields. A new hand-work
        // container initialises the shared helper's base parameters first.
        if (container.getFieldBean().isRelationAdd() && container.getFieldBean().isManualRelationField()) {
            if (container.isNewHandWork()) RelevanceHandWorkHelper.get().initBaseParam(container, modelContext);
            getRelationAddHelper().skipManualRelation(forceUpdate);
        }
    }

    public ModelBRelationAddHelper getRelationAddHelper() {
        // The helper and its delegate are created once. The intent is rebuilt on every call, so it
        // reflects the container's current template, version and row.
        if (relationAddHelper == null) {
            relationAddHelper = new ModelBRelationAddHelper(container.getActivity());
            relationAddHelper.initParam(container, modelContext);
            relationAddHelper.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object obj) {
                    relationDataList = (List<Map<String, Object>>) obj;
                }
            });
        }

        relationAddHelper.initIntent(getBaseIntent());
        return relationAddHelper;
    }

    /**
     * Shows the bottom line or the bottom gap depending on the next field type
     */
    private void bindFieldViews() {
        // Both views must exist and the next field type must be non-empty. A block-like next type
        // (MTEXT, DIVIDE, DETAIL, PAYEE, POST) gets the gap; any other type gets the line. DETAIL
        // and PAYEE fields also add the gap, so a DETAIL field followed by TEXT shows both.
        bottomLine = findViewById(R.id.model_field_bottom_line);
        bottomEmpty = (View) findViewById(R.id.model_field_bottom_empty);
        if (bottomEmpty == null || bottomLine == null || "".equals(container.getFieldBean().getNextFieldTypeStr()))
            return;
        FieldType nextFieldType = container.getFieldBean().getNextFieldType();
        FieldType filedType = container.getFieldBean().getFiledType();
        if (nextFieldType == FieldType.MTEXT || nextFieldType == FieldType.DIVIDE
                || nextFieldType == FieldType.DETAIL || nextFieldType == FieldType.PAYEE || nextFieldType == FieldType.POST) {
            bottomEmpty.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        if (filedType == FieldType.DETAIL || filedType == FieldType.PAYEE) {
            bottomEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initStarViews() {
        if (container.getModelType() == ModelType.DETAIL || container.getModelType() == ModelType.DETAIL_EDIT
                || container.getModelType() == ModelType.EDIT || container.getModelType() == ModelType.DETAIL_SUB
                || container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB) {
            // Registers the field's extended attributes under the screen key for the same model
            // types that refreshExtrudeShow handles.
            FieldExtrudeShowManager.get().initExtAttr(container.getActivity().hashCode() + "", container.getFieldBean());
        }
        starTv = findViewById(R.id.model_field_star_tv);
        starTv2 = (TextView) findViewById(R.id.model_field_star_tv2);
        // The initial star shows only for a required field with the edit right; the helpers may
        // change it later.
        int visibility = VISIBLE;
        if (!container.isNotNull() || !container.isEditRight())
            visibility = GONE;
        setStarVisibility(starTv, visibility);
        setStarVisibility(starTv2, visibility);
    }

    public BViewContainer getContainer() {
        return container;
    }

    protected ModelIntent getBaseIntent() {
        ModelIntent intent = new ModelIntent();
        intent.setFieldKey(container.getFieldBean().getField());
        intent.setFieldName(container.getFieldBean().getAppFieldName());

        // Template id and version travel in the item map. A sub-area field also sends its detail
        // key and row index, so the result can be routed to the right row.
        intent.putItemMap("controlTempId", container.getTemplateId());
        intent.putItemMap("controlVersion", container.getVersion());

        if (container.isSubAreaField()) {
            intent.setDetailFieldKey(container.getSubFieldKey());
            intent.setDetailIndex(container.getSubIndex());
        }
        return intent;
    }


    /**
     * Calculation
     *
     * @param calculateOnFocusOff flag used for the start time
     * @param calculateOnFocusOn  flag used for the end time
     * @param isStart             whether this is the start time (only relevant for date fields)
     */
    protected void calculateFieldWithRange(boolean calculateOnFocusOff, boolean calculateOnFocusOn, boolean isStart) {
        // A date field with a range uses the start or end suffixed key. For example, key "f1" with
        // isStart true becomes "f1" + ModelKey._STARTTIME. Other fields use the plain field key.
        String extAttr = container.getFieldKey();
        if (FieldType.DATE.getmCode().equals(container.getFieldBean().getFieldType())) {
            if (container.getFieldBean().isHasDateRange()) {
                extAttr = container.getFieldKey() + (isStart ? ModelKey._STARTTIME : ModelKey._ENDTIME);
            } else {
                extAttr = container.getFieldKey();
            }
        }

        // The start side passes calculateOnFocusOff and the end side passes calculateOnFocusOn as
        // triggerCalculation's flag.
        if (isStart) {
            triggerCalculation(calculateOnFocusOff, extAttr);
        } else {
            triggerCalculation(calculateOnFocusOn, extAttr);
        }
    }

    /**
     * Calculates by the field key
     * @param calculateOnFocusOff
     */
    protected void calculateCurrentField(boolean calculateOnFocusOff) {
        triggerCalculation(calculateOnFocusOff, container.getFieldKey());
    }

    public void recalculate() {
        // Passing true runs only the regular rules, or just consumes a pending skip.
        calculateCurrentField(true);
    }

    protected void triggerCalculation(boolean calculateOnFocusOff, String fieldKey) {
        // A pending skip is consumed only by a focus-off trigger. For example, a rule writes here
        // and sets calcSkipped; the focus-off trigger that follows returns early, and the one
        // after that calculates.
        if (calculateOnFocusOff && calcSkipped) {
            calcSkipped = false;
            return;
        }

        calculatingUuids.clear();

        // Nothing is calculated without a model, or while the field or its parent is hidden.
        if (modelContext == null || modelContext.getModelBean() == null
                || getVisibleOption(true) == GONE)
            return;

        // A non-focus-off trigger runs the monitor rules for the key first; a focus-off trigger
        // runs only the regular rules, right away.
        if (!calculateOnFocusOff) {
            List<ExpressRuleBean> rules = modelContext.getModelBean().getMonitorCalRuleByKey(fieldKey);
            if (rules != null && rules.size() > 0) {
                sortRulesByGroup(rules);
                runRuleAt(0, rules, true);

                // run the regular rules after the monitor rules had time to finish
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runCalculation(fieldKey);
                    }
                }, 2000);
            } else {
                runCalculation(fieldKey);
            }
        } else {
            runCalculation(fieldKey);
        }
    }

    private void runCalculation(String fieldKey) {
        List<ExpressRuleBean> rules = modelContext.getModelBean().getCalRuleByKey(fieldKey);
        if (rules != null && rules.size() > 0) {
            sortRulesByGroup(rules);
            // Passing false lets each evaluated rule restart the chain of its source field's group
            // in evalRule.
            runRuleAt(0, rules, false);
        }
    }

    private void sortRulesByGroup(List<ExpressRuleBean> rules) {
        Collections.sort(rules, new Comparator<ExpressRuleBean>() {
            @Override
            public int compare(ExpressRuleBean lhs, ExpressRuleBean rhs) {
                // Orders by group number first and then by the sort order inside the group, as
                // numbers when they parse as numbers, so "9" comes before "10".
                if (compareNumberStr(lhs.getGroupNumber(), rhs.getGroupNumber()) == 0) {
                    return compareNumberStr(lhs.getGroupSort(), rhs.getGroupSort());
                } else {
                    return compareNumberStr(lhs.getGroupNumber(), rhs.getGroupNumber());
                }
            }
        });
    }

    /**
     * Both strings are trimmed and compared as longs, so "9" sorts before "10". If either fails to
     * parse, the untrimmed strings are compared as text. A null value throws a
     * NullPointerException out of the sort.
     */
    private int compareNumberStr(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * Each rule starts only after the previous one calls onCompleted; the chain ends after the
     * last index. Callers pass 0 only for a non-empty list.
     */
    private void runRuleAt(final int index, final List<ExpressRuleBean> rules, final boolean calculateOnFocusOff) {
        evalRule(calculatingUuids, modelContext, rules.get(index), calculateOnFocusOff, new ICalResult() {
            @Override
            public void onCompleted() {
                if (index + 1 < rules.size()) {
                    runRuleAt(index + 1, rules, calculateOnFocusOff);
                }
            }
        });
    }

    private void evalRule(List<String> calculatingUuids, ModelDataProvider modelContext, final ExpressRuleBean rule, final boolean calculateOnFocusOff, final ICalResult callback) {
        // The target views are the views fed by the rule's source field, as resolved for this
        // container.
        List<BaseBModelView> targets = modelContext.getViewInfo().getViewByCalculation(container, rule.getSrcField());
        // With no target views the callback is still called, so the rules after this one in the
        // chain run.
        if (targets == null || targets.size() <= 0) {
            callback.onCompleted();
            return;
        }

        // A rule already run in this pass completes at once without evaluating, which breaks
        // cycles between fields.
        if (calculatingUuids.contains(rule.getUuid())) {
            callback.onCompleted();
            return;
        }
        calculatingUuids.add(rule.getUuid());
        // The counter is held in an array so the anonymous callbacks can decrement it. It starts
        // at the number of targets; null targets count down at once.
        final int[] pending = {targets.size()};

        for (BaseBModelView targetView : targets) {
            if (targetView == null) {
                if (--pending[0] == 0)
                    callback.onCompleted();
                continue;
            }

            // with several targets each target's own container is used
            final BaseBModelView target = targetView;
            // A single target is evaluated against this view's own container.
            CalculateUtils.getInstance().evalBasicResult(targets.size() > 1 ?
                    targetView.getContainer()
                    : container, modelContext, rule, new ActionHandler() {
                @Override
                public void onActionWithArg(String arg) {
                    // The result goes to the target as follows: numbers always; date-pattern text
                    // only for a date field; any text for TEXT or MTEXT; anything else as an empty
                    // string. The base skipNextCalculation only sets calcSkipped.
                    if (StrUtils.isNumeric(arg)) {
                        target.skipNextCalculation(arg);
                    }else if (!StrUtils.isEmpty(DateUtils.detectPattern(arg)) && FieldType.DATE.getmCode().equals(target.getContainer().getFieldBean().getFieldType())) {
                        target.skipNextCalculation(arg);
                    } else if(FieldType.TEXT.getmCode().equals(target.getContainer().getFieldBean().getFieldType())
                        || FieldType.MTEXT.getmCode().equals(target.getContainer().getFieldBean().getFieldType())) {
                        target.skipNextCalculation(arg);
                    }else {
                        target.skipNextCalculation("");
                    }
                    // For regular rules, the source field's regular rules are reloaded and sorted.
                    // If the first of them shares this rule's non-empty group number, that chain
                    // restarts from index 0; rules already in the uuid list then complete without
                    // running.
                    if(!calculateOnFocusOff) {
                        List<ExpressRuleBean> rules = modelContext.getModelBean().getCalRuleByKey(rule.getSrcField());
                        if (rules != null && rules.size() > 0) {
                            sortRulesByGroup(rules);

                            ExpressRuleBean exRule = rules.get(0);
                            if(!StrUtils.isEmpty(rule.getGroupNumber()) && exRule.getGroupNumber().equals(rule.getGroupNumber())) {
                                runRuleAt(0,rules, calculateOnFocusOff);
                            }
                        }
                    }
                }

                @Override
                public void onAction() {
                    // Only onAction advances to the next rule, once every target has called back,
                    // so a rule whose evaluation never calls back stops the rest of the chain.
                    if (--pending[0] == 0)
                        callback.onCompleted();
                }
            });
        }
    }

    /**
     * Skips the next calculation
     * @param arg
     */
    protected void skipNextCalculation(String arg) {
        // The base version ignores arg and only arms the one-shot skip; subclasses may use the
        // value.
        calcSkipped = true;
    }

    /**
     * Gets the control's display setting
     *
     * @return
     */
    protected boolean getControlVisible() {
        return getControlVisibleHelper().getControlVisible();
    }

    /**
     * Applies the control visibility
     */
    private void applyControlVisible() {
        // Recomputes the option, then shows the view only when the control and its parent are both
        // visible. The visibility event is posted on the global bus even when canChangeVisible
        // blocks the change.
        getControlVisibleHelper().selectControlVisible();
        setVisibility(isControlVisible() && topLevelVisible ? View.VISIBLE : View.GONE);

        RxBus.getInstance().post(new ClassifyVisibleEvent(container.getFieldBean().getField(),getControlVisibleHelper().isVisibility()));
    }


    /**
     * Applies whether the control is required
     */
    private void applyControlNotNull() {
        getControlNotNullHelper().selectControlNotNull();
        setStartTvVisible(starTv);
        setStartTvVisible(starTv2);
    }

    /**
     * Applies whether the control is editable
     */
    private void applyControlEdit() {
        getControlEditHelper().selectControlEdit();
        // Option 0 without the edit right grants select edit; option 1 with the edit right revokes
        // it. Either change reruns initData to rebuild for the new state; any other combination
        // changes nothing.
        if (getOptionEdit() == 0 && !container.isEditRight()) {
            setSelectEdit(true);
            initData();
        } else if (getOptionEdit() == 1 && container.isEditRight()) {
            setSelectEdit(false);
            initData();
        }
    }

    public void setSelectEdit(boolean selectEdit) {
        if (container != null) {
            container.setSelectEdit(selectEdit);
        }
    }

    private void setStartTvVisible(TextView startTv) {
        if (startTv == null)
            return;
        // Precedence: the helper's VISIBLE shows the star only with the edit right; GONE hides it;
        // anything else falls back to the container's not-null flag and edit right. So a helper
        // VISIBLE without the edit right ends in GONE.
        if (getControlNotNullHelper().getOptionNotNull() == VISIBLE && container.isEditRight()) {
            startTv.setVisibility(View.VISIBLE);
        } else if (getControlNotNullHelper().getOptionNotNull() == GONE) {
            startTv.setVisibility(View.GONE);
        } else if (container.isNotNull() && container.isEditRight()) {
            startTv.setVisibility(View.VISIBLE);
        } else {
            startTv.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the field is required
     * @return
     */
    public boolean isNotNullRequired() {
        // Same precedence as the stars, but without the edit right: VISIBLE means required, GONE
        // means optional, and anything else uses the container flag.
        if (getControlNotNullHelper().getOptionNotNull() == VISIBLE) {
            return true;
        } else if (getControlNotNullHelper().getOptionNotNull() == GONE) {
            return false;
        } else if (container.isNotNull()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whether the control is visible
     * @return
     */
    public boolean isControlVisible() {
        return getControlVisibleHelper().isVisibility();
    }

    /**
     * Sets whether the parent section is visible
     * @param visible
     */
    public void setTopLevelVisible(boolean visible) {
        // Stored first, so later control-visibility updates also respect the parent section.
        topLevelVisible = visible;
        setVisibility(isControlVisible() && visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // When canChangeVisible is false, calls from the constructor, the helpers and
        // setTopLevelVisible are all ignored.
        if(canChangeVisible) {
            super.setVisibility(visibility);
        }
    }

    /**
     * Sets whether the parent section is editable
     * @param editRight
     */
    public void setTopLevelEdit(boolean editRight) {
        if (container != null) {
            // Only updates the container; stars and data are not refreshed here.
            container.setTopLevelEdit(editRight);
        }
    }

    private void setValueIfNeeded(Object value) {
        if (isLetterOrTycField()) {
            setViewValue(value);
        }
    }

    /**
     * Whether this is the letter-button field or a company search field
     * @return
     */
    protected boolean isLetterOrTycField() {
        // True when this field is the letter-button field named in the model's md info (this needs
        // the whole context chain to be non-null), or when it is a company search field.
        return (modelContext != null
                && modelContext.getModelBean() != null && modelContext.getModelBean().getMdInfo() != null
                && container.getFieldBean().getField().equals(modelContext.getModelBean().getMdInfo().getFieldByLetterbtn()))
                || container.getFieldBean().isTycSearchField();
    }

    private void refreshSelectView() {
        // Only select views react to select_default_auto.
        if(this instanceof BModelSelectView) {
            BModelSelectView view = (BModelSelectView) this;
            view.updateStarVisibility();
        }
    }

    public void setCanChangeVisible(boolean canChangeVisible) {
        this.canChangeVisible = canChangeVisible;
    }

    public SelectControlVisibleHelper getControlVisibleHelper() {
        if (controlVisibleHelper == null) {
            // Built with this view's container and context; the constructor's right check creates
            // it first.
            controlVisibleHelper = new SelectControlVisibleHelper(container, modelContext);
        }
        return controlVisibleHelper;
    }

    public SelectControlNotNullHelper getControlNotNullHelper() {
        if (controlNotNullHelper == null) {
            controlNotNullHelper = new SelectControlNotNullHelper(container, modelContext);
        }
        return controlNotNullHelper;
    }

    public SelectControlEditHelper getControlEditHelper() {
        if (controlEditHelper == null) {
            controlEditHelper = new SelectControlEditHelper(container, modelContext);
        }
        return controlEditHelper;
    }

    /**
     * getResourcesId, initView, initListeners and initData run from the base constructor, before
     * subclass field initializers, so they must not rely on those fields.
     */
    public abstract int getResourcesId();

    public abstract void initView();

    protected abstract void initListeners();

    /**
     * Also rerun by applyControlEdit whenever the edit state changes, so it must be safe to call
     * again.
     */
    public abstract void initData();

    /**
     * Gets the value for a key
     */
    public abstract Object getValueByKey(String fieldKey);
    public abstract Map<String, Object> getValueMap(int viewStatus);
    /**
     * Business data submitted for validation
     */
    public abstract SubmitBusinessData getSubmitBusinessData();

    /**
     * No-op hooks that subclasses override to receive activity or model-intent results.
     */
    public void onActivityResultData(int requestCode, Intent data){}

    public void onModelIntentResult(int requestCode, ModelIntent modelIntent){}

    public void onRefresh() {
    }

    /**
     * Gets the plain text of controls that show one
     */
    public abstract String getMainTextValue();
    /**
     * No-op by default.
     */
    public void setMappingValue(Object object) {
    }

    public abstract void setViewValue(Object value);
    /**
     * No-op hook; refreshCheckInfo calls it after replacing the check result.
     */
    protected void onFieldChanged() {
    }
    /**
     * Called by refreshExtrudeShow with the matched condition map; no-op by default.
     */
    public void setExtrudeShow(Map<String, Object> value) {

    }

    public abstract boolean isDirty();

    public abstract boolean checkValid();
}
