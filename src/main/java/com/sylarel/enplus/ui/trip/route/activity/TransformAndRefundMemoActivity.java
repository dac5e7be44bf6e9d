/*
 * Collects a required memo and a voluntary or involuntary choice for either a ticket change or a
 * refund, then returns both to the caller. startForResult passes the isTransform flag, and
 * initView reads it to set the title, button texts, tab texts and hint. The two tabs toggle
 * isAccord, which updateDescription turns into colors, underline visibility and the description
 * text. Confirming through the sure view or the bottom bar's right button returns "memo" and
 * "isAccordOrNo" with RESULT_OK. Cancelling through either button finishes without setting a
 * result.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;

public class TransformAndRefundMemoActivity extends BaseActivity implements TwoButtonBottonView.TwoButtonOnClickListener {


    @BindView(R.id.transform_and_refund_accord_txt)
    TextView accordTxt;
    @BindView(R.id.transform_and_refund_no_accord_txt)
    TextView noAccordTxt;
    @BindView(R.id.transform_and_refund_memo_et)
    EditText memoEt;
    @BindView(R.id.transform_and_refund_desc_txt)
    TextView descTxt;
    @BindView(R.id.authorize_login_me_tag_iv)
    ImageView accordLine;
    @BindView(R.id.authorize_login_tome_tag_iv)
    ImageView noAccordLine;
    @BindView(R.id.layout_ticket_operation_btn)
    TwoButtonBottonView buttonBottonView;

    /**
     * Starts true, so the voluntary tab is selected on first show; it is returned as
     * "isAccordOrNo".
     */
    private boolean isAccord = true;
    /**
     * Picks the change-ticket texts when true and the refund texts when false; it is set only from
     * the intent.
     */
    private boolean isTransform = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_transform_and_refund_memo_layout);
    }

    /**
     * The result arrives in the fragment's onActivityResult with requestCode. loadArguments falls
     * back to false if the extra is missing.
     */
    public static void startForResult(Fragment fragment,boolean isTransform,int requestCode){
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), TransformAndRefundMemoActivity.class);
        intent.putExtra("isTransform",isTransform);
        fragment.startActivityForResult(intent,requestCode);
    }


    private void loadArguments(){
        isTransform = getIntent().getBooleanExtra("isTransform",false);
    }

    @Override
    public void initView() {
        // Must run before the text updates below, since every one of them branches on isTransform.
        loadArguments();
        if (isTransform){//  改签
            titlebar.setMainTitle("改签");
        }else {//退票
            titlebar.setMainTitle("退票");
        }
        buttonBottonView.setButtonText("取消","确定");
        buttonBottonView.setListener(this);

        updateDescription();
        updateHints();

    }

    /**
     * Highlights the selected tab with color Z24 and shows its underline, greys the other tab with
     * Z17 and hides its underline. It then picks one of four description texts from isAccord and
     * isTransform.
     */
    private void updateDescription(){
        if (isAccord){
            accordTxt.setTextColor(ResourceUtils.getColor(this,R.color.Z24));
            noAccordTxt.setTextColor(ResourceUtils.getColor(this,R.color.Z17));
            accordLine.setVisibility(View.VISIBLE);
            noAccordLine.setVisibility(View.INVISIBLE);
            if (isTransform){
                descTxt.setText("※改签费用以航空公司实际收取为准");
            } else {
                descTxt.setText("※退票费用以航空公司实际收取为准");
            }
        }else {
            accordTxt.setTextColor(ResourceUtils.getColor(this,R.color.Z17));
            noAccordTxt.setTextColor(ResourceUtils.getColor(this,R.color.Z24));
            accordLine.setVisibility(View.INVISIBLE);
            noAccordLine.setVisibility(View.VISIBLE);
            if (isTransform){
                descTxt.setText("※非自愿改签仅限航班取消,延误等情况,有疑问请致电400-000-0000");
            }else {
                descTxt.setText("※非自愿退票仅限航班取消,延误等情况,有疑问请致电400-000-0000");
            }

        }
    }

    /**
     * Called once from initView, since isTransform does not change afterwards.
     */
    private void updateHints(){
        if (isTransform){
            accordTxt.setText("自愿改签");
            noAccordTxt.setText("非自愿改签");
            memoEt.setHint("请输入改签事由(必填)");
        }else {
            accordTxt.setText("自愿退票");
            noAccordTxt.setText("非自愿退票");
            memoEt.setHint("请输入退票事由(必填)");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shared handler for the two tabs and for the cancel and sure views; the view binding wires
     * all four.
     */
    @OnClick({R.id.transform_and_refund_accord_txt,R.id.transform_and_refund_cancel_txt,R.id.transform_and_refund_no_accord_txt
            ,R.id.transform_and_refund_sure_txt})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.transform_and_refund_accord_txt:
                isAccord = true;
                updateDescription();
                break;
            case R.id.transform_and_refund_no_accord_txt:
                isAccord = false;
                updateDescription();
                break;
            case R.id.transform_and_refund_cancel_txt:
                finish();
                break;
            case R.id.transform_and_refund_sure_txt:
                // An empty memo only shows a toast and keeps the screen open. TextUtils.isEmpty
                // checks only null and zero length, so a memo of spaces passes.
                if(TextUtils.isEmpty(memoEt.getText())){
                    if (isTransform){
                        showToast("请输入改签事由");
                    }else {
                        showToast("请输入退票事由");
                    }
                    return;
                }
                String memo = memoEt.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("memo",memo);
                intent.putExtra("isAccordOrNo",isAccord);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void leftOnClickAction() {
        finish();
    }

    /**
     * Same validation and result as the sure view in onClick, reached from the bottom button bar.
     */
    @Override
    public void rightOnClickAction() {
        if(TextUtils.isEmpty(memoEt.getText())){
            if (isTransform){
                showToast("请输入改签事由");
            }else {
                showToast("请输入退票事由");
            }
            return;
        }
        String memo = memoEt.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("memo",memo);
        intent.putExtra("isAccordOrNo",isAccord);
        setResult(RESULT_OK, intent);
        finish();
    }
}
