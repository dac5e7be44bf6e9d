/*
 * Shows a city's pricing rules for a car type. start puts the city id and car type into an Intent,
 * the activity reads them back and requests the rule list, and on success it fills a picture pager
 * with one image per rule. The selected page picks which rule's prices fill the text views, so
 * priceRules, the adapter's URL list and the pager's pages share one index. When the list is null
 * or empty, nothing is shown.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.trip.car_rental.bean.CityPriceRuleBean;
import com.sylarel.enplus.ui.trip.car_rental.widget.indicator.PointIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 计价规则页面
 */

public class PriceRuleActivity extends BaseActivity {

    @BindView(R.id.price_rule_car_picture_vp)
    ViewPager carPictureVp;
    @BindView(R.id.point_indicator)
    PointIndicator pointIndicator;

    @BindView(R.id.price_rule_car_type_tv)
    TextView carTypeTv;
    @BindView(R.id.price_rule_start_price_label_tv)
    TextView startPriceLabelTv;
    @BindView(R.id.price_rule_start_price_value_tv)
    TextView startPriceValueTv;
    @BindView(R.id.price_rule_distance_price_label_tv)
    TextView distancePriceLabelTv;
    @BindView(R.id.price_rule_distance_price_value_tv)
    TextView distancePriceValueTv;
    @BindView(R.id.price_rule_low_speed_price_label_tv)
    TextView lowSpeedPriceLabelTv;
    @BindView(R.id.price_rule_low_speed_price_value_tv)
    TextView lowSpeedPriceValueTv;
    @BindView(R.id.price_rule_low_speed_price_explain_tv)
    TextView lowSpeedPriceExplainTv;
    @BindView(R.id.price_rule_empty_driving_price_label_tv)
    TextView emptyDrivingPriceLabelTv;
    @BindView(R.id.price_rule_empty_driving_price_value_tv)
    TextView emptyDrivingPriceValueTv;
    @BindView(R.id.price_rule_empty_driving_price_explain_tv)
    TextView emptyDrivingPriceExplainTv;
    @BindView(R.id.price_rule_night_driving_label_tv)
    TextView nightDrivingLabelTv;
    @BindView(R.id.price_rule_night_driving_value_tv)
    TextView nightDrivingValueTv;
    @BindView(R.id.price_rule_night_driving_explain_tv)
    TextView nightDrivingExplainTv;

    @BindView(R.id.car_price_dialog_default_iv)
    ImageView defaultIv;

    private CarPictureAdapter carPictureAdapter;

    /**
     * Read from the launching Intent and sent with the rule request; either one is null if its
     * extra was absent.
     */
    private String cityId;
    private String carType;

    /**
     * Set by showPriceRules before any showPrice call; showPrice indexes it by pager position.
     */
    private List<CityPriceRuleBean> priceRules;

    /**
     * The extra keys used here must match the ones read back in loadIntentExtras.
     */
    public static void start(Context context, String cityId, String carType) {
        Intent intent = new Intent(context, PriceRuleActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("carType", carType);
        context.startActivity(intent);
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        cityId = intent.getStringExtra("cityId");
        carType = intent.getStringExtra("carType");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cityId and carType must be set before loadPriceRules sends them, so they are read first
        // in onCreate.
        loadIntentExtras();
        setContentViewId(R.layout.activity_price_rule);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("计价规则");
    }

    @Override
    public void initData() {
        super.initData();

        loadPriceRules();
    }

    private void loadPriceRules() {
        // The loading dialog is shown before the request. The request sends a fixed string first,
        // then cityId and carType, and the reply list reaches handlePriceRules through the
        // callback wrapped by getSubscriber.
        loadDialog.show();
        ApiManager.getOrgService().getCityPriceRules("11000005633", cityId, carType)
                .compose(new BaseDataTransformer<List<CityPriceRuleBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CityPriceRuleBean>>() {

                    @Override
                    public void onSuccess(List<CityPriceRuleBean> cityPriceRuleBeans) {
                        handlePriceRules(cityPriceRuleBeans);
                    }

                    /**
                     * 处理计价规则
                     *
                     * @param cityPriceRuleBeans
                     */
                    public void handlePriceRules(List<CityPriceRuleBean> cityPriceRuleBeans) {
                        // A null or empty list leaves every price view as the layout set it.
                        if (cityPriceRuleBeans == null || cityPriceRuleBeans.isEmpty()) {
                            return;
                        }

                        // 显示价格规则
                        showPriceRules(cityPriceRuleBeans);

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failures and errors are printed here; getSubscriber shows them in the
                        // prompt dialog, and the price fields stay empty.
                        System.out.print(msg);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        System.out.print(throwable.toString());
                    }
                }));

    }

