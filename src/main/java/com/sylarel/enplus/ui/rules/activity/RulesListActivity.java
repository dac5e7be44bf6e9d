/*
 * Lists the rule documents of one classify page by page, drops any the user lacks view permission
 * for, and opens a tapped document's attachments. start passes the classify id in the intent, and
 * initView reads it. getData sends it with the list's paging and search state on each request. The
 * base list class then receives the result, or the error code, through processDataAndLayout.
 */
package com.sylarel.enplus.ui.rules.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.rules.bean.RulesBean;
import com.sylarel.enplus.ui.rules.viewholder.RulesItemViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 规章制度列表: the documents of one classify, paged and searchable by title. A tap opens the
 * document's attachments.
 */
public class RulesListActivity extends BaseListActivity<RulesBean> {

    /** The permission a user needs to see a document. */
    private static final String VIEW_PERMISSION = "277521705786671104";
    /**
     * Intent key shared by start and initView.
     */
    private static final String EXTRA_CLASSIFY_ID = "extra_classify_id";

    private String classifyId;

    public static void start(BaseActivity activity, String classifyId) {
        Intent intent = new Intent(activity, RulesListActivity.class);
        intent.putExtra(EXTRA_CLASSIFY_ID, classifyId);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // It is read after super.initView, and getData sends it as is, so it is null if the
        // activity was started without start.
        classifyId = getIntent().getStringExtra(EXTRA_CLASSIFY_ID);
        titlebar.setMainTitle("文档管理");
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        // The search text is sent only while the list is in search mode; otherwise null is passed
        // and the whole classify is listed.
        String search = curType == SEARCH_TYPE ? searchStr : null;
        ApiManager.getFileService().getRulesList(classifyId, pageNo, pageSize, search)
                .compose(new BaseDataTransformer<List<RulesBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<RulesBean>>() {
                    @Override
                    public void onSuccess(List<RulesBean> rules) {
                        // A null result is treated as an empty page, so processDataAndLayout
                        // always receives a list.
                        List<RulesBean> visible = rules == null ? new ArrayList<RulesBean>() : rules;
                        // Documents the user may not open are left out.
                        for (Iterator<RulesBean> iterator = visible.iterator(); iterator.hasNext(); ) {
                            RulesBean bean = iterator.next();
                            // getBtnList never returns null, so beans without a permission list
                            // are dropped rather than failing, and null entries are dropped too. A
                            // page may therefore hold fewer items than pageSize.
                            if (bean == null || !bean.getBtnList().contains(VIEW_PERMISSION)) {
                                iterator.remove();
                            }
                        }
                        processDataAndLayout(visible);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Both failure paths hand only the code to processDataAndLayout.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }, 2));
    }

    @Override
    protected void onMoveAction(SlideAction action, int tag, int type) {
    }

    @Override
    protected void onListItemClick(int position, int type) {
        RulesBean rules = getItemData(position, type);
        if (rules == null) {
            return;
        }
        // This is the same permission test as in getData; if it fails, a toast is shown and
        // nothing opens.
        if (!rules.getBtnList().contains(VIEW_PERMISSION)) {
            ToastUtils.show(getString(R.string.no_look_power));
            return;
        }
        // The document is opened under the tenant it belongs to.
        if (!TextUtils.isEmpty(rules.getTenantId())) {
            setNextTenantId(rules.getTenantId());
        }
        // The attachments, title and summary go to the next screen, and attr may be null when the
        // server sent none.
        RulesAttachmentActivity.start(this, rules.getAttr(), rules.getName(), rules.getContentStr());
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        holder.refreshView(getItemData(position, type));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        // Every row uses the same holder, in list mode and in search mode alike.
        return RulesItemViewHolder.class;
    }
}
