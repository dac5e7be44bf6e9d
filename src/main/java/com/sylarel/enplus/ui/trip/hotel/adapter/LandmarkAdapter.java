/*
 * Shows a list of landmarks, each with a name and an address, and highlights the first place where
 * a search keyword occurs in each name. The caller supplies the backing list and a
 * LandmarkClickListener. replaceBeans refills the list and redraws all rows, while setKeyword only
 * stores the keyword for the next bind. Each bound row gets its own LandmarkItemClickListener,
 * which passes that row's bean to the adapter's listener once the single-click aspect lets the
 * click through.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkBean;

import java.util.List;

/**
 * 地标列表适配器RecyclerView
 */

public class LandmarkAdapter extends RecyclerView.Adapter<LandmarkAdapter.LandmarkViewHolder> {

    /**
     * The list passed to the constructor is kept, not copied, and replaceBeans clears and refills
     * that same list object.
     */
    private List<LandmarkBean> beans;
    /**
     * Package-private so that LandmarkItemClickListener.handleClick can read it when a click
     * happens; if it is null, clicks are ignored.
     */
    LandmarkClickListener listener;
    /**
     * An empty or null keyword turns highlighting off; bindLandmark checks it with
     * TextUtils.isEmpty.
     */
    private String keyword = "";
    //选中关键词时的字体颜色
    private int highlightColor;

    public LandmarkAdapter(List<LandmarkBean> beans, LandmarkClickListener listener) {
        this.beans = beans;
        this.listener = listener;
        highlightColor = ResourceUtils.getColor(BaseApplication.getContext(), R.color.Z6);
    }

    /**
     * Clears the current list, then copies in the new entries, and notifyDataSetChanged rebinds
     * every row, so a keyword set just before this call takes effect.
     */
    public void replaceBeans(List<LandmarkBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Only stores the keyword and asks for no redraw, so rows already on screen keep their old
     * highlight until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public LandmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_landmark, parent, false);
        return new LandmarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LandmarkViewHolder holder, int position) {
        LandmarkBean bean = beans.get(position);
        holder.bindLandmark(bean);
        // A new listener is made on each bind, so a recycled row always reports the bean it
        // currently shows, not one it showed earlier.
        holder.itemView.setOnClickListener(new LandmarkItemClickListener(this, bean));
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    class LandmarkViewHolder extends RecyclerView.ViewHolder {

        private TextView hotelNameView, addressView;

        public LandmarkViewHolder(View itemView) {
            super(itemView);
            hotelNameView = itemView.findViewById(R.id.landmark_hotel_name_tv);
            addressView = itemView.findViewById(R.id.landmark_hotel_address_tv);
        }

        /**
         * A row whose name is empty is hidden, and the name view is shown again for later rows
         * that have a name.
         */
        public void bindLandmark(LandmarkBean bean) {
            String hotelNameStr = bean.getName();
            hotelNameView.setVisibility("".equals(hotelNameStr) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(keyword)) {
                // Only the first match is coloured; for example, with name "北京饭店" and keyword
                // "饭店", start is 2 and the span covers characters 2 to 4.
                int start = hotelNameStr.indexOf(keyword);
                if (start != -1) {
                    SpannableStringBuilder sub = new SpannableStringBuilder(hotelNameStr);
                    sub.setSpan(new ForegroundColorSpan(highlightColor), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    hotelNameView.setText(sub);
                } else {
                    hotelNameView.setText(hotelNameStr);
                }
            } else {
                hotelNameView.setText(hotelNameStr);
            }

            // A null address is not equal to "", so it goes to setText; as with the name, a GONE
            // address view is made visible again when a later row has an address.
            if ("".equals(bean.getAddress())) {
                addressView.setVisibility(View.GONE);
            } else {
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(bean.getAddress());
            }
        }
    }


    public interface LandmarkClickListener {
        void onLandmarkSelected(LandmarkBean bean);
    }
}