    private void showPriceRules(List<CityPriceRuleBean> priceRules) {

        // Checked again here because showPrice(0) below would fail on an empty list.
        if (priceRules == null || priceRules.isEmpty())
            return;

        List<String> picUrls = new ArrayList<>();

        // One URL per rule, in list order, so page i shows the picture that belongs to
        // priceRules.get(i).
        for (CityPriceRuleBean priceRule : priceRules) {
            picUrls.add(priceRule.getCImage());
        }

        // Stored before the pager and its listener are set up, because showPrice reads this field.
        this.priceRules = priceRules;

        // 加载图片
        carPictureAdapter = new CarPictureAdapter(picUrls);
        carPictureVp.setAdapter(carPictureAdapter);

        // 点指示
        if (picUrls != null && picUrls.size() > 1) {
            pointIndicator.bindViewPager(carPictureVp);
        } else {
            pointIndicator.setVisibility(View.GONE);
            carPictureVp.setVisibility(View.GONE);
            defaultIv.setVisibility(View.VISIBLE);
        }

        carPictureVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPrice(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener only runs when the selection changes, so the first rule is shown
        // directly.
        showPrice(0);
    }

    /**
     * 显示价格信息
     */
    private void showPrice(int position) {

        // position comes from the pager, which has one page per entry in priceRules, so the index
        // stays in range.
        CityPriceRuleBean priceRule = priceRules.get(position);
        carTypeTv.setText(priceRule.getCLevelName()); // 车型
        // The start distance goes through the money formatter into the label, and the start price
        // into the value with a currency sign in front.
        startPriceLabelTv.setText("起步费(" + DecimalUtils.formatMoneyString(priceRule.getStartDistance()) + "公里)");
        startPriceValueTv.setText("¥" + DecimalUtils.formatMoneyString(priceRule.getStartPrice()));
        // Unit prices are shown as plain doubles; a missing value shows as 0.0, as
        // in "¥0.0/公里".
        distancePriceValueTv.setText("¥" + priceRule.getNormalUnitPrice() + "/公里");
        lowSpeedPriceValueTv.setText("¥" + priceRule.getLowSpeedTimeUnitPrice() + "/分钟");
        emptyDrivingPriceValueTv.setText("¥" + priceRule.getEmptyDrivingUnitPrice() + "/公里");
        // The distance is embedded as the bean returns it, without formatting.
        emptyDrivingPriceExplainTv.setText("超过" + priceRule.getEmptyDistance() + "公里后加收远途费");
        nightDrivingValueTv.setText("¥" + priceRule.getNightDrivingUnitPrice() + "/公里");
        // Night begin and end are joined with a dash, exactly as the bean returns them.
        nightDrivingExplainTv.setText("夜间（" + priceRule.getNightBegin() + "-" + priceRule.getNightEnd() + "次日）行驶时，加收夜间服务费");
    }

    /**
     * 车图片查看器适配器
     */
    class CarPictureAdapter extends PagerAdapter {

        private List<String> pictureUrls;


        public CarPictureAdapter(List<String> pictureUrls) {

            this.pictureUrls = pictureUrls;

        }

        @Override
        public int getCount() {
            // A null URL list gives zero pages.
            return pictureUrls == null ? 0 : pictureUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so the page key and the page view are
            // the same instance.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return this.createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that createPage added for this position.
            container.removeView((View) object);
        }

        /**
         * 创建页面
         *
         * @param container
         * @param position
         * @return
         */
        public View createPage(ViewGroup container, int position) {
            //获取轮播图片
            ImageView image = new ImageView(container.getContext());
            // Loads the URL for this position into a new ImageView, passing a drawable resource
            // along with it, then adds the view to the container so it fills both dimensions.
            ImageLoader.loadImageWithError(PriceRuleActivity.this, pictureUrls.get(position),
                    R.mipmap.a00_03_jiudmrdt, image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return image;
        }

    }
}
