/*
 * Drives a RecyclerView of theme records, each one a map of field values, shown as cards. Each
 * card has an avatar, field values laid out in title/content pairs, an expand arrow when there are
 * more than six fields, and swipe actions. getItemViewType reads each map's "holderType", and
 * ItemHolder.bind fills the card from the map before handing the position and action set to the
 * SweepView. Expansion state lives in each map under "isExpand", so a recycled holder restores it.
 * Swipe choices and taps go through ItemSweepDelegate to the OperationListener that the caller
 * sets.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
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
import com.sylarel.enplus.pub.session.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupAdapter extends RecyclerView.Adapter {

    /**
     * Row maps are held by reference, and the arrow click writes "isExpand" back into them.
     */
    private List<Map<String, Object>> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Field definitions shared by all rows; their order sets the order of values on every card.
     */
    private List<ObjectFieldBean> fields;
    /**
     * Shared by all holders, so each bind and each arrow tap overwrites it. It holds only the most
     * recently handled row's state.
     */
    private boolean expanded;
    private ListFieldLogicHelper fieldHelper;

    /**
     * Null until setOperationListener is called. Every callback checks it, so actions are dropped
     * while it is null.
     */
    OperationListener listener;

    /**
     * Positions arrive from the SweepView, which is given the position at bind time.
     */
    public interface OperationListener{
        void onComplete(int position);
        void onCancelComplete(int position);
        void onSecret(int position);
        void onCancelSecret(int position);
        void onDelete(int position);
        void onItemClick(int position);
    }

    public void setOperationListener(OperationListener listener){
        this.listener = listener;
    }

    public GroupAdapter(Context context, List<Map<String, Object>> data, List<ObjectFieldBean> fields) {

        this.context = context;
        this.data = data;
        this.fields = fields;
        this.inflater = LayoutInflater.from(context);
        fieldHelper = new ListFieldLogicHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 and 2 inflates item_theme_list, using the parent for layout
        // params without attaching, and wraps it in an ItemHolder.
        switch (viewType) {
            case 0:
                return null;

            case 2:
                return null;

            default:
                View view = inflater.inflate(R.layout.item_theme_list, parent, false);

                return new ItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof GroupTitleHolder){

            ((GroupTitleHolder)holder).bindTitle(data.get(position));

            }else if(holder instanceof GenericHolder){

            ((GenericHolder)holder).bindItem(data.get(position),position);

        }else if(holder instanceof ItemHolder){
            ((ItemHolder)holder).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Every row map must hold an Integer under "holderType". Unboxing a missing value throws
        // NullPointerException, and a value of another type throws ClassCastException.
        int holderType = (Integer) data.get(position).get("holderType");

        return holderType;
    }

    @Override
    public int getItemCount() {

        if(data==null){
            return 0;
        }
        return data.size();
    }


    class GroupTitleHolder extends RecyclerView.ViewHolder{

        private TextView titleView;

        public GroupTitleHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.grouping_item_title);
        }

        public void bindTitle(Map<String, Object> map){

            titleView.setText(StrUtils.valueOf(map.get("name")));
        }
    }

    class GenericHolder extends RecyclerView.ViewHolder{

        public GenericHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(Map<String, Object> map, int posi){


        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_iv)
        ImageView mAvater;
        @BindView(R.id.unread_dot)
        ImageView readDotIv;
        @BindView(R.id.iv_operation)
        ImageView ivOperation;
        @BindView(R.id.content)
        LinearLayout mLayoutContent;

        @BindView(R.id.ll_operation)
        LinearLayout llOperation;
        @BindView(R.id.item_content)
        SweepView mSweepView;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(final int posi){

            final Map<String,Object> item = data.get(posi);
            // Restores this row's expansion state, defaulting to collapsed. The stored value must
            // be a Boolean for the cast to work.
            expanded = (Boolean) MapUtils.getValue(item, "isExpand", false);

            // The arrow appears only when there are more than six fields. This matches fillFields,
            // which shows six fields while a card is collapsed.
            if(fields!=null&&fields.size()>6){
                ivOperation.setVisibility(View.VISIBLE);
            }else{
                ivOperation.setVisibility(View.GONE);
            }

            // Toggles from the map's current value rather than the shared field, and writes the
            // result back so rebinding keeps it. It then rebuilds the card in place without
            // notifying the adapter.
            llOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !(Boolean) MapUtils.getValue(item, "isExpand", false);
                    item.put("isExpand", expanded);
                    if (expanded) {
                        fillFields(fields, mLayoutContent, expanded,false, item);
                        ivOperation.setImageResource(R.drawable.a00_04_xx_up);
                    } else {
                        fillFields(fields, mLayoutContent, expanded, false,item);
                        ivOperation.setImageResource(R.drawable.a00_04_xx_down);
                    }
                }
            });

            if (expanded) {
                ivOperation.setImageResource(R.drawable.a00_04_xx_up);
            } else {
                ivOperation.setImageResource(R.drawable.a00_04_xx_down);
            }

            mLayoutContent.removeAllViews();
            String refType = StrUtils.valueOf(item.get("refType"));
            // The avatar drawable is looked up by name; for example, refType 23 looks up
            // a14_big_23.
            mAvater.setImageResource(ResourceUtils.getResourceId(context,"a14_big_" + refType));
            fillFields(fields, mLayoutContent, expanded,false, item);

            String finishType = StrUtils.valueOf(item.get("finishType"));
            String secretType = StrUtils.valueOf(item.get("secretType"));

            String readFlag = StrUtils.valueOf(item.get("readFlag")); //000 未读
            // The unread dot shows only for readFlag "000" on refType "23" records.
            if("000".equals(readFlag) && "23".equals(refType)){
                readDotIv.setVisibility(View.VISIBLE);
            }else{
                readDotIv.setVisibility(View.GONE);
            }

            ThemeAction actionWarpFinish;

            // finishType "1" builds action code 1 and anything else code 0. secretType "1" gives
            // code 3, otherwise code 2.
            if (!"1".equals(finishType)) {
                actionWarpFinish = new ThemeAction(0);
            } else {
                actionWarpFinish = new ThemeAction(1);
            }
            ThemeAction actionWarpSecret;
            if (!"1".equals(secretType)) {
                actionWarpSecret = new ThemeAction(2);
            } else {
                actionWarpSecret = new ThemeAction(3);
            }

            // The creator id is read only when createId is an ArrayList of maps, taken from the
            // first map's "id". Any other shape leaves it empty.
            Object createIdObj = item.get("createId");
            List<Map<String,Object>> creatorList = null;
            String creatorId = "";
            if(createIdObj instanceof ArrayList){
                creatorList = (List<Map<String, Object>>) createIdObj;
                if (creatorList != null && creatorList.size() > 0) {
                    Map<String, Object> creatorMap = creatorList.get(0);
                    creatorId = StrUtils.valueOf(creatorMap.get("id"));
                }
            }

            // Rows whose creator id is empty or differs from the session user's id are given null
            // actions. Only the creator gets the finish and secret actions, plus BillPayeeAction
            // when addType is "2".
            if (TextUtils.isEmpty(creatorId) || !creatorId.equals(UserSession.getUserInfoOrDefault().getUserId())) { //权限 表单创建者
                mSweepView.addOperaAction(null,null,null,null);

            } else {
                String addType = StrUtils.valueOf(item.get("addType"));
                if ("2".equals(addType)) {
                    mSweepView.addOperaAction(actionWarpFinish, actionWarpSecret, new BillPayeeAction());
                } else {
                    mSweepView.addOperaAction(actionWarpFinish, actionWarpSecret, null);
                }

            }

            // The SweepView keeps this bind-time position and the delegate, which together turn
            // swipes and taps into listener calls.
            mSweepView.setPositon(posi);
            mSweepView.setMoveDelegate(new ItemSweepDelegate());

        }

        /**
         * Rebuilds the content column: index i goes into row i/2. Even indexes inflate a new
         * layout_model_content row and fill its title; odd indexes fill that row's content. The
         * count is all fields when expanded or fewer than six, otherwise six. With nine fields, a
         * collapsed card uses indexes 0-5 in three rows, and an expanded card uses five rows, the
         * last with only a title. A null list leaves the column empty.
         */
        private void fillFields(List<ObjectFieldBean> fields, LinearLayout mLayoutContent, boolean expanded,boolean isStar,Map<String, Object> item) {
            int count = 0;
            if (fields != null) {
                if (expanded || fields.size() < 6) {
                    count = fields.size();
                } else {
                    count = 6;
                }
            }

            mLayoutContent.removeAllViews();
            View contentView = null;
            TextView modelTitle = null;
            TextView modelContent = null;

            for (int i = 0; i < count; i++) {
                ObjectFieldBean field = fields.get(i);
                if (i == 0 || i % 2 == 0) {
                    contentView = inflater.inflate(R.layout.layout_model_content, mLayoutContent, false);
                    modelTitle = contentView.findViewById(R.id.model_title);
                    modelContent = contentView.findViewById(R.id.model_content);
                }
                // Indexes 7 and above never get main-field styling, so on an expanded card only
                // the first seven fields can use Z6.
                boolean isShow = i > 6 ? false : true;
                if (i == 0 || i % 2 == 0) {
                    setFieldText(field, modelTitle, isShow ,item);
                } else {
                    setFieldText(field, modelContent, isShow ,item);
                }
                // Every call in this adapter passes false, so cards keep the colors set by
                // setFieldText.
                if(isStar){
                    modelTitle.setTextColor(ResourceUtils.getColor(context, R.color.Z11_1));
                    modelContent.setTextColor(ResourceUtils.getColor(context, R.color.Z11_1));
                }

                // The row is added when its title is set. The following odd index fills that same
                // row's content view afterwards.
                if (i == 0 || i % 2 == 0) {
                    mLayoutContent.addView(contentView);
                }
            }
        }


        /**
         * Color precedence: Z6 for a main field within the first seven, Z11 otherwise, the state
         * color for type "10" fields, and Z13 when the value is an empty string. The chosen theme
         * key is also passed to the helper that formats the value.
         */
        private void setFieldText(ObjectFieldBean field, TextView textView, boolean isShow , Map<String, Object> item) {
            textView.setVisibility(View.VISIBLE);
            // This color is overwritten just below by either Z6 or Z11, then restored for type 10 fields.
            textView.setTextColor(ResourceUtils.getColor(context, getFieldColor(field,item)));

            String themeKey = "Z11";

            if(field.isThemeShowMain()&&isShow){
                themeKey = "Z6";
                textView.setTextColor(ResourceUtils.getColor(context, R.color.Z6));
            }else{
                themeKey = "Z11";
                textView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
            }
            if ("10".equals(field.getFieldType())) {
                textView.setTextColor(ResourceUtils.getColor(context, getFieldColor(field,item)));
            }

            // A SpannableString keeps its own span colors. A null value clears the text, and a
            // value of any other type leaves the text as it was.
            Object value = fieldHelper.getFieldTxtValue(field,item,themeKey);

            if(value != null){
                if(value instanceof SpannableString){ //保存属性颜色
                    textView.setText((SpannableString)value);
                } else if(value instanceof String){
                    if(TextUtils.isEmpty(StrUtils.valueOf(value))){
                        textView.setText("");
                        textView.setTextColor(context.getResources().getColor(R.color.Z13));
                    }else{
                        textView.setText(StrUtils.valueOf(value));
                    }
                }
            }else{
                textView.setText("");
            }
        }

        /**
         * For type "10" fields, the status comes from a row key built from the field name; for
         * example, field stage reads stage_progressStatus. StateColorMapper maps that status to a
         * color. Every other type uses Z11.
         */
        private int getFieldColor(ObjectFieldBean fieldBean, Map<String, Object> item) {
            int colorId = R.color.Z11;
            if ("10".equals(fieldBean.getFieldType())) {
                String progressStatus = StrUtils.valueOf(item.get(fieldBean.getField() + "_progressStatus"));
                colorId = StateColorMapper.getStateColor(progressStatus);
            }
            return colorId;
        }

        /**
         * Routes swipe-menu choices by matching the action's display text against five fixed
         * labels, each tied to one listener method. An unmatched label or a null listener does
         * nothing.
         */
        public class ItemSweepDelegate implements SweepMoveDelegate {

            //侧滑操作事件回调
            @Override
            public void operationAction(SlideAction action, int posi) {
                if ("删除".equals(action.getOperaTxtStr())) {
                    if (listener != null) {
                        listener.onDelete(posi);
                    }
                } else if ("私密".equals(action.getOperaTxtStr())) {//私密
                    if (listener != null) {
                        listener.onSecret(posi);
                    }

                } else if ("完成".equals(action.getOperaTxtStr())) {
                    if (listener != null){
                        listener.onComplete(posi);
                    }
                }else if ("取消完成".equals(action.getOperaTxtStr())) {
                    if (listener != null){
                        listener.onCancelComplete(posi);
                    }

                }else if("取消私密".equals(action.getOperaTxtStr())){
                    if (listener != null){
                        listener.onCancelSecret(posi);
                    }
                }
            }

            /**
             * Always lets the SweepView try to capture the drag.
             */
            @Override
            public boolean canTryCapture() {
                return true;
            }

            @Override
            public void onItemClick(int posi) {
                //点击事件回调
                if (listener != null){
                        listener.onItemClick(posi);
                    }
                }

            @Override
            public void onItemLong(int posi) {
            }
        }
    }
}
