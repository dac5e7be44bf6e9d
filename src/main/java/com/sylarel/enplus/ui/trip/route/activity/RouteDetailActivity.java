/*
 * Shows a swipeable detail view for a list of trip route nodes, one page per node. A caller starts
 * it through one of the two static starters, which pack the node maps and either a start page or a
 * fixed title into the intent; onCreate reads these before the layout is bound. buildFragments
 * turns each map into a page fragment by its node type, hands the list to a pager adapter and
 * picks the start page. The field position tracks the selected page and is shared by the title
 * text, the share icon, the share click and result forwarding.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteAirplaneFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteBaseFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteCarFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteCarOrderDetailFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteHotelFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteSupplyAirplaneFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteSupplyCarFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteSupplyHotelFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteSupplyOtherFragment;
import com.sylarel.enplus.ui.trip.route.fragment.RouteSupplyTrainFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 查看行程-路书行程 详情
 */
public class RouteDetailActivity extends BaseScreenActivity implements View.OnClickListener{

    /**
     * Intent keys; the node list travels as a Serializable extra, which is why the starters take
     * an ArrayList rather than a List.
     */
    private static final String EXTRA_ROTE_NODES = "extra_rote_nodes";
    private static final String EXTRA_ROTE_POSITION = "extra_rote_position";

    private static final String EXTRA_TITLE = "extra_title";

