/*
 * Feeds a list of PassengerBean rows to an AdapterView and reuses row views through a ViewHolder
 * kept in each view's tag. getView fills each row from the passenger at its position: avatar,
 * checkbox image, name with an optional keyword highlight, a formatted ID number, and whether the
 * check mark and the edit area are visible. Taps on the select area and the edit area go to
 * PassengerSelectClickListener and PassengerEditClickListener, which read selectListener,
 * editListener and enableEdit from this adapter when the tap happens. The list reference from the
 * constructor is used directly.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import java.util.List;

public class TripSelectPassengerAdapter extends BaseAdapter {

    private final Context context;

    private LayoutInflater inflater;

    /**
     * getCount treats null as an empty list, but getPassenger does not check it.
     */
    private List<PassengerBean> passengers;
    private String keyword;
    private final SelectPersonOptions options;
    /**
     * Private, set nowhere in the class, so getView always takes the ID-number branch below.
     */
    private boolean showMobile = false;//显示手机号

    public interface PassengerSelectListener {
        void onPassengerSelect(PassengerBean passenger);
    }

    public interface PassengerEditListener {
        void onPassengerEdit(PassengerBean passenger,boolean isDelete);
    }

    /**
     * Package-private so the click listeners can read them; each stays null until its setter is
     * called.
     */
    PassengerSelectListener selectListener;
    PassengerEditListener editListener;

    public void setEditListener(PassengerEditListener editListener) {
        this.editListener = editListener;
    }

    public void setSelectListener(PassengerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Passed unchanged as the isDelete argument of onPassengerEdit.
     */
    boolean enableEdit = false;

    public TripSelectPassengerAdapter(Context context, List<PassengerBean> passengers, boolean enableEdit,
                                      String keyWord, SelectPersonOptions options) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.passengers = passengers;
        this.enableEdit = enableEdit;
        this.keyword = keyWord;
        this.options = options;
    }

    @Override
    public int getCount() {
        return passengers == null ? 0 : passengers.size();
    }

    @Override
    public Object getItem(int i) {
        return getPassenger(i);
    }

    public PassengerBean getPassenger(int position) {
        // Positions outside 0 to getCount() - 1 throw from List.get.
        return passengers.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its lookups cached in the tag; a recycled row reuses that
        // holder, so every branch below must set each view's state again.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_trip_passenger, null);
            viewHolder.logoImg = view.findViewById(R.id.passenger_item_logo_img);
            viewHolder.selectedImg = view.findViewById(R.id.passenger_item_selected_img);
            viewHolder.nameText = view.findViewById(R.id.passenger_item_name_txt);
            viewHolder.idCardText = view.findViewById(R.id.passenger_item_idcard_txt);
            viewHolder.editFlagLayout = view.findViewById(R.id.item_passenger_edit_flag_layout);
            viewHolder.checkImg = view.findViewById(R.id.select_person_item_select_img);
            viewHolder.itemLayout = view.findViewById(R.id.select_person_item_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PassengerBean passenger = getPassenger(i);

        ImageLoader.loadLetterAvatar(context, passenger.getUserLogo(),passenger.getName(),viewHolder.logoImg);
        // a00_04_duox2 marks a selected passenger and a00_04_duox1 an unselected one.
        if(passenger.isSelect()){
            viewHolder.checkImg.setBackgroundResource(R.mipmap.a00_04_duox2);
        }else{
            viewHolder.checkImg.setBackgroundResource(R.mipmap.a00_04_duox1);
        }
        // 多选时显示勾选框
        if(!options.isSingleSelect()){
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so a recycled row reports the passenger it now
            // shows.
            viewHolder.itemLayout.setOnClickListener(new PassengerSelectClickListener(this,passenger));
        }else{
            viewHolder.itemLayout.setVisibility(View.GONE);
        }


        // A null or empty keyword shows the plain name.
        if (keyword != null && !"".equals(keyword)) {
            KeyboardUtil.highlightKeyword(viewHolder.nameText, keyword, passenger.getName());
        } else {
            viewHolder.nameText.setText(passenger.getName());
        }

        String showInfo = "";//展示的信息
        if (showMobile) {
            showInfo = StrUtils.formatMobile(passenger.getMobile());
            viewHolder.idCardText.setText(showInfo);
        } else {
            String idType = passenger.getIdType();
            // ID type "000" uses formatIdCard, "001" to "003" use formatIdNumber, and any other
            // type, including null, writes the empty showInfo, which also clears text left from a
            // recycled row.
            if ("000".equals(idType)) {
                showInfo = StrUtils.formatIdCard(passenger.getIdNumber());
                viewHolder.idCardText.setText(showInfo);
            } else if ("002".equals(idType)) {
                showInfo = StrUtils.formatIdNumber(passenger.getIdNumber());
                viewHolder.idCardText.setText(showInfo);
            } else if ("001".equals(idType)) {
                showInfo = StrUtils.formatIdNumber(passenger.getIdNumber());
                viewHolder.idCardText.setText(showInfo);
            } else if ("003".equals(idType)) {
                showInfo = StrUtils.formatIdNumber(passenger.getIdNumber());
                viewHolder.idCardText.setText(showInfo);
            } else {
                viewHolder.idCardText.setText(showInfo);
            }
        }

        if (!"001".equals(passenger.getIsShow())) {
            viewHolder.selectedImg.setVisibility(View.GONE);
        } else {
            viewHolder.selectedImg.setVisibility(View.VISIBLE);
        }
        // This check sets the final visibility: the mark shows only in single-select mode for a
        // selected passenger.
        if (options.isSingleSelect() && passenger.isSelect()) {
            viewHolder.selectedImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedImg.setVisibility(View.GONE);
        }

        // Only rows whose flag is "000" show the edit area and get an edit listener.
        if ("000".equals(passenger.getFlag())) {
            viewHolder.editFlagLayout.setVisibility(View.VISIBLE);
            viewHolder.editFlagLayout.setOnClickListener(new PassengerEditClickListener(this,passenger));
        } else {
            viewHolder.editFlagLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the row's views once found so recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageView logoImg;
        private ImageView selectedImg;
        private TextView nameText;
        private TextView idCardText;
        private LinearLayout editFlagLayout;
        private RelativeLayout itemLayout;
        private ImageView checkImg;
    }
}
