/*
 * Shows one usage record, identified by the "extra_id" extra: who applied, who took the item and
 * who returned it, each with a time, plus an optional list of seal entries. initView reads the id,
 * and initData fetches the record and binds it through bindUseLog, so initView must run first or
 * the request goes out with a null id. When the record has seal entries, a title-bar action opens
 * PathMapActivity with the id and the take and return times, and the entries are listed below.
 * When it has none, both the action and the seal section are hidden.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.magic_key.bean.MagicSealInfo;
import com.sylarel.enplus.ui.magic_key.bean.MagicUseLogBean;
import com.sylarel.enplus.ui.magic_key.customview.SealLogItemView;

import java.util.List;

public class MagicKeyUseLogActivity extends BaseActivity {

    @BindView(R.id.apply_time_tv)
    TextView applyTimeTv;
    @BindView(R.id.apply_use_tv)
    TextView applyUseTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.start_use_tv)
    TextView startUseTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.end_use_tv)
    TextView endUseTv;
    @BindView(R.id.seal_time_layout)
    LinearLayout sealTimeLayout;
    @BindView(R.id.seal_time_content)
    LinearLayout sealTimeContent;

    /**
     * Taken from the launching intent; it is both the request key and the argument passed to
     * PathMapActivity.
     */
    private String logId;
    /**
     * Kept in a field so the title-bar click handler reads the bound record when it is tapped.
     */
    private MagicUseLogBean useLog;

    public static void start(Context context, String logId){
        Intent intent=new Intent(context,MagicKeyUseLogActivity.class);
        intent.putExtra("extra_id",logId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_use_log);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("操作记录");
        if(getIntent()!=null){
            logId=getIntent().getStringExtra("extra_id");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Failure and error callbacks here are empty, so any dialog dismissal on those paths is
        // left to getSubscriber.
        loadDialog.show();
        ApiManager.getPushService().getMagicUseLog(logId).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<MagicUseLogBean>() {
                    @Override
                    public void onSuccess(MagicUseLogBean date) {
                        bindUseLog(date);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                    public void bindUseLog(MagicUseLogBean date){
                        useLog=date;
                        if(useLog != null){
                            // With no seal entries there is no path to show, so the map action is
                            // removed.
                            if(date == null || date.getSealList() == null || date.getSealList().size()<=0){
                                titlebar.goneAction1();
                            }else {
                                titlebar.setAction1("a00_01_yc_dtcx", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Checked again at click time because the handler reads
                                        // the useLog field, not the record it was created with.
                                        if(useLog != null && useLog.getSealList() != null && useLog.getSealList().size()>0){
                                            // Take time and return time give the time window for
                                            // the map screen.
                                            PathMapActivity.start(MagicKeyUseLogActivity.this, logId, useLog.getGetTime(),useLog.getReturnTime() );
                                        }
                                    }
                                });
                            }
                            // Each field is written only when its source is non-empty, so a
                            // missing value leaves the layout's default text in place.
                            if(!StrUtils.isEmpty(useLog.getRequestTime())){
                                // Times are reformatted to month-day hour:minute; for example, a
                                // request on March 5 at 09:07 shows as "03-05 09:07".
                                applyTimeTv.setText(DateUtils.convertFormat(useLog.getRequestTime(), "MM-dd HH:mm"));
                            }
                            if(!StrUtils.isEmpty(useLog.getRequestUserName())){
                                // The applicant's name is followed by a fixed suffix; the take and
                                // return lines below follow the same pattern with their own
                                // suffixes.
                                applyUseTv.setText(useLog.getRequestUserName()+"申请");
                            }

                            if(!StrUtils.isEmpty(useLog.getGetTime())){
                                startTimeTv.setText(DateUtils.convertFormat(useLog.getGetTime(),"MM-dd HH:mm"));
                            }
                            if(!StrUtils.isEmpty(useLog.getGetUser())){
                                startUseTv.setText(useLog.getGetUser()+"取");
                            }

                            if(!StrUtils.isEmpty(useLog.getReturnTime())){
                                endTimeTv.setText(DateUtils.convertFormat(date.getReturnTime(),"MM-dd HH:mm"));
                            }
                            if(!StrUtils.isEmpty(date.getReturnUser())){
                                endUseTv.setText(date.getReturnUser()+"还");
                            }
                            //显示印章记录
                            if(date.getSealList() != null && date.getSealList().size()>0){
                                sealTimeLayout.setVisibility(View.VISIBLE);
                                showSealList(date.getSealList());
                            }else {
                                sealTimeLayout.setVisibility(View.GONE);
                            }
                        }

                    }
                }));
    }

    private void showSealList(List<MagicSealInfo> list){
        // The container is cleared first so that binding again replaces the rows instead of
        // appending to them.
        sealTimeContent.removeAllViews();
        for(MagicSealInfo info:list){
            // One SealLogItemView is added per entry, in list order.
            SealLogItemView sealView=new SealLogItemView(this);
            sealView.setData(info);
            sealTimeContent.addView(sealView);
        }
    }

}
