/*
 * Binds a list of PassengerBean objects to rows that show a name, one line of contact or identity
 * detail, an avatar, a selection marker and an optional edit area. getView reuses rows through a
 * view holder kept in the row's tag. The second line shows either a formatted mobile number or a
 * formatted id number, chosen by showMobile. The keyword and showMobile setters do not refresh the
 * list, so their changes apply only to rows bound after the call. Tapping the edit area sends the
 * row's passenger and the constructor's checked value to the registered listener.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import java.util.List;

public class PassengerAdapter extends BaseAdapter {

    public interface PassengerSelectListener {
        void onPassengerSelected(PassengerBean passenger, boolean isChecked);
    }

    /**
     * When true, each row's second line shows the formatted mobile number instead of the id
     * number.
     */
    private boolean showMobile = false;
    PassengerSelectListener listener;
    /**
     * Set only by the constructor and passed unchanged with every onPassengerSelected callback.
     */
    boolean checked=false;

    private Context context;
    private LayoutInflater inflater;
    private List<PassengerBean> passengers;

    /**
     * A null or empty keyword turns off name highlighting.
     */
    private String keyword;

    @Override
    public Object getItem(int position) {
        return getPassenger(position);
    }

    public PassengerAdapter(Context context, List<PassengerBean> passengers,boolean isChecked,String keyword) {
        this.context = context;
        this.inflater = LayoutInflater.from((this.context));
        this.passengers = passengers;
        this.checked=isChecked;
        this.keyword = keyword;
    }

    public void setListener(PassengerSelectListener listener) {
        this.listener = listener;
    }

    public void setShowMobile(boolean showMobile) {
        this.showMobile = showMobile;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getView or getPassenger for a
        // position.
        if (passengers == null) {
            return 0;
        } else {
            return passengers.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position must be between 0 and getCount() - 1, because List.get throws for any other
     * index.
     */
    public PassengerBean getPassenger(int position) {
        return this.passengers.get(position);
    }

    /**
     * Caches a row's child views so findViewById runs only once for each inflated row.
     */
    class PassengerViewHolder {
        private ImageView logoImage;
        private ImageView selectedImage;
        private TextView nameText;
        private TextView idCardText;
        private LinearLayout editFlagLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PassengerViewHolder holder = null;
        // Only a newly inflated row builds a holder; a recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            holder = new PassengerViewHolder();
            convertView = inflater.inflate(R.layout.item_passenger, null);
            holder.logoImage = convertView.findViewById(R.id.passenger_item_logo_img);
            holder.selectedImage = convertView.findViewById(R.id.passenger_item_selected_img);
            holder.nameText = convertView.findViewById(R.id.passenger_item_name_txt);
            holder.idCardText = convertView.findViewById(R.id.passenger_item_idcard_txt);
            holder.editFlagLayout = convertView.findViewById(R.id.item_passenger_edit_flag_layout);
            convertView.setTag(holder);
        } else {
            holder = (PassengerViewHolder) convertView.getTag();
        }
        PassengerBean passenger = getPassenger(position);
        // Both branches write nameText, so a recycled row never keeps the previous passenger's
        // name.
        if (this.keyword != null && !"".equals(this.keyword)) {
            KeyboardUtil.setHighlightText(holder.nameText, this.keyword, passenger.getName());
        } else {
            holder.nameText.setText(passenger.getName());
        }
        if (this.showMobile) {//展示手机号逻辑
            holder.idCardText.setText(StrUtils.formatMobile(passenger.getMobile()));
        } else {
            // An id type outside 000 to 003 clears the text, so a recycled row never shows the
            // previous passenger's number.
            String idType = passenger.getIdType();
            // 证件类型 000 使用单独的格式化方式，其余类型共用一种
            if ("000".equals(idType)) {
                holder.idCardText.setText(StrUtils.formatIdCard(passenger.getIdNumber()));
            } else if ("002".equals(idType)) {
                holder.idCardText.setText(StrUtils.formatIdNumber(passenger.getIdNumber()));
            } else if ("001".equals(idType)) {
                holder.idCardText.setText(StrUtils.formatIdNumber(passenger.getIdNumber()));
            } else if ("003".equals(idType)) {
                holder.idCardText.setText(StrUtils.formatIdNumber(passenger.getIdNumber()));
            } else {
                holder.idCardText.setText("");
            }
        }

        // The avatar is loaded again on every bind, so a recycled row's image is replaced.
        ImageLoader.loadAvatar(this.context, passenger.getUserLogo(), passenger.getName(), holder.logoImage);
        // The marker shows only when isShow is exactly "001"; null or any other value hides it,
        // and both branches set visibility because rows are recycled.
        if (!"001".equals(passenger.getIsShow())) {
            holder.selectedImage.setVisibility(View.GONE);
        } else {
            holder.selectedImage.setVisibility(View.VISIBLE);
        }
        //000 需要弹编辑框  其他 不需要编辑
        if ("000".equals(passenger.getFlag())) {
            holder.editFlagLayout.setVisibility(View.VISIBLE);
            // A new click listener is set on each bind, so a tap reports the passenger now in this
            // row, not the one the row first showed.
            holder.editFlagLayout.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // setListener must have been called before the edit area can be tapped.
                    listener.onPassengerSelected(passenger,checked);
                }
            });
        } else {
            holder.editFlagLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

}
