/*
 * Hosts a full-screen OCR scanning fragment for a ModelIntent given by the caller. initView reads
 * the ModelIntent and places an OcrFragment in fl_content. onActivityResult acts only on confirmed
 * results: a picked image path goes to the fragment's editor, and a 1008 result is passed on
 * unchanged as this screen's own result before it closes. Immersive mode is reapplied on every
 * window focus change.
 */
package com.sylarel.enplus.ui.model.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.invoice.fragment.OcrFragment;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import rx.Subscription;

public class OcrScanActivty extends BaseScreenActivity {

    private Subscription subscription;
    private ModelIntent modelIntent;
    private OcrFragment ocrFragment;
    private BaseFragment currentFragment;
    private final PermissionDialogHelper dialogHelper = new PermissionDialogHelper();

    /**
     * Uses request code 1008, the same code onActivityResult forwards, so a 1008 result reaching
     * this screen is handed straight back to its caller.
     */
    public static void start(Activity activity, ModelIntent intent) {
        activity.startActivityForResult(new Intent(activity, OcrScanActivty.class)
                .putExtra("model_intent", intent),
                1008);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_ocr_scan);
    }

    @Override
    public void initView() {
        modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        showOcrFragment(modelIntent);
    }

    private void showOcrFragment(ModelIntent modelIntent) {
        // The fragment is created once; later calls only update its ModelIntent, and the
        // transaction runs only when a different fragment is showing.
        if (ocrFragment == null) {
            ocrFragment = OcrFragment.newInstance("");
        }
        ocrFragment.setModelIntent(modelIntent);
        if (currentFragment != ocrFragment) {
            switchFragment(ocrFragment);
        }
        currentFragment = ocrFragment;
    }

    private void switchFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        try {
            // commit throws IllegalStateException when called after the activity state is saved.
            // The exception is swallowed here, so the fragment is then simply not shown.
            transaction.commit();
        } catch (Exception ex) {
            // 提交失败时忽略
        }

    }

    @OnClick({R.id.title_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    private boolean hasCameraPermission() {
        PackageManager packageManager = getPackageManager();
        // Asks PackageManager whether this package currently holds the camera permission; nothing
        // is requested from the user.
        int permission = packageManager.checkPermission(Manifest.permission.CAMERA,
                getPackageName());
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private void pickImage() {
        Intent intent = new Intent();
        intent.setClass(this, SelectImageActivity.class);
        // Single selection; the chosen file path comes back as the path extra under request code
        // 1000.
        intent.putExtra("type", SelectImageActivity.SelectMode.SINGLE);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                if (data != null) {
                    String path = data.getStringExtra("path");
                    // The path is used only while the OCR fragment is current and a path was
                    // actually returned.
                    if (currentFragment == ocrFragment && path != null) {
                        ocrFragment.openModelOcrEditor(path);
                    }
                }
                break;
            case 1008:
                if (data != null) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flags are reapplied on every focus change because the system can drop the fullscreen and
        // hide-navigation flags, for example after a dialog or an edge swipe. IMMERSIVE_STICKY
        // lets the bars reappear only briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
