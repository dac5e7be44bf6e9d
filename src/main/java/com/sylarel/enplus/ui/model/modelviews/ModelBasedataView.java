/*
 * Edits a form field that holds a list of base-data records, each a map. initData sets the title
 * and builds the list from the container's data. The sweep adapter draws rows through
 * ItemAdapterDelegate and BusinessRelationHolder. Tapping a row stores its position in
 * selectedIndex and opens BaseDataModelActivity for result. onModelResult with REQUEST_CODE_ITEM
 * parses the returned item and either replaces that row or appends it. A slide action deletes a
 * row. dataList is the working copy. isValueEmpty compares it as JSON with the container's
 * original data, and getValueMap exports it.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.business_modeling.holder.BusinessRelationHolder;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础数据
 */
public class ModelBasedataView extends BaseModelView implements View.OnClickListener, SweepMoveDelegate {

    @BindView(R.id.model_releance_name_tv)
    TextView keyNameTv ;
    @BindView(R.id.model_releance_add_layout)
    LinearLayout addLayout ;
    @BindView(R.id.model_releance_add_iv)
    ImageView addImg ;
    @BindView(R.id.model_releance_listview)
    ScrollListView listView ;
    @BindView(R.id.model_basedata_bottom_line)
    View bottomLine; //列表底部线条

    /**
     * Request code matched in onModelResult to recognise the item editor's result.
     */
    private static final int REQUEST_CODE_ITEM = 101;
    private BaseSweepAdapter adapter;
    /**
     * Working copy of the records. It is a new list, so removals and replacements do not change
     * the container's original list, which isValueEmpty compares against.
     */
    private List<Map<String,Object>> dataList ;

    public ModelBasedataView(ViewContainer container, GlobalModelProvider modelProvider) {
        super(container, modelProvider);
    }

    /**
     * Set only in onItemClick and not adjusted on deletion; onModelResult uses it to pick the row
     * to replace.
     */
    private int selectedIndex = 0; //当前选中的位置

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_basedata;
    }

    @Override
    protected void initData() {
        keyNameTv.setText(container.getFieldBean().getAppFieldName());
        addLayout.setOnClickListener(this);
        setViewValue(container.getDataObj());
    }

    @Override
    public void setViewValue(Object value) {
        // The container holds "" when the field has no value. In that case dataList keeps its
        // previous content, which is null on the first call, and the list shows no rows.
        if(!"".equals(container.getDataObj())) {
            // Unchecked cast: a non-null value that is not a List throws ClassCastException here.
            dataList = value == null ? null : new ArrayList<>((List<Map<String, Object>>) value);
            if (dataList != null && dataList.size() > 0) {
                // Only ever shown here, never hidden, even if the list later becomes empty.
                bottomLine.setVisibility(VISIBLE);
            }
        }
        // A new adapter is built on every call. ItemAdapterDelegate reads the dataList field
        // directly for count and rows.
        adapter = new BaseSweepAdapter<>(container.getActivity(), (List) dataList, new ItemAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);
    }

    @Override
    public Object getFieldValue(String objTypeField) {
        return null;
    }

    @Override
    public boolean isValueEmpty() {
        // Despite the name, the result is true when the list has changed from the container's
        // original value.
        List<Map<String,Object>> originData = null; //获取原始数据 与现在数据比较
        if(!"".equals(container.getDataObj())){
            originData = (List<Map<String, Object>>) container.getDataObj();
        }
        // Example: original empty or "" and one row now gives true. Both null gives toJson(null)
        // on each side, so equal and false. The same maps in a different order count as a change.
        if((originData == null || originData.size() <= 0) && (dataList != null && dataList.size() > 0)){
            return true;
        }else if((dataList == null || dataList.size() <= 0) && (originData != null && originData.size() > 0)){
            return true;
        }else if(!JsonUtils.toJson(originData).equals(JsonUtils.toJson(dataList))){
            return true;
        }
        return false;
    }

    @Override
    public CheckInfo validate(int styleType) {
        return new CheckInfo();
    }

    @Override
    public Map<String, Object> getValueMap(int styleType) {
        // Returns null for a null or empty list, so a field whose rows were all deleted adds no
        // entry to the submitted map.
        if(dataList!=null) {
            if (dataList.size() > 0) {
                Map<String, Object> map = new HashMap<>();
                map.put(container.getFieldBean().getField(), dataList);
                return map;
            }
        }
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");
        return collectDataBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void refreshEditState() {
        // The add layout is shown only with edit rights; the refresh redraws rows because
        // refreshView passes the current edit flag.
        addLayout.setVisibility(container.isEditRight() ? VISIBLE : GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // 加号布局点击暂无处理
        v.getId();
    }

    @Override
    public void onModelResult(int requestCode, ModelIntent modelIntent) {
        super.onModelResult(requestCode, modelIntent);
        if(requestCode == REQUEST_CODE_ITEM) {
            // The returned item is turned into text with String.valueOf and parsed back into a raw
            // Map.
            Map<String, Object> objectMap = JsonUtils.fromJson(String.valueOf(modelIntent.getItemObj()),Map.class);
            if(dataList == null){
                dataList = new ArrayList<>();
                dataList.add(objectMap);
            }else{
                // Example: with 3 rows and selectedIndex 1, row 1 is replaced in place. If rows
                // were deleted so that selectedIndex is 3 or more, the item is appended instead.
                if(selectedIndex<dataList.size()){
                    dataList.remove(selectedIndex);
                    dataList.add(selectedIndex,objectMap);
                }else {
                    dataList.add(objectMap);
                }
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }

            if (dataList != null && dataList.size() > 0) {
                bottomLine.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // position must be within dataList; the map is sent to the editor as "data".
        Map<String,Object> map = dataList.get(position);
        ModelIntent intent = getBaseIntent();
        intent.putItemMap("objTypeId",container.getFieldBean().getAreaObjTypeId());
        intent.putItemMap("data",map);
        // The editor may edit only when the form is in EDIT or NEW mode.
        intent.putItemMap("canEdit",container.getModelType()== ModelType.EDIT || container.getModelType()==ModelType.NEW);
        selectedIndex = position;
        Intent intent1 = new Intent(container.getActivity(), BaseDataModelActivity.class);
        intent1.putExtra("intent",intent);
        // The result returns with request code 101, which onModelResult matches.
        container.getActivity().startActivityForResult(intent1,REQUEST_CODE_ITEM);
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction slideAction, int i) {
        switch (slideAction.getAction()) {
            case 10001:// 删除
                // Removes row i; selectedIndex keeps its old value, so a later result may replace
                // a different row or be appended.
                dataList.remove(i);
                //刷新数据
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    class ItemAdapterDelegate implements com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate{
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return BusinessRelationHolder.class;
        }

        @Override
        public int getDataCount() {
            // A null list shows zero rows rather than failing.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            // The edit right is passed as the string "true" or "false", followed by the area
            // object type.
            viewHolder.refreshView(dataList.get(position) ,container.isEditRight()?"true":"false",container.getFieldBean().getAreaObjType());
        }
    }
}
