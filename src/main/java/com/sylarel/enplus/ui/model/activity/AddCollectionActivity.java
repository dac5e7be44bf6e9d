/*
 * Shows a template's fields as selectable rows and, depending on the type read from the launch
 * intent (1 create, 2 edit, 3 quote check), either saves the selection as a collection template or
 * returns it to the caller as a quote check result. Type 1 builds rows straight from the intent's
 * field list and value map. Types 2 and 3 first fetch the template from the report service and
 * then build the same rows. addFields turns each field into a CollectFieldInfo row, or each detail
 * area into a CollectDataNode, and records it in fieldViews in display order. The visibility
 * switch, select all, the per-row SelectionStateListener and the confirm action all walk
 * fieldViews, so they only see rows that addFields has already added.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CollectListEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseBottomSelectActivity;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.SwitchButton;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.model.adapter.CollectionColorAdapter;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.CollectFieldInfo;
import com.sylarel.enplus.ui.model.bean.CollectQuoteBean;
import com.sylarel.enplus.ui.model.bean.CollectTemplateBean;
import com.sylarel.enplus.ui.model.bean.CollectionColorBean;
import com.sylarel.enplus.ui.model.bean.CollectionIntent;
import com.sylarel.enplus.ui.model.listener.TriggerListener;
import com.sylarel.enplus.ui.model.modelviews.CollectDataNode;
import com.sylarel.enplus.ui.model.modelviews.CollectFieldGroup;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加/编辑模板 --> 引用校验
 */
public class AddCollectionActivity extends BaseBottomSelectActivity implements View.OnClickListener {

