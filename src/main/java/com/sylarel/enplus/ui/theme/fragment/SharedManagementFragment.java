/*
 * Lists the sharing permissions of a template in a RecyclerView and reloads them from the server
 * whenever they may have changed. The template id comes from the arguments. initView sets up the
 * adapter and subscribes to EditPermissions events on RxBus; initData, the OK results of requests
 * 2005 and 2006, and each such event all call loadPermissions, which passes the server list to
 * showPermissions. onDestroy ends the RxBus subscription.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.EditPermissions;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.theme.activity.SharingGroupActivity;
import com.sylarel.enplus.ui.theme.adapter.SharedManagementAdapter;
import com.sylarel.enplus.ui.theme.bean.UserSharePower;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SharedManagementFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    private View rootView;

    /**
     * Created once in the constructor and handed to the adapter in initView, so it must be
     * refilled in place, never reassigned, for the adapter to see new rows.
     */
    private List<UserSharePower> permissionList;

    private SharedManagementAdapter adapter;

    private Subscription subscription;

    private String templateId;



    public static SharedManagementFragment newInstance(String templateId) {

        SharedManagementFragment fragment = new SharedManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("templateId",templateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SharedManagementFragment() {
        permissionList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shared_management,container,false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            templateId = bundle.getString("templateId");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SharedManagementAdapter(permissionList,getActivity());
        mRecyclerView.setAdapter(adapter);
        // A tapped row opens SharingGroupActivity with the permission's id and name and this
        // template's id, under request 2006, whose OK result reloads the list.
        adapter.setItemClickListener(new SharedManagementAdapter.ItemClickListener() {
            @Override
            public void onPowerClick(int position, UserSharePower power) {
                Intent intent = new Intent();
                intent.putExtra("permissions_id",power.getId());
                intent.putExtra("permissions_name",power.getName());
                intent.putExtra("templateId",templateId);
                goActivityForResult(SharingGroupActivity.class,intent,2006);
            }
        });

        // Any EditPermissions event posted on RxBus triggers a full reload; the subscription is
        // kept until onDestroy.
        subscription = RxBus.getInstance().toObservable(EditPermissions.class).subscribe(new Action1<EditPermissions>() {
            @Override
            public void call(EditPermissions editPermissions) {
                loadPermissions();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and request codes other than 2005 and 2006, cause no
        // reload; the superclass is called after the switch in every case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2006: //编辑分组
                    loadPermissions();
                    break;
                case 2005:
                    loadPermissions();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void initData() {
        loadPermissions();
    }


    private void loadPermissions(){
        // Each call starts a separate request, and each response that arrives replaces the shown
        // rows, so with overlapping calls the last response to arrive is what stays on screen.
        loadDialog.show();
        ApiManager.getWidgetService().getUserSharePowers(templateId)
                .compose(new BaseDataTransformer<List<UserSharePower>>())
                .subscribe(getSubscriber(new ApiCallback<List<UserSharePower>>() {
                    @Override
                    public void onSuccess(List<UserSharePower> model) {
                        showPermissions(model);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Log.e("==========","===onFailed==errorCode====="+errorCode);
                        Log.e("==========","===onFailed==msg====="+errorMsg);
                        mRecyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        Log.e("==========","===onError==msg====="+errorCode);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }));
    }


    private void showPermissions(List<UserSharePower> permissionList){
        // A null list shows the no-data state; an empty list is not null, so it makes the
        // RecyclerView visible with no rows.
        if(permissionList == null){
            mRecyclerView.setVisibility(View.GONE);
            dataErrorView.setNodata();
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            dataErrorView.setVisibility(View.GONE);
            // The parameter shadows the field, so this.permissionList is the adapter's own list;
            // clearing and refilling it before notifyDataSetChanged keeps the adapter and this
            // fragment on the same data.
            this.permissionList.clear();
            this.permissionList.addAll(permissionList);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is null if initView never ran.
        if (null != subscription) {
            subscription.unsubscribe();
        }
    }
}
