/*
 * Shows doors and their goods as one flat RecyclerView list, in which each door row is followed by
 * its goods rows while that door is expanded. setDoorList normalises the data, and getItemCount,
 * getItemViewType and getItemAt all walk doorList in the same order to turn an adapter position
 * into a door or a goods item. Tapping a door row toggles its expansion. Tapping a goods open icon
 * shows a confirm dialog that can send a request through a lazily created ApplyPresenter. On
 * success that presenter marks the remembered goods as opened and refreshes the list.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.magic_key.bean.MagicGoodsListBean;
import com.sylarel.enplus.ui.magic_key.callback.ApplyPresenter;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.List;

public class MagicDataListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Source of the flattened rows; every position lookup scans this list from the start, so
     * lookups are linear in the number of doors plus their visible goods.
     */
    protected List<MagicGoodsListBean> doorList;
    /**
     * Goods whose dialog was opened last; the presenter callback marks this item opened, so a
     * success result applies to the most recent choice.
     */
    MagicGoodsListBean.GoodsBean selectedGoods;
    /**
     * Created on first use by getPresenter and then reused for every later request.
     */
    private ApplyPresenter presenter;
    private int displayMode = 2;

    /**
     * Row type constants; any position that the scans do not resolve as goods is treated as a
     * door.
     */
    private int viewTypeDoor = 1;
    private int viewTypeGoods = 2;

    public MagicDataListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Triggers a full refresh only when the mode really changes.
     */
    public void setDisplayMode(int newMode){
        if(displayMode != newMode){
            displayMode = newMode;
            notifyDataSetChanged();
        }
    }

    public List<MagicGoodsListBean> getDoorList() {
        return doorList;
    }

    /**
     * Changes the given beans in place before storing them: a door with a null or empty goods list
     * gets one placeholder GoodsBean that carries only its door id, and every goods item copies
     * its door's enable flag, so the goods rows show the same disabled state as their door.
     */
    public void setDoorList(List<MagicGoodsListBean> list) {
        if (list!=null){
            for (MagicGoodsListBean doorBean : list){
                // After this step every door has at least one goods item, so every door row shows
                // the expand icon and can be toggled.
                if (doorBean.getGoodsList()==null||doorBean.getGoodsList().size()==0){
                    List<MagicGoodsListBean.GoodsBean> goodsList = new ArrayList<>();
                    MagicGoodsListBean goods = new MagicGoodsListBean();
                    MagicGoodsListBean.GoodsBean good = goods.new GoodsBean();
                    good.setDoorId(doorBean.getDoorId());
                    goodsList.add(good);
                    doorBean.setGoodsList(goodsList);
                }
                for (MagicGoodsListBean.GoodsBean goodsBean : doorBean.getGoodsList()){
                    goodsBean.setEnable(doorBean.getEnable());
                }
            }
        }
        // A null list is stored as given; getItemCount then returns 0, so no row is looked up.
        doorList = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeGoods){
            View view = inflater.inflate(R.layout.item_magic_list_sub, parent,false);
            return new GoodsViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_magic_list, parent,false);
            return new DoorViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemAt also records the goods item's index within its door, which the detail screen
        // uses later.
        Object item = getItemAt(position);
        if (holder instanceof GoodsViewHolder){
            // The row above is a door when this is the first goods item of an expanded door, and
            // type 1 gives it an 8dp top margin. Position 0 never reaches here because the first
            // row is always a door.
            if (getItemViewType(position - 1) == viewTypeDoor) {
                ((GoodsViewHolder)holder).bindGoods((MagicGoodsListBean.GoodsBean)item, 1);
            } else {
                ((GoodsViewHolder)holder).bindGoods((MagicGoodsListBean.GoodsBean)item, 0);
            }

        }else{
            ((DoorViewHolder)holder).bindDoor((MagicGoodsListBean)item);
        }

    }



    @Override
    public int getItemCount() {
        // Each door counts as one row, plus its goods when expanded; for example, door A expanded
        // with 2 goods followed by door B collapsed with 3 goods gives 1+2+1 = 4 rows.
        if (doorList == null)return 0;
        int count = 0;
        for (MagicGoodsListBean doorBean : doorList){
            count++;
            if (doorBean.isOpenedList()&&doorBean.getGoodsList()!=null){
                count += doorBean.getGoodsList().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // selectedIndex follows the flat position while walking doors and goods in the same order
        // as getItemCount. With the example above, positions 1 and 2 hit the inner loop and are
        // goods, while 0 and 3 are doors.
        int selectedIndex = 0;

        for (MagicGoodsListBean doorBean : doorList) {
            if (selectedIndex == position) {
                return viewTypeDoor;
            } else {
                if (doorBean.isOpenedList() && doorBean.getGoodsList() != null) {
                    for (MagicGoodsListBean.GoodsBean good : doorBean.getGoodsList()) {
                        selectedIndex++;
                        if (selectedIndex == position) {
                            return viewTypeGoods;
                        }
                    }
                }
                // Moves past the current door's own row, and past its goods if it is expanded,
                // before the next door is checked.
                selectedIndex++;
            }
        }
        return viewTypeDoor;
    }

    /**
     * Uses the same walk as getItemViewType but returns the bean itself, or null when the position
     * lies beyond the flat list.
     */
    public Object getItemAt(int selection) {
        int selectedIndex = 0;
        for (MagicGoodsListBean doorBean : doorList) {
            if (selectedIndex == selection) {
                return doorBean;
            } else {
                if (doorBean.isOpenedList() && doorBean.getGoodsList() != null) {
                    int subPosition = 0;
                    for (MagicGoodsListBean.GoodsBean good : doorBean.getGoodsList()) {
                        selectedIndex++;
                        if (selectedIndex == selection) {
                            // Stores the goods item's zero-based index within its door on the
                            // bean; in the example, position 2 returns A's second goods item with
                            // subPosition 1.
                            good.setSubPosition(subPosition);
                            return good;
                        }else {
                            subPosition++;
                        }
                    }
                }
                selectedIndex++;
            }
        }
        return null;
    }

    /**
     * Row for one door, showing its name, its in, out and empty counts, and an expand indicator.
     */
    class DoorViewHolder extends RecyclerView.ViewHolder{

        TextView doorNameText;
        TextView onText;
        TextView offText;
        TextView nullText;
        TextView inContentText;
        TextView outContentText;
        TextView emptyContentText;
        ImageView tipIcon;
        View itemRoot;
        View lineView;
        ImageView notAllowIcon;
        public DoorViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            doorNameText = itemView.findViewById(R.id.item_magic_name);
            onText = itemView.findViewById(R.id.item_magic_on);
            offText = itemView.findViewById(R.id.item_magic_off);
            nullText = itemView.findViewById(R.id.item_magic_null);
            inContentText = itemView.findViewById(R.id.item_magic_on_content);
            outContentText = itemView.findViewById(R.id.item_magic_off_content);
            emptyContentText = itemView.findViewById(R.id.item_magic_null_content);
            notAllowIcon =  itemView.findViewById(R.id.iv_not_alow);
            tipIcon = itemView.findViewById(R.id.item_magic_tip);
            lineView = itemView.findViewById(R.id.item_magic_line);

        }

        /**
         * Each call resets visibility and alpha in both branches, because recycled holders keep
         * the state of the door they showed before.
         */
        public void bindDoor(final MagicGoodsListBean bean){
            if (bean == null) return;
            doorNameText.setText(bean.getDoorName());
            inContentText.setText(""+bean.getInGoodsNum());
            outContentText.setText(""+bean.getOutGoodsNum());
            emptyContentText.setText(""+bean.getEmptyNum());

            // An enable value of "001" marks the door as disabled: the row is drawn at half
            // opacity, shows a fixed label and hides the counts.
            if (bean.getEnable()!=null && bean.getEnable().equals("001")){
                notAllowIcon.setVisibility(View.GONE);
                itemRoot.setAlpha(0.5f);
                onText.setText("已停用");
                inContentText.setVisibility(View.GONE);
                outContentText.setVisibility(View.GONE);
                emptyContentText.setVisibility(View.GONE);
                offText.setVisibility(View.GONE);
                nullText.setVisibility(View.GONE);
            }else {
                notAllowIcon.setVisibility(View.GONE);
                itemRoot.setAlpha(1);
                onText.setText(R.string.magic_on);
                inContentText.setVisibility(View.VISIBLE);
                outContentText.setVisibility(View.VISIBLE);
                emptyContentText.setVisibility(View.VISIBLE);
                offText.setVisibility(View.VISIBLE);
                nullText.setVisibility(View.VISIBLE);
            }
            // The click listener is attached only when the door has goods; setDoorList makes sure
            // this holds for lists it has stored.
            if (bean.getGoodsList()!=null && bean.getGoodsList().size() > 0){//有子项
                if (bean.isOpenedList()){
                    tipIcon.setImageResource(R.mipmap.a00_04_xx);
                }else {
                    tipIcon.setImageResource(R.mipmap.a00_04_xyd);
                }
                itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling expansion changes the flat row count, so a full
                        // notifyDataSetChanged is used instead of item-level notifications.
                        bean.setOpenedList(!bean.isOpenedList());
                        MagicDataListAdapter.this.notifyDataSetChanged();
                    }
                });
            }


        }


    }


    /**
     * Row for one goods slot under an expanded door, with an open icon, a slot name, contents and
     * a status drawable.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder{
        ImageView openIcon;
        TextView nullText;
        TextView contentText;
        TextView nameText;
        RelativeLayout itemLayout;
        ImageView notAllowIcon;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            openIcon =  itemView.findViewById(R.id.item_magic_bu_sub);
            contentText = itemView.findViewById(R.id.item_magic_cont_sub);
            nullText = itemView.findViewById(R.id.item_magic_null_sub);
            nameText = itemView.findViewById(R.id.item_magic_name_sub);
            itemLayout = itemView.findViewById(R.id.item_magic_sub);
            notAllowIcon = itemView.findViewById(R.id.iv_not_alow);

        }


        /**
         * type 1 marks the first goods item under its door and adds extra top spacing.
         */
        public void bindGoods(final MagicGoodsListBean.GoodsBean goods, int type){

            if (!TextUtils.isEmpty(goods.getHoleName())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(goods.getHoleName());
            } else {
                nameText.setVisibility(View.INVISIBLE);
            }

            String hasGoods = goods.getHasGoodsFlag();
            String status = goods.getGoodsStatus();

            // A flag of "1" means the slot holds goods; the status drawable beside the name then
            // depends on whether goodsStatus is "4".
            if (hasGoods!=null && hasGoods.equals("1")){//有货
                contentText.setTextColor(context.getResources().getColor(R.color.Z20));
                contentText.setText(goods.getGoodsName());
                nullText.setVisibility(View.GONE);

                Drawable rightDrawable;
                if (status!=null && status.equals("4")){//离柜
                    rightDrawable = context.getResources().getDrawable(R.mipmap.ligui);
                }else { //在柜
                    rightDrawable = context.getResources().getDrawable(R.mipmap.zaigui);
                }
                // setCompoundDrawables does not size the drawable itself, so its bounds are set to
                // its intrinsic minimum size first.
                rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
                nameText.setCompoundDrawables(null,null, rightDrawable,null);
            }else {//无货
                contentText.setTextColor(context.getResources().getColor(R.color.Z28));
                // An empty slot without a slot name (for example the placeholder added by
                // setDoorList) shows only the empty text. One with a name shows a fixed idle label
                // and an idle drawable.
                if (TextUtils.isEmpty(goods.getHoleName())){//没货道
                    contentText.setText("");
                    nullText.setVisibility(View.VISIBLE);
                }else { //有货道 空闲
                    contentText.setText("空闲");
                    nullText.setVisibility(View.GONE);
                    Drawable rightDrawable = context.getResources().getDrawable(R.mipmap.koxian);
                    rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
                    nameText.setCompoundDrawables(null,null, rightDrawable,null);
                }

            }


            // Reflects the opened flag that the presenter callback sets after a successful
            // request.
            if (goods.isOpened()){
                openIcon.setImageResource(R.mipmap.moyao_guanmen);
                itemLayout.setBackgroundResource(R.drawable.shape_c56_radius_5_s);
            }else {
                openIcon.setImageResource(R.mipmap.a06_fc_b_kaimen);
                itemLayout.setBackgroundResource(R.drawable.shape_ffffff_radius_5);
            }

            // Passes the goods item's door id to the request, together with the item itself so the
            // callback can mark it opened.
            openIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReturnConfirm(goods.getDoorId(),goods);
                }
            });


            // Uses the enable value copied from the door in setDoorList; "001" disables the row
            // and the open icon and dims them.
            if (goods.getEnable()!=null &&goods.getEnable().equals("001")){//停用
                itemLayout.setEnabled(false);
                notAllowIcon.setVisibility(View.GONE);
                itemView.setAlpha(0.5f);
                openIcon .setEnabled(false);
            }else {
                itemLayout.setEnabled(true);
                notAllowIcon.setVisibility(View.GONE);
                itemView.setAlpha(1);
                openIcon .setEnabled(true);
            }
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (goods != null) {
                        // Only slots that hold goods open a detail screen, built from a fixed
                        // template id, the goods id and the index recorded by getItemAt.
                        if ("1".equals(goods.getHasGoodsFlag())) {
                            ModelActIntent intent = new ModelActIntent.Builder()
                                    .setTemplateId("142354345348863344")
                                    .setDataId(goods.getGoodsId())
                                    .setModelType(ModelType.DETAIL)
                                    .build();
                            intent.setCurrPosition(goods.getSubPosition());
                            BaseDataModelActivity.start(context, intent);
                        }

                    }


                }
            });
            // The cast relies on itemLayout's parent being a RelativeLayout in the inflated
            // layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();

            // Adds an 8dp gap above the first goods item of each door; every goods row keeps an
            // 8dp gap below it.
            if (type == 1){
                params.topMargin = DensityUtils.dp2px(context, 8);
            }else {
                params.topMargin = DensityUtils.dp2px(context, 0);
            }
            params.bottomMargin = DensityUtils.dp2px(context, 8);
            itemLayout.setLayoutParams(params);
        }



    }

    /**
     * Remembers the goods item before the dialog is shown, so the asynchronous presenter result
     * can find it after the dialog has closed.
     */
    private void showReturnConfirm(final String holeId, final MagicGoodsListBean.GoodsBean goodsBean) {


        selectedGoods = goodsBean;

        final ComAlertDialog dialog = new ComAlertDialog(context);
        dialog.show();
        dialog.hintTitle();
        dialog.setText("仅支持物品取还，新增请点右下方按钮", "取消", "确认");
        dialog.setSureListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ApplyPresenter presenter = getPresenter();
                presenter.submitApply(holeId);
            }
        });
    }

    /**
     * Builds the presenter on first use from the activity at the top of ActivityStack. The success
     * callback is registered once and then serves every later request.
     */
    private ApplyPresenter getPresenter() {
        if (presenter == null){
            presenter = new ApplyPresenter(ActivityStack.getInstance().getTopActivity());
            presenter.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object obj) {
                    ToastUtils.show("处理成功！");
                    // On success the item confirmed last is marked opened, and the full refresh
                    // swaps its icon and background.
                    if (selectedGoods!=null){
                        selectedGoods.setOpened(true);
                        MagicDataListAdapter.this.notifyDataSetChanged();
                    }

                }
            });
        }
        return presenter;
    }



}
