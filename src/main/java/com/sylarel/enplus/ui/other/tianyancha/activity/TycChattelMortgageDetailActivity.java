/*
 * Shows the details of one chattel-mortgage record passed in as a MapTransBean. start() puts the
 * bean in an Intent, and initView() reads it back. When isHasMapValue() is true, fillViews()
 * copies the baseInfo values into thirteen text views and hands the peopleInfo and pawnInfoList
 * entries to two list adapters. Each of the two list sections hides its no-data label and shows
 * its arrow only when its list is non-empty. The three title rows act as collapsible headers:
 * onViewClicked toggles the matching content layout and swaps the arrow icon. The two inner
 * delegates read the peopleList and pawnList fields at call time to report row counts and bind
 * rows.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.ChattelMortgagePeopleHolder;
import com.sylarel.enplus.ui.other.tianyancha.holder.ChattelMortgagePawnHolder;

import java.util.List;
import java.util.Map;

/**
* @description 动产抵押详情
*/
public class TycChattelMortgageDetailActivity extends BaseActivity {
    /**
     * Thirteen text views, filled in order by fillViews() from the baseInfo keys regNum through
     * overviewRemark.
     */
    @BindView(R.id.chattel_mortgage_detail_info_tv1)
    TextView infoTv1 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv2)
    TextView infoTv2 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv3)
    TextView infoTv3 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv4)
    TextView infoTv4 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv5)
    TextView infoTv5 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv6)
    TextView infoTv6 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv7)
    TextView infoTv7 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv8)
    TextView infoTv8 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv9)
    TextView infoTv9 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv10)
    TextView infoTv10 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv11)
    TextView infoTv11 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv12)
    TextView infoTv12 ;
    @BindView(R.id.chattel_mortgage_detail_info_tv13)
    TextView infoTv13 ;
    /**
     * Section 1 holds the people list: clicking the title toggles contentLayout1, and nodataTv1
     * and arrowIv1 change visibility only once fillViews() finds rows.
     */
    @BindView(R.id.chattel_mortgage_title_layout1)
    LinearLayout titleLayout1 ;
    @BindView(R.id.chattel_mortgage_content_layout1)
    LinearLayout contentLayout1 ;
    @BindView(R.id.chattel_mortgage_title_nodata_tv1)
    TextView nodataTv1 ;
    @BindView(R.id.chattel_mortgage_title_arrow_iv1)
    ImageView arrowIv1 ;
    /**
     * Section 2 has no no-data label and no list, so it only collapses and expands.
     */
    @BindView(R.id.chattel_mortgage_title_layout2)
    LinearLayout titleLayout2 ;
    @BindView(R.id.chattel_mortgage_content_layout2)
    LinearLayout contentLayout2 ;
    @BindView(R.id.chattel_mortgage_title_arrow_iv2)
    ImageView arrowIv2 ;
    /**
     * Section 3 holds the pawn list and follows the same rules as section 1, using nodataTv3 and
     * arrowIv3.
     */
    @BindView(R.id.chattel_mortgage_title_layout3)
    LinearLayout titleLayout3 ;
    @BindView(R.id.chattel_mortgage_content_layout3)
    LinearLayout contentLayout3 ;
    @BindView(R.id.chattel_mortgage_title_nodata_tv3)
    TextView nodataTv3 ;
    @BindView(R.id.chattel_mortgage_title_arrow_iv3)
    ImageView arrowIv3 ;
    /**
     * Hosts the people rows; rv3 hosts the pawn rows.
     */
    @BindView(R.id.chattel_mortgage_rv1)
    ScrollListView rv1 ;
    @BindView(R.id.chattel_mortgage_rv3)
    ScrollListView rv3 ;
    /**
     * Set in initView() from the Intent extra; fillViews() runs only when it is non-null and
     * reports a map value.
     */
    private MapTransBean mapTransBean ;
    /**
     * The adapters and lists are assigned in fillViews(). The delegates read the list fields, so
     * they report zero rows while a list is null, for example when its map entry is absent or its
     * cast threw.
     */
    private BaseSweepAdapter peopleAdapter ;
    private BaseSweepAdapter pawnAdapter ;
    private List<Map<String,Object>> peopleList ;
    private List<Map<String,Object>> pawnList ;

    /**
     * The bean travels under the "data" key, which initView() reads back with
     * getSerializableExtra, so the two keys must stay the same.
     */
    public static void start(BaseActivity activity , MapTransBean mapTransBean){
        Intent it = new Intent(activity , TycChattelMortgageDetailActivity.class) ;
        it.putExtra("data" , mapTransBean) ;
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout whose view ids the @BindView fields refer to.
        setContentViewId(R.layout.activity_tyc_chattel_mortgage_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("动产抵押");
        mapTransBean = (MapTransBean)getIntent().getSerializableExtra("data");
        // With no bean or no map value, fillViews() is skipped and every view keeps whatever the
        // layout gave it.
        if( mapTransBean!= null && mapTransBean.isHasMapValue()){
            fillViews();
        }
    }

    private void fillViews() {
        Map<String , Object> map = mapTransBean.getMap();
        // Each of the three blocks has its own try, so an exception in one stops only that block
        // and the later ones still run. For example, a ClassCastException when baseInfo is not a
        // Map skips only the text views.
        if(map.containsKey("baseInfo") && map.get("baseInfo") != null){
            try{
                Map<String , Object> dataMap = (Map<String, Object>) map.get("baseInfo");
                // Each value goes through ValueFormatter.valueOrDash before display; a throw
                // partway through leaves the later text views unchanged.
                infoTv1.setText(ValueFormatter.valueOrDash(dataMap.get("regNum")));
                infoTv2.setText(ValueFormatter.valueOrDash(dataMap.get("regDate")));
                infoTv3.setText(ValueFormatter.valueOrDash(dataMap.get("regDepartment")));
                infoTv4.setText(ValueFormatter.valueOrDash(dataMap.get("type")));
                infoTv5.setText(ValueFormatter.valueOrDash(dataMap.get("amount")));
                infoTv6.setText(ValueFormatter.valueOrDash(dataMap.get("term")));
                infoTv7.setText(ValueFormatter.valueOrDash(dataMap.get("scope")));
                infoTv8.setText(ValueFormatter.valueOrDash(dataMap.get("remark")));
                infoTv9.setText(ValueFormatter.valueOrDash(dataMap.get("overviewType")));
                infoTv10.setText(ValueFormatter.valueOrDash(dataMap.get("overviewAmount")));
                infoTv11.setText(ValueFormatter.valueOrDash(dataMap.get("overviewTerm")));
                infoTv12.setText(ValueFormatter.valueOrDash(dataMap.get("overviewScope")));
                infoTv13.setText(ValueFormatter.valueOrDash(dataMap.get("overviewRemark")));
            }catch (Exception e){}
        }

        try{
            // A missing peopleInfo key yields null here; the adapter is still created and set, and
            // PeopleInfoDelegate then reports zero rows.
            peopleList = (List<Map<String, Object>>) map.get("peopleInfo") ;
            peopleAdapter = new BaseSweepAdapter<Map<String , Object>>(this , peopleList , new PeopleInfoDelegate()) ;
            rv1.setAdapter(peopleAdapter);
            // Only a non-empty list hides the no-data label and shows the arrow; with a null list
            // or zero rows, both keep their previous visibility.
            if( peopleList != null && peopleList.size() > 0 ){
                nodataTv1.setVisibility(View.GONE);
                arrowIv1.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}

        try{
            // This field is what PawnInfoDelegate counts and binds, so an absent pawnInfoList
            // entry gives a count of zero.
            pawnList =  (List<Map<String, Object>>) map.get("pawnInfoList") ;
            pawnAdapter = new BaseSweepAdapter<Map<String , Object>>(this , peopleList , new PawnInfoDelegate()) ;
            rv3.setAdapter(pawnAdapter);
            // Same rule as the people section: for example, two pawn entries hide nodataTv3 and
            // show arrowIv3.
            if( pawnList != null && pawnList.size() > 0 ){
                nodataTv3.setVisibility(View.GONE);
                arrowIv3.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}

    }

    /**
     * One handler for all three title rows; the switch on the clicked view's id picks the section
     * to flip.
     */
    @OnClick({R.id.chattel_mortgage_title_layout1, R.id.chattel_mortgage_title_layout2, R.id.chattel_mortgage_title_layout3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chattel_mortgage_title_layout1:
                // Any state other than VISIBLE, whether GONE or INVISIBLE, counts as hidden. A tap
                // on a hidden section shows it with the a00_04_xs icon, and a tap on a visible
                // section sets it to GONE with the a00_04_xx icon.
                if( contentLayout1.getVisibility() == View.VISIBLE ){
                    contentLayout1.setVisibility(View.GONE);
                    arrowIv1.setImageResource(R.mipmap.a00_04_xx);
                }else{
                    contentLayout1.setVisibility(View.VISIBLE);
                    arrowIv1.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            // Section 2 toggles the same way, with no list behind it.
            case R.id.chattel_mortgage_title_layout2:
                if( contentLayout2.getVisibility() == View.VISIBLE ){
                    contentLayout2.setVisibility(View.GONE);
                    arrowIv2.setImageResource(R.mipmap.a00_04_xx);
                }else{
                    contentLayout2.setVisibility(View.VISIBLE);
                    arrowIv2.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
            case R.id.chattel_mortgage_title_layout3:
                if( contentLayout3.getVisibility() == View.VISIBLE ){
                    contentLayout3.setVisibility(View.GONE);
                    arrowIv3.setImageResource(R.mipmap.a00_04_xx);
                }else{
                    contentLayout3.setVisibility(View.VISIBLE);
                    arrowIv3.setImageResource(R.mipmap.a00_04_xs);
                }
                break;
        }
    }

    /**
     * Rows for the peopleInfo section, all using ChattelMortgagePeopleHolder. The count reads the
     * field at call time, so reassigning peopleList changes what the adapter sees.
     */
    class PeopleInfoDelegate implements SweepAdapterDelegate {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            // Every position uses the same holder class, which matches the single view type
            // reported below.
            return ChattelMortgagePeopleHolder.class ;
        }

        @Override
        public int getDataCount() {
            // A null list reports zero rows instead of throwing, for example when peopleInfo was
            // absent.
            if( peopleList == null )
                return 0 ;
            return peopleList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            // get(position) throws if position is not below the list size; the null check only
            // covers a list that was never set.
            if( peopleList != null )
                viewHolder.refreshView(peopleList.get(position));
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }


    /**
     * Rows for the pawn section, all using ChattelMortgagePawnHolder. The count and the row data
     * come from pawnList.
     */
    class PawnInfoDelegate implements SweepAdapterDelegate {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return ChattelMortgagePawnHolder.class ;
        }

        @Override
        public int getDataCount() {
            // A null list reports zero rows, for example when pawnInfoList was absent from the
            // map.
            if( pawnList == null )
                return 0 ;
            return pawnList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            // Rows bind entries of pawnList by position, so the adapter must not ask for a
            // position past getDataCount().
            if( pawnList != null )
                viewHolder.refreshView(pawnList.get(position));
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

}
