/*
 * Binds SignRelevanceActivity's time and address texts, relation and attachment lists and remark
 * field to views looked up by id in the source, and clears them on unbind. Because target is
 * nulled last, a second unbind throws.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SignRelevanceActivity_ViewBinding<T extends SignRelevanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignRelevanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not the requested type, so layout ids
    // and field types must match.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.sign_relevance_time_tv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.sign_relevance_address_tv, "field 'addressTv'", TextView.class);
    target.relationsRv = Utils.findRequiredViewAsType(source, R.id.sign_relevance_relations_rv, "field 'relationsRv'", RecyclerView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.sign_relevance_remark_et, "field 'remarkEt'", EditText.class);
    target.attachmentRv = Utils.findRequiredViewAsType(source, R.id.sign_relevance_attachment_rv, "field 'attachmentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled before target is dropped, so the activity stops holding its views.
    target.timeTv = null;
    target.addressTv = null;
    target.relationsRv = null;
    target.remarkEt = null;
    target.attachmentRv = null;

    this.target = null;
  }
}
