/*
 * Shows one complaint about a car ride and lets the user dial customer service. start puts the
 * order and node ids into the intent, onCreate reads them before setting the layout, and initData
 * sends both to queryComplaintInfo. The string map that comes back is written into the text views
 * by bindComplaint, which also stores the service phone. A tap goes through onClick, which builds
 * a join point and a CarComplainClickClosure and hands them to SingleClickAspect, which decides
 * whether onClickBody runs and dials the stored number.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Map;

/**
 * 投诉详情: the complaint filed about a car ride — the reason chosen, the user's note, when it was
 * filed and how it was handled — with a tap to call customer service.
 */
public class CarComplainDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields are package-visible because CarComplainDetailActivity_ViewBinding assigns
     * them directly.
     */
    @BindView(R.id.car_complain_detail_reason_tv)
    TextView reasonTv;
    @BindView(R.id.car_complain_detail_content_tv)
    TextView contentTv;
    @BindView(R.id.car_complain_detail_time_tv)
    TextView timeTv;
    @BindView(R.id.car_complain_detail_result_tv)
    TextView resultTv;
    @BindView(R.id.car_complain_detail_phone_tv)
    TextView phoneTv;

    /**
     * Taken from the "oid" and "nid" extras and sent together as the query.
     */
    private String orderId;
    private String nodeId;
    /**
     * Empty until the complaint arrives; onClickBody dials only a non-empty value.
     */
    private String servicePhone;

    /**
     * @param orderId the car order
     * @param nodeId  the trip node (or order record) id the complaint was filed under
     */
    public static void start(Context context, String orderId, String nodeId) {
        Intent intent = new Intent(context, CarComplainDetailActivity.class);
        // These keys must match the ones read in onCreate.
        intent.putExtra("oid", orderId);
        intent.putExtra("nid", nodeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("oid");
        nodeId = getIntent().getStringExtra("nid");
        setContentViewId(R.layout.activity_car_complain_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("投诉详情");
        phoneTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getOrgService().queryComplaintInfo(orderId, nodeId)
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> data) {
                        // A null map leaves the views as the layout drew them.
                        if (data != null) {
                            bindComplaint(data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    private void bindComplaint(Map<String, String> data) {
        String parent = valueOf(data, "parentText");
        String type = valueOf(data, "typeText");
        // With parentText "司机" and typeText "态度差" the reason reads "司机 - 态度差"; without a parent
        // only the type shows.
        reasonTv.setText(TextUtils.isEmpty(parent) ? type : parent + " - " + type);
        // An empty or missing note shows as "无".
        contentTv.setText(TextUtils.isEmpty(valueOf(data, "content")) ? "无" : valueOf(data, "content"));
        timeTv.setText(valueOf(data, "createTime"));
        // No result yet means the complaint is still being handled.
        String result = valueOf(data, "result");
        resultTv.setText(TextUtils.isEmpty(result) ? "处理中" : result);
        servicePhone = valueOf(data, "servicePhone");
        // The phone row is hidden when no number came back, so the text set next only shows when
        // there is one.
        phoneTv.setVisibility(TextUtils.isEmpty(servicePhone) ? View.GONE : View.VISIBLE);
        phoneTv.setText("联系客服 " + servicePhone);
    }

    /**
     * Turns a missing key or a null value into "", so TextUtils.isEmpty treats both alike and
     * setText never gets null.
     */
    private static String valueOf(Map<String, String> data, String key) {
        String value = data.get(key);
        return value == null ? "" : value;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // The join point pairs the static description of onClick with this activity as caller
            // and target and the view as its argument.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            // The SingleClick aspect drops a second tap that follows too quickly.
            SingleClickAspect.aspectOf().arountJoinPoint(
                    new CarComplainClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any Throwable from the aspect leave onClick, which declares no checked
            // exceptions, without being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Body of {@link #onClick(View)}: dials customer service.
     */
    static final void onClickBody(CarComplainDetailActivity activity, View view, JoinPoint joinPoint) {
        // Only the phone row reacts, and only once a number is known.
        if (view.getId() == R.id.car_complain_detail_phone_tv && !TextUtils.isEmpty(activity.servicePhone)) {
            FileOpenUtils.callPhone(activity, activity.servicePhone);
        }
    }

    /**
     * The cast to T is unchecked, so the original throwable is thrown unchanged; the
     * RuntimeException return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built once in the static block and shared by every onClick call.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        // The file name and signature strings describe onClick; they must be kept in step with its
        // name and parameters.
        Factory factory = new Factory("CarComplainDetailActivity.java", CarComplainDetailActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.trip.route.activity.CarComplainDetailActivity", "android.view.View", "view", "", "void"), 0);
    }
}
