/*
 * Shows one OCR-read invoice as a swipeable row with its code, classification name, tax-inclusive
 * total and image. refreshView takes positional arguments: objects[0] is the InvoiceBean,
 * objects[2] and objects[3] are the checkable and selected flags when at least four are given, and
 * objects[4] is an optional Context. In check mode the row shows a selected or unselected check
 * image and its swipe actions are cleared. Otherwise the check is hidden and a right swipe action
 * with code 10001 is added.
 */
package com.sylarel.enplus.ui.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.InvoiceAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;

/**
 * 发票单点ocr结果列表
 */
public class OcrInvoiceHolder extends SweepViewHolder {
    private LinearLayout contentLayout;
    private ImageView checkIv;
    private ImageView ocrIv;
    private TextView ocrStateText;
    private TextView ocrNumText;
    private TextView ocrTypeText;
    private TextView moneyText;
    private TextView unusedText;
    private ImageView lockIv;
    private ImageView alphaIv;
    private boolean checkable = false;

    @Override
    protected void inflateView() {
        checkIv = (ImageView)view.findViewById(R.id.list_item_check_iv);
        ocrIv = (ImageView)view.findViewById(R.id.list_item_ocr_iv);
        ocrStateText = (TextView)view.findViewById(R.id.list_item_ocr_state);
        ocrNumText = (TextView)view.findViewById(R.id.list_item_ocr_num);
        ocrTypeText = (TextView)view.findViewById(R.id.list_item_ocr_type);
        moneyText = (TextView)view.findViewById(R.id.list_item_money);
        lockIv = (ImageView)view.findViewById(R.id.list_item_lock);
        alphaIv = (ImageView)view.findViewById(R.id.list_item_alpha_iv);
    }

    @Override
    public void refreshView(Object... objects) {
        // With no arguments the row is left exactly as it was last drawn.
        if(objects == null || objects.length <= 0){
            return;
        }
        InvoiceBean invoice = (InvoiceBean) objects[0];
        // The overlay image is hidden on every bind.
        alphaIv.setVisibility(View.GONE);

        // objects[3] is read only when objects[2] is true, so a non-checkable row may be bound
        // with any value, or none, in that slot.
        if(objects.length > 3){
            checkable = (boolean) objects[2];
            if(checkable){
                boolean isSelect = (boolean) objects[3];
                checkIv.setVisibility(View.VISIBLE);
                // The two images mark the selected and unselected states; the check view's
                // background is swapped rather than its source.
                if(isSelect){
                    checkIv.setBackgroundResource(R.mipmap.a00_04_duox2);
                }else{
                    checkIv.setBackgroundResource(R.mipmap.a00_04_duox1);
                }
            }else{
                checkIv.setVisibility(View.GONE);
            }
        }else {
            checkIv.setVisibility(View.GONE);
        }

        // Code and classification name are written on every bind without a check, so a null from
        // the bean clears the text.
        ocrNumText.setText(invoice.getInvoiceCode());
        ocrTypeText.setText(invoice.getInvoiceClassifyName());
        // Money is shown with the "￥" prefix; an empty total clears the text on a recycled row.
        if(!invoice.getPriceTaxTotal().isEmpty()){
            moneyText.setText("￥" + DecimalUtils.formatMoneyString(invoice.getPriceTaxTotal()));
        }else{
            moneyText.setText("");
        }
        // Uses objects[4] when given, otherwise the image view's own context.
        Context context = objects.length > 4 ? (Context) objects[4] : ocrIv.getContext();
        // The image loads from the invoice URL, with the no-picture drawable as placeholder.
        ImageLoader.loadPlaceholderImage(context,invoice.getImageUrl(),R.mipmap.default_no_picture,ocrIv);

        // Swiping is offered only outside check mode; in check mode any actions on the sweep view
        // are removed.
        if(!checkable){
            InvoiceAction invoiceAction = new InvoiceAction();
            invoiceAction.setAction(10001);
            sweepView.addRightAction(invoiceAction);
        }else{
            sweepView.clearAction();
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_ocr_invoice_list;
    }

}
