/*
 * Shows a paged list of notices fetched for one id passed in the launching intent, and puts the
 * unread and total counts in the title. The base list class drives paging and search. getData
 * sends the request with the base class's search text and page number, and the success path hands
 * the records back to the base class for layout. The id must be read in initView before getData
 * runs, since the request uses it.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.bean.NoticeData;
import com.sylarel.enplus.ui.model.holder.ModelReceiptItemViewHolder;

import java.util.List;

public class ModelReceiptListActivity extends BaseListActivity<NoticeBean> {

    private String extraId;

    /**
     * Launches the list. The id travels under the "extra_id" key that initView reads back, so both
     * places must use the same key.
     */
    public static void start(Activity activity, String id){
        activity.startActivity(new Intent(activity, ModelReceiptListActivity.class)
                .putExtra("extra_id", id));
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitleRes(R.string.model_receipt_list);
        extraId = getIntent().getStringExtra("extra_id");
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        // Requests page pageNo with ten records per page, passing the base class's current search
        // text.
        ApiManager.getFormService().loadReceipts(extraId, "2", searchStr, pageNo, 10)
                  .compose(new BaseDataTransformer<NoticeData>())
                  .subscribe(getSubscriber(new ApiCallback<NoticeData>() {
                      @Override
                      public void onSuccess(final NoticeData data) {
                          showNotices(data);

                      }


                      @Override
                      public void onFailed(int code, String msg) {

                      }

                      @Override
                      public void onError(int code, Throwable e) {

                      }

                      public void showNotices(NoticeData data){

                          List<NoticeBean> noticeBeans=data.getRecords();
                          processDataAndLayout(noticeBeans);

                          // The title becomes the list name followed by "(unread/total)", so 3
                          // unread of 20 gives "(3/20)".
                          String title = getString(R.string.model_receipt_list)+"(" + data.getUnreadNum() + "/" + data.getTotal() + ")";
                          titlebar.setMainTitle(title);
                      }

                  }));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int row) {
        return ModelReceiptItemViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int section, int row) {
        // Each row is bound to the record at its section and row.
        holder.refreshView(getItemData(section, row));
    }

    @Override
    protected void onListItemClick(int section, int row) {

    }

    @Override
    protected void onMoveAction(SlideAction action, int section, int row) {

    }
}
