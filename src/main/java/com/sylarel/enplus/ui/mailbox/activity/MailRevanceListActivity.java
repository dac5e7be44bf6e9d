/*
 * Shows a list of related records passed in as maps, and opens the detail screen of the record the
 * user picks. start puts the list into the intent under "data", initView reads it back into
 * mailList, and getData hands that same list to the base class's processDataAndLayout. A click
 * looks the record up by group position and picks the target screen from its templateType.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.content.Intent;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.mailbox.holder.RelevanceSweepHolder;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MailRevanceListActivity extends BaseListActivity<Map<String,Object>>{

    /**
     * Records from the launching intent; each row click indexes this list directly.
     */
    private List<Map<String,Object>> mailList;

    public static void start(BaseActivity baseActivity,List<Map<String,Object>> dataList){
        Intent intent = new Intent(baseActivity,MailRevanceListActivity.class);
        // The cast needs the list to be Serializable at runtime, as an ArrayList is; otherwise it
        // throws ClassCastException.
        intent.putExtra("data", (Serializable) dataList);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPos, int itemPos) {}

    @Override
    public void initView() {
        super.initView();

        titlebar.setMainTitle("关联应用");
        // Search and refresh/load-more are switched off; the data comes only from the intent.
        hideSearch();
        closeRefreshMore();
        contentLv.setDividerHeight(8);
        contentLv.setDivider(null);
        // Unchecked cast; getData passes mailList on unchanged, so it relies on this line having
        // run first.
        mailList = (List<Map<String, Object>>) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void getData() {
        processDataAndLayout(mailList);
    }

    @Override
    protected void onListItemClick(int groupPos, int itemPos) {
        // Only groupPos indexes mailList; itemPos is not used here.
        Map<String,Object> map = mailList.get(groupPos);
        // A templateType whose string form is "1" opens BaseDataModelActivity; any other value
        // opens BusinessModelActivity. Both receive the record's templateId and id and the DETAIL
        // mode.
        if("1".equals(StrUtils.asString(map.get("templateType")))){
            BaseDataModelActivity.start(this,new ModelActIntent.Builder().setTemplateId(StrUtils.asString(map.get("templateId")))
                                                                      .setDataId(StrUtils.asString(map.get("id")))
                                                                      .setModelType(ModelType.DETAIL)
                                                                      .build());
        }else{
            // Only this branch sets skip-look to true.
            BusinessModelActivity.start(this,new ModelActIntent.Builder().setTemplateId(StrUtils.asString(map.get("templateId")))
                                                                         .setDataId(StrUtils.asString(map.get("id")))
                                                                         .setModelType(ModelType.DETAIL)
                                                                         .setSkipLook(true)
                                                                         .build());
        }
    }
    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPos, int itemPos) {
        // Every row uses the same holder type.
        return RelevanceSweepHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPos, int itemPos) {
        // The holder renders the base class's item data for that position.
        holder.refreshView(getItemData(groupPos,itemPos));
    }
}
