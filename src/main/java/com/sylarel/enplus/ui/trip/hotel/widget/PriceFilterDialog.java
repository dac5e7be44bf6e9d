/*
 * Bottom dialog for filtering a hotel list by price and by star rating, each shown on its own tab.
 * Price options go to a single-choice adapter and star options to a multi-choice adapter. On
 * confirm, the parameter names of the chosen options are joined into two comma-separated strings
 * and passed to the listener. The layout, binding and window setup all happen in the constructor,
 * so the views can be used as soon as the object exists.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

/**
 * @desc 酒店列表的价格筛选
 */

public class PriceFilterDialog extends Dialog {
    @BindView(R.id.hotel_filter_dialog_cancel_tv)
    TextView cancelTv;
    @BindView(R.id.hotel_filter_dialog_reset_tv)
    TextView resetTv;
    @BindView(R.id.hotel_filter_dialog_confirm_tv)
    TextView confirmTv;
    @BindView(R.id.hotel_filter_dialog_price_tv)
    TextView priceTv;
    @BindView(R.id.hotel_filter_dialog_star_tv)
    TextView starTv;
    @BindView(R.id.hotel_filter_dialog_price_rv)
    RecyclerView priceRv;
    @BindView(R.id.hotel_filter_dialog_star_rv)
    RecyclerView starRv;
    @BindView(R.id.hotel_list_price_filter_layout)
    LinearLayout mainLayout;
    private HotelFilterSingleAdapter priceAdapter;
    private HotelFilterMultiAdapter starAdapter;

    private List<HotelFilterBean> priceItems;
    private List<HotelFilterBean> starItems;
    /**
     * Refilled on every confirm, and left empty when the adapter reports that all options are
     * selected.
     */
    private List<HotelFilterBean> selectedPrices = new LinkedList<>();
    private List<HotelFilterBean> selectedStars = new LinkedList<>();

    /**
     * May be null, in which case confirm only closes the dialog.
     */
    private FilterConfirmListener listener;

    public PriceFilterDialog(Context context, List<HotelFilterBean> priceItems, List<HotelFilterBean> starItems, FilterConfirmListener listener) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_hotel_list_price_filter);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ScreenUtils.getScreenWidth();
        window.setAttributes(wl);
        this.priceItems = priceItems;
        this.starItems = starItems;
        this.listener = listener;
        initRecyclers();
    }

    /**
     * Marks the price tab as the active one. Which list is visible at first comes from the layout,
     * because selectTab is not called here.
     */
    private void initRecyclers() {
        priceTv.setSelected(true);

        priceAdapter = new HotelFilterSingleAdapter(priceItems);
        priceRv.setLayoutManager(new LinearLayoutManager(getContext()));
        priceRv.setAdapter(priceAdapter);
        starAdapter = new HotelFilterMultiAdapter(starItems);
        starRv.setLayoutManager(new LinearLayoutManager(getContext()));
        starRv.setAdapter(starAdapter);
    }

    @OnClick({R.id.hotel_filter_dialog_cancel_tv, R.id.hotel_filter_dialog_reset_tv, R.id.hotel_filter_dialog_confirm_tv, R.id.hotel_filter_dialog_price_tv, R.id.hotel_filter_dialog_star_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotel_filter_dialog_cancel_tv:
                dismiss();
                break;
            case R.id.hotel_filter_dialog_reset_tv:
                // Reset only clears the adapters' selection: nothing is reported, and the dialog
                // stays open until confirm or cancel.
                priceAdapter.resetSelection();
                starAdapter.resetSelection();
                break;
            case R.id.hotel_filter_dialog_confirm_tv:
                selectedPrices.clear();
                selectedStars.clear();
                // Choosing every option counts as no filter, so the list stays empty and an empty
                // string is sent for that group.
                if (! priceAdapter.isAllSelected()) {
                    selectedPrices.addAll(priceAdapter.getSelectedFilters());
                }
                if (! starAdapter.isAllSelected()) {
                    selectedStars.addAll(starAdapter.getSelectedFilters());
                }
                // Joins names with commas and no trailing separator, so the names low and mid give
                // "low,mid". The first name is appended bare while the builder is still empty.
                StringBuilder priceBuilder = new StringBuilder();
                for (HotelFilterBean priceFilter : selectedPrices) {
                    if (TextUtils.isEmpty(priceBuilder)) {
                        priceBuilder.append(priceFilter.getParameterName());
                    } else {
                        priceBuilder.append(",").append(priceFilter.getParameterName());
                    }
                }
                StringBuilder starBuilder = new StringBuilder();
                for (HotelFilterBean starFilter : selectedStars) {
                    if (TextUtils.isEmpty(starBuilder)) {
                        starBuilder.append(starFilter.getParameterName());
                    } else {
                        starBuilder.append(",").append(starFilter.getParameterName());
                    }
                }
                if (listener != null) {
                    listener.onFilterConfirmed(priceBuilder.toString(), starBuilder.toString());
                }
                // Closes only after notifying, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.hotel_filter_dialog_price_tv:
                selectTab(true);
                break;
            case R.id.hotel_filter_dialog_star_tv:
                selectTab(false);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights one tab header and shows only its list. The other list is set to GONE, so it
     * takes no space.
     */
    private void selectTab(boolean priceSelected) {
        priceTv.setSelected(priceSelected);
        starTv.setSelected(!priceSelected);
        priceRv.setVisibility(priceSelected ? View.VISIBLE : View.GONE);
        starRv.setVisibility(priceSelected ? View.GONE : View.VISIBLE);
    }


    /**
     * Receives the joined price and star parameter strings, and either may be empty.
     */
    public interface FilterConfirmListener {
        void onFilterConfirmed(String priceStr, String starStr);
    }
}
