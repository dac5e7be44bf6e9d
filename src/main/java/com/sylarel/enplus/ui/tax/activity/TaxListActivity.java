/*
 * Shows the classification menus of one tax subject, taken from the launching intent or found by
 * fetching data. Without a subject in the intent, loadTaxNoticeType asks for the saved subject id,
 * loadTaxMainList then picks an enabled subject, and loadClassify fetches its classifications and
 * hands them to TaxSchemeMenuBuilder and initAllMenu. Each step starts the next from its callback,
 * so the requests run in that order. The settings icon hands the current subject to
 * TaxBoardFilterActivity, and a result for request 12001 swaps the subject and reloads the menus.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.activity.menu.BaseMenuActivity;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.pub.dialog.TaxSchemeMenuBuilder;
import com.sylarel.enplus.ui.tax.bean.TaxMainList;
import com.sylarel.enplus.ui.tax.bean.TaxNoticeType;
import com.sylarel.enplus.ui.tax.bean.TaxSchemeClassifyBean;
import com.sylarel.enplus.ui.tax.bean.TaxSchemeClassifyItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 涉税公示
 */
public class TaxListActivity extends BaseMenuActivity {

    /**
     * Set only in loadTaxMainList; the intent path and onActivityResult leave it unchanged.
     */
    private String selectedTaxId;
    /**
     * Saved choice from loadTaxNoticeType; stays null when there is none or that request fails.
     */
    private TaxNoticeType noticeType;
    /**
     * Subject whose menus are shown; the settings icon sends it to the filter screen.
     */
    private TaxMainList selectedList;
    /**
     * Read from the intent in initView; true enables the title tap that opens the board view
     * choice.
     */
    private boolean hasBoard;

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK, so the context need not be an Activity; launchWithList sets no
     * flag and carries a subject under "extra_data", which initData reads.
     */
    public static void launch(Context context, boolean hasBoard) {
        Intent intent = new Intent(context, TaxListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("hasBoard", hasBoard);
        context.startActivity(intent);
    }

    public static void launchWithList(Context context, boolean hasBoard, TaxMainList taxList) {
        Intent intent = new Intent(context, TaxListActivity.class);
        intent.putExtra("extra_data", taxList);
        intent.putExtra("hasBoard", hasBoard);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        hasBoard = getIntent().getBooleanExtra("hasBoard", false);
        titleTv.setText(R.string.tax_statement);
        settingIv.setImageResource(R.mipmap.a00_01_yc_xs);
        settingIv.setOnClickListener(new SettingClickClickListener());
        // Without a board the arrow is not made visible here and the title gets no click handler.
        if (hasBoard) {
            arrowIv.setVisibility(View.VISIBLE);
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showBoardViewDialog();
                }
            });
        }
    }

    /**
     * Only position 0 acts, opening TaxStatementActivity and closing this screen; any other choice
     * leaves this screen as it is.
     */
    private void showBoardViewDialog() {
        SingleSelectDialog dialog = new SingleSelectDialog(this, "看板视图");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override public void onDialogSelect(int pos, String value) {
                if (pos == 0) {
                    TaxStatementActivity.start(TaxListActivity.this);
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {
        super.initData();
        // A subject in the intent skips the saved-choice and subject-list requests and goes
        // straight to its classifications.
        TaxMainList taxMainList = (TaxMainList) getIntent().getSerializableExtra("extra_data");
        if (null != taxMainList) {
            selectedList = taxMainList;
            loadClassify(taxMainList.getId());
        } else {
            loadTaxNoticeType();
        }
    }

    private void loadTaxNoticeType() {
        loadDialog.show();
        // Both arguments are the key that TaxBoardFilterActivity saves the confirmed subject id
        // under.
        ApiManager.getAppService()
                .getNoticeType("key_pic_taxId", "key_pic_taxId")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        TaxNoticeType resultList = (TaxNoticeType) result;
                        handleNoticeType(resultList);
                    }

                    public void handleNoticeType(TaxNoticeType type) {
                        // a choice never saved comes back without a value: there is no saved choice
                        noticeType = type != null && type.getValue() != null ? type : null;
                        loadTaxMainList();
                    }

                    // Failure and error both continue to loadTaxMainList with noticeType still
                    // null, so the first enabled subject is picked.
                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        loadTaxMainList();
                    }

                    @Override
                    public void onError(int errorType, Throwable e) {
                        loadTaxMainList();
                    }
                }, 0, false));
    }

    private void loadTaxMainList() {
        ApiManager.getAppService()
                .getTaxMainList()
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        List<TaxMainList> resultList = (List<TaxMainList>) result;
                        handleMainList(resultList);
                    }

                    public void handleMainList(List<TaxMainList> list) {
                        // A null result from filterEnabled and an empty list are handled alike:
                        // warning 1006 on the error view and the content hidden.
                        List<TaxMainList> mainLists = filterEnabled(list);
                        if (null == mainLists || mainLists.size() <= 0) {
                            dataErrorView.setRetryWarn(1006);
                            dataContentLayout.setVisibility(View.GONE);
                            return;
                        }
                        // If the saved id matches no enabled subject, the first enabled subject is
                        // used instead.
                        if (null != noticeType) {
                            // noticeType's value is non-null here because handleNoticeType keeps
                            // only types with a value. The loop does not stop at a match, so if
                            // two enabled subjects share the id the later one is taken. Example:
                            // value "B" over subjects A, B selects B.
                            for (TaxMainList noticeList : mainLists) {
                                if (noticeType.getValue().equals(noticeList.getId())) {
                                    selectedTaxId = noticeList.getId();
                                    selectedList = noticeList;
                                }
                            }
                        }
                        if (null == selectedTaxId) {
                            // With no saved or matching choice the first enabled subject is used.
                            selectedTaxId = mainLists.get(0).getId();
                            selectedList = mainLists.get(0);
                        }
                        dataErrorView.hide();
                        dataContentLayout.setVisibility(View.VISIBLE);
                        loadClassify(selectedTaxId);
                    }


                    // Failure or error only hides the content; no subject is chosen and no
                    // classifications load.
                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        dataContentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorType, Throwable e) {
                        dataContentLayout.setVisibility(View.GONE);
                    }
                }, 2));
    }

    /**
     * 只保留 enableFlag 为 0 的数据
     */
    private List<TaxMainList> filterEnabled(List<TaxMainList> sourceList) {
        // Returns null for a null or empty source and otherwise a new list, which may be empty;
        // with flags 0, 1, 0 the first and third items are kept.
        List<TaxMainList> targetList = null;
        if (null != sourceList) {
            if (sourceList.isEmpty()) {
                return null;
            }
            targetList = new ArrayList<>();
            for (TaxMainList source : sourceList) {
                if (source.getEnableFlag() == 0) {
                    targetList.add(source);
                }
            }
        }
        return targetList;
    }

    /**
     * taxId is final so the callback can pass the same id on to showClassifyMenu.
     */
    private void loadClassify(final String taxId) {
        loadDialog.show();
        ApiManager.getAppService()
                .getTaxClassifyList(taxId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        List<TaxSchemeClassifyBean> resultList = (List<TaxSchemeClassifyBean>) result;
                        handleClassifyList(resultList);
                    }

                    public void handleClassifyList(List<TaxSchemeClassifyBean> list) {
                        // An empty list also hides the menu list, since a previous subject's menus
                        // may still be on screen.
                        if (null == list || list.size() <= 0) {
                            dataErrorView.setRetryWarn(1006);
                            dataContentLayout.setVisibility(View.GONE);
                            allMenuRv.setVisibility(View.GONE);
                            return;
                        }
                        dataErrorView.hide();
                        // the menu page's content starts hidden until its menus are in
                        rootLayout.setVisibility(View.VISIBLE);
                        dataContentLayout.setVisibility(View.VISIBLE);
                        allMenuRv.setVisibility(View.VISIBLE);
                        showClassifyMenu(list, taxId);
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        dataContentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorType, Throwable e) {
                        dataContentLayout.setVisibility(View.GONE);
                    }
                }, 2));

    }

    /**
     * The builder is filled first so initAllMenu receives the menus for this taxId.
     */
    private void showClassifyMenu(List<TaxSchemeClassifyBean> classifyList, String taxId) {
        getClassifyHelper().buildMenus(classifyList, taxId);
        this.initAllMenu(getClassifyHelper(), true);
    }

    /**
     * Created on first use by getClassifyHelper and reused by every later load, so each subject
     * switch rebuilds into the same builder.
     */
    TaxSchemeMenuBuilder classifyHelper;

    public TaxSchemeMenuBuilder getClassifyHelper() {
        if (null == classifyHelper) {
            classifyHelper = new TaxSchemeMenuBuilder();
        }
        return classifyHelper;
    }

    /**
     * These five overrides all return false, switching off the base menu page's common menus, trip
     * menus and editing, and answering false for isVisible and isSelected.
     */
    @Override
    protected boolean isCommonMenuEnabled() {
        return false;
    }

    @Override
    protected boolean isTripMenuEnabled() {
        return false;
    }

    @Override
    protected boolean isEditEnabled() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    /**
     * Every updated item goes to MedicalResultsActivity whatever its payload; only onAdd inspects
     * the payload.
     */
    @Override
    public void onUpdate(BaseMenuData data) {
        MedicalResultsActivity.startWithTemplate(this,data.getId(),data.getRefId());
    }

    @Override
    public void onAdd(BaseMenuData data) {
        super.onAdd(data);
        // Items whose payload is not a TaxSchemeClassifyItemBean get only the base handling.
        if (null != data.getData() && data.getData() instanceof TaxSchemeClassifyItemBean) {
            TaxSchemeClassifyItemBean classifyItem = (TaxSchemeClassifyItemBean) data.getData();
            TaxTableActivity.start(this, classifyItem.getTaxClassifyId(), classifyItem.getId(), classifyItem.getTaxId(), classifyItem.getClassifyRefId(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A subject returned for request 12001 replaces selectedList and reloads the menus.
        if (RESULT_OK == resultCode && requestCode == 12001) {
            TaxMainList tax = (TaxMainList) data.getSerializableExtra("extra_data");
            if (null != tax) {
                selectedList = tax;
                loadClassify(tax.getId());
            }
        }
    }

    /**
     * Hands the current subject, marked selected, to TaxBoardFilterActivity with fromBoard false
     * and closes this screen, so backing out of the filter reopens TaxListActivity through
     * HasTaxBoardUtils. Does nothing while selectedList is still null, as before loading finishes.
     */
    class SettingClickClickListener implements View.OnClickListener {

        @Override
        @SingleClick
        public void onClick(View view) {
            if (null != getOuter().selectedList) {
                getOuter().selectedList.setSelect(true);
                TaxBoardFilterActivity.start(getOuter(), getOuter().selectedList, false);
                getOuter().finish();
            }
        }

        private TaxListActivity getOuter() {
            return TaxListActivity.this;
        }
    }
}
