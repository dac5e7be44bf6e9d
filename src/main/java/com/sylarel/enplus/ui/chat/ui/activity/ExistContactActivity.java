/*
 * Lists the IM teams the user belongs to and acts on a tapped team according to the select type in
 * the SelectPersonOptions passed by start. onCreate reads the options, initView builds a
 * one-row-type sweep adapter over the teams list, and initData fills that list from the team
 * service. onItemClick builds a forwarding target for the tapped team. It then forwards a message,
 * shares recent content, sends an image file or posts a share card; with no options or an unlisted
 * type it opens the team chat and closes this screen.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.im.NimService;
import com.sylarel.enplus.ui.chat.ui.bean.TranspondObjectBean;
import com.sylarel.enplus.ui.chat.ui.pub.TranspondControl;
import com.sylarel.enplus.ui.chat.ui.pub.session.CustomShareAttachment;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.holder.TeamItemHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已有群聊：the user's group chats, for opening one or for sending what is being forwarded or
 * shared (the select mode of the options) into one.
 */
public class ExistContactActivity extends BaseActivity implements SweepMoveDelegate {

    /**
     * Null when the intent has no options; onItemClick then treats the tap as
     * SelectPersonType.START_CHAT.
     */
    private SelectPersonOptions options;
    /**
     * Filled by initData and read by the adapter delegate, so both always see the same list.
     */
    private final List<Team> teams = new ArrayList<>();
    private BaseSweepAdapter<Team> adapter;
    private TextView emptyTv;

    public static void start(Activity activity, SelectPersonOptions options) {
        Intent intent = new Intent(activity, ExistContactActivity.class);
        intent.putExtra("extra_options", options);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (SelectPersonOptions) getIntent().getSerializableExtra("extra_options");
        setContentViewId(R.layout.activity_exist_contact);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.exist_contact_title);
        titlebar.initBackButton();
        ListView listView = findView(R.id.exist_contact_lv);
        emptyTv = findView(R.id.exist_contact_empty_tv);
        // The delegate has one holder type and takes its count and rows straight from teams, so
        // refreshing means changing teams and calling notifyDataSetChanged.
        adapter = new BaseSweepAdapter<>(this, teams, new SweepAdapterDelegate() {
            @Override
            public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
                return TeamItemHolder.class;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public int getDataCount() {
                return teams.size();
            }

            @Override
            public void refreshView(int position, SweepViewHolder holder) {
                holder.refreshView(teams.get(position));
            }
        });
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Cleared first so calling initData again reloads the teams instead of adding them twice.
        teams.clear();
        // The blocking query returns the list directly rather than through a callback, so teams is
        // complete before the empty check and refresh below.
        List<Team> myTeams = NIMClient.getService(TeamService.class).queryTeamListBlock();
        if (myTeams != null) {
            teams.addAll(myTeams);
        }
        // The empty text shows only when the user is in no team.
        emptyTv.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canTryCapture() {
        return false;
    }

    @Override
    public void onItemClick(int position) {
        Team team = teams.get(position);
        // The missing-options case is settled here; the image and share branches read options
        // again.
        int selectType = options == null ? SelectPersonType.START_CHAT : options.getSelectType();
        // Target shared by the forwarding branches: team id, team name as receiver name, and the
        // team session type.
        TranspondObjectBean bean = new TranspondObjectBean();
        bean.setId(team.getId());
        bean.setReceiveName(team.getName());
        bean.setSessionTypeEnum(SessionTypeEnum.Team);
        switch (selectType) {
            case SelectPersonType.SELECT_PIC_RESEND_PERSON:
                TranspondControl.get().sendTranspondMessage(this, bean);
                break;
            case SelectPersonType.SELECT_SHARERE_CENT_PERSON:
                TranspondControl.get().sendShareMessage(this, bean);
                break;
            case SelectPersonType.SELECT_SHARE_BIG_IMG:
                // Here the options' params must name an image file path; when the file is missing
                // the user gets a toast and nothing is sent.
                File imgFile = new File(StrUtils.toStr(options.getParams()));
                if (imgFile.exists()) {
                    // The image message is addressed to the team and uses the file's own name.
                    IMMessage message = MessageBuilder.createImageMessage(team.getId(), SessionTypeEnum.Team, imgFile, imgFile.getName());
                    TranspondControl.get().sendTranspondImgMessage(this, bean, imgFile.getAbsolutePath(), message);
                } else {
                    showToast("获取图片出错");
                }
                break;
            case SelectPersonType.SELECT_SHARE_PERSON:
                shareInto(team);
                break;
            default:
                // finish() removes this list, so back from the team chat returns to the screen
                // that opened the list.
                TeamChatActivity.start(this, team.getId(), null);
                finish();
                break;
        }
    }

    /** Sends the shared business record (the options' params) into the team as a share card. */
    private void shareInto(Team team) {
        // Does nothing unless the params are a Map; any other value sends nothing and shows no
        // prompt.
        if (options == null || !(options.getParams() instanceof Map)) {
            return;
        }
        // Unchecked cast. The map's shareType entry sets the card type, and the whole map goes in
        // as the card's data.
        Map<String, Object> map = (Map<String, Object>) options.getParams();
        CustomShareAttachment attachment = new CustomShareAttachment();
        attachment.setShareType(StrUtils.toStr(map.get("shareType")));
        attachment.setShareData(map);
        // The message text is the current user's name, a space, then the attachment's tip text, so
        // name A and tip T give "A T".
        IMMessage message = MessageBuilder.createCustomMessage(team.getId(), SessionTypeEnum.Team,
                UserSession.getUserInfoOrDefault().getName() + " " + attachment.getTipText(), attachment);
        new NimService().sendMessage2(message, false);
        promptDialog.successActivity("共享成功");
    }

    /**
     * Long press does nothing on this list.
     */
    @Override
    public void onItemLong(int position) {
    }

    /**
     * Rows offer no slide actions, so there is nothing to handle.
     */
    @Override
    public void operationAction(SlideAction slideAction, int position) {
    }
}
