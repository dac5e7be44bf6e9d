/*
 * Shows medical check results for a scheme, or for a template within a scheme, as a summary header
 * above a list of result entries. The start methods put the ids into the intent. initView reads
 * them back, connects the RecyclerView to the results list and picks one of two requests depending
 * on whether a template id was given. Both requests fill the header from the two counts in the
 * response and append the returned entries to results before notifying the adapter. A null body
 * shows the no-data view, and a failure hides the content.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.tax.adapter.MedicalResultsAdapter;
import com.sylarel.enplus.ui.tax.bean.MedicalResultsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检结果页
 */
public class MedicalResultsActivity extends BaseActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.top_iv)
    ImageView mTopIv;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.tv_warning)
    TextView mTvWarning;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;


    private MedicalResultsAdapter adapter;
    /**
     * Shared with MedicalResultsAdapter, which reads it directly; entries are only ever appended,
     * so each load adds to what is already shown.
     */
    private List<MedicalResultsBean.ResultContent> results = new ArrayList<>();
    private String schemeId;
    private String templateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_medical_results);
    }

    /**
     * Opens the screen for a scheme alone; with no templateId extra, initView uses the scheme
     * request.
     */
    public static void start(Context context,String schemeId) {
        Intent intent = new Intent(context, MedicalResultsActivity.class);
        intent.putExtra("schemeId", schemeId);
        // FLAG_ACTIVITY_NEW_TASK allows the screen to be started from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Passing both ids makes initView choose the template request.
     */
    public static void startWithTemplate(Context context,String schemeId,String templateId) {
        Intent intent = new Intent(context, MedicalResultsActivity.class);
        intent.putExtra("schemeId", schemeId);
        intent.putExtra("templateId", templateId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("体检结果");
        // Extras missing from the intent come back as null.
        schemeId = getIntent().getStringExtra("schemeId");
        templateId = getIntent().getStringExtra("templateId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MedicalResultsAdapter(this, results);
        mRecyclerView.setAdapter(adapter);
        // TextUtils.isEmpty treats both null and an empty string as no template.
        if(TextUtils.isEmpty(templateId)){
            loadSchemeResult();
        }else{
            loadTemplateResult();
        }

    }

    @Override
    public void initData() {
    }
    //设置全部正常时的状态
    private void showNormalStatus() {
        mTopIv.setImageResource(R.mipmap.a04_shuiwu_zc_da);
        mTopTv.setText("指标全部正常");
        mTopTv.setTextColor(ResourceUtils.getColor(this,R.color.Z11));
    }

    //查询方案查结果
    private void loadSchemeResult() {
        ApiManager.getAppService().getSchemeCheckResult(schemeId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<MedicalResultsBean>() {
                    @Override
                    public void onSuccess(MedicalResultsBean result) {
                        Log.e("==========", "=====onSuccess=====" + result);
                        if(result!=null){
                            MedicalResultsBean.CheckCount checkCount = result.getCheckCount();
                            // The header shows the all-normal state only when getdCount and
                            // getwCount both return 0. Otherwise, with 2 and 3, the main text
                            // reads 2个指标有风险 and mTvWarning reads ,3个指标预警.
                            if(checkCount.getdCount()==0&&checkCount.getwCount()==0){
                                showNormalStatus();
                            }else{
                                mTopIv.setImageResource(R.mipmap.a04_shuiwu_yc_da);
                                mTopTv.setText(checkCount.getdCount() + "个指标有风险");
                                mTopTv.setTextColor(ResourceUtils.getColor(MedicalResultsActivity.this,R.color.C20));
                                mTvWarning.setText("," + checkCount.getwCount() + "个指标预警");
                            }

                            // Appending before notifyDataSetChanged is what makes the new entries
                            // appear in the list.
                            results.addAll(result.getResultContent());
                            adapter.notifyDataSetChanged();

                        }else{
                            // A null body hides the content layout and switches the inherited
                            // error view to its no-data state.
                            showNoData();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        Log.e("==========", "=====onFailed=====" + errorCode);
                        showError(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        Log.e("==========", "=====errorCode=====" + errorCode);
                        showError(errorCode);
                    }
                }, 2));
    }
    //查询模板查询结果
    private void loadTemplateResult() {
        // Handles the response the same way loadSchemeResult does, but the request carries both
        // the template id and the scheme id.
        ApiManager.getAppService().getTemplateCheckResult(templateId,schemeId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<MedicalResultsBean>() {
                    @Override
                    public void onSuccess(MedicalResultsBean result) {
                        if(result!=null){
                            MedicalResultsBean.CheckCount checkCount = result.getCheckCount();
                            if(checkCount.getdCount()==0&&checkCount.getwCount()==0){
                                showNormalStatus();
                            }else{
                                Log.e("============", "====getCheckScheme=====getdCount===" + checkCount.getdCount());
                                Log.e("============", "=====getCheckScheme=====getwCount==" + checkCount.getwCount());
                                mTopIv.setImageResource(R.mipmap.a04_shuiwu_yc_da);
                                mTopTv.setText(checkCount.getdCount() + "个指标有风险");
                                mTopTv.setTextColor(ResourceUtils.getColor(MedicalResultsActivity.this,R.color.C20));
                                mTvWarning.setText("," + checkCount.getwCount() + "个指标预警");
                            }

                            results.addAll(result.getResultContent());
                            adapter.notifyDataSetChanged();

                        }else{
                            showNoData();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        showError(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        showError(errorCode);
                    }
                }, 2));
    }

    private void showNoData() {
        mLayoutContent.setVisibility(View.GONE);
        dataErrorView.setNodata();
    }

    /**
     * Every error code is handled the same way: the result content is hidden.
     */
    private void showError(int errorCode) {
    //错误处理
        mLayoutContent.setVisibility(View.GONE);
    }
}
