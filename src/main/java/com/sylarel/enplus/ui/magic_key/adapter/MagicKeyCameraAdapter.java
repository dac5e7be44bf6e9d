/*
 * Shows captured photos in a RecyclerView and uploads them through FileUploader. Binding a holder
 * loads its image with Glide and attaches a tap listener. If setUploadEnabled(true) has armed an
 * upload and the path is not yet uploaded, binding also starts an upload, and its callbacks move
 * that holder's progress bar. A successful response records the path in uploadedPaths and reports
 * the returned file code, while a failure re-arms the upload so a later bind retries it.
 * Swipe-dismiss and tap events go to a CameraActionListener, and each holder's drag flags depend
 * on whether its image is uploaded.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;


import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicKeyCameraAdapter
        extends RecyclerView.Adapter
        implements ItemTouchAdapter {


    private static final String TAG = "h";

    private Activity activity;
    /**
     * Kept by reference. setImages clears and refills this same list, so the list the caller
     * passed to the constructor changes with it.
     */
    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;
    /**
     * Keys are image paths whose upload reached onResponse, and every value is an empty string. No
     * code here removes an entry, so once a path is marked uploaded it stays marked.
     */
    private Map<String, String> uploadedPaths = new HashMap<>();
    /**
     * onItemDismiss and the upload response call this without a null check, so it must be set
     * before a swipe or a finished upload.
     */
    CameraActionListener listener;
    /**
     * 允许立即上传
     */
    private boolean uploadEnabled;

    public MagicKeyCameraAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imagePaths = imagePaths;
    }


    public void setListener(CameraActionListener listener) {
        this.listener = listener;
    }

    /**
     * If imgPaths is the same list object as imagePaths, clear empties it before addAll runs, and
     * the adapter ends up empty.
     */
    public void setImages(List<String> imgPaths) {
        this.imagePaths.clear();
        this.imagePaths.addAll(imgPaths);
        notifyDataSetChanged();
    }


    public class CameraImgVH extends RecyclerView.ViewHolder {

        private String imagePath;
        private final ProgressBar progressBar;
        ImageView image;
        //供点击监听访问所属适配器
        final MagicKeyCameraAdapter adapter = MagicKeyCameraAdapter.this;

        public CameraImgVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.camera_img_iv);
            progressBar = itemView.findViewById(R.id.upload_probar);
        }


        public void bindData(String imgPath) {
            this.imagePath = imgPath;
            Glide.with(activity)
                    .load(imgPath)
                    .apply(new RequestOptions().centerCrop())
                    .into(image);
            int sdk = Build.VERSION.SDK_INT;
            // A new listener replaces the old one on every bind, and it reads the holder's
            // position only at tap time.
            image.setOnClickListener(new CameraImgClickListener(this));

            Log.e(TAG, "bindData:   containsKey  " + uploadedPaths.containsKey(imgPath));
            Log.e(TAG, "bindData:       imgPath: " + imgPath);
            // Only one upload starts per setUploadEnabled(true) until it fails: the flag is cleared
            // at once, so binding other holders does not upload again.
            if (!uploadedPaths.containsKey(imgPath)) {
                // The bar is reset only for paths not yet uploaded. A recycled holder that now
                // shows an uploaded path keeps its last progress value.
                progressBar.setProgress(0);
                if (uploadEnabled) {
                    uploadImage(imgPath);
                    uploadEnabled = false;
                }
            }
        }

        /**
         * 上传文件
         *
         * @param path
         */
        public void uploadImage(final String path) {

            // The response callback records the path captured here, not the holder's current
            // imagePath, so a rebind during the upload still marks the right image.
            FileUploader.upload(path, new ProgressListener() {
                @Override
                public void onProgress(long progress, long total, boolean done) {

                    // Multiplying total by 1.0 makes the division floating-point. For example, 512
                    // of 2048 gives 0.25 * 100 = 25, whereas integer division would give 0 until
                    // the upload finished.
                    int percent = (int) (progress / (total * 1.0) * 100);

                    LogUtils.logMessage("================================ onProgress" + percent + "%");

                    progressBar.setProgress(percent);
                }
            }, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    LogUtils.log("success---->" + json);
                    UploadFileData uploadData = JsonUtils.fromJson(json, UploadFileData.class);
                    // The listener receives the file code before the path is recorded, so
                    // isUploaded is still false while onUploaded runs.
                    listener.onUploaded(uploadData.getFileCode());
                    uploadedPaths.put(path, "");
                }

                @Override
                public void onFailure(Call call, IOException e) {

                    LogUtils.log("failure---->" + e.getMessage());
                    // Re-arms a single upload. It starts at the next bind of any holder whose path
                    // is not in uploadedPaths, which is not necessarily this one.
                    uploadEnabled = true;
                }
            });
        }


        public boolean isUploaded() {
            return uploadedPaths.containsKey(imagePath);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCameraViewHolder((CameraImgVH) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Payloads are ignored, so a partial rebind reloads the image and can start an armed
        // upload exactly like a full bind.
        bindCameraViewHolderWithPayloads((CameraImgVH) holder, position, payloads);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCameraViewHolder(parent, viewType);
    }

    public CameraImgVH createCameraViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = inflater.inflate(R.layout.item_magic_key_camera, parent, false);
        LogUtils.logWithTag(TAG, "onCreateViewHolder: " + v);
        return new CameraImgVH(v);
    }

    public void bindCameraViewHolder(CameraImgVH holder, int position) {
        LogUtils.logWithTag(TAG, "onBindViewHolder:   " + position);
        holder.bindData(imagePaths.get(position));
    }

    public void bindCameraViewHolderWithPayloads(CameraImgVH holder, int position, List<Object> payloads) {
        LogUtils.logWithTag(TAG, "onBindViewHolder  payloads:    " + position);
        holder.bindData(imagePaths.get(position));
    }

    @Override
    public int getItemCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        LogUtils.logWithTag(TAG, "onItemMove:    " + uploadedPaths.containsKey(imagePaths.get(fromPosition)));
        uploadedPaths.containsKey(imagePaths.get(fromPosition));
    }

    @Override
    public void onItemDismiss(int position) {
        // Only passes the swiped position on. The path stays in imagePaths until the listener
        // changes the list, and a null listener throws a NullPointerException here.
        listener.onRemove(position);
    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A holder whose image is uploaded gets 0. Every other holder gets 100, including a holder
        // that is not a CameraImgVH.
        if (viewHolder instanceof CameraImgVH && ((CameraImgVH) viewHolder).isUploaded()) {
            return 0;
        } else {
            return 100;
        }
    }

    /**
     * 可进行上传
     *
     * @param uploadEnabled
     */
    public void setUploadEnabled(boolean uploadEnabled) {
        // Only sets the flag. The upload begins at the next bindData of a holder whose path is not
        // in uploadedPaths, and that call clears the flag.
        this.uploadEnabled = uploadEnabled;
    }

    /**
     * onRemove comes from a swipe dismissal, onImageClick from handleClick, and onUploaded from a
     * successful upload response carrying the file code.
     */
    public interface CameraActionListener {

        void onRemove(int position);

        void onImageClick(View v, int position);


        void onUploaded(String fileCode);


    }
}