    @BindView(R.id.content_vp)
    ViewPager contentVp;
    @BindView(R.id.activity_route_detail)
    LinearLayout contentLayout;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.title_back_iv)
    ImageView backImg;
    @BindView(R.id.title_sure_iv)
    ImageView rightIcon;

    /**
     * Pages in pager order; the adapter holds this same list, so indexes here and in the pager
     * always match.
     */
    private List<RouteBaseFragment> fragments;
    /**
     * Each map is one node; the keys read are tripNodeType, tripId and supplyType.
     */
    private List<Map<String,String>> routeNodes;
    private RouteDetailPagerAdapter pagerAdapter;
    private String title;
    private final String nodeTypeKey = "tripNodeType";
    private final String typeKey = "type";
    /**
     * Index of the page last selected; starts at 0 unless the intent carries a start page.
     */
    private int position = 0;

    public RouteDetailActivity() {
    }

    /**
     * Opens at the given page with no title extra, so title stays null and the header shows a page
     * counter.
     */
    public static void startWithPosition(Context context, ArrayList<Map<String,String>> nodes, int position) {
        Intent intent = new Intent(context, RouteDetailActivity.class);
        intent.putExtra(EXTRA_ROTE_NODES,nodes);
        intent.putExtra(EXTRA_ROTE_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * Opens with a fixed title text instead of a page counter; no start page is passed, so the
     * pager starts at page 0.
     */
    public static void startWithTitle(Context context, ArrayList<Map<String,String>> nodes, String title) {
        Intent intent = new Intent(context, RouteDetailActivity.class);
        intent.putExtra(EXTRA_ROTE_NODES,nodes);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so that title, position and routeNodes are already set when the
        // views and pages are built.
        readIntentExtras();
        setContentViewId(R.layout.activity_route_detail);
        // Fills the @BindView fields and wires both title icons to onClick.
        ButterKnife.bind(this);
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        // Null if the activity was started without the node extra; buildFragments then returns
        // early and the pager gets no adapter.
        routeNodes = (List<Map<String,String>>) intent.getSerializableExtra(EXTRA_ROTE_NODES);
        if(intent.hasExtra(EXTRA_TITLE)){
            title = intent.getStringExtra(EXTRA_TITLE);
        }
        if(intent.hasExtra(EXTRA_ROTE_POSITION)){
            position = intent.getIntExtra(EXTRA_ROTE_POSITION,0);
        }
    }

    @Override
    public void initView() {
        // Falls back to a default heading when no title was passed; buildFragments replaces it
        // with the counter in that case.
        titleTv.setText(title != null ? title : "节点详情");
        contentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change overwrites the title with a one-based counter, even when a fixed
                // title was passed; e.g. the third of five pages shows "3/5".
                titleTv.setText((position + 1) + "/" + fragments.size());
                // Qualified because the callback parameter shadows the field.
                RouteDetailActivity.this.position = position;
                updateRightIconForPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        fragments = new ArrayList<>();
        this.buildFragments();
    }

    private void buildFragments(){
        // With no nodes, no adapter is set, fragments stays empty and the title keeps the text set
        // in initView.
        if(routeNodes == null || routeNodes.isEmpty()) return;
        RouteBaseFragment routeBaseFragment;
        for(Map<String, String> map : routeNodes){
            routeBaseFragment = null;
            final String nodeType = map.get(nodeTypeKey);
            // 用车订单没有tripId
            if(TextUtils.isEmpty(map.get("tripId")) && "003".equals(nodeType)){
                routeBaseFragment = RouteCarOrderDetailFragment.newInstance(map);
                fragments.add(routeBaseFragment);
                continue;
            }
            // Each main node type maps to one fragment; a node whose type matches none of these
            // branches adds no page, so the page count can be smaller than routeNodes.
            if("000".equals(nodeType)){
                 /* 000 飞机*/
                routeBaseFragment = RouteAirplaneFragment.newInstance(map);
                fragments.add(routeBaseFragment);
                continue;
            }
            if("001".equals(nodeType)){
                /* 001 住宿 */
                routeBaseFragment = RouteHotelFragment.newInstance(map);
                fragments.add(routeBaseFragment);
                continue;
            }
            if("003".equals(nodeType)) {
                /* 003 用车 */
                routeBaseFragment = RouteCarFragment.newInstance(map);
                fragments.add(routeBaseFragment);
                continue;
            }
            // Only used for 002 nodes, where supplyType picks which kind of supply page to build.
            final String supplyType = map.get("supplyType");
            if("002".equals(nodeType)) {
                /*
                000 飞机
                001 住宿
                002 火车
                003 用车
                004 主项目其他
                */
                int type = -1;
                // First maps the code string to an index, then the index to a fragment; e.g.
                // supplyType "002" gives 2 and a train page, while an unknown code gives -1 and no
                // page.
                switch (supplyType) {
                    default:
                        type = -1;
                        break;
                    case "000":
                        type = 0;
                        break;
                    case "001":
                        type = 1;
                        break;
                    case "002":
                        type = 2;
                        break;
                    case "003":
                        type = 3;
                        break;
                    case "004":
                        type = 4;
                        break;
                }
                switch (type) {
                    default:
                        break;
                    case 0:
                        routeBaseFragment = RouteSupplyAirplaneFragment.newInstance(map);
                        break;
                    case 1:
                        routeBaseFragment = RouteSupplyHotelFragment.newInstance(map);
                        break;
                    case 2:
                        routeBaseFragment = RouteSupplyTrainFragment.newInstance(map);
                        break;
                    case 3:
                        routeBaseFragment = RouteSupplyCarFragment.newInstance(map);
                        break;
                    case 4:
                        routeBaseFragment = RouteSupplyOtherFragment.newInstance(map);
                        break;
                }
                // Skips supply nodes with an unknown supplyType so no null reaches the adapter.
                if(routeBaseFragment == null) continue;
                fragments.add(routeBaseFragment);
                continue;
            }
        }
        // The adapter gets the activity's own list, not a copy.
        pagerAdapter = new RouteDetailPagerAdapter(getSupportFragmentManager(),fragments);
        contentVp.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive.
        contentVp.setOffscreenPageLimit(2);
        // The position from the intent is not range-checked. With three pages and position 5, the
        // pager clamps to the last page, and this.position is taken back from the pager.
        contentVp.setCurrentItem(position);
        position = contentVp.getCurrentItem();
        // A fixed title wins; otherwise the counter is shown, e.g. position 0 of 4 pages gives
        // "1/4".
        if(title == null){
            titleTv.setText((position + 1) + "/" + fragments.size());
        }

        // Guards the empty list, where fragments.get(0) would throw.
        if(fragments.size() > 0 && position < fragments.size()) {
            updateRightIconForPage(position);
        }
    }

    private void setRightIconVisible(boolean isVisible) {
        if (isVisible) {
            rightIcon.setImageResource(R.mipmap.a00_01_yc_fx);
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.title_back_iv,R.id.title_sure_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_sure_iv:
                // Indexes by the last selected page, so the share dialog goes to whichever
                // fragment is showing. It throws if fragments is empty.
                fragments.get(position).showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the page selected last, so a page that started another activity
        // must still be current when the result arrives.
        if (!fragments.isEmpty()) {
            fragments.get(position).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pager adapter over the same fragment list; it shows and hides fragments instead of letting
     * the base class detach them.
     */
    class RouteDetailPagerAdapter extends FragmentPagerAdapter{

        private List<RouteBaseFragment> fragments;
        public RouteDetailPagerAdapter(FragmentManager fm,List<RouteBaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class adds or reattaches the fragment; the extra transaction undoes a hide
            // left by destroyItem.
            final RouteBaseFragment fragment = (RouteBaseFragment)super.instantiateItem(container, position);
            // commitAllowingStateLoss lets this run even after state was saved, at the cost of
            // losing the change if the activity is restored.
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final RouteBaseFragment fragment = fragments.get(position);
            // super is not called, so the fragment stays added and is only hidden; its instance
            // and state survive leaving the offscreen window.
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 根据不同的Fragment判断显示
     * @param pos
     */
    private void updateRightIconForPage(int pos){
        // Only these four fragment types can show the share icon, each by its own state check;
        // supply pages always hide it.
        BaseFragment fragment = fragments.get(pos);
        boolean shouldShowIcon = false;
        if (fragment instanceof RouteAirplaneFragment) {
            shouldShowIcon = ((RouteAirplaneFragment) fragment).isTicketActive();
        } else if (fragment instanceof RouteHotelFragment) {
            shouldShowIcon = ((RouteHotelFragment) fragment).hasValidStatus();
        } else if (fragment instanceof RouteCarFragment) {
            shouldShowIcon = ((RouteCarFragment) fragment).hasValidStatus();
        } else if (fragment instanceof RouteCarOrderDetailFragment) {
            shouldShowIcon = ((RouteCarOrderDetailFragment) fragment).canShare();
        }
        setRightIconVisible(shouldShowIcon);
    }
}
