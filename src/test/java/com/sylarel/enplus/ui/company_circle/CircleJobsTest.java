/*
 * Robolectric tests that drive the company-moments screens as a user would after login: the feed,
 * posting with photos and receipt people, read receipts, my posts with paging, and the camera,
 * preview and filter chain that feeds a form's attachment field. Each flow reaches its first
 * screen through a shared helper (openMoments, openMyPosts or newTripForm), acts through
 * MoreDriver and AppDriver, and checks results both on screen and in the stub server's record
 * store. The store and its seeded records (ct1, ct2, cm1, cm2, the files collection) are shared by
 * all tests, so each test that changes them puts them back in a finally block. The tests watch and
 * reset these record objects directly.
 */
package com.sylarel.enplus.ui.company_circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.FocusingCamera;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.company_circle.activity.CustomCameraActivity;
import com.sylarel.enplus.ui.company_circle.activity.FileListActivity;
import com.sylarel.enplus.ui.company_circle.activity.ImgFilterActivity;
import com.sylarel.enplus.ui.company_circle.activity.MomentListActivity;
import com.sylarel.enplus.ui.company_circle.activity.NoReadActivity;
import com.sylarel.enplus.ui.company_circle.activity.ReceiptActivity;
import com.sylarel.enplus.ui.company_circle.activity.SendThemeActivity;
import com.sylarel.enplus.ui.company_circle.activity.ShowImgActivity;
import com.sylarel.enplus.ui.company_circle.activity.SpecialUsersThemeListActivity;
import com.sylarel.enplus.ui.company_circle.activity.ThemeActivity;
import com.sylarel.enplus.ui.company_circle.theme_holder.ThemeContentViewHolder;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.pub.VoiceKeys;
import com.sylarel.enplus.ui.main.voice.VoiceCommands;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;
import com.sylarel.enplus.ui.more.MoreDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Company moments (the feed with likes, comments and deleting; posting with a photo;
 * a post's detail, replies and read receipts; the custom camera with its preview and filter),
 * each from the start after login. The device camera is {@link FocusingCamera}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FocusingCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleJobsTest {

    /**
     * Runs before every test, so each flow begins from MoreDriver's fresh start rather than from
     * the screens an earlier test left open.
     */
    @Before
    public void freshStart() {
        MoreDriver.freshStart();
    }

    /**
     * JUnit runs this after every test, failed ones included, as the counterpart of freshStart.
     */
    @After
    public void leave() {
        MoreDriver.leave();
    }

    /** The voice assistant's "打开公司圈", as its dialog hands the spoken text on. */
    static MomentListActivity openMoments(MainActivity main) throws Exception {
        // Builds the same VoiceResult the voice dialog would pass on, with the spoken text under
        // KEY_VOICE_CONTENT, and lets VoiceCommands decide which module it opens.
        VoiceResult said = new VoiceResult();
        said.setMapObject(VoiceKeys.KEY_VOICE_CONTENT, "打开公司圈");
        VoiceCommands.openModule(main, said);
        // openModule is expected to have started the moments screen; MoreDriver.open takes that
        // started activity and returns its controller.
        MomentListActivity moments = MoreDriver.open(MomentListActivity.class).get();
        RecyclerView feed = moments.findViewById(R.id.theme_rv);
        // Waits for more than one item, not just an adapter: the feed's first row is the one job49
        // reads the unread notice from, so a count of one would mean no post is loaded yet.
        AppDriver.waitFor("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        return moments;
    }

    /** The feed's row of the post with this text, laid out. */
    static ThemeContentViewHolder post(MomentListActivity moments, String content) {
        RecyclerView feed = moments.findViewById(R.id.theme_rv);
        // Lays the list out first so holders exist for the rows already on screen.
        MoreDriver.layout(feed);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows not laid out, so an
            // off-screen row is scrolled into view and laid out again before it is read.
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                feed.scrollToPosition(i);
                MoreDriver.layout(feed);
                holder = feed.findViewHolderForAdapterPosition(i);
            }
            // Rows that are not ThemeContentViewHolder (such as the first row) are skipped;
            // calling equals on the wanted text keeps a post with null content from throwing.
            if (holder instanceof ThemeContentViewHolder
                    && content.equals(((ThemeContentViewHolder) holder).getThemeBean().getContent())) {
                return (ThemeContentViewHolder) holder;
            }
        }
        // Thrown as AssertionError so a missing post reports as a plain test failure naming the
        // text.
        throw new AssertionError("no post \"" + content + "\" in the feed");
    }

    static JsonObject theme(String id) throws Exception {
        // The circle_themes record whose id field matches, for instance the seeded "ct1".
        return MoreDriver.record("circle_themes", "id", id);
    }

    /**
     * Voice "打开公司圈" -> the feed; like a colleague's post, comment on it; delete a post
     * of mine.
     */
    @Test
    public void job47_feedLikeCommentDelete() throws Exception {
        // Seeds a post by u10001, the same author the later assertions expect for the logged-in
        // user, so the feed shows it as mine with the delete option.
        JsonObject mine = new JsonObject();
        mine.addProperty("author", "u10001");
        mine.addProperty("displayName", "张伟");
        mine.addProperty("content", "周五下午团建，地点待定。");
        mine.addProperty("createTime", 1718100000000L);
        AppDriver.server().getStore().save("circle_themes", mine);
        JsonObject ct1 = theme("ct1");
        try {
            MainActivity main = AppDriver.startLoggedIn();
            MomentListActivity moments = openMoments(main);
            // Only checks that this seeded post is in the feed; post throws if it is not.
            post(moments, "本月报销单请在25号前提交，逾期顺延到下月处理。");

            ThemeContentViewHolder meeting = post(moments, "下周一上午九点在三楼会议室召开季度总结会，请各部门负责人准时参加。");
            // The reply icon opens a popup whose content holds the 赞 and 评论 actions.
            MoreDriver.tap(meeting.itemView.findViewById(R.id.item_theme_reply_iv));
            MoreDriver.tapText(meeting.getPopupWindow().getContentView(), "赞");
            // Exactly one like is expected because the finally block leaves ct1's likeList empty
            // for every test.
            AppDriver.waitFor("the like stored", () -> ct1.getAsJsonArray("likeList").size() == 1);
            assertEquals("u10001", RecordStore.text(ct1.getAsJsonArray("likeList").get(0).getAsJsonObject(), "author"));

            MoreDriver.tap(meeting.itemView.findViewById(R.id.item_theme_reply_iv));
            MoreDriver.tapText(meeting.getPopupWindow().getContentView(), "评论");
            // The 评论 action opens a dialog; its input is looked up there rather than in the
            // activity.
            EditText input = (EditText) MoreDriver.dialogView(R.id.input_et);
            assertEquals("写评论...", input.getHint().toString());
            input.setText("收到，准时参加");
            // The send action of the soft keyboard is what submits the comment; there is no
            // separate send tap.
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // Size two because ct1 already holds one reply of its own; the finally block trims
            // back to that one.
            AppDriver.waitFor("the comment stored", () -> ct1.getAsJsonArray("themeReplyList").size() == 2);
            AppDriver.waitFor("the comment shown", () -> AppDriver.texts(meeting.itemView).toString().contains("收到，准时参加"));

            ThemeContentViewHolder own = post(moments, "周五下午团建，地点待定。");
            MoreDriver.tap(own.itemView.findViewById(R.id.item_theme_more_layout));
            // 删除 asks for confirmation, answered with 是.
            MoreDriver.tapDialog("删除");
            MoreDriver.tapDialog("是");
            // The store is queried by content because the deleted post is looked for again in the
            // store, and a null result means it is gone.
            AppDriver.waitFor("the post deleted", () -> MoreDriver.record("circle_themes", "content", "周五下午团建，地点待定。") == null);
            RecyclerView feed = moments.findViewById(R.id.theme_rv);
            // Lays the feed out inside each poll, so the removal must reach the rendered rows and
            // not only the adapter.
            AppDriver.waitFor("the post gone from the feed", () -> {
                MoreDriver.layout(feed);
                return !AppDriver.texts(feed).contains("周五下午团建，地点待定。");
            });
        } finally {
            // my post, when the test stopped before deleting it, would be counted by the my-posts test
            AppDriver.server().getStore().delete("circle_themes", java.util.Collections.singletonList(RecordStore.text(mine, "id")));
            // Replaces the like list with an empty array, undoing the like.
            ct1.add("likeList", new JsonArray());
            JsonArray replies = ct1.getAsJsonArray("themeReplyList");
            // Removes from the end until one reply is left, keeping ct1's own first reply and
            // dropping the test's comment.
            while (replies.size() > 1) {
                replies.remove(replies.size() - 1);
            }
        }
    }

    /**
     * Moments "+" -> text, two photos from the album and two receipt people -> published:
     * both photos load in the feed, and 查看回执 lists the people.
     */
    @Test
    public void job48_postWithPhoto() throws Exception {
        // Counts uploads before the flow so dropUploadsSince later removes only the files this
        // test added.
        int uploads = MoreDriver.collection("files").size();
        MainActivity main = AppDriver.startLoggedIn();
        MomentListActivity moments = openMoments(main);
        AppDriver.idle(600);
        // The + button is drawn into its own bitmap and its centre pixel must be white; comparing
        // hex strings makes a failure show both colours readably.
        View plus = moments.findViewById(R.id.title_sure_iv);   // the title's +, white on the blue header
        Bitmap drawn = Bitmap.createBitmap(plus.getWidth(), plus.getHeight(), Bitmap.Config.ARGB_8888);
        plus.draw(new Canvas(drawn));
        assertEquals(Integer.toHexString(Color.WHITE), Integer.toHexString(drawn.getPixel(plus.getWidth() / 2, plus.getHeight() / 2)));
        AppDriver.touch(moments, plus);
        // The touch on + must have started SendThemeActivity; the controller is kept for the
        // result handling below.
        ActivityController<SendThemeActivity> sendController = MoreDriver.open(SendThemeActivity.class);
        SendThemeActivity send = sendController.get();
        ((EditText) send.findViewById(R.id.send_theme_content_et)).setText("新办公区已启用，欢迎参观。");

        RecyclerView photos = send.findViewById(R.id.send_theme_photo_rv);
        MoreDriver.layout(photos);
        // Tapping the grid's first cell offers the 相册 choice, which starts the picker intent taken
        // below.
        MoreDriver.tap(photos.getChildAt(0));
        MoreDriver.tapDialog("相册");
        Intent picker = AppDriver.nextStarted();
        ArrayList<String> chosen = new ArrayList<>();
        // Writes three small JPEGs to the app's files directory; the first is filled blue and the
        // other two orange, and their absolute paths become the picker's "data" result.
        for (String name : new String[]{"office.jpg", "desk.jpg", "hall.jpg"}) {
            File photo = new File(AppDriver.app().getFilesDir(), name);
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(chosen.isEmpty() ? 0xFF4A90D9 : 0xFFE2A33B);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            chosen.add(photo.getAbsolutePath());
        }
        // Answers the captured picker intent with RESULT_OK, as the album would.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", chosen));
        // Four cells for three chosen photos: one cell besides the photos; after one photo is
        // removed the count drops to three and two photos are stored.
        assertEquals(4, photos.getAdapter().getItemCount());
        // a long press shows each photo's delete mark; the third photo's mark takes it off
        MoreDriver.layout(photos);
        // The long press switches the grid into its delete mode; the second layout lets the marks
        // appear before they are measured.
        photos.getChildAt(2).performLongClick();
        MoreDriver.layout(photos);
        View mark = photos.getChildAt(2).findViewById(R.id.theme_photo_delete_iv);
        View third = photos.getChildAt(2).findViewById(R.id.theme_photo_iv);
        // The mark must be visible, have a width, and sit inside the third photo's right and
        // bottom edges.
        assertTrue("the mark shows on the photo", mark.isShown() && mark.getWidth() > 0
                && mark.getRight() <= third.getRight() && mark.getBottom() <= third.getBottom());
        MoreDriver.tap(mark);
        MoreDriver.tapDialog("是");
        assertEquals(3, photos.getAdapter().getItemCount());

        // the guide over the form says what its two lit controls do, and holds no second copy of its rows
        assertTrue(AppDriver.texts(send.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("点击这里，发布动态", "点击这里，设置是否需要回执")));
        // Exactly one 回执 text: a second copy of the form's rows in the overlay would make this
        // two.
        assertEquals(1, java.util.Collections.frequency(AppDriver.texts(send.getWindow().getDecorView()), "回执"));
        MoreDriver.tapText(send.getWindow().getDecorView(), "回执");
        SelectPersonUI people = MoreDriver.open(SelectPersonUI.class).get();
        ListView list = people.findViewById(R.id.select_person_content_lv);
        AppDriver.waitFor("the departments", () -> MoreDriver.listTexts(list).contains("财务部"));
        // Opens the 财务部 department, then waits for its people to load into the same list.
        MoreDriver.tapRow(list, MoreDriver.listTexts(list).indexOf("财务部"));
        AppDriver.waitFor("the department's people", () -> MoreDriver.listTexts(list).contains("赵敏"));
        // 全选 picks everyone in the department; the label checked below says that is two people.
        MoreDriver.tapText(people.getWindow().getDecorView(), "全选");
        MoreDriver.tap(people, R.id.title_sure_iv);
        // Hands the person picker's result back to the send screen, which then shows the count.
        MoreDriver.returnResult(send, people);
        assertEquals("已选择2人", ((android.widget.TextView) send.findViewById(R.id.send_theme_receipt_tv)).getText().toString());

        MoreDriver.tap(send, R.id.send_theme_title_send_theme_iv);
        // Waits on the store, then fetches the record again to use it after the wait.
        AppDriver.waitFor("the post stored", () -> MoreDriver.record("circle_themes", "content", "新办公区已启用，欢迎参观。") != null);
        JsonObject stored = MoreDriver.record("circle_themes", "content", "新办公区已启用，欢迎参观。");
        try {
            assertEquals("u10001", RecordStore.text(stored, "author"));
            JsonArray files = stored.getAsJsonArray("themeFileList");
            // Two photos stored: three were picked and the third removed.
            assertEquals(2, files.size());
            // Type "000" marks a photo, as the three-photo test seeds; the path must be the
            // server's download address rather than the local file.
            assertEquals("000", RecordStore.text(files.get(0).getAsJsonObject(), "type"));
            assertTrue(RecordStore.text(files.get(0).getAsJsonObject(), "filePath").contains("fileDownload.app?code="));

            RecyclerView feed = moments.findViewById(R.id.theme_rv);
            // The feed relays out on each poll until the new post's text shows.
            AppDriver.waitFor("the post in the feed", () -> {
                MoreDriver.layout(feed);
                return AppDriver.texts(feed).contains("新办公区已启用，欢迎参观。");
            });
            ThemeContentViewHolder shown = post(moments, "新办公区已启用，欢迎参观。");
            java.util.List<android.widget.ImageView> pictures = new ArrayList<>();
            // Gathers every ImageView under the post's picture grid; exactly two must exist, one
            // per stored photo.
            collectImages(shown.itemView.findViewById(R.id.item_theme_multi_img_view), pictures);
            assertEquals(2, pictures.size());
            for (android.widget.ImageView picture : pictures) {
                // A picture counts as loaded when its drawable is a BitmapDrawable not created
                // from the default no-picture resource.
                AppDriver.waitFor("the photo loaded", () -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                        && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.default_no_picture);
            }
            AppDriver.screen(moments, "circle-48-feed-photos");
            MoreDriver.tap(shown.itemView.findViewById(R.id.item_theme_more_layout));
            MoreDriver.tapDialog("查看回执");
            ReceiptActivity receipts = MoreDriver.open(ReceiptActivity.class).get();
            // 回执详情（0/2） means none of the two chosen people has given a receipt yet.
            AppDriver.waitFor("the receipt people", () -> MoreDriver.texts(receipts).containsAll(java.util.Arrays.asList("回执详情（0/2）", "王强", "赵敏")));
            AppDriver.screen(receipts, "circle-48-receipts");
        } finally {
            // Deletes the post and the uploaded files whatever the outcome, so later tests see the
            // store as seeded.
            AppDriver.server().getStore().delete("circle_themes", java.util.Collections.singletonList(RecordStore.text(stored, "id")));
            dropUploadsSince(uploads);
        }
    }

    /**
     * The note asking a read receipt -> the post's detail -> receipt given.
     */
    @Test
    public void job49_receiptsOfAPost() throws Exception {
        // These records are changed by the flow and reset in the finally block.
        JsonObject ct1 = theme("ct1");
        JsonObject ct2 = theme("ct2");
        JsonObject note = MoreDriver.record("circle_messages", "id", "cm1");
        try {
            MainActivity main = AppDriver.startLoggedIn();
            MomentListActivity moments = openMoments(main);
            RecyclerView feed = moments.findViewById(R.id.theme_rv);
            // Polls with a relayout until the first row's notice text exists and is visible.
            AppDriver.waitFor("the unread notes", () -> {
                MoreDriver.layout(feed);
                View notice = feed.getChildAt(0).findViewById(R.id.item_theme_notice_tv);
                return notice != null && notice.getVisibility() == View.VISIBLE;
            });
            MoreDriver.tap(feed.getChildAt(0).findViewById(R.id.item_theme_notice_tv));
            NoReadActivity notes = MoreDriver.open(NoReadActivity.class).get();
            RecyclerView noteList = notes.findViewById(R.id.no_read_rv);
            AppDriver.waitFor("the notes", () -> noteList.getAdapter() != null && noteList.getAdapter().getItemCount() > 0);
            MoreDriver.layout(noteList);
            // The notes list must hold a 请你回执 request before it is tapped.
            assertTrue(AppDriver.texts(noteList).contains("请你回执"));
            MoreDriver.tapText(noteList, "请你回执");
            ThemeActivity receipt = MoreDriver.open(ThemeActivity.class).get();
            AppDriver.waitFor("the post", () -> MoreDriver.texts(receipt).contains("下周一上午九点在三楼会议室召开季度总结会，请各部门负责人准时参加。"));
            // The action in the detail screen gives the receipt; the store then shows isRead "000"
            // on ct1's first receipt.
            MoreDriver.tapAction1(receipt);
            AppDriver.waitFor("the receipt given", () -> "000".equals(RecordStore.text(
                    ct1.getAsJsonArray("receipts").get(0).getAsJsonObject(), "isRead")));
        } finally {
            // Puts the receipt back to unread ("001", readTime 0) and marks both notes unread
            // again.
            JsonObject r = ct1.getAsJsonArray("receipts").get(0).getAsJsonObject();
            r.addProperty("isRead", "001");
            r.addProperty("readTime", 0);
            note.addProperty("read", false);
            MoreDriver.record("circle_messages", "id", "cm2").addProperty("read", false);
            // ct2's reply list is emptied as well, the state the own-post comment test expects.
            ct2.add("themeReplyList", new JsonArray());
        }
    }

    /**
     * A post of my own: my name over the feed -> my posts (each once) -> the post's
     * detail -> a comment on it -> stored, shown in the detail, and my posts reloaded (still each
     * post once).
     */
    @Test
    public void job49_commentOnMyOwnPost() throws Exception {
        final String mine = "本月报销单请在25号前提交，逾期顺延到下月处理。";
        JsonObject ct2 = theme("ct2");
        try {
            SpecialUsersThemeListActivity myPosts = openMyPosts();
            RecyclerView list = myPosts.findViewById(R.id.special_users_theme_rv);
            // The waits here compare against my seeded post text.
            AppDriver.waitFor("my posts", () -> MoreDriver.texts(myPosts).contains(mine));
            // a few frames more: my one page of posts is shown once, and no further page is asked
            AppDriver.idle(500);
            MoreDriver.layout(list);
            // Two items: the list's header and the single post by me.
            assertEquals("the header and my one post", 2, list.getAdapter().getItemCount());
            // pageIndex read by reflection; one means only the first page was taken in.
            assertEquals("the first page, asked once", 1, pagesOf(myPosts));
            assertEquals(1, java.util.Collections.frequency(MoreDriver.texts(myPosts), mine));
            // A colleague's post must not be listed among mine.
            assertFalse(MoreDriver.texts(myPosts).contains("下周一上午九点在三楼会议室召开季度总结会，请各部门负责人准时参加。"));

            MoreDriver.tapText(list, mine);
            ThemeActivity detail = MoreDriver.open(ThemeActivity.class).get();
            AppDriver.waitFor("the post", () -> MoreDriver.texts(detail).contains(mine));
            // Keeps the current post object; after the reload a different object at index 0 shows
            // the list was rebuilt rather than appended to.
            Object shown = postsOf(myPosts).get(0);
            MoreDriver.tap(detail, R.id.theme_add_comment_iv);
            // The detail's popup is held in a private field, so it is read by reflection to reach
            // its 评论 action.
            java.lang.reflect.Field popup = ThemeActivity.class.getDeclaredField("popupWindow");
            popup.setAccessible(true);
            MoreDriver.tapText(((android.widget.PopupWindow) popup.get(detail)).getContentView(), "评论");
            EditText input = detail.findViewById(R.id.input_et);
            assertEquals("写评论...", input.getHint().toString());
            input.setText("已提醒部门同事");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // One reply, since ct2 starts with an empty reply list.
            AppDriver.waitFor("the comment stored", () -> ct2.getAsJsonArray("themeReplyList").size() == 1);
            JsonObject reply = ct2.getAsJsonArray("themeReplyList").get(0).getAsJsonObject();
            assertEquals("已提醒部门同事", RecordStore.text(reply, "content"));
            assertEquals("u10001", RecordStore.text(reply, "author"));
            AppDriver.waitFor("the comment shown", () -> MoreDriver.texts(detail).toString().contains("已提醒部门同事"));
            // my posts reload their first page
            AppDriver.waitFor("my posts reloaded", () -> postsOf(myPosts).size() == 1 && postsOf(myPosts).get(0) != shown);
            AppDriver.idle(500);
            MoreDriver.layout(list);
            assertEquals("the header and my one post", 2, list.getAdapter().getItemCount());
            // A reload starts paging over, so pageIndex is back at one, and the post still appears
            // once.
            assertEquals("the first page again", 1, pagesOf(myPosts));
            assertEquals(1, java.util.Collections.frequency(MoreDriver.texts(myPosts), mine));
        } finally {
            // Empties ct2's replies again for the next test.
            ct2.add("themeReplyList", new JsonArray());
        }
    }

    /**
     * A post of mine with three photos and a file named without an extension: my posts
     * show all three photos, its attachment list and its detail show the file.
     */
    @Test
    public void job49_myPostWithThreePhotosAndAFile() throws Exception {
        final String content = "制度文件和现场照片见附件。";
        JsonObject mine = new JsonObject();
        mine.addProperty("author", "u10001");
        mine.addProperty("displayName", "张伟");
        mine.addProperty("content", content);
        mine.addProperty("createTime", 1718100000000L);
        JsonArray files = new JsonArray();
        // Three photo entries of type "000", with paths in the app's files directory.
        for (String name : new String[]{"site1.jpg", "site2.jpg", "site3.jpg"}) {
            JsonObject photo = new JsonObject();
            photo.addProperty("type", "000");
            photo.addProperty("fileName", name);
            photo.addProperty("filePath", new File(AppDriver.app().getFilesDir(), name).getAbsolutePath());
            files.add(photo);
        }
        // A type "001" file whose name has no extension, with a size of 2048.
        JsonObject file = new JsonObject();
        file.addProperty("type", "001");
        file.addProperty("fileName", "员工手册");
        file.addProperty("filePath", "fileDownload.app?code=cf1&fileCode=cf1&fileType=001");
        file.addProperty("fileSize", "2048");
        files.add(file);
        mine.add("themeFileList", files);
        AppDriver.server().getStore().save("circle_themes", mine);
        try {
            SpecialUsersThemeListActivity myPosts = openMyPosts();
            RecyclerView list = myPosts.findViewById(R.id.special_users_theme_rv);
            AppDriver.waitFor("my posts", () -> MoreDriver.texts(myPosts).contains(content));
            MoreDriver.layout(list);
            // Climbs from the matched text view up to the list's direct child, the whole row of
            // this post.
            View row = AppDriver.findText(list, content);
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            // The right-hand photo slot holds the third photo, and the row counts 共3张.
            assertTrue("the third photo shown", row.findViewById(R.id.special_users_theme_photo_right_iv).isShown());
            assertTrue(AppDriver.texts(row).contains("共3张"));

            // The attachment icon opens the file list, which must name the extension-less file.
            MoreDriver.tap(row.findViewById(R.id.special_users_theme_attachment_iv));
            FileListActivity fileList = MoreDriver.open(FileListActivity.class).get();
            AppDriver.waitFor("the file listed", () -> MoreDriver.texts(fileList).contains("员工手册"));
            // Back returns to my posts so the same row can be tapped for the detail.
            fileList.onBackPressed();

            MoreDriver.tapText(list, content);
            ThemeActivity detail = MoreDriver.open(ThemeActivity.class).get();
            AppDriver.waitFor("the post's file", () -> MoreDriver.texts(detail).contains("员工手册"));
        } finally {
            AppDriver.server().getStore().delete("circle_themes", java.util.Collections.singletonList(RecordStore.text(mine, "id")));
        }
    }

    /**
     * More than a page of my posts: scrolled to the end, my posts show the next page's loading
     * row turning while that page loads.
     */
    @Test
    public void job49_myPostsLoadingRowTurnsWhileTheNextPageLoads() throws Exception {
        java.util.List<String> ids = new java.util.ArrayList<>();
        // Ten posts by me with createTime one millisecond apart, so each has its own time; their
        // ids are collected for the cleanup.
        for (int i = 1; i <= 10; i++) {
            JsonObject mine = new JsonObject();
            mine.addProperty("author", "u10001");
            mine.addProperty("displayName", "张伟");
            mine.addProperty("content", "第" + i + "周工作小结已上传。");
            mine.addProperty("createTime", 1718100000000L + i);
            AppDriver.server().getStore().save("circle_themes", mine);
            ids.add(RecordStore.text(mine, "id"));
        }
        try {
            SpecialUsersThemeListActivity myPosts = openMyPosts();
            RecyclerView list = myPosts.findViewById(R.id.special_users_theme_rv);
            // Ten fills the first page; ct2 is also mine, so eleven posts exist and a second page
            // has one to return.
            AppDriver.waitFor("my first page", () -> postsOf(myPosts).size() == 10);
            MoreDriver.layout(list);
            // Scrolling to the last item is what asks for the next page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            MoreDriver.layout(list);
            // the loading row is added by a posted task; the page's answer is left waiting
            for (int i = 0; i < 100 && !postsOf(myPosts).contains(null); i++) {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
            assertTrue("the loading row added", postsOf(myPosts).contains(null));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            MoreDriver.layout(list);
            // The loading row is the adapter's last item once scrolled into view.
            View loading = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
            android.graphics.drawable.AnimationDrawable turning =
                    (android.graphics.drawable.AnimationDrawable) loading.findViewById(R.id.refresh_iv).getBackground();
            // The row's refresh image background is an AnimationDrawable, and it must be running
            // while the page loads.
            assertTrue("the loading row turns", turning.isRunning());
            // Finished when all eleven posts are held and the loading row's null is gone.
            AppDriver.waitFor("the next page", () -> postsOf(myPosts).size() == 11 && !postsOf(myPosts).contains(null));
        } finally {
            AppDriver.server().getStore().delete("circle_themes", ids);
        }
    }

    /** The posts my-posts screen holds (a null one is the loading row). */
    private static java.util.List<?> postsOf(SpecialUsersThemeListActivity screen) throws Exception {
        // The private themes list, read by reflection.
        return (java.util.List<?>) field(screen, "themes");
    }

    /** The pages of posts my-posts screen has taken in since its last reload. */
    private static int pagesOf(SpecialUsersThemeListActivity screen) throws Exception {
        // The private pageIndex, read by reflection and unboxed.
        return (Integer) field(screen, "pageIndex");
    }

    private static Object field(SpecialUsersThemeListActivity screen, String name) throws Exception {
        // getDeclaredField finds only fields declared in SpecialUsersThemeListActivity itself, not
        // in its superclasses.
        java.lang.reflect.Field field = SpecialUsersThemeListActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /**
     * From an attachment field: a new trip application's "附件" -> "扫描附件" -> a picture
     * taken -> the preview -> the filter screen turns it -> saved on leaving -> "发送" hands the
     * edited picture back through the camera screen to the field, which uploads it.
     */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    @SuppressWarnings("unchecked")
    public void job50_cameraPreviewFilterSend() throws Exception {
        // Camera and storage permissions are set up inside newTripForm before the camera opens.
        BusinessModelActivity form = newTripForm();
        ModelAttachmentView field = attachmentField(form.getWindow().getDecorView());
        field.addImg();                             // the "+" cell of its pictures
        // addImg shows a dialog of add options; the test waits for 扫描附件 in it.
        AppDriver.waitFor("the add options", () -> MoreDriver.dialogText("扫描附件") != null);
        MoreDriver.tapDialog("扫描附件");
        CustomCameraActivity camera = MoreDriver.open(CustomCameraActivity.class).get();
        AppDriver.idle(600);
        // The confirm button is expected to be visible after a single capture.
        AppDriver.touch(camera, camera.findViewById(R.id.start_capture_iv));   // the shutter, where it shows
        assertEquals(View.VISIBLE, camera.findViewById(R.id.confirm_iv).getVisibility());
        AppDriver.idle(600);
        AppDriver.touch(camera, camera.findViewById(R.id.confirm_iv));

        ShowImgActivity show = MoreDriver.open(ShowImgActivity.class).get();
        // The preview title for one picture is 1/1, the first n/m text found.
        assertEquals("1/1", AppDriver.texts(show.getWindow().getDecorView()).stream()
                .filter(t -> t.matches("\\d+/\\d+")).findFirst().orElse(null));
        // the cover picture gives way to the pager a second after opening
        AppDriver.waitFor("the pager shown", () -> show.findViewById(R.id.displayImg).getVisibility() == View.GONE);
        MoreDriver.tap(show, R.id.show_img_vp);
        ImgFilterActivity filter = MoreDriver.open(ImgFilterActivity.class).get();
        // The filter screen receives the path of the picture taken, which must be a non-empty
        // file.
        String taken = filter.getIntent().getStringExtra("extra_img_path");
        assertTrue(taken, new File(taken).length() > 0);
        MoreDriver.tap(filter, R.id.filter_rotation_layout);
        // Turning shows a dialog while it works; the latest dialog closing marks the end.
        AppDriver.waitFor("the picture turned", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Leaving the filter screen saves the turned picture; the screen finishes once the save is
        // done.
        filter.onBackPressed();
        AppDriver.waitFor("the turned picture saved", filter::isFinishing);

        java.util.List<String> shown = AppDriver.texts(show.getWindow().getDecorView());
        // Counts 发送 and 保存 together: exactly two means one of each and no duplicated buttons.
        assertEquals("one 发送 and one 保存: " + shown, 2, java.util.Collections.frequency(shown, "发送") + java.util.Collections.frequency(shown, "保存"));
        // 发送 finishes the preview, and its result is handed to the camera screen, which finishes
        // in turn.
        AppDriver.touch(show, AppDriver.findText(show.getWindow().getDecorView(), "发送"));
        assertTrue(show.isFinishing());
        MoreDriver.returnResult(camera, show);
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        // The camera returns type "img" and a list of one path that differs from the path taken,
        // and the file at that path is non-empty.
        assertEquals("img", result.getStringExtra("type"));
        ArrayList<String> sent = (ArrayList<String>) result.getSerializableExtra("data");
        assertEquals(1, sent.size());
        assertFalse("the edited copy, not the picture taken", taken.equals(sent.get(0)));
        assertTrue(new File(sent.get(0)).length() > 0);

        int uploads = MoreDriver.collection("files").size();
        try {
            // Handing the camera result to the form makes the attachment field upload the picture:
            // one more file in the store.
            MoreDriver.returnResult(form, camera);
            AppDriver.waitFor("the picture uploaded by the field",
                    () -> MoreDriver.collection("files").size() == uploads + 1);
        } finally {
            dropUploadsSince(uploads);
        }
    }

    /**
     * With three pictures: the middle one deleted in the filter screen (the title follows
     * the page shown), then the filter applied, undone and applied again to the last one, which
     * keeps the filtered copy.
     */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    @SuppressWarnings("unchecked")
    public void job50_deleteMiddlePictureThenFilterTwice() throws Exception {
        BusinessModelActivity form = newTripForm();
        attachmentField(form.getWindow().getDecorView()).addImg();
        AppDriver.waitFor("the add options", () -> MoreDriver.dialogText("扫描附件") != null);
        MoreDriver.tapDialog("扫描附件");
        CustomCameraActivity camera = MoreDriver.open(CustomCameraActivity.class).get();
        // Three shots, with idle time before each so every capture completes before the next.
        for (int i = 0; i < 3; i++) {
            AppDriver.idle(600);
            AppDriver.touch(camera, camera.findViewById(R.id.start_capture_iv));
        }
        AppDriver.idle(600);
        AppDriver.touch(camera, camera.findViewById(R.id.confirm_iv));
        ShowImgActivity show = MoreDriver.open(ShowImgActivity.class).get();
        // The three paths taken are copied into a new list for comparing later.
        java.util.List<String> taken = new ArrayList<>((ArrayList<String>) show.getIntent().getSerializableExtra("extra_img_paths"));
        assertEquals(3, taken.size());
        AppDriver.waitFor("the pager shown", () -> show.findViewById(R.id.displayImg).getVisibility() == View.GONE);
        ((android.support.v4.view.ViewPager) show.findViewById(R.id.show_img_vp)).setCurrentItem(1);   // swiped to the second
        assertEquals("2/3", pageTitle(show));

        MoreDriver.tap(show, R.id.show_img_vp);
        ImgFilterActivity filter = MoreDriver.open(ImgFilterActivity.class).get();
        // Deleting at 2/3 leaves two pictures; the pager stays at index 1, which now holds the
        // former third, so the title reads 2/2.
        MoreDriver.tap(filter, R.id.filter_delete_layout);
        MoreDriver.returnResult(show, filter);
        AppDriver.idle(600);
        assertEquals("the second of two shown", "2/2", pageTitle(show));

        MoreDriver.tap(show, R.id.show_img_vp);
        ImgFilterActivity last = MoreDriver.open(ImgFilterActivity.class).get();
        // The filter screen now opens on the third picture taken.
        assertEquals(taken.get(2), last.getIntent().getStringExtra("extra_img_path"));
        // Applying the filter shows the undo control; undo, then apply again, and wait for the
        // control to show a second time.
        MoreDriver.tap(last, R.id.filter_optimiz_layout);
        AppDriver.waitFor("the filter applied", () -> last.findViewById(R.id.filter_return_layout).getVisibility() == View.VISIBLE);
        MoreDriver.tap(last, R.id.filter_return_layout);
        MoreDriver.tap(last, R.id.filter_optimiz_layout);
        AppDriver.waitFor("the filter applied again", () -> last.findViewById(R.id.filter_return_layout).getVisibility() == View.VISIBLE);
        last.onBackPressed();
        AppDriver.waitFor("the filter screen left", last::isFinishing);

        AppDriver.touch(show, AppDriver.findText(show.getWindow().getDecorView(), "发送"));
        MoreDriver.returnResult(camera, show);
        ArrayList<String> sent = (ArrayList<String>) shadowOf(camera).getResultIntent().getSerializableExtra("data");
        // Two paths sent: the first picture unchanged and, in second place, a filtered copy of the
        // third rather than the original file.
        assertEquals(2, sent.size());
        assertEquals(taken.get(0), sent.get(0));
        assertFalse("the filtered copy, not the picture taken", taken.get(2).equals(sent.get(1)));
    }

    /** The "n/m" title of the picture preview. */
    private static String pageTitle(ShowImgActivity show) {
        // The first text matching digits/digits, or null when the preview shows none.
        return AppDriver.texts(show.getWindow().getDecorView()).stream()
                .filter(t -> t.matches("\\d+/\\d+")).findFirst().orElse(null);
    }

    private static void collectImages(View view, java.util.List<android.widget.ImageView> out) {
        // Depth-first: an ImageView is collected, a ViewGroup is searched child by child, other
        // views are ignored.
        if (view instanceof android.widget.ImageView) {
            out.add((android.widget.ImageView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectImages(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Forgets the files uploaded after the first n (the stand-in is kept for the whole run). */
    static void dropUploadsSince(int n) throws Exception {
        java.util.List<String> ids = new ArrayList<>();
        // Holds the store's monitor while reading the files list, so the ids come from one
        // consistent read by code that also synchronizes on the store.
        synchronized (AppDriver.server().getStore()) {
            java.util.List<JsonObject> files = MoreDriver.collection("files");
            // Takes every file from index n on; this relies on new uploads being appended after
            // the first n.
            for (int i = n; i < files.size(); i++) {
                ids.add(RecordStore.text(files.get(i), "id"));
            }
        }
        // Deletes by the ids collected.
        AppDriver.server().getStore().delete("files", ids);
    }

    /** The record form's attachment field. */
    static ModelAttachmentView attachmentField(View view) {
        // Depth-first search returning the first attachment field found, or null when the tree has
        // none.
        if (view instanceof ModelAttachmentView) {
            return (ModelAttachmentView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ModelAttachmentView found = attachmentField(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A new trip application's form (menu mt_trip -> "新建"), with the camera and storage granted. */
    private static BusinessModelActivity newTripForm() throws Exception {
        // External storage is reported mounted and the camera and storage permissions are granted
        // before the app starts, so the camera flow can run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = AppDriver.startLoggedIn();
        // Opens the menu entry mt_trip, expected to show the trip list.
        ModelListActivity trips = (ModelListActivity) AppDriver.openMenu(main, "mt_trip");
        AppDriver.waitFor("the trip list", () -> AppDriver.findText(trips.getWindow().getDecorView(), "新建") != null);
        AppDriver.tapText(trips, "新建");
        BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        // The form is ready once its 附件 field's text is found.
        AppDriver.waitFor("the form", () -> AppDriver.findText(form.getWindow().getDecorView(), "附件") != null);
        return form;
    }

    /** Moments -> my name and avatar over the feed -> my posts. */
    private static SpecialUsersThemeListActivity openMyPosts() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        MomentListActivity moments = openMoments(main);
        // Opening my posts starts from the moments feed.
        MoreDriver.tap(moments, R.id.fixed_2131298560);    // my name and avatar over the feed
        return MoreDriver.open(SpecialUsersThemeListActivity.class).get();
    }
}
