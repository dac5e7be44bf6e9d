/*
 * Inflates the contrast layout, binds its views with ButterKnife and reads a single boolean
 * argument. newInstance stores the flag under "is_show_add" in the arguments bundle, and initView
 * copies it back into showAdd.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;

public class ContrastFragment extends BaseFragment{

    private View rootView;
    private boolean showAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contrast,container,false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }



    public static ContrastFragment newInstance(boolean showAdd) {

        ContrastFragment fragment = new ContrastFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_add",showAdd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {

            // getBoolean gives false when the key is absent, so both a missing bundle and a bundle
            // without the flag leave showAdd false.
            showAdd = bundle.getBoolean("is_show_add");
        }

    }


}
