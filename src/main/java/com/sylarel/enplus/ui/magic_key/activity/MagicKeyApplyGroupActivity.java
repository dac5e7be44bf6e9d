/*
 * Lists the groups passed in from the plain view and opens application records from them. start
 * packs a title and a Parcelable list of ModelResourceBean into the intent. The activity reads
 * both back before base setup and shows the list through the base list screen without loading
 * anything. A click opens a record detail directly when the group has one record, or after a
 * picking dialog when it has several.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.magic_key.holder.ModelResourceViewHolder;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通视图中分组后得到的所有数据
 */

public class MagicKeyApplyGroupActivity extends BaseListActivity<ModelResourceBean> {
    ArrayList<ModelResourceBean> applyList;
    String title;

    public static void start(Context context, String title, ArrayList<ModelResourceBean> list) {
        Intent starter = new Intent(context, MagicKeyApplyGroupActivity.class);
        starter.putExtra("title", title);
        starter.putParcelableArrayListExtra("extra_data", list);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so title and applyList are already filled in
        // case the base class's setup reads them through initView or getData.
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, both fields stay null.
        if (null == intent) {
            return;
        }
        applyList = intent.getParcelableArrayListExtra("extra_data");
        title = intent.getStringExtra("title");
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle(title);
        hideSearch();
    }

    @Override
    protected void getData() {
        // No request is made here; the list passed at start is laid out directly.
        dataErrorView.hide();
        processDataAndLayout(applyList);
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        ModelResourceBean bean = mData.get(groupPosition);
        // Only groupPosition is used, and a group that is null or has no records ignores the
        // click.
        if (null == bean || null == bean.getData() || bean.getData().size() <= 0) {
            return;
        }
        final String name = bean.getName();
        final List<ResourceBean> data = bean.getData();
        if (data.size() == 1) {
            ResourceBean resourceBean = data.get(0);
            if (null != resourceBean) {
                ModelActIntent modelActIntent = new ModelActIntent.Builder().setDataId(resourceBean.getId()).setModelType(ModelType.DETAIL).build();
                BusinessModelActivity.start(this, modelActIntent);
            }
        } else if (data.size() > 1) {
            // One label is built per record as the name, a dash and the creator, then two spaces
            // and the display time. The dialog's selectedId indexes into data, so picking the
            // second of three labels opens data.get(1).
            String[] selects = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                selects[i] = name + "-" + data.get(i).getCreateName() + "  " + data.get(i).getDisplayTime();
            }
            SelectWithTitleDialog selectWithTitleDialog = new SelectWithTitleDialog(this, "申请列表", selects);
            selectWithTitleDialog.show();
            selectWithTitleDialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
                @Override
                public void onSelectItemClickListener(int selectedId) {
                    ResourceBean resourceBean = data.get(selectedId);
                    ModelActIntent modelActIntent = new ModelActIntent.Builder().setDataId(resourceBean.getId()).setModelType(ModelType.DETAIL).build();
                    BusinessModelActivity.start(MagicKeyApplyGroupActivity.this, modelActIntent);
                }
            });
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        return ModelResourceViewHolder.class;
    }

    /**
     * Slide gestures trigger no action on this screen.
     */
    @Override
    protected void onMoveAction(SlideAction slideAction, int position, int sweepDirection) {
    }

    @Override
    protected void refreshItemView(SweepViewHolder sweepViewHolder, int groupPosition, int childPosition) {
        // The row is bound from applyList at groupPosition, and the child position is not used.
        sweepViewHolder.refreshView(applyList.get(groupPosition), groupPosition);
    }
}
