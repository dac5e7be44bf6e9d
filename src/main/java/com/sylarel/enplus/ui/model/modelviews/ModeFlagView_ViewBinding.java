/*
 * Connects ModeFlagView to its inflated layout by filling flagImg and keyTxt and sending icon taps
 * to OnClick; unbind later clears those references and the listener.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModeFlagView_ViewBinding<T extends ModeFlagView> implements Unbinder {
  protected T target;

  private View tagImgView;

  @UiThread
  public ModeFlagView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing icon view makes the lookup throw at once instead of leaving flagImg null.
    view = Utils.findRequiredView(source, R.id.model_field_tag_img, "field 'flagImg' and method 'OnClick'");
    target.flagImg = Utils.castView(view, R.id.model_field_tag_img, "field 'flagImg'", ImageView.class);
    tagImgView = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts at most one toggle or
    // task request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.keyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'keyTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flagImg = null;
    target.keyTxt = null;

    tagImgView.setOnClickListener(null);
    tagImgView = null;

    this.target = null;
  }
}
