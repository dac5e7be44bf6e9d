/*
 * Home-screen card that loads rules from the file service and shows up to three through a
 * BaseSweepAdapter over the rules list. refreshData hides the title line and shows loading, then
 * the response refills rules in place. The title line comes back only after a successful non-null
 * response, and setDataTag records whether any rule arrived. A row tap opens that rule's
 * attachment; a title tap opens the rule categories.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.holder.RulesViewHolder;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.rules.activity.RulesAttachmentActivity;
import com.sylarel.enplus.ui.rules.activity.RulesClassifyActivity;
import com.sylarel.enplus.ui.rules.bean.RulesBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MainRuleView extends BaseMainView implements SweepMoveDelegate {

    /**
     * Shared with the adapter and refilled in place by handleData, so it must not be reassigned
     * after initViews.
     */
    private List<RulesBean> rules;

    private SelfHeightListView ruleList;
    private BaseSweepAdapter sweepAdapter;

    public MainRuleView(BaseActivity activity, MainMenuDataBean data, DisplayListener callback) {
        super(activity, HomeMenuType.RULES, data, callback);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void onTitleClick() {
        RulesClassifyActivity.start(activity);
    }

    /**
     * Creates the list before the adapter and registers this view as move delegate so row taps
     * reach onItemClick.
     */
    @Override
    void initViews() {
        ruleList = (SelfHeightListView) contentView.findViewById(R.id.main_view_slideLv);

        rules = new ArrayList();
        sweepAdapter = new BaseSweepAdapter(activity, rules, new RuleSweepDelegate());
        sweepAdapter.setSweepMoveDelegate(this);
        ruleList.setAdapter(sweepAdapter);
    }

    @Override
    void refreshData() {
        // The title line stays hidden until a successful response arrives, so a failed or empty
        // load leaves no header.
        titleLine.setVisibility(View.GONE);
        showLoading();
        ApiManager.getFileService().getRules(null, 1, 3, null)
                .compose(new BaseDataTransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object obj) {
                        BaseData<List<RulesBean>> puts = (BaseData<List<RulesBean>>) obj;
                        handleData(puts);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if(callback != null){
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the callback's onHide is called, as in onCompleted.
                        hideLoading();
                        if(callback != null){
                            callback.onHide();
                        }
                    }

                    public void handleData(BaseData<List<RulesBean>> puts) {
                        // Stays false unless the response succeeds with at least one rule, so
                        // setDataTag(false) covers failures, null data and empty lists.
                        boolean requstRet = false;
                        //有数据源
                        if (puts.isSuccess() && puts.getRspData() != null) {
                            // Shown for any successful non-null response, including an empty list,
                            // even though requstRet then stays false.
                            titleLine.setVisibility(View.VISIBLE);
                            List<RulesBean>  rulesData = puts.getRspData();
                            if(rulesData != null){
                                rules.clear();
                                rules.addAll(rulesData);
                                ruleList.notifyDataSetChanged();
                            }
                            if (rulesData.size() > 0) {
                                requstRet = true;
                            }
                        }
                        setDataTag(requstRet);

                    }
                });
    }


    @Override
    public void onItemClick(int position) {
        // Reads the rule at the adapter position; the delegate shows at most three rows, so only
        // the first three rules can be reached.
        RulesBean bean = rules.get(position);
        // The tenant id is set on the top activity before the attachment screen starts, so it is
        // in place when that screen opens.
        ActivityStack.getInstance().getTopActivity().setNextTenantId(bean.getTenantId());
        RulesAttachmentActivity.start(activity, bean.getAttr(), bean.getName(), bean.getContentStr());
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void operationAction(SlideAction action, int position) {

    }

    /**
     * Same three-row cap as the resource card: four or more rules display 3, fewer display their
     * count, a null list 0.
     */
    class RuleSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return RulesViewHolder.class;
        }

        @Override
        public int getDataCount() {
            if(rules == null){
                return 0;
            }else if (rules.size() > 3) {
                return 3;
            }else{
                return rules.size();
            }
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            if(rules != null){
                // Unlike the resource card, the holder receives only the bean, with no position or
                // count.
                viewHolder.refreshView(rules.get(position));
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }



}
