/*
 * Shows the user's most recent applies as at most three swipe rows on the main page. refreshData
 * requests them with listMyApplies(1, 3, ""). A non-empty successful result replaces applies; any
 * other result shows the empty prompt. callback.onHide runs on both completion and error. The add
 * button and the empty prompt open BusinessModelActivity in NEW mode with a fixed template id, and
 * a row click opens DETAIL mode for that row's dataId. The adapter reads applies through the inner
 * MagicApplyAdapterDelegate, so the list, the delegate and the adapter all share one list
 * instance.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyMyApplyListActivity;
import com.sylarel.enplus.ui.magic_key.bean.MyApplyBean;
import com.sylarel.enplus.ui.magic_key.holder.MyApplyViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 描述：魔法钥匙我的钥匙
 **/
public class MainMagicApplyView extends BaseMainView implements  SweepMoveDelegate {

    private SelfHeightListView applyList;
    private BaseSweepAdapter adapter;

    /**
     * Created once in initViews and shared with the adapter's delegate; it is cleared and refilled
     * in place and never reassigned.
     */
    private List<MyApplyBean> applies;

    private ImageView addButton;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;


    public MainMagicApplyView(BaseActivity activity, MainMenuDataBean menuData) {
        super(activity, MainMenuConstants.HomeMenuType.MY_RESOURCE, menuData);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void initViews() {
        applyList = (SelfHeightListView) contentView.findViewById(R.id.main_view_slideLv);
        addButton = (ImageView) contentView.findViewById(R.id.main_view_right_iv);
        noDataLayout = (LinearLayout) this.contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = (ImageView) contentView.findViewById(R.id.main_no_data_icon);
        noDataText = (TextView) contentView.findViewById(R.id.main_no_data_text);

        applies = new ArrayList<>();
        adapter = new BaseSweepAdapter(activity, applies, new MagicApplyAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        applyList.setAdapter(adapter);

        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNewApply();
            }
        });
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNewApply();
            }
        });
    }

    /**
     * Builds the intent for a new record from the fixed template id and starts the model screen
     * with it.
     */
    private void openNewApply() {
        ModelActIntent modelActIntent = new ModelActIntent.Builder().setTemplateId("142356142656356334")
                .setModelType(ModelType.NEW).build();
        BusinessModelActivity.start(activity, modelActIntent);
    }

    @Override
    void refreshData() {
        // No loading indicator is shown for this request, unlike the other main-page views.
        ApiManager.getPushService()
                .listMyApplies(1, 3, "")
                .compose(new BaseDataTransformer<BasePage<List<MyApplyBean>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<MyApplyBean>>>>() {
                    @Override
                    public void onCompleted() {
                        if(callback!=null){
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callback!=null){
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<MyApplyBean>>> data) {
                        // A failed response and an empty list both end in showEmptyState, so every
                        // successful or failed response ends with setDataTag(true).
                        if(data.isSuccess()){
                            List<MyApplyBean> list = data.getRspData().getRecords();
                            // An empty or null result clears applies through showEmptyState.
                            if(list != null && list.size() > 0){
                                applies.clear();
                                applies.addAll(list);
                                applyList.notifyDataSetChanged();
                                setDataTag(true);
                                noDataLayout.setVisibility(View.GONE);
                            }else{
                                showEmptyState();
                            }
                        }else{
                            showEmptyState();

                        }
                    }
                });
    }

    @Override
    void onTitleClick() {
        MagicKeyMyApplyListActivity.start(activity);
    }

    @Override
    protected boolean acceptKeyword(String keyword) {
        // True when the keyword contains the id of any loaded apply as a substring; a null keyword
        // or an empty list gives false.
        if(applies != null && applies.size() > 0 && keyword != null){
            for(MyApplyBean ma : applies){
                if(keyword.contains(ma.getId())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // Opens the detail by the row's dataId, not its id; a null entry opens nothing.
        MyApplyBean ma = applies.get(position);
        if(ma != null){
            ModelActIntent intent = new ModelActIntent.Builder().setDataId(ma.getDataId())
                    .setModelType(ModelType.DETAIL).build();
            BusinessModelActivity.start(activity, intent);
        }
    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * Swipe actions on these rows are ignored.
     */
    @Override
    public void operationAction(SlideAction action, int position) {

    }

    /**
     * Unlike the invoice view, this also clears the held applies, so acceptKeyword stops matching
     * once the prompt shows.
     */
    private void showEmptyState() {
        applies.clear();
        applyList.notifyDataSetChanged();
        noDataIcon.setVisibility(View.GONE);
        noDataText.setText("当前无数据，请点击添加");
        noDataLayout.setVisibility(View.VISIBLE);
        setDataTag(true);
    }

    /**
     * A non-static inner class, so it reads the outer applies list directly.
     */
    class MagicApplyAdapterDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return MyApplyViewHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        // 首页最多显示3条
        @Override
        public int getDataCount() {
            // Five applies give 3, two give 2, and a null list gives 0.
            return applies == null ? 0 : applies.size() > 3 ? 3 : applies.size();
        }

        @Override
        public void refreshView(int i, SweepViewHolder sweepViewHolder) {
            if(applies != null ){
                // Passes the capped count as the total, so each holder sees at most three rows.
                sweepViewHolder.refreshView(applies.get(i), i, getDataCount());
            }
        }
    }
}
