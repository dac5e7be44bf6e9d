/*
 * Shows a list of color swatches as filled circles, each marked with an icon when its bean is
 * checked, and lets the user pick one. Tapping a swatch checks that bean, unchecks all others and
 * rebinds the whole list, while display mode 3 turns taps off. getSelectedColor returns the
 * checked bean's color string, falling back to the last checked position seen while binding.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.bean.CollectionColorBean;

import java.util.List;

public class CollectionColorAdapter extends RecyclerView.Adapter {

    List<CollectionColorBean> colors;

    LayoutInflater inflater;

    /**
     * Index of the most recently bound checked swatch; starts at 0 and serves only as the fallback
     * in getSelectedColor.
     */
    private int selectedPosition;
    /**
     * Mode 3 makes the list read-only, since bindColor then attaches no click listener.
     */
    int displayMode;
    Drawable defaultDrawable;
    Context context;
    public CollectionColorAdapter(Context context,List<CollectionColorBean> items,int displayModel) {
        this.context =context;
        this.colors = items;
        inflater = LayoutInflater.from(context);
        this.displayMode = displayModel;
        defaultDrawable = context.getResources().getDrawable(R.mipmap.a00_04_mrgz);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply layout params from the
        // layout's root.
        return new ColorViewHolder(inflater.inflate(R.layout.item_collection_color,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        colorViewHolder.bindColor(position);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    class ColorViewHolder extends RecyclerView.ViewHolder{

        View colorView;
        ImageView selectIcon;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_iamge_v);
            selectIcon = itemView.findViewById(R.id.color_image_select);
        }


        /**
         * 绑定item数据
         * @param position
         */
        public void bindColor(final int position) {
            CollectionColorBean bean = colors.get(position);
            GradientDrawable gradientDrawable = new GradientDrawable();
            int mShape=GradientDrawable.OVAL;
            gradientDrawable.setShape(mShape);
            // The bean's color must be a string Color.parseColor accepts, such as "#RRGGBB";
            // otherwise this throws IllegalArgumentException.
            gradientDrawable.setColor(Color.parseColor(bean.getColor()));
            gradientDrawable.setCornerRadius(90);
            gradientDrawable.setSize(20,20);
            colorView.setBackgroundDrawable(gradientDrawable);

            if(displayMode!=3){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//处理选中
                        // Leaves exactly one bean checked; tapping index 2 of three sets the flags
                        // to false, false, true.
                        for (int i = 0; i < colors.size(); i++) {
                            if(i==position){
                                colors.get(i).setCheck(true);
                            }else{
                                colors.get(i).setCheck(false);
                            }
                        }
                        // Rebinding every item redraws the icons and updates selectedPosition from
                        // the new flags.
                        notifyDataSetChanged();
                    }
                });
            }

            //是否选中
            if(bean.isCheck()){
                selectedPosition = position;
                //选中
                selectIcon.setBackgroundResource(R.mipmap.a00_04_mrgz);
            }else{
                //未选中
                selectIcon.setBackground(null);
            }
        }


    }

    /**
     * 获取选中的颜色
     * @return
     */
    public String getSelectedColor(){
        // Returns the checked item's color; if none is checked, the last checked swatch bound (index 0
        // at start) is used. An empty list throws IndexOutOfBoundsException.
        for (int i = 0; i < colors.size(); i++) {
            if(colors.get(i).isCheck()){
                return colors.get(i).getColor();
            }
        }
        return colors.get(selectedPosition).getColor();
    }


}
