/*
 * Shows one invoice image in a RecyclerView cell and forwards taps to an OcrListListener. The
 * constructor binds the annotated views, setCallback supplies the listener, and bind draws the
 * selection mark and image and installs click handlers for the given position.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.main.pub.OcrListListener;

public class MainOcrListViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.item_ocr_iv)
    public ImageView ocrIv;   //ocr 图片
    @BindView(R.id.check_iv)
    ImageView checkIv;        //选中标记
    @BindView(R.id.item_error_iv)
    ImageView errorIv;        //错误标记
    @BindView(R.id.item_content)
    RelativeLayout itemContent;

    OcrListListener callback;

    public MainOcrListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setCallback(OcrListListener cb){
        this.callback = cb;
    }

    public void bind(InvoiceBean ocr, final int position, boolean bLongClick) {
        // With a null invoice nothing is reset, so a recycled cell keeps its previous image and
        // handlers.
        if(ocr != null) {
            checkIv.setVisibility(View.VISIBLE);
            errorIv.setVisibility(View.GONE);

            // The check mark switches between two mipmaps by isSelected(). Here the check icon is
            // always made visible and the error mark always hidden.
            if(ocr.isSelected()){
                checkIv.setBackgroundResource(R.mipmap.a00_04_duox2);
            }else{
                checkIv.setBackgroundResource(R.mipmap.a00_04_duox1);
            }

            ImageLoader.loadImageWithPlaceholder(BaseApplication.getContext(),ocr.getImageUrl(),
                    R.mipmap.default_no_picture,ocrIv);

            // Both handlers capture position as it was when bind ran, so after items move bind
            // must run again for clicks to report the current index. Taps made before setCallback
            // are ignored.
            checkIv.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if(callback != null)
                        callback.onItemRemoved(position);
                }
            });
            itemContent.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if(callback != null)
                        callback.onItemClicked(position,MainOcrListViewHolder.this);
                }
            });
        }
    }
}
