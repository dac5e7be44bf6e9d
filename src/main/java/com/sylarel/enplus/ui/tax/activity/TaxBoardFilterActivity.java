/*
 * Lets the user confirm or change the tax subject before a tax view opens. start passes a subject
 * and a flag; initData shows the subject row only when a subject arrived, and a result for request
 * 12002 replaces it. Confirming through the title bar's second action saves the subject id, asks
 * HasTaxBoardUtils whether a board exists, then opens TaxStatementActivity or TaxListActivity and
 * finishes. Backing out ignores any new pick and reopens the previous screen with the subject held
 * at entry.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.tax.bean.TaxMainList;
import com.sylarel.enplus.ui.tax.utils.HasTaxBoardUtils;

/**
 * 筛选界面
 */
public class TaxBoardFilterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.subject_select_tv) TextView subjectTv;
    @BindView(R.id.subject_layout) LinearLayout subjectLayout;
    /**
     * Subject currently shown; replaced when a pick comes back, and the one the confirm action
     * sends.
     */
    private TaxMainList taxList;
    /**
     * Subject held on entry, kept so that leaving by back restores it even after taxList has
     * changed.
     */
    private TaxMainList lastList;
    /**
     * True when opened from the board view; decides which screen onBackPressed reopens.
     */
    private boolean fromBoard;

    /**
     * The extra keys "extra_data" and "isBoard" must match the ones initData reads.
     */
    public static void start(Activity activity, TaxMainList taxList, boolean fromBoard) {
        Intent intent = new Intent(activity, TaxBoardFilterActivity.class);
        intent.putExtra("extra_data", taxList);
        intent.putExtra("isBoard",fromBoard);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.tax_board_filter_activity);
    }

    /**
     * Passing this to setAction2 routes the title action's clicks to onClick, where its view id
     * selects the confirm branch.
     */
    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.filter);
        titlebar.setAction2("a00_01_yc_qd", this);
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        fromBoard = getIntent().getBooleanExtra("isBoard", false);
        taxList = (TaxMainList) getIntent().getSerializableExtra("extra_data");
        // Without a subject the row is hidden, so no pick can be made and the confirm branch sends
        // nothing.
        if (null != taxList) {
            subjectTv.setText(taxList.getName());
            subjectLayout.setVisibility(View.VISIBLE);
            lastList = taxList;
        } else {
            subjectLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Any other view id falls through the switch with no effect.
     */
    @SingleClick
    @OnClick(R.id.subject_layout)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_layout:
                TaxSubjectListActivity.start(this, taxList);
                break;
            case R.id.base_title_action_layout2:
                if (null != taxList) {
                    checkTaxBoard(taxList.getId());
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 12002 that carries data is taken; a null subject in
        // it leaves the current one in place.
        if (requestCode == 12002 && RESULT_OK == resultCode && data != null) {
            taxList = (TaxMainList) data.getSerializableExtra("extra_data");
            if (taxList != null) {
                subjectTv.setText(taxList.getName());
            }
        }
    }

    /**
     * The board check and the jump run only after the save succeeds; on failure or error the
     * screen stays open.
     */
    private void checkTaxBoard(String taxId){
        ApiManager.getFormService()
                .saveUserConfig("key_pic_taxId", taxId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override public void onSuccess(Object o) {
                        new HasTaxBoardUtils(TaxBoardFilterActivity.this).setCallback(new HasTaxBoardUtils.HasBoardCallback() {
                            @Override public void onResult(boolean hasBoard) {
                                if (hasBoard) {
                                    TaxStatementActivity.startWithMain(TaxBoardFilterActivity.this, taxList);
                                }else {
                                    TaxListActivity.launchWithList(TaxBoardFilterActivity.this,false,taxList);
                                }
                                finish();
                            }
                        });
                    }

                    @Override public void onError(int errorType, Throwable e) { }

                    @Override public void onFailed(int resultCode, String resultMsg) { }
                }, 1));
    }

    /**
     * super.onBackPressed runs first, then the screen matching fromBoard opens with lastList; in
     * the non-board case the flag handed to TaxListActivity comes from HasTaxBoardUtils.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(fromBoard){
            TaxStatementActivity.startWithMain(this,lastList);
            finish();
        }else {
            new HasTaxBoardUtils(this).setCallback(new HasTaxBoardUtils.HasBoardCallback() {
                @Override public void onResult(boolean hasBoard) {
                    TaxListActivity.launchWithList(TaxBoardFilterActivity.this,hasBoard,lastList);
                    finish();
                }
            });
        }

    }
}
