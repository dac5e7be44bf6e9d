package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.bill.pub.TripType;
import com.sylarel.enplus.ui.common.bean.TripDialogBean;

import java.util.List;

/**
 * 新建出行: bottom sheet that lets the user pick what to book — flight, hotel, car — or record a
 * self-booked (supplementary) leg. Flight, hotel and car show only when the user's trip resources
 * ({@link UserSession#getTripDialogList()}) enable them; with no resource list at all, all three
 * show. The choice goes to the {@link TripEnterDelegate}, which opens the booking screen.
 */
public class TripDialog extends Dialog implements View.OnClickListener {

    private TripEnterDelegate tripDelegate;

    public TripDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setTripDelegate(TripEnterDelegate tripDelegate) {
        this.tripDelegate = tripDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trip_enter);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.CommonDialogWindow);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth();
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        setCanceledOnTouchOutside(true);

        List<TripDialogBean> resources = UserSession.getTripDialogList();
        setupEntry(R.id.trip_dialog_air_tv, isEnabled(resources, TripType.AIR));
        setupEntry(R.id.trip_dialog_hotel_tv, isEnabled(resources, TripType.HOTEL));
        setupEntry(R.id.trip_dialog_car_tv, isEnabled(resources, TripType.CAR));
        setupEntry(R.id.trip_dialog_other_tv, true);
        findViewById(R.id.trip_dialog_cancel_tv).setOnClickListener(this);
    }

    private void setupEntry(int id, boolean visible) {
        View view = findViewById(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    /**
     * A booking type is offered when the resource list names it; a missing or empty list limits
     * nothing.
     */
    private static boolean isEnabled(List<TripDialogBean> resources, TripType type) {
        if (resources == null || resources.isEmpty()) {
            return true;
        }
        for (TripDialogBean bean : resources) {
            if (bean.getTripType() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        TripType type = null;
        int id = v.getId();
        if (id == R.id.trip_dialog_air_tv) {
            type = TripType.AIR;
        } else if (id == R.id.trip_dialog_hotel_tv) {
            type = TripType.HOTEL;
        } else if (id == R.id.trip_dialog_car_tv) {
            type = TripType.CAR;
        } else if (id == R.id.trip_dialog_other_tv) {
            type = TripType.OTHER;
        }
        dismiss();
        if (type != null && tripDelegate != null) {
            tripDelegate.onEnterTrip(type);
        }
    }

    /**
     * Told which kind of trip the user chose.
     */
    public interface TripEnterDelegate {
        void onEnterTrip(TripType type);
    }
}
