/*
 * Lets the user pick one or several images from the device's media store in a grid, and returns
 * the chosen paths to the calling screen as its result. On creation it only asks for storage
 * permission, and loading starts in the granted callback, which calls loadImages; that method
 * queries the media store (optionally filtered by album name) and fills imageList, which the inner
 * adapter reads directly. In MULTI mode onItemClick tracks selections by grid position and gives
 * each one a select number, and the confirm and preview actions sort the list and collect the
 * selected paths from its front. In SINGLE mode a tap returns that one path at once, and clicks on
 * the title, back icon, confirm and preview pass through SingleClickAspect before their handlers
 * run.
 */
package com.sylarel.enplus.ui.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.bean.ImageFileInfo;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.MaskImageView;
import com.sylarel.enplus.ui.company_circle.activity.ChooseAlbumActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectImageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /** The onClick join point, shared by every click. */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Builds the static join-point description for onClick(View) once per class load, so every
        // click reuses it instead of rebuilding the signature.
        Factory factory = new Factory("SelectImageActivity.java", SelectImageActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.activity.SelectImageActivity", "android.view.View", "view", "", "void"), 261);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked and never throws ClassCastException, so
        // checked throwables leave without a throws clause; the RuntimeException return type only
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }


    public static final String testDirPath = Environment.getExternalStorageDirectory() + "/test/";

    // 申请图片权限code码
    private final int requestCode = 10004;
    /**
     * Shared by every grid cell; initView sets it to a square a quarter of the screen width, e.g.
     * 1080 px wide gives 270 x 270.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;

    /**
     * The query reads all columns of external images, newest first by DATE_ADDED; that order makes
     * the first image seen per album the newest.
     */
    private Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private String[] projection = { "*" };
    private String sortOrder = MediaStore.Images.Media.DATE_ADDED + " desc";

    /**
     * The list the grid shows; the adapter reads this field on each call, so assigning a new list
     * here changes the grid after notifyDataSetChanged.
     */
    public List<ImageFileInfo> imageList = new ArrayList<ImageFileInfo>();
    /**
     * Album name to the path of the first image met in that album during the first load, i.e. its
     * newest image.
     */
    public Map<String, String> bucketCoverPaths = new HashMap<String, String>();
    /**
     * Album name to its image count, filled only during the first load and skipping preselected
     * paths.
     */
    public Map<String, Integer> bucketCounts = new HashMap<String, Integer>();
    /**
     * Grid positions selected in the current list; loadImages swaps it for the set stored for the
     * loaded album in selectedByBucket.
     */
    private Set<Integer> selectedPositions = new HashSet<>();
    private Map<String, Set<Integer>> selectedByBucket = new HashMap<>();
    /**
     * Per-album image lists; the first list loaded for an album is kept and later loads of it do
     * not replace it.
     */
    private Map<String, List<ImageFileInfo>> imagesByBucket = new HashMap<>();
    /**
     * Keys are the select numbers in use ("1", "2", ...); the value is always "select", so only
     * key presence matters.
     */
    private Map<String, String> selectNumMap = new HashMap<>();
    private boolean bucketsLoaded;
    /**
     * Null stands for all images; loadImages skips a reload only when this is non-null and equal
     * to the requested album.
     */
    private String currentBucket;
    /**
     * Paths the caller already holds; images with these paths are left out of the grid and the
     * album counts.
     */
    private List<String> preselectedPaths = new ArrayList<>();
    /**
     * Upper bound on selections; initView replaces it with the "max" extra, falling back to 18.
     */
    private int maxCount = 18;
    /**
     * Kept in step with selectedPositions by onItemClick, and also compared with maxCount in
     * getView to decide on masks.
     */
    private int selectedCount = 0;
    private ImageAdapter adapter;
    private Subscription loadSubscription;
    PermissionDialogHelper dialog;

    @BindView(R.id.select_image_gridView)
    GridView gView;
    @BindView(R.id.select_image_preview_txt)
    TextView previewTxt;
    @BindView(R.id.select_image_select_txt)
    TextView selectTxt;
    @BindView(R.id.select_image_sure_layout)
    LinearLayout sureLayout;
    @BindView(R.id.select_image_bottom_layout)
    RelativeLayout bottomLayout;

    /**
     * Read from the "type" extra; if the extra is missing it stays null, and onItemClick then
     * takes the single-pick branch.
     */
    private SelectMode selectMode;

    public enum SelectMode {
        SINGLE, MULTI
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_select_image);
        // Nothing is loaded here; images appear only after the permission callback calls
        // loadImages.
        requestStoragePermission();
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("相机胶卷");
        // The title opens the album list and the back icon closes the screen, each through a
        // listener that routes the click via SingleClickAspect.
        titlebar.setTitleClickListener(new ChooseAlbumClickListener(this));

        titlebar.setBackIconByName("a00_01_zc_qx");
        titlebar.setBackClickListener(new BackClickListener(this));

        // Must run before the views are used below, since it fills gView, sureLayout and
        // bottomLayout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        selectMode = (SelectMode) intent.getSerializableExtra("type");
        maxCount = intent.getIntExtra("max",18);
        if (selectMode == SelectMode.MULTI) {
            // Only MULTI mode reads the caller's "selectData" list; in SINGLE mode
            // preselectedPaths stays empty, so no image is hidden.
            preselectedPaths = (List<String>) getIntent().getSerializableExtra("selectData");
        }
        sureLayout.setOnClickListener(this);
        this.itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.width = ScreenUtils.getScreenWidth() / 4;
        itemLayoutParams.height = itemLayoutParams.width;

        adapter = new ImageAdapter();
        gView.setAdapter(adapter);
        gView.setOnItemClickListener(this);

        if (selectMode == SelectMode.SINGLE) {
            // SINGLE mode has no confirm or preview bar because a tap returns immediately.
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectMode == SelectMode.MULTI) {
            // Updates the tapped cell's tag icon directly instead of refreshing the whole grid.
            ImageView tagImageView = (ImageView) view.findViewById(R.id.select_image_item_tag_img);
            if (!selectedPositions.contains(position)){
                if (selectedCount < maxCount) {
                    // 选中
                    selectedPositions.add(position);
                    selectedCount++;
                    // Selection numbers fill gaps: with "1" and "3" taken, the next tap gets "2".
                    String selectNum = nextSelectNum();
                    selectNumMap.put(selectNum, "select");
                    // min值为1  未选中为999
                    imageList.get(position).setSelectNum(selectNum);
                    tagImageView.setImageResource(R.mipmap.a00_04_duox2);
                    // Reaching the limit needs a full refresh so getView masks every unselected
                    // cell.
                    if (selectedCount == maxCount){
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("图片个数已达到上限");
                }
            } else {
                // 取消选中
                if (selectedCount == maxCount){
                    // Leaving the limit also needs a full refresh so getView removes the masks.
                    adapter.notifyDataSetChanged();
                }
                selectedPositions.remove(position);
                // "999" marks an unselected image, so it is not picked up by the confirm and
                // preview loops.
                selectedCount--;

                ImageFileInfo imageFileInfo = imageList.get(position);
                String selectNum = imageFileInfo.getSelectNum();
                selectNumMap.remove(selectNum);
                // 去掉该图片的选中序号
                imageFileInfo.setSelectNum("999");
                tagImageView.setImageResource(R.mipmap.a00_04_duox1);

            }
            selectTxt.setText("" + selectedCount);
        } else {
            Intent intent = new Intent();
            // SINGLE mode returns the path plus a "from_local" flag and finishes at once.
            intent.putExtra("path", imageList.get(position).getPath());
            intent.putExtra("from_local", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }



    /**
     * 返回下一步要选择的序号
     * */
    private String nextSelectNum() {
        // Searches "1" to maxCount for the lowest number not in use; returns "" only if all are
        // taken, which onItemClick avoids by checking selectedCount < maxCount before calling.
        if (selectNumMap.isEmpty()) {
            return "1";
        } else {
            for (int i = 0; i < maxCount; i++) {
                if (!selectNumMap.containsKey(""+(i+1))) {
                    return "" + (i + 1);
                }
            }
        }
        return "";
    }


    @SingleClick(except = R.id.select_image_sure_layout)
    @OnClick({R.id.select_image_sure_layout, R.id.select_image_preview_txt})
    @Override
    public void onClick(View view) {
        // Wraps this call as a join point and hands its closure to SingleClickAspect; the
        // annotation exempts the confirm layout from the single-click rule.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new SelectImageActivityClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the handler leaves unchanged, checked ones
            // included.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs the click body once SingleClickAspect lets the click through.
     */
    static final void handlePreviewClick(SelectImageActivity target, View view, JoinPoint joinPoint) {
        target.handleClick(view);
    }

    private void handleClick(View view) {
        // Dispatches on the clicked view's id; other ids do nothing.
        switch (view.getId()) {
            case R.id.select_image_sure_layout:
                confirmSelection();
                break;
            case R.id.select_image_preview_txt:
                if (adapter != null && selectedByBucket.size() > 0) {
                    List<ImageFileInfo> selectedList = new ArrayList<>();
                    List<String> paths = new ArrayList<>();
                    // Sorts a copy so the grid order stays as it is; the loop takes paths until
                    // the first "999", so it assumes ImageFileInfo's ordering puts selected images
                    // first, in select order.
                    selectedList.addAll(imageList);
                    // 排序规则  按照选中顺序
                    Collections.sort(selectedList);
                    for (int i = 0; i < imageList.size(); i++) {
                        if(!"999".equals(selectedList.get(i).getSelectNum())) {
                            paths.add(selectedList.get(i).getPath());
                        } else {
                            break;
                        }
                    }
                    if (paths.size()>0){
                        Intent intent = new Intent();
                        intent.setClass(this, PreviewImageUI.class);
                        // 预览的图片
                        intent.putExtra("data", (Serializable) paths);
                        // Opens the preview at the first image in view-only mode; nothing starts
                        // if no image is selected.
                        intent.putExtra("selectInt",0);
                        // 仅查看
                        intent.putExtra("look",true);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    // 按照点击选中顺序排序
    private void confirmSelection() {
        // Runs on a new thread and sorts imageList in place, so the grid order also changes; like
        // preview, it stops at the first "999" entry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null || selectedPositions.size() <= 0) {
                    return;
                }
                List<String> touchMap = new ArrayList<>();
                // With no selection the thread returns early and the screen stays open.
                Collections.sort(imageList);
                for (int i = 0; i < imageList.size(); i++) {
                    if(!"999".equals(imageList.get(i).getSelectNum())) {
                        touchMap.add(imageList.get(i).getPath());
                    } else {
                        break;
                    }
                }
                if (touchMap.size()>0){
                    Intent intent = new Intent();
                    // The caller receives the selected paths under "data" with RESULT_OK.
                    intent.putExtra("data", (Serializable) touchMap);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code the album picker is started with; its result code 1002 closes
        // this screen as well.
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                finish();
            } else if (Activity.RESULT_OK == resultCode && data != null) {
                imageList.clear();
                // On RESULT_OK the new list comes from DataStore under "select_image" instead of
                // the intent; a missing entry leaves the grid empty.
                Object ob = DataStore.getInstance().get("select_image");
                if(ob!=null) {
                    List<ImageFileInfo> infoList = (List<ImageFileInfo>) ob;
                    imageList.addAll(infoList);
                }
                adapter.setImages(imageList);
            }
        }
    }

    /**
     * 申请存储权限
     * */
    private void requestStoragePermission() {
        // The code used here, 10004, must match the requestCode values on the three annotated
        // callbacks below.
        PermissionHelper.with(this)
                .requestCode(requestCode)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    private void loadImages(final String bucket) {
        // Loading the same album twice is skipped; with currentBucket null, a null request still
        // loads.
        if (currentBucket != null && currentBucket.equals(bucket)) {
            return;
        }
        // 更换专辑时,选中状态清空
        selectedPositions.clear();
        selectedCount = 0;
        currentBucket = bucket;
        // The query runs inside map, the result reaches onNext, and the grid update is posted to
        // gView.
        loadSubscription = Observable.just(bucket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Map<String, List<ImageFileInfo>>>() {
                    @Override
                    public Map<String, List<ImageFileInfo>> call(String bucket) {
                        String selection = null, selectionArgs[] = null;
                        // A null album means no filter, so every external image is read.
                        if (bucket != null){
                            selectionArgs = new String[]{ bucket };
                            selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
                        }
                        Cursor cursor = SelectImageActivity.this.getContentResolver().query(imageUri,
                                projection,
                                selection,
                                selectionArgs,
                                sortOrder);
                        if (cursor != null) {
                            // On an empty cursor the first getString throws, and the empty catch
                            // ends the loop with an empty list.
                            cursor.moveToFirst();
                            int indexImageFileUrl = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            List<ImageFileInfo> imageFileInfos = new ArrayList<>();
                            try {
                                do {
                                    String path = cursor.getString(indexImageFileUrl);
                                    ImageFileInfo imageFileInfo = new ImageFileInfo();
                                    File imageFile = new File(path);
                                    imageFileInfo.setPath(imageFile.getAbsolutePath());

                                    imageFileInfo.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                                    imageFileInfo.setPname(".jpg1");
                                    // 来自本地为-1
                                    imageFileInfo.setType(-1);
                                    imageFileInfo.setMore1(imageFile.getAbsolutePath());
                                    imageFileInfo.setTime(imageFile.lastModified());
                                    imageFileInfo.setMainKey(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                                    imageFileInfo.setMore2(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                                    if (!preselectedPaths.contains(imageFileInfo.getPath())){
                                        imageFileInfos.add(imageFileInfo);
                                        // 首次进界面统计各专辑的封面和数量
                                        if (!bucketsLoaded){
                                            String imageBucket = imageFileInfo.getMore2();
                                            if (!bucketCoverPaths.containsKey(imageBucket)){
                                                bucketCoverPaths.put(imageBucket, imageFileInfo.getPath());
                                            }
                                            if (!bucketCounts.containsKey(imageBucket)){
                                                bucketCounts.put(imageBucket, 1);
                                            } else {
                                                bucketCounts.put(imageBucket, bucketCounts.get(imageBucket)+1);
                                            }
                                        }
                                    }
                                } while (cursor.moveToNext());
                            } catch (Exception e) {
                            } finally {
                                cursor.close();
                            }
                            // Set even when the loop stopped on an exception, so later loads never
                            // recount.
                            bucketsLoaded = true;
                            if (!selectedByBucket.containsKey(bucket)) {
                                selectedByBucket.put(bucket, new HashSet<Integer>());
                            }
                            // selectedPositions now refers to the set stored for this album, so
                            // selections are kept per album.
                            selectedPositions = selectedByBucket.get(bucket);

                            if(!imagesByBucket.containsKey(bucket)){
                                imagesByBucket.put(bucket, imageFileInfos);
                            }
                            return imagesByBucket;
                        }
                        // A null cursor gives null here, and onNext then does nothing.
                        return null;
                    }
                })
                .subscribe(new Subscriber<Map<String, List<ImageFileInfo>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final Map<String, List<ImageFileInfo>> full) {
                        if (full != null){
                            gView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Replaces the list field read by the adapter, then refreshes;
                                    // preview clicks are attached only when the album has images.
                                    imageList = imagesByBucket.get(bucket);
                                    adapter.notifyDataSetChanged();
                                    if (imageList.size()>0) {
                                        previewTxt.setOnClickListener(SelectImageActivity.this);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending load so onNext does not touch views after the screen is gone.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getImage(position);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        public void setImages(List<ImageFileInfo> list) {
            imageList = list;
            notifyDataSetChanged();
        }

        public ImageFileInfo getImage(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;

            if (convertView == null) {
                // New rows get a ViewHolder with the shared square size; recycled rows reuse the
                // holder stored in their tag.
                convertView = getLayoutInflater().inflate(R.layout.item_select_image, null, false);
                holder = new ViewHolder2();
                holder.maskImage = (MaskImageView) convertView.findViewById(R.id.select_image_item_img);
                holder.tagImage = (ImageView) convertView.findViewById(R.id.select_image_item_tag_img);

                holder.maskImage.setLayoutParams(itemLayoutParams);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            ImageFileInfo imageFileInfo = getImage(position);
            ImageLoader.loadRoundedImage(SelectImageActivity.this, imageFileInfo.getPath(), R.mipmap.default_no_picture, holder.maskImage,5);

            // Selected cells get the checked icon and no mask; unselected cells are masked only
            // while selectedCount equals maxCount.
            if (selectedPositions.contains(position)){
                holder.tagImage.setImageResource(R.mipmap.a00_04_duox2);
                holder.maskImage.setMask(false);
            } else {
                holder.tagImage.setImageResource(R.mipmap.a00_04_duox1);
                if (selectedCount == maxCount) {
                    holder.maskImage.setMask(true);
                } else {
                    holder.maskImage.setMask(false);
                }

            }
            return convertView;
        }

        class ViewHolder2 {
            private MaskImageView maskImage;
            private ImageView tagImage;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to PermissionHelper; the callbacks below carry the same code
        // 10004 as the request.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 权限申请成功
     * */
    @PermissionGranted(requestCode = 10004)
    public void onStoragePermissionGranted() {
        // Null loads all images on first entry.
        loadImages(null);
    }

    /**
     * 权限申请未允许
     * */
    @PermissionDenied(requestCode = 10004)
    public void showPermissionRationale() {
        // One dialog helper is created lazily and shared by both denial callbacks.
        if (dialog == null) {
            dialog = new PermissionDialogHelper();
        }
        dialog.show(this, getString(R.string.per_storeg_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {
                // Confirming asks for the permission again; cancelling closes the screen.
                requestStoragePermission();
            }

            @Override
            public void cancelDialogAction(Object obj) {
                finish();
            }
        });
    }

    /**
     * 权限禁止后打开设置界面
     * */
    @PermissionNeverAsk(requestCode = 10004)
    public void showPermissionDenied() {
        if (dialog == null) {
            dialog = new PermissionDialogHelper();
        }
        dialog.show(this, getString(R.string.per_storeg_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {
                // Opens this app's details page in settings. The activity finishes, so it is
                // recreated and asks again after the user returns.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
            }

            @Override
            public void cancelDialogAction(Object obj) {
                finish();
            }
        });
    }

    /**
     * Opens the album list; the click goes through SingleClickAspect.
     */
    static class ChooseAlbumClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint;

        static {
            Factory factory = new Factory("SelectImageActivity.java", ChooseAlbumClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.activity.SelectImageActivity$ChooseAlbumClickListener", "android.view.View", "view", "", "void"), 140);
        }

        final SelectImageActivity activity;

        ChooseAlbumClickListener(SelectImageActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new SelectImageActivity1ClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        static final void handleChooseAlbumClick(ChooseAlbumClickListener listener, View view, JoinPoint joinPoint) {
            Intent intent = new Intent(listener.activity, ChooseAlbumActivity.class);
            // 1001 is matched in onActivityResult, which reads the chosen album's images from
            // DataStore.
            listener.activity.startActivityForResult(intent, 1001);
        }
    }

    /**
     * Closes the screen; the click goes through SingleClickAspect.
     */
    static class BackClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint;

        static {
            Factory factory = new Factory("SelectImageActivity.java", BackClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.activity.SelectImageActivity$BackClickListener", "android.view.View", "v", "", "void"), 149);
        }

        final SelectImageActivity activity;

        BackClickListener(SelectImageActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new SelectImageActivity2ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        static final void handleBackClick(BackClickListener listener, View v, JoinPoint joinPoint) {
            // Closes the screen without setting a result.
            listener.activity.finish();
        }
    }
}
