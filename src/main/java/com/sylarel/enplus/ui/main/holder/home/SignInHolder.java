/*
 * Fills the sign-in card from a Map: two visibility flags and four text fields, each with a
 * default. The sign-in icon forwards taps to the presenter's startSign, and the info area opens
 * the sign-in screen. Its bind does not call the superclass bind.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.attendance.activity.SignInActivity;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.home.CheckInPresenter;
import com.sylarel.enplus.ui.main.holder.home.base.BaseHomeHolder;

import java.util.Map;

/**
 * 签到
 */
public class SignInHolder extends BaseHomeHolder<HomeNodeBean> {

    private ImageView signInIv;
    private ImageView noSignRecordsIv;
    private LinearLayout signInfoLayout;
    private LinearLayout signRecordsInfoLayout;
    private TextView signScheduleInfoTv;
    private TextView latestSignTimeTv;
    private TextView signTimesTv;
    private TextView latestSignAddressTv;

    public SignInHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        signInIv = findView(R.id.main_view_sign_in_iv);
        noSignRecordsIv = findView(R.id.main_view_no_sign_records_status_iv);
        signInfoLayout = findView(R.id.main_view_sign_info_layout);
        signRecordsInfoLayout = findView(R.id.main_view_sign_records_info_layout);
        signScheduleInfoTv = findView(R.id.main_view_sign_schedule_info_tv);
        latestSignTimeTv = findView(R.id.main_view_latest_sign_time_tv);
        signTimesTv = findView(R.id.main_view_sign_times_tv);
        latestSignAddressTv = findView(R.id.main_view_latest_sign_address_tv);
    }

    @Override
    public void bind(HomeNodeBean checkInNode, int position) {
        Map checkInInfo = castTo(checkInNode.getData());
        if (checkInInfo != null && checkInInfo instanceof Map) {

            // The map stores View visibility constants under these keys. A missing key gives GONE,
            // which hides both the record details and the no-records status image.
            signRecordsInfoLayout.setVisibility(MapUtils.getValue(checkInInfo, "sign_records_info_visibility", View.GONE));
            noSignRecordsIv.setVisibility(MapUtils.getValue(checkInInfo, "sign_records_status_visibility", View.GONE));

            // Values under these four keys are cast to String, so they must be Strings or absent.
            // An absent key gives empty text.
            signScheduleInfoTv.setText((String) MapUtils.getValue(checkInInfo, "sign_schedule_info", ""));
            latestSignAddressTv.setText((String) MapUtils.getValue(checkInInfo, "latest_sign_address", ""));
            latestSignTimeTv.setText((String) MapUtils.getValue(checkInInfo, "latest_sign_time", ""));
            signTimesTv.setText((String) MapUtils.getValue(checkInInfo, "sign_times", ""));
        }

        // Both listeners are set even when the map is null, so taps still work with missing data.
        // The presenter is null-checked only when the icon is clicked.
        final CheckInPresenter presenter = getNodeItem(checkInNode);
        signInIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.startSign();
                }
            }
        });

        signInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInActivity.start(getInstance());
            }
        });
    }
}
