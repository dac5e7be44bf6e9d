/*
 * Shows a base data record for viewing, loaded by object type id and type. `start` launches it,
 * and `initPage` reads the object type values from the launch item map. `loadData` queries the
 * record behind a loading dialog. `initSwipeNavigation` then sets the title and title button and
 * builds a `BModelViewHolder` that always has act display on. `refreshData` and `onClick` do
 * nothing.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.bean.BModelBean;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.BModelViewHolder;
import com.sylarel.enplus.ui.model.pub.BaseModelViewHolder;

/**
 * 查看基础详情
 *
 */

public class BaseDataModelDetailActivity extends ModelActivity implements View.OnClickListener {

    private BModelViewHolder viewHolder;
    private String objTypeId;
    private String objType;

    /**
     * Only the literal "requestCode" key of the item map is checked. When it is present, its value
     * must be an Integer.
     */
    public static void start(Activity activity, ModelActIntent actIntent) {
        Intent intent = new Intent(activity, BaseDataModelDetailActivity.class);
        intent.putExtra("extra_act_intent",actIntent);
        Object requestCodeObj = actIntent.getmIntent().getItemMapValue("requestCode");
        if(requestCodeObj != null){
            activity.startActivityForResult(intent,(int)requestCodeObj);
        }
        else{
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initPage() {
        // The object type id and type come from the launch item map and are always sent together
        // to queryBaseDataInfo.
        objTypeId = StrUtils.valueOf(actIntent.getmIntent().getItemMapValue("objTypeId"));
        objType = StrUtils.valueOf(actIntent.getmIntent().getItemMapValue("objType"));

        businessType = "2";
        baseTitleTxt.setText("业务建模");
    }

    @Override
    protected void loadData() {

        // `bindModel` never closes the dialog itself.
        showLoadDialog(LoadingTip.LOAD);

        ApiManager.getReportService().queryBaseDataInfo(dataId,objTypeId,objType)
                .compose(new BaseDataTransformer<BModelBean>())
                .subscribe(getSubscriber(new ApiCallback<BModelBean>() {
                    @Override
                    public void onSuccess(BModelBean model) {
                        bindModel(model);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure both content areas are hidden, so no partial form remains.
                        operaView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        operaView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }

                    public void bindModel(BModelBean model) {
                        if (model != null) {
                            dataErrorView.hide();
                            operaView.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            // The tenant id is read from the model itself rather than from its
                            // info block.
                            setNextTenantId(model.getTenantId());
                            modelBean = model;
                            initSwipeNavigation();
                        }else {
                            // A null model shows the retry warning with code 1006 and hides the
                            // content.
                            dataErrorView.setRetryWarn(1006);
                            operaView.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        }
                    }
                }, 2));


    }


    private void initSwipeNavigation() {
        // The title shows the record's name, not its template name.
        baseTitleTxt.setText(modelBean.getMdInfo().getName());

        modelType = actIntent.getType();
        modelType = actIntent.getType();
        // Edit types get a submit button and sub-models get confirm. Any other type leaves the
        // title button layout unchanged.
        if(actIntent.isModelEditType()){
            if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                baseTitleImg.setText("提交");
                baseTitleImg.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_tijiao), null, null, null);
            }else{
                baseTitleImg.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_tijiao), null, null, null);
            }
            baseTitleImg.setTextColor(ResourceUtils.getColor(this, R.color.Z1));
            baseTitleLayout.setVisibility(View.VISIBLE);
        }else if(actIntent.isSubModel()){
            if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                baseTitleImg.setText("确认");
                baseTitleImg.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_qd), null, null, null);
            }else{
                baseTitleImg.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_qd), null, null, null);
            }
            baseTitleImg.setTextColor(ResourceUtils.getColor(this, R.color.Z1));
            baseTitleLayout.setVisibility(View.VISIBLE);
        }
        // The title and operation views are set up before the view holder exists, so
        // `getViewHolder()` returns null until it is created.
        initOperaView();
        initTitleOperaAction();



        viewHolder = new BModelViewHolder(BaseDataModelDetailActivity.this, rootLayout,scrollView);
        viewHolder.setData((BModelBean) modelBean, dataId, modelType, actIntent);
        // Act display is switched on for every model type.
        viewHolder.setActShow(true);
        viewHolder.loadView();
    }

    @Override
    public BaseModelViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A refresh request does nothing here, so the current views and data stay as they are.
     */
    @Override
    public void refreshData() {
    }
}
