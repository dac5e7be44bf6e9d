/*
 * Queue-state screen of a car-rental trip. initView shows the queue ranking and the formatted wait
 * time from routeBean's lineup info, and the cancel button opens the base class's cancel flow.
 * Clicks pass through SingleClickAspect: onViewClicked builds a join point from the static part
 * made at class load and wraps it with the fragment and view in a QueueClickClosure. The aspect's
 * around advice then reaches onViewClickedAdvice through that closure.
 */
package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 排队中
 */

public class QueueFragment extends CarRentalBaseFragment {

    /**
     * Static description of onViewClicked used for join points. It is set once in the static
     * initializer, before any click can happen.
     */
    private static JoinPoint.StaticPart onViewClickedPart = null;

    @BindView(R.id.rank_tv)
    TextView rankTv;
    @BindView(R.id.wait_time_tv)
    TextView waitTimeTv;
    @BindView(R.id.car_queue_up_layout)
    LinearLayout upLayout;

    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory factory = new Factory("QueueFragment.java", QueueFragment.class);
        onViewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked",
                "com.sylarel.enplus.ui.trip.car_rental.fragment.QueueFragment", "android.view.View", "view", "", "void"),
                63);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_queue;
    }

    @Override
    public void initView() {
        if(routeBean != null) {
            Map<String, String> lineupInfo = routeBean.getLineupInfo();
            if (lineupInfo != null) {
                //排队相关
                String rank = StrUtils.asString(MapUtils.getValue(lineupInfo, "ranking"));
                // Example: ranking 3 shows the rank row with 3, while ranking 0 or a negative
                // value hides it; the text is set either way.
                if(NumberUtils.parseInt(rank) <= 0){
                    upLayout.setVisibility(View.GONE);
                }else {
                    upLayout.setVisibility(View.VISIBLE);
                }
                rankTv.setText(rank);
                String waitTime = StrUtils.asString(MapUtils.getValue(lineupInfo, "waitTime"));
                waitTimeTv.setText(DateUtils.formatMinutes(waitTime));
            }
        }
    }

    /**
     * The real click handling, reached only through the closure; only the cancel button is
     * handled.
     */
    static final void onViewClickedAdvice(QueueFragment fragment, View view, JoinPoint point) {
        switch (view.getId()){
            case R.id.cancel_order_btn:
                fragment.showCancelDialog();
                break;
        }
    }

    @SingleClick
    @OnClick({R.id.cancel_order_btn})
    public void onViewClicked(View view) {
        // 点击处理交给 SingleClickAspect 环绕执行
        try {
            JoinPoint point = Factory.makeJP(onViewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.arountJoinPoint(new QueueClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping, since onViewClicked cannot
     * declare them. The return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
