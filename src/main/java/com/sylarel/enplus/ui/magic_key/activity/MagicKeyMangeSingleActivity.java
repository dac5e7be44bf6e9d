/*
 * Shows one MagicManageFragment for the id passed to start, placed into the content_layout
 * container through switchContent rather than a pager. initView reads the id before initFragment,
 * since the fragment takes it as its target id. The title bar's action button opens a dialog that
 * switches the fragment between view modes 1 and 2.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.magic_key.fragment.MagicManageFragment;

/**
 * 管理列表个体Activity
 */
public class MagicKeyMangeSingleActivity extends BaseActivity {

    private MagicManageFragment manageFragment;

    private SingleSelectDialog viewModeDialog;

    private String extraId;



    public static void start(Context context, String id){
        Intent intent = new Intent(context , MagicKeyMangeSingleActivity.class);
        intent.putExtra("extra_id", id);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magickey_manage);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("物品管理");

        titlebar.setAction1("moyao_shitu", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showViewModeDialog();
            }
        });

        // This is null when the activity was launched without the "extra_id" extra, and it is
        // passed to the fragment unchanged.
        extraId = getIntent().getStringExtra("extra_id");

        initFragment();

    }

    /**
     * 初始化所有Fragment
     */
    private void initFragment() {
        manageFragment = new MagicManageFragment();
        manageFragment.setTargetId(extraId);
        // The container id is set before switchContent receives the fragment, and it points at
        // content_layout.
        manageFragment.setContainerId(R.id.content_layout);
        switchContent(manageFragment);

    }

    // 展示视图切换选择dialog
    private void showViewModeDialog() {
        // Example: mode 1 offers only the grid label, and picking it sets mode 2. Any other mode
        // offers only the list label, and picking it sets mode 1.
        String[] data = manageFragment.getViewMode() == 1 ? new String[]{getString(R.string.magic_grid_view)} : new String[]{getString(R.string.magic_list_view)};
        viewModeDialog = new SingleSelectDialog(this, data);
        viewModeDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String data) {
                if (data.equals(getString(R.string.magic_list_view))) {
                    manageFragment.setViewMode(1);
                } else {
                    manageFragment.setViewMode(2);
                }
            }
        });
        viewModeDialog.show();
    }

}
