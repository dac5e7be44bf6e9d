/*
 * Shows one voucher's detail as a landscape table. The content layout is sized to the swapped
 * screen dimensions and rotated 90 degrees; a GridView holds the header fields and a RecyclerView
 * holds the journal lines. initView reads the voucher id from the "extra_ids" extra and initData
 * fetches the detail. On success, fillHeaderItems builds the header list that showHeader then
 * binds, and showJournals binds the items. The more button calls the header adapter's
 * toggleExpanded, and a double-clicked table cell opens its full text in a dialog.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.finance.adapter.VoucherHeaderAdapter;
import com.sylarel.enplus.ui.finance.adapter.VoucherJournalAdapter;
import com.sylarel.enplus.ui.finance.bean.VoucherInfoBean;
import com.sylarel.enplus.ui.finance.bean.VoucherJournalBean;
import com.sylarel.enplus.ui.finance.utils.FilterValueConverter;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherChartActivity extends BaseScreenActivity implements View.OnClickListener, TableCellAdapter.OnCellClickListener {

    @BindView(R.id.voucher_content_layout)
    LinearLayout voucherContentLayout;

    @BindView(R.id.voucher_header_gv)
    GridView headerGv;

    @BindView(R.id.journal_rv)
    RecyclerView journalRv;

    @BindView(R.id.more_img)
    ImageView moreImg;

    /**
     * Stays null until a successful load reaches showHeader, which creates a new adapter on each
     * load.
     */
    private VoucherHeaderAdapter headerAdapter;
    private VoucherJournalAdapter journalAdapter;
    private String voucherId;
    /**
     * Initialised once here and refilled in place by fillHeaderItems on each load.
     */
    private List<Map<String, Object>> headerItems = new ArrayList<>();

    /**
     * Started without a result, unlike the list screens; the id travels in the "extra_ids" extra.
     */
    public static void start(Context context, String voucherId) {
        Intent it = new Intent(context, VoucherChartActivity.class);
        it.putExtra("extra_ids", voucherId);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // voucherContentLayout is read right after, so it must already be bound when this call
        // returns.
        setContentViewId(R.layout.activity_voucher_chart);

        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) voucherContentLayout.getLayoutParams();
        // Width takes the screen height, minus the navigation bar when one is present, and height
        // takes the screen width, so the rotated layout fills the screen in landscape. Example: a
        // 1080x1920 screen with a 120-pixel bar gives an 1800x1080 layout.
        para.width = ScreenUtils.hasNavigationBar(this) ? ScreenUtils.getScreenHeight(this) - ScreenUtils.getNavigationBarHeight(this) : ScreenUtils.getScreenHeight(this);
        para.height = ScreenUtils.getScreenWidth();
        voucherContentLayout.setLayoutParams(para);

        // 内容旋转90度横向显示
        ObjectAnimator animator = ObjectAnimator.ofFloat(voucherContentLayout, "rotation", 0f, 90f);
        // Pivoting at (w/2, w/2), with w the screen width, lands the clockwise turn exactly on the
        // screen. The top-left corner moves to (w, 0) and the bottom-left to (0, 0), so the
        // rotated box spans w across and its own width down.
        voucherContentLayout.setPivotX(ScreenUtils.getScreenWidth() / 2);
        voucherContentLayout.setPivotY(ScreenUtils.getScreenWidth() / 2);
        // A 50 ms animation applies the turn almost at once, and the view keeps the final
        // 90-degree rotation after it ends.
        animator.setDuration(50);
        animator.start();
    }

    @Override
    public void initView() {
        voucherId = getIntent().getStringExtra("extra_ids");
        titlebar.hideTitleBar();
    }

    @Override
    public void initData() {
        super.initData();
        loadDialog.show();
        ApiManager.getTaskService().getVoucherDetail(voucherId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<VoucherInfoBean>() {
                    @Override
                    public void onSuccess(VoucherInfoBean data) {
                        // A null body or a null item list shows the empty state; an empty but
                        // non-null list hides it and binds zero rows.
                        if (data != null) {
                            // fillHeaderItems must run first, because showHeader reads headerItems
                            // to build the adapter and to decide whether the more button shows.
                            fillHeaderItems(data);
                            showHeader(data);

                            if (data.getItemList() != null) {
                                dataErrorView.hide();
                                showJournals(data.getItemList(), data.getIsFor());
                            } else {
                                dataErrorView.setNodata();
                            }

                        } else {
                            dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onFailed(int eventType, String message) {

                    }

                    @Override
                    public void onError(int eventType, Throwable e) {

                    }
                }, 2, true));
    }

    /**
     * 展示分录
     * @param journals 分录
     * @param isFor    非本位币种
     */
    private void showJournals(List<VoucherJournalBean> journals, String isFor) {
        // A new adapter is built for each call; isFor is passed through to it.
        journalAdapter = new VoucherJournalAdapter(this, journals, isFor);

        journalRv.setLayoutManager(new LinearLayoutManager(this));
        journalRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        journalRv.setAdapter(journalAdapter);
    }

    /**
     * 展示凭证头部
     * @param data 凭证信息
     */
    private void showHeader(VoucherInfoBean data) {
        if (headerItems != null) {
            headerAdapter = new VoucherHeaderAdapter(this, headerItems, data.getVoucherData());
            headerGv.setAdapter(headerAdapter);
            // The more button shows only for more than nine header fields. Example: when voucher
            // data is present, eight server fields plus the four added by fillHeaderItems make
            // twelve, so the button shows.
            if (headerItems.size() > 9) {
                moreImg.setVisibility(View.VISIBLE);
            } else {
                moreImg.setVisibility(View.GONE);
            }
        } else {
            moreImg.setVisibility(View.GONE);
        }
    }

    /**
     * 填充凭证头部数据
     * @param data 凭证信息
     */
    private void fillHeaderItems(VoucherInfoBean data) {
        // Clears first so a reload never duplicates fields. Server header fields come first, then
        // four fixed entries that are appended only when voucher data exists.
        headerItems.clear();
        if (data != null) {
            if (data.getVoucherHeader() != null) {
                headerItems.addAll(data.getVoucherHeader());
            }

            Map<String, Object> voucherMap = data.getVoucherData();
            if (voucherMap != null) {
                Map<String, Object> makerMap = new HashMap<>();
                // Each value is a map whose "name" entry holds the display string; buildHeaderItem
                // wraps it under "value".
                makerMap.put("name", StrUtils.objToString(voucherMap.get("makeName")));
                headerItems.add(buildHeaderItem("制单人", "makeName", makerMap));

                Map<String, Object> checkerMap = new HashMap<>();
                checkerMap.put("name", StrUtils.objToString(voucherMap.get("approveName")));
                headerItems.add(buildHeaderItem("审核人", "approveName", checkerMap));

                Map<String, Object> attachmentMap = new HashMap<>();
                String attachCount = StrUtils.objToString(voucherMap.get("attachmentNum"));
                // Appends the unit only to a non-empty count: "3" becomes "3张" and an empty count
                // stays empty. The entry also carries themeFileList through to the adapter.
                attachmentMap.put("name", StrUtils.isEmpty(attachCount) ? attachCount : attachCount + "张");
                attachmentMap.put("themeFileList", voucherMap.get("themeFileList"));
                headerItems.add(buildHeaderItem("凭证附件", "attachment", attachmentMap));

                Map<String, Object> transferMap = new HashMap<>();
                // The raw interfaceStatus is turned into a label by
                // FilterValueConverter.sendStateLabel.
                transferMap.put("name", FilterValueConverter.sendStateLabel(StrUtils.objToString(voucherMap.get("interfaceStatus"))));
                headerItems.add(buildHeaderItem("是否传输", "interfaceStatus", transferMap));
            }
        }
    }

    /**
     * 快速生成头部数据
     * @param fieldName     字段名称
     * @param fieldVariable 变量名称
     * @param valueMap      值
     * @return  头部数据
     */
    private Map buildHeaderItem(String fieldName, String fieldVariable, Map<String, Object> valueMap) {
        // Gives each header row the fieldName, fieldNameVariable and value keys. It returns a raw
        // Map, which callers add to the typed list without a check.
        Map<String, Object> item = new HashMap<>();
        item.put("fieldName", fieldName);
        item.put("fieldNameVariable", fieldVariable);
        item.put("value", valueMap);
        return item;
    }

    @Override
    public void onCellClick(CustomTableDataValueBean item) {

    }

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean item) {
        // Ignores null cells and cells with an empty showName.
        if (item != null && !TextUtils.isEmpty(item.getShowName())) {
            FullFieldDialog.show(this, item.getShowName());
        }
    }

    @OnClick({R.id.base_title_back_img, R.id.more_img})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back_img:
                finish();
                break;

            case R.id.more_img:
                // showHeader makes this button visible only right after it creates headerAdapter.
                headerAdapter.toggleExpanded();
                break;
        }
    }
}
