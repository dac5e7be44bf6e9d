/*
 * Connects the activity's four @BindView fields to views looked up by id in the given source view,
 * and detaches them again on unbind. Each lookup fails at once if the view is missing or has the
 * wrong type.
 */
package com.sylarel.enplus.ui.chat.ui.teamavchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class TeamChatSelectPersonActivity_ViewBinding<T extends TeamChatSelectPersonActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TeamChatSelectPersonActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.teamChatPersonSelectRv = Utils.findRequiredViewAsType(source, R.id.team_chat_person_select_rv, "field 'teamChatPersonSelectRv'", RecyclerView.class);
        target.teamChatPersonSelectedRv = Utils.findRequiredViewAsType(source, R.id.team_chat_person_selected_rv, "field 'teamChatPersonSelectedRv'", RecyclerView.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.select_person_search_edit, "field 'searchEdit'", ClearableEditText.class);
        target.teamChatPersonSearchRv = Utils.findRequiredViewAsType(source, R.id.team_chat_person_search_rv, "field 'teamChatPersonSearchRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target makes a second unbind throw instead of running again. The fields are
        // nulled so the activity no longer holds its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.teamChatPersonSelectRv = null;
        target.teamChatPersonSelectedRv = null;
        target.searchEdit = null;
        target.teamChatPersonSearchRv = null;

        this.target = null;
    }
}
