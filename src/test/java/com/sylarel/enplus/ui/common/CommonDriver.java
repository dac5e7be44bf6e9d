package com.sylarel.enplus.ui.common;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.sylarel.enplus.AppDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;

/** Helpers of the shared part's tests: files on the stand-in, the phone's gallery, taps. */
final class CommonDriver {

    private CommonDriver() {
    }

    /** Grants the storage permissions the pickers and viewers ask for. */
    static void grantStorage() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Puts a file on the stand-in as an upload does; returns its file code. */
    static String upload(String name, byte[] bytes) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                .build();
        Request request = new Request.Builder().url(AppDriver.server().getBaseUrl() + "fileUpload.app").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            com.google.gson.JsonObject json = new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject();
            return json.get("fileCode").getAsString();
        }
    }

    /** A small picture file in the phone's camera folder. */
    static File picture(String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40 + name.length() * 10, 120, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Pictures in the phone's gallery (the MediaStore images the picker queries), newest first;
     * returns their paths in that order.
     */
    static List<String> galleryPictures(String... names) throws IOException {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(picture(name).getAbsolutePath());
        }
        Gallery.paths = paths;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return paths;
    }

    /** The MediaStore images of {@link #galleryPictures}, in the camera bucket. */
    public static class Gallery extends ContentProvider {
        static List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                if (args != null && args.length > 0 && !"Camera".equals(args[0])) {
                    continue;
                }
                cursor.addRow(new Object[]{i + 1, path, new File(path).getName(), "Camera"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The next intent the app started (waiting for it). */
    static Intent nextStartedIntent(String what) throws Exception {
        final Intent[] next = new Intent[1];
        AppDriver.waitFor(what, () -> (next[0] = AppDriver.nextStarted()) != null);
        return next[0];
    }

    /**
     * Launches the activity of an intent the way the system hands it over: through a parcel, so
     * its extras arrive as copies (a serialized map comes back as the map class it writes).
     */
    static <T extends Activity> T launchParceled(Class<T> type, Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return AppDriver.launch(type, Intent.CREATOR.createFromParcel(parcel));
        } finally {
            parcel.recycle();
        }
    }

    /** Hands a finished screen's result back to the screen that started it for one. */
    static void returnResult(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Measures and lays a list out on a phone-sized area so its rows exist. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps a row of a list or grid as a finger does. */
    static void clickItem(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = adapter.getView(position, null, (ViewGroup) list);
        }
        list.performItemClick(row, position, adapter.getItemId(position));
    }

    /** Taps the view showing this text under root (or its nearest clickable parent). */
    static void tap(View root, String text) {
        View view = AppDriver.findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\": " + AppDriver.texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The EditTexts under the view, in layout order. */
    static List<EditText> edits(View view) {
        List<EditText> out = new ArrayList<>();
        collectEdits(view, out);
        return out;
    }

    private static void collectEdits(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectEdits(group.getChildAt(i), out);
            }
        }
    }
}
