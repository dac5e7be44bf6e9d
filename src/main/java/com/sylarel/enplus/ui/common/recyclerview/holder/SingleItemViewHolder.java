/*
 * Row for a pick list whose content comes entirely from an ItemCallback queried by position; the
 * item passed to onBind is not read. Rows the callback marks deletable hide the overlay image and
 * show one of two selection drawables, chosen by selection state. Other rows show a third drawable
 * with the overlay visible. The callback then fills the head image and the text.
 */
package com.sylarel.enplus.ui.common.recyclerview.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;

public class SingleItemViewHolder<T> extends SwipeActionViewHolder<T> {

    public interface ItemCallback{
        /** Whether the row can be chosen (and removed from the choice). */
        boolean canDeleteItem(int position);
        boolean isItemSelected(int position);
        String getItemText(int position);
        void bindItemImage(ImageView headImage);
    }

    private ItemCallback provider;

    private View topLine;
    private ImageView selectImage;
    private ImageView headImage;
    private TextView contentText;
    private ImageView alphaImage;

    public SingleItemViewHolder(ViewGroup itemView, int viewType) {
        super(itemView, viewType);
        // The row layout must contain these ids; a missing one leaves its field null.
        topLine = findView(R.id.top_line);
        selectImage = findView(R.id.select_img);
        headImage = findView(R.id.head_iv);
        contentText = findView(R.id.content_tv);
        alphaImage = findView(R.id.alpha_iv);
    }

    @Override
    public void onBind(T item, int position) {
        // Without a callback nothing is set, so a recycled row keeps what its previous bind
        // showed.
        if(provider != null){
            if(provider.canDeleteItem(position)){
                alphaImage.setVisibility(View.GONE);
                if(provider.isItemSelected(position)){
                    selectImage.setBackground(ResourceUtils.getDrawable(getInstance(), R.mipmap.a00_04_duox2));
                }else{
                    selectImage.setBackground(ResourceUtils.getDrawable(getInstance(), R.mipmap.a00_04_duox1));
                }
            }else{
                selectImage.setBackground(ResourceUtils.getDrawable(getInstance(), R.mipmap.a00_04_duox3));
                alphaImage.setVisibility(View.VISIBLE);
            }
            // Runs for every row, deletable or not.
            provider.bindItemImage(headImage);
            contentText.setText(StrUtils.toText(provider.getItemText(position)));
        }
    }

    public void setItemCallback(ItemCallback provider) {
        this.provider = provider;
    }
}
