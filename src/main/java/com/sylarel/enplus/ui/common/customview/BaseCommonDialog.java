package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.ui.model.bean.CheckInfo;

/**
 * The app's common two-button dialog. Call {@link #show()} first, then set its texts:
 * {@code setText(content, leftLabel, rightLabel)}. The left button reports to
 * {@link CommonDialogListener#sureDialogAction(Object)}, the right one to
 * {@link CommonDialogListener#cancelDialogAction(Object)}.
 * <p>
 * {@code setSureListener(obj, check)} / {@code setCancelListener(obj, check)} give each button the
 * object it hands to the listener. When that object is a {@link BaseCommonView} (shown with
 * {@link #showSpecialLayout(BaseCommonView)}), its {@link BaseCommonView#getSubmitData()} is
 * handed on instead, and with {@code check} true its input is checked first: an error shows its
 * message and keeps the dialog open. Otherwise a press closes the dialog.
 */
public class BaseCommonDialog extends Dialog implements View.OnClickListener {

    private View titleLayout;
    private TextView titleTv;
    private View titleLine;
    private TextView upWainTv;
    private View contentSv;
    private TextView contentTv;
    private FrameLayout specialLayout;
    private TextView downWainTv;
    private View upLine;
    private View btnLayout;
    private TextView sureTv;
    private View btnLine;
    private TextView cancelTv;

    private Object sureObj;
    private Object cancelObj;
    private boolean sureCheck;
    private boolean cancelCheck;
    private CommonDialogListener commonDialogListener;

    public BaseCommonDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_base_common);
        initView();
    }

    private void initView() {
        titleLayout = findViewById(R.id.base_common_dialog_title_layout);
        titleTv = findViewById(R.id.base_common_dialog_title_tv);
        titleLine = findViewById(R.id.base_common_dialog_title_line);
        upWainTv = findViewById(R.id.base_common_dialog_up_wain_tv);
        contentSv = findViewById(R.id.base_common_dialog_content_sv);
        contentTv = findViewById(R.id.base_common_dialog_content_tv);
        specialLayout = findViewById(R.id.base_common_dialog_special_layout);
        downWainTv = findViewById(R.id.base_common_dialog_down_wain_tv);
        upLine = findViewById(R.id.base_common_dialog_up_line);
        btnLayout = findViewById(R.id.base_common_dialog_btn_layout);
        sureTv = findViewById(R.id.base_common_dialog_sure_tv);
        btnLine = findViewById(R.id.base_common_dialog_btn_line);
        cancelTv = findViewById(R.id.base_common_dialog_cancel_tv);
        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
    }

    /** Whether a touch outside the card closes the dialog. */
    public void canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /** true: the back key does not close the dialog, a button must be pressed. */
    public void setBackKey(boolean intercept) {
        setCancelable(!intercept);
    }

    /** The message alone; the buttons keep their labels. */
    public void setText(String content) {
        contentTv.setText(content);
    }

    /** The message and the label of the single (left) button. */
    public void setText(String content, String sureLabel) {
        contentTv.setText(content);
        sureTv.setText(sureLabel);
    }

    /** The message, the left button's label and the right button's label. */
    public void setText(String content, String sureLabel, String cancelLabel) {
        contentTv.setText(content);
        sureTv.setText(sureLabel);
        cancelTv.setText(cancelLabel);
    }

    /** The message as HTML (bold parts, line breaks, colours). */
    public void setHtmlText(String html) {
        contentTv.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
    }

    /** The message colour by skin colour name, e.g. "Z14". */
    public void setContentTxtColor(String colorName) {
        contentTv.setTextColor(ResourceUtils.getColorByName(colorName));
    }

    /** The message colour by colour resource. */
    public void setContentTxtColor(int colorRes) {
        contentTv.setTextColor(getContext().getResources().getColor(colorRes));
    }

    /** The message size in sp. */
    public void setContentTxtSize(int sp) {
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** The message colour (a colour value) and size in sp. */
    public void setContentColorAndSize(int color, float sp) {
        contentTv.setTextColor(color);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void showTitle(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.VISIBLE);
        titleTv.setText(title);
    }

    public void showTitleWithoutLine(String title) {
        showTitle(title);
        titleLine.setVisibility(View.GONE);
    }

    public void hideTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    /** Hides the line between the content and the buttons. */
    public void hideUpLine() {
        upLine.setVisibility(View.GONE);
    }

    /** A heading right above the message. */
    public void showUpWain(String text) {
        upWainTv.setVisibility(View.VISIBLE);
        upWainTv.setText(text);
    }

    /** A smaller hint below the message or special view. */
    public void showDownWain(CharSequence text) {
        downWainTv.setVisibility(View.VISIBLE);
        downWainTv.setText(text);
    }

    /** Shows a content view in place of the message. */
    public void showSpecialLayout(BaseCommonView view) {
        contentSv.setVisibility(View.GONE);
        specialLayout.setVisibility(View.VISIBLE);
        specialLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        specialLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Hides both buttons (an information dialog closed by touching outside). */
    public void hideOperaBtn() {
        upLine.setVisibility(View.GONE);
        btnLayout.setVisibility(View.GONE);
    }

    /** Only the left (sure) button stays. */
    public void showOneBtn() {
        btnLayout.setVisibility(View.VISIBLE);
        btnLine.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);
        sureTv.setTextColor(cancelTv.getCurrentTextColor());
    }

    /** The left button hands nothing on. */
    public void setSureListener() {
        setSureListener(null, false);
    }

    /**
     * @param obj what the left button hands to the listener (a BaseCommonView hands its data)
     * @param check whether a BaseCommonView's input is checked before the dialog closes
     */
    public void setSureListener(Object obj, boolean check) {
        this.sureObj = obj;
        this.sureCheck = check;
    }

    /**
     * @param obj what the right button hands to the listener (a BaseCommonView hands its data)
     * @param check whether a BaseCommonView's input is checked before the dialog closes
     */
    public void setCancelListener(Object obj, boolean check) {
        this.cancelObj = obj;
        this.cancelCheck = check;
    }

    public void setCommonDialogListener(CommonDialogListener listener) {
        this.commonDialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        boolean sure = v == sureTv;
        Object obj = sure ? sureObj : cancelObj;
        if (obj instanceof BaseCommonView) {
            BaseCommonView commonView = (BaseCommonView) obj;
            if (sure ? sureCheck : cancelCheck) {
                CheckInfo info = commonView.checkViewData();
                if (info != null && info.isError()) {
                    Toast.makeText(getContext(), info.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            obj = commonView.getSubmitData();
        }
        dismiss();
        if (commonDialogListener != null) {
            if (sure) {
                commonDialogListener.sureDialogAction(obj);
            } else {
                commonDialogListener.cancelDialogAction(obj);
            }
        }
    }

    /** Receives the button presses of the dialog. */
    public interface CommonDialogListener {
        /** The left button was pressed. */
        void sureDialogAction(Object obj);

        /** The right button was pressed. */
        void cancelDialogAction(Object obj);
    }
}
