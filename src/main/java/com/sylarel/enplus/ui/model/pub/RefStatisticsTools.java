/*
 * Keeps statistics for a paged list and shows the first one in a summary bar, with a popup listing
 * all of them when there is more than one. initStatistics is called with each page returned.
 * processData either resets state on the first page or merges the new page into the stored
 * statistic values. The records in resultLists and the distinct-value lists in distnctMap persist
 * across calls, so averages and distinct counts cover every page loaded so far. The click handler
 * flips isOpen to switch between showing and dismissing the popup and to swap the arrow icon.
 */
package com.sylarel.enplus.ui.model.pub;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.model.customview.statistics.RefStatisticsPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefStatisticsTools
{
    private Activity activity ;

    private boolean isOpen ; // 是否打开
    private RefStatisticsPopup popupWindow ;
    private View bottomLayout ;

    private List<Map<String , Object>> resultLists = new ArrayList<>() ; // 当前已经请求的所有数据
    private List<Map<String , Object>> fieldStatistics ;
    private Map<String,List<String>> distnctMap = new HashMap<>( ); // 统计id --- 去重后的值列表

    public RefStatisticsTools( Activity activity , View bottomLayout ) {
        this.activity = activity ;
        this.bottomLayout = bottomLayout ;
        isOpen = false ;
    }

    /**
     * Returns before touching any data when the activity has no statistics_layout. With no
     * statistics the bar's visibility is left as it was. The popup is created once; later calls
     * only update its items. Each call installs a new click listener, while isOpen keeps its
     * value.
     */
    public void initStatistics(CommBasePage<List<Map<String, Object>>> listValues)
    {
        if( activity == null ) return ;
        LinearLayout statisticsLayout = activity.findViewById(R.id.statistics_layout) ;
        final ImageView switchIv = activity.findViewById(R.id.statistics_switch) ;
        final TextView contentTv = activity.findViewById(R.id.statistics_content) ;

        if( statisticsLayout == null ) return ;

        processData(listValues) ;

        if( fieldStatistics == null || fieldStatistics.size() <= 0 ) return ;
        statisticsLayout.setVisibility(View.VISIBLE);
        contentTv.setText(getShowContent(fieldStatistics.get(0)));

        if( fieldStatistics.size() > 1 ) {
            // 需要展开收起
            if( popupWindow == null ) {
                popupWindow = new RefStatisticsPopup( activity ) ;
            } else {
                popupWindow.updateItems( fieldStatistics );
            }

            switchIv.setVisibility( View.VISIBLE );
            statisticsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isOpen) {
                        switchIv.setImageResource(R.mipmap.a00_04_xsx);
                        popupWindow.dismiss();
                    } else {
                        switchIv.setImageResource(R.mipmap.a00_04_xxx);
                        popupWindow.showAt( fieldStatistics , bottomLayout );
                    }

                    isOpen = !isOpen ;
                }
            });
        } else {
            switchIv.setVisibility( View.GONE );
        }


    }

    /**
     * A page number of 0 or 1, or no statistics yet, counts as a refresh. Records and distinct
     * lists are cleared, the page's statistics replace the current ones, and distinct counts are
     * rebuilt for scope "1" with rule "2". On later pages the records are appended first, so
     * getAverValue sees the new page. Each scope-"1" statistic is then matched by id with the
     * page's statistic and combined. Statistics with any other scope keep the value from the first
     * page.
     */
    private void processData(CommBasePage<List<Map<String, Object>>> listValues) {

        int pageNo = NumberUtils.parseInt(listValues.getPageNo()) ;


        if( pageNo == 0 || pageNo == 1 || fieldStatistics == null ) {
            // 刷新

            resultLists.clear();
            if( listValues.getRecords() != null ) resultLists.addAll( listValues.getRecords() ) ;

            distnctMap.clear();
            fieldStatistics = listValues.getStatistics() ;
            for (Map<String , Object> v : fieldStatistics ) {
                String id = MapUtils.getString(v,"id");
                String rule = MapUtils.getString(v,"statisticsRules");
                String scope = MapUtils.getString(v,"statisticsScope");
                String key =  MapUtils.getString(v,"setField");

                // 只有当前页面 ，并且是去重的 ，才会在这里处理
                if ("1".equals(scope) && "2".equals(rule) ) {
                    getDistnctValue(id , key ,listValues.getRecords() );
                }
            }

        } else {
            // 加载更多
            if(listValues.getRecords() != null) resultLists.addAll( listValues.getRecords() ) ;
            for (Map<String , Object> v : fieldStatistics ) {
                String id = MapUtils.getString(v,"id");
                String rule = MapUtils.getString(v,"statisticsRules");
                String scope = MapUtils.getString(v,"statisticsScope");
                String setType = MapUtils.getString(v,"setFieldType");
                String setField = MapUtils.getString(v,"setField");
                String value = MapUtils.getString(v,"value");
                value = DecimalUtils.toTwoDecimalString(value);
                // Both values go through toTwoDecimalString and are added as decimal strings. Rule
                // "4" recomputes the average over all loaded records and ignores pageValue. Rule
                // "1" stores the sum through NumberUtils.parseInt. Money fields format the sum
                // with scale 2, and other fields use optional scale 2.
                if( "1".equals(scope ) ) {

                    for (Map<String , Object> m : listValues.getStatistics() ) {
                        if( id.equals(MapUtils.getString(m,"id")) ) {
                            String pageValue = MapUtils.getString(m,"value");
                            pageValue = DecimalUtils.toTwoDecimalString(pageValue);
                            Object countValue ;
                            if( "4".equals( rule ) ) {
                                countValue = getAverValue( setField ) ;
                            } else if( "2".equals( rule ) ) {
                                countValue = getDistnctValue( id , setField , listValues.getRecords() ) ;
                                v.put("value" , countValue);
                                // The distinct count is stored and the loop left at this point, so
                                // the shared put below is skipped for this rule.
                                break;
                            } else if( "1".equals( rule ) ){
                                countValue = NumberUtils.parseInt(DecimalUtils.addToPlainString(value,pageValue)) ;
                            } else if( FieldType.MONEY.getmCode().equals(setType) ) {
                                countValue = DecimalUtils.formatStringWithScale(DecimalUtils.addToPlainString(value,pageValue), "2") ;
                            } else {
                                countValue = DecimalUtils.formatOptionalScale(DecimalUtils.addToPlainString(value,pageValue), "2");
                            }
                            v.put("value" , countValue);
                            break;
                        }
                    }
                }
            }
        }
    }

    // 平均值
    private String getAverValue( String field ) {
        // 当前所有数据
        int count = 0 ;
        // Empty values are skipped in both the count and the sum. Example: values "10", "" and
        // "20" give count 2 and sum "30", which divideStrings splits into 30 by 2 at scale 2. A
        // zero sum or zero count returns "0" without dividing.
        String sum = "0";
        for (Map<String , Object> v : resultLists ) {
            String temp = MapUtils.getString(v , field ) ;
            if( !TextUtils.isEmpty( temp )) {
                count ++ ;
                sum = DecimalUtils.addToPlainString(sum,temp) ;
            }
        }
        if( "0".equals(sum) || count == 0 ) return "0";
        return DecimalUtils.divideStrings(sum ,  count + "" ,2 );
    }

    // 去重
    private String getDistnctValue( String id , String field, List<Map<String, Object>> records) {
        // 当前所有数据
        if( records != null ) {
            List<String> resultList ;
            if( distnctMap.containsKey(id) ) resultList = distnctMap.get(id) ;
            else {
                resultList = new ArrayList<>();
                distnctMap.put(id,resultList);
            }

            for (Map<String , Object> v : records ) {
                String temp = MapUtils.getString(v , field ) ;
                if( !resultList.contains(temp) ) resultList.add(temp);
            }
            return resultList.size() + "";
        }
        return "";
    }

    private String getShowContent(Map<String, Object> v) {
        // Joins the statistic's display label and its current value with a full-width colon.
        return MapUtils.getString(v,"statisticsShow") + "：" + MapUtils.getString(v,"value") ;
    }



}
