/*
 * Renders one detail (sub-table) field of a form as a foldable block of rows, either as inline
 * rows of field views inside rootLayout or as cards in a list backed by cardDataList, with an
 * inline row still built for every card. Row bookkeeping (keys, positions, sizes, delete buttons,
 * swipe state) is delegated to the DetailAreaView passed to bindSweepController, so initView must
 * run first to prepare the card adapter, then bindSweepController loads the container's data
 * through setViewValue and loadDetailItems. Rows beyond the first PAGE_SIZE are parked in
 * moreDataList until loadMoreData builds them. Single rows and batches arrive through an RxJava
 * stream that may first fetch reference data per row. Edits return through onModelResult and the
 * change delegates, which keep the card maps in step with the inline fields.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelDetailAreaActivity;
import com.sylarel.enplus.ui.model.activity.RelevanceFilterActivity;
import com.sylarel.enplus.ui.model.activity.datasource.DetailRefDsMainActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.DetailIntent;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelDetailItemInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelSubsetInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.customview.ModelBatchAddDialog;
import com.sylarel.enplus.ui.model.holder.SublistItemViewHolder;
import com.sylarel.enplus.ui.model.listener.DetailAreaView;
import com.sylarel.enplus.ui.model.listener.FieldChangeListener;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.SimpleCallback;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.pub.DetailModelType;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelLineFixFieldHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.RelevanceDataHelper;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 明细的父容器
 */
public class ModelDetailView extends BaseModelView implements View.OnClickListener, BaseModelView.RelevanceListener {
    /**
     * Owns the list of inline rows; row lookup, positions, counts, swipe opening and delete
     * buttons all go through it. Set only in bindSweepController, so most helpers check it for
     * null and do nothing before binding.
     */
    private DetailAreaView sweepController;
    /** Conditions from the relation filter screen for the next picker, or null. */
    private String relationFilter;

    /**
     * Passed to every card holder in refreshView; replaced through setMainCardIconInfo, which
     * refreshes the adapter.
     */
    private Map<String, String> mainCardIconInfo;
    /**
     * Created only in initView for card style and otherwise null, so card-only paths such as
     * addCardData and onModelResult expect card style.
     */
    private BaseSweepAdapter sweepAdapter;

    /**
     * Read from the model context parameter "activityEdit" in initView; it is one of the
     * conditions in canAddRow.
     */
    private boolean isActivityEdit;
    /**
     * The adapter was constructed with this exact list, so it is changed in place (add, set,
     * remove, clear) and each change is followed by notifyDataSetChanged; its order must match the
     * controller's row order because card positions are turned into row keys by position.
     */
    private List<Map<String, Object>> cardDataList;

    /**
     * Rows past the first PAGE_SIZE that have not yet been built; loadDetailItems fills it with
     * subList, which in Java is a view backed by the caller's list, and async adds append to it
     * while hasMoreData is true.
     */
    private List<Map<String, Object>> moreDataList;
    /**
     * Relation mapping used when the rows in moreDataList are finally built.
     */
    private Map<String, Object> moreRefMap;

    /**
     * Created lazily, so it is bound to the looper of the thread that first needs it; its pending
     * callbacks are dropped in onDetachedFromWindow.
     */
    private Handler loadHandler;

    /**
     * Number of rows built at once, and the cap on visible cards while hasMoreData is true.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * True between setMoreState seeing more than PAGE_SIZE rows and the start of loadMoreData;
     * while true, getDataCount caps cards and async rows are diverted into moreDataList.
     */
    private boolean hasMoreData;

    /**
     * Tapping the title toggles the fold, but only when the field has fold settings enabled.
     */
    @BindView(R.id.model_detail_title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.model_detail_title_tv)
    TextView titleTv;
    /**
     * Shown and given a listener only by refreshEditState.
     */
    @BindView(R.id.model_detail_relevance_all_iv)
    ImageView relevanceAllIv;
    @BindView(R.id.model_detail_head_line)
    View detailHeadLine;
    @BindView(R.id.model_detail_list_layout)
    LinearLayout listLayout;
    /**
     * Its visibility is the fold state; canAddRow requires it to be visible, so collapsing also
     * blocks adding rows.
     */
    @BindView(R.id.model_detail_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.model_detail_card_layout)
    LinearLayout cardLayout;
    /**
     * Card list, visible only for card-style fields.
     */
    @BindView(R.id.model_detail_card_lv)
    ScrollListView cardLv;
    /**
     * Parent of every inline row's root layout; row order here mirrors the controller's positions.
     */
    @BindView(R.id.model_area_root_layout)
    LinearLayout rootLayout;
    /**
     * Add button; its visibility follows canAddDetail, and its tag carries the field key.
     */
    @BindView(R.id.model_area_add_layout)
    LinearLayout detailAddLayout;
    /**
     * Spacer shown with the add button, or when a card-style field has no cards.
     */
    @BindView(R.id.model_area_add_top_empty)
    View addTopEmpty;
    @BindView(R.id.model_area_add_tv)
    TextView addTv;
    @BindView(R.id.model_detail_arrow_iv)
    ImageView arrowIv;
    /**
     * Load-more bar, visible only while hasMoreData is true.
     */
    @BindView(R.id.model_list_more_layout)
    RelativeLayout moreLayout;

    public ModelDetailView(ViewContainer container, GlobalModelProvider modelContext) {
        super(container, modelContext);
    }

    @Override
    public void initView() {
        if (modelContext != null) {
            // The parameter is unboxed from Boolean here and stored for canAddRow.
            isActivityEdit = (Boolean) modelContext.getParamsByType("activityEdit");
        }
        //初始化UI
        ModelFieldBean detailFieldBean = container.getFieldBean();
        // The title and the add label both use the field's app name; the label prefixes it with
        // "添加".
        titleTv.setText(container.getFieldBean().getAppFieldName());
        titleLayout.setOnClickListener(this);
        addTv.setText("添加" + container.getFieldBean().getAppFieldName());

        //选取默认数据
        if ((container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB || container.isAddArea())
                && container.isDataObjEmpty() && detailFieldBean.getDefaults()!=null) {
            // Defaults apply only to new records, new sub records or add areas whose data is still
            // empty; they may arrive as a JSON string or as a list already parsed.
            Object obj = detailFieldBean.getDefaults();
            List<Map<String, Object>> data = null;
            if(obj instanceof String){
                String value = StrUtils.asString(detailFieldBean.getDefaults());
                // The JSON text is parsed into a list of row maps and stored as the container's
                // data, which bindSweepController later reads.
                data = JsonUtils.parseMapList(value);
                container.setDataObj(data);
            }else if(obj instanceof ArrayList){
                try {
                    // Unchecked cast: element types are not verified here, so a bad element only
                    // surfaces when a row map is read.
                    data = (List<Map<String, Object>>) obj;
                }catch (Exception e){

                }
                // Stored even when null, so data from the container stays empty in that case.
                container.setDataObj(data);
            }

        }

        //明细部分卡片化
        if (container.getFieldBean().isSubCardStyle()) {
            // The power map comes from the global model bean and is handed to initDefaultKey
            // together with the model type.
            Map globalInterface = null;
            if(modelContext != null){
                globalInterface = modelContext.getGlobalModelBean().getPowerMap();
            }
            container.getFieldBean().initDefaultKey(container.getModelType(),globalInterface);
            // Card style shows the card layout and builds the adapter over cardDataList; list
            // style only shows the list layout.
            cardLayout.setVisibility(VISIBLE);
            cardDataList = new ArrayList<>();
            sweepAdapter = new BaseSweepAdapter(container.getActivity(), cardDataList, new DetailSweepAdapterDelegate());
            // The no-argument delegate is the card-list mode: it gets row keys from adapter
            // positions instead of holding its own key.
            sweepAdapter.setSweepMoveDelegate(new DetailSweepMoveDelegate());
            cardLv.setAdapter(sweepAdapter);
        } else {
            // No adapter is created in list style, so sweepAdapter stays null.
            listLayout.setVisibility(VISIBLE);
        }

    }



    /**
     * 刷新新增按钮、左滑状态和折叠状态
     */
    private void refreshTargetMilePo() {
        // Needs sweepController to be bound already; canAddDetail decides the add button,
        // canAddRow decides whether swipe items open, then the fold settings pick the initial
        // state.
        if (canAddDetail()) {
            detailAddLayout.setTag(R.id.field_key, container.getFieldKey());
            detailAddLayout.setOnClickListener(new DetailOperaClickListener());
            detailAddLayout.setVisibility(VISIBLE);
            addTopEmpty.setVisibility(VISIBLE);
        } else {
            detailAddLayout.setVisibility(GONE);
            addTopEmpty.setVisibility(GONE);
        }

        if (canAddRow()) {
            // Called without a null check, so this method must only run after bindSweepController
            // has set the controller.
            sweepController.openSweepItem();
        } else {
            sweepController.closeSweepItem();
        }

        //默认是否展开
        if (container.getFieldBean().isOpenFoldSet()) {
            arrowIv.setVisibility(VISIBLE);
            // A fold setting of "1" starts collapsed; any other value, or fold disabled, starts
            // expanded via applyDefaultAuto.
            if ("1".equals(container.getFieldBean().getFoldSet())) {
                refreshSelectVisible();
            } else {
                applyDefaultAuto();
            }

        } else {
            arrowIv.setVisibility(GONE);
            applyDefaultAuto();
        }
    }

