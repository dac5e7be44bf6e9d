/*
 * Lists the mails related to one record id, one page at a time, and opens a mail's detail when a
 * row is chosen. start passes the id as "extra_id", initView reads it, and initData requests a
 * page using the base class's pageIndex and pageSize, then feeds the records to onDataLoaded. Rows
 * are keyed and bound as MailRelevanceApiBean objects, so each item the base class holds must be
 * of that type.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.list.BaseRecyclerActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.mailbox.bean.MailRelevanceApiBean;
import com.sylarel.enplus.ui.mailbox.holder.MailRelevanceHolder;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;

import java.util.ArrayList;
import java.util.List;

public class ModelRelevanceMailListActivity extends BaseRecyclerActivity {
    /**
     * Record id from the launching intent; it is sent with each page request and passed on to the
     * detail screen.
     */
    private String relevanceId;

    public static void start(Context context, String relevanceId) {
        Intent intent = new Intent(context, ModelRelevanceMailListActivity.class);
        intent.putExtra("extra_id", relevanceId);
        context.startActivity(intent);
    }

    @Override
    public String getItemKey(Object item) {
        // Items are keyed by mail id; the cast fails for an item of any other type.
        return getMailId((MailRelevanceApiBean) item);
    }

    @Override
    public void initView() {
        super.initView();

        titlebar.setMainTitleWithClick("关联邮件", getTitleClickListener());
        // initData sends this value, so it must be read before the first request is made.
        relevanceId = getIntent().getStringExtra("extra_id");
    }

    @Override
    public void initData() {
        super.initData();

        // Each call fetches one page; which page is set by pageIndex at the moment of the call.
        ApiManager.getStatService().getRelevanceMails(relevanceId, pageIndex, pageSize)
                  .compose(new BaseDataTransformer<BasePage<List<MailRelevanceApiBean>>>())
                  .subscribe(getSubscriber(new ApiCallback<BasePage<List<MailRelevanceApiBean>>>() {
                      @Override
                      public void onSuccess(BasePage<List<MailRelevanceApiBean>> page) {
                          handlePage(page);
                      }

                      @Override
                      public void onFailed(int errorCode, String errorMsg) {

                      }

                      @Override
                      public void onError(int errorCode, Throwable e) {

                      }

                      public void handlePage(BasePage<List<MailRelevanceApiBean>> page) {
                          // A null page is reported as null data rather than skipped, so
                          // onDataLoaded runs for every successful response.
                          if (page != null) {
                              onDataLoaded(page.getRecords());
                          } else {
                              onDataLoaded(null);
                          }
                      }
                  }, 2));
    }

    public String getMailId(MailRelevanceApiBean mainBean) {
        return mainBean.getMailId();
    }

    @Override
    public void onItemCheckRejected(int position) {
        // Marks the mail as read, then opens the detail screen with a one-element id list and the
        // relevance id; a null item does nothing.
        MailRelevanceApiBean data = (MailRelevanceApiBean) getItem(position);
        if (data != null) {
            MailActionMenu menu = new MailActionMenu(this);
            menu.markAsRead(data.getMailId());

            ArrayList<String> dataIds = new ArrayList<>();
            dataIds.add(data.getMailId());
            MailDetailActivity.startForModel(this, dataIds, relevanceId, true);
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from item_mail_model_relevance_item.
        return new MailRelevanceHolder(parent, R.layout.item_mail_model_relevance_item);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MailRelevanceHolder) holder).onBind((MailRelevanceApiBean) getItem(position), position);
    }

}
