/*
 * Lists the device's photo folders and hands the photos of the tapped folder back to the caller.
 * onCreate starts loadTask, which shows a progress dialog and loads a folder map with
 * FileUtils.loadPhotoFolders on a background thread. It then calls populateFloders on the main
 * thread, which copies the map into floderList and refreshes the adapter built in initView. A row
 * tap turns that folder's Photo entries into ImageFileInfo objects, stores them in DataStore under
 * "select_image" and finishes with RESULT_OK.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.ImageFileInfo;
import com.sylarel.enplus.ui.company_circle.adapter.FolderAdapter;
import com.sylarel.enplus.ui.company_circle.bean.Photo;
import com.sylarel.enplus.ui.company_circle.bean.PhotoFloder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择相册
 */
public class ChooseAlbumActivity extends BaseActivity{

    private static final String ALL_PHOTOS = "所有图片";

    @BindView(R.id.listview_floder)
    ListView           mListView;
    private FolderAdapter      floderAdapter;
    final List<PhotoFloder> floderList = new ArrayList<>();

    private Map<String, PhotoFloder> floderMap;
    private ProgressDialog progressDialog;

    private AsyncTask loadTask = new AsyncTask(){

        @Override
        protected void onPreExecute() {
            ChooseAlbumActivity.this.progressDialog = ProgressDialog.show(ChooseAlbumActivity.this, null, "loading...");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Written on the background thread and read only in populateFloders, which runs after
            // this method has returned.
            floderMap = FileUtils.loadPhotoFolders(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // If onDestroy cancels the task before it completes, AsyncTask calls onCancelled
            // instead, so populateFloders does not run for a destroyed screen.
            populateFloders();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_choose_album);
        loadTask.execute();
        titlebar.setMainTitleWithClick("相簿", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1002);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Passing false lets a load that is already running finish, but the cancelled flag still
        // keeps onPostExecute from being called.
        loadTask.cancel(false);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        floderAdapter = new FolderAdapter(this, floderList);
        mListView.setAdapter(floderAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes floderList in the order populateFloders built, so row 0 is the
                // all-photos folder whenever the map has one.
                List<Photo> photolist = floderList.get(position).getPhotoList();
                List<ImageFileInfo> listPhotoList = new ArrayList<ImageFileInfo>();
                for (Photo photo:photolist) {
                    ImageFileInfo imageFileInfo = new ImageFileInfo();
                    imageFileInfo.setPath(photo.getPath());
                    imageFileInfo.setMainKey(photo.getId());
                    imageFileInfo.setType(-1);// 非常规图片类型给个特殊标志
                    listPhotoList.add(imageFileInfo);
                }
                Intent intent=new Intent();
                // The selection goes through the DataStore singleton, not the result Intent, which
                // carries no extras; the caller reads "select_image" from there.
                DataStore.getInstance().put("select_image",listPhotoList);
                setResult(RESULT_OK,intent);

                finish();
            }
        });
    }

    /**
     * 填充数据
     */
    private void populateFloders(){
        progressDialog.dismiss();
        floderList.clear();
        // The other folders follow the map's key order. Example: keys A, 所有图片, B give [A], then
        // [所有图片, A], then [所有图片, A, B].
        for (String s : floderMap.keySet()) {
            if (ALL_PHOTOS.equals(s)) {
                PhotoFloder floder = floderMap.get(s);
                floder.setIsSelected(true);
                floderList.add(0, floder);
            } else {
                floderList.add(floderMap.get(s));
            }
        }
        floderAdapter.updateFolders(floderList);
    }


}
