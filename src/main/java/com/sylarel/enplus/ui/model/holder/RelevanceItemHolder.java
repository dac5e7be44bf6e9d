package com.sylarel.enplus.ui.model.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.listener.ObjectCallback;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.model.tools.TimeUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RelevanceItemHolder extends SweepViewHolder {
    private ImageView checkImage;
    private ImageView headImage;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    /**
     * Both are fetched once in inflateView, so each bind only swaps references instead of loading
     * the mipmaps again.
     */
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    private ObjectCallback relevanceView;

    @Override
    protected int getResId() {
        return R.layout.item_model_subset_relevance;
    }

    @Override
    protected void inflateView() {
        checkImage = view.findViewById(R.id.relevance_list_item_check_iv);
        headImage = view.findViewById(R.id.relevance_list_item_head_iv);
        textView1 = view.findViewById(R.id.model_releance_item_tv1);
        textView2 = view.findViewById(R.id.model_releance_item_tv2);
        textView3 = view.findViewById(R.id.model_releance_item_tv3);
        textView4 = view.findViewById(R.id.model_releance_item_tv4);

        checkedDrawable = ResourceUtils.getDrawable(context, R.mipmap.a00_04_duox2);
        uncheckedDrawable = ResourceUtils.getDrawable(context, R.mipmap.a00_04_duox1);

    }

    @Override
    public void refreshView(Object... datas) {
        // With fewer than four arguments nothing is rebound.
        if (datas.length > 3) {
            Map<String, Object> data = (Map<String, Object>) datas[0];
            List<Map<String, Object>> modelFilds = (List<Map<String, Object>>) datas[1];
            boolean isMore = (boolean) datas[2];
            Map<String, Object> checkData = (Map<String, Object>) datas[3];

            if (isMore) {
                checkImage.setVisibility(View.VISIBLE);
                String id = StrUtils.getString(data.get("id"));
                // A row counts as checked only when checkData maps its id string to true. A
                // missing id or a false value shows the unchecked box.
                checkImage.setImageDrawable(checkData.containsKey(id) && (Boolean) checkData.get(id) ? checkedDrawable : uncheckedDrawable);
            } else {
                checkImage.setVisibility(View.GONE);
            }

            if (modelFilds != null && modelFilds.size() > 0) {
                // Caps the loop at four, so configs past the fourth are never shown.
                int maxLength = modelFilds.size() > 4 ? 4 : modelFilds.size();
                for (int i = 0; i < maxLength; i++) {
                    Map<String, Object> tmpMap = modelFilds.get(i);
                    String timeFormat = (String) tmpMap.get("timeFormat"); // 日期格式
                    String showTxt = StrUtils.getString(data.get(tmpMap.get("field")));
                    String fieldType = StrUtils.getString(tmpMap.get("fieldType"));
                    String fileTypeName = "";
                    // An empty or null fieldType leaves the line as an empty string. Type "7" is a
                    // date value, and every other type goes to formatFieldValue.
                    if (fieldType != null && !"".equals(fieldType)) {
                        if ("7".equals(fieldType)) {
                            // The configured timeFormat becomes the pattern for formatRelevanceValue.
                            fileTypeName = formatRelevanceValue(tmpMap,data,TimeUtils.getDataFormat(timeFormat));
                        } else {
                            fileTypeName = formatFieldValue(tmpMap,data, fieldType);
                        }
                    }

                    if (i == 0) {
                        textView1.setText(fileTypeName);
                    } else if (i == 1) {
                        textView2.setText(fileTypeName);
                    } else if (i == 2) {
                        textView3.setText(fileTypeName);
                    } else if (i == 3) {
                        textView4.setText(fileTypeName);
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /*
        格式化关联的数据
     */
    private String formatRelevanceValue(Map<String,Object> filed, Map<String,Object> datas,String format){

        // The raw value is read by the config's field key as given and must be a String.
        // formatFieldValue instead normalises the key with StringUtils.getFixFieldKey.
        String field = (String) datas.get(filed.get("field"));

        String returnField = "";

        // A comma marks a range: "a,b" becomes convert(a), a comma, then convert(b), and parts
        // past the second are dropped. "a," keeps only convert(a) because split drops trailing
        // empty strings, and an empty first part, as in ",b", yields an empty string.
        if( field!=null && field.contains(",")){

            String[] arr = field.split(",");

            if(arr[0]!=null && !("".equals(arr[0]))){

                StringBuilder fieldBuilder=new StringBuilder();

                fieldBuilder.append(DateUtils.convertFormat(arr[0],format));

                if(arr.length > 1){
                    fieldBuilder.append(",").append(DateUtils.convertFormat(arr[1],format));
                }

                returnField = fieldBuilder.toString();
            }

        }else if(field!=null && !("".equals(field))){
            // A single non-empty value is converted on its own. Null or empty returns the empty
            // string.
            returnField = DateUtils.convertFormat(field , format);
        }
        return returnField;
    }


    private String formatFieldValue(Map<String, Object> filed, Map<String, Object> data, String fieldType) {

        String fileTypeName;
        // Type "4" is money: a missing value gives an empty string, otherwise the amount is
        // money-formatted with the configured suffix appended directly. Type "29" is an address,
        // and every other type is shown as names or a plain string.
        if ("4".equals(fieldType)) {
            String suffix = StrUtils.getString(filed.get("suffix"));
            Object objTxt = data.get(StringUtils.getFixFieldKey(StrUtils.getString(filed.get("field"))));
            if (objTxt == null) {
                return "";
            }
            String showTxt = DecimalUtils.formatMoneyString(StrUtils.getAmountValue(objTxt));
            fileTypeName = showTxt + suffix;
        } else if ("29".equals(fieldType)) {
            fileTypeName = formatAddress(data.get(StringUtils.getFixFieldKey(StrUtils.getString(filed.get("field")))));
        } else {
            fileTypeName = formatNames(data.get(StringUtils.getFixFieldKey(StrUtils.getString(filed.get("field")))));
        }
        return fileTypeName;
    }

    private static String formatAddress(Object obj) {
        if (obj == null) {
            return "";
        }
        StringBuffer address = new StringBuffer();
        // Only a LinkedTreeMap is rendered, as province, city, district and street address joined
        // by single spaces. Any other non-null type gives an empty string.
        if (obj instanceof LinkedTreeMap) {
            Map<String, Object> objMap = (Map<String, Object>) obj;
            address.append(StrUtils.getString(objMap.get("provinceName"))).append(" ")
                    .append(StrUtils.getString(objMap.get("cityName"))).append(" ")
                    .append(StrUtils.getString(objMap.get("districtName"))).append(" ")
                    .append(StrUtils.getString(objMap.get("address")));
        }
        return address.toString();
    }

    /**
     * 格式化各种类型的value
     */
    public static String formatNames(Object obj) {
        // A map returns its name as it is, possibly null. An ArrayList joins its non-empty names,
        // using dataName when name is empty. Anything else, including null, goes through
        // StrUtils.getString.
        if (obj instanceof LinkedTreeMap) {
            return (String) ((Map<String, Object>) obj).get("name");
        } else if (obj instanceof ArrayList) {
            List<Map<String, Object>> mapList = (List<Map<String, Object>>) obj;
            if (mapList != null && mapList.size() > 0) {
                Map<String, Object> typeMap = mapList.get(0);
                StringBuffer showTxt = new StringBuffer();
                // For example, the entries {name: A}, null, {name: "", dataName: B} and {dataName:
                // ""} give "A,B".
                for (Map<String, Object> map : mapList) {
                    if (map == null) {
                        continue;
                    }
                    //选取name值，如果name为null值则去dataName值
                    String showName = (String) map.get("name");
                    if (showName == null || "".equals(showName)) {
                        showName = (String) map.get("dataName");
                    }
                    // Commas are only added once text exists and only before a non-empty name.
                    if (showName != null && !"".equals(showName)) {
                        if (!"".equals(showTxt.toString())) {
                            showTxt.append(",");
                        }
                        showTxt.append(showName);
                    }

                }
                return showTxt.toString();
            }
            // An empty list returns the empty string.
            return "";
        } else {
            return StrUtils.getString(obj);
        }
    }
}
