/*
 * Shows a form field that lists linked archive records, and opens the detail view of any record
 * tapped. initData hands the container's data object to setViewValue. That method stores it in
 * refData, sets the count label and list visibility, and builds a new BaseSweepAdapter. The
 * adapter's inner delegate reads the same refData and shows at most three rows. Tapping the title
 * opens RefObjectListActivity with the whole list. getValueMap returns that list under the field's
 * key for submission.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.RefObjectListActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.holder.ModelReleanceItemHolder;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联档案
 */
public class ModelRefObjectView extends BaseModelView implements SweepMoveDelegate{

    @BindView(R.id.model_ref_object_listview)
    ScrollListView listview;
    @BindView(R.id.model_ref_object_name_tv)
    TextView nameTv;
    @BindView(R.id.model_ref_object_number_tv)
    TextView numberTv;
    @BindView(R.id.model_ref_object_title_layout)
    LinearLayout titleLayout;


    /**
     * Linked records, one map per row. The adapter delegate, row clicks, the title click and
     * getValueMap all read this one list, so replacing it here changes every one of them.
     */
    private List<Map<String, Object>> refData;

    public ModelRefObjectView(ViewContainer container, GlobalModelProvider provider) {
        super(container, provider);

    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_ref_object;
    }

    @Override
    public void initView() {
        nameTv.setText(container.getFieldBean().getAppFieldName());
    }

    /**
     * Rebuilt on every setViewValue call, so the list always shows the current refData.
     */
    private BaseSweepAdapter adapter;

    @Override
    public void setViewValue(Object value) {

        // The list is read from container.getDataObj(), not from the argument; the argument only
        // decides whether to read it. Any value that is not an ArrayList leaves refData as it was,
        // which is null on the first call.
        if (null != value && value instanceof ArrayList) {
            refData = (List<Map<String, Object>>) container.getDataObj();
        }
        // Falls back to an empty list so the size checks below and the adapter delegate never see
        // null.
        if (null == refData) refData = new ArrayList<>();
        // With, for example, 5 records, the label reads "5条" and the list is shown, while
        // getDataCount below caps the visible rows at 3.
        if (refData.size() > 0) {
            bottomLine.setVisibility(View.GONE);
            numberTv.setText(refData.size() + "条");
            listview.setVisibility(View.VISIBLE);
        } else {
            numberTv.setText("");
            listview.setVisibility(View.GONE);
        }
        // The delegate is an inner class, so it reads refData through this view rather than
        // through a copy.
        adapter = new BaseSweepAdapter(container.getActivity(), refData, new RefObjectAdapterDelegate());
        // Registers this view to receive the adapter's item clicks in onItemClick and its slide
        // actions in operationAction.
        adapter.setSweepMoveDelegate(this);
        listview.setAdapter(adapter);
    }

    @Override
    public CheckInfo validate(int index) {
        return null;
    }

    @Override
    public Object getFieldValue(String field) {
        return null;
    }

    @Override
    protected void initData() {
        setViewValue(container.getDataObj());
    }

    /**
     * The rowIndex argument is ignored. The result is null when refData is null or empty;
     * otherwise it is a one-entry map from the field key to the whole list.
     */
    @Override
    public Map<String, Object> getValueMap(int rowIndex) {
        Map<String, Object> map = null;
        if (null != refData) {
            if (refData.size() <= 0) return null;
            map = new HashMap<>();
            map.put(container.getFieldBean().getField(), refData);
        }
        return map;
    }

    @Override
    public boolean isValueEmpty() {
        return false;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void refreshEditState() {

    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        // The base collect bean is returned with a fixed instruction text saying the control is
        // not supported.
        CollectDataBean bean = getBaseCollectBean();
        bean.setCollectInstructions("字段设置的控件不支持");
        return bean;
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter, so it is always one of the first three rows. The
        // record's "id" entry is converted to a string and used to open that record in detail
        // mode.
        String id = StrUtils.toStr(refData.get(position).get("id"));
        ModelActIntent intent = new ModelActIntent.Builder()
                .setDataId(id)
                .setModelType(ModelType.DETAIL)
                .setSkipLook(true).build();
        BusinessModelActivity.start(container.getActivity(), intent);
    }


    /**
     * Opens the full list screen, passing the field name, the field's show-content setting and all
     * of refData, however many rows the inline list is showing.
     */
    @OnClick(R.id.model_ref_object_title_layout)
    public void onViewClicked() {
        ModelIntent intent = new ModelIntent();
        intent.setFieldName(container.getFieldBean().getAppFieldName());
        intent.putItemMap(ModelKey.DETAIL_REF_SHOW_CONTENT, container.getFieldBean().getShowContent());
        intent.putItemMap(ModelKey.REF_OBJECT_DATA, refData);
        RefObjectListActivity.start(container.getActivity(), intent);
    }

    @Override
    public void operationAction(SlideAction action, int position) {

    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return null;
    }

    class RefObjectAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return ModelReleanceItemHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Caps the inline list at three rows: 2 records give 2 rows, and 7 records give 3.
         */
        @Override
        public int getDataCount() {
            if (null == refData) return 0;
            return refData.size() > 3 ? 3 : refData.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            ModelFieldBean fieldBean = container.getFieldBean();
            // Each row is drawn from its record map using the field's show-content setting and the
            // MANAGEOBJECT relevance code, with the last argument passed as the string "false".
            holder.refreshView(refData.get(position), fieldBean.getShowContent(), ModelRelevanceType.MANAGEOBJECT.getCode(),"false");
        }
    }
}
