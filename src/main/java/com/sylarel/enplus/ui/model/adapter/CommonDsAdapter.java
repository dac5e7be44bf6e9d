/*
 * Fills a list of CommonDsBean nodes through a BaseAdapter, each row showing folding text, an
 * optional checkbox image and an optional arrow for nodes with children. Rows reuse a
 * CommonDsViewHolder stored as the view tag. Each getView attaches a new
 * CommonDsSelectClickListener, bound to that row's bean, to the select area. A click hands the
 * bean to the public OnItemSelectListener field. A row shows as checked when its id equals
 * selectedId or the bean reports itself selected.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.customview.FoldTextView;

import java.util.List;

public class CommonDsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CommonDsBean> dataList;
    /**
     * Fixed at construction; null or empty means no row is checked by id, though a bean's own
     * isSelect flag can still check it.
     */
    private String selectedId; //当前被选中的节点

    /**
     * When true, the arrow is hidden even for nodes with children.
     */
    private boolean hideMore = false;

    public CommonDsAdapter(Context context, List<CommonDsBean> dataList,String selectId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.selectedId = selectId;
    }

    /**
     * Swaps the list reference without notifying, unlike setHideMore, which redraws at once.
     */
    public void setData(List<CommonDsBean> dataList) {
        this.dataList = dataList;
    }

    public void setHideMore(boolean hideMore) {
        this.hideMore = hideMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (dataList == null)
            return 0;
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: a position outside dataList throws from List.get.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot rather than the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonDsViewHolder holder;
        // Inflates the row and looks up its five views only for a new row; recycled rows get the
        // holder back from the tag.
        if(convertView==null){
            holder = new CommonDsViewHolder();
            convertView = inflater.inflate(R.layout.item_bill_common_ds,null);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.bill_common_ds_item_select_img);
            holder.moreImg = (ImageView) convertView.findViewById(R.id.bill_common_ds_item_more_img);
            holder.contentText = (FoldTextView) convertView.findViewById(R.id.bill_common_ds_item_content_txt);
            holder.topLine = convertView.findViewById(R.id.bill_common_ds_item_top_line);
            holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.bill_common_ds_item_select_layout);
            convertView.setTag(holder);
        }else {
            holder = (CommonDsViewHolder) convertView.getTag();
        }
        CommonDsBean bean = dataList.get(position);
        holder.contentText.setOriginalText(bean.getText());

        // The top divider is hidden on the first row only, so lines appear between rows but not
        // above the list.
        if(position==0){
            holder.topLine.setVisibility(View.GONE);
        }else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        if(bean.isSelectAble()){
            // Checked image if either selection test passes, e.g. selectedId "12" checks the bean
            // with id "12" even when its isSelect is false; non-selectable beans show no image at
            // all.
            holder.selectImg.setImageResource(isSelectedBean(bean)||bean.isSelect()?R.mipmap.a00_04_duox2:R.mipmap.a00_04_duox1);
            holder.selectImg.setVisibility(View.VISIBLE);
        }else{
            holder.selectImg.setVisibility(View.GONE);
        }

        if(bean.isHasChildrenByNodes()&&!hideMore){
            holder.moreImg.setBackground(ResourceUtils.getDrawable(context, R.mipmap.a00_04_xyd));
            holder.moreImg.setVisibility(View.VISIBLE);
        }else {
            holder.moreImg.setVisibility(View.GONE);
        }

        // A new listener is set on every getView call, so a recycled row reports the bean it now
        // shows, not the one it first held.
        holder.selectLayout.setOnClickListener(new CommonDsSelectClickListener(this, bean));
        return convertView;
    }

    private boolean isSelectedBean(CommonDsBean bean){
        // Returns false for a null or empty selectedId or a null bean; otherwise it compares ids
        // with equals, so a null bean id never matches.
        if(selectedId==null||"".equals(selectedId)) return false;
        if(bean==null) return false;
        return selectedId.equals(bean.getId());
    }

    class CommonDsViewHolder{
        private FoldTextView contentText;
        private ImageView selectImg;
        private ImageView moreImg;
        private View topLine;
        private LinearLayout selectLayout;
    }

    /**
     * Public and read directly by CommonDsSelectClickListener at click time; while null, clicks do
     * nothing.
     */
    public OnItemSelectListener listener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener{
        void onSelect(CommonDsBean bean);
    }
}