    /**
     * 绑定明细左滑控制器
     */
    public void bindSweepController(DetailAreaView controller) {
        //处于初始化数据阶段
        initialized = true;
        // Must be set before loading, because every built row is registered through
        // sweepController.addDetailItem and canAddRow needs it.
        this.sweepController = controller;
        // Runs while the inherited initialized flag is true, so synchronously built fields get
        // setInitValue and setSetOld true, and async rows skip the calculation notification
        // because the stream captures the flag at call time.
        setViewValue(container.getDataObj());
        refreshTargetMilePo();
        // Cleared only after the synchronous load; async rows started during binding still use the
        // value they captured.
        initialized = false;
    }

    @Override
    public void setViewValue(Object value) {
        List<Map<String, Object>> detailList = null;
        try {
            // A value that is not a List makes this cast throw, which is caught and leaves
            // detailList null, so nothing is loaded.
            detailList = (List<Map<String, Object>>) value;
        } catch (Exception e) {

        }
        //卡片式
        if (container.getFieldBean().isSubCardStyle()) {
            // Every card is appended at once; paging for cards is only in getDataCount, which
            // shows PAGE_SIZE while setMoreState leaves hasMoreData true.
            if (detailList != null && detailList.size() > 0) {
                cardDataList.addAll(detailList);
                sweepAdapter.notifyDataSetChanged();
                setMoreState(detailList);
            }
        }
        //非卡片式，或卡片式且有数据时加载明细组件
        if (container.getFieldBean().isSubCardStyle() && (detailList == null || detailList.size() <= 0)) {

        } else {
            // Reached for list style always, and for card style only when there is data, so an
            // empty card-style field never gets a blank inline row.
            loadDetailItems(detailList, null);
        }
        // Updates the card layout and spacer whatever branch ran.
        updateCardVisibility();
    }


    /**
     * 加载明细模板到组件容器(绑定明细数据)
     */
    public void loadDetailItems(List<Map<String, Object>> detailList, Map<String, Object> refMap) {
        //模板为空 不加载
        if (!container.getFieldBean().isHasAreaTeamplate()) {
            // Without a row template there are no field views to build, so no rows are created.
            return;
        }

        // Example: 45 rows sets hasMoreData, builds rows 0 to 19 now and keeps rows 20 to 44 (25
        // rows) with their relation map in moreDataList and moreRefMap.
        if (detailList != null && detailList.size() > 0) {
            setMoreState(detailList);
            if (detailList.size() > PAGE_SIZE) {
                // Both sublists are views of detailList, so the first page and the parked tail
                // share its elements.
                moreDataList = detailList.subList(PAGE_SIZE,detailList.size());
                moreRefMap = refMap;
                addDetailItemList(detailList.subList(0,PAGE_SIZE), refMap, false);
            } else {
                addDetailItemList(detailList, refMap, false);
            }
        } else {
            // An empty list on a new record or new sub record gets one blank row; other model
            // types show no rows.
            if (container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB) {
                List<Map<String, Object>> dataList = new ArrayList<>();
                // A null entry reaches createDetailItem as itemObj null, so every field starts
                // with a null value.
                dataList.add(null);
                // Goes through the async path with addArea true, so the row appears after the
                // stream delivers it on the main thread.
                addDetailItems(dataList, true);
            }

        }
    }



