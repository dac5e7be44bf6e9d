/*
 * Runs the shared screens end to end under Robolectric, each test starting from a logged-in main
 * screen through AppDriver and following the intents the app starts into the screen under test.
 * Files come either from CommonDriver.upload, whose returned code names the attachment and the
 * folder a download lands in, or from CommonDriver.galleryPictures, whose paths back the picker's
 * MediaStore query. Asynchronous work is awaited with AppDriver.waitFor or idle before any
 * assertion. Results of screens started for one are read from their shadows, or passed back with
 * CommonDriver.returnResult. Two private helpers build a one-pdf attachment list and open it in
 * the viewer.
 */
package com.sylarel.enplus.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.LaunchHelper;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.BugChanDaoActivity;
import com.sylarel.enplus.ui.common.activity.BugChooseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.activity.ThirdLaunchActivity;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.bug.BugService;
import com.sylarel.enplus.ui.common.bug.CustomView.BugsDialog;
import com.sylarel.enplus.ui.common.customview.BugLoginDialog;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.rules.activity.RulesAttachmentActivity;
import com.sylarel.enplus.ui.rules.bean.AttachmentBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared screens' jobs (55-59) as a user reaches them from the start: a document's
 * attachment, a link, the image picker of an attachment field, the bug report and an outside
 * link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonJobsTest {


    /**
     * A rules document's attachment (home RULES widget / menu 007 -> the document) opens
     * in the viewer, which downloads it from the stand-in, tells the rules service of the download
     * and shows the file.
     */
    @Test
    public void job55_previewsADocumentsAttachment() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // The viewer writes its download to external storage, so both storage permissions are
        // granted before the screen opens.
        CommonDriver.grantStorage();
        // These exact bytes are compared with the downloaded file later. The returned code is both
        // the attachment's code and the source of its download folder name.
        String code = CommonDriver.upload("差旅管理制度.pdf", "%PDF-1.4 差旅管理制度".getBytes("UTF-8"));
        AttachmentShowActivity show = openAttachment(main, code, "差旅管理制度");
        AppDriver.idle(600);
        View root = show.getWindow().getDecorView();
        // The assertion message is every text on screen, so a failure shows what the viewer did
        // display.
        assertNotNull(AppDriver.texts(root).toString(), AppDriver.findText(root, "差旅管理制度.pdf"));
        assertNotNull(AppDriver.findText(root, "该文件不支持在线预览"));
        AppDriver.screen(show, "common-55-attachment");
        AppDriver.tapText(show, "立即下载");
        // The test takes the download button vanishing as the end of the download; the file is
        // checked only after that.
        AppDriver.waitFor("the downloaded file", () -> AppDriver.findText(show.getWindow().getDecorView(), "立即下载") == null);
        // Builds the expected path from FileUtils' folder for the code's folder name plus the name
        // and suffix. If either part differs from where the viewer writes, the exists check fails.
        File downloaded = new File(FileUtils.getOtherImgDirFor(FileCodeUtils.toFolderName(code)) + "差旅管理制度.pdf");
        assertTrue(downloaded.getPath(), downloaded.exists());
        assertEquals("%PDF-1.4 差旅管理制度", new String(java.nio.file.Files.readAllBytes(downloaded.toPath()), "UTF-8"));
        // The download record to downloadRules.app gets its own wait, so the test does not rely on
        // it arriving before or after the file.
        AppDriver.waitFor("the download record", () -> AppDriver.server().getRequestPaths().contains("downloadRules.app"));
        AppDriver.screen(show, "common-55-downloaded");
    }

    /** After a swipe to the next attachment, the title keeps its name when the viewer resumes. */
    @Test
    public void job55_titleFollowsTheSwipedAttachment() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        CommonDriver.grantStorage();
        ArrayList<AttachmentBean> files = new ArrayList<>();
        // Each name is uploaded separately, and its own code goes into its bean, so each page of
        // the viewer downloads a different file.
        for (String name : new String[] {"差旅管理制度", "报销管理制度"}) {
            String code = CommonDriver.upload(name + ".pdf", ("%PDF-1.4 " + name).getBytes("UTF-8"));
            files.add(pdf(code, name));
        }
        RulesAttachmentActivity.start(main, files, "管理制度", "2024-03-01");
        RulesAttachmentActivity rules = AppDriver.followTo(RulesAttachmentActivity.class);
        RecyclerView list = rules.findViewById(R.id.rules_attachment_rv);
        // A RecyclerView has no child rows until it is measured and laid out; without this,
        // getChildAt(0) would be null.
        CommonDriver.layout(list);
        list.getChildAt(0).performClick();

        AttachmentShowActivity show = AppDriver.followTo(AttachmentShowActivity.class);
        AppDriver.idle(600);
        TextView title = show.findViewById(R.id.base_title_maintitle_txt);
        // The title is the bean's name plus "." and its suffix, e.g. "差旅管理制度" with "pdf" gives
        // "差旅管理制度.pdf".
        assertEquals("差旅管理制度.pdf", title.getText().toString());
        ((android.support.v4.view.ViewPager) show.findViewById(R.id.attachment_vp)).setCurrentItem(1);
        AppDriver.idle(600);
        assertEquals("报销管理制度.pdf", title.getText().toString());
        // Pausing and then resuming through Instrumentation makes the viewer run its resume path.
        // The final assertion checks that this does not put back the first attachment's name.
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(show);
        instrumentation.callActivityOnResume(show);
        AppDriver.idle(600);
        assertEquals("报销管理制度.pdf", title.getText().toString());
    }

    /** A download the server refuses leaves the attachment to be downloaded again, with no file. */
    @Test
    public void job55_failedDownloadKeepsTheDownloadButton() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        CommonDriver.grantStorage();
        // The code is unique per run and was never returned by an upload, so the server holds no
        // file for it.
        String code = "removed-" + System.nanoTime();
        AttachmentShowActivity show = openAttachment(main, code, "已删除制度");
        AppDriver.idle(600);
        AppDriver.tapText(show, "立即下载");
        // The code check makes the wait end only for this attachment's request, not for any
        // earlier fileDownload call.
        AppDriver.waitFor("the download call", () -> AppDriver.server().getLastParams("fileDownload.app") != null
                && code.equals(AppDriver.server().getLastParams("fileDownload.app").get("code")));
        AppDriver.idle(600);
        assertNotNull(AppDriver.texts(show.getWindow().getDecorView()).toString(),
                AppDriver.findText(show.getWindow().getDecorView(), "立即下载"));
        // The path a successful download would write must still not exist.
        assertFalse(new File(FileUtils.getOtherImgDirFor(FileCodeUtils.toFolderName(code)) + "已删除制度.pdf").exists());
    }

    /** A link (a text field's "打开链接", a TYC website) opens in the in-app browser. */
    @Test
    public void job56_opensAWebPage() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        WebActivity.start(main, "www.example.com/help");
        WebActivity web = AppDriver.followTo(WebActivity.class);
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("https://www.example.com/help", shadowOf(page).getLastLoadedUrl());
        // The shadow WebView loads nothing, so the page-finished and title callbacks are called by
        // hand. The title bar then takes its text from onReceivedTitle.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.example.com/help");
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "帮助中心");
        assertEquals("帮助中心", ((TextView) web.findViewById(R.id.title_title_txt)).getText().toString());
        // With no page history yet, the close button stays hidden.
        assertEquals(View.GONE, web.findViewById(R.id.title_cancel_iv).getVisibility());
        // a link of the page opens in it (with a close button once there is a way back); a phone
        // link dials
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/faq");
        assertEquals("https://www.example.com/faq", shadowOf(page).getLastLoadedUrl());
        // The history flag is set before onPageFinished, because that callback is when the close
        // button's visibility is checked.
        shadowOf(page).setCanGoBack(true);
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.example.com/faq");
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_cancel_iv).getVisibility());
        // A tel: link is not loaded in the page; it turns into an ACTION_DIAL intent carrying the
        // same URI.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4008001234");
        Intent dial = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        // back steps through the page history, then leaves
        web.findViewById(R.id.title_back_iv).performClick();
        // While there is history, back calls goBack once and the screen stays open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // Once the history is gone, the same back tap finishes the screen.
        shadowOf(page).setCanGoBack(false);
        AppDriver.idle(100);
        web.findViewById(R.id.title_back_iv).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * An attachment field's album pick: the picker lists the phone's pictures, two are
     * picked, previewed in the order tapped and handed back in that order.
     */
    @Test
    public void job57_picksAndPreviewsImages() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        CommonDriver.grantStorage();
        // The assertions assume grid position i shows pictures.get(i), the order in which the
        // gallery query adds its rows.
        List<String> pictures = CommonDriver.galleryPictures("IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg");
        Intent pick = new Intent(main, SelectImageActivity.class);
        // Extras the picker reads: multi-select mode, an empty list of already chosen paths, and
        // at most nine picks.
        pick.putExtra("type", SelectImageActivity.SelectMode.MULTI);
        pick.putExtra("selectData", new ArrayList<String>());
        pick.putExtra("max", 9);
        // Starting for a result keeps the picker's result on its shadow, where it is read once the
        // picker closes.
        main.startActivityForResult(pick, 10001);
        SelectImageActivity picker = AppDriver.followTo(SelectImageActivity.class);
        GridView grid = picker.findViewById(R.id.select_image_gridView);
        // The wait ends only when all three gallery rows are in the adapter.
        AppDriver.waitFor("the pictures", () -> grid.getAdapter().getCount() == 3);
        AppDriver.idle(100);
        AppDriver.screen(picker, "common-57-picker");
        // Position 2 is tapped before position 0; that tap order, not grid order, is what the
        // preview and the result must keep.
        CommonDriver.clickItem(grid, 2);
        CommonDriver.clickItem(grid, 0);
        assertEquals("2", ((TextView) picker.findViewById(R.id.select_image_select_txt)).getText().toString());

        AppDriver.tapText(picker, "预览");
        PreviewImageUI preview = AppDriver.followTo(PreviewImageUI.class);
        // The preview opens on the first of the two picked images. Its delete icon is hidden when
        // it is reached from the picker.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.preview_image_num_tv)).getText().toString());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.preview_image_delete_iv).getVisibility());
        // The preview is closed directly, so it hands back nothing that could change the picker's
        // selection.
        preview.finish();

        picker.findViewById(R.id.select_image_sure_layout).performClick();
        AppDriver.waitFor("the picker to close", picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        // The picked paths come back as a serializable list under "data"; the cast is unchecked.
        List<String> picked = (List<String>) result.getSerializableExtra("data");
        // The expected list is [IMG_3.jpg's path, IMG_1.jpg's path], the order of the taps.
        List<String> expected = new ArrayList<>();
        expected.add(pictures.get(2));
        expected.add(pictures.get(0));
        assertEquals(expected, picked);
    }

    /**
     * Pictures whose names hold a percent sign or a plus are listed with the rest, and a pick
     * hands back the file's own path.
     */
    @Test
    public void job57_picksPicturesNamedWithPercentOrPlus() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        CommonDriver.grantStorage();
        // Two names hold '+' and '%', characters that URI encoding treats specially. The check is
        // that they are still listed and that their paths come back unchanged.
        List<String> pictures = CommonDriver.galleryPictures("IMG_1.jpg", "A+B.jpg", "100%.jpg", "IMG_2.jpg");
        Intent pick = new Intent(main, SelectImageActivity.class);
        pick.putExtra("type", SelectImageActivity.SelectMode.MULTI);
        pick.putExtra("selectData", new ArrayList<String>());
        pick.putExtra("max", 9);
        main.startActivityForResult(pick, 10001);
        SelectImageActivity picker = AppDriver.followTo(SelectImageActivity.class);
        GridView grid = picker.findViewById(R.id.select_image_gridView);
        // The wait needs just one row; the exact count of four is then asserted, so a dropped row
        // fails the assertion instead of timing out.
        AppDriver.waitFor("the pictures", () -> grid.getAdapter().getCount() > 0);
        AppDriver.idle(100);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 1 is "A+B.jpg", so the result must be exactly that one path,
        // pictures.subList(1, 2).
        CommonDriver.clickItem(grid, 1);
        picker.findViewById(R.id.select_image_sure_layout).performClick();
        AppDriver.waitFor("the picker to close", picker::isFinishing);
        List<String> picked = (List<String>) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(pictures.subList(1, 2), picked);
    }

    /**
     * Closing the preview by tapping the picture, after deleting one of the images, hands the
     * delete back as the back key does.
     */
    @Test
    public void job57_tapClosingThePreviewHandsBackTheDelete() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        CommonDriver.grantStorage();
        List<String> pictures = CommonDriver.galleryPictures("IMG_1.jpg", "IMG_2.jpg");
        Intent open = new Intent(main, PreviewImageUI.class);
        // The preview gets the two paths directly under "data", without the picker.
        open.putStringArrayListExtra("data", new ArrayList<>(pictures));
        main.startActivityForResult(open, 10003);
        PreviewImageUI preview = AppDriver.followTo(PreviewImageUI.class);
        // Deleting the shown picture turns the counter from "1/2" into "1/1".
        preview.findViewById(R.id.preview_image_delete_iv).performClick();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.preview_image_num_tv)).getText().toString());
        ViewGroup pager = preview.findViewById(R.id.preview_image_viewpager);
        AppDriver.idle(100);
        // A touch on the pager's page, the same path a finger takes, is what closes the preview
        // here.
        AppDriver.touch(preview, pager.getChildAt(0));
        AppDriver.idle(500);
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The delete list holds the deleted picture's index in the list handed in, so deleting the
        // first one gives [0].
        List<Integer> deleted = shadowOf(preview).getResultIntent().getIntegerArrayListExtra(PreviewImageUI.EXTRA_DELETE_LIST);
        assertEquals(java.util.Collections.singletonList(0), deleted);
    }

    /**
     * The bug report. Nothing in the app shows its prompt (the screenshot watcher that
     * would is not in the code), so the test shows BugsDialog as that watcher would, with the
     * screenshot; its tap opens the report, which logs in to ZenTao (the stand-in, through the
     * bug_server_url setting), picks the build and module, uploads the screenshot and files the
     * bug.
     */
    @Test
    public void job58_reportsABugToZentao() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // Stores the server's host and port under BugService's key, so the report's login and
        // later calls go to that server.
        PreferenceUtils.putValue(AppDriver.app(), BugService.SERVER_KEY,
                "http://" + AppDriver.server().getHost() + ":" + AppDriver.server().getPort());
        // The ".png" ending makes CommonDriver.picture write the screenshot as PNG.
        String shot = CommonDriver.picture("screenshot.png").getPath();
        BugsDialog prompt = new BugsDialog(main);
        prompt.setImgPath(shot);
        prompt.showDialog();
        // Tapping the prompt's content area opens the report screen.
        prompt.findViewById(R.id.bug_content_layout).performClick();
        BugChanDaoActivity report = AppDriver.followTo(BugChanDaoActivity.class);

        // Opening the report shows the login dialog, so it is the latest dialog.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof BugLoginDialog);
        // The dialog's fields are collected in layout order: the first takes the user name, the
        // second the password.
        List<EditText> edits = CommonDriver.edits(login.getWindow().getDecorView());
        edits.get(0).setText("tester");
        edits.get(1).setText("zt123456");
        CommonDriver.tap(login.getWindow().getDecorView(), "登录");
        TextView version = report.findViewById(R.id.version_tv);
        TextView module = report.findViewById(R.id.model_tv);
        // The wait is on the module text; the build text is asserted only after the module has
        // arrived.
        AppDriver.waitFor("the build and module", () -> "/APP".equals(module.getText().toString()));
        assertEquals("V4.9 测试版", version.getText().toString());
        assertFalse(login.isShowing());
        // The screenshot upload shows up as a record in the server store's zentao_files
        // collection.
        AppDriver.waitFor("the screenshot upload", () -> !AppDriver.server().getStore().collection("zentao_files").isEmpty());

        // another build from the builds ZenTao offers
        version.performClick();
        // Tapping the build starts the chooser for a result; the intent is captured so the result
        // can be handed back against it.
        Intent chooseIntent = CommonDriver.nextStartedIntent("the build list");
        // Launched through a parcel, the extras reach the chooser as copies, as in a real
        // hand-over.
        BugChooseActivity choose = CommonDriver.launchParceled(BugChooseActivity.class, chooseIntent);
        ListView builds = choose.findViewById(R.id.base_list_content_lv);
        AppDriver.waitFor("the builds", () -> builds.getAdapter() != null && builds.getAdapter().getCount() == 3);
        // Finds the row whose map holds "V4.8.20". If several match, the last one wins; if none
        // do, older stays -1.
        int older = -1;
        for (int i = 0; i < builds.getAdapter().getCount(); i++) {
            if (((java.util.Map<?, ?>) builds.getAdapter().getItem(i)).containsValue("V4.8.20")) {
                older = i;
            }
        }
        ((BaseSweepAdapter<?>) builds.getAdapter()).getSweepMoveDelegate().onItemClick(older);
        // Passes the chooser's result code and intent to the report, as onActivityResult would
        // receive them.
        CommonDriver.returnResult(report, chooseIntent, choose);
        assertEquals("V4.8.20", version.getText().toString());

        ((EditText) report.findViewById(R.id.title_edite)).setText("审批列表下拉刷新后重复显示");
        ((EditText) report.findViewById(R.id.content_edit)).setText("1. 打开待办 2. 下拉刷新");
        AppDriver.screen(report, "common-58-report");
        report.findViewById(R.id.base_title_action_layout1).performClick();
        AppDriver.waitFor("the filed bug", () -> !AppDriver.server().getStore().collection("zentao_bugs").isEmpty());
        // Only the first filed bug is checked.
        JsonObject bug = AppDriver.server().getStore().collection("zentao_bugs").get(0);
        assertEquals("审批列表下拉刷新后重复显示", RecordStore.text(bug, "title"));
        assertEquals("tester", RecordStore.text(bug, "openedBy"));
        // The module and build are checked as the values the server stored, which differ from the
        // labels shown on screen.
        assertEquals("5", RecordStore.text(bug, "module"));
        assertEquals("101", RecordStore.text(bug, "openedBuild[]"));
        // The steps are the typed content followed by an img tag whose address starts with the
        // local server's address.
        assertTrue(RecordStore.text(bug, "steps"), RecordStore.text(bug, "steps").startsWith("1. 打开待办 2. 下拉刷新<img src=\"http://127.0.0.1:"));
        AppDriver.waitFor("the report to close", report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An enplus: link from outside resolves to ThirdLaunchActivity, which hands it to the
     * main screen of the logged-in user.
     */
    @Test
    public void job59_opensTheAppFromAnOutsideLink() throws Exception {
        AppDriver.startLoggedIn();
        // Drains the starts made during login, so the next nextStarted returns only what the link
        // screen starts.
        while (AppDriver.nextStarted() != null) {
            // earlier starts are passed over
        }
        // A VIEW intent with the BROWSABLE category, as a link opened from outside the app
        // arrives.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("enplus://open?page=notice&id=88"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the app declares a screen for this
        // scheme.
        ResolveInfo target = AppDriver.app().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no activity for an enplus: link", target);
        assertEquals(ThirdLaunchActivity.class.getName(), target.activityInfo.name);
        // Setting the class makes the launched intent explicit for the resolved activity.
        link.setClassName(AppDriver.app(), target.activityInfo.name);
        ThirdLaunchActivity launch = AppDriver.launch(ThirdLaunchActivity.class, link);
        // The link screen finishes at once after handing the link on.
        assertTrue(launch.isFinishing());
        Intent next = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen receives the whole link unchanged under LaunchHelper.EXTRA_LAUNCH_URI.
        assertEquals("enplus://open?page=notice&id=88", next.getStringExtra(LaunchHelper.EXTRA_LAUNCH_URI));
    }

    /** The rules document's attachment list (as a rules document opens it) -> its one pdf, in the viewer. */
    private static AttachmentShowActivity openAttachment(MainActivity main, String code, String name) throws Exception {
        ArrayList<AttachmentBean> files = new ArrayList<>();
        files.add(pdf(code, name));
        // The document name doubles as the attachment list's title.
        RulesAttachmentActivity.start(main, files, name, "2024-03-01");
        RulesAttachmentActivity rules = AppDriver.followTo(RulesAttachmentActivity.class);
        RecyclerView list = rules.findViewById(R.id.rules_attachment_rv);
        CommonDriver.layout(list);
        // The list must already be laid out by the step above, or it would have no first row to
        // tap.
        list.getChildAt(0).performClick();
        return AppDriver.followTo(AttachmentShowActivity.class);
    }

    /** A stored pdf as a rules document lists it. */
    private static AttachmentBean pdf(String code, String name) {
        AttachmentBean file = new AttachmentBean();
        file.setFileCode(code);
        file.setName(name);
        file.setSuffix("pdf");
        file.setFileSize("2048");
        // The URL is set to the file code itself, the same value as the bean's code.
        file.setUrl(code);
        return file;
    }
}
