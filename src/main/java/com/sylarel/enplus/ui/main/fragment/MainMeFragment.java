/*
 * Shows the current user's profile summary on the me tab and opens the related account, settings
 * and about screens. onCreateView binds views with ButterKnife and subscribes to two RxBus events.
 * Every onResume redraws the profile from UserSession. An update-dot event toggles the new-version
 * marker on the main thread. A user-refresh event only sets a flag, which the next onResume
 * resets. Both subscriptions are released in onDestroyView, and again in onDestroy if still
 * active.
 */
package com.sylarel.enplus.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainUserRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.UpdateDotEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.AvatarGenerator;
import com.sylarel.enplus.tools.ClickFilter;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.AppUpdateManager;
import com.sylarel.enplus.ui.more.activity.AboutActivity;
import com.sylarel.enplus.ui.more.activity.AuthorizeManagerActivity;
import com.sylarel.enplus.ui.more.activity.PreferenceActivity;
import com.sylarel.enplus.ui.more.activity.SettingActivity;
import com.sylarel.enplus.ui.more.activity.SwitchAccountActivity;
import com.sylarel.enplus.ui.more.activity.TestSettingActivity;
import com.sylarel.enplus.ui.more.activity.UserInfoActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我tab页面
 * 
 */
public class MainMeFragment extends BaseFragment {
	
	private static final String TAG = "MainMeFragment";
	private View rootView;
	@BindView(R.id.main_me_head_iv)
	ImageView headIv;// 头像
	@BindView(R.id.main_me_name_tv)
	TextView nameTv; // 姓名
	@BindView(R.id.main_me_company_tv) TextView companyTv;// 公司
	@BindView(R.id.main_me_dept_tv) TextView deptTv;// 部门
	@BindView(R.id.main_me_sex_iv) ImageView sexIv;// 性别
	@BindView(R.id.main_test_setting_tv) TextView mainTestSettingTv;//测试设置
	@BindView(R.id.main_me_about_tv) TextView aboutTv;// 关于app
    @BindView(R.id.about_update_dot)
    ImageView aboutUpdateDot;
	@BindView(R.id.about_new_version_tv)
	TextView newVersionTv;
	@BindView(R.id.main_me_preference_tv)
	TextView preferenceTv;
	@BindView(R.id.main_me_setting_tv) TextView settingTv;// 设置
	@BindView(R.id.bottom_line) View bottomLine;
	@BindView(R.id.main_me_switch_account_tv)
	TextView switchAccountTv;
	@BindView(R.id.root_layout) LinearLayout rootLayout;// 最外层布局
	@BindView(R.id.switch_account_bottom_line)
	View switchAccountLine;
	private boolean firstResume = true;
    private Subscription updateDotSubscription;

	/**
	 * Set to true when a MainUserRefreshEvent arrives, and reset to false at the end of each
	 * onResume.
	 */
	private boolean userRefreshed = false;

