/*
 * Shows a list of cabinet records handed in by the caller so the user can pick one, with no
 * network load. start puts the list into the launching Intent, getData reads it back and passes it
 * to the base list, and a tap marks that record selected and opens the single-cabinet management
 * screen with its id. Every row uses the same holder class, and slide actions do nothing.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.holder.CabinetViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;

import java.io.Serializable;
import java.util.List;

public class MagicKeyCabinetListActivity extends BaseListActivity<ModelDsBean>{

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * serializable, or the cast throws before any activity starts.
     */
    public static void start(Context context, List<ModelDsBean> data) {
        Intent intent = new Intent(context , MagicKeyCabinetListActivity.class);
        intent.putExtra("extra_data" , (Serializable) data);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("柜子选择");
        hideSearch();
    }

    @Override
    protected void getData() {
        // Reads the list back under the same "extra_data" key that start writes.
        List<ModelDsBean> temp = (List<ModelDsBean>) getIntent().getSerializableExtra("extra_data");
        dataErrorView.hide();
        processDataAndLayout(temp);
    }

    @Override
    protected void onListItemClick(int groupPosition, int itemPosition) {
        ModelDsBean bean = getItemData(groupPosition, itemPosition);
        // Clearing every record first keeps at most one record flagged: after taps on row 0 and
        // then row 2, only row 2 stays selected.
        clearSelection();
        if (bean != null) {
            bean.setSelect(true);
            notifidataSetChange();
            // The id goes to MagicKeyMangeSingleActivity, which hands it to its fragment as the
            // target id.
            MagicKeyMangeSingleActivity.start(this , bean.getId());
        }
    }

    private void clearSelection() {
        for (ModelDsBean bean : getDatas()) {
            bean.setSelect(false);
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int itemPosition) {
        return CabinetViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int itemPosition) {
        holder.refreshView(getItemData(groupPosition , itemPosition));
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPosition, int itemPosition) {

    }

}
