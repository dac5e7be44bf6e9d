/*
 * Home-screen card that fetches the user's resource applications for the menu's reference id and
 * lists at most three of them. initViews binds the layout and connects a BaseSweepAdapter to the
 * shared resources list through ResourceSweepDelegate. refreshData later refills that same list in
 * place and notifies the list view. A successful non-empty response hides the empty view;
 * otherwise showNoData clears the list and shows a prompt whose click opens template creation. A
 * row tap opens that resource's detail, and a title tap opens the resource list through a
 * page-jump check.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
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
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.holder.ResourceViewHolder;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.activity.ResourceActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MainResourceView extends BaseMainView implements SweepMoveDelegate {

    /**
     * Backing list handed to the adapter in initViews; it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current data.
     */
    private List<ResourceBean> resources;

    private SelfHeightListView resourceList;
    private BaseSweepAdapter sweepAdapter;
    private ImageView rightIcon;
    private LinearLayout emptyView;
    private ImageView noDataIcon;
    private TextView noDataText;

    /**
     * Uses the super constructor without a DisplayListener, so callback may be null and
     * refreshData checks for that before calling onHide.
     */
    public MainResourceView(BaseActivity activity, MainMenuDataBean data) {
        super(activity, HomeMenuType.MY_RESOURCE, data);
        setContentRid(R.layout.view_main_list);
    }

    /**
     * Binds the list, header icon and empty-state views from contentView, creates the adapter, and
     * registers this view as its SweepMoveDelegate so row taps reach onItemClick.
     */
    @Override
    void initViews() {
        resourceList = (SelfHeightListView) contentView.findViewById(R.id.main_view_slideLv);
        rightIcon = (ImageView) contentView.findViewById(R.id.main_view_right_iv);
        emptyView = (LinearLayout) contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = (ImageView) contentView.findViewById(R.id.main_no_data_icon);
        noDataText = (TextView) contentView.findViewById(R.id.main_no_data_text);

        resources = new ArrayList<>();
        sweepAdapter = new BaseSweepAdapter(activity, resources, new ResourceSweepDelegate());
        sweepAdapter.setSweepMoveDelegate(this);
        resourceList.setAdapter(sweepAdapter);

        // The header icon is forced visible, and both it and the empty view open template
        // creation, so the empty prompt acts as an add button.
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreateModel();
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreateModel();
            }
        });
    }

    // 跳转新建模板
    private void openCreateModel() {
        // A NEW-type intent carries only the menu's template id and no data id, so the target
        // screen starts a blank record.
        ModelActIntent modelIntent = new ModelActIntent.Builder()
                .setTemplateId(menuData.getRefId())
                .setModelType(ModelType.NEW)
                .build();
        BusinessModelActivity.start(getContext(), modelIntent);
    }

    @Override
    void refreshData() {
        // The request is keyed by the menu's reference id; the response passes through
        // BaseDataTransformer before reaching the untyped Subscriber.
        ApiManager.getUserService().loadResourceApply(menuData.getRefId(), "1", "3")
                .compose(new BaseDataTransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object obj) {
                        // The cast is unchecked because the Subscriber is raw; a payload of
                        // another shape would fail later, when elements are read as ResourceBean.
                        BaseData<List<ResourceBean>> response = (BaseData<List<ResourceBean>>) obj;
                        handleData(response);
                    }

                    // Under RxJava a stream ends with either onCompleted or onError, so onHide
                    // runs once on either path.
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onHide();
                        }
                    }

                    // An empty or failed response clears the list and shows the empty view.
                    public void handleData(BaseData<List<ResourceBean>> response) {
                        if (response.isSuccess()) {
                            List<ResourceBean> resourceBeans = response.getRspData();
                            if (resourceBeans != null && resourceBeans.size() > 0) {
                                // Clear then addAll replaces the contents; a response of five
                                // items leaves five in the list, of which the adapter shows three.
                                resources.clear();
                                resources.addAll(resourceBeans);
                                resourceList.notifyDataSetChanged();
                                setDataTag(true);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                showNoData();
                            }
                        } else {
                            showNoData();
                        }
                    }
                });
    }


    /**
     * Prefers the id and name from the menu's ref data when present; either way type "3" is
     * passed, so openResourceList treats the call as non-authority.
     */
    @Override
    void onTitleClick() {
        if (menuData.isHasRefData()) {
            String refId = menuData.getRefDataValue("id");
            String name = menuData.getRefDataValue("name");
            openResourceList(activity, refId, "3", name, menuData.isBasicDataType());
        } else {
            openResourceList(activity, menuData.getRefId(), "3", menuData.getName(), menuData.isBasicDataType());
        }
    }


    // 是否跳转至资源列表@see ModelPageJumpJudgmentUtils
    public static void openResourceList(final Context context, final String refId, String type, final String name, boolean isBasicDataType){
        // Only type "1" counts as an authority request; "3" from onTitleClick gives false.
        final boolean isAuthority = "1".equals(type);

        //使用相关类跳转判断的逻辑
        final ModelPageJumpJudgmentUtils judgmentUtils = new ModelPageJumpJudgmentUtils(context);
        judgmentUtils.process(refId, isAuthority);

        judgmentUtils.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean callback) {
                String pageJump = callback.getMenuJumpTo();
                // A "jump_board" answer opens the board screen with the raw arguments; any other
                // value opens ResourceActivity carrying the callback bean.
                if ("jump_board".equals(pageJump)) {
                    //菜单配置跳转
                    ModelBoardActivity.start(context,name, refId,type);
                }else {
                    MagicResourceIntent intent = new MagicResourceIntent(name);
                    // The view type is set on the callback bean before it is attached to the
                    // intent.
                    callback.setViewType("1");
                    intent.setTemplateId(refId);
                    intent.setCallBackBean(callback);
                    ResourceActivity.start(context, intent);
                }
            }
        });
    }

    /**
     * The position comes from the adapter, which shows at most three rows, so it indexes the first
     * three resources.
     */
    @Override
    public void onItemClick(int position) {
        ResourceBean item = resources.get(position);
        if (item != null) {
            ModelActIntent modelIntent = new ModelActIntent.Builder()
                    .setDataId(item.getId())
                    .setModelType(ModelType.DETAIL)
                    .build();
            BusinessModelActivity.start(activity, modelIntent);
        }
    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * Also marks the data tag true even with no rows, and hides the no-data icon so only the
     * prompt text shows.
     */
    private void showNoData() {
        resources.clear();
        resourceList.notifyDataSetChanged();
        noDataIcon.setVisibility(View.GONE);
        noDataText.setText("当前无数据，请点击添加");
        emptyView.setVisibility(View.VISIBLE);
        setDataTag(true);
    }



    /**
     * True when the keyword contains any loaded resource id as a substring; for example, keyword
     * "x42y" matches id "42". With no resources loaded it returns false.
     */
    @Override
    protected boolean acceptKeyword(String keyword) {
        if (resources != null && resources.size() > 0 && keyword != null) {
            for (ResourceBean resourceBean : resources) {
                if (keyword.contains(resourceBean.getId())) {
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
    public void operationAction(SlideAction action, int position) {
    }

    /**
     * Supplies the adapter with one row type and caps the visible count at three, whatever the
     * list holds.
     */
    class ResourceSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return ResourceViewHolder.class;
        }

        @Override
        public int getDataCount() {
            if (resources == null) {
                return 0;
            } else if (resources.size() > 3) {
                return 3;
            } else {
                return resources.size();
            }
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            if (resources != null) {
                // Passes the capped count along with the bean and position, so the holder knows
                // how many rows are shown.
                viewHolder.refreshView(resources.get(position), position, getDataCount());
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

}