    /**
     * 创建明细组件
     *
     * @param addArea 是否增加
     */
    private ModelDetailItemInfo createDetailItem(Map<String, Object> itemObj, Map<String, Object> relDataMap, boolean addArea) {
        // Returns null without a model context or field bean; callers skip adding a view then.
        if (modelContext == null) {
            return null;
        }
        ModelBean modelBean = modelContext.getGlobalModelBean();
        ModelViewInfo modelViewInfo = modelContext.getGlobalModelView();
        ModelFieldBean fieldBean = container.getFieldBean();
        if (fieldBean == null) {
            return null;
        }

        ModelDetailItemInfo modelAreaItemInfo = new ModelDetailItemInfo();
        // The source map is kept as the row's old data, even when it is null.
        modelAreaItemInfo.setOldData(itemObj);

        LayoutInflater inflater = LayoutInflater.from(container.getActivity());
        // Inflated without a parent; the caller attaches the root layout to rootLayout.
        LinearLayout itemRoot = (LinearLayout) inflater.inflate(R.layout.view_model_detail_item, null);

        SweepView sweepView = itemRoot.findViewById(R.id.model_detail_sweep);
        ImageView deleteImg = itemRoot.findViewById(R.id.model_detail_delete_img);

        LinearLayout relevanceLayout = itemRoot.findViewById(R.id.model_detail_relevance_layout);
        ImageView relevanceMoreIv = itemRoot.findViewById(R.id.model_detail_relevance_iv);
        TextView relevanceIdTv = itemRoot.findViewById(R.id.model_detail_relevance_tv);
        TextView relevanceNameTv = itemRoot.findViewById(R.id.model_detail_relevance_name_tv);
        View relevanceLine = itemRoot.findViewById(R.id.model_detail_relevance_line);
        LinearLayout itemContentLayout = itemRoot.findViewById(R.id.model_detail_root_layout);

        // The relation label is "关联" followed by the relation template name.
        relevanceNameTv.setText("关联" + container.getFieldBean().getRelationTempName());

        // Reference data is attached only when "refData" holds a non-empty Map; the same map is
        // then given to every field bean of the row.
        if (itemObj != null && itemObj.containsKey("refData") && itemObj.get("refData") instanceof Map) {
            Map<String, Object> refData = (Map<String, Object>) itemObj.get("refData");
            if (refData != null && !refData.isEmpty()) {
                modelAreaItemInfo.setRefData(refData);
            }
        }
        // The per-row relation area is wired only when a relation template exists and the field is
        // not in choose mode.
        if (container.getFieldBean().hasRelationTemplate() && !container.getFieldBean().isRelationChoose()) {
            if (itemObj != null && itemObj.containsKey("refData")) {
                // The row's relevance id comes from the item's "id"; a non-empty id later makes
                // text, select and date views refresh their state.
                modelAreaItemInfo.setRelevanceId(StrUtils.asString(itemObj.get("id")));
                try {
                    // A non-empty reference map picks one icon and shows its "echoFieldVal"; an
                    // empty map, a missing "refData" or a failed cast picks the other icon.
                    Map<String, Object> refData = (Map<String, Object>) itemObj.get("refData");
                    if (refData != null && !refData.isEmpty()) {
                        relevanceMoreIv.setImageResource(R.mipmap.a06_l_glsjx);
                        if (refData.containsKey("echoFieldVal")) {
                            relevanceIdTv.setText(StringUtils.convertRelevanceValue(refData.get("echoFieldVal")));
                        }
                    } else {
                        relevanceMoreIv.setImageResource(R.mipmap.a06_l_glsjx1);
                    }
                } catch (Exception e) {
                    relevanceMoreIv.setImageResource(R.mipmap.a06_l_glsjx1);
                }

            } else {
                relevanceMoreIv.setImageResource(R.mipmap.a06_l_glsjx1);
            }
            // The info object's hashCode, as a string, is the row key used in tags, inner
            // containers, swipe delegates and every later getDetailItemInfo lookup.
            relevanceLayout.setTag(R.id.detail_index, "" + modelAreaItemInfo.hashCode());
            // With edit right a tap opens the picker for this row ("add"); without it a tap opens
            // the linked record ("detail").
            if (container.isEditRight()) {
                relevanceLayout.setTag(R.id.click_type, "add");
                relevanceMoreIv.setVisibility(VISIBLE);
            } else {
                relevanceLayout.setTag(R.id.click_type, "detail");
                relevanceMoreIv.setVisibility(GONE);
            }
            relevanceLayout.setOnClickListener(new DetailOperaClickListener());

        }

        // The delete icon is wired only with edit right and the complete flag; otherwise it is
        // hidden.
        if (container.isEditRight() && fieldBean.isCompleteFlag()) {
            deleteImg.setTag(R.id.field_key, container.getFieldKey());
            deleteImg.setTag(R.id.detail_index, "" + modelAreaItemInfo.hashCode());
            deleteImg.setOnClickListener(new DetailOperaClickListener());
        } else {
            deleteImg.setVisibility(GONE);
        }


        if (container.isEditRight()) {
            // The keyed delegate resolves the row's current position from its key, so it stays
            // correct after inserts and removals.
            sweepView.setMoveDelegate(new DetailSweepMoveDelegate("" + modelAreaItemInfo.hashCode()));
        }


        //加载明细模板，喂数据，设置listener
        List<ModelFieldBean> list = fieldBean.getSub();

        for (int i = 0; i < list.size(); i++) {
            ModelFieldBean modelFieldBean = list.get(i);

            // Power, calculation, gather, relation and destination settings are all looked up in
            // the global model bean by the sub field's key.
            modelFieldBean.setPowerBean(modelBean.getPowerByKey(modelFieldBean.getField()));
            if (fieldBean.isMagicModel()) {
                modelFieldBean.setMagicModel(true);
            }
            //继承明细模板列表的关系函数
            modelFieldBean.setdFunction(container.getFieldBean().getdFunction());
            modelFieldBean.setDestFields(modelBean.getDestFieldsByKey(modelFieldBean.getField()));
            // Other destination fields are looked up under the sub field key prefixed with "#".
            modelFieldBean.setOtherDestFields(modelBean.getDestFieldsByKey("#"+modelFieldBean.getField()));
            modelFieldBean.setConditionFields(modelBean.getConditionFieldsByKey(modelFieldBean.getField()));
            modelFieldBean.setGatherFields(modelBean.getGatherFieldsByKey(modelFieldBean.getField()));
            modelFieldBean.setRelationSets(modelBean.getRelationListByKey(modelFieldBean.getField()));
            modelFieldBean.setCalTriggerRule(modelBean.getCalculationTriggerByKey(modelFieldBean.getField()));
            modelFieldBean.setFenjieDestFields(modelBean.getFenjieDestFieldsByKey(modelFieldBean.getField()));

            // Only sub fields without their own row template take the detail field's penetrate
            // field.
            if (!modelFieldBean.isHasAreaTeamplate()) {
                modelFieldBean.setPenetrateField(fieldBean.getPenetrateField());
            }

            modelFieldBean.setAreaRefData(modelAreaItemInfo.getRefData());
            // Both flags follow the inherited initialized value, true only during
            // bindSweepController.
            modelFieldBean.setInitValue(initialized);
            modelFieldBean.setSetOld(initialized);
            // Each field learns the type of the next field, and the last one is marked; for three
            // sub fields, the first two get the next type and the third is marked last.
            if (i < list.size() - 1) {
                modelFieldBean.setNextFieldTypeStr(list.get(i + 1).getFieldType());
            } else if (i == list.size() - 1) {
                modelFieldBean.setLastDetailField(true);
            }

            Object value = null;
            if (itemObj != null) {

                // With a relation map, the map names the source key: for a map of "qty" to
                // "amount", the field "qty" takes itemObj "amount" after the detail's mapping rule
                // is applied.
                if (relDataMap != null) {
                    String v = StrUtils.asString(relDataMap.get(modelFieldBean.getField()));
                    value = RelevanceViewUtils.processRelationMappingValue(modelFieldBean.getField(), itemObj.get(v), container.getFieldBean().getMappingRule());
                } else {
                    // Without a relation map, values are read by the sub field's own key.
                    value = itemObj.get(modelFieldBean.getField());
                }
            }
            // Each field gets its own container, carrying the parent tab keys, the detail field
            // key and the row key.
            ViewContainer innerContainer = new ViewContainer(container.getActivity(), container.getModelType(), modelFieldBean, value);
            innerContainer.setTabParentKey(container.getTabParentKey());//传入明细中的子表单Tab相关的 key，uuid
            innerContainer.setTabItemPosition(container.getTabItemPosition());
            innerContainer.setDetailFieldKey(fieldBean.getField());
            innerContainer.setDetailIndex("" + modelAreaItemInfo.hashCode());
            innerContainer.setTemplateId(modelBean.getMdInfo().getTemplateId());
            innerContainer.setVersion(modelBean.getMdInfo().getVersion());
            // Only fields that need a line type get a line-fix helper, built from the raw item
            // map, which may be null.
            if (modelFieldBean.needLineType()) {
                innerContainer.setLineFixFieldHelper(new ModelLineFixFieldHelper(modelFieldBean.getField(), itemObj));
            }
            // Field edits report back through DetailFieldChangeDelegate so the matching card can
            // be updated.
            innerContainer.setChangeDelegate(new DetailFieldChangeDelegate());
            innerContainer.setAddArea(addArea);
            // When the model bean marks the field key plus "_ShowFlag" as a user field, that
            // show-flag data goes to the field's container.
            if(modelBean.isUserField(fieldBean.getField(),modelFieldBean.getField()+"_ShowFlag")){
                innerContainer.setHasShowFlag(true);
                innerContainer.setKey_ShowFlagData(modelBean.getFieldData(fieldBean.getField(),modelFieldBean.getField()+"_ShowFlag"));
            }
            // Subset fields are wrapped in ModelSubsetInfo and added even without a view check;
            // other fields are dropped when they produce no view.
            if (modelFieldBean.getFiledType() == FieldType.SUBSET) {
                ModelSubsetInfo subsetInfo = new ModelSubsetInfo(innerContainer, modelContext);
                modelAreaItemInfo.putFieldInfo(modelFieldBean.getField(), subsetInfo);
                if(subsetInfo.getFieldView() != null){
                    // Field views report relation taps to onRelevanceChanged.
                    subsetInfo.getFieldView().setRelevanceListener(this);
                    // For rows linked to a record, text and select views refresh through
                    // applyStarVisibility and date views through findViews.
                    if(modelAreaItemInfo != null && !TextUtils.isEmpty(modelAreaItemInfo.getRelevanceId())){
                        if(subsetInfo.getFieldView() instanceof ModelTextView){
                            ((ModelTextView) subsetInfo.getFieldView()).applyStarVisibility();
                        }else if(subsetInfo.getFieldView() instanceof ModelSelectView){
                            ((ModelSelectView) subsetInfo.getFieldView()).applyStarVisibility();
                        }else if(subsetInfo.getFieldView() instanceof ModelDateView){
                            ((ModelDateView) subsetInfo.getFieldView()).findViews();
                        }
                    }
                }
                // Each field view is registered in the global view info under the detail area
                // type.
                modelViewInfo.putView(modelFieldBean, AreaType.DETAIL, subsetInfo.getFieldView());
                itemContentLayout.addView(subsetInfo.getFieldView());
            } else {
                ModelFieldInfo fieldInfo = new ModelFieldInfo(innerContainer, modelContext);
                if (fieldInfo.getFieldView() == null) {
                    // A field without a view gets no field info and no layout entry for this row.
                    continue;
                }
                fieldInfo.getFieldView().setRelevanceListener(this);
                if(modelAreaItemInfo != null && !TextUtils.isEmpty(modelAreaItemInfo.getRelevanceId())){
                    if(fieldInfo.getFieldView() instanceof ModelTextView){
                        ((ModelTextView) fieldInfo.getFieldView()).applyStarVisibility();
                    }else if(fieldInfo.getFieldView() instanceof ModelSelectView){
                        ((ModelSelectView) fieldInfo.getFieldView()).applyStarVisibility();
                    }else if(fieldInfo.getFieldView() instanceof ModelDateView){
                        ((ModelDateView) fieldInfo.getFieldView()).findViews();
                    }
                }
                modelAreaItemInfo.putFieldInfo(modelFieldBean.getField(), fieldInfo);

                modelViewInfo.putView(modelFieldBean, AreaType.DETAIL, fieldInfo.getFieldView());
                itemContentLayout.addView(fieldInfo.getFieldView());
            }

        }
        // The row key is set after all fields are built; it equals the key already given to the
        // tags and containers.
        modelAreaItemInfo.setDetailIndex("" + modelAreaItemInfo.hashCode());
        modelAreaItemInfo.setRootLayout(itemRoot);
        modelAreaItemInfo.setRelevanceLayout(relevanceLayout);

        return modelAreaItemInfo;
    }

