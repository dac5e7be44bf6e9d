/*
 * Shows the driver who is coming to pick the passenger up. initView reads routeBean, inherited
 * from CarRentalBaseFragment, and fills in the avatar, driver name, plate and a car description;
 * if routeBean is null, nothing is filled. Taps on the police and share areas are routed by view
 * id to helpers in the base class.
 */
package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;

/**
 * 司机来接
 */
public class DriveInFragment extends CarRentalBaseFragment{

    @BindView(R.id.driver_head_iv)
    ImageView driverHeadIv;
    @BindView(R.id.driver_carno_tv)
    TextView driverCarnoTv;
    @BindView(R.id.driver_name_tv)
    TextView driverNameTv;
    @BindView(R.id.car_name_tv)
    TextView carNameTv;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_drive_in;
    }


    @Override
    public void initView() {
        if(routeBean != null){
            ImageLoader.loadImageClearTag(getActivity(), routeBean.getDriverAvatar(),
                    R.mipmap.a00_03_yongchemoren, driverHeadIv);
            driverNameTv.setText(routeBean.getDriverName());
            // Only an exact empty string hides the plate view; a null plate is not hidden and is
            // passed to setText as is.
            if("".equals(routeBean.getDriverCard())) {
                driverCarnoTv.setVisibility(View.GONE);
            }else{
                driverCarnoTv.setText(routeBean.getDriverCard());
            }
            StringBuilder sb = new StringBuilder();
            // Builds "level-type" and adds " color" only when the color is not "". For example,
            // level "A", type "B" and color "C" give "A-B C", while an empty color gives "A-B".
            sb.append(routeBean.getRequireLevelStr()).append("-").append(routeBean.getDriverCarType());
            if("".equals(routeBean.getDriverCarColor())){
            }else{
                sb.append(" ").append(routeBean.getDriverCarColor());
            }
            carNameTv.setText(sb.toString());
        }
    }



    @OnClick({R.id.call_police_ll, R.id.share_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_police_ll:
                openEmergencyHelp();
                break;
            // The share area opens the order detail through the base class rather than starting a
            // share itself.
            case R.id.share_ll:
                openOrderDetail();
                break;
        }
    }
}
