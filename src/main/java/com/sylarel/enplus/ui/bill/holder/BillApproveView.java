/*
 * Approval input for a bill that yields either the typed memo text or a reference to a drawn
 * signature image. The constructor stores the activity and inflates the layout, and only the sign
 * and delete icons get click listeners, whose clicks pass through SingleClickAspect before
 * onClickBody runs. Tapping the sign icon starts BillSignActivity for a result; when the host
 * calls showSignPic with the image URL, the memo field is swapped for the picture. The delete icon
 * swaps it back, and getApproveMemo checks which of the two is showing.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.activity.BillSignActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * 审批
 */
public class BillApproveView extends LinearLayout implements View.OnClickListener {
    /**
     * Describes the onClick(View) execution; each click passes it to Factory.makeJP to build that
     * click's JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("BillApproveView.java", BillApproveView.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillApproveView", "android.view.View", "view", "", "void"), 57);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable object is thrown as is.
        throw (T) thrown;
    }


    private EditText memoEdit;
    private BaseActivity activity;
    private ImageView signIcon;
    private ImageView deleteIcon;
    private LinearLayout signPicLayout;
    private ImageView signPicView;

    public BillApproveView(BaseActivity activity) {
        super(activity);
        ResourceUtils.applyAttributes(this,null,0);
        // The activity must be stored before initViews, which inflates through this activity's
        // layout inflater.
        this.activity = activity;

        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout to this LinearLayout, so the
        // lookups below search this view's own children.
        View view = activity.getLayoutInflater().inflate(R.layout.view_bill_approve,this);
        memoEdit = view.findViewById(R.id.bill_approve_view_memo_edit);
        signIcon = view.findViewById(R.id.iv_sign);
        deleteIcon = view.findViewById(R.id.iv_del);
        signPicView = view.findViewById(R.id.iv_sign_pic);
        signPicLayout = view.findViewById(R.id.layout_sign_pic);
        signIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
    }

    @SingleClick(except = R.id.iv_del)
    @Override
    public void onClick(View view) {
        // Each click gets a fresh JoinPoint over this view and the clicked view; the closure
        // carries both to the aspect's around advice, and the body runs only through handleClick.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new ApproveViewClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword just ends the method for the language's
            // flow rules, which lets checked throwables from the advice leave onClick.
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void handleClick(BillApproveView target, View view, JoinPoint joinPoint) {
        target.onClickBody(view);
    }

    private void onClickBody(View view) {
        switch (view.getId()){
            case R.id.iv_sign:
                Intent intent = new Intent();
                intent.setClass(activity, BillSignActivity.class);
                // The signature returns to the activity under request code 10012, not to this
                // view; the picture appears only once showSignPic is called.
                activity.startActivityForResult(intent, 10012);
                break;
            case R.id.iv_del:
                // Exact reverse of showSignPic, so getApproveMemo goes back to returning memo
                // text.
                signIcon.setVisibility(VISIBLE);
                deleteIcon.setVisibility(GONE);
                memoEdit.setVisibility(VISIBLE);
                signPicLayout.setVisibility(GONE);
                break;
        }
    }

    public void setApproveMemoEdit(String text) {
        // Null or empty input keeps any earlier memo; setApproveMemoEdit("") clears nothing.
        if (text == null || "".equals(text)) {
            return;
        }
        memoEdit.setText(text);
    }

    public String getApproveMemo(String signUrl) {
        // Signature mode wins whenever the picture layout is VISIBLE or INVISIBLE; a null signUrl
        // gives "[img]null" by string concatenation.
        if (this.signPicLayout.getVisibility() != GONE){
            return "[img]" + signUrl;
        }
        if (memoEdit != null) {
            String memo = memoEdit.getText().toString();
            if (!"".equals(memo)) {
                return memo;
            }
        }
        // A blank memo falls back to this fixed approval text.
        return "同意";
    }

    public void showSignPic(String url) {
        signIcon.setVisibility(GONE);
        deleteIcon.setVisibility(VISIBLE);
        memoEdit.setVisibility(GONE);
        signPicLayout.setVisibility(VISIBLE);
        ImageLoader.displayImage(activity, url, signPicView);
    }
}
