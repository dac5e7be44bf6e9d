/*
 * Lets the user choose one of four skins (default, white, blue, dark) and applies it through
 * SkinCompatManager. A tap on a skin row records the choice in selectedSkin and then asks for
 * storage read and write permission. PermissionHelper routes the outcome to the methods annotated
 * with the shared requestCode 10005. On grant, applySkin either restores the built-in theme or
 * loads "<name>.skin" while SkinChangeDialog is shown; a successful change is saved in
 * UserSession, and updateSkinView shows the check image for the stored skin. A denial offers a
 * dialog that can ask again, and a never-ask result offers to open the app's system settings page.
 */
package com.sylarel.enplus.ui.more.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.more.view.SkinChangeDialog;

import skin.support.SkinCompatManager;

public class ChangeSkinActivity extends BaseScreenActivity {

    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.change_skin_default_skin_iv)
    ImageView defaultSkinIv;
    @BindView(R.id.change_skin_white_skin_iv)
    ImageView whiteSkinIv;
    @BindView(R.id.change_skin_blue_skin_iv)
    ImageView blueSkinIv;
    @BindView(R.id.change_skin_dark_skin_iv)
    ImageView darkSkinIv;
    @BindView(R.id.change_skin_white_skin_tv)
    TextView whiteSkinTv;
    @BindView(R.id.change_skin_blue_skin_tv)
    TextView blueSkinTv;
    @BindView(R.id.change_skin_dark_skin_tv)
    TextView darkSkinTv;

    /**
     * Holds the check image of the skin now in use. It starts as null, because field initializers
     * run before view binding fills defaultSkinIv. updateSkinView then gives it its real value.
     */
    private ImageView currentSkinIv = defaultSkinIv;

    private SkinChangeDialog skinDialog;

    /**
     * A compile-time constant, which the permission annotations below require so they can name the
     * same code this request uses.
     */
    private final int requestCode = 10005;
    /**
     * Written by the click handler before the permission request and read back only once
     * permission is granted.
     */
    String selectedSkin;
    PermissionDialogHelper permissionDialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_change_skin);
    }

    @Override
    public void initView() {
        titleTv.setText("主题设置");

        // Created once and reused across loads; onStart shows it, and both dismissSkinDialog and
        // onDestroy close it.
        skinDialog = new SkinChangeDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Marks the skin stored for the current user once the views exist.
        updateSkinView();
    }

    private void updateSkinView() {
        // Compares the stored skin with each name in turn and falls back to the default image for
        // an unknown or null value; a stored "blue" selects blueSkinIv. This only shows the new
        // mark, so callers hide the old one first.
        currentSkinIv = isCurrentSkin("default") ? defaultSkinIv :
                isCurrentSkin("white") ? whiteSkinIv :
                        isCurrentSkin("blue") ? blueSkinIv :
                                isCurrentSkin("dark") ? darkSkinIv : defaultSkinIv;
        // Always true after binding, since every branch picks a bound image; it only guards
        // against a call made before views are bound.
        if (currentSkinIv != null) {
            currentSkinIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.title_back_iv, R.id.change_skin_default_skin_layout, R.id.change_skin_white_skin_layout, R.id.change_skin_blue_skin_layout, R.id.change_skin_dark_skin_layout})
    public void onViewClicked(View view) {
        // Each skin row only records its name and asks for permission; the skin is applied later
        // from applySelectedSkin, after the grant.
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.change_skin_default_skin_layout:
                selectedSkin = "default";
                requestStoragePermission();
                break;
            case R.id.change_skin_white_skin_layout:
                selectedSkin = "white";
                requestStoragePermission();
                break;
            case R.id.change_skin_blue_skin_layout:
                selectedSkin = "blue";
                requestStoragePermission();
                break;
            case R.id.change_skin_dark_skin_layout:
                selectedSkin = "dark";
                requestStoragePermission();
                break;
        }
    }

    /**
     * TextUtils.equals is null-safe: it is true when both values are null, and false when only one
     * is.
     */
    private boolean isCurrentSkin(String skin){
        return TextUtils.equals(UserSession.getSkinForCurrentUser(),skin);
    }

    private void applySkin(final String skinName) {
        // Ignores a null or empty choice, for example a grant callback that arrives before any row
        // was tapped.
        if (TextUtils.isEmpty(skinName)) {
            return;
        }
        // The default skin is restored at once without the loading dialog. The old mark is hidden
        // before the session is updated, so that only one check image stays visible.
        if (TextUtils.isEmpty(skinName) || "default".equals(skinName)) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
            currentSkinIv.setVisibility(View.GONE);
            UserSession.setCurrentSkin(skinName);
            updateSkinView();
            return;
        }
        // Appends the file suffix, so "white" loads "white.skin". The listener below reports the
        // load's start, success and failure.
        SkinCompatManager.getInstance().loadSkin(skinName + ".skin", new SkinCompatManager.SkinLoaderListener() {

            @Override
            public void onStart() {//start
                // Keeps a second start from showing the dialog twice.
                if (!skinDialog.isShowing()) {
                    skinDialog.show();
                }
            }

            @Override
            public void onSuccess() {//success
                // Same order as the default path: hide the old mark, store the new skin, re-mark,
                // and only then close the dialog.
                currentSkinIv.setVisibility(View.GONE);
                UserSession.setCurrentSkin(skinName);
                updateSkinView();
                dismissSkinDialog();
            }

            // On failure the dialog closes itself once its progress runs out, and the stored
            // skin is unchanged.
            @Override
            public void onFailed(String ex) {//error
                showToast("皮肤加载载失败");
            }
        }, 0);
    }

    private void dismissSkinDialog() {
        // Null and showing checks let this run even if the dialog was never shown or was already
        // closed.
        if (skinDialog != null && skinDialog.isShowing()) {
            skinDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (skinDialog != null) {
            // Closes the dialog as the activity is destroyed; it is null only if initView never
            // ran.
            skinDialog.dismissNow();
        }
    }

    protected void requestStoragePermission() {
        // Both storage permissions are requested under one code, so the annotated callbacks treat
        // them as a single grant or denial.
        PermissionHelper.with(this)
                .requestCode(requestCode)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's answer to PermissionHelper so the methods below, annotated with this
        // requestCode, can react to it.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = requestCode)
    public void applySelectedSkin() {
        applySkin(selectedSkin);
    }


    @PermissionDenied(requestCode = requestCode)
    public void onStorageRationale() {
        if (permissionDialogHelper == null) {
            permissionDialogHelper = new PermissionDialogHelper();
        }
        permissionDialogHelper.showDialog(this, getString(R.string.per_storeg_not_open_t),
                new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void sureDialogAction(Object obj) {
                        requestStoragePermission();
                    }

                    @Override
                    public void cancelDialogAction(Object obj) {

                    }
                });
    }

    @PermissionNeverAsk(requestCode = requestCode)
    public void onStorageDenied() {
        if (permissionDialogHelper == null) {
            permissionDialogHelper = new PermissionDialogHelper();
        }
        permissionDialogHelper.showDialog(this, getString(R.string.per_storeg_not_open),
                new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void sureDialogAction(Object obj) {
                        //跳转到系统设置界面
                        Intent intentSet = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        // The "package:<this app>" URI opens this app's details page, where the
                        // user can grant storage access manually.
                        startActivity(intentSet);
                    }

                    @Override
                    public void cancelDialogAction(Object obj) {

                    }
                });
    }
}
