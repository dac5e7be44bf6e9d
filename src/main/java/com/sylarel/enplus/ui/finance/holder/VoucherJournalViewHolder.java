/*
 * Row holder for one voucher journal line, or for a summary line. The constructor binds the nine
 * text cells and gives each a double-tap that opens the cell's full text in FullFieldDialog. bind
 * picks the detail or summary layout from the bean's dataType and shows or hides the
 * foreign-currency cells from currencyType. It then fills the texts, colours the cells through
 * applyColors, and computes a signed total for totalTv. Colours and visibility are set again on
 * every bind, because holders are recycled between both kinds of row.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.AmountUtils;
import com.sylarel.enplus.tools.ClickBinder;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.finance.bean.VoucherJournalBean;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

public class VoucherJournalViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.subject_tv)
    TextView subjectTv;
    @BindView(R.id.assist_subject_tv)
    TextView assistSubjectTv;
    @BindView(R.id.subject_for)
    TextView subjectFor;
    @BindView(R.id.total_tv)
    TextView totalTv;
    @BindView(R.id.amountd_ori_tv)
    TextView amountdOriTv;
    @BindView(R.id.amountd_tv)
    TextView amountdTv;
    @BindView(R.id.amountc_ori_tv)
    TextView amountcOriTv;
    @BindView(R.id.amountc_tv)
    TextView amountcTv;

    public VoucherJournalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

        // Listeners are attached once per holder, not per bind. Each one reads its cell's text at
        // tap time, so it always shows what the latest bind wrote.
        bindCopyListener(remarkTv);
        bindCopyListener(subjectTv);
        bindCopyListener(assistSubjectTv);
        bindCopyListener(subjectFor);
        bindCopyListener(totalTv);
        bindCopyListener(amountdOriTv);
        bindCopyListener(amountdTv);
        bindCopyListener(amountcOriTv);
        bindCopyListener(amountcTv);
    }

    /**
     * currencyType should be the value given to VoucherJournalHeaderViewHolder.updateColumns, so
     * the row's cells line up with the header's columns.
     */
    public void bind(VoucherJournalBean bean,String currencyType){
        if(bean != null){
            // Normal rows use background C26 and text Z24. A dataType "2" row changes only the
            // background, to C9.
            int bgColorId = R.color.C26;
            int textColorId = R.color.Z24;
            // "2" marks a summary row. It hides remark, subject and assist subject and shows
            // totalTv in their place. Any other dataType, null included, shows the three detail
            // cells and hides the total.
            if("2".equals(bean.getDataType())){
                remarkTv.setVisibility(View.GONE);
                subjectTv.setVisibility(View.GONE);
                assistSubjectTv.setVisibility(View.GONE);
                totalTv.setVisibility(View.VISIBLE);
                bgColorId = R.color.C9;
            }else{
                remarkTv.setVisibility(View.VISIBLE);
                subjectTv.setVisibility(View.VISIBLE);
                assistSubjectTv.setVisibility(View.VISIBLE);
                totalTv.setVisibility(View.GONE);
            }
            // Colours are applied again on every bind, so a recycled holder does not keep the
            // summary background on a normal row.
            applyColors(bgColorId,textColorId);
            // With "0", both original-currency amount cells and the subject-for cell are shown;
            // any other value hides them. The amount cells themselves are always visible.
            if("0".equals(currencyType)){
                amountdOriTv.setVisibility(View.VISIBLE);
                amountcOriTv.setVisibility(View.VISIBLE);
                subjectFor.setVisibility(View.VISIBLE);
            }else{
                amountdOriTv.setVisibility(View.GONE);
                amountcOriTv.setVisibility(View.GONE);
                subjectFor.setVisibility(View.GONE);
            }
            remarkTv.setText(bean.getRemark());
            // String concatenation turns a null code or name into the text "null".
            subjectTv.setText(bean.getSubjectCode() + " " +bean.getSubjectName());
            assistSubjectTv.setText(bean.getFzhsContent());
            amountdOriTv.setText(bean.getForoCurrAmountDText());
            amountdTv.setText(bean.getAmountD());
            amountcOriTv.setText(bean.getgetForoCurrAmountCText());
            amountcTv.setText(bean.getAmountC());
            subjectFor.setText(bean.getForContent());

            double temp = NumberUtils.toDouble(bean.getForoCurrAmountD())+NumberUtils.toDouble(bean.getAmountD())+NumberUtils.toDouble(bean.getForoCurrAmountC());
            double temp2 = NumberUtils.toDouble(bean.getAmountC())+temp;
            // The sign is written out by hand and only the absolute value goes through
            // AmountUtils.convert. For example, 10 + 20 + 0 + (-50) gives -20.0, so the text
            // becomes 合计：- followed by convert("20.0").
            if(temp2 >= 0){
                totalTv.setText("合计：" + AmountUtils.convert(temp2+""));
            }else{
                totalTv.setText("合计：-" + AmountUtils.convert(Math.abs(temp2)+""));
            }

        }
    }

    /**
     * The double-tap goes through ClickBinder, so single taps on the cell are not used for this.
     */
    public void bindCopyListener(TextView textView){
        new ClickBinder(textView).setDoubleTapListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text when the tap happens, not when the listener was created, and
                // opens it with the item view's context.
                FullFieldDialog.showIfNotEmpty(itemView.getContext(),textView.getText().toString());
            }
        });
    }

    /**
     * Sets the same text and background colour on all eight cells except subjectFor, which keeps
     * the colours from its layout. Both colours are looked up through ResourceUtils for each call.
     */
    public void applyColors(int bgColorId,int textColorId){
        remarkTv.setTextColor(ResourceUtils.getColor(getContext(),textColorId));
        remarkTv.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColorId));
        subjectTv.setTextColor(ResourceUtils.getColor(getContext(),textColorId));
        subjectTv.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColorId));
        assistSubjectTv.setTextColor(ResourceUtils.getColor(getContext(),textColorId));
        assistSubjectTv.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColorId));
        totalTv.setTextColor(ResourceUtils.getColor(getContext(),textColorId));
        totalTv.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColorId));
        amountdOriTv.setTextColor(ResourceUtils.getColor(getContext(),textColorId));
        amountdOriTv.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColorId));
        amountdTv.setTextColor(ResourceUtils.getColor(getContext(),textColorId));
        amountdTv.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColorId));
        amountcOriTv.setTextColor(ResourceUtils.getColor(getContext(),textColorId));
        amountcOriTv.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColorId));
        amountcTv.setTextColor(ResourceUtils.getColor(getContext(),textColorId));
        amountcTv.setBackgroundColor(ResourceUtils.getColor(getContext(),bgColorId));
    }

    /**
     * Returns null only when itemView is null; applyColors passes this value straight on to
     * ResourceUtils.getColor.
     */
    public Context getContext(){
        return itemView != null ? itemView.getContext() : null;
    }
}
