/*
 * A list adapter with one row per date in dateList, each showing the date followed by "全天" and one
 * ComparaView of hourly slots. For a row, bindRow takes that date's records from groupedData and
 * reduces each record's timeField to its hour. For each distinct hour, buildSlotContents builds
 * one entry per owner in ownerIds, using filterByOwner to pick the owner's records and
 * formatRecord to turn a record into text according to fieldConfigs. formatRecord handles each
 * field by its fieldType code, and a selectedValue range can reject a whole record. A recycled row
 * keeps its ComparaView and gets new data through refreshData, so a container never holds more
 * than one view.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.theme.customView.ComparaView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 选中时间段内的记录对应的时间表适配器，全天布局
 */
public class ComparaRangeAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private Context context;
    /**
     *  时间表数据
     */
    private Map<String,List<Map<String,Object>>> groupedData;

    /**
     *  日期列表
     */
    private List<String> dateList;

    /**
     * 分享人员列表
     */
    private List<String> ownerIds;

    /**
     * 构成显示内容的字段配置
     */
    private List<Map<String,Object>>  fieldConfigs;

    /**
     * 显示时间根据该属性显示
     */
    private String timeField;

    /**
     * The maps and lists are kept as the given references, so later changes by the caller show up
     * at the next getView.
     */
    public ComparaRangeAdapter(Context context, Map<String,List<Map<String,Object>>> groupedData, List<String> dateList,
                               List<String> ownerIds, List<Map<String,Object>> fieldConfigs, String timeField){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.groupedData = groupedData;
        this.dateList = dateList;
        this.fieldConfigs = fieldConfigs;
        this.ownerIds = ownerIds;
        this.timeField = timeField;
    }

    @Override
    public int getCount() {
        // A null dateList gives an empty list view rather than failing.
        if (dateList == null)
            return 0;
        else
            return dateList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are identified only by position; getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComparaRangeHolder holder;
        if (null == convertView){
            holder = new ComparaRangeHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.compara_range_item_layout, null);
            holder.dayText = convertView.findViewById(R.id.day_tv);
            holder.scheduleContainer = convertView.findViewById(R.id.schedule_contain_layou);
            convertView.setTag(holder);
        }else {
            holder = (ComparaRangeHolder) convertView.getTag();
        }

        String dateStr = dateList.get(position);
        holder.dayText.setText(dateStr + "  全天");
        // The container may come from a recycled row; bindRow refreshes its existing ComparaView
        // instead of adding another.
        bindRow(dateStr, holder.scheduleContainer);
        return convertView;
    }

    public class ComparaRangeHolder{

        private TextView dayText;
        private LinearLayout scheduleContainer;
    }

    /**
     * 取某天的全部安排，按整点时间去重，为每个时间段构造各人员对应的内容，
     * 然后刷新已有的ComparaView，或向容器添加新的ComparaView
     *
     * @param dateStr 日期
     * @param scheduleContainer 时间表容器
     */
    private void bindRow(String dateStr, LinearLayout scheduleContainer) {
        // Slots end up in the order their hour is first met in the day's records, not sorted by
        // time.
        ComparaView comparaView;
        //某天的全部日程信息（所有人）
        List<Map<String,Object>> dateSchedules = groupedData.get(dateStr);
        List<Map<String,Object>> items = new ArrayList<>();
        for (int i = 0; i < dateSchedules.size(); i++) {
            Map<String,Object> record =  dateSchedules.get(i);
            // The "HH:00" pattern keeps the hour and writes the minutes as a literal 00, so all
            // records in the same hour map to one slot key.
            String time = DateUtils.convertFormat(StrUtils.safeString(record.get(timeField)),
                    "HH:00");
            //插入这条数据，此时要检查是否已经插入
            if (!containsTime(time, items)){
                //查找按该时间插入后安排的详情
                Map<String, Object> contain = buildSlotContents(time, dateSchedules);
                // The map is never null, and it is empty only when ownerIds is empty; a slot whose
                // owners all have null content is still added.
                if (contain != null && !contain.isEmpty()){
                    // The "time" key sits next to the content keys, and containsTime reads it back
                    // to detect hours already built.
                    contain.put("time", time);
                    items.add(contain);
                }
            }
        }
        //add list to schedule container
        if (scheduleContainer.getChildCount() > 0){
            comparaView = (ComparaView) scheduleContainer.getChildAt(0);
            comparaView.refreshData(items, ownerIds.size());
        }else {
            scheduleContainer.addView(new ComparaView(context, items, ownerIds.size()));
        }

    }

    /**
     * A linear scan over the slots built so far, comparing each stored "time" value as a string.
     */
    private boolean containsTime(String time, List<Map<String, Object>> items) {
        for (Map<String, Object> map:items) {
            if (time.equals(StrUtils.safeString(map.get("time")))){
                return true;
            }
        }
        return false;
    }


    /**
     * 构造某时间段的对应的安排的简单内容描述，比如 张三早上9点有三条记录，此处返回比如
     * {content1:{templateId:xxx,dataId:xxx,value:xxx;xxx;xxx},
     * content2:{templateId:xxx,dataId:xxx,value:xxx;xxx;xxx},
     * content3:{templateId:xxx,dataId:xxx,value:xxx;xxx;xxx}...}
     *
     * @param time 时间段
     * @param dateSchedules 当前日期的所有安排（所有人所有模板的安排）时间表
     * @return {@link Map<String,Object>}
     */
    private Map<String, Object> buildSlotContents(String time, List<Map<String,Object>> dateSchedules) {
        // Keys are "content" plus the owner's index in ownerIds; each value is either null or a
        // map with templateId, dataId and value.
        Map<String, Object> slotContent = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        boolean containData = false;
        for (int i = 0; i < ownerIds.size(); i++) {
            // The builder is reused, so it is cleared for each owner to keep one owner's text out
            // of the next.
            stringBuilder.delete(0,stringBuilder.length());
            String ownerId = ownerIds.get(i);
            //当前人员的安排
            List<Map<String,Object>> curOwnerList = filterByOwner(ownerId, dateSchedules);
            if (curOwnerList != null && curOwnerList.size() > 0) {
                Map<String,Object> contentItem = new HashMap<>();

                for (Map<String,Object> subItem : curOwnerList){
                    //如果该人员该时间段有安排，则更改containData为true
                    if (DateUtils.convertFormat(StrUtils.safeString(subItem.get(timeField)),
                            "HH:00").equals(time)){
                        // templateId and dataId come from the first record at this hour whose
                        // formatted text is non-empty; later records only add text.
                        String result = formatRecord(subItem);
                        if (!TextUtils.isEmpty(result)){
                            stringBuilder.append(result);
                            stringBuilder.append(";");
                            if (!contentItem.containsKey("templateId")){
                                contentItem.put("templateId", StrUtils.safeString(subItem.get("templateId")));
                                contentItem.put("dataId", StrUtils.safeString(subItem.get("id")));
                            }
                        }
                        // containData is set even when the formatted text is empty and is never
                        // reset. After the first owner with a matching record, an owner with no
                        // records that day gets no key at all, rather than a null one.
                        containData = true;
                    }
                }
                // Texts are joined with a trailing semicolon: two records formatting to "X" and
                // "Y" give "X;Y;".
                if (!TextUtils.isEmpty(stringBuilder.toString())){
                    //如果该时间段有安排，则添加该人员该时间段的信息汇总
                    contentItem.put("value", stringBuilder.toString());
                    slotContent.put("content" + i, contentItem);
                }else {
                    // The owner has records that day, but none at this hour produced text.
                    slotContent.put("content" + i, null);
                }
            }
            //此前还没有人员在该时间段有安排时填充null
            if (!containData){
                slotContent.put("content" + i, null);
            }

        }
        return  slotContent;
    }

    /**
     * 格式化字段值为String
     */
    public String formatRecord(Map<String,Object> item) {
        String value = "";

        StringBuilder stringBuilder = new StringBuilder();
        // With no field configs every record formats to "", and buildSlotContents then drops its
        // text.
        if (fieldConfigs == null || fieldConfigs.size() <= 0)
            return stringBuilder.toString();
        //构造值，支持多个字段 fieldConfigs.
        for (Map<String, Object> stringObjectMap : fieldConfigs) {
            // Each config names the record key to read in "field", and its fieldType decides how
            // that value is turned into text.
            Object object = item.get(stringObjectMap.get("field"));
            if ("29".equals(StrUtils.safeString(stringObjectMap.get("fieldType")))) {
                //地址
                value = formatValue(object);
                stringBuilder.append(value);
            } else if ("99".equals(StrUtils.safeString(stringObjectMap.get("fieldType")))) {
                //状态
                value = statusText(StrUtils.safeString(object));
                stringBuilder.append(value);
            } else if ("3".equals(StrUtils.safeString(stringObjectMap.get("fieldType")))
                    || "4".equals(StrUtils.safeString(stringObjectMap.get("fieldType")))) {
                //文本 数字
                if (object != null) {
                    //优先判断有无selectedValue属性
                    if (!TextUtils.isEmpty(StrUtils.safeString(stringObjectMap.get("selectedValue")))) {
                        String key = StrUtils.safeString(stringObjectMap.get("selectedValue"));
                        // A selectedValue of "10,20" keeps the record only if the value lies
                        // between 10 and 20, inclusive: 15 is appended, while 25 makes the whole
                        // record return "". A value such as "20," splits to one element and means
                        // 0 to 20.
                        if (key.contains(",")) {
                            //主要用于数字类型
                            String[] objects = key.split(",");
                            if (objects.length > 1) {
                                if (NumberUtils.toDouble(StrUtils.safeString(object)) >= NumberUtils.toDouble(objects[0])
                                        && NumberUtils.toDouble(StrUtils.safeString(object)) <= NumberUtils.toDouble(objects[1])) {
                                    stringBuilder.append(object);
                                } else {
                                    return "";
                                }
                            } else {
                                if (NumberUtils.toDouble(StrUtils.safeString(object)) >= 0
                                        && NumberUtils.toDouble(StrUtils.safeString(object)) <= NumberUtils.toDouble(objects[0])) {
                                    stringBuilder.append(object);
                                } else {
                                    return "";
                                }
                            }
                        } else {
                            // Without a comma, selectedValue is not a filter and the value is
                            // appended as is.
                            stringBuilder.append(object);
                        }

                    } else {
                        stringBuilder.append(object);
                    }
                } else {
                    // continue skips the trailing comma too, so a missing value adds neither text
                    // nor a separator.
                    continue;
                }
            } else if ("7".equals(StrUtils.safeString(stringObjectMap.get("fieldType")))) {
                //日期
                if (object != null) {
                    if (!TextUtils.isEmpty(StrUtils.safeString(stringObjectMap.get("selectedValue")))) {
                        String key = StrUtils.safeString(stringObjectMap.get("selectedValue"));
                        if (key.contains(",")) {
                            String[] objects = key.split(",");
                            if (objects.length > 1) {
                                // The bounds are compared as strings, so the range works only when
                                // the bounds and the value share one zero-padded format.
                                if (objects[0].compareTo(StrUtils.safeString(object)) <= 0
                                        && objects[1].compareTo(StrUtils.safeString(object)) >= 0) {
                                    stringBuilder.append(object);
                                } else {
                                    return "";
                                }
                            } else {
                                // A single bound such as "x," needs an exact string match.
                                if (StrUtils.safeString(object).equals(objects[0])) {
                                    stringBuilder.append(object);
                                } else {
                                    return "";
                                }
                            }
                        } else {
                            stringBuilder.append(object);
                        }

                    } else {
                        stringBuilder.append(object);
                    }
                } else {
                    continue;
                }
            } else {
                //其他
                if (object != null) {
                    // A single-choice value shows its "name" entry.
                    if (object instanceof Map || object instanceof TreeMap) {
                        //单选
                        stringBuilder.append(((Map) object).get("name"));
                    } else if (object instanceof ArrayList) {
                        //多选
                        List<Map<String, Object>> mapList = (List<Map<String, Object>>) object;
                        if (mapList != null && mapList.size() > 0) {
                            //配置多选 selectedValue 和selectedId，表示只显示对应id的数据
                            if (!TextUtils.isEmpty(StrUtils.safeString(stringObjectMap.get("selectedValue")))) {
                                // equals compares the selectedId string with the first element's
                                // id object, so it matches only when that id is stored as an equal
                                // String. A mismatch drops only this field, not the record.
                                if (!StrUtils.safeString(stringObjectMap.get("selectedId")).equals(mapList.get(0).get("id"))) continue;
                            }
                            // Only the first chosen element's name is shown.
                            Map<String, Object> map = mapList.get(0);
                            stringBuilder.append(map.get("name"));
                        }else{
                            continue;
                        }
                    } else {
                        stringBuilder.append(object);
                    }
                } else {
                    continue;
                }
            }
            // Every field that adds text is followed by a comma, so any non-empty result ends with
            // one.
            stringBuilder.append(",");
        }

        if (stringBuilder.toString().contains(",")) {
            // Removes that final separator: "A,B," becomes "A,B".
            return stringBuilder.substring(0, stringBuilder.toString().length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * 如果返回地址特殊处理
     */
    private static String formatValue(Object value) {
        if (value == null) {
            return "";
        }
        // LinkedTreeMap is the map type Gson produces for JSON objects, so a parsed address object
        // lands here.
        if (value instanceof LinkedTreeMap) {
            Map<String, Object> addressMap = (Map<String, Object>) value;
            StringBuffer addressBuffer = new StringBuffer();
            String content = StrUtils.safeString(addressMap.get("content"));
            String provinceName = StrUtils.safeString(addressMap.get("provinceName"));
            // If content already begins with the province it is taken as the full address;
            // otherwise province, city, district and content are joined with spaces.
            if (content.startsWith(provinceName)) {
                addressBuffer.append(content);
            } else {
                addressBuffer.append(provinceName).append(" ").append(StrUtils.safeString(addressMap.get("cityName")))
                        .append(" ").append(StrUtils.safeString(addressMap.get("districtName"))).append(" ").append(content);
            }
            return addressBuffer.toString();
        }
        return StrUtils.safeString(value);
    }

    /**
     * 功能描述 状态文本
     */
    public String statusText(String stutas){
        // Strings that are not a signed run of digits are shown as they are; numeric codes outside
        // the list below give "".
        if (!isNumeric(stutas)) return  stutas;
        if ("000".equals(stutas)) return "未提交";
        else if ("001".equals(stutas)) return "待处理";
        else if ("002".equals(stutas)) return "审批中";
        else if ("003".equals(stutas)) return "已结束";
        else if ("004".equals(stutas)) return "已终止";
        else if ("006".equals(stutas)) return "已审批";
        else if ("007".equals(stutas)) return "已作废";
        else if ("008".equals(stutas)) return "已提交";
        else return "";
    }

    /**
     * 功能描述 利用正则表达式判断字符串是否是数字
     */
    public boolean isNumeric(String str){
        // The pattern allows an optional leading + or - followed by digits only, and it is
        // compiled again on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 过滤 对应的人员的所有安排后的记录
     *
     * @param ownerId 有权限人员的id
     * @param dateSchedules 日期对应的所有安排
     * @return {@link List<Map>}
     */
    private List<Map<String,Object>> filterByOwner(String ownerId, List<Map<String,Object>> dateSchedules) {
        // Returns a new list, never null, holding the matching records in their original order.
        List<Map<String,Object>> filters = new ArrayList<>();
        for (Map<String,Object> map: dateSchedules) {
            if (StrUtils.safeString(map.get("ownerId")).equals(ownerId)){
                filters.add(map);
            }
        }
        return filters;
    }
}
