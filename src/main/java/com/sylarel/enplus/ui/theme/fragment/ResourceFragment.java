/*
 * Shows the fragment_resource layout, binds its views with ButterKnife, and records whether the
 * add option was requested. newInstance stores the flag in the arguments bundle, and initView
 * later reads it back into showAdd.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;

public class ResourceFragment extends BaseFragment {

    private View rootView;

    private boolean showAdd;

    /**
     * The flag goes into the arguments bundle under "is_show_add" rather than into a field, so
     * Android hands it back when it recreates the fragment. initView must read it with the same
     * key.
     */
    public static ResourceFragment newInstance(boolean isShowAdd){
        ResourceFragment resourceFragment = new ResourceFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_show_add", isShowAdd);
        resourceFragment.setArguments(args);
        return resourceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_resource, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        // A fragment created without arguments keeps showAdd at its default of false.
        if (null != args){
            showAdd = args.getBoolean("is_show_add");
        }
    }
}
