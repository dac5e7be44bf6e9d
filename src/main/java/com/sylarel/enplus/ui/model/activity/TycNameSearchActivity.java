/*
 * Activity that only passes onCreate to BaseActivity and builds nothing in initView.
 */
package com.sylarel.enplus.ui.model.activity;

import android.os.Bundle;

import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class TycNameSearchActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }

}
