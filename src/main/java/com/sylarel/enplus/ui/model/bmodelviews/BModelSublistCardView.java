/*
 * Shows a sub-list field of a form as a foldable card holding a swipeable list of row maps and an
 * add button. Rows live in dataList, which the adapter reads through SublistCardDelegate, so each
 * change to it is followed by notifyDataSetChanged and updateVisibility. Rows are added and edited
 * in SublistDetailActivity and come back through onActivityResultData, while swipe actions delete
 * or copy rows. hasAdded, hasRemoved and editMap make up isDirty, and getValueMap,
 * getCollectSubmitData, getSubmitBusinessData and getEditSubmitMap each build a different submit
 * shape from the same rows. Methods that touch sweepAdapter directly need setViewValue to have run
 * first.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarDate;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.activity.SublistDetailActivity;
import com.sylarel.enplus.ui.model.bean.BModelBean;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.SublistIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.UpdateSubmit;
import com.sylarel.enplus.ui.model.holder.BModelSublistHolder;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BModelSublistCardView extends BaseBModelView implements View.OnClickListener, SweepMoveDelegate {

    /**
     * Used for both add and edit launches; the returned position, not this code, tells
     * onActivityResultData whether to append or replace.
     */
    private static final int REQUEST_SUBLIST_CODE = 20001;

    @BindView(R.id.sublist_title_tv)
    TextView titleTv;
    @BindView(R.id.sublist_listview)
    ScrollListView listview;
    @BindView(R.id.model_area_add_tv)
    TextView addTv;
    @BindView(R.id.model_area_add_layout)
    LinearLayout addLayout;
    @BindView(R.id.model_area_add_top_empty)
    View addTopEmpty;

    @BindView(R.id.model_detail_arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.model_detail_content_layout)
    LinearLayout detailContentLayout;

    /**
     * Rows as field-key maps; setViewValue may adopt the caller's ArrayList itself, so clearing or
     * editing rows here also changes that list.
     */
    private List<Map<String, Object>> dataList;
    /**
     * Neither flag is reset anywhere in this class, so once either is set isDirty stays true.
     */
    private boolean hasAdded;//新增了一行
    private boolean hasRemoved;//删除了一行
    private Map<String,Object> editMap;//当前流程下编辑那标记，主要用于更新编辑
    /**
     * Handed to every row holder on redraw; stays null until setMainCardIconInfo is called.
     */
    private Map<String, String> mainCardIconInfo;
    private BaseSweepAdapter sweepAdapter;//列表适配器


    public BModelSublistCardView(BViewContainer container, ModelDataProvider dataProvider) {
        super(container, dataProvider);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_basic_sublist_layout;
    }

    @Override
    public void initView() {

        ModelFieldBean fieldBean = container.getFieldBean();
        //设置标题
        titleTv.setText(container.getFieldBean().getAppFieldName());
        addTv.setText("添加" + fieldBean.getAppFieldName());

        // Default keys are prepared with the form's power map when a model context exists,
        // otherwise with none.
        if(modelContext != null){
            Map powerBeanMap = modelContext.getModelBean().getPowerMap();
            fieldBean.initDefaultKey(container.getModelType(),powerBeanMap);
        } else {
            fieldBean.initDefaultKey(container.getModelType(),null);
        }


        // Defaults are applied only while the container holds no data, and only for new forms, new
        // sub-processes or add areas, so existing rows are never overwritten.
        if((container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB || container.isAddArea()) && container.isDataObjEmpty()){
            //新增、发起子流程，设置默认值
            if(fieldBean.getDefaults() != null){
                container.setDataObj(fieldBean.getDefaults());
            }
        }
        // With folding enabled, foldSet "1" starts the card folded and any other value starts it
        // open; without folding it always starts open. registerEventListener opens the card and
        // bindFieldViews folds it.
        if(container.getFieldBean().isOpenFoldSet()){
            arrowIv.setVisibility(View.VISIBLE);
            if("1".equals(container.getFieldBean().getFoldSet())){
                bindFieldViews();
            }else{
                registerEventListener();
            }
        }else{
            arrowIv.setVisibility(View.GONE);
            registerEventListener();
        }
    }

    @Override
    protected void initListeners() {

        // An empty list is set first so the adapter has rows to read even if the container's data
        // is not an ArrayList.
        dataList = new ArrayList<>();
        setViewValue(container.getDataObj());//初始化数据
    }


    @Override
    public void setViewValue(Object dataObject) {
        // Only an ArrayList replaces the rows; null or any other type keeps the current dataList,
        // yet the adapter is still rebuilt around it.
        if (dataObject instanceof ArrayList) {
            dataList = (List<Map<String, Object>>) dataObject;
        }
        // A new adapter on every call keeps the list view bound to whatever list dataList now
        // refers to.
        sweepAdapter = new BaseSweepAdapter( container.getActivity(), dataList, new SublistCardDelegate());
        sweepAdapter.setSweepMoveDelegate(this);
        listview.setAdapter(sweepAdapter);

        updateVisibility();
    }

    /**
     * Appends the given rows after the existing ones in their given order; null is ignored, and
     * sweepAdapter must already exist.
     */
    public void sortRulesByGroup(List<Map<String, Object>> ruleDatas) {
        if (ruleDatas != null) {
            if(dataList == null){
                dataList = new ArrayList<>();
            }
            dataList.addAll(ruleDatas);
            sweepAdapter.notifyDataSetChanged();
            updateVisibility();
        }
    }

    /**
     * 设置自主填单子表单数据
     * @param value
     */
    public void setAutoEvaluationValue(final Object value) {
        // Old rows are cleared first, then each incoming row is trimmed in place to the keys that
        // name sub fields: for sub fields a and b, {a:1, c:2} becomes {a:1}. With no sub fields
        // defined, rows are kept whole.
        onRefresh();
        if(value != null &&  value instanceof List){
            // Any exception while trimming, such as a row that is not a map, is swallowed and
            // setViewValue is skipped.
            try{
                List<Map<String,Object>> dataList = (List<Map<String, Object>>) value;
                for(Map<String,Object> map : dataList){
                    Map<String, Object> newMap = new HashMap<String, Object>();
                    if(container.getFieldBean().getSub() != null ){
                        for(ModelFieldBean fieldBean : container.getFieldBean().getSub()){
                            if(map.containsKey(fieldBean.getField())){
                                newMap.put(fieldBean.getField(),map.get(fieldBean.getField()));
                            }
                        }
                        map.clear();
                        map.putAll(newMap);
                    }
                }
                // The local list only replaces dataList if it is an ArrayList.
                setViewValue(dataList);
            } catch (Exception e){

            }
        }
    }

    /**
     * 更新数据时，清空数据
     */
    @Override
    public void onRefresh() {
        // Clears in place without notifying the adapter; both callers in this class go on to
        // setViewValue when their input is usable.
        if(dataList != null){
            dataList.clear();//清空
        }
    }

    private void updateVisibility() {
        // The list is hidden when there are no rows or the card is folded ("1"), and shown
        // otherwise.
        if(dataList == null || dataList.size() == 0 || "1".equals(container.getFieldBean().getFoldSet())){
            listview.setVisibility(View.GONE);
        }else{
            listview.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.sublist_title_layout)
    @Override
    public void onClick(View view) {
        // The title layout reaches here through @OnClick; the add layout does so only once
        // initData has given it this listener under edit right.
        switch (view.getId()) {
            case R.id.sublist_title_layout://折叠事件
                if(container.getFieldBean().isOpenFoldSet()){
                    // Visible content means the card is open, so a click folds it; hidden content
                    // opens it.
                    if(detailContentLayout.getVisibility() == View.VISIBLE){
                        bindFieldViews();
                    }else{
                        registerEventListener();
                    }
                }
                break;
            case R.id.model_area_add_layout://添加映射值
                // A new row opens in NEW mode with the sub field's definition and no row data or
                // position set.
                SublistIntent sublistIntent = new SublistIntent();
                sublistIntent.setModelType(ModelType.NEW);
                sublistIntent.setSubFieldBean(container.getFieldBean());
                sublistIntent.setTemplateId(container.getTemplateId());
                sublistIntent.setVersion(container.getVersion());
                if(modelContext != null ){
                    // The form's "calendarDate" parameter is handed to UserSession, and the form's
                    // model and power map are passed along before the detail screen starts.
                    UserSession.setCalendarListener((CalendarDate) modelContext.getParamValue("calendarDate"));
                    BModelBean modelBean = modelContext.getModelBean();
                    sublistIntent.setModelBean(modelBean);
                    sublistIntent.setPowerMap(modelBean.getPowerMap());
                }
                SublistDetailActivity.start(container.getActivity(), sublistIntent, REQUEST_SUBLIST_CODE);
                break;
            default:
        }
    }

    private void registerEventListener() {
        // Opens the card: it shows the list even with zero rows, unlike updateVisibility, and
        // records foldSet "2".
        arrowIv.setImageResource(R.mipmap.a00_04_xx1);
        listview.setVisibility(View.VISIBLE);
        detailContentLayout.setVisibility(View.VISIBLE);
        container.getFieldBean().setFoldSet("2");
    }
    private void bindFieldViews() {
        // Folds the card and records foldSet "1", which updateVisibility also treats as hidden.
        arrowIv.setImageResource(R.mipmap.a00_04_xyd1);
        listview.setVisibility(View.GONE);
        detailContentLayout.setVisibility(View.GONE);
        container.getFieldBean().setFoldSet("1");
    }

    /**
     * Rows read this map when redrawn, so the list is refreshed right after storing it.
     */
    public void setMainCardIconInfo(Map<String, String> cardIconInfo) {
        this.mainCardIconInfo = cardIconInfo;
        updateStarVisibility();
    }
    public void updateStarVisibility() {
        if (sweepAdapter != null) {
            sweepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The key is ignored; every key maps to this card's own top.
     */
    public int getItemTop(String key) {
        return getTop();
    }

    /**
     * Replaces all rows with rows built from data: each sub field takes the source value stored
     * under the key that mappings gives for it. With sub field amt and mappings {amt:"price"}, a
     * source row {price:5} becomes {amt:5}, and a source row without the mapped key yields amt
     * null. Sub fields must be defined.
     */
    public void fillFromMapping(List<Map<String, Object>> data, Map<String, Object> mappings) {
        onRefresh();//清空旧数据

        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> map : data) {
            Map<String, Object> copy = new HashMap<>();
            for (ModelFieldBean fieldBean : container.getFieldBean().getSub()) {

                copy.put(fieldBean.getField(), map.get(mappings.get(fieldBean.getField())));
            }
            result.add(copy);
        }
        // result is an ArrayList, so setViewValue adopts it as dataList.
        setViewValue(result);//设置数据
        recalculate();//重新计算
    }

    @Override
    public void onActivityResultData(int requestCode, Intent data) {
        super.onActivityResultData(requestCode, data);
        // The result Intent must be non-null; a missing "sublist_intent" extra leaves the rows
        // unchanged.
        SublistIntent sublistIntent = (SublistIntent) data.getSerializableExtra("sublist_intent");
        if (sublistIntent != null) {
            //解决多个默认值问题
            if(container.getFieldBean().getFiledType()== FieldType.PAYEE){
                resetDefaultFlag(sublistIntent.getData());
            }
            editMap = sublistIntent.getEditMap();
            if(sublistIntent.getData() != null){
                // The edit marker rides inside the row under "editMap" so getEditSubmitMap can
                // later collect each row's edits; the field keeps only the latest one for isDirty.
                sublistIntent.getData().put("editMap",editMap);
            }
            // Position -1 marks a new row to append; any other value is the index of the row being
            // replaced, as set by onItemClick.
            if (sublistIntent.getPosition() == -1) {
                hasAdded = true;
                dataList.add(sublistIntent.getData());
            } else {
                dataList.set(sublistIntent.getPosition(), sublistIntent.getData());
            }
            sweepAdapter.notifyDataSetChanged();
            updateVisibility();
        }
    }

    @Override
    public void onItemClick(int position) {
        SublistIntent sublistIntent = new SublistIntent();
        // Rows of a NEW form reopen in DRAFT mode; every other mode passes through unchanged.
        sublistIntent.setModelType(container.getModelType() == ModelType.NEW?ModelType.DRAFT:container.getModelType());
        sublistIntent.setSubFieldBean(container.getFieldBean());
        sublistIntent.setTemplateId(container.getTemplateId());
        sublistIntent.setVersion(container.getVersion());
        sublistIntent.setData(dataList.get(position));
        sublistIntent.setEditRight(container.isEditRight());//设置编辑权限
        // The position comes back with the result so onActivityResultData replaces this row
        // instead of appending.
        sublistIntent.setPosition(position);
        if(container.getFieldBean().getPowerBean() != null && container.getFieldBean().getPowerBean().isActShow()){
            sublistIntent.setActShow(true);
        }
        if(modelContext != null ){
            UserSession.setCalendarListener((CalendarDate) modelContext.getParamValue("calendarDate"));
            BModelBean modelBean = modelContext.getModelBean();
            sublistIntent.setModelBean(modelBean);
            sublistIntent.setPowerMap(modelBean.getPowerMap());
        }
        SublistDetailActivity.start(container.getActivity(), sublistIntent, REQUEST_SUBLIST_CODE);
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public boolean canTryCapture() {
        // Swipe gestures are allowed only with edit right.
        return container.isEditRight();
    }

    @Override
    public void operationAction(SlideAction action, int position) {
        if(action.getAction() == 10001){//删除
            // Out-of-range positions are ignored, so a stale index removes nothing.
            if ((position >= 0) && position < dataList.size()) {
                hasRemoved = true;
                dataList.remove(position);
                sweepAdapter.notifyDataSetChanged();
                updateVisibility();
            }
        } else if (action.getAction() == 10007) {//复制
            // The copy keeps only sub-field keys plus "cardIconUrl", so other keys such as
            // "editMap" are dropped. Rows [A, B] copied at 0 become [A, A', B], and A' at index 1
            // opens for editing. With no sub fields defined, the copy is an empty row.
            if (dataList != null && dataList.size() > position) {
                Map<String, Object> item = dataList.get(position);
                Map<String, Object> tempMap = new HashMap<>();
                if (container.getFieldBean().getSub() != null) {
                    for (ModelFieldBean fieldBean : container.getFieldBean().getSub()) {
                        if (item.containsKey(fieldBean.getField())) {
                            tempMap.put(fieldBean.getField(), item.get(fieldBean.getField()));
                        }
                    }
                    //防止子字段没有标星，导致星标没了
                    if (item.containsKey("cardIconUrl")) {
                        tempMap.put("cardIconUrl", item.get("cardIconUrl"));
                    }

                }
                dataList.add(position + 1, tempMap);
                sweepAdapter.notifyDataSetChanged();
                updateVisibility();

                onItemClick(position + 1);
            }
        }
    }

    @Override
    public boolean isDirty() {
        return hasAdded || hasRemoved || (editMap != null && !editMap.isEmpty());//添加、删除或编辑过即算脏
    }

    /**
     * Appends a single row only under edit right and only when the value is a Gson LinkedTreeMap;
     * other map types and null are ignored. This does not set hasAdded.
     */
    public void setValueIfNeeded(Object value) {
        if (container.isEditRight()) {//具有编辑权限
            if(value != null && value instanceof LinkedTreeMap){
                Map<String,Object> map = (Map<String, Object>) value;
                //解决多个默认值问题
                if(container.getFieldBean().getFiledType()== FieldType.PAYEE){
                    resetDefaultFlag(map);
                }
                dataList.add(map);
                sweepAdapter.notifyDataSetChanged();
                updateVisibility();
            }
        }
    }

    /**
     * The default marker is the "id" of the first item in the row's "isDefault" list, and "000"
     * means default. When the incoming row is default, every row in dataList gets its own new list
     * marking it not default ("001"). Callers run this before the incoming row enters dataList, so
     * it ends up as the only default.
     */
    private void resetDefaultFlag(Map<String, Object> map) {
        if(map != null && map.containsKey("isDefault")){
            String key = "";
            // A missing or malformed "isDefault" leaves key empty, so no row changes.
            try {
                key = StrUtils.asString(((Map)((List) map.get("isDefault")).get(0) ).get("id"));
            } catch (Exception e){

            }
            if("000".equals(key)){//本行是默认值，其余行取消默认
                for(int i = 0 ; i < dataList.size(); i++){
                    List<Map<String,String>> list = new ArrayList<>();
                    Map<String,String> map1 = new HashMap<>();
                    map1.put("id","001");
                    map1.put("name","否");
                    list.add(map1);

                    dataList.get(i).put("isDefault",list );
                }
            }
        }
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        // Nothing is added unless the card is dirty. Each row entry whose key names a custom-type
        // sub field is sent when the field allows auto-add or its value passes the data-area
        // check; keys that name no sub field are skipped.
        SubmitBusinessData submitBusinessData = new SubmitBusinessData();
        if (dataList != null && dataList.size() > 0) {
            for (Map<String, Object> map : dataList) {
                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {

                    Map.Entry<String, Object> entry = iterator.next();
                    ModelFieldBean fieldBean = findSubFieldBean(entry.getKey());
                    if (fieldBean != null && isDirty() && fieldBean.isCustomType()) {//找到字段
                        if(fieldBean.isAllowAddFlag() || isDataAreaValid(fieldBean,entry.getValue())){//允许自动添加或数据权限判断符合
                            submitBusinessData.putCustomeValue(fieldBean.getField(),fieldBean.getUuid(), entry.getValue());
                        }
                    }
                }
            }
        }
        return submitBusinessData;
    }

    /**
     * 根据子字段相关信息，判断值是否符合数据权限
     * @return
     */
    public boolean isDataAreaValid(ModelFieldBean fieldBean, Object value){
        boolean isValid = false;
        try{
            if(value == null || fieldBean == null){
                return false;
            }

            List<Map<String,Object>> dataList = new ArrayList<>();
            if(value instanceof Map){
                dataList.add((Map<String,Object>)value);
            } else  if(value instanceof List){
                dataList = (List<Map<String, Object>>) value;
            }


            isValid = fieldBean.hasDataAreaByValues(MapUtils.convertValues(dataList));
        }catch (Exception e){

        }
        return isValid;
    }



    /**
     * Matches the key against each sub field's field key and returns the first match; a null or
     * unknown key gives null. Sub fields must be defined.
     */
    private ModelFieldBean findSubFieldBean(String subFieldUuid){
        if(subFieldUuid != null){
            for(ModelFieldBean bean : container.getFieldBean().getSub()){
                if(subFieldUuid.equals(bean.getField())){
                    return bean;
                }
            }
        }
        return null;
    }


    @Override
    public boolean checkValid() {
        // Always passes; the empty-list check lives in loadCheckInfo.
        return true;
    }

    @Override
    public CheckInfo loadCheckInfo(int checkModelType) {
        // For check types 2 and 4 on a required field, zero rows yields an error naming the field,
        // prefixed by the linked tab's label. With tab content {id:"u1", name:"Base"} and tab uuid
        // "u1", the message starts "【Base】中". If several entries match, the last wins.
        if((checkModelType == 2 || checkModelType == 4) && isNotNullRequired()){//非空校验


            ModelFieldBean fieldBean = container.getFieldBean();
            String preStr = "";

            if(!TextUtils.isEmpty(fieldBean.getTabField()) && !TextUtils.isEmpty(fieldBean.getTabUuid())){//存在联动时，根据联动uuid在联动字段内容中找到对应标签名

                // This branch needs modelContext to be non-null whenever tab linkage is set.
                ModelFieldBean otherFieldBean = modelContext.getModelBean().getFieldBeanByKey(fieldBean.getTabField());
                if(otherFieldBean != null && otherFieldBean.getShowContent() != null){
                    List<Map<String,Object>> contentList = otherFieldBean.getShowContent();
                    for(int i = 0 ; i < contentList.size(); i++){
                        Map<String,Object> map = contentList.get(i);
                        String name = (String) map.get("name");
                        String uuid = (String)map.get("id");
                        if(uuid != null && uuid.equals(fieldBean.getTabUuid())){
                            preStr = "【" + name + "】中";
                        }
                    }
                }
            }

            if(dataList == null || dataList.size() == 0){
                return createCheckInfo(preStr + "请添加" + container.getFieldBean().getAppFieldName());
            }
        }

        // An error already held in the inherited checkInfo posts a fix event keyed by the
        // activity's hash code; a fresh, empty CheckInfo is returned either way.
        if (checkInfo != null && checkInfo.isError()) {
            RxBus.getInstance().post(new CheckFixEvent(null,container.getActivity().hashCode()));
        }
        return new CheckInfo();
    }

    @Override
    public Map<String, Object> getValueMap(int checkModelType) {

        Map<String, Object> hashMap = new HashMap<>();

        // For field type "19" with rows, if no row is marked default ("000"), the first row is
        // made default in place, so calling this method changes dataList.
        if("19".equals(container.getFieldBean().getFieldType()) && dataList.size()>0){
            boolean isContainsYes=false;

            for(int i=0;i<dataList.size();i++){
                // A row without a non-empty isDefault list counts as not default.
                String key = "";
                try {
                    key = StrUtils.asString(((Map) ((List) dataList.get(i).get("isDefault")).get(0)).get("id"));
                } catch (Exception e){

                }
                if("000".equals(key)){
                    isContainsYes=true;
                    break;
                }
            }

            if(!isContainsYes){
                List<Map> list = new ArrayList<>();
                Map<String,Object> tempMap=new HashMap<>();
                tempMap.put("id","000");
                tempMap.put("name","是");
                list.add(tempMap);

                dataList.get(0).put("isDefault",list);
            }
        }

        // The live dataList is put, not a copy.
        hashMap.put(container.getFieldBean().getField(), dataList);

        if(container.hasLineMap()){
            hashMap.putAll(container.getLineFixFieldHelper().getLineMap());
        }

        return hashMap;
    }

    /**
     * 根据List模型 对此字段对应字段的值 进行值处理
     * @return
     */
    public Map<String,Object> getCollectSubmitData(){
        // Builds a filtered copy of the rows: empty rows are dropped, and in each other row only
        // entries whose sub-field type holds a real value are kept. Keys that name no sub field,
        // and types not listed below, are dropped. A row left with no entries is still added as an
        // empty map, and the field key is omitted when no rows remain.
        Map<String, Object> hashMap = new HashMap<>();
        List<Map<String, Object>> tempList=new ArrayList<>();

        if(dataList!=null && dataList.size()>0){
            //取出每一行
            for(Map<String, Object> row : dataList){
                if(row.isEmpty()){//排除空行
                    continue;
                }
                Map<String, Object> map = new HashMap<>();

                for(Map.Entry<String, Object> entry : row.entrySet()){//根据模型过滤掉对应模型类型为空的值。

                    boolean isHasValue=false;
                    ModelFieldBean fieldBean1=findSubFieldBean(entry.getKey());
                    if(fieldBean1 != null){
                        switch (fieldBean1.getFiledType()){
                            case TEXT://文本
                            case NUMBER://数字
                            case MONEY://金额
                            case MTEXT://多行文本
                                if(!"".equals(StrUtils.asString(entry.getValue()))){
                                    isHasValue=true;
                                }
                                break;

                            case PARENT://级联选择
                            case SELECT://单选列表
                            case MUTILSELECT://多选列表
                                // Choice values count only as a non-empty ArrayList.
                                if(entry.getValue() instanceof ArrayList){
                                    List<Map> datas=(List<Map>)entry.getValue();
                                    if(datas!=null && datas.size()>0){
                                        isHasValue=true;
                                    }
                                }

                                break;

                            case DATE:
                                String value = StrUtils.asString(entry.getValue());
                                // A range needs both ends: "a,b" counts, while ",b" fails on the
                                // empty first part and "a," splits to one part because split drops
                                // trailing empty strings.
                                if(fieldBean1.isHasDateRange()){//包含起止日期
                                    if(value.contains(",")){
                                        String[] values = value.split(",");
                                        if(values != null && values.length > 1){
                                            if(!"".equals(values[0]) && !"".equals(values[1])){
                                                isHasValue=true;
                                            }
                                        }
                                    }

                                }else{
                                    if(!"".equals(value)){
                                        isHasValue=true;
                                    }
                                }

                                break;

                            case ADDRESS://地址
                                // An address counts only as a Gson LinkedTreeMap with province,
                                // city, district and address all non-empty.
                                if(entry.getValue() instanceof LinkedTreeMap){
                                    Map addressMap =(Map) entry.getValue();
                                  if(!"".equals(StrUtils.asString(addressMap.get("provinceName"))) &&
                                          !"".equals(StrUtils.asString(addressMap.get("cityName")))  &&
                                          !"".equals(StrUtils.asString(addressMap.get("districtName"))) &&
                                          !"".equals(StrUtils.asString(addressMap.get("address")))){
                                      isHasValue=true;
                                  }
                                }
                                break;
                        }
                    }
                    if(isHasValue) {
                        map.put(entry.getKey(),entry.getValue());
                    }

                }

                tempList.add(map);
            }
        }
        if(tempList.size()>0) {
            hashMap.put(container.getFieldBean().getField(), tempList);
        }

        return hashMap;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public Object getValueByKey(String key) {
        // Only line keys resolve; getValueMap(0) may also set the first row's default flag for
        // type "19" fields.
        if(ModelLineFixFieldTools.isLineField(key)){
            return ModelLineFixFieldTools.getValue(getValueMap(0),key);
        }
        return null;
    }

    /**
     * Collects per-row edit maps from rows carrying "editMap". All their entries merge into one
     * flat map, where a later row overwrites an earlier row's same key, and a copy of each row's
     * map tagged with its index goes into the tree list. Rows 0 and 2 with edits give tree rows
     * with rowNo 0 and 2. Returns null when no row has an edit map.
     */
    public UpdateSubmit getEditSubmitMap() {
        Map<String, Object> tileMap = new HashMap<>();
        List<Map<String, Object>> treeList = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> row = dataList.get(i);
                if (row != null && row.size() > 0 && row.get("editMap") != null) {
                    Map<String, Object> rowEditMap = (Map<String, Object>) row.get("editMap");
                    tileMap.putAll(rowEditMap);
                    // This writes rowNo into a copy of the row's edit map, so the flat map and
                    // the row data never get rowNo.
                    Map<String, Object> treeRow = new HashMap<>(rowEditMap);
                    treeRow.put("rowNo", i);
                    treeList.add(treeRow);
                }
            }
        }
        UpdateSubmit submit = new UpdateSubmit();
        if (treeList.size() <= 0 && tileMap.size() <= 0) {
            return null;
        }
        if (treeList.size() > 0) {
            submit.setTreeData(treeList);
        }
        if (tileMap.size() > 0) {
            submit.setTileData(tileMap);
        }
        return submit;
    }

    @Override
    public void initData() {
        //具有编辑权限时显示添加按钮
        if ( container.isEditRight()) {
            addLayout.setVisibility(View.VISIBLE);
            addTopEmpty.setVisibility(View.VISIBLE);
            addLayout.setOnClickListener(this);
        } else {
            addLayout.setVisibility(View.GONE);
            addTopEmpty.setVisibility(View.GONE);
            addLayout.setOnClickListener(null);
        }
        // Rows are redrawn because each holder receives the current edit right.
        if(sweepAdapter != null){
            sweepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Feeds the adapter from the outer dataList on each call, so it sees reassignments of that
     * field; every row uses BModelSublistHolder.
     */
    class SublistCardDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return BModelSublistHolder.class;
        }

        @Override
        public int getDataCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            // Each row is drawn with the container, edit right, the form context and the icon map.
            viewHolder.refreshView(dataList.get(position), container, container.isEditRight(), true, modelContext,mainCardIconInfo);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }
}
