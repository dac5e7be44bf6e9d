/*
 * Waiting-for-car screen of a car-rental trip. initView fills the driver avatar, name, plate and a
 * car description from routeBean, and four buttons reach the base class's help, share, dial and
 * cancel actions. Each click goes through SingleClickAspect: onViewClicked builds a join point
 * from the static part made at class load and packs it with the fragment and view into a
 * WaitComeClickClosure. The aspect's around advice reaches onViewClickedAdvice through that
 * closure.
 */
package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ImageLoader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WaitComeFragment extends CarRentalBaseFragment {

    /**
     * Static description of onViewClicked, set by the static initializer so it exists before any
     * click.
     */
    private static JoinPoint.StaticPart onViewClickedPart = null;

    @BindView(R.id.driver_head_iv)
    ImageView driverHeadIv;
    @BindView(R.id.driver_carno_tv)
    TextView driverCarnoTv;
    @BindView(R.id.driver_name_tv)
    TextView driverNameTv;
    @BindView(R.id.car_name_tv)
    TextView carNameTv;

    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory factory = new Factory("WaitComeFragment.java", WaitComeFragment.class);
        onViewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked",
                "com.sylarel.enplus.ui.trip.car_rental.fragment.WaitComeFragment", "android.view.View", "view", "",
                "void"), 65);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_wait_come;
    }

    @Override
    public void initView() {
        if(routeBean!=null){//填充
            //头像
            ImageLoader.loadImageClearTag(getActivity(), routeBean.getDriverAvatar(), R.mipmap.a00_03_yongchemoren, driverHeadIv);
            driverNameTv.setText(routeBean.getDriverName());
            // Only an exactly empty plate string hides the plate view; any other value, including
            // null, goes to setText.
            if("".equals(routeBean.getDriverCard())){
                driverCarnoTv.setVisibility(View.GONE);
            }else{
                driverCarnoTv.setText(routeBean.getDriverCard());
            }
            // Example: level A, type B and color C give A-B C, and an empty color gives A-B.
            StringBuilder str = new StringBuilder();
            str.append(routeBean.getRequireLevelStr()).append("-").append(routeBean.getDriverCarType());
            if (!"".equals(routeBean.getDriverCarColor())) {
                str.append(" ").append(routeBean.getDriverCarColor());
            }
            carNameTv.setText(str.toString());
        }
    }

    /**
     * Dispatches by view id to the matching base-class action; an id not listed does nothing.
     */
    static final void onViewClickedAdvice(WaitComeFragment fragment, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.call_police_ll:
                fragment.openEmergencyHelp();
                break;
            case R.id.share_ll:
                fragment.openOrderDetail();
                break;
            case R.id.call_driver_ll:
                fragment.callDriver();
                break;
            case R.id.cancel_order_btn:
                fragment.showCancelDialog();
                break;
        }
    }

    @SingleClick
    @OnClick({R.id.call_police_ll,R.id.share_ll,R.id.call_driver_ll,R.id.cancel_order_btn})
    public void onViewClicked(View view) {
        // 点击处理交给 SingleClickAspect 环绕执行
        try {
            JoinPoint point = Factory.makeJP(onViewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.arountJoinPoint(new WaitComeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable unwrapped, so checked exceptions from the aspect leave onViewClicked
     * without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
