/*
 * Shows the sign-in records of one item, and a tap on the title switches between a record list
 * fragment and a sign-in person fragment that share one container. The filter action opens
 * ModelSignInFilterActivity with the current fragment's filter lists. The returned filters go to
 * whichever fragment is shown when the result arrives. A bus subscription made in initView resets
 * the record list's filters whenever a sign-in event is posted, and onDestroy ends it.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelListSignInEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.fragment.ModelSignInPersonFragment;
import com.sylarel.enplus.ui.model.fragment.SignInRecordListFragment;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 签到记录
 */

public class ModelSignInRecordActivity extends BaseActivity implements View.OnClickListener {
    private SignInRecordListFragment recordFragment;
    private ModelSignInPersonFragment personFragment;
    /**
     * The fragment now shown. onClick, onActivityResult and the event callback compare it with
     * recordFragment to choose where to act.
     */
    private BaseFragment currentFragment;
    /**
     * templateId, mainId, fieldBean and shouldSignInList are launch extras read in onCreate and
     * passed unchanged to each fragment when it is first created.
     */
    private String templateId;
    private String mainId;
    private ModelFieldBean fieldBean;
    private String shouldSignInList;
    /**
     * Held so onDestroy can unsubscribe; null when initView has not run.
     */
    private Subscription signInSubscription;
    public static void start(Context context, String templateId, String mainId,
                             ModelFieldBean fieldBean, String shouldSignInList) {
        Intent i = new Intent(context, ModelSignInRecordActivity.class);
        i.putExtra("templateId", templateId);
        i.putExtra("mainid", mainId);
        i.putExtra("modelFieldBean", fieldBean);
        i.putExtra("shouldSignInList", shouldSignInList);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the content view is set, so the fields hold their values before
        // any fragment is created.
        readIntentExtras();
        this.setContentViewId(R.layout.activity_model_sign_in_record);
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        templateId = i.getStringExtra("templateId");
        mainId = i.getStringExtra("mainid");
        fieldBean = (ModelFieldBean) i.getSerializableExtra("modelFieldBean");
        shouldSignInList = i.getStringExtra("shouldSignInList");
    }

    @Override
    protected void onDestroy() {
        if (signInSubscription != null) {
            signInSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("签到记录");
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
        } else {
            titlebar.setAction1("a00_01_yc_xs", this);
        }
        titlebar.setTitleClickListener(this);
        subscribeSignInEvents();
        showRecords();
    }

    /**
     * 收到签到事件时刷新签到记录列表
     */
    private void subscribeSignInEvents() {
        // The subscription is kept and released in onDestroy, but the callback can still fire
        // while the activity is finishing. The finishing/destroyed check keeps it from touching fragments then.
        signInSubscription = RxBus.getInstance().toObservable(ModelListSignInEvent.class).subscribe(new Action1<ModelListSignInEvent>() {
            @Override
            public void call(ModelListSignInEvent modelListSignInEvent) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Only the record list reacts, and passing null clears its filters; a sign-in
                // event while the person list is shown leaves that list as it is.
                if (currentFragment == recordFragment) {
                    recordFragment.setFilterParams(null);
                }
            }
        });
    }

    private void showRecords() {
        showRecordFragment();
    }

    private void showRecordFragment() {
        titlebar.setMainTitle("签到记录");
        titlebar.resetTitleClick();
        // Each fragment is created and given its parameters once, then reused. Switching back
        // shows the same instance, and its parameters are not refreshed.
        if (recordFragment == null) {
            recordFragment = new SignInRecordListFragment();
            recordFragment.setParams(templateId, mainId, fieldBean, shouldSignInList);
            recordFragment.setContainerId(R.id.list_fragment);
        }
        currentFragment = recordFragment;
        this.switchContent(recordFragment);

    }

    private void showPersonFragment() {
        titlebar.setMainTitle("签到人员");
        titlebar.resetTitleClick();
        if (personFragment == null) {
            personFragment = new ModelSignInPersonFragment();
            personFragment.setQueryParams(templateId, mainId, fieldBean);
            personFragment.setContainerId(R.id.list_fragment);
        }
        currentFragment = personFragment;
        this.switchContent(personFragment);
    }

    @SingleClick
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1: {
                // Both filter screens use request code 6025. onActivityResult tells them apart by
                // currentFragment, so routing relies on the same fragment still being shown when
                // the result returns.
                if (currentFragment == recordFragment) {
                    ModelSignInFilterActivity.start(ModelSignInRecordActivity.this,
                            recordFragment.setupLists(), SignInRecordListFragment.class.getSimpleName(),
                            6025); // 打开签到记录筛选
                } else {
                    ModelSignInFilterActivity.start(ModelSignInRecordActivity.this,
                            personFragment.setupLists(), ModelSignInPersonFragment.class.getSimpleName(),
                            6025); // 打开签到人员筛选
                }
                break;
            }
            // Taps anywhere on the title area toggle between the record list and the person list.
            case R.id.base_title_layout:
            case R.id.base_title_maintitle_txt:
            case R.id.base_title_down_arrow_iv:
                if (currentFragment == recordFragment) {
                    showPersonFragment();
                } else {
                    showRecordFragment();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result is applied; a cancelled filter screen leaves the fragment's
        // filters as they were. The list may be empty when no view produced a condition.
        if (requestCode == 6025 &&
                resultCode == Activity.RESULT_OK) {
            List<Map<String, Object>> items = (List<Map<String, Object>>) data.getSerializableExtra("extra_data");
            if (currentFragment == recordFragment) {
                recordFragment.setFilterParams(items);
            } else {
                personFragment.setDataAndRefresh(items);
            }
        }
    }
}