    /**
     * Filled by the generated AddCollectionActivity_ViewBinding. rlContentLayout is hidden when
     * loading the template fails, and titleLayout and colorLayout are hidden for type 3.
     */
    @BindView(R.id.rl_content_layout)
    RelativeLayout rlContentLayout;
    @BindView(R.id.template_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.template_color_layout)
    RelativeLayout colorLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.template_title_edit)
    MutilEditText nameEt;       // 模板名称

    @BindView(R.id.collect_color_rv)
    RecyclerView colorRV;       // 颜色

    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.switch_tv)
    TextView switchTv;

    /**
     * Launch data passed in by startForResult. It supplies the ids, type and name, and for type 1
     * also the field list and values.
     */
    private CollectionIntent collectionIntent;
    private LayoutInflater inflater;

    /**
     * Field definitions and their values. They come from the intent for type 1 and from the loaded
     * template otherwise, and are set before initFields runs.
     */
    private List<CollectDataBean> fieldAttrs;
    private Map<String, Object> dataMap;
    /**
     * Read from the intent params in initView and sent with both the load request and the save
     * request.
     */
    private String collectId;
    private String templateId;
    private String templateVersion;         // 版本

    /**
     * Preselects a palette entry in initColorList when it matches one. It is overwritten from the
     * adapter just before saving.
     */
    private String selectedColor;           // 选中的颜色
    private CollectionColorAdapter colorAdapter;
    /**
     * 1 create, 2 edit, 3 quote check. It chooses the titles, whether the template is fetched,
     * which confirm action runs and whether unchosen fields get the allow flag.
     */
    private int type;

    /**
     * Values are CollectFieldInfo or CollectDataNode, keyed by field key. A second field with the
     * same key replaces the earlier value, while both rows stay on screen.
     */
    private Map<String,Object> fieldViews = new LinkedHashMap<>();

    /**
     * Puts the CollectionIntent under the same extra key that initView reads back, so the two keys
     * must match. Type 3 callers get a CollectQuoteBean back under extra_collect_quote.
     */
    public static void startForResult(BaseActivity activity, CollectionIntent intent, int requestCode) {
        Intent i = new Intent(activity, AddCollectionActivity.class);
        i.putExtra("extra_collect_intent", intent);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_add_collection);
    }

    /**
     * Reads the launch params and sets titles per type. It then either builds rows at once (type
     * 1) or starts loading the template; a type matching no switch case still gets loaded.
     */
    @Override
    public void initView() {
        inflater = getLayoutInflater();
        collectionIntent = (CollectionIntent) getIntent().getSerializableExtra("extra_collect_intent");

        templateId = StrUtils.toStringOrEmpty(collectionIntent.getParamValue(ModelKey.TEMPLATE_ID));
        templateVersion = StrUtils.toStringOrEmpty(collectionIntent.getParamValue(ModelKey.TEMPLATE_VERSION));
        collectId = StrUtils.toStringOrEmpty(collectionIntent.getParamValue(ModelKey.COLLECT_ID));

        // Defaults to 1 (create) when the intent carries no type.
        type = (int) collectionIntent.getParamValue(ModelKey.TYPE, 1);

        String name = StrUtils.toStringOrEmpty(collectionIntent.getParamValue(ModelKey.TEMPLATE_NAME));
        nameEt.setText(name);
        nameEt.setMultiText(1, 20);

        switch (type) {
            // 创建模板
            case 1:
                titlebar.setMainTitle("创建模板");
                switchTv.setText("显示可收藏字段");
                break;

            // 编辑模板
            case 2:
                titlebar.setMainTitle("编辑模板");
                switchTv.setText("显示可收藏字段");
                break;

            // 引用校验
            case 3:
                titlebar.setMainTitle("引用校验");
                switchTv.setText("显示可引用字段");
                titleLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                break;
        }

        // Both variants register this activity as the click listener, so confirm ends in onClick
        // either way. The preference only decides whether a text label is shown.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
        } else {
            titlebar.setAction1("a00_01_yc_qd", this);
        }

        nameEt.clearFocus();

        if (type == 1) {
            fieldAttrs = collectionIntent.getFieldAttr();
            dataMap = collectionIntent.getDataMap();

            initFields();

            return;
        } else {
            loadTemplate();
        }

    }

    /**
     * 获取模板相关信息
     */
    private void loadTemplate() {
        // Worked values: type 2 (edit) sends 0 and type 3 (quote check) sends 1. Type 1 never
        // reaches this method.
        int phoneType = type != 2 ? 1 : 0;
        loadDialog.show();

        ApiManager.getReportService().getCollectTemplateInfo(templateId, collectId, templateVersion, phoneType)
                .compose(new BaseDataTransformer<CollectTemplateBean>())
                .subscribe(this.<CollectTemplateBean>getSubscriber(new ApiCallback<CollectTemplateBean>() {
                    @Override
                    public void onSuccess(CollectTemplateBean data) {
                        handleTemplate(data);
                    }

                    // selectedColor is assigned before initFields so that initColorList can
                    // preselect the saved color.
                    private void handleTemplate(CollectTemplateBean data) {
                        selectedColor = data.getCollectColor();
                        nameEt.setText(data.getName());

                        fieldAttrs = data.getCollectCondition();
                        dataMap = data.getCollectData();

                        initFields();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On failure the whole content area is hidden and no rows are built, so
                        // fieldViews stays empty.
                        rlContentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        rlContentLayout.setVisibility(View.GONE);
                    }
                }, 2, true));
    }

    /**
     * Must run after fieldAttrs and dataMap are set.
     */
    private void initFields() {
        initColorList();

        if (fieldAttrs != null && fieldAttrs.size() > 0) {
            // 添加字段
            addFields(fieldAttrs, dataMap, null);
        }

        // Runs after initColorList has attached the switch listener, so the new checked state can
        // reach the rows just added to fieldViews.
        switchBtn.setChecked(true);
    }

    /**
     * 初始化颜色列表
     */
    private void initColorList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRV.setLayoutManager(layoutManager);

        List<CollectionColorBean> colorList = new ArrayList<>();

        List<String> colors = new ArrayList<>(ColorTemplate.MODEL_COLLECTION_COLORS.length);
        Collections.addAll(colors, ColorTemplate.MODEL_COLLECTION_COLORS);
        // A null or unknown selectedColor gives -1, which checks the first palette entry. For
        // example, a type 1 template with no color checks only entry 0, while a saved color found
        // at position 2 checks only entry 2.
        int index = colors.indexOf(selectedColor);

        for (int i = 0; i < colors.size(); i++) {
            CollectionColorBean collectionColor = new CollectionColorBean(colors.get(i));
            if (index == -1 && i == 0) {
                collectionColor.setCheck(true);
            } else if (index == i){
                collectionColor.setCheck(true);
            }
            colorList.add(collectionColor);
        }

        colorAdapter = new CollectionColorAdapter(this, colorList, type);
        colorRV.setAdapter(colorAdapter);

        // Passes the inverse of the switch state to every row and detail node, telling entries
        // apart by their runtime class.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Set<Map.Entry<String,Object>> entries = fieldViews.entrySet();

                for (Map.Entry<String, Object> entry : entries) {

                    if (entry.getValue() instanceof CollectFieldInfo) {
                        CollectFieldInfo collectView = (CollectFieldInfo) entry.getValue();
                        collectView.setVisible(!isChecked);
                    } else if (entry.getValue() instanceof CollectDataNode) {
                        CollectDataNode node = (CollectDataNode) entry.getValue();
                        node.updateVisibility(!isChecked);
                    }

                }
            }
        });
    }

    /**
     * 添加字段
     * @param fields    字段属性
     * @param data      字段值
     * @param group     字段父布局（明细字段）
     */
    private void addFields(List<CollectDataBean> fields, Map<String, Object> data, LinearLayout group) {
        // index counts every entry, null ones included, so it lines up with positions in
        // fields. Code that reads fields.get(index - 1) or starts updateDetailDivider at
        // index + 1 depends on that.
        int index = 0;
        // Plain fields and detail sub fields follow the same rule, and only editable fields count.
        // An editable chosen field adds 1, and an editable unchosen one clears isAllSelected.
        // Example: three editable fields with two chosen give a count of 2 and isAllSelected
        // false.
        boolean isAllSelected = true;   // 是否全部勾选
        int selectedCount = 0;          // 字段勾选数量

        Iterator<CollectDataBean> iterator = fields.iterator();

        while (iterator.hasNext()) {
            CollectDataBean field = iterator.next();

            // Null entries render nothing but still advance index.
            if (field == null) {
                index ++;
                continue;
            }

            if (!field.isDetailArea()) {

                // Runs before the row is created so the row sees the adjusted flag.
                markNonChooseAllowed(field);

                final CollectFieldInfo fieldInfo = new CollectFieldInfo(this, field, new SelectionStateListener());
                // The value is looked up by the field's key in the value map.
                fieldInfo.setViewValue(data.get(field.getField()));

                // The first field, or one that follows a detail area or a null entry, has no top
                // divider line.
                if (index == 0) {
                    fieldInfo.hideViewTopLine();
                } else if (fields.size() > index - 1 && (fields.get(index - 1) == null || fields.get(index - 1).isDetailArea())) {
                    fieldInfo.hideViewTopLine();
                }

                if (group != null) {
                    group.addView(fieldInfo.getFieldView());
                } else {
                    contentLayout.addView(fieldInfo.getFieldView());
                }

                fieldViews.put(field.getField(), fieldInfo);

                index ++;

                if (field.isChoose() && field.allowEdite()) {
                    selectedCount++;
                } else if (field.allowEdite()){
                    isAllSelected = false;
                }
            } else {        // 明细字段
                // A detail area is drawn only when it has a sub template and its value is an
                // ArrayList. Otherwise nothing is added to the screen or to fieldViews, but index
                // still advances at the end of this branch.
                Object data1 = data.get(field.getField());

                if (field.isHasAreaTeamplate() && data1 != null && data1 instanceof ArrayList){
                    // 明细字段值
                    List<Map<String, Object>> detailDatas = (List<Map<String, Object>>) data1;

                    // 创建明细节点对象
                    final CollectDataNode node = new CollectDataNode(field, detailDatas);

                    // 创建明细字段最外层布局
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_collect_detail_area, null);
                    LinearLayout detailRootLayout = layout.findViewById(R.id.collect_detail_root_layout);

                    TextView detailAreaName = layout.findViewById(R.id.collect_detail_title_txt);
                    TextView recordNumTxt = layout.findViewById(R.id.collect_detail_number_txt);

                    View detailAreaTopEmpty = layout.findViewById(R.id.collect_detail_top_empty);
                    View detailAreaBottomEmpty = layout.findViewById(R.id.collect_detail_bottom_empty);

                    detailAreaName.setText(field.getAppFieldName());
                    // The count shows only for more than one record: 3 records give (3条记录), while
                    // one record or none give an empty label.
                    recordNumTxt.setText(detailDatas.size() > 1 ? "(" + detailDatas.size() + "条记录)" : "");

                    node.setExtraLayout(detailRootLayout);
                    node.setLayout(layout);

                    // 创建明细子节点对象

                    final CollectFieldGroup fieldGroup = new CollectFieldGroup();

                    // 设置每个item外层的布局
                    LinearLayout detailItemLayout = (LinearLayout) inflater.inflate(R.layout.view_collect_detail_item_area, null);
                    View topEmptyView = detailItemLayout.findViewById(R.id.collect_detail_item_top_empty);
                    View topLineView = detailItemLayout.findViewById(R.id.collect_detail_item_top_line);

                    LinearLayout detailItemRoodLayout = detailItemLayout.findViewById(R.id.collect_detail_item_root_layout);

                    topEmptyView.setVisibility(View.GONE);
                    topLineView.setVisibility(View.GONE);

                    fieldGroup.setLayout(detailItemLayout);
                    // All sub fields share this single item group under key 0, however many
                    // records detailDatas holds.
                    node.addSub("0", fieldGroup);
                    detailRootLayout.addView(detailItemLayout);

                    List<CollectDataBean> detailFields = field.getSub();

                    for (int i = 0;i < detailFields.size();i ++){
                        CollectDataBean subField = detailFields.get(i);
                        Object datas = null;

                        markNonChooseAllowed(subField);

                        final CollectFieldInfo subFieldInfo = new CollectFieldInfo(this, subField, new SelectionStateListener());

                        // The loop stops after the first record, so each sub field shows only the
                        // first record's value. An empty list leaves the value null.
                        for (Map<String, Object> subData : detailDatas) {
                            datas = subData.get(subField.getField());
                            break;
                        }

                        subFieldInfo.setViewValue(datas);

                        fieldGroup.putField(subField.getField(), subFieldInfo);
                        detailItemRoodLayout.addView(subFieldInfo.getFieldView());

                        if (subField.isChoose() && subField.allowEdite()) {
                            selectedCount++;
                        } else if (subField.allowEdite()){
                            isAllSelected = false;
                        }
                    }

                    // index still points at this detail area here, so the scan starts at the entry
                    // right after it.
                    updateDetailDivider(fields, data, index, detailAreaBottomEmpty);

                    // 如果是第一项，top top_line不显示
                    if (contentLayout.getChildCount() == 0) {
                        // Applied after updateDetailDivider, so it overrides that bottom gap
                        // whenever contentLayout has no children yet.
                        detailAreaTopEmpty.setVisibility(View.GONE);
                        detailAreaBottomEmpty.setVisibility(View.GONE);
                    }

                    if (group != null) {
                        group.addView(node.getLayout());
                    } else {
                        contentLayout.addView(node.getLayout());
                    }

                    fieldViews.put(field.getField(), node);
                }

                index ++;
            }
        }

        // Pushes the totals from this call, covering plain fields and detail sub fields, to the
        // base class bottom bar.
        setIsSelectedAll(isAllSelected);
        setBottomSelectedCount(selectedCount);
    }

    /**
     * In quote check mode every unchosen field gets the allow flag set to 1. The bean itself is
     * changed, so the same object in the caller's list carries the flag too.
     */
    private void markNonChooseAllowed(CollectDataBean field) {
        if (type == 3 && !field.isChoose()) {
            field.setIsAllowFlag("1");
        }
    }

    /**
     * 更新明细相关分隔线的显示
     * @param fields        字段
     * @param data          字段值
     * @param index         总的字段index
     * @param bottomEmpty   明细分隔线
     */
    private void updateDetailDivider(List<CollectDataBean> fields, Map<String, Object> data, int index, View bottomEmpty) {
        // Decides on the first non-null entry after index that settles it. A detail area with a
        // value hides the gap, a plain field shows it, and a detail area without a value is
        // skipped. Example: [detail A, null, detail B with data] from index 0 hides the gap.
        // [detail A, detail B without data, text field] shows it. If the list ends first, the
        // visibility stays as inflated.
        for (int i = index + 1;i < fields.size();i ++){
            CollectDataBean field = fields.get(i);

            if (field == null) {
                continue;
            }

            if (data.get(field.getField()) != null && field.isDetailArea()) {
                bottomEmpty.setVisibility(View.GONE);
                break;
            }

            if (!field.isDetailArea()) {
                bottomEmpty.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_action_layout1:
                // Create and edit save the template; any other type returns a quote result.
                if (type == 1 || type == 2) {
                    saveTemplate();
                } else {
                    returnQuoteResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击“确认”,返回引用校验结果
     */
    private void returnQuoteResult() {
        // Gson's LinkedTreeMap keeps insertion order, so fields come out in display order.
        Map<String ,Object> collectField = new LinkedTreeMap<String, Object>();

        boolean hasSelectedField = false;
        Set<Map.Entry<String, Object>> entries = fieldViews.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            if (entry.getValue() instanceof CollectFieldInfo) {
                CollectFieldInfo info = (CollectFieldInfo)entry.getValue();

                // Only selected plain rows are returned. A detail node is returned through
                // filterRows only when at least one of its fields is selected.
                if (!info.isSelect()) {
                    continue;
                }
                collectField.put(info.getField(),info.getQuoteData());
                hasSelectedField = true;
            }else if (entry.getValue() instanceof CollectDataNode){
                CollectDataNode node = (CollectDataNode)entry.getValue();

                if (!node.hasSelectedField()) {
                    continue;
                }

                collectField.put(node.getFieldName(),node.filterRows());
                hasSelectedField = true;
            }
        }

        // With nothing selected it shows a toast and keeps the screen open without setting a
        // result.
        if (!hasSelectedField) {
            showToast("至少需要选择一个字段");
            return;
        }

        CollectQuoteBean quoteBean = new CollectQuoteBean();
        quoteBean.setCollectField(collectField);
        quoteBean.setIsQuoteFlag("1");
        Intent collectIt = new Intent();
        collectIt.putExtra("extra_collect_quote",quoteBean);
        // The caller that used startForResult reads the bean under extra_collect_quote.
        setResult(RESULT_OK,collectIt);
        finish();
    }

    /**
     * 保存模板
     */
    private void saveTemplate() {
        String name = nameEt.getText().toString();

        // Only an exactly empty name is rejected; a name made of spaces passes.
        if ("".equals(name)) {
            showToast("请输入模板名称");
            return;
        }

        // 字段属性
        List<Object> fieldAttrs = new ArrayList<>();

        boolean hasSelectedField = false;
        Set<Map.Entry<String, Object>> entries = fieldViews.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            if (entry.getValue() instanceof CollectFieldInfo) {
                CollectFieldInfo info = (CollectFieldInfo)entry.getValue();
                fieldAttrs.add(info.getCondition());

                if (!info.isSelect()) {
                    continue;
                }

                hasSelectedField = true;
            }else if (entry.getValue() instanceof CollectDataNode){
                CollectDataNode node = (CollectDataNode)entry.getValue();
                fieldAttrs.add(node.buildData());

                if (!node.hasSelectedField()) {
                    continue;
                }

                hasSelectedField = true;
            }
        }

        if (!hasSelectedField) {
            showToast("请至少选择一个控件");
            return;
        }

        // The palette choice is read only at save time, replacing the color loaded with the
        // template.
        if (colorAdapter != null) {
            selectedColor = colorAdapter.getSelectedColor();
        }

        // 字段属性值
        String params = JsonUtils.toJson(dataMap);
        // 字段属性
        String collectCondition = JsonUtils.toJson(fieldAttrs);

        submitCollect(name, params, collectCondition);
    }

    /**
     * 提交保存模板
     * @param name              模板名称
     * @param params            字段属性值
     * @param collectCondition  字段属性
     */
    private void submitCollect(String name, String params, String collectCondition) {
        loadDialog.show();

        // Sends the ids and version read in initView together with the name, the chosen color and
        // both JSON strings.
        ApiManager.getReportService().saveOrUpdateCollectTemplate(templateId, collectId, name, selectedColor, params, collectCondition, templateVersion)
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(this.<BaseMapData>getSubscriber(new ApiCallback<BaseMapData>() {

            @Override
            public void onSuccess(BaseMapData data) {
                handleSaveResult(data);
            }

            private void handleSaveResult(BaseMapData data) {
                // Only edit posts CollectListEvent on the RxBus; create just shows the success
                // prompt.
                if (type == 2) {
                    RxBus.getInstance().post(new CollectListEvent());
                }
                promptDialog.successActivity();
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError(int code, Throwable e) {

            }
        }));
    }

    /**
     * Applies the select-all toggle to every entry and recounts. A plain row counts when it ends
     * up selected and editable. A node adds countSelected only when selecting all, so deselecting
     * gives nodes no share of the count.
     */
    @Override
    protected void selectAll(boolean isSelectAll) {
        int selectedCount = 0;
        Set<Map.Entry<String, Object>> entries = fieldViews.entrySet();

        for (Map.Entry<String, Object> entry : entries) {

            if (entry.getValue() instanceof CollectFieldInfo) {
                CollectFieldInfo collectView = (CollectFieldInfo) entry.getValue();
                collectView.setSelect(isSelectAll);

                if (collectView.isSelect() && collectView.isAllowEdite()) {
                    selectedCount ++;
                }

            } else if (entry.getValue() instanceof CollectDataNode) {
                CollectDataNode node = (CollectDataNode) entry.getValue();
                // 将node下的所有子node选中状态统一
                node.setAllSelected(isSelectAll);

                if (isSelectAll) {
                    selectedCount += node.countSelected();
                }
            }

        }

        setBottomSelectedCount(selectedCount);
    }

    /**
     * 字段点击更新回调：刷新全选状态与勾选数量
     */
    class SelectionStateListener implements TriggerListener {

        /**
         * Recomputes both totals from scratch over fieldViews on each trigger instead of adjusting
         * by one. Non-editable plain rows are skipped. A node clears isAllSelected unless all its
         * fields are selected, and it adds its countSelected. Each row has its own listener
         * instance, but all of them read the same activity map.
         */
        @Override
        public void onTrigger() {
            boolean isAllSelected = true;
            int selectedCount = 0;

            Set<Map.Entry<String,Object>> entries = fieldViews.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                if (entry.getValue() instanceof CollectFieldInfo) {
                    CollectFieldInfo info = (CollectFieldInfo) entry.getValue();

                    if (!info.isAllowEdite()) {
                        continue;
                    }

                    if (!info.isSelect()) {
                        isAllSelected = false;
                    } else {
                        selectedCount++;
                    }
                } else if (entry.getValue() instanceof CollectDataNode) {
                    CollectDataNode node = (CollectDataNode) entry.getValue();

                    if (!node.isAllSelected()) {
                        isAllSelected = false;
                    }

                    selectedCount += node.countSelected();
                }
            }

            setIsSelectedAll(isAllSelected);
            setBottomSelectedCount(selectedCount);
        }
    }
}
