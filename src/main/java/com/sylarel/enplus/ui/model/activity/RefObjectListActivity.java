/*
 * Lists the related object records carried in a ModelIntent and opens the detail of a tapped
 * record. initView takes the title from the intent's field name and reads the display
 * configuration and the records from the intent's item map. The records feed a BaseSweepAdapter
 * whose delegate draws each row with ModelReleanceItemHolder. Row taps arrive through the
 * SweepMoveDelegate callbacks, and slide actions and long presses do nothing.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.holder.ModelReleanceItemHolder;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.List;
import java.util.Map;

/**
 * 关联列表
 */
public class RefObjectListActivity extends BaseActivity implements SweepMoveDelegate {

    @BindView(R.id.ref_object_list_listview)
    ListView listview;

    private ModelIntent modelIntent;
    private List<Map<String, Object>> detailShowContent;
    private List<Map<String, Object>> dataList;
    private BaseSweepAdapter adapter;


    public static void start(Context context, ModelIntent intent){
        Intent intentR = new Intent(context, RefObjectListActivity.class);
        intentR.putExtra("model_intent", intent);
        context.startActivity(intentR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_ref_object_list);
    }

    @Override
    public void initView() {
        modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        titlebar.setMainTitle(modelIntent.getFieldName());

        // Both values are cast from the intent's item map; if the records are null, getDataCount
        // reports zero rows.
        detailShowContent = (List<Map<String, Object>>) modelIntent.getItemMapValue(ModelKey.DETAIL_REF_SHOW_CONTENT);
        dataList = (List<Map<String, Object>>) modelIntent.getItemMapValue(ModelKey.REF_OBJECT_DATA);

        adapter = new BaseSweepAdapter<>(this, dataList, new RefObjectAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        listview.setAdapter(adapter);
    }

    @Override
    public void operationAction(SlideAction action, int position) {

    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // The record's "id" entry, converted to a string, opens BusinessModelActivity in detail
        // mode with skipLook set.
        String dataId = StrUtils.objToString(dataList.get(position).get("id"));
        BusinessModelActivity.start(this,
                new ModelActIntent.Builder()
                        .setDataId(dataId)
                        .setModelType(ModelType.DETAIL)
                        .setSkipLook(true)
                        .build());
    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * Uses one view type, so every row uses ModelReleanceItemHolder, refreshed with its record,
     * the shared display configuration, the MANAGEOBJECT relevance code and "false".
     */
    class RefObjectAdapterDelegate implements SweepAdapterDelegate{
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return ModelReleanceItemHolder.class;
        }

        @Override
        public int getDataCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            Map<String, Object> dataMap = dataList.get(position);
            holder.refreshView(dataMap, detailShowContent, ModelRelevanceType.MANAGEOBJECT.getCode(), "false");
        }
    }

}