	private Subscription userRefreshSubscription;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main_me, container, false);
		// Binding has to come before subscribeEvents, because the update-dot handler writes to
		// bound views.
		ButterKnife.bind(this, rootView);
		// Subscribes once per created view. onDestroyView releases these subscriptions, so a
		// recreated view starts fresh ones.
		subscribeEvents();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws on every resume, so changes made on the opened screens show when the user
		// returns.
		initView();

		firstResume = false;
		userRefreshed = false;
	}


	@Override
	public void initView() {

		// When this is null, the profile views keep their earlier contents and the switch account
		// entry is hidden.
		UserInfo userInfo = UserSession.getUserInfoOrDefault();
		if (userInfo != null) { // 初始化头像等
			if (TextUtils.isEmpty(userInfo.getUserLogo())) {
				// With no logo URL, a circular avatar is generated from the user's name.
				headIv.setImageBitmap(AvatarGenerator.getInstance().createCircleAvatar(userInfo.getName()));
			} else {
				// The mipmap is the placeholder image for the loaded logo.
				ImageLoader.loadImageClearTag(getActivity(), userInfo.getUserLogo(), R.mipmap.a00_03_ger, headIv);
			}
			nameTv.setText(userInfo.getName());
			companyTv.setText(userInfo.getOrgName());
			deptTv.setText(userInfo.getDepatementName());
			String sex = userInfo.getGender();// 性别
			// 性别：m 男，f 女
			if ("m".equalsIgnoreCase(sex)) {
				sexIv.setBackgroundResource(R.mipmap.icon_gender_man);
			} else if ("f".equalsIgnoreCase(sex)){
				sexIv.setBackgroundResource(R.mipmap.icon_gender_female);
			}
		}

		// The test settings entry and the bottom line are hidden on each refresh.
		bottomLine.setVisibility(View.GONE);
		mainTestSettingTv.setVisibility(View.GONE);

		// Only scheme tenants see the switch account entry and its separator.
		if (userInfo != null && userInfo.isSchemeTenant()) {//是方案租户才设置切换账号
			switchAccountTv.setVisibility(View.VISIBLE);
			switchAccountLine.setVisibility(View.VISIBLE);
		} else {
			switchAccountTv.setVisibility(View.GONE);
			switchAccountLine.setVisibility(View.GONE);
		}
	}

    @SingleClick
	@OnClick({R.id.main_me_userinfo_layout, R.id.main_me_preference_tv, R.id.main_me_authorize_tv, R.id.main_me_setting_tv,
			R.id.main_me_switch_account_tv, R.id.main_test_setting_tv, R.id.main_me_about_tv})
	public void onClick(View view) {
		// A tap that ClickFilter judges too fast is ignored completely.
		if (!ClickFilter.isFastClick()) {
			// Stays null only in the cases that return before goActivity.
			Class clazz = null;
            switch (view.getId()) {
				case R.id.main_me_userinfo_layout: // 用户信息
					// This screen starts through its own helper and returns, which skips
					// goActivity.
					UserInfoActivity.start(getActivity());
					return;
				case R.id.main_me_preference_tv: // 偏好设置
					clazz = PreferenceActivity.class;
					break;
				case R.id.main_me_authorize_tv: // 授权管理
					clazz = AuthorizeManagerActivity.class;
					break;
				case R.id.main_me_setting_tv: // 系统设置
					clazz = SettingActivity.class;
					break;
				case R.id.main_me_about_tv:// 关于
                    // Clears the stored dot state, then redraws the marker from it, before the
                    // about screen opens.
                    AppUpdateManager.getInstance().clearUpdateDot(getContext());
                    updateNewVersionDot();
                    clazz = AboutActivity.class;
					break;
				case R.id.main_test_setting_tv:// 测试设置
					clazz = TestSettingActivity.class;
					break;
				case R.id.main_me_switch_account_tv: // 切换账号
					SwitchAccountActivity.start(getContext());
					return;
				default:
					return;
			}
			goActivity(clazz);
		}
	}

    private void updateNewVersionDot() {
        // The dot and the new-version text are shown or hidden together.
        if (AppUpdateManager.getInstance().shouldShowUpdateDot(getContext()) && aboutUpdateDot != null && newVersionTv != null) {
            aboutUpdateDot.setVisibility(View.VISIBLE);
            newVersionTv.setVisibility(View.VISIBLE);
        } else {
            aboutUpdateDot.setVisibility(View.GONE);
            newVersionTv.setVisibility(View.GONE);
        }
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Repeats the release done in onDestroyView. The isUnsubscribed check skips any
		// subscription already ended.
		if (userRefreshSubscription != null && !userRefreshSubscription.isUnsubscribed()) {
			userRefreshSubscription.unsubscribe();
		}
        if (updateDotSubscription != null && !updateDotSubscription.isUnsubscribed()) {
            updateDotSubscription.unsubscribe();
        }
	}

	@Override
	public void onDestroyView() {
		if (userRefreshSubscription != null && !userRefreshSubscription.isUnsubscribed()) {
			userRefreshSubscription.unsubscribe();
		}
		if (updateDotSubscription != null && !updateDotSubscription.isUnsubscribed()) {
			updateDotSubscription.unsubscribe();
		}
		// Subscriptions are released before the superclass tears the view down.
		super.onDestroyView();
	}

	private void subscribeEvents() {
		// This handler has no observeOn, so it runs on whichever thread posts the event. It only
		// sets a flag.
		userRefreshSubscription = RxBus.getInstance().toObservable(MainUserRefreshEvent.class).subscribe(new Action1() {
			@Override
			public void call(Object event) {
				// The raw Action1 receives an Object, so the event is cast here.
				onUserRefresh((MainUserRefreshEvent) event);
			}

			public void onUserRefresh(MainUserRefreshEvent event) {
				userRefreshed = true;
			}
		});
        updateDotSubscription = RxBus.getInstance().toObservable(UpdateDotEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        onUpdateDot((UpdateDotEvent) event);
                    }

                    public void onUpdateDot(UpdateDotEvent event) {
                        updateNewVersionDot();
                    }
                });
	}
}
