/*
 * Shows and edits the user's profile: avatar, tenant, organisation, department, contact details
 * and identity document. Profile data is read from UserSession and bound into the views in
 * initView. Row taps either open other screens for a result or open in-place pickers. Document
 * type and number edits collect in pendingChanges and go out as one update request from onDestroy,
 * after which the local session copy is patched. Avatar changes run as a chain: camera (after a
 * permission request) or album pick, system crop, re-encode to a JPEG file, HTTP upload, then a
 * server call that registers the uploaded file, with ActivityHandler moving the upload result back
 * onto the main thread.
 */
package com.sylarel.enplus.ui.more.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;


import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ChangeTenantEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainUserRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.NetworkUtils;
import com.sylarel.enplus.tools.AvatarGenerator;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.guide.GuideBuilder;
import com.sylarel.enplus.ui.common.guide.Guide;
import com.sylarel.enplus.ui.common.guide.steps.AddBankCardGuide;
import com.sylarel.enplus.ui.main.bean.DepartmentBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.bean.SwitchTenantBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseScreenActivity {

    private static final String TAG = "UserInfoActivity";
    private final int takePhotoRequestCode = 10001;                      // 拍照的requestCode
    private final int pickAlbumRequestCode = 10002;                      // 从相册中选择的requestCode
    private final int cropRequestCode = 10003;                           // 裁剪图片时的requestCode
    private final int idCardTypeRequestCode = 10004;                     // 证件类型选择的requestCode
    private final int idCardRequestCode = 10005;                         // 证件选择类型为身份证时的requestCode
    private final int emailRequestCode = 10006;                          // 邮箱编辑的requestCode
    private final int orgRequestCode = 10007;                            // 职能的requestCode
    private final int departmentRequestCode = 10008;                     // 部门选择的requestCode
    private final int tenantRequestCode = 10009;                         // 公司选择的requestCode
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.user_info_head_img)
    ImageView headImg;
    @BindView(R.id.user_info_name_txt)
    TextView nameTxt;
    @BindView(R.id.user_info_company_tag_iv)
    ImageView companyTagIv;
    @BindView(R.id.user_info_company_txt)
    TextView companyTxt;
    @BindView(R.id.user_info_org_tag_iv)
    ImageView orgTagIv;
    @BindView(R.id.user_info_org_txt)
    TextView orgTxt;
    @BindView(R.id.user_info_department_tag_iv)
    ImageView departmentTagIv;
    @BindView(R.id.user_info_department_txt)
    TextView departmentTxt;
    @BindView(R.id.user_info_phone_txt)
    TextView phoneTxt;
    @BindView(R.id.user_info_email_txt)
    TextView emailTxt;
    @BindView(R.id.user_info_id_type_txt)
    TextView idTypeTxt;
    @BindView(R.id.user_info_id_card_txt)
    TextView idCardTxt;
    /**
     * Current document type code, one of "000", "001", "002" or "003" as matched in bindUserInfo.
     * It is seeded from the session and updated by both the picker and the type result, so the
     * number result knows which formatter and label to apply.
     */
    private String idCardType;
    /**
     * Local avatar JPEG path. takePhoto sets it, and saveCroppedHead sets it again to the head
     * directory plus imageName. The upload reads it, and saveHeadLogo reads it for the size text
     * and the preview.
     */
    private String imagePath = "";
    /**
     * Chosen once in initView, so the camera output and the re-encoded crop share one file name
     * and the second write replaces the first.
     */
    private String imageName = "";                              // 图片名称
    private Bitmap headBitmap;                                  // 头像的bitmap对象
    /**
     * startCrop sets this to userHeader.jpg in the head directory before launching the cropper,
     * and saveCroppedHead reads the cropper's output back from it.
     */
    private Uri cropUri;                                        // 裁剪后的头像uri
    /**
     * Field-name-to-value edits that wait for submitUserInfo. Keys used here are idcardType and
     * idcardNo; submitUserInfo adds id and tenantId just before sending.
     */
    private Map<String, String> pendingChanges = new HashMap<>();
    /**
     * Built on the thread that constructs the activity, so messages sent from the OkHttp callback
     * thread are handled on the main thread where views and dialogs may be touched.
     */
    private final Handler handler = new ActivityHandler(this);
    /**
     * Filled from a successful upload response before message 1 is sent. saveHeadLogo sends the
     * code to the server, and the URL becomes the session's user logo.
     */
    private String uploadFileCode = "", uploadFileUrl = "";
    /**
     * Request code for the camera and storage permission request. Permission results arrive
     * through onRequestPermissionsResult, not onActivityResult, so sharing the value 10005 with
     * idCardRequestCode does not send them into the ID-number branch.
     */
    private final int idCardRequestCodeAlt = 10005;
    /**
     * Created lazily by the denied or never-ask handler and reused on later denials.
     */
    PermissionDialogHelper permissionDialog;

    /**
     * Receives the upload outcome: what 1 means the file was stored, and what 2 means the request
     * failed or returned a bad or non-"0" response.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<UserInfoActivity> activityRef;

        public ActivityHandler(UserInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference lets a destroyed activity be collected while an upload is still
            // running; a late message is then dropped instead of touching dead views.
            UserInfoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            /* 上传文件 */
            switch (msg.what) {
                // Upload succeeded, so the uploaded file is now registered with the server as the
                // user's logo.
                case 1:
                    activity.saveHeadLogo();
                    break;
                case 2:
                    // The loading dialog is closed here because no later step will close it on
                    // this path.
                    activity.showToast("上传失败");
                    activity.closeLoadDialog();
                    break;
            }
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_userinfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending document edits are submitted when the screen is destroyed, not when each one is
        // made, so every edit made in one visit goes out as a single request.
        submitUserInfo();
    }

    @Override
    public void initView() {
        titleTv.setText("个人信息");

        // Example: with a millisecond clock reading of N the name becomes "headN.jpg", so each
        // visit writes a fresh file in the head directory.
        imageName = "head" + System.currentTimeMillis() + ".jpg";

        loadHeadImage();

        // The session copy is the only data source here; nothing is fetched from the network when
        // the screen opens.
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        bindUserInfo(userInfo);
        // The chevron tags are hidden when the user has only one tenant, organisation or
        // department, matching onClick, which only opens the switch screens when more than one
        // exists.
        if (!userInfo.isMoreTenant()) {
            companyTagIv.setVisibility(View.GONE);
        }
        if (!userInfo.isMoreOrg()) {
            orgTagIv.setVisibility(View.GONE);
        }
        if (!userInfo.isMoreDept()) {
            departmentTagIv.setVisibility(View.GONE);
        }

        // The flag is set before the guide shows, so the guide appears at most once even if the
        // screen closes while it is visible. Posting to a view defers the guide until the view is
        // attached, so the target row can be located.
        if (!PreferenceUtils.hasFlag("add_bank_card_guide")) {
            idTypeTxt.post(new Runnable() {
                @Override
                public void run() {
                    PreferenceUtils.setFlag("add_bank_card_guide");
                    showBankCardGuide();
                }
            });
        }
    }

    /**
     * Writes session values into the rows and records the document type code. A code outside the
     * four handled ones leaves the type and number rows unchanged. The ID card uses its own
     * formatter, and the other three share the certificate formatter.
     */
    private void bindUserInfo(UserInfo userInfo) {
        nameTxt.setText(userInfo.getName());
        phoneTxt.setText(StrUtils.formatMobile(userInfo.getMobileNo()));
        emailTxt.setText(StrUtils.formatEmail(userInfo.getEmail()));
        companyTxt.setText(userInfo.getTenantName());
        orgTxt.setText(userInfo.getOrgName());
        departmentTxt.setText(userInfo.getDepatementName());

        idCardType = userInfo.getIdcardType();
        if ("000".equals(idCardType)) {
            idTypeTxt.setText("身份证");
            idCardTxt.setText(StrUtils.formatIdCard(userInfo.getIdcardNo()));
        } else if ("002".equals(idCardType)) {
            idTypeTxt.setText("港澳通行证");
            idCardTxt.setText(StrUtils.formatCertificateNo(userInfo.getIdcardNo()));
        } else if ("001".equals(idCardType)) {
            idTypeTxt.setText("护照");
            idCardTxt.setText(StrUtils.formatCertificateNo(userInfo.getIdcardNo()));
        } else if ("003".equals(idCardType)) {
            idTypeTxt.setText("台胞证");
            idCardTxt.setText(StrUtils.formatCertificateNo(userInfo.getIdcardNo()));
        }
    }

    /**
     * With no logo URL, a circular avatar is generated from the user's name. Otherwise the URL is
     * loaded, with the mipmap resource as the placeholder.
     */
    private void loadHeadImage() {
        if (TextUtils.isEmpty(UserSession.getUserInfoOrDefault().getUserLogo())) {
            headImg.setImageBitmap(AvatarGenerator.getInstance().createCircleAvatar(UserSession.getUserInfoOrDefault().getName()));
        } else {
            ImageLoader.loadImageClearTag(this, UserSession.getUserInfoOrDefault().getUserLogo(), R.mipmap.a00_03_ger, headImg);
        }
    }

    /**
     * Highlights the bank card row with an overlay guide that cannot be cancelled or dismissed by
     * an outside touch, so the user has to go through the AddBankCardGuide component.
     */
    private void showBankCardGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.user_info_bank_card_layout)
                .setAlpha(150)
                .setHighTargetPadding(ScreenUtils.dpToPx(5.0F))
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.addComponent(new AddBankCardGuide());
        Guide guideView = builder.createGuide();
        guideView.setCancelable(false);
        guideView.show(this);
    }

    @SingleClick
    @OnClick({R.id.title_back_iv, R.id.user_info_head_layout, R.id.user_info_company_layout, R.id.user_info_department_layout, R.id.user_info_org_layout,
            R.id.user_info_phone_layout, R.id.user_info_email_layout, R.id.user_info_id_type_layout, R.id.user_info_id_card_layout, R.id.user_info_bank_card_layout})
    public void onClick(View view) {
        // The network check runs before the switch. The back button is exempt, so the screen can
        // still be closed while offline.
        if (view.getId() != R.id.title_back_iv && !NetworkUtils.isNetworkAvailable(this)) {
            showToast("无网络连接");
            return;
        }
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.user_info_head_layout:
                showHeadPicker();
                break;
            case R.id.user_info_company_layout:
                loadSwitchTenants();
                break;
            case R.id.user_info_department_layout:
                //部门选择
                if (UserSession.getUserInfoOrDefault().isMoreDept()) {
                    goActivityForResult(DepartmentChangeActivity.class, departmentRequestCode);
                }
                break;
            case R.id.user_info_org_layout:
                //职能选择
                if (UserSession.getUserInfoOrDefault().isMoreOrg()) {
                    goActivityForResult(OrgChangeActivity.class, orgRequestCode);
                }
                break;
            // The phone and email rows are bound to this handler but take no action on tap.
            case R.id.user_info_phone_layout:
                break;
            case R.id.user_info_email_layout:
                break;
            case R.id.user_info_id_type_layout:    // 选择证件类型
                showIdCardTypePicker();
                break;
            case R.id.user_info_id_card_layout:    // 根据证件类型去填写证件信息
                goActivityForResult(IdCardActivity.class, idCardRequestCode);
                break;
            case R.id.user_info_bank_card_layout:
                goActivity(BankCardActivity.class);
                break;
        }
    }

    /**
     * Fetches the tenants the user may switch to, then opens the company switch screen for a
     * result. Example: a list of two tenants always opens it, a one-item list opens it only if
     * that item reports more tenants, and a null or empty list opens nothing.
     */
    private void loadSwitchTenants() {
        loadDialog.showDialog(LoadDialogType.PROCESS.getMessage());
        ApiManager.getFormService().getSwitchTenants()
                .compose(new BaseDataTransformer<List<SwitchTenantBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<SwitchTenantBean>>() {
                    @Override
                    public void onSuccess(List<SwitchTenantBean> result) {
                        if (result != null && !result.isEmpty()) {
                            if (result.size() == 1) {
                                if (result.get(0).isMoreTenant()) {
                                    CompanySwitchActivity.start(UserInfoActivity.this, result, tenantRequestCode);
                                }
                            } else {
                                CompanySwitchActivity.start(UserInfoActivity.this, result, tenantRequestCode);
                            }
                        }
                        // The loading dialog is closed on every outcome, success, failure and
                        // error, so it never stays on screen after the request.
                        closeLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int te, Throwable e) {
                        closeLoadDialog();
                    }
                }));
    }

    /**
     * 显示头像选择器 相册或拍照
     */
    private void showHeadPicker() {
        // Position 0 is the camera path, which first asks for permissions. Any other position
        // opens the in-app image selector in single mode, which returns a file path under the key
        // "path".
        SingleSelectDialog dialog = new SingleSelectDialog(this, "拍照", "相册");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String str) {
                if (position == 0) {
                    requestCameraPermissions();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(UserInfoActivity.this, SelectImageActivity.class);
                    intent.putExtra("type", SelectImageActivity.SelectMode.SINGLE);
                    startActivityForResult(intent, pickAlbumRequestCode);
                }
            }
        });
        dialog.show();
    }

    private void showIdCardTypePicker() {
        // Picker positions 0 to 3 map to the codes "000", "001", "002" and "003". The change is
        // shown and queued at once, but submitUserInfo drops a queued type unless a new number is
        // queued as well.
        SingleSelectDialog dialog = new SingleSelectDialog(this, "身份证", "护照", "港澳通行证", "台胞证");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String str) {
                switch (position) {
                    case 0:
                        idCardType = "000";
                        pendingChanges.put("idcardType", "000");
                        idTypeTxt.setText("身份证");
                        break;
                    case 1:
                        idCardType = "001";
                        idTypeTxt.setText("护照");
                        pendingChanges.put("idcardType", "001");
                        break;
                    case 2:
                        idCardType = "002";
                        idTypeTxt.setText("港澳通行证");
                        pendingChanges.put("idcardType", "002");
                        break;
                    case 3:
                        idCardType = "003";
                        idTypeTxt.setText("台胞证");
                        pendingChanges.put("idcardType", "003");
                        break;
                }
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Cancelled pickers, crops and editors leave the
        // screen and pendingChanges untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case takePhotoRequestCode:  // 从拍照返回
                    try {
                        // The camera wrote into imagePath through EXTRA_OUTPUT. The file is
                        // created if missing so Uri.fromFile has something to point at before
                        // cropping.
                        File file = new File(imagePath);
                        if (!file.exists()) {   // 创建文件
                            file.createNewFile();
                        }
                        startCrop(Uri.fromFile(file));   // 对图片进行裁剪
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case pickAlbumRequestCode:  // 从相册中选择
                    // The selector returns a plain file path, which is wrapped as a file Uri for
                    // the cropper.
                    String path = data.getStringExtra("path");
                    startCrop(Uri.fromFile(new File(path)));
                    break;
                case cropRequestCode:   // 从相机裁剪后返回
                    saveCroppedHead(data);
                    break;
                case idCardTypeRequestCode: // 修改证件类型时
                    // This branch only acts when the returned code differs from the current one.
                    // The number row is then cleared, because the old number belongs to the old
                    // type.
                    String _idCardType = data.getStringExtra("id_card_type_extra");
                    if (!_idCardType.equals(idCardType)) {
                        idCardType = _idCardType;
                        idCardTxt.setText("");
                        // The code is first mapped to an index and then back to the same code and
                        // label. Example: "001" gives type 2, which sets the label to passport and
                        // queues "001". An unknown code leaves type at -1, so nothing is queued or
                        // relabelled.
                        int type = -1;
                        switch (idCardType) {
                            case "000":
                                type = 0;
                                break;
                            case "001":
                                type = 2;
                                break;
                            case "002":
                                type = 1;
                                break;
                            case "003":
                                type = 3;
                                break;
                        }
                        switch (type) {
                            case 0:
                                pendingChanges.put("idcardType", "000");
                                idTypeTxt.setText("身份证");
                                break;
                            case 2:
                                idTypeTxt.setText("护照");
                                pendingChanges.put("idcardType", "001");
                                break;
                            case 1:
                                idTypeTxt.setText("港澳通行证");
                                pendingChanges.put("idcardType", "002");
                                break;
                            case 3:
                                idTypeTxt.setText("台胞证");
                                pendingChanges.put("idcardType", "003");
                                break;
                        }
                    }
                    break;
                case idCardRequestCode: // 修改证件号码时
                    // A null or empty number shows a recognition failure toast and returns early,
                    // so this path skips the super.onActivityResult call at the end.
                    String newIdCardNo = data.getStringExtra("extra_id_card");
                    if (newIdCardNo != null && !"".equals(newIdCardNo)) {
                        if ("000".equals(idCardType)) {
                            idTypeTxt.setText("身份证");
                            idCardTxt.setText(StrUtils.formatIdCard(newIdCardNo));
                        } else if ("002".equals(idCardType)) {
                            idTypeTxt.setText("港澳通行证");
                            idCardTxt.setText(StrUtils.formatCertificateNo(newIdCardNo));
                        } else if ("001".equals(idCardType)) {
                            idTypeTxt.setText("护照");
                            idCardTxt.setText(StrUtils.formatCertificateNo(newIdCardNo));
                        } else if ("003".equals(idCardType)) {
                            idTypeTxt.setText("台胞证");
                            idCardTxt.setText(StrUtils.formatCertificateNo(newIdCardNo));
                        }
                        // Only the raw number is queued; the formatted text is for display alone.
                        pendingChanges.put("idcardNo", newIdCardNo);
                    } else {
                        showToast("识别失败");
                        return;
                    }
                    break;
                case emailRequestCode:  // 编辑邮箱
                    String newEmail = data.getStringExtra("email_extra");
                    emailTxt.setText(newEmail);
                    break;
                // The organisation screen updates the session itself, so this branch only re-reads
                // it. The department row shows the first department in the session list, if any.
                // The refresh event tells other screens to reload the user.
                case orgRequestCode: {
                    orgTxt.setText(UserSession.getUserInfoOrDefault().getOrgName());
                    List<DepartmentBean> departmentBeans = UserSession.getUserInfoOrDefault().getDepatementList();
                    if (departmentBeans != null && !departmentBeans.isEmpty()) {
                        departmentTxt.setText(departmentBeans.get(0).getName());
                    }
                    RxBus.getInstance().post(new MainUserRefreshEvent());
                    break;
                }
                case departmentRequestCode: {
                    departmentTxt.setText(UserSession.getUserInfoOrDefault().getDepatementName());
                    RxBus.getInstance().post(new MainUserRefreshEvent());
                    break;
                }
                // After a tenant switch the whole profile is rebound from the session. Unlike
                // initView, the organisation and department tags are set visible or gone both
                // ways, because the new tenant may have more or fewer choices. The avatar is
                // reloaded, and ChangeTenantEvent carries the new tenant id and name.
                case tenantRequestCode: {
                    UserInfo userInfo = UserSession.getUserInfoOrDefault();
                    if (userInfo != null) {
                        bindUserInfo(userInfo);
                        if (userInfo.isMoreOrg()) {
                            orgTagIv.setVisibility(View.VISIBLE);
                        } else {
                            orgTagIv.setVisibility(View.GONE);
                        }
                        if (userInfo.isMoreDept()) {
                            departmentTagIv.setVisibility(View.VISIBLE);
                        } else {
                            departmentTagIv.setVisibility(View.GONE);
                        }
                        loadHeadImage();
                        RxBus.getInstance().post(new ChangeTenantEvent(userInfo.getTenantId(), userInfo.getTenantName()));
                    }
                    break;
                }
            }
        }
        // Runs for every result, including non-OK ones, except when the ID-number branch returns
        // early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 开始裁剪
     *
     * @param uri 图片对象的Uri
     */
    private void startCrop(Uri uri) {
        // Launches the system crop action with a 1:1 aspect ratio and a 150 by 150 output, written
        // as JPEG to cropUri instead of being returned in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");   // 打开系统裁剪工具
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);

        // The crop output always goes to the same userHeader.jpg, so each crop replaces the
        // previous one.
        cropUri = Uri.parse("file:///" + FileUtils.getHeadDir() + "userHeader.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, cropRequestCode);
    }

    private void saveCroppedHead(Intent data) {
        try {
            // The crop result intent is not read; the image is decoded from cropUri, where the
            // cropper was told to write.
            InputStream in = getContentResolver().openInputStream(cropUri);
            headBitmap = BitmapFactory.decodeStream(in);
            in.close();

            //保存图片到SD卡
            imagePath = FileUtils.getHeadDir() + imageName;
            File headFile = new File(imagePath);
            if (!headFile.exists()) {
                headFile.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(headFile);
            // 80 is the JPEG quality passed to Bitmap.compress.
            headBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

            // Runs only if every step above succeeded; an IOException is printed and the avatar
            // flow stops without a message to the user.
            uploadHeadImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void submitUserInfo() {
        // A null session user throws here, while onDestroy is running.
        final UserInfo userInfo = UserSession.getUserInfoOrDefault();
        if (userInfo != null) {

        } else {
            throw new NullPointerException("个人信息为空");
        }

        // A type change alone is not sent. Example: picking passport without scanning a new number
        // leaves only idcardType queued, so it is removed, the map is empty, and no request is
        // made.
        if(pendingChanges.get("idcardNo") == null){
            pendingChanges.remove("idcardType");
        }

        if (pendingChanges.isEmpty()) {
            return;
        }

        // The user and tenant ids identify the record; they are added only once real changes are
        // known, so they alone never trigger a request.
        pendingChanges.put("id", userInfo.getUserId());
        pendingChanges.put("tenantId", userInfo.getTenantId());

        String requestData = JsonUtils.toJson(pendingChanges);
        try {
            // The JSON body is URL-encoded as UTF-8 before it is passed to updateUserInfo. The
            // encoding exception cannot occur for UTF-8, which every JVM supports.
            requestData = URLEncoder.encode(requestData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiManager.getFormService()
                .updateUserInfo(requestData)
                .compose(new BaseDataTransformer<Object>())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object obj) {
                        // The session is only patched when the server reports success; a failure
                        // or error leaves the local copy as it was.
                        BaseData responseData = (BaseData) obj;
                        if (responseData.isSuccess()) {
                            RxBus.getInstance().post(new MainUserRefreshEvent());
                            saveLocalUserInfo(userInfo);
                        }
                    }
                });
    }

    /**
     * Uploads the file at imagePath with OkHttp. Both callbacks run off the main thread, so they
     * only store results and post handler messages instead of touching views.
     */
    public void uploadHeadImage() {
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // Logs the percentage as bytesRead * 100 / contentLength in integer arithmetic;
                // for example, 512 of 2048 bytes logs 25.
                LogUtils.log("onProgress ... ... " + (bytesRead * 100 / contentLength) + " % done " + done);
            }
        };

        // 文件上传
        FileUploader.upload(imagePath, listener, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log("failure---->");
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed as UploadFileData. Only a non-null result with code "0"
                // counts as success; anything else, including an unparsable body, goes down the
                // failure path.
                String message = response.body().string();
                UploadFileData uploadFileData = JsonUtils.fromJson(message, UploadFileData.class);
                if (uploadFileData != null) {
                    if ("0".equals(uploadFileData.getCode())) {
                        uploadFileCode = uploadFileData.getFileCode();
                        uploadFileUrl = uploadFileData.getFileUrl();
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * 保存头像
     */
    private void saveHeadLogo() {
        // Registers the uploaded file as the user's logo. On success the local file is shown at
        // once, the session logo becomes the uploaded URL, and a refresh event is posted so other
        // screens reload the avatar.
        loadDialog.showDialog("正在上传...");
        ApiManager.getUserService()
                .saveUserLogo(uploadFileCode, imageName, "jpg", FileUtils.getFileLengthText(imagePath), "000")
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String logo) {
                        // The preview comes from the local file, not from uploadFileUrl, so no
                        // second download is needed.
                        ImageLoader.loadImageCenterCrop(UserInfoActivity.this, imagePath, headImg);
                        UserInfo userInfo = UserSession.getUserInfoOrDefault();
                        userInfo.setUserLogo(uploadFileUrl);
                        UserSession.setUserInfo(userInfo);
                        RxBus.getInstance().post(new MainUserRefreshEvent());
                        promptDialog.success();
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int te, Throwable e) {

                    }
                }));
    }

    /**
     * Copies the submitted document fields into the given user object and persists it with the
     * account and password it already holds. Empty or absent keys leave the matching field
     * unchanged.
     */
    private void saveLocalUserInfo(UserInfo userInfo) {
        String idCardType = pendingChanges.get("idcardType");
        if (!TextUtils.isEmpty(idCardType)) {
            userInfo.setIdcardType(idCardType);
        }
        String idCardNo = pendingChanges.get("idcardNo");
        if (!TextUtils.isEmpty(idCardNo)) {
            userInfo.setIdcardNo(idCardNo);
        }
        String email = pendingChanges.get("email");
        if (!TextUtils.isEmpty(email)) {
            userInfo.setEmail(email);
        }
        UserSession.saveUserWithCredentials(userInfo, userInfo.getAccount(), userInfo.getPassword());
    }

    /**
     * 如果支持过场动画则执行过场动画退出
     */
    @Override
    public boolean finishActivity() {
        // On Lollipop and later the exit plays the shared transition and reports true. Earlier
        // releases return false and no transition exit is attempted here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
            return true;
        }
        return false;
    }

    protected void takePhoto() {
        // The camera writes straight to this path, which onActivityResult then passes on for
        // cropping.
        imagePath = FileUtils.getHeadDir() + imageName;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        startActivityForResult(intent, takePhotoRequestCode);
    }

    protected void requestCameraPermissions() {
        // Asks for storage read and write plus camera in one request. The annotated methods below
        // receive the outcome for this request code.
        PermissionHelper.with(this).requestCode(idCardRequestCodeAlt).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request();
    }

    /**
     * Hands the raw result to PermissionHelper, which routes it to the method annotated for the
     * matching request code and outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //转发
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Called once every requested permission has been granted; it goes straight to the camera.
     */
    @PermissionGranted(requestCode = idCardRequestCodeAlt)
    public void onCameraPermissionGranted() {
        takePhoto();
    }

    @PermissionDenied(requestCode = idCardRequestCodeAlt)
    public void onCameraPermissionDenied() {
        // After a plain denial the dialog's confirm button repeats the request, so the user can
        // grant it without leaving the app.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialogHelper();
        }
        permissionDialog.show(this, getString(R.string.per_camer_storeg_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object data) {
                requestCameraPermissions();
            }

            @Override
            public void cancelDialogAction(Object data) {

            }
        });
    }

    @PermissionNeverAsk(requestCode = idCardRequestCodeAlt)
    public void onCameraPermissionNeverAsk() {
        // When the system will no longer show the prompt, the confirm button opens this app's
        // details page in system settings instead.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialogHelper();
        }
        permissionDialog.show(this, getString(R.string.per_camer_storeg_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object data) {
                //系统设置
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object data) {

            }
        });
    }
}