    /**
     * Null is ignored; the replace type empties the cards first and any other type appends. Needs
     * the card adapter, so it is meant for card style only.
     */
    public void addCardData(List<Map<String, Object>> detailList, String refType) {
        if (detailList == null) {
            return;
        }
        if (cardDataList == null) {
            // Creates the list only when still null; the adapter keeps using the list it was built
            // with.
            cardDataList = new ArrayList<>();
        }
        if (ModelKey.DETAIL_REF_TYPE_REPLACE.equals(refType)) {
            cardDataList.clear();
        }
        cardDataList.addAll(detailList);
        sweepAdapter.notifyDataSetChanged();
        updateCardVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.model_list_more_layout:
                // The more bar loads the parked rows without a callback.
                loadMoreData(null);
                break;
            case R.id.model_detail_title_layout:
                // Folding works only when fold settings are enabled; a visible body collapses, and
                // a hidden one expands.
                if (container.getFieldBean().isOpenFoldSet()) {
                    if (contentLayout.getVisibility() == VISIBLE) {
                        refreshSelectVisible();
                    } else {
                        applyDefaultAuto();
                    }
                }
                break;
            case R.id.model_detail_relevance_all_iv:
                //选择模式
                if (container.getFieldBean().isRelationChoose()) {
                    RelevanceFilterActivity.open(container.getActivity(), container.getFieldBean().getShowContent(), container.getTemplateId(), container.getFieldBean(), container.getFieldKey(), null, null, 6027);
                    return;
                }
                openRelevanceActivity("1", false);

                break;
        }
    }

    public void loadMoreData(SimpleCallback callback){
        // Does nothing when no rows are parked, and then the callback is never run.
        if(hasMoreData){
            container.getActivity().showLoadDialog(LoadDialogType.LOAD);
            // Cleared at once, so repeated taps do nothing and getDataCount stops capping cards
            // before the rows are built.
            hasMoreData = false;
            if(loadHandler == null){
                loadHandler = new Handler();
            }
            // Builds the parked rows on the handler's thread after 100 ms, then closes the dialog,
            // hides the more bar and runs the callback.
            loadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cards are already all in cardDataList. Clearing hasMoreData lifts the
                    // PAGE_SIZE cap in getDataCount; the hidden rows behind the cards are created
                    // here.
                    if(container.getFieldBean().isSubCardStyle()){
                        if(moreDataList!=null && moreDataList.size()>0){
                            addDetailItemList(moreDataList,moreRefMap,false);
                        }
                        // The adapter refresh makes all cards visible now that the cap is lifted.
                        sweepAdapter.notifyDataSetChanged();
                        container.getActivity().finishLoadDialog();
                        moreLayout.setVisibility(GONE);
                    }else if(moreDataList!=null && moreDataList.size()>0){
                        addDetailItemList(moreDataList,moreRefMap,false);
                        container.getActivity().finishLoadDialog();
                        moreLayout.setVisibility(GONE);
                    }else{
                        container.getActivity().finishLoadDialog();
                        moreLayout.setVisibility(GONE);
                    }
                    if(callback != null){
                        callback.onCallback();
                    }
                }
            },100);
        }
    }

    private void applyDefaultAuto() {
        // Content is shown before canAddDetail is checked, because canAddRow requires the content
        // to be visible.
        arrowIv.setImageResource(R.mipmap.a00_04_xx1);
        contentLayout.setVisibility(VISIBLE);
        detailHeadLine.setVisibility(VISIBLE);
        if (canAddDetail()) {
            detailAddLayout.setVisibility(VISIBLE);
            addTopEmpty.setVisibility(VISIBLE);
        }
        updateCardVisibility();
    }

    private void refreshSelectVisible() {
        // Collapsing hides content, header line, add button and spacer; updateCardVisibility may
        // then show the spacer again for an empty card list.
        arrowIv.setImageResource(R.mipmap.a00_04_xyd1);
        contentLayout.setVisibility(GONE);
        detailHeadLine.setVisibility(GONE);
        detailAddLayout.setVisibility(GONE);
        addTopEmpty.setVisibility(GONE);
        updateCardVisibility();
    }

    @Override
    public void onRelevanceChanged(String clickType, String detailIndex) {
        // "add" opens the picker for this row in single-select mode; otherwise the linked record
        // opens read-only with setSkipLook true.
        if ("add".equals(clickType)) {
            openRelevanceActivity(detailIndex, true);
        } else {
            ModelDetailItemInfo info = getDetailItemInfo(detailIndex);
            if (info != null) {
                Map<String, Object> refData = info.getRefData();
                if (refData != null) {
                    // The record id is read from the row's reference data under "id"; nothing
                    // opens when the row has no reference data.
                    ModelActIntent actIntent = new ModelActIntent.Builder().setDataId(StrUtils.asString(refData.get("id"))).setModelType(ModelType.DETAIL).setSkipLook(true).build();
                    BusinessModelActivity.start(container.getActivity(), actIntent);
                }
            }
        }
    }


    public void sortRules(List<Map<String, Object>> detailList) {
        // Card style appends the rows as cards; list style hands them to the controller, which
        // must be bound.
        if (container.getFieldBean().isSubCardStyle()) {
            addCardData(detailList, ModelKey.DETAIL_REF_TYPE_ADD);
        } else
        {
            sweepController.OcrItemSetValue(detailList);
        }


    }

    public void addDetailItems(List<Map<String, Object>> detailList, boolean addArea) {
        // Public entry for the async path, passing trigger as false.
        addDetailItemsAsync(detailList, addArea, false);
    }

    /**
     * 添加明细listTem(耗时操作，异步执行)
     */
    private void addDetailItemsAsync(final List<Map<String, Object>> detailList, final boolean addArea, final boolean trigger){
        // The open-rule field decides whether each row first fetches reference data; without a
        // field bean it stays empty and no request is made.
        ModelFieldBean fieldBean = container.getFieldBean();
        String openRule = "";
        if(fieldBean != null){
            openRule = fieldBean.getDetailOpenRuleField();
        }
        final String finalOpenRule = openRule;
        // Captured now because rows are built later on the main thread, after bindSweepController
        // has already reset the flag.
        final boolean finalInitialized = initialized;
        // concatMap subscribes to each row's observable only after the previous one completes, so
        // rows arrive in input order even with a request per row.
        Observable.from(detailList)
                .concatMap(new Func1<Map<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Map<String, Object> itemMap) {
                        return buildDetailObservable(itemMap, finalOpenRule);
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Posted once after the last row to run the select, relation, default and
                        // show steps on all rows.
                        postEvent(new ModelViewEvent("select_is_control", "relation_Set_Process", "select_default_auto", "init_extrude_show"));
                    }

                    // An error ends the stream with no further rows and no completion event.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Each item is a map holding "dataMap" (the row) and "refMap" (reference
                        // data or null).
                        if(o != null && o instanceof Map){
                            try {
                                Map<String,Object> map = (Map<String, Object>) o;
                                Map<String,Object> dataMap = (Map<String, Object>) map.get("dataMap");
                                Map<String,Object> refMap = (Map<String, Object>) map.get("refMap");
                                // While rows are parked, new rows join moreDataList and their
                                // references merge into moreRefMap instead of being built; they
                                // appear when loadMoreData runs.
                                if (hasMoreData) {
                                    if(moreDataList!=null){
                                        moreDataList.add(dataMap);
                                    }
                                    if(refMap != null){
                                        if(moreRefMap == null){
                                            moreRefMap = new HashMap<>();
                                        }
                                        moreRefMap.putAll(refMap);
                                    }
                                    refreshAddButton();
                                } else {
                                    // Rows added after the initial binding call
                                    // notifactionDetailCalculationDestField; rows added during
                                    // binding skip it.
                                    ModelDetailItemInfo info = addDetailItem(dataMap, refMap, addArea);
                                    if(info != null &&! finalInitialized){
                                        info.notifactionDetailCalculationDestField();
                                    }
                                }


                            } catch (Exception e) {
                                // Any failure while reading or building a row drops that row, and
                                // the stream continues.
                                e.toString();
                            }
                        }

                    }
                });
    }

    /**
     * Wraps one row for the async stream; the returned observable emits at most one map and then
     * completes.
     */
    public Observable<?> buildDetailObservable(Map<String,Object> itemMap, String openRule){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("dataMap",itemMap);
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                Subscriber<? super Map<String,Object>> subscriber = (Subscriber<? super Map<String,Object>>) o;
                fetchRef(subscriber);
            }

            public void fetchRef(Subscriber<? super Map<String,Object>> subscriber){
                // A non-empty open rule triggers a report request with "2", the template id and
                // the rule, once per row.
                if(!"".equals(openRule)){
                    ApiManager.getReportService().getOpenRuleData("2",container.getTemplateId(), openRule).compose(new BaseDataTransformer<Map<String, Object>>()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request completes without emitting, so the row is skipped
                            // and the next one proceeds.
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleRefData((BaseData<Map<String, Object>>) o);
                        }

                        public void handleRefData(BaseData<Map<String, Object>> data){
                            // The response data becomes the row's "refMap", which addDetailItem
                            // uses as its relation map.
                            objectMap.put("refMap",data.getRspData());
                            subscriber.onNext(objectMap);
                            subscriber.onCompleted();
                        }
                    });
                }else {
                    // Without an open rule the row is emitted at once with a null reference map.
                    objectMap.put("refMap",null);
                    subscriber.onNext(objectMap);
                    subscriber.onCompleted();
                }
            }
        });

    }

    public void applyStarVisibility(){
        // Card style stores the global model info, bean, view info and bus in UserSession, then
        // opens the detail screen in new mode with request code 6010, which onModelResult turns
        // into a new card.
        if (container.getFieldBean().isSubCardStyle()) {
            UserSession.setCurrentModelInfo(modelContext.getGlobalModelInfo());
            UserSession.setCurrentModelBean(modelContext.getGlobalModelBean());
            UserSession.setCurrentModelViewInfo(modelContext.getGlobalModelView());
            UserSession.setModelBus(modelContext.getModelBus());

            DetailIntent detailIntent = getBaseDetailIntent();
            detailIntent.setDetailType(DetailModelType.NEW);

            ModelDetailAreaActivity.start(container.getActivity(), detailIntent, 6010);

        } else {
            // List style adds one blank row through the async path with addArea true.
            List<Map<String, Object>> dataMap = new ArrayList<>();
            dataMap.add(null);
            addDetailItems(dataMap,true);
        }
    }

    private void removeDetailItem(String itemIndex) {
        // Unknown keys do nothing. The order is: drop the row's views from the global view info,
        // remove it from the controller, remove its layout, then refresh.
        ModelDetailItemInfo info = getDetailItemInfo(itemIndex);
        if (info != null) {
            sweepController.deleteViewInfoData(modelContext.getGlobalModelView(), info);
            getContainerList(itemIndex);
            removeRootLayout(info.getRootLayout());
            // The refreshes run after removal so delete buttons, numbering and canAddRow see the
            // new size.
            refreshMilePo();
            refreshAreaNumber();
            refreshAddButton();
            // Called last, after the row has left the controller and the layout.
            info.notifactionDetailCalculationDestField();
        }
    }


    /**
     * Opens the record picker for the whole list with the conditions chosen on the relation
     * filter screen as its data filter.
     */
    public void refreshByFilter(String filterJson) {
        // Consumed once: openRelevanceActivity sends it as the data filter and resets it to null.
        relationFilter = filterJson;
        openRelevanceActivity("1", false);
    }

    /**
     * 参照型表单查询
     */
    private void openRelevanceActivity(String indexValue, boolean addArea) {
        ModelFieldBean fieldBean = container.getFieldBean();

        // Builds the picker intent from the base intent plus the detail field key and the row
        // index ("1" for the whole list, a row key for one row).
        ModelIntent intent = getBaseIntent();
        intent.setDetailFieldKey(fieldBean.getField());
        intent.setDetailIndex(indexValue);

        String relationAreaType = fieldBean.getSelAreaType();
        // Area type "4" is sent as "1"; type "2" adds the area field, and type "3" adds the parent
        // field as the area field and the area field as the sub field.
        if ("4".equals(relationAreaType)) {
            relationAreaType = "1";
        }
        intent.putItemMap(ModelKey.FIELD_KEY, fieldBean.getField());
        intent.putItemMap(ModelKey.TEMPLATE_ID, modelContext.getGlobalModelBean().getMdInfo().getTemplateId());
        intent.putItemMap(ModelKey.TEMPLATE_VERSION, modelContext.getGlobalModelBean().getMdInfo().getVersion());

        intent.putItemMap(ModelKey.DETAIL_REF_AREA_TYPE, relationAreaType);
        if ("2".equals(relationAreaType)) {
            intent.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD, fieldBean.getSelAreaField());
        } else if ("3".equals(relationAreaType)) {
            intent.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD, fieldBean.getSelAreaParentField());
            intent.putItemMap(ModelKey.DETAIL_REF_AREA_SUB_FILED, fieldBean.getSelAreaField());
        }
        intent.putItemMap(ModelKey.DETAIL_REF_AREA_MAIN_NAME, fieldBean.getRelationTempName());
        intent.putItemMap(ModelKey.DETAIL_REF_RELATIONDATA, fieldBean.getRelationData());
        intent.putItemMap(ModelKey.DETAIL_REF_RELATIONTYPE, fieldBean.getRelationType());
        intent.putItemMap(ModelKey.DETAIL_REF_TEMPLATEID, fieldBean.getTemplateDataId());
        intent.putItemMap(ModelKey.DETAIL_REF_SHOW_CONTENT, fieldBean.getShowContent());
        intent.putItemMap(ModelKey.DETAIL_REF_SHOW_LIST_STYLE, fieldBean.getShowListStyle());
        intent.putItemMap(ModelKey.DETAIL_REF_RELATION_RANGE, fieldBean.getRelationRange());
        // A pending filter from refreshByFilter wins over the field's own filtration JSON, and is
        // cleared right after.
        intent.putItemMap(ModelKey.DETAIL_REF_DATA_FILTRATION, relationFilter != null ? relationFilter : fieldBean.getDataFiltrationJsonStr());
        relationFilter = null;

        // Row-level opens are single-select; whole-list opens are not.
        intent.putItemMap(ModelKey.DETAIL_REF_SINGLE_SELECT, addArea);
        // Controller state is added only when bound; reference data is sent only when present.
        if (sweepController!=null) {
            intent.putItemMap("is_relevance_dialog",sweepController.hasDataMap());
            if(sweepController.getRefData() != null){
                intent.putItemMap(ModelKey.REF_OBJECT_DATA,sweepController.getRefData());
            }
        }

        String commParams = "";
        Map<String, Object> relationSetMap = null;
        // The relation set map is used only for source conditions it can resolve; otherwise null
        // is passed on, and unlike calculateRules no hint is shown.
        if (RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition())) {
            if (RelevanceViewUtils.getRelationSet(container, modelContext, fieldBean.getRelationCondition())) {
                relationSetMap = RelevanceViewUtils.getRelationSetMap();
            }
        }

        commParams = RelevanceViewUtils.getCommParams(relationSetMap, fieldBean.getField(),
                container.getTemplateId(), container.getVersion(),
                null, null);
        // Common parameters are added only when non-empty.
        if (!"".equals(commParams)) {
            intent.putItemMap(ModelKey.DETAIL_REF_COMMONSET, commParams);
        }

        // Request code 6003 is used for a single row and 6002 for the whole list.
        if (addArea) {
            DetailRefDsMainActivity.start(container.getActivity(), intent, 6003);
        } else {
            DetailRefDsMainActivity.start(container.getActivity(), intent, 6002);
        }
    }


    /**
     * 参照型表单查询
     */
    public void calculateRules(String type) {
        // Resolves relation conditions like openRelevanceActivity, but stops with a hint toast
        // when a source condition cannot be resolved.
        String commParams = "";
        Map<String, Object> relationSetMap = null;
        if (RelevanceViewUtils.isSourceCondition(container.getFieldBean().getRelationCondition())) {
            if (RelevanceViewUtils.getRelationSet(container, modelContext, container.getFieldBean().getRelationCondition())) {
                relationSetMap = RelevanceViewUtils.getRelationSetMap();
            } else {
                ToastUtils.showToast(RelevanceViewUtils.getNullDataHint());
                return;
            }
        }

        commParams = RelevanceViewUtils.getCommParams(relationSetMap, container.getFieldBean().getField(),
                container.getTemplateId(), container.getVersion(),
                null, null);
        // The helper runs the relation choice and returns the selected rows through the delegate.
        RelevanceDataHelper helper = new RelevanceDataHelper(container.getActivity());
        helper.setDelegate(new DataCallback() {
            @Override
            public void onResult(Object o) {
                // The result is cast to a list of row maps and handed to the controller as new
                // rows.
                List<Map<String, Object>> selectedList = (List<Map<String, Object>>) o;
                sweepController.relevanceInTheNew(selectedList);
            }
        });
        helper.processRelevanceChoose(container.getFieldBean().getField(),
                modelContext.getGlobalModelBean().getMdInfo().getTemplateId(),
                modelContext.getGlobalModelBean().getMdInfo().getVersion(),
                container.getFieldBean().getTemplateDataId(),
                container.getFieldBean().getShowListStyle(),
                type,
                commParams,
                container.getFieldBean().getRelationType(),
                container.getFieldBean().getRelationData(),
                container.getFieldBean().getRelationDataType(),
                container.getFieldBean().getRelationRange()
        );
    }


    /**
     * 在父空间添加一组明细控件
     *
     * @param itemObj 可以为null
     * @param addArea 是否添加区域
     */
    private ModelDetailItemInfo addDetailItem(Map<String, Object> itemObj, Map<String, Object> relDataMap, boolean addArea) {
        // Refreshes numbering, delete buttons and the add button after every single row, even when
        // no row was built.
        ModelDetailItemInfo itemInfo = createDetailItem(itemObj,relDataMap,addArea);
        if (itemInfo != null) {
            addDetailItemView(itemInfo);
        }
        refreshAreaNumber();
        refreshMilePo();
        refreshAddButton();
        return itemInfo;
    }

    private void addDetailItemList(List<Map<String, Object>> itemList, Map<String, Object> relDataMap, boolean addArea) {

        // A null or empty list does nothing, refreshes included; otherwise rows are built
        // synchronously and the refreshes run once after the whole batch.
        if (itemList != null && itemList.size() > 0) {
            ModelDetailItemInfo itemInfo = null;
            for (int i = 0; i < itemList.size(); i++) {
                itemInfo = createDetailItem(itemList.get(i),relDataMap,addArea);
                if (itemInfo != null) {
                    addDetailItemView(itemInfo);
                }
            }
            refreshAreaNumber();
            refreshMilePo();
            refreshAddButton();
        }
    }


    private void refreshAreaNumber() {
        // Renumbering is delegated to the controller and skipped when it is unbound.
        if (sweepController != null) {
            sweepController.resetAreaNumber();
        }
    }

    public void removeRootLayout(LinearLayout view) {
        // Removes only the layout; the controller entry is removed separately.
        if (rootLayout != null) {
            rootLayout.removeView(view);
        }
    }

    private void refreshAddButton() {
        // The add button needs canAddDetail and a visible body; the spacer is left as it is.
        if (canAddDetail() && contentLayout.getVisibility() == VISIBLE) {
            detailAddLayout.setVisibility(VISIBLE);
        } else {
            detailAddLayout.setVisibility(GONE);
        }

        if (sweepController != null) {
            // Swipe items open only when another row may be added.
            if (canAddRow()) {
                sweepController.openSweepItem();
            } else {
                sweepController.closeSweepItem();
            }
        }

    }

    private boolean canAddDetail() {
        // Adding from the button needs canAddRow plus the field's allow-add flag.
        return canAddRow() && container.getFieldBean().isAllowAddFlag();
    }

    private boolean canAddRow() {
        // All conditions must hold: edit power, activity edit, visible body, bound views and
        // controller, and room under the row limit. A limit of 0 or less means no limit; with a
        // limit of 5 and 5 rows the result is false.
        return container.getEditPower()
                && isActivityEdit
                && contentLayout.getVisibility() == VISIBLE
                && detailAddLayout != null
                && sweepController != null
                && (container.getFieldBean().getMaxNumInt() <= 0
                || (sweepController.getSize() < container.getFieldBean().getMaxNumInt()));
    }

    public void getContainerList(String itemIndex) {
        // Removes the row with this key from the controller's list; it returns nothing.
        if (sweepController != null) {
            sweepController.removeDetailItem(itemIndex);
        }
    }

    private void addDetailItemView(ModelDetailItemInfo itemInfo){
        // Position -1 means append.
        addDetailItemViewAt(itemInfo, -1);
    }

    private void addDetailItemViewAt(ModelDetailItemInfo itemInfo, int position) {
        if (rootLayout != null) {
            // Positions of -1 or past the last child append the layout; the same position is still
            // passed unchanged to the controller.
            if (position == -1 || position >= rootLayout.getChildCount()) {
                rootLayout.addView(itemInfo.getRootLayout());
            } else {
                rootLayout.addView(itemInfo.getRootLayout(), position);
            }
        }
        if (sweepController != null) {
            sweepController.addDetailItem(itemInfo, position);
        }
    }

    public ModelDetailItemInfo getDetailItemInfo(String itemIndex) {
        // Returns null when the controller is unbound or does not know the key.
        if (sweepController != null) {
            return sweepController.getDetailItemInfo(itemIndex);
        }
        return null;
    }

    private void refreshMilePo() {
        // The controller updates the rows' delete buttons.
        if (sweepController != null) {
            sweepController.switchAreaDeleteBtn();
        }
    }

    public boolean applyVisibility() {
        // Depends only on edit right.
        return container.isEditRight();
    }



    public void setValueIfNeeded(Object value) {

        // Only ArrayList values are built, synchronously, with no paging and no relation map;
        // other types are ignored.
        if (value instanceof ArrayList) {

            addDetailItemList((ArrayList<Map<String, Object>>) value, null, false);

        }
    }

    @Override
    public void onDataLoaded() {
        // Clears the controller rows, the cards and the parked rows; it neither refreshes the
        // adapter nor changes hasMoreData.
        if (sweepController != null) {
            sweepController.clear();
        }
        if(cardDataList != null){
            cardDataList.clear();
        }
        if(moreDataList != null){
            moreDataList.clear();
        }
    }

    public void setAutoEvaluationValue(Object value) {
        // Clears existing rows and any paging before loading the new value.
        onDataLoaded();
        hasMoreData = false;
        if (value != null && value instanceof List) {
            try {
                List<Map<String, Object>> dataList = (List<Map<String, Object>>) value;
                for(Map<String, Object> data:dataList){
                    Map<String, Object> insertMap = new HashMap<>();
                    // Each incoming map is trimmed in place to the sub field keys plus
                    // "cardIconUrl"; for sub fields a and b, a map with a, b, cardIconUrl and x
                    // keeps only the first three.
                    if(container.getFieldBean().getSub() != null){
                        List<ModelFieldBean> subList = container.getFieldBean().getSub();
                        if(subList != null){
                            for(ModelFieldBean modelFieldBean:subList){
                                if(data.containsKey(modelFieldBean.getField())){
                                    insertMap.put(modelFieldBean.getField(),data.get(modelFieldBean.getField()));
                                }
                            }
                            if(data.containsKey("cardIconUrl")){
                                insertMap.put("cardIconUrl",data.get("cardIconUrl"));
                            }
                            // The kept entries are copied out first because the map is cleared
                            // before being refilled.
                            data.clear();
                            data.putAll(insertMap);
                        }
                    }

                }

                // Reloads cards and rows, which may set paging again for more than PAGE_SIZE rows,
                // then reapplies the add button, swipe and fold state.
                setViewValue(dataList);
                refreshTargetMilePo();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initData() {

    }

    public void findViews() {
        if (rootLayout != null) {
            // Clears only the row layouts; the controller keeps its entries.
            rootLayout.removeAllViews();
        }
    }

    private void updateCardVisibility() {
        // Applies only to card style: with cards, the card layout shows and the spacer hides;
        // without cards, the reverse.
        if (container.getFieldBean().isSubCardStyle()) {
            if (cardDataList != null && cardDataList.size() > 0) {
                addTopEmpty.setVisibility(GONE);
                cardLayout.setVisibility(VISIBLE);
            } else {
                addTopEmpty.setVisibility(VISIBLE);
                cardLayout.setVisibility(GONE);
            }
        }

    }

    @Override
    public boolean isValueEmpty() {
        // Always reports not empty; required rows are checked in validate.
        return false;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onModelResult(int requestCode, ModelIntent areaIntent) {
        // The base class sees every result first; only 6010 and 6011 are handled here.
        super.onModelResult(requestCode, areaIntent);
        Map<String, Object> dataMap = (Map<String, Object>) areaIntent.getItemObj();
        String value = null;
        int position = -1;
        switch (requestCode) {
            case 6010:
                // 6010 appends the returned row map as a new card.
                value = areaIntent.getDetailIndex();
                cardDataList.add(dataMap);
                sweepAdapter.notifyDataSetChanged();
                updateCardVisibility();
                break;
            case 6011:
                value = areaIntent.getDetailIndex();
                // 6011 replaces the card at the returned position, or appends when the position is
                // past the end; with 5 cards, position 3 is replaced and position 7 is appended.
                String positionStr = StrUtils.asString(areaIntent.getItemMapValue(ModelKey.DETAIL_POSITION));
                position = NumberUtils.toInt(positionStr);
                if (position < cardDataList.size()) {
                    cardDataList.set(position, dataMap);
                } else {
                    cardDataList.add(dataMap);
                }

                sweepAdapter.notifyDataSetChanged();
                updateCardVisibility();
                // The inline row behind the card is updated through replaceItemData when its key
                // is known.
                ModelDetailItemInfo info = getDetailItemInfo(areaIntent.getDetailIndex());
                if(info != null){
                    info.replaceItemData(dataMap);
                }
                break;
            default:
                return;
        }
        // Reached only for 6010 and 6011; other codes return early.
        setCardValueChangeListener(value);

    }

    private void setCardValueChangeListener(String detailIndex){

        // Reattaches a DetailFieldChangeDelegate to every field of the row: field views through
        // their container, subsets through their own card listener.
        ModelDetailItemInfo itemInfo = getDetailItemInfo(detailIndex);
        if(itemInfo != null){
            Map<String, ModelBaseInfo> fieldInfoMap = itemInfo.getFieldInfoMap();
            if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
                return;
            }
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {

                ModelBaseInfo modelBaseInfo = entry.getValue();
                if(modelBaseInfo instanceof ModelFieldInfo){
                    ModelFieldInfo fieldInfo = (ModelFieldInfo) modelBaseInfo;
                    BaseModelView fieldView = fieldInfo.getFieldView();
                    if(fieldView != null){
                        fieldView.getContainer().setChangeDelegate(new DetailFieldChangeDelegate());
                    }

                }else if(modelBaseInfo instanceof ModelSubsetInfo){
                    ModelSubsetInfo modelSubsetInfo = (ModelSubsetInfo) modelBaseInfo;
                    if(modelSubsetInfo != null){
                        modelSubsetInfo.setCardValueChangeListener(new DetailFieldChangeDelegate());
                    }
                }

            }
        }
    }

    /**
     * 获取明细基础openIntent
     */
    private DetailIntent getBaseDetailIntent(){
        // Every detail screen gets the field bean, model type, template id and version, and the
        // record's "dataId" from the model context.
        DetailIntent detailIntent = new DetailIntent();
        detailIntent.setDetailFieldBean(container.getFieldBean());
        detailIntent.setModelType(container.getModelType());
        detailIntent.putParamsValue(ModelKey.TEMPLATE_ID,container.getTemplateId());
        detailIntent.putParamsValue(ModelKey.TEMPLATE_VERSION,container.getVersion());
        detailIntent.putParamsValue(ModelKey.DATA_ID,modelContext.getParamsByType("dataId"));
        return detailIntent;
    }

    public class DetailSweepMoveDelegate implements SweepMoveDelegate {

        /**
         * True for the card adapter's delegate, which gets row keys from positions; false for an
         * inline row's delegate, which holds its key.
         */
        private boolean isNewRow;
        private String detailIndex;

        public DetailSweepMoveDelegate(String detailIndex) {
            this.detailIndex = detailIndex;
            isNewRow = false;
        }
        public DetailSweepMoveDelegate() {
            isNewRow = true;
        }

        @Override
        public boolean canTryCapture() {
            // Swiping needs edit right.
            return container.isEditRight();
        }

        @Override
        public void onItemClick(int position) {

            // The global model state is placed in UserSession before the detail screen starts.
            UserSession.setCurrentModelInfo(modelContext.getGlobalModelInfo());
            UserSession.setCurrentModelBean(modelContext.getGlobalModelBean());
            UserSession.setCurrentModelViewInfo(modelContext.getGlobalModelView());
            UserSession.setModelBus(modelContext.getModelBus());
            DetailIntent detailIntent = getBaseDetailIntent();
            detailIntent.setData(cardDataList.get(position));
            int activityRequestCode = -1;
            // With edit right the card opens for editing with its position and key under request
            // code 6011; otherwise it opens for viewing with request code -1, which onModelResult
            // does not match.
            if (container.isEditRight()) {
                detailIntent.setDetailType(DetailModelType.EDIT);
                detailIntent.putParamsValue(ModelKey.DETAIL_POSITION,position);
                // Card positions are mapped to row keys by position, so cards and controller rows
                // must stay in the same order.
                detailIntent.putParamsValue(ModelKey.DETAIL_INDEX,sweepController.getIndexByPosition(position));
                activityRequestCode = 6011;
            } else {

                detailIntent.setDetailType(DetailModelType.DETAIL);
                detailIntent.putParamsValue(ModelKey.DETAIL_INDEX,sweepController.getIndexByPosition(position));
            }
            ModelDetailAreaActivity.start(container.getActivity(), detailIntent, activityRequestCode);
        }

        @Override
        public void onItemLong(int position) {
        }

        @Override
        public void operationAction(SlideAction action, final int position) {

            if (action.getAction() == 10001) {
                // Removing a card also removes the inline row at the same position; the controller
                // is still unchanged when the key is looked up.
                cardDataList.remove(position);
                sweepAdapter.notifyDataSetChanged();
                updateCardVisibility();
                removeDetailItem(sweepController.getIndexByPosition(position));
            }else if(action.getAction() == 10007){
                if(sweepController == null){
                    return;
                }
                // Keyed delegates look up the row's position; the card delegate looks up the key
                // at the given position.
                String index = detailIndex;
                int itemPosition = position;
                if(!isNewRow){
                    itemPosition = sweepController.getPositionByIndex(detailIndex);
                }else{
                    index = sweepController.getIndexByPosition(position);
                }
                ModelDetailItemInfo itemInfo = getDetailItemInfo(index);
                if(itemInfo == null){
                    return;
                }
                // The copy keeps only sub field values plus "cardIconUrl" from the source row's
                // submit data.
                Map<String,Object> data = itemInfo.getSubmitData();
                Map<String,Object> insertMap = new HashMap<>();
                if(container.getFieldBean().getSub() != null){
                    List<ModelFieldBean> subList = container.getFieldBean().getSub();
                    if(subList != null){
                        for(ModelFieldBean modelFieldBean:subList){
                            if(data.containsKey(modelFieldBean.getField())){
                                insertMap.put(modelFieldBean.getField(),data.get(modelFieldBean.getField()));
                            }
                        }
                        if(data.containsKey("cardIconUrl")){
                            insertMap.put("cardIconUrl",data.get("cardIconUrl"));
                        }
                    }

                }
                //列表式复用
                if(itemInfo != null){
                    // The copy is built as an added row and placed right after the source; for the
                    // source at position 2 of 5 it goes to position 3, and from position 4 of 5 it
                    // is appended.
                    ModelDetailItemInfo insertItem = createDetailItem(insertMap,null,true);
                    if(itemPosition+1>=sweepController.getSize()){
                        addDetailItemView(insertItem);
                    }else{
                        addDetailItemViewAt(insertItem,itemPosition+1);
                    }
                    refreshAreaNumber();
                    refreshMilePo();
                    refreshAddButton();
                    // The new row is not built during initialization, so it calls
                    // notifactionDetailCalculationDestField.
                    insertItem.notifactionDetailCalculationDestField();
                }

                //卡片式复用
                if (container.getFieldBean().isSubCardStyle()) {
                    // The card copy goes to the same place in cardDataList, keeping cards and rows
                    // aligned.
                    if(itemPosition+1>=cardDataList.size()){
                        cardDataList.add(insertMap);
                    }else{
                        cardDataList.add(itemPosition+1,insertMap);
                    }

                    sweepAdapter.notifyDataSetChanged();
                    updateCardVisibility();
                    setCardValueChangeListener(index);
                    // Opens the copied card for editing right away.
                    onItemClick(itemPosition+1);
                }

            }else if(action.getAction() == 10009){

                // The dialog is told whether the detail has no data.
                boolean isEmpty = sweepController != null && sweepController.isEmptyData();//明细是否为空
                ModelBatchAddDialog dialog = new ModelBatchAddDialog(container.getActivity(), isEmpty, new ModelBatchAddDialog.BatchInputCallback() {
                    @Override
                    public boolean onFixedConfirm(String inputText) {
                        // The three dialog buttons map to the "confirm", "cover" and "inTurn"
                        // batch modes.
                        return validateBatchCount(inputText, "confirm");
                    }

                    @Override
                    public boolean onCancel(String inputText) {
                        return validateBatchCount(inputText, "cover");
                    }

                    @Override
                    public boolean onConfirm(String inputText) {
                        return validateBatchCount(inputText, "inTurn");
                    }
                });
                dialog.show();
            }
        }


    }

    @Override
    public String getMainTextValue() {
        return null;
    }
    /**
     * 检查表单填写是否完整
     */
    @Override
    public CheckInfo validate(int checkType) {
        // The required-rows check runs only for check types 2 and 4; the row limit is checked for
        // every type.
        if(checkType == 2 || checkType == 4){
            ModelFieldBean selfFieldBean = container.getFieldBean();
            String allowNullText = "";
            // For a field inside a tab, the hint is prefixed with that tab's name, found by
            // matching the tab uuid against the tab field's show content; the last match wins.
            if (!TextUtils.isEmpty(selfFieldBean.getTabField()) && !TextUtils.isEmpty(selfFieldBean.getTabUuid())) {
                ModelFieldBean fieldBean = modelContext.getGlobalModelBean().getFieldBeanByKey(selfFieldBean.getTabField());
                if (fieldBean != null && fieldBean.getShowContent() != null) {
                    List<Map<String, Object>> tabs = fieldBean.getShowContent();
                    for (int i = 0; i < tabs.size(); i++) {
                        Map<String, Object> tab = tabs.get(i);
                        String name = (String) tab.get("name");
                        String uuid = (String) tab.get("id");
                        if (uuid != null && uuid.equals(selfFieldBean.getTabUuid())) {
                            allowNullText = "【" + name + "】中";
                        }
                    }
                }
            }
            // A field that must not be empty fails when the controller reports no data.
            if(sweepController != null && isNotNull() && sweepController.isEmptyData()){
                String hint = allowNullText + "请添加" + container.getFieldBean().getAppFieldName();
                return createCheckInfo(hint);
            }
        }
        if (sweepController != null) {
            if (container.getFieldBean().getMaxNumInt() > 0) {
                // More rows than the limit fail; with a limit of 10 and 11 rows the hint ends with
                // the limit 10.
                if (sweepController.getSize() > container.getFieldBean().getMaxNumInt()) {
                    String hint = container.getFieldBean().getAppFieldName() + "超过了最大行数"
                            + container.getFieldBean().getMaxNumInt();
                    return createCheckInfo(hint);
                }
            }
        }
        // Uses the inherited checkInfo; when it holds an error, a CheckFixEvent keyed by the
        // activity's hashCode is posted.
        if(checkInfo != null && checkInfo.isError()){
            RxBus.getInstance().post(new CheckFixEvent(null,container.getActivity().hashCode()));
        }
        // Returns a fresh CheckInfo when neither check above fails.
        return new CheckInfo();
    }

    @Override
    public Map<String, Object> getValueMap(int type) {
        // Holds only line-fixed values, and is empty when the container has no line map.
        Map<String, Object> valueMap = new HashMap<>();
        if (container.hasLineMap()) {
            valueMap.putAll(container.getLineFixFieldHelper().getLineMap());
        }

        return valueMap;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean dataBean = getBaseCollectBean();
        // The bank-info field gets a collect instruction saying its control is not supported.
        if(ModelKey.BANKINFO.equals(container.getFieldBean().getField())){
            dataBean.setCollectInstructions("字段设置的控件不支持");
        }
        return dataBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        SubmitBusinessData data = new SubmitBusinessData();
        return data;
    }

    @Override
    public Object getFieldValue(String key) {
        // Only line-field keys return a value, read from the line map; all other keys return null.
        if (ModelLineFixFieldTools.isLineField(key)) {
            Map<String, Object> valueMap = getValueMap(0);
            return ModelLineFixFieldTools.getValue(valueMap, key);
        }
        return null;
    }
    public void setMoreState(List<Map<String, Object>> detailList) {
        // More than PAGE_SIZE rows turns on paging and the more bar; 21 rows turns it on, and 20
        // turns it off.
        if (detailList != null && detailList.size() > PAGE_SIZE) {
            hasMoreData = true;
            moreLayout.setVisibility(VISIBLE);
            moreLayout.setOnClickListener(this);
        } else {
            hasMoreData = false;
            moreLayout.setVisibility(GONE);
        }
    }

    public List<Map<String, Object>> getMoreData() {
        // Returns the parked rows only while paging is on.
        if (hasMoreData) {
            return moreDataList;
        }
        return null;
    }


    private boolean validateBatchCount(String inputText,String opType){
        String tip = "";
        // Over 20 requested rows is rejected at once, whatever the row limit.
        int inputNum = NumberUtils.toInt(inputText);
        if(inputNum > 20){
            tip = "不能超过20行";
            ToastUtils.showTip(tip);
            return false;
        }
        int mileageCount = container.getFieldBean().getMaxNumInt();
        // Rows are added only when canAddRow allows it; otherwise the limit hint is shown.
        if(canAddRow()){

            if("cover".equals(opType)){
                // "cover" checks the request alone against the limit, then clears all existing
                // rows.
                if(mileageCount > 0 && mileageCount < inputNum){
                    tip = "不能超过" + mileageCount + "行。不进行新增";
                    ToastUtils.showTip(tip);
                    return false;
                }
                onDataLoaded();
            }else if("inTurn".equals(opType) || "confirm".equals(opType)){
                int currentSize = sweepController.getSize();
                // "inTurn" and "confirm" count existing rows too; with a limit of 10 and 7 rows, 4
                // is rejected and 3 is accepted.
                if(mileageCount > 0 && mileageCount < inputNum + currentSize){
                    tip = "不能超过" + mileageCount + "行。不进行新增";
                    ToastUtils.showTip(tip);
                    return false;
                }
            }

            container.getActivity().showLoadDialog(LoadDialogType.LOAD);
            if(loadHandler == null){
                loadHandler = new Handler();
            }
            // After 1000 ms the parked rows are released first, which clears hasMoreData so the
            // new rows are built instead of parked.
            loadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreData(null);
                    List<Map<String,Object>> dataList = new ArrayList<>();
                    // Each new row starts as an empty map; an input of 0 adds nothing.
                    for(int i=0;i<inputNum;i++){
                        Map<String,Object> map = new HashMap<>();
                        dataList.add(map);
                    }
                    if(container.getFieldBean().isSubCardStyle()){
                        // Card style appends matching empty cards, since a null type is not the
                        // replace type.
                        addCardData(dataList, null);
                    }
                    addDetailItemsAsync(dataList, true,true);
                    // The dialog closes once the stream has started; rows keep arriving on the
                    // main thread afterwards.
                    container.getActivity().finishLoadDialog();
                }
            },1000);
            // True means the batch was accepted.
            return true;
        }else{
            tip = "不能超过" + mileageCount + "行。不进行新增";
            ToastUtils.showTip(tip);
            return false;
        }
    }

    public int getPositionOf(String itemIndex) {
        if(sweepController != null){
            // Returns 0, not -1, when the controller is unbound.
            return sweepController.getPositionByIndex(itemIndex);
        }

        return 0;
    }

    public void setMainCardIconInfo(Map<String,String> infoMap){
        this.mainCardIconInfo = infoMap;
        // Refreshes the cards so every holder receives the new icon map.
        initStarViews();
    }

    public void initStarViews(){
        // Only refreshes the card adapter, and only when card style created it.
        if(sweepAdapter != null){
            sweepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 覆盖创建子表数据
     */
    public void coverCreateSubItems(String dependJson,String mainValue,List<Map<String,Object>> dataList){
        if(sweepController != null){
            // The controller rebuilds the sub items; nothing happens while unbound.
            sweepController.coverCreateSub(dependJson,mainValue,dataList);
        }
    }

    /**
     * 清空后覆盖创建明细
     */
    public void coverCreateDetailItems(List<Map<String, Object>> detailList, Map<String, Object> refMap) {
        // Local cards and parked rows are cleared before the controller rebuilds the rows.
        this.onDataLoaded();
        if(sweepController != null){
            sweepController.coverCreateDetail(detailList,refMap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(loadHandler != null){
            // Pending load-more and batch runnables are dropped so they never run after the view
            // leaves the window.
            loadHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void refreshEditState() {
        // The whole-list relation icon shows only with edit right, a relation template and a
        // related-plan flag of "0"; its image depends on choose mode, and its listener is removed
        // when hidden.
        if (container.isEditRight() && container.getFieldBean().hasRelationTemplate() && "0".equals(container.getFieldBean().getRelatedPlanFlag())) {
            relevanceAllIv.setVisibility(VISIBLE);
            if (container.getFieldBean().isRelationChoose()) {
                relevanceAllIv.setImageResource(R.mipmap.mxq_xuazetiajia);
            } else {
                relevanceAllIv.setImageResource(R.mipmap.a06_l_mingxsj);
            }
            relevanceAllIv.setOnClickListener(this);
        } else {
            relevanceAllIv.setVisibility(GONE);
            relevanceAllIv.setOnClickListener(null);
        }

        // Delete buttons, the add button and the cards are refreshed because each depends on edit
        // right.
        refreshMilePo();
        refreshAddButton();
        if(sweepAdapter!=null){
            sweepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getResourcesId() {
        // Layout inflated for this view.
        return R.layout.view_model_detail;
    }

    /**
     * Feeds the card list from cardDataList with a single holder type.
     */
    class DetailSweepAdapterDelegate implements SweepAdapterDelegate {

        DetailSweepAdapterDelegate() {
        }
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return SublistItemViewHolder.class;
        }

        @Override
        public int getDataCount() {
            if (cardDataList==null) {
                return 0;
            }
            // While paging is on, at most PAGE_SIZE cards show: 45 cards show 20, and 12 show 12;
            // once paging is off, all 45 show.
            if(hasMoreData){
                if(cardDataList.size() >= PAGE_SIZE){
                    return PAGE_SIZE;
                }else{
                    return cardDataList.size();
                }
            }
            return cardDataList == null ? 0 : cardDataList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            // Each card is refreshed with its map, edit right, canAddRow, the model context and
            // the icon map.
            viewHolder.refreshView(
                    cardDataList.get(position),
                    container,
                    container.isEditRight(),
                    canAddRow(),
                    modelContext,
                    mainCardIconInfo);

        }
    }

    /**
     * Keeps card maps in step with edits made in the row's inline fields.
     */
    public class DetailFieldChangeDelegate implements FieldChangeListener {

        @Override
        public void onFieldValueChanged(String detailIndex, String fieldKey, Object fieldValue) {
            // A key without a matching card, as in list style where cardDataList is null, is
            // ignored.
            int position = sweepController.getPositionByIndex(detailIndex);
            if (position <= -1 || cardDataList == null || position >= cardDataList.size()) {
                return;
            }
            Map<String, Object> dataMap = cardDataList.get(position);
            Object value = null;
            // List values are joined by their "name" entries with commas, skipping null entries;
            // two entries named A and B give "A,B".
            if (fieldValue instanceof ArrayList) {
                List<Map<String, Object>> mapList = (List<Map<String, Object>>) fieldValue;
                StringBuilder sb = new StringBuilder();
                for (Map<String, Object> map : mapList) {
                    if(map == null){
                        continue;
                    }
                    if (!"".equals(sb.toString())) {
                        sb.append(",");
                    }
                    sb.append(StrUtils.asString(map.get("name")));
                }
                value = sb.toString();
                dataMap.put(fieldKey, value);
            } else if (fieldValue instanceof HashMap
                    || fieldValue instanceof LinkedHashMap) {
                value = ((Map<String, Object>) fieldValue).get(fieldKey);
                dataMap.put(fieldKey, value);
            }
            sweepAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFieldChanged(String detailIndex, String detailKey) {
            // Finds the changed field in the row by key and passes its value map to
            // onFieldValueChanged; a "qty" view reporting qty 3 sets the card's "qty" to 3.
            ModelDetailItemInfo detailItemInfo = getDetailItemInfo(detailIndex);
            if (detailItemInfo == null) {
                return;
            }
            Map<String, ModelBaseInfo> fieldInfoMap = detailItemInfo.getFieldInfoMap();
            if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
                return;
            }
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                ModelBaseInfo modelBaseInfo = entry.getValue();
                if (detailKey != null && detailKey.equals(modelBaseInfo.getFieldBean().getField())) {
                    BaseModelView fieldView = modelBaseInfo.getFieldView();
                    if (fieldView != null) {
                        Map<String, Object> valueMap = fieldView.getValueMap(0);
                        onFieldValueChanged(detailIndex, detailKey, valueMap);
                    }
                }
            }
        }

    }

    class DetailOperaClickListener implements View.OnClickListener {
        @Override
        @SingleClick(except = {R.id.model_area_add_layout, R.id.model_detail_delete_img})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.model_detail_delete_img://删除明细
                    // The row key comes from the icon's tag, set when the row was built.
                    String detailIndex = (String) v.getTag(R.id.detail_index);
                    getDetailView().removeDetailItem(detailIndex);
                    break;
                case R.id.model_area_add_layout:
                    // The add bar calls applyStarVisibility: card style opens a new-card screen,
                    // and list style adds a blank row.
                    getDetailView().applyStarVisibility();
                    break;
                case R.id.model_detail_relevance_layout:
                    String clickType = (String) v.getTag(R.id.click_type);
                    String itemIndex = (String) v.getTag(R.id.detail_index);
                    // "add" opens the picker for this row in single-select mode; otherwise the
                    // linked record opens, here without setSkipLook, unlike onRelevanceChanged.
                    if ("add".equals(clickType)) {
                        getDetailView().openRelevanceActivity(itemIndex, true);
                    } else {
                        ModelDetailItemInfo info = getDetailView().getDetailItemInfo(itemIndex);
                        if(info != null){
                            Map<String, Object> refData = info.getRefData();
                            if (refData != null) {
                                ModelActIntent actIntent = new ModelActIntent.Builder().setDataId(StrUtils.asString(refData.get("id"))).setModelType(ModelType.DETAIL).build();
                                BusinessModelActivity.start(container.getActivity(), actIntent);
                            }

                        }
                    }
                    break;
            }
        }

        private ModelDetailView getDetailView() {
            // Returns the enclosing detail view.
            return ModelDetailView.this;
        }
    }

}
