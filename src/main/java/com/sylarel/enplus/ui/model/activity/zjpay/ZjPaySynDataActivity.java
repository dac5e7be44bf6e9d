/*
 * Collects a date and an optional batch number from two custom views and publishes them as one
 * JSON string on the RxBus. launch() stores the caller's parameters in DataStore under
 * "ZjPaySynData" and starts the screen without extras. initData() adds the date view and then the
 * batch view to ll_content. The title-bar confirm action calls onClick, which requires a date,
 * posts a ZjPaySynDataEvent and finishes. Every activity result is forwarded to batchView.
 */
package com.sylarel.enplus.ui.model.activity.zjpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ZjPaySynDataEvent;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.model.customview.zjpay.ModelZjBatchView;
import com.sylarel.enplus.ui.model.customview.zjpay.ModelZjSynDateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：同步数据
 */
public class ZjPaySynDataActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    ModelZjSynDateView dateView;
    ModelZjBatchView batchView;

    public static void launch(Context ctx, String activityHash, OperaBtnBean operaBtnBean,
                              String templateId, String businessIds, String reqType){
        // The parameters travel through DataStore instead of the Intent, so they need not be
        // Parcelable. For example, "btn" holds the OperaBtnBean object itself.
        Map<String,Object> param = new HashMap<>();
        param.put("activityHash", activityHash);
        param.put("btn",operaBtnBean);
        param.put("templateId",templateId);
        param.put("ids",businessIds);
        param.put("reqType",reqType);
        DataStore.getInstance().save("ZjPaySynData",param);
        Intent intent = new Intent(ctx,ZjPaySynDataActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain ll_content, because the binding class throws if that view is
        // absent.
        setContentViewId(R.layout.model_zjpay_syn_data_activity);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(getResources().getString(R.string.syn_data));
        // The preference only chooses between a text button and an icon. Both register this
        // activity as the listener, so either one leads to onClick.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
        } else {
            titlebar.setAction1("a00_01_yc_qd", this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        addSubViews();
    }

    /**
     * The order of addView sets the display order, with the date view above the batch view. Both
     * fields stay null until initData runs, and onClick and onActivityResult rely on them.
     */
    private void addSubViews(){
        dateView = new ModelZjSynDateView(this);
        ll_content.addView(dateView);
        batchView = new ModelZjBatchView(this);
        ll_content.addView(batchView);
    }

    @Override
    public void onClick(View view) {
        // The date is mandatory. Without it a toast names the date view's title and nothing is
        // posted.
        if (dateView.getSubmitMap() == null) {
            ToastUtils.showToast("请选择" + dateView.getTitle());
            return;
        }
        // The date map is always the first element. The batch map is added only when it is
        // non-null, so the JSON array has one or two entries.
        List<Object> list= new ArrayList<>();
        list.add(dateView.getSubmitMap());
        if (batchView.getSubmitMap() != null){
            list.add(batchView.getSubmitMap());
        }
        RxBus.getInstance().post(new ZjPaySynDataEvent(JsonUtils.toJson(list)));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to batchView without the superclass handler being called.
        batchView.onActivityResult(requestCode,resultCode,data);
    }
}
