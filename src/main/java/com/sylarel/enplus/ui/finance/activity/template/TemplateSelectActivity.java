/*
 * Shows the template tree as a list and returns the chosen beans to the caller. Tapping a category
 * expands or collapses it, and tapping a template toggles its selection. start passes the ids
 * already chosen as one comma-separated string, and initView splits it. The first getData call
 * loads the templates and hands them to a TemplateListManager; later calls made with a search
 * string filter that manager's tree instead of reloading. The confirm action puts the selected
 * beans into the launching Intent under extra_data.
 */
package com.sylarel.enplus.ui.finance.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.bean.TemplateBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TemplateSelectActivity extends BaseListActivity {

    /**
     * Null when no ids were passed in; TemplateListManager then creates its own list on the first
     * selection.
     */
    private List<String> selectedIds;

    /**
     * Null until the template request succeeds and handleTemplates builds it.
     */
    private TemplateListManager templateManager;

    /**
     * The result arrives in the caller's onActivityResult under requestCode.
     */
    public static void start(Activity context, String selectTempIds, int requestCode){
        Intent intent = new Intent(context, TemplateSelectActivity.class);
        intent.putExtra("extra_id", selectTempIds);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        super.initView();

        String existedTemplates = getIntent().getStringExtra("extra_id");
        if(!TextUtils.isEmpty(existedTemplates)){
            // Example: "12,34" becomes the list ["12", "34"]. Wrapping Arrays.asList in an
            // ArrayList makes the list resizable, which toggleSelect needs because it adds and
            // removes ids.
            selectedIds = new ArrayList<>(Arrays.asList(existedTemplates.split(",")));
        }

        titlebar.setMainTitle("模板选择");
        View.OnClickListener submit = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before the templates load there is nothing to return, so the tap is ignored.
                if (templateManager == null) {
                    return;
                }
                Intent intent = getIntent();
                // putExtra has no List overload, so the list is passed through the Serializable
                // cast.
                intent.putExtra("extra_data", (Serializable) templateManager.getSelectedBeans());
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        // The preference only chooses between a labelled action and an icon; both run the same
        // submit listener.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", submit);
        } else {
            titlebar.setAction1("a00_01_yc_qd", submit);
        }

    }

    @Override
    protected void getData() {
        // With a search string, the list comes from the local tree rather than the server. Before
        // the first load the manager is null, and null is passed on.
        if(!TextUtils.isEmpty(searchStr)){
            List<TemplateBean> list = templateManager != null ? templateManager.search(searchStr) : null;
            processDataAndLayout(list);
            return;
        }
        showLoadingDialog();
        ApiManager.getTaskService()
                .getTemplates("3")
                .compose(new BaseDataTransformer<List<TemplateBean>>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The callback receives an Object, so it is cast to the list type given to
                        // the transformer.
                        handleTemplates((List<TemplateBean>) o);
                    }
                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }
                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    private void handleTemplates(List<TemplateBean> templates){
        // A new manager replaces any earlier one and marks the ids in selectedIds on the fresh
        // tree.
        templateManager = new TemplateListManager(templates,selectedIds);
        List<TemplateBean> list = templateManager.getClassifyList();
        processDataAndLayout(list);
    }

    @Override
    protected int getHolderTypeCount() {
        return 2;       //分类和模板
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int subPosition) {
        // Categories use ClassifyViewHolder. Any other bean, including a null entry, uses
        // TemplateViewHolder, which gives the two types counted above.
        TemplateBean data = (TemplateBean) getDatas().get(position);
        if(data != null && data.isClassifyTemplate()){
            return ClassifyViewHolder.class;
        }
        return TemplateViewHolder.class;
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int subPosition) {

    }

    @Override
    protected void onListItemClick(int position, int subPosition) {
        TemplateBean bean = (TemplateBean) getDatas().get(position);
        if(bean != null){
            if(bean.isClassifyTemplate()){
                // Flipping the flag and then calling refresh rebuilds the flattened list, so the
                // category's children appear or disappear. refresh_Type is set before
                // processDataAndLayout so that call sees the new value.
                bean.setExpand(!bean.isExpand());
                templateManager.refresh();
                refresh_Type = 101;
                processDataAndLayout(templateManager.getClassifyList());
            }else{
                // A selection only changes flags on beans already in the list, so a data-set
                // notification redraws the check icons without rebuilding the list.
                templateManager.toggleSelect(bean);
                notifidataSetChange();
            }
        }
    }

    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int position, int subPosition) {
        // The bean is passed as the only argument, and both holders read it as args[0].
        viewHolder.refreshView(getDatas().get(position));
    }

}
