package com.sylarel.enplus.ui.company_circle.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;

/**
 * The picture viewer as the seal camera (magic key) opens it: the same screen as
 * {@link ShowImgActivity}, for pictures only and not uploading to My Folder.
 */
public class MagicShowImgActivity extends ShowImgActivity {

    /**
     * @param isFileTypeImg true: pictures (false: a PDF is made of them)
     */
    public static void startWithTransition(Activity activity, View imgView, ArrayList<String> imgPaths,
                                           int clickPosition,
                                           boolean isFileTypeImg,
                                           String limitType,
                                           int limitNum,
                                           int reqCode) {
        Intent intent = new Intent(activity, MagicShowImgActivity.class);
        intent.putStringArrayListExtra("extra_img_paths", imgPaths);
        intent.putExtra("extra_click_position", clickPosition);
        intent.putExtra("extra_file_type", isFileTypeImg);
        intent.putExtra("extra_limit_type", limitType);
        intent.putExtra("extra_limit_num", limitNum);
        intent.putExtra("extra_img_uploading", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, imgView, "displayName");
            activity.startActivityForResult(intent, reqCode, options.toBundle());
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }
}
