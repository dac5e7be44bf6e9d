/*
 * Renders a ListView of records, where each record is a map of values and a list of field
 * definitions decides what each row shows. getView stores the row being drawn in currentItem, and
 * the text helpers then read it. The first field fills the top line. The second line shows the
 * record's goodsStatus, coloured through StateColorMapper. The third line shows the third or the
 * fourth field, depending on the record's resource class. ListFieldLogicHelper formats field
 * values, and its relevance count picks a single or a multiple association icon. In selection mode
 * each row shows a check icon chosen from checkedMap and the record's share flag.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.adapter.ObjectFieldAdapter;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MagicObjectListAdapter extends BaseAdapter {

    private static final String TAG = ObjectFieldAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    //字段属性
    private List<ObjectFieldBean> fields;
    //选中数据
    private Map<String , Map<String,Object>> checkedMap;
    //数据body数据
    private List<Map<String,Object>> items;
    //当前项数据
    private Map<String,Object> currentItem;
    //单关联图标
    private Drawable singleIcon;
    //多关联图标
    private Drawable multiIcon;
    /**
     * A resource name that ResourceUtils.getDrawableId resolves into the head icon, which is the
     * same for every row.
     */
    private String statusKey = "";

    /**
     * getCurrentRelevanceNum is read right after getFieldTxtValue, and its value picks the
     * association icon.
     */
    private ListFieldLogicHelper fieldLogic;

    //是否可选中
    private boolean checkable ;
    /**
     * Separate from checkable. Only this flag decides whether getView shows check icons.
     */
    private boolean selectionMode = false;

    public MagicObjectListAdapter(Context context, List<ObjectFieldBean> fields, List<Map<String, Object>> items, Map<String, Map<String, Object>> checkedMap,String statusKey) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fields = fields;
        this.checkedMap = checkedMap;
        this.items = items;
        this.statusKey = statusKey;
        singleIcon = context.getResources().getDrawable(R.mipmap.a14_glsjd);
        multiIcon = context.getResources().getDrawable(R.mipmap.a14_glsjdt);
        fieldLogic = new ListFieldLogicHelper();
        // setCompoundDrawables draws each drawable with its own bounds, so both icons are given a
        // fixed 15dp square once, here.
        singleIcon.setBounds(0, 0, ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F));
        multiIcon.setBounds(0, 0, ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F));
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A negative or past-the-end position gives null, which getView treats as nothing to bind.
        // Unlike getCount, this assumes items is not null.
        return position < 0 ? null : (position >= items.size() ? null : items.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ObjectListItemVH{
        private LinearLayout contentLayout;
        private TextView text1, text2, text3, text4;
        private ImageView headIcon;
        private ImageView checkIcon;
        private View divider;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObjectListItemVH viewHolder = null;

        if (convertView == null) {
            viewHolder = new ObjectListItemVH();
            convertView = inflater.inflate(R.layout.item_object_magic_list, null);
            viewHolder.contentLayout = convertView.findViewById(R.id.object_list_item_content_layout2);
            viewHolder.checkIcon = convertView.findViewById(R.id.object_list_item_check_iv);
            viewHolder.headIcon = convertView.findViewById(R.id.object_list_item_head_iv);
            viewHolder.divider = convertView.findViewById(R.id.top_line);
            viewHolder.text1 = convertView.findViewById(R.id.object_list_item_content_tv1);
            viewHolder.text2 = convertView.findViewById(R.id.object_list_item_content_tv2);
            viewHolder.text3 = convertView.findViewById(R.id.object_list_item_content_tv3);
            viewHolder.text4 = convertView.findViewById(R.id.object_list_item_content_tv4);
            // The holder is cached in the tag so a recycled row can skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ObjectListItemVH) convertView.getTag();
        }

        Object currentItemObj = getItem(position);
        // Returns the view as it was inflated or recycled, still showing whatever it showed last.
        if (currentItemObj == null) {
            return convertView;
        }
        // Must come before the helpers below, because they all read currentItem.
        this.currentItem = (Map<String, Object>) currentItemObj;

        viewHolder.headIcon.setImageResource(ResourceUtils.getDrawableId(context, this.statusKey));
        //是否显示选择icon
        if (selectionMode) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            // The order of checks matters. A shared record (isShare "1") shows the not-selectable
            // icon even when its id is in checkedMap.
            if (!isNotShared(currentItem)) {
                //不可选择
                viewHolder.checkIcon.setBackgroundResource(R.mipmap.icon_enable_select);
            } else if (checkedMap.containsKey(StrUtils.asString(currentItem.get("id")))) {
                //已选择
                viewHolder.checkIcon.setBackgroundResource(R.mipmap.a00_04_duox2);
            } else {
                //未选择
                viewHolder.checkIcon.setBackgroundResource(R.mipmap.a00_04_duox1);
            }
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        // For example, with four fields and resource class "2", text1 shows field 0, text2 shows
        // the status and text3 shows field 3. With exactly three fields and class "2", the third
        // line is hidden instead.
        if (fields.size() > 0) {
            setFieldText(fields.get(0), viewHolder.text1);
            if (fields.size() > 1) {
                // The text of this line comes from the record's goodsStatus, not from the value of
                // fields.get(1).
                setStatusText(fields.get(1), viewHolder.text2);
                //资源类型为2时跳过第3个字段
                if("2".equals(StrUtils.asString(currentItem.get(ModelKey.RESOURCECLASS)))){
                    if(fields.size() <= 3){
                        viewHolder.text3.setVisibility(View.INVISIBLE);
                        viewHolder.text4.setVisibility(View.GONE);
                        viewHolder.contentLayout.setVisibility(View.INVISIBLE);
                    }else{
                        viewHolder.contentLayout.setVisibility(View.VISIBLE);
                        setFieldText(fields.get(3), viewHolder.text3);
                    }
                }else{
                    if (fields.size() <= 2) {
                        viewHolder.text3.setVisibility(View.INVISIBLE);
                        viewHolder.text4.setVisibility(View.GONE);
                        viewHolder.contentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.contentLayout.setVisibility(View.VISIBLE);
                        setFieldText(fields.get(2), viewHolder.text3);
                    }
                }
            } else {
                viewHolder.text2.setVisibility(View.INVISIBLE);
                viewHolder.text3.setVisibility(View.INVISIBLE);
                viewHolder.text4.setVisibility(View.GONE);
                viewHolder.contentLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Set on every call because rows are recycled. The first row hides the divider and every
        // other row shows it.
        if (position == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 允许选中
     *
     * @param object
     * @return
     */
    public boolean isNotShared(Map<String, Object> object) {
        // Returns false only when isShare reads as "1". Any other string form of isShare counts as
        // selectable.
        String sharedState = StrUtils.asString(object.get("isShare"));
        String billType = StrUtils.asString(object.get("billStatus"));
        if ("1".equals(sharedState)) {
            return false;
        }
        return true;
    }

    /**
     * 状态栏的颜色
     * @param curProperty 属性
     * @param tv
     */
    private void setStatusText(ObjectFieldBean curProperty, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(ResourceUtils.getColor(context,getStatusColor(curProperty)));
        // When goodsStatus is an ArrayList, the status is the "name" of its first map, and an
        // empty list leaves the status empty. Otherwise the status is the string form of
        // goodsStatus. getStatusColor derives the same string to pick the colour.
        Object item = currentItem.get("goodsStatus");
        String status = "";
        if(item instanceof ArrayList){
            ArrayList list = (ArrayList) item;
            if(list!=null&&list.size()>0){
                Map<String,Object> map = (Map<String, Object>) list.get(0);
                // The first entry must be a Map whose "name" is a String, or a ClassCastException
                // is thrown.
                status = (String) map.get("name");
            }
        }
        else{
            status = StrUtils.asString(item);
        }
        tv.setText(status);
        // Nothing on fieldLogic is called in this method before this read. The count left by the
        // setFieldText call just before it, for field 0 of the same row, decides the icon.
        if (fieldLogic.getCurrentRelevanceNum() > 1) {
            tv.setCompoundDrawables(multiIcon, null, null, null);
            tv.setCompoundDrawablePadding(ScreenUtils.dpToPx(4.0F));
        } else if (fieldLogic.getCurrentRelevanceNum() == 1) {
            tv.setCompoundDrawables(singleIcon, null, null, null);
            tv.setCompoundDrawablePadding(ScreenUtils.dpToPx(4.0F));
        } else {
            tv.setCompoundDrawables(null, null, null, null);
            tv.setCompoundDrawablePadding(0);
        }
    }

    /**
     * set field text
     *
     * @param property
     * @param tv
     */
    private void setFieldText(ObjectFieldBean property, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(ResourceUtils.getColor(context,getStatusColor(property)));
        //通过判断当前是单字段还是复合字段来设置text
        Object result = fieldLogic.getFieldTxtValue(property, currentItem,"Z11");
        // SpannableString and String are separate types, so at most one of these two branches
        // runs. Any other result, null included, leaves the TextView's earlier text in place.
        if(result instanceof SpannableString ){
            tv.setText((SpannableString) result);
        }if(result instanceof String){
            tv.setText(StrUtils.asString(result));
        }

        // A count above one gets the multi icon and exactly one gets the single icon. Zero or less
        // removes the icon and sets the padding to 0.
        if (fieldLogic.getCurrentRelevanceNum() > 1) {
            tv.setCompoundDrawables(multiIcon, null, null, null);
            tv.setCompoundDrawablePadding(ScreenUtils.dpToPx(4.0F));
        } else if (fieldLogic.getCurrentRelevanceNum() == 1) {
            tv.setCompoundDrawables(singleIcon, null, null, null);
            tv.setCompoundDrawablePadding(ScreenUtils.dpToPx(4.0F));
        } else {
            tv.setCompoundDrawables(null, null, null, null);
            tv.setCompoundDrawablePadding(0);
        }
    }


    /**
     * 获取状态栏的颜色
     *
     * @param curProperty
     * @return
     */
    private int getStatusColor(ObjectFieldBean curProperty) {
        Object item = currentItem.get("goodsStatus");
        String status = "";
        if(item instanceof ArrayList){
            ArrayList list = (ArrayList) item;
            if(list!=null&&list.size()>0){
                Map<String,Object> map = (Map<String, Object>) list.get(0);
                status = (String) map.get("name");
            }
        }
        else{
            status = StrUtils.asString(item);
        }

        return StateColorMapper.getStateColor(status);
    }

    public void setSelectionMode(boolean selectionMode){
        this.selectionMode = selectionMode;
        // Redraws every row so the check icons appear or disappear at once.
        notifyDataSetChanged();
    }

    public void toggleSelectionMode() {
        this.selectionMode = !selectionMode;
        notifyDataSetChanged();
    }

    public boolean isSelectionMode(){
        return this.selectionMode;
    }
}
