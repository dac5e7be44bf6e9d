/*
 * Shows one pending seal confirmation and lets the user confirm it. It is started either with a
 * full MagicConfirmBean or with only an id; in both cases initView reloads the detail through
 * getConfirmDetail, and on success initData fills the fields and updateOperaButtons decides
 * whether a confirm button appears. For resource type 1, a row opens SealListActivity, and the
 * SealBean it returns is kept in selectedSeal for the submission. Confirming goes through a dialog
 * and ConfirmPresenter; on success it posts MagicConfirmEvent, which MagicSealTobeListActivity
 * uses to reload, and then finishes.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MagicConfirmEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.magic_key.bean.MagicConfirmBean;
import com.sylarel.enplus.ui.magic_key.bean.SealBean;
import com.sylarel.enplus.ui.magic_key.callback.ConfirmPresenter;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 待确认印章卡片
 */
public class MagicSealTobeDetailActivity extends BaseActivity implements View.OnClickListener, OnOperaBtnSelectDelegate {


    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.r2)
    RelativeLayout r2;
    @BindView(R.id.r3)
    RelativeLayout r3;
    @BindView(R.id.lay7)
    LinearLayout lay7;
    @BindView(R.id.lay5)
    LinearLayout lay5;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time_use)
    TextView tv_time_use;
    @BindView(R.id.tv_seal_goods)
    TextView tv_seal_goods;
    @BindView(R.id.tv_kind)
    TextView tv_kind;
    @BindView(R.id.tv_time_sub)
    TextView tv_time_sub;
    @BindView(R.id.tv_seal)
    TextView tv_seal;
    @BindView(R.id.iv_person_select)
    ImageView iv_person_select;
    @BindView(R.id.magic_operation_view)
    OperaBtnView operaBtnView;

    /**
     * Starts as the intent's bean, then is replaced by the server copy in loadDetail; every
     * display and submit decision reads this field.
     */
    private MagicConfirmBean confirmBean;

    /**
     * Seal picked in SealListActivity; it stays null until a RESULT_OK return, and its id is sent
     * as chapterId on confirm.
     */
    SealBean selectedSeal;

    /**
     * Request code that links SealListActivity's result back to onActivityResult.
     */
    public final static int SEAL_REQUEST_CODE = 100;

    /**
     * The bean goes under the "bean" extra and is read back with getSerializableExtra, so
     * MagicConfirmBean must stay Serializable.
     */
    public static void start(Context context, MagicConfirmBean bean){
        Intent intent = new Intent(context,MagicSealTobeDetailActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    /**
     * Only the id is passed; every field shown comes from loadDetail.
     */
    public static void startById(Context context, String id){
        Intent intent = new Intent(context, MagicSealTobeDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_seal_tobe_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.seal_tobe_detail_title);
        lay7.setOnClickListener(this);
        // When both extras are present, the bean wins and its own id is used for the reload. With
        // neither extra, no request is made.
        confirmBean = (MagicConfirmBean) getIntent().getSerializableExtra("bean");
        String id = getIntent().getStringExtra("id");
        if (confirmBean != null) {
            loadDetail(confirmBean.getId());
        } else if (id != null) {
            loadDetail(id);
        }
    }

    @Override
    public void initData() {
        // When the screen is started by id, confirmBean stays null until loadDetail succeeds, so
        // this returns without touching the views.
        if (confirmBean == null) {
            return;
        }
        tv_name.setText(confirmBean.getReqUserName());
        tv_code.setText(confirmBean.getCode());
        // Days are compared by their month and day only. A span across days prints as "MM-dd
        // HH:mm-MM-dd HH:mm", and a span within one day prints the date once, as "MM-dd
        // HH:mm-HH:mm".
        if(!TextUtils.isEmpty(confirmBean.getStartTime())) {
            String timeStart = DateUtils.convertFormat(confirmBean.getStartTime(), "MM-dd HH:mm");
            String timeEnd = DateUtils.convertFormat(confirmBean.getEndTime(), "MM-dd HH:mm");
            String dayStart = DateUtils.convertFormat(confirmBean.getStartTime(), "MM-dd");
            String dayEnd = DateUtils.convertFormat(confirmBean.getEndTime(), "MM-dd");
            if (!dayStart.equals(dayEnd)) {
                tv_time_use.setText(timeStart + "-" + timeEnd);
            } else {
                tv_time_use.setText(dayStart+" "+DateUtils.convertFormat(confirmBean.getStartTime(), "HH:mm")+"-"+DateUtils.convertFormat(confirmBean.getEndTime(), "HH:mm"));
            }
        }else{
            tv_time_use.setText("");
        }

        tv_time_sub.setText(DateUtils.convertFormat(confirmBean.getSubmitTime(),"MM-dd HH:mm:ss"));

        tv_seal_goods.setText(confirmBean.getGoodsName());
        tv_seal.setText(confirmBean.getDeviceName());
        // Status "4" labels the kind as pending take and "5" as pending return; any other status
        // hides the kind row and its divider.
        if("4".equals(confirmBean.getOpStatus())) {
            tv_kind.setText("待确认取");
        }
        else if("5".equals(confirmBean.getOpStatus()))
        {
            tv_kind.setText("待确认还");}
        else {
            lay5.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        }
        // The person-select icon is shown only for status "4".
        if("4".equals(confirmBean.getOpStatus()))
        {
            iv_person_select.setVisibility(View.VISIBLE);
        }
        else {
            iv_person_select.setVisibility(View.GONE);
        }

        // Only resource type 1 shows the seal-picking row and its divider, matching
        // showConfirmDialog, which asks for a picked seal only for that type.
        if (confirmBean.getResourceType()==1){
            line6.setVisibility(View.VISIBLE);
            lay7.setVisibility(View.VISIBLE);
        }else{
            line6.setVisibility(View.GONE);
            lay7.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only lay7 has this activity registered as its click listener, in initView.
        switch (view.getId()){
            case R.id.lay7:
                SealListActivity.startForResult(this,SEAL_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked seal's name replaces the device name in tv_seal; a cancelled pick leaves both
        // selectedSeal and the text unchanged.
        if (requestCode == SEAL_REQUEST_CODE && resultCode == RESULT_OK) {
            selectedSeal = (SealBean) data.getSerializableExtra("KEY_SEAL_RESULT");
            tv_seal.setText(selectedSeal.getName());
        }
    }

    /**
     * 获取详情数据
     * @param id
     */
    private void loadDetail(String id) {
        // On success the server bean replaces confirmBean and the view is rebuilt from it; a null
        // body keeps the previous bean and view, and onError and onFailed change nothing here.
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getRecordService().getConfirmDetail(id)
                .compose(new BaseDataTransformer<MagicConfirmBean>())
                .subscribe(getSubscriber(new ApiCallback<MagicConfirmBean>() {
                    @Override
                    public void onSuccess(MagicConfirmBean res) {
                        confirmBean = res;
                        if (confirmBean != null) {
                            initData();
                            updateOperaButtons();
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }
                }));
    }

    private void updateOperaButtons(){
        // A status other than "4" or "5" hides the button view. If the bean has no confirm button,
        // the method returns before loading any button and leaves the view's visibility as it was.
        if (!"4".equals(confirmBean.getOpStatus()) && !"5".equals(confirmBean.getOpStatus())) {
            operaBtnView.setVisibility(View.GONE);
            return;
        }
        if (!confirmBean.hasConfirmBtn()) {
            return;
        }
        operaBtnView.setVisibility(View.VISIBLE);
        List<OperaBtnBean> operaBtns = new ArrayList<>();
        OperaBtnBean btn = new OperaBtnBean();
        btn.setBtnKey(OperaProcessBtn.APPROVE.getKey());
        btn.setBtnName("确认");
        operaBtns.add(btn);
        // Exactly one APPROVE button is loaded, with this activity as delegate, so its taps arrive
        // in onSelectOpera.
        operaBtnView.loadView(operaBtns,this);
    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // Only the APPROVE key opens the dialog; any other key is ignored.
        if (OperaProcessBtn.APPROVE.getKey().equals(bean.getBtnKey())) {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        // For type 1, anything other than a return (status "5") needs a picked seal first. Without
        // one, a prompt asks the user to assign a seal bucket, and no dialog opens. The prompt
        // dialog is created once and then reused.
        if (confirmBean.getResourceType() == 1 && !"5".equals(confirmBean.getOpStatus()) && selectedSeal == null) {
            if (promptDialog == null) {
                promptDialog = new PromptDialog(this);
            }
            promptDialog.fail("请先分配章桶",true);
            return;
        }
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        // The text is set after show: status "4" asks whether the applicant's items are ready, and
        // "5" asks whether all items were returned.
        if ("4".equals(confirmBean.getOpStatus())) {
            dialog.setText("确认申请人物品已准备就绪?","取消","确定");
        } else if ("5".equals(confirmBean.getOpStatus())) {
            dialog.setText("确认申请人已归还所有申请物品?","取消","确定");
        }
        dialog.setBackKey(true);
        // Both buttons get null listeners, and the submission is wired through
        // setCommonDialogListener below.
        dialog.setCancelListener(null,false);
        dialog.setSureListener(null,false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {

            }
            // The confirm request is sent from this callback, while sureDialogAction does nothing.
            @Override
            public void cancelDialogAction(Object obj) {
                ConfirmPresenter presenter = new ConfirmPresenter(MagicSealTobeDetailActivity.this);
                presenter.setDelegate(new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        // On success, in order: the toast shows, the event that reloads the
                        // pending list is posted, and this screen finishes.
                        ToastUtils.show("确认成功");
                        RxBus.getInstance().post(new MagicConfirmEvent());
                        MagicSealTobeDetailActivity.this.finish();
                    }
                });
                // chapterId is null when no seal was picked, which the check in showConfirmDialog
                // allows for returns and for types other than 1.
                String chapterId = selectedSeal != null ? selectedSeal.getId() : null;
                presenter.confirmSubmit(confirmBean,chapterId);
            }

        });
    }

}
