package com.sylarel.enplus.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.stubserver.RecordStore;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.task.activity.TaskGroupModifyNameActivity;
import com.sylarel.enplus.ui.task.activity.TaskItemListActivity;
import com.sylarel.enplus.ui.task.activity.TaskListActivity;
import com.sylarel.enplus.ui.task.activity.TaskSearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The task jobs (26, 27), each from the start after login the way a user reaches it (menu 020). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskJobsTest {

    private static final String TASK_TEMPLATE = "180824142656336515";

    private static String screenText(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Waits for the condition; a timeout names what the screen showed. */
    private static void await(Activity activity, String what, java.util.concurrent.Callable<Boolean> condition)
            throws Exception {
        try {
            AppDriver.waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; screen " + screenText(activity)
                    + "; calls " + AppDriver.server().getRequestPaths());
        }
    }

    private static JsonObject stored(String collection, String field, String value) throws Exception {
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            JsonObject found = store.find(collection, field, value);
            return found == null ? null : found.deepCopy();
        }
    }

    /**
     * Menu 020 opens my tasks on today's calendar (the stand-in's tasks running today);
     * tapping a task's mark completes it (stored, the row offers 标记未完成); the plus opens the
     * new-task form; the search finds a task by name; the list view shows only the unfinished.
     * A task touched on the calendar or the list opens with its name, times and people (its 沟通
     * starts a chat); the new one, edited (编辑) and saved, is changed in task_tasks; having no end
     * time, it completes as 已完成, not 逾期完成.
     */
    @Test
    public void myTasksOnTheCalendarMarkCompleteSearchAndList() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final TaskListActivity tasks = (TaskListActivity) AppDriver.openMenu(main, "020");
        await(tasks, "today's tasks", () -> screenText(tasks).contains("整理季度报销单据")
                && screenText(tasks).contains("提交年度预算草案") && screenText(tasks).contains("供应商合同续签"));
        assertFalse(screenText(tasks).contains("上月往来对账"));
        AppDriver.screen(tasks, "task-26-calendar");
        // a task of the calendar opens with its name, times and people
        AppDriver.touch(tasks, rowOf(tasks, "供应商合同续签"));
        final BusinessModelActivity copied = AppDriver.followTo(BusinessModelActivity.class);
        await(copied, "the task's page", () -> screenText(copied).contains("供应商合同续签")
                && screenText(copied).contains("李娜") && screenText(copied).contains("张伟")
                && screenText(copied).contains(RecordStore.text(stored("task_tasks", "id", "task1003"), "endTime").substring(0, 10)));
        // its title's 沟通 (the page's guides each take a touch first) starts a chat: pick whom
        android.content.Intent chat = null;
        for (int i = 0; i < 5 && chat == null; i++) {
            AppDriver.touch(copied, copied.findViewById(R.id.base_title_action_layout1));
            chat = AppDriver.nextStarted();
        }
        assertEquals(com.sylarel.enplus.ui.common.activity.SelectPersonUI.class.getName(), chat.getComponent().getClassName());
        copied.finish();
        // the list starts with its thin line, not a blank
        View first = ((android.view.ViewGroup) rowOf(tasks, "整理季度报销单据").getParent()).getChildAt(0);
        assertTrue("the list starts with a blank of " + first.getHeight() + "px", first.findViewById(R.id.ll_line) != null
                && first.getHeight() > 0 && first.getHeight() <= 2 * tasks.getResources().getDisplayMetrics().density);

        // mark the task complete by its tag
        final View row = rowOf(tasks, "整理季度报销单据");
        tap(row.findViewById(R.id.tag_iv));
        AppDriver.waitFor("the task completed", () -> "0".equals(
                RecordStore.text(stored("task_tasks", "id", "task1001"), "completeFlag")));
        assertEquals("2", RecordStore.text(stored("task_tasks", "id", "task1001"), "progress_progressStatus"));
        AppDriver.waitFor("the row offers 标记未完成", () -> AppDriver.texts(rowOf(tasks, "整理季度报销单据")).contains("标记未完成"));

        // the plus (the user may add tasks) opens a new task of the task template; the task
        // saved (its description left empty) is kept among my tasks
        final View plus = tasks.findViewById(R.id.task_list_plus_iv);
        AppDriver.waitFor("the plus", () -> plus.getVisibility() == View.VISIBLE);
        tap(plus);
        final BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        ModelActIntent intent = (ModelActIntent) form.getIntent().getSerializableExtra("extra_act_intent");
        assertEquals(TASK_TEMPLATE, intent.getTemplateId());
        await(form, "the new task form", () -> screenText(form).contains("任务名称"));
        com.sylarel.enplus.ui.model.ModelJobsTest.type(form, "任务名称", "核对年终奖金方案");
        tap(form.findViewById(R.id.base_title_action_layout2));   // 提交
        AppDriver.waitFor("the task stored", () -> stored("task_tasks", "name", "核对年终奖金方案") != null);
        assertEquals("1", RecordStore.text(stored("task_tasks", "name", "核对年终奖金方案"), "completeFlag"));

        // search by name: the new task and a seeded one
        tap(tasks.findViewById(R.id.ll_click_search));
        final TaskSearchListActivity search = AppDriver.followTo(TaskSearchListActivity.class);
        ((EditText) search.findViewById(R.id.common_search_edit)).setText("年终");
        await(search, "the new task found", () -> screenText(search).contains("核对年终奖金方案"));
        ((EditText) search.findViewById(R.id.common_search_edit)).setText("预算");
        await(search, "the found task", () -> screenText(search).contains("提交年度预算草案"));
        assertFalse(screenText(search).contains("整理季度报销单据"));

        // the list view: unfinished tasks only
        tap(tasks.findViewById(R.id.base_title_maintitle_txt));
        Dialog views = ShadowDialog.getLatestDialog();
        tapInDialog("列表");
        await(tasks, "the list", () -> screenText(tasks).contains("新员工财务培训准备"));
        assertFalse(screenText(tasks).contains("整理季度报销单据"));
        // a task of the list opens with its name, times and people
        AppDriver.touch(tasks, rowOf(tasks, "新员工财务培训准备"));
        final BusinessModelActivity seeded = AppDriver.followTo(BusinessModelActivity.class);
        await(seeded, "the task's page", () -> screenText(seeded).contains("新员工财务培训准备") && screenText(seeded).contains("张伟")
                && screenText(seeded).contains(RecordStore.text(stored("task_tasks", "id", "task1005"), "startTime").substring(0, 10)));
        AppDriver.screen(seeded, "task-26-detail");
        seeded.finish();
        // the task just saved opens too; edited (编辑) and saved, the task itself changes
        AppDriver.touch(tasks, rowOf(tasks, "核对年终奖金方案"));
        final BusinessModelActivity saved = AppDriver.followTo(BusinessModelActivity.class);
        await(saved, "the saved task's page", () -> screenText(saved).contains("核对年终奖金方案"));
        AppDriver.touchMenuItem(saved, R.id.model_operation_view, "编辑");
        final BusinessModelActivity edit = AppDriver.followTo(BusinessModelActivity.class);
        await(edit, "the task to edit", () -> screenText(edit).contains("核对年终奖金方案"));
        com.sylarel.enplus.ui.model.ModelJobsTest.type(edit, "任务名称", "核对年终奖金发放方案");
        tap(edit.findViewById(R.id.base_title_action_layout2));   // 提交
        AppDriver.waitFor("the task renamed", () -> stored("task_tasks", "name", "核对年终奖金发放方案") != null);
        assertTrue(stored("task_tasks", "name", "核对年终奖金方案") == null);   // the same task, not a copy
        // a row with its swipe actions keeps a row's height (its swipe prompt one line)
        assertTrue("a stretched row", rowOf(tasks, "提交年度预算草案").getHeight() < 64 * tasks.getResources().getDisplayMetrics().density);
        // all tasks: the new one (no end time) marked complete by its tag is 已完成, never late,
        // its date coloured as a seeded 已完成 task's; undone, it is 进行中 again
        tap(tasks.findViewById(R.id.base_title_action_layout1));
        tapInDialog("全部");
        final ListView list = tasks.findViewById(R.id.task_list_fragment_slideLv);   // the new task last
        await(tasks, "all tasks", () -> {
            list.setSelection(list.getCount() - 1);
            AppDriver.idle(50);
            return screenText(tasks).contains("上月往来对账") && screenText(tasks).contains("核对年终奖金发放方案");
        });
        assertEquals("", RecordStore.text(stored("task_tasks", "name", "核对年终奖金发放方案"), "endTime"));
        tap(rowOf(tasks, "核对年终奖金发放方案").findViewById(R.id.tag_iv));
        AppDriver.waitFor("the new task completed", () -> "0".equals(
                RecordStore.text(stored("task_tasks", "name", "核对年终奖金发放方案"), "completeFlag")));
        await(tasks, "the row shows 已完成", () -> {
            list.setSelection(list.getCount() - 1);
            AppDriver.idle(50);
            if (!screenText(tasks).contains("上月往来对账") || !screenText(tasks).contains("核对年终奖金发放方案")) {
                return false;   // the list reloading
            }
            android.widget.TextView date = rowOf(tasks, "核对年终奖金发放方案").findViewById(R.id.date_tv);
            android.widget.TextView done = rowOf(tasks, "上月往来对账").findViewById(R.id.date_tv);
            return date.getText().toString().endsWith("完成") && date.getCurrentTextColor() == done.getCurrentTextColor();
        });
        assertEquals("2", RecordStore.text(stored("task_tasks", "name", "核对年终奖金发放方案"), "progress_progressStatus"));
        tap(rowOf(tasks, "核对年终奖金发放方案").findViewById(R.id.tag_iv));
        AppDriver.waitFor("the new task undone", () -> "1".equals(
                RecordStore.text(stored("task_tasks", "name", "核对年终奖金发放方案"), "completeFlag")));
        assertEquals("6", RecordStore.text(stored("task_tasks", "name", "核对年终奖金发放方案"), "progress_progressStatus"));
    }

    /**
     * A task made from a record (任务 on the approved trip 成都项目验收) keeps the record as
     * its source; opened from my tasks its title offers 业务, which opens the record.
     */
    @Test
    public void aTaskMadeFromARecordLeadsBackToIt() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final Activity trips = AppDriver.openMenu(main, "mt_trip");
        await(trips, "the trips", () -> screenText(trips).contains("成都项目验收"));
        AppDriver.touch(trips, rowOf(trips, "成都项目验收"));
        final BusinessModelActivity record = AppDriver.followTo(BusinessModelActivity.class);
        await(record, "the record", () -> screenText(record).contains("成都项目验收"));
        AppDriver.touchMenuItem(record, R.id.model_operation_view, "任务");
        final BusinessModelActivity form = AppDriver.followTo(BusinessModelActivity.class);
        await(form, "the new task form", () -> screenText(form).contains("任务名称"));
        com.sylarel.enplus.ui.model.ModelJobsTest.type(form, "任务名称", "跟进成都验收款");
        AppDriver.touch(form, form.findViewById(R.id.base_title_action_layout2));   // 提交
        AppDriver.waitFor("the task stored", () -> stored("task_tasks", "name", "跟进成都验收款") != null);
        JsonObject task = stored("task_tasks", "name", "跟进成都验收款");
        assertEquals("3", RecordStore.text(task, "taskSource"));
        assertEquals("mr_t4", RecordStore.text(task, "taskSourceId"));

        final TaskListActivity tasks = (TaskListActivity) AppDriver.openMenu(main, "020");
        AppDriver.touch(tasks, tasks.findViewById(R.id.ll_click_search));
        final TaskSearchListActivity search = AppDriver.followTo(TaskSearchListActivity.class);
        ((EditText) search.findViewById(R.id.common_search_edit)).setText("成都验收");
        await(search, "the task found", () -> screenText(search).contains("跟进成都验收款"));
        AppDriver.touch(search, rowOf(search, "跟进成都验收款"));
        final BusinessModelActivity opened = AppDriver.followTo(BusinessModelActivity.class);
        final android.widget.TextView action = opened.findViewById(R.id.base_title_action_img1);   // 业务 (its icon)
        await(opened, "the task's 业务", () -> action.isShown() && action.getCompoundDrawables()[0] != null && R.mipmap.a02_02_01_yewcl1
                == org.robolectric.Shadows.shadowOf(action.getCompoundDrawables()[0]).getCreatedFromResId());
        AppDriver.touch(opened, action);
        final BusinessModelActivity source = AppDriver.followTo(BusinessModelActivity.class);
        await(source, "the record again", () -> screenText(source).contains("成都项目验收"));
        AppDriver.server().getStore().delete("task_tasks", java.util.Collections.singletonList(RecordStore.text(task, "id")));
    }

    /**
     * The custom-group view lists my groups with their tasks (a group opens its own list);
     * a new group is stored and shown, renamed, a task is moved into it, and the group is deleted.
     */
    @Test
    public void customGroupsAddRenameMoveAndDelete() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final TaskListActivity tasks = (TaskListActivity) AppDriver.openMenu(main, "020");
        await(tasks, "the calendar", () -> screenText(tasks).contains("提交年度预算草案"));
        tap(tasks.findViewById(R.id.base_title_maintitle_txt));
        final Dialog views = ShadowDialog.getLatestDialog();
        final ListView kinds = views.findViewById(R.id.task_group_lv);
        AppDriver.waitFor("the group kinds", () -> kinds.getAdapter().getCount() == 3);
        kinds.performItemClick(null, 2, 2);   // 自定义
        await(tasks, "my groups", () -> shows(tasks, "本周重点") && shows(tasks, "提交年度预算草案")
                && shows(tasks, "+ 新增分组"));
        AppDriver.screen(tasks, "task-27-groups");

        // a group's own list
        shows(tasks, "本周重点");
        tap(findTitle(tasks.getWindow().getDecorView(), "本周重点"));
        final TaskItemListActivity group = AppDriver.followTo(TaskItemListActivity.class);
        await(group, "the group's tasks", () -> screenText(group).contains("提交年度预算草案"));
        assertFalse(screenText(group).contains("新员工财务培训准备"));
        assertEquals("tg1", AppDriver.server().getLastParams("mdTaskGroupDataList.app").get("groupId"));

        // add
        shows(tasks, "+ 新增分组");
        AppDriver.tapText(tasks, "+ 新增分组");
        TaskGroupModifyNameActivity add = AppDriver.followTo(TaskGroupModifyNameActivity.class);
        ((EditText) add.findViewById(R.id.rename_et)).setText("季度结账");
        tap(add.findViewById(R.id.base_title_action_layout1));
        AppDriver.waitFor("the group stored", () -> stored("task_groups", "name", "季度结账") != null);
        final String groupId = RecordStore.text(stored("task_groups", "name", "季度结账"), "id");
        assertEquals("u10001", RecordStore.text(stored("task_groups", "id", groupId), "userId"));
        await(tasks, "the group shown", () -> shows(tasks, "季度结账"));

        // rename
        tap(rowOf(tasks, "季度结账").findViewById(R.id.item_task_group_menu));
        tapInDialog("重命名");
        TaskGroupModifyNameActivity rename = AppDriver.followTo(TaskGroupModifyNameActivity.class);
        ((EditText) rename.findViewById(R.id.rename_et)).setText("季度结账跟进");
        tap(rename.findViewById(R.id.base_title_action_layout1));
        AppDriver.waitFor("the group renamed", () -> "季度结账跟进".equals(
                RecordStore.text(stored("task_groups", "id", groupId), "name")));
        await(tasks, "the new name shown", () -> shows(tasks, "季度结账跟进"));

        // move a task of 本周重点 into it (long press, pick the group)
        shows(tasks, "提交年度预算草案");
        rowOf(tasks, "提交年度预算草案").findViewById(R.id.root_ll).performLongClick();
        AppDriver.waitFor("the move dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("转移分组"));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();   // the groups show on a white sheet
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        sheet.draw(new android.graphics.Canvas(drawn));
        assertEquals("the sheet behind the rows", android.graphics.Color.WHITE, drawn.getPixel(sheet.getWidth() - 2, sheet.getHeight() - 2));
        tapInDialog("季度结账跟进");
        AppDriver.waitFor("the task moved", () -> groupsOf("task1002").contains("\"" + groupId + "\"")
                && !groupsOf("task1002").contains("\"tg1\""));

        // delete
        await(tasks, "the moved task in the group", () -> shows(tasks, "季度结账跟进(1)"));
        tap(rowOf(tasks, "季度结账跟进(1)").findViewById(R.id.item_task_group_menu));
        tapInDialog("删    除");
        tapInDialog("确定");
        AppDriver.waitFor("the group deleted", () -> stored("task_groups", "id", groupId) == null);
        assertFalse(groupsOf("task1002").contains(groupId));
        await(tasks, "the group gone", () -> !shows(tasks, "季度结账跟进") && shows(tasks, "本周重点"));
    }

    /**
     * Whether the group view shows a row with this text (a group title: the name, with or without
     * its count), scrolling its list to it (a
     * recycler lays out only the rows on screen).
     */
    private static boolean shows(Activity activity, String text) {
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.rv_task_group);
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; findTitle(decor, text) == null; i++) {
            if (list == null || list.getAdapter() == null || i >= list.getAdapter().getItemCount()) {
                return false;
            }
            list.scrollToPosition(i);
            AppDriver.idle(50);
        }
        return true;
    }

    private static View findTitle(View view, String text) {
        View exact = AppDriver.findText(view, text);
        if (exact != null || text.endsWith(")")) {
            return exact;
        }
        for (int n = 0; n < 10; n++) {
            View counted = AppDriver.findText(view, text + "(" + n + ")");
            if (counted != null) {
                return counted;
            }
        }
        return null;
    }

    /**
     * The calendar's rules: the 未完成 filter leaves finished tasks out, and a task completed
     * under it leaves the list; a task I am only copied on offers no completion; a task's
     * completion shows the day it was done.
     */
    @Test
    public void calendarFilterAndEditRights() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        final TaskListActivity tasks = (TaskListActivity) AppDriver.openMenu(main, "020");
        await(tasks, "today's tasks", () -> screenText(tasks).contains("报销制度宣讲")
                && screenText(tasks).contains("月度费用分析"));

        // copied only: the tag does nothing
        final int calls = AppDriver.server().getRequestPaths().size();
        tap(rowOf(tasks, "供应商合同续签").findViewById(R.id.tag_iv));
        AppDriver.idle(500);
        assertFalse(AppDriver.server().getRequestPaths().subList(calls, AppDriver.server().getRequestPaths().size())
                .contains("mdTaskInfoEdit.app"));
        assertEquals("1", RecordStore.text(stored("task_tasks", "id", "task1003"), "completeFlag"));

        // a task due today but done yesterday shows yesterday's date, not 今天
        java.util.Date yesterday = new java.util.Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        RecordStore store = AppDriver.server().getStore();
        synchronized (store) {
            store.find("task_tasks", "id", "task1007").addProperty("progress_operationTime",
                    new java.text.SimpleDateFormat("yyyy-MM-dd").format(yesterday) + " 17:00:00");
        }
        tap(tasks.findViewById(R.id.base_title_action_layout1));
        tapInDialog("全部");
        final String doneYesterday = new java.text.SimpleDateFormat("MM-dd").format(yesterday) + " 17:00 完成";
        await(tasks, "the day it was done", () -> screenText(tasks).contains(doneYesterday));

        tap(tasks.findViewById(R.id.base_title_action_layout1));
        tapInDialog("未完成");
        await(tasks, "the unfinished only", () -> !screenText(tasks).contains("报销制度宣讲")
                && screenText(tasks).contains("月度费用分析"));
        assertTrue(AppDriver.server().getLastParams("mdTaskCalendarList.app").toString().contains("completeFlag"));

        tap(rowOf(tasks, "月度费用分析").findViewById(R.id.tag_iv));
        AppDriver.waitFor("the task completed", () -> "0".equals(
                RecordStore.text(stored("task_tasks", "id", "task1006"), "completeFlag")));
        await(tasks, "the completed task gone", () -> !screenText(tasks).contains("月度费用分析"));
    }

    private static String groupsOf(String taskId) throws Exception {
        JsonElement groups = stored("task_tasks", "id", taskId).get("customGroups");
        return groups == null ? "" : groups.toString();
    }

    /** The list row (a direct child of a list or recycler) that shows the text. */
    private static View rowOf(Activity activity, String text) {
        View view = AppDriver.findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on " + screenText(activity), view);
        while (view.getParent() instanceof View
                && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the view as a user does: not within the half second that drops double taps. */
    private static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        Thread.sleep(600);
        AppDriver.idle(600);
        view.performClick();
        AppDriver.idle(300);
    }

    private static void tapInDialog(String text) throws InterruptedException {
        Thread.sleep(600);
        AppDriver.idle(600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        AppDriver.tapText(dialog.getWindow().getDecorView(), text);
        AppDriver.idle(300);
    }
}
