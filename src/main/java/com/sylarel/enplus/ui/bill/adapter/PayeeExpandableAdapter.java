/*
 * Backs a two-level list of payees: each group is a PayeeItemBean and its children are that
 * payee's PayeeBankBean cards from getBankInfo. The userType given at construction decides the
 * group subtitle and whether the multi-card tag shows. searchKey decides whether the name is
 * highlighted. Group and child rows are recycled through holders kept in view tags, so each bind
 * resets every text and visibility it controls.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.PayeeBankBean;
import com.sylarel.enplus.ui.bill.bean.PayeeItemBean;

import java.util.List;

/**
 * 收款人搜索，二级ExpandableListView，一级数据是人员信息，二级是银行卡信息
 */

public class PayeeExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<PayeeItemBean> groups;
    /**
     * Compared with "staff" and "history" in getGroupView.
     */
    private String userType; //分为不同的收款人类型
    private Context context;
    private OnPayeeItemSelectListener listener;
    /**
     * When null or empty, names are shown without highlighting.
     */
    private String searchKey; //查询字段

    public PayeeExpandableAdapter(Context context, List<PayeeItemBean> groups, String userType,String searchKey){
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.userType = userType;
        this.context = context;
        this.searchKey = searchKey;
    }

    /**
     * Only the field changes, and rows pick up the key when they are next bound, so the list must
     * be refreshed for the change to show.
     */
    public void setSearchKey(String searchKey){
        this.searchKey = searchKey;
    }

    @Override
    public int getGroupCount() {
        if(groups == null ){
            return 0;
        }
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A null or empty group list gives zero children for any index. Otherwise the count is the
        // size of that payee's bank list.
        if(groups == null || groups.size() == 0){
            return 0;
        }
        return groups.get(i).getBankInfo().size();
    }

    @Override
    public Object getGroup(int i) {
        return getPayeeItem(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return getChildBank(i,i1);
    }

    public PayeeItemBean getPayeeItem(int i){
        return groups.get(i);
    }

    public PayeeBankBean getChildBank(int i, int i1){
        return groups.get(i).getBankInfo().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * Child ids are child positions, so the same id repeats across groups.
     */
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        GroupHolder holder ;
        if(convertView == null){
            holder = new GroupHolder();
            convertView  = inflater.inflate(R.layout.item_payee_list_user,null);
            holder.logoImg = convertView.findViewById(R.id.payee_user_item_logo_img);
            holder.nameTxt = convertView.findViewById(R.id.payee_user_item_name_txt);
            holder.deptTxt = convertView.findViewById(R.id.payee_user_item_dept_txt);
            holder.divider = convertView.findViewById(R.id.payee_user_item_line);
            holder.tagImg = convertView.findViewById(R.id.bill_type_group_tag_img);
            holder.editFlagLayout = convertView.findViewById(R.id.item_passenger_edit_flag_layout);
            convertView.setTag(holder);
        }else{
            holder = (GroupHolder) convertView.getTag();
        }
        PayeeItemBean bean = getPayeeItem(i);
        // Staff payees, and history payees with objType "002", show their post name. Every other
        // payee shows its type text. Both branches load the same letter avatar from logo and name.
        if("staff".equals(userType) || ("history".equals(userType) && "002".equals(bean.getObjType()))){
            holder.deptTxt.setText(bean.getPostName());
            ImageLoader.loadLetterAvatar(context,bean.getUserLogo(),bean.getName(),holder.logoImg);
        }else{
            holder.deptTxt.setText(bean.getTypeText());
            ImageLoader.loadLetterAvatar(context,bean.getUserLogo(),bean.getName(),holder.logoImg);
        }
        // highlightText receives the key and the full name to mark matches in nameTxt.
        if(searchKey != null && !"".equals(searchKey)){
            KeyboardUtil.highlightText(holder.nameTxt, searchKey, bean.getName());
        }else{
            holder.nameTxt.setText(bean.getName());
        }
        // The first group shows no divider; every later group shows one.
        if(i == 0){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The tag image appears only for a non-history payee with more than one card, and isCurr
        // picks which icon. Example: a staff payee with isMoreBankCard true and isCurr false gets
        // a00_04_xyd.
        if(!bean.isMoreBankCard() || "history".equals(userType)){
            holder.tagImg.setVisibility(View.GONE);
        }else{
            if (bean.isCurr()) {
                holder.tagImg.setImageResource(R.mipmap.a00_04_xx);
            } else {
                holder.tagImg.setImageResource(R.mipmap.a00_04_xyd);
            }
            holder.tagImg.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        ChildHolder holder ;
        if(convertView == null){
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_payee_list_bank,null);
            holder.headImg = convertView.findViewById(R.id.payee_bank_item_head_iv);
            holder.defaultImg = convertView.findViewById(R.id.payee_bank_item_default_iv);
            holder.bankNameTv = convertView.findViewById(R.id.payee_bank_item_name_tv);
            holder.accountTv = convertView.findViewById(R.id.payee_bank_item_account_tv);
            holder.topEmpty = convertView.findViewById(R.id.top_empty);
            holder.bottomEmpty = convertView.findViewById(R.id.bottom_empty);
            convertView.setTag(holder);
        }else{
            holder = (ChildHolder) convertView.getTag();
        }
        PayeeBankBean bean = getChildBank(i,i1);
        holder.bankNameTv.setText(bean.getBankName());
        holder.accountTv.setText(StrUtils.maskAccountNo(bean.getBankAccountNo()));
        holder.headImg.setImageResource(ResourceUtils.getIconResource(context,bean.getIconStr()));
        // Spacers go above the first card and below the last one, so a payee with a single card
        // shows both.
        if(i1 == 0){
            holder.topEmpty.setVisibility(View.VISIBLE);
        }else{
            holder.topEmpty.setVisibility(View.GONE);
        }
        if(b){
            holder.bottomEmpty.setVisibility(View.VISIBLE);
        }else{
            holder.bottomEmpty.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    class ChildHolder{
        private ImageView headImg ;
        private ImageView defaultImg;
        private TextView bankNameTv;
        private TextView accountTv ;
        private View topEmpty ;
        private View bottomEmpty ;
    }

    class GroupHolder{
        private ImageView logoImg ;
        private TextView nameTxt ;
        private TextView deptTxt ;
        private ImageView tagImg ;
        private View divider;// 分割线
        private LinearLayout editFlagLayout ;
    }


    public void setSelectListener(OnPayeeItemSelectListener listener){
        this.listener = listener;
    }

    /**
     * Callback carrying the chosen payee; it is stored by setSelectListener.
     */
    public interface OnPayeeItemSelectListener{
        void onPayeeItemSelected(PayeeItemBean bean);
    }
}
