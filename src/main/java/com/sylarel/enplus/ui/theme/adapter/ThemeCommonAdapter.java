/*
 * Backs a ListView of theme records, each a Map of field values shown through a list of
 * ObjectFieldBean. getView reuses rows through the ItemHolder stored in the view tag and calls
 * bindItem. bindItem sets the avatar, the unread dot, the expand arrow and the field pairs, and
 * gives the row's SweepView swipe actions based on whether the signed-in user created the record.
 * Field text and colour come from bindFields and bindField using ListFieldLogicHelper. Swipe and
 * click events come back through SweepDelegate and reach OperationListener by position. Each
 * record keeps its expand state under isExpand.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.BillPayeeAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ThemeAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThemeCommonAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ObjectFieldBean> fieldList;
    private List<Map<String, Object>> dataList;
    private ListFieldLogicHelper fieldLogic;
    private Context context;
    /**
     * Shared by every row. Each bind and each toggle overwrites it, so it only holds the last row
     * touched, and the per-row truth is the map's isExpand entry.
     */
    private boolean expanded;//展开状态，默认为收起状态，false
    /**
     * Nullable. Every callback checks it, so events are dropped while none is set.
     */
    OperationListener listener;
    public ThemeCommonAdapter(Context context, List<ObjectFieldBean> fieldList, List<Map<String, Object>> dataList) {
        this.context = context;
        this.fieldList = fieldList;
        this.dataList = dataList;
        fieldLogic = new ListFieldLogicHelper();
        inflater = LayoutInflater.from(context);
    }
    /**
     * The argument order is data then fields, the reverse of the constructor.
     */
    public void setData(List<Map<String, Object>> dataList, List<ObjectFieldBean> fieldList){
        this.dataList = dataList;
        this.fieldList = fieldList;
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this does not call notifyDataSetChanged, so the list only redraws when the
     * caller triggers it. An existing list is grown in place with addAll, so it must be mutable,
     * and any other holder of that list sees the new items.
     */
    public void appendData(List<Map<String, Object>> dataList) {
        if(this.dataList !=null){
            this.dataList.addAll(dataList);
        }else{
            this.dataList = dataList;
        }
    }
    public List<Map<String, Object>> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0: dataList.size();
    }

    /**
     * getItem and getItemId return fixed values. Records are only reachable through getDataList.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            // With a null parent, the root layout params of item_theme_list are not applied. The
            // holder goes in the tag so recycled rows skip the view lookups.
            convertView = inflater.inflate(R.layout.item_theme_list, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.bindItem(position);
        return convertView;
    }

    public class ItemHolder {
        @BindView(R.id.avatar_iv)
        ImageView mAvater;
        @BindView(R.id.unread_dot)
        ImageView readDotIv;
        @BindView(R.id.content)
        LinearLayout mLayoutContent;
        @BindView(R.id.iv_operation)
        ImageView ivOperation;
        @BindView(R.id.ll_operation)
        LinearLayout llOperation;
        @BindView(R.id.item_content)
        SweepView mSweepView;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void bindItem(int position) {
            final Map<String, Object> map = dataList.get(position);

            // A map with no isExpand entry counts as collapsed.
            expanded = (Boolean) MapUtils.getValue(map, "isExpand", false);
            // The arrow shows only above six fields. That is the collapsed limit in bindFields, so
            // with exactly six nothing is hidden.
            if(fieldList!= null && fieldList.size()>6){
                ivOperation.setVisibility(View.VISIBLE);
            }else{
                ivOperation.setVisibility(View.GONE);
            }
            llOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle reads this row's map, not the shared field, so each row flips its
                    // own state. Writing it back keeps the state across recycling and rebinds.
                    expanded = !(Boolean) MapUtils.getValue(map, "isExpand", false);
                    map.put("isExpand",expanded);
                    if(expanded){
                        bindFields(fieldList,mLayoutContent,expanded,false,map);
                        ivOperation.setImageResource(R.drawable.a00_04_xx_up);
                    }else{
                        bindFields(fieldList,mLayoutContent,expanded,false,map);
                        ivOperation.setImageResource(R.drawable.a00_04_xx_down);
                    }
                }
            });
            if(expanded){
                ivOperation.setImageResource(R.drawable.a00_04_xx_up);
            }else{
                ivOperation.setImageResource(R.drawable.a00_04_xx_down);
            }

            mLayoutContent.removeAllViews();
            String reftype = StrUtils.valueOf(map.get("refType"));
            // The avatar drawable is found by name, so refType 23 looks up a14_big_23.
            mAvater.setImageResource(ResourceUtils.getDrawableId(context, "a14_big_" + reftype));
            bindFields(fieldList,mLayoutContent,expanded,false,map);

            String finishType = StrUtils.valueOf(map.get("finishType"));
            String secretType = StrUtils.valueOf(map.get("secretType"));
            String readFlag = StrUtils.valueOf(map.get("readFlag"));
            // The unread dot shows only when readFlag is "000" and refType is "23".
            if("000".equals(readFlag) && "23".equals(reftype)){
                readDotIv.setVisibility(View.VISIBLE);
            }else{
                readDotIv.setVisibility(View.GONE);
            }

            ThemeAction finishAction;
            ThemeAction secertAction;
            // The finish action is ThemeAction 1 only when finishType is "1", otherwise 0. The
            // secret action is 3 or 2 by the same test on secretType.
            if(!"1".equals(finishType)) {
                finishAction = new ThemeAction(0);
            } else {
                finishAction = new ThemeAction(1);
            }
            if(!"1".equals(secretType)){
                secertAction = new ThemeAction(2);
            }else{
                secertAction = new ThemeAction(3);
            }
            // createId only counts when it is an ArrayList of maps, and the creator is the id of
            // its first entry. Any other type or an empty list leaves creatorId empty, so the row
            // gets no owner actions.
            Object createId = map.get("createId");
            String creatorId = "";
            if(createId instanceof  ArrayList) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) createId;
                if(list != null && list.size() > 0) {
                    creatorId = StrUtils.valueOf(((Map<String, Object>) list.get(0)).get("id"));
                }
            }
            // Only the creator gets the finish and secret actions, plus a BillPayeeAction when
            // addType is "2". Everyone else gets the four-argument call with all nulls.
            if(!TextUtils.isEmpty(creatorId) && creatorId.equals(UserSession.getUserInfoOrDefault().getUserId())) {
                String addType = StrUtils.valueOf(map.get("addType"));
                if("2".equals(addType)) {
                    mSweepView.addOperaAction(finishAction, secertAction,new BillPayeeAction());
                } else {
                    mSweepView.addOperaAction(finishAction,secertAction,null);
                }
            } else {
                mSweepView.addOperaAction(null, null, null,null);
            }

            // SweepView carries the row position so SweepDelegate callbacks can report it. A new
            // delegate is set on every bind.
            mSweepView.setPositon(position);
            mSweepView.setMoveDelegate(new SweepDelegate());
        }
        /**
         * Lays fields out in pairs. An even index inflates a new layout_model_content row and
         * fills its title view, and the next odd index fills that row's content view. With 7
         * fields, collapsed size is 6, giving three full rows. Expanded size is 7, adding a fourth
         * row whose content view is left as inflated. The layout is cleared first so rebinding
         * does not stack rows.
         */
        private void bindFields(List<ObjectFieldBean>fieldList,LinearLayout fieldLayout,boolean expanded,boolean isSelect,Map<String, Object> map){
            ObjectFieldBean model = null;

            int size = 0; //需要展示的字段数
            TextView titleTv = null;
            TextView contentTv = null;
            if (fieldList != null) {
                if (expanded || fieldList.size() < 6) {
                    size = fieldList.size();
                } else {
                    size = 6;//单据模板字段上限为6
                }
            }
            fieldLayout.removeAllViews();
            View modelLayout = null;

            for (int i = 0; i < size; i++) {//动态添加单据模板，未展开时最多六个
                model = fieldList.get(i);
                if(i == 0 || i % 2 == 0){
                    modelLayout = inflater.inflate(R.layout.layout_model_content, fieldLayout, false);
                    titleTv = modelLayout.findViewById(R.id.model_title);
                    contentTv = modelLayout.findViewById(R.id.model_content);
                }
                boolean isVisibleTxt = true;
                // False only from index 7, the eighth field, which is reached only when expanded.
                // Those fields never get the main-field colour Z6.
                if (i > 6) {
                    isVisibleTxt = false;
                }
                if (i != 0 && i % 2 != 0) {
                    bindField(model, contentTv, isVisibleTxt, map);
                } else {
                    bindField(model, titleTv, isVisibleTxt, map);
                }

                // Every call in this class passes false, so this branch does not run here.
                if(isSelect){
                    titleTv.setTextColor(ResourceUtils.getColor(context,R.color.Z11_1));
                    contentTv.setTextColor(ResourceUtils.getColor(context,R.color.Z11_1));
                }
                // Each row is added once, at the even index that created it. The odd index fills a
                // row that is already attached.
                if(i == 0 || i % 2 == 0){
                    fieldLayout.addView(modelLayout);
                }
            }
        }
        /**
         * The colour set first is replaced by Z6 or Z11 just below, except that type "10" fields get
         * their status colour back afterwards. Null content clears the
         * text, and an empty string also turns it Z13. A non-null result that is neither a
         * SpannableString nor a String leaves the old text in place.
         */
        private void bindField(ObjectFieldBean field, TextView contentTxtView, boolean isVisibleTxt,Map<String, Object> map) {
            contentTxtView.setVisibility(View.VISIBLE);
            contentTxtView.setTextColor(ResourceUtils.getColor(context,getFieldColor(field,map)));
            String colorkey = null;
            if(field.isThemeShowMain() && isVisibleTxt){//主要字段
                colorkey = "Z6";
                contentTxtView.setTextColor(ResourceUtils.getColor(context, R.color.Z6));
            }else{
                colorkey = "Z11";
                contentTxtView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
            }
            if("10".equals(field.getFieldType())){//进度类字段按审批状态着色
                contentTxtView.setTextColor(ResourceUtils.getColor(context,getFieldColor(field,map)));
            }
            // The value is built from the field and this row's map. colorkey carries the colour
            // name chosen just above.
            Object content = fieldLogic.getFieldTxtValue(field, map,colorkey);
            if(content != null) {
                if (content instanceof SpannableString) {
                    contentTxtView.setText((SpannableString)content);
                } else {
                    if(content instanceof String) {
                        if(TextUtils.isEmpty(StrUtils.valueOf(content))){
                            contentTxtView.setText("");
                            contentTxtView.setTextColor(context.getResources().getColor(R.color.Z13));
                        }else {
                            contentTxtView.setText(StrUtils.valueOf(content));
                        }
                    }
                }
            }else{
                contentTxtView.setText("");
            }
        }

        /**
         * 进度类字段根据状态动态着色
         */
        private int getFieldColor(ObjectFieldBean field,Map<String, Object> map) {
            // For type "10", the status is read from the map under the field name plus
            // "_progressStatus", for example approve_progressStatus for a field named approve.
            // StateColorMapper turns that status into a colour resource. Every other type gets
            // Z11.
            String actualFieldType = field.getFieldType();
            if("10".equals(actualFieldType)) {//根据审批状态动态改变颜色
                String progressId = field.getField();
                progressId += "_progressStatus";
                String status = StrUtils.valueOf(map.get(progressId));
                return StateColorMapper.getStateColor(status);
            }
            return R.color.Z11;
        }

        public class SweepDelegate implements SweepMoveDelegate {

            @Override
            public boolean canTryCapture() {
                return true;
            }

            @Override
            public void operationAction(SlideAction action, int positon) {
                // Actions are told apart by their label text, so a branch fires only on an exact
                // match. An unmatched label does nothing.
                if("删除".equals(action.getOperaTxtStr())) {
                    if(listener != null) {
                        listener.onDelete(positon);
                    }
                } else if("私密".equals(action.getOperaTxtStr())) {
                    if(listener != null) {
                        listener.onSecret(positon);
                    }
                } else if("完成".equals(action.getOperaTxtStr())) {
                    if(listener != null) {
                        listener.onFinish(positon);
                    }
                } else if("取消完成".equals(action.getOperaTxtStr())) {
                    if(listener != null) {
                        listener.onCancelFinish(positon);
                    }
                } else if("取消私密".equals(action.getOperaTxtStr())) {
                    if(listener != null) {
                        listener.onCancelSecret(positon);
                    }
                }
            }

            @Override
            public void onItemClick(int positon) {
                if(listener !=null){
                    listener.onItemClick(positon);
                }
            }

            @Override
            public void onItemLong(int positon) {

            }
        }
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public interface  OperationListener {
        void onDelete(int positon);
        void onSecret(int positon);
        void onCancelSecret(int positon);
        void onFinish(int positon);
        void onCancelFinish(int positon);
        void onItemClick(int positon);
    }
}
