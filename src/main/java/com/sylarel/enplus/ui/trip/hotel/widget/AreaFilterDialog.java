/*
 * Shows a bottom dialog that filters hotels by district or by business zone, one tab at a time.
 * The constructor sizes the window to the full screen width and binds the two lists to a
 * single-choice adapter and a multi-choice adapter. Tapping a tab changes which list is visible
 * and sets currentTabId. Confirm reads the selection of the visible tab only, joins the names,
 * passes them to OnFilterConfirmListener and then closes the dialog.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.trip.hotel.adapter.HotelFilterMultiAdapter;
import com.sylarel.enplus.ui.trip.hotel.adapter.HotelFilterSingleAdapter;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelFilterBean;

import java.util.LinkedList;
import java.util.List;

public class AreaFilterDialog extends Dialog {

    @BindView(R.id.hotel_filter_dialog_cancel_tv)
    TextView cancelTv;
    @BindView(R.id.hotel_filter_dialog_reset_tv)
    TextView resetTv;
    @BindView(R.id.hotel_filter_dialog_confirm_tv)
    TextView confirmTv;
    @BindView(R.id.hotel_filter_dialog_district_tv)
    TextView districtTv;
    @BindView(R.id.hotel_filter_dialog_business_zone_tv)
    TextView businessZoneTv;
    @BindView(R.id.hotel_filter_dialog_district_rv)
    RecyclerView districtRv;
    @BindView(R.id.hotel_filter_dialog_business_zone_rv)
    RecyclerView businessZoneRv;
    @BindView(R.id.hotel_filter_dialog_layout)
    LinearLayout mainLayou;

    /**
     * Plain tags for currentTabId that are only compared with each other.
     */
    private final int districtTabId = 1001;
    private final int businessTabId = 1002;

    /**
     * Starts on the district tab, which matches setupLists marking districtTv as selected.
     */
    private int currentTabId = districtTabId;

    private List<HotelFilterBean> districtFilters, businessFilters;
    /**
     * Rebuilt from scratch on every confirm, so earlier confirms leave nothing behind in it.
     */
    private List<HotelFilterBean> selectedFilters = new LinkedList<>();
    private HotelFilterSingleAdapter districtAdapter;
    private HotelFilterMultiAdapter businessAdapter;


    private OnFilterConfirmListener confirmListener;

    public interface OnFilterConfirmListener {
        /**
         * Called at most once per confirm, just before the dialog is dismissed.
         */
        void onConfirm(String selectedOptions);
    }

    public AreaFilterDialog(Context context, List<HotelFilterBean> districtFilters, List<HotelFilterBean> businessFilters, OnFilterConfirmListener confirmListener) {
        // ButterKnife.bind needs the content view set first, and setupLists needs the bound views,
        // so this order must hold.
        super(context, R.style.BaseDialog);

        setContentView(R.layout.dialog_hotel_list_area_filter);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams mWlp = getWindow().getAttributes();
        // Width is the full screen width from ScreenUtils; with bottom gravity, the dialog sits as
        // a sheet along the lower edge of the screen.
        mWlp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(mWlp);

        this.districtFilters = districtFilters;
        this.businessFilters = businessFilters;
        this.confirmListener = confirmListener;
        setupLists();
    }

    private void setupLists() {
        districtTv.setSelected(true);
        // The district list uses the single-choice adapter and the business zone list uses the
        // multi-choice adapter; both get the caller's lists directly.
        districtAdapter = new HotelFilterSingleAdapter(districtFilters);
        districtRv.setLayoutManager(new LinearLayoutManager(getContext()));
        districtRv.setAdapter(districtAdapter);
        businessAdapter = new HotelFilterMultiAdapter(businessFilters);
        businessZoneRv.setLayoutManager(new LinearLayoutManager(getContext()));
        businessZoneRv.setAdapter(businessAdapter);
    }

    @OnClick({R.id.hotel_filter_dialog_cancel_tv, R.id.hotel_filter_dialog_reset_tv, R.id.hotel_filter_dialog_confirm_tv, R.id.hotel_filter_dialog_district_tv, R.id.hotel_filter_dialog_business_zone_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hotel_filter_dialog_cancel_tv:
                dismiss();
                break;
            case R.id.hotel_filter_dialog_reset_tv:
                // Reset clears the selection on both tabs but keeps the dialog open and does not
                // notify the listener.
                districtAdapter.resetSelection();
                businessAdapter.resetSelection();
                break;
            case R.id.hotel_filter_dialog_confirm_tv:
                selectedFilters.clear();
                // only the filters of the visible tab are applied; the other tab is reset
                if (currentTabId == districtTabId) {
                    // When an adapter reports isAllSelected, none of its filters are added, so
                    // choosing all is sent the same way as choosing none.
                    if (!businessAdapter.isAllSelected()) {
                        businessAdapter.resetSelection();
                    }
                    if (!districtAdapter.isAllSelected()) {
                        selectedFilters.addAll(districtAdapter.getSelectedFilters());
                    }
                } else if (currentTabId == businessTabId) {
                    if (!districtAdapter.isAllSelected()) {
                        districtAdapter.resetSelection();
                    }
                    if (!businessAdapter.isAllSelected()) {
                        selectedFilters.addAll(businessAdapter.getSelectedFilters());
                    }
                }
                // Each name is followed by a comma, e.g. zones named X and Y chosen on the
                // business tab give "X,Y,".
                StringBuilder sb = new StringBuilder();
                for (HotelFilterBean bean : selectedFilters) {
                    sb.append(bean.getName());
                    sb.append(",");
                }
                // A null listener is allowed; confirm then only dismisses the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm(sb.toString());
                }
                dismiss();
                break;
            case R.id.hotel_filter_dialog_district_tv:
                switchTab(true);
                break;
            case R.id.hotel_filter_dialog_business_zone_tv:
                switchTab(false);
                break;
        }
    }

    /**
     * Only the chosen list is visible; the hidden list keeps its selection until reset, or a
     * confirm from the other tab, clears it.
     */
    private void switchTab(boolean isDistrictTab) {
        currentTabId = isDistrictTab ? districtTabId : businessTabId;
        districtTv.setSelected(isDistrictTab);
        businessZoneTv.setSelected(!isDistrictTab);
        districtRv.setVisibility(isDistrictTab? View.VISIBLE : View.GONE);
        businessZoneRv.setVisibility(isDistrictTab? View.GONE : View.VISIBLE);
    }
}
