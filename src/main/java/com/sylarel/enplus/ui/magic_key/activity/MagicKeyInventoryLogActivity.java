/*
 * Lists inventory operation log entries fetched page by page from the push service, and opens the
 * use log for a tapped entry's goods bill id. getData requests the current pageNo with page size
 * 10, the current searchStr and the type value "2". On success the page records go to the base
 * list; on failure or error, only the code is passed on for the base list's error layout. Each row
 * picks its holder from the entry's resource type.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.InventoryBean;
import com.sylarel.enplus.ui.magic_key.holder.InventoryLogViewHolder;
import com.sylarel.enplus.ui.magic_key.holder.InventoryStatusLogViewHolder;

import java.util.List;

public class MagicKeyInventoryLogActivity extends BaseListActivity<InventoryBean> {

    public static void start(Context context) {
        context.startActivity(new Intent(context ,MagicKeyInventoryLogActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        titlebar.setMainTitle("操作日志");
    }

    @Override
    protected void getData() {
        loadDialog.show();
        ApiManager.getPushService().getInventoryLog(pageNo , 10 , searchStr ,"2" )
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        // The cast assumes the callback receives a BasePage of InventoryBean
                        // lists; any other type throws ClassCastException here.
                        processPage((BasePage<List<InventoryBean>>) model);
                    }

                    public void processPage(BasePage<List<InventoryBean>> model) {
                        // Hiding the error view before laying out records keeps an earlier failure
                        // message from staying over the new rows.
                        dataErrorView.hide();
                        processDataAndLayout(model.getRecords());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The int overload of processDataAndLayout handles failure codes, and
                        // onError routes its state code the same way.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int stateCode, Throwable e) {
                        processDataAndLayout(stateCode);
                    }
                }));
    }

    @Override
    protected void onListItemClick(int groupPosition, int itemPosition) {
        // Uses groupPosition alone as the index into mData; itemPosition plays no part here.
        final InventoryBean bean = mData.get(groupPosition);
        if ( bean != null ){
            MagicKeyUseLogActivity.start(this , bean.getGoodsBillId());
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int itemPosition) {
        InventoryBean bean = getItemData(groupPosition , itemPosition);
        // Resource type "2" selects the status holder. Any other value, such as "1", a null type
        // or a null bean, falls through to InventoryLogViewHolder.
        if ( bean != null && "2".equals(bean.getResourceType())) {
            return InventoryStatusLogViewHolder.class;
        }
        return InventoryLogViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int itemPosition) {
        InventoryBean bean = getItemData(groupPosition , itemPosition);
        holder.refreshView(bean);
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPosition, int itemPosition) {

    }

}
