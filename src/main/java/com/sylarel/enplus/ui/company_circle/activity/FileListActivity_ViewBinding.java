/*
 * Binds the file list RecyclerView of a FileListActivity by id, and unbind sets that field to null
 * again. A second unbind finds the target already null and throws.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class FileListActivity_ViewBinding<T extends FileListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FileListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mFileListRv = Utils.findRequiredViewAsType(source, R.id.file_list_rv, "field 'mFileListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFileListRv = null;

    this.target = null;
  }
}
