/*
 * Base for list row holders. A subclass names a layout through getResId, and getView inflates it,
 * finds the optional item_sweep SweepView, pushes the stored position and side accuracy into it,
 * then calls inflateView so the subclass can look up child views with findView. Position and side
 * accuracy are stored and also forwarded to the SweepView whenever one exists. The move delegate
 * goes to the SweepView, or to a plain click listener on the row when the layout has none.
 */
package com.sylarel.enplus.ui.common.customview.sweep_slide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.listener.IScrollStateListener;

public abstract class SweepViewHolder implements IScrollStateListener {

    public int position;
    protected String params;
    protected Object params2;
    public Context context; // 填充View的Context
    protected View view;

    protected SweepView sweepView;
    public SweepMoveDelegate moveDelegate;

    protected int sideAccuracy = 20;

    protected BaseAdapter adapter;

    public void setContext(Context context){
        this.context = context;
    }

    public Context getContext(){
        // Falls back to the inflated view's context and caches it, so this returns null only when
        // neither setContext nor getView has run.
        if(context == null && view != null){
            context = view.getContext();
        }
        return context;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    protected BaseAdapter getAdapter() {
        return adapter;
    }

    public void setPosition(int position) {
        this.position = position;
        // Before getView the SweepView is null, so the value is only stored, and getView applies
        // it on inflation.
        if(null != sweepView){
            sweepView.setPositon(position);
        }
    }

    public void setSideAccuracy(int sideAccuracy){
        this.sideAccuracy = sideAccuracy;
        if(null != sweepView){
            sweepView.setSideAccuracy(sideAccuracy);
        }
    }

    public int getPosition() {
        return position;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Object getParams2() {
        return params2;
    }

    public void setParams2(Object params2) {
        this.params2 = params2;
    }

    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params are not applied; each call replaces
        // both view and sweepView.
        view = inflater.inflate(getResId(),null);
        sweepView = (SweepView) view.findViewById(R.id.item_sweep);
        if(null != sweepView){
            sweepView.setPositon(position);
        }
        // A side accuracy of 0 is not pushed, which leaves the SweepView's own value; the field
        // starts at 20.
        if(null != sweepView && sideAccuracy != 0){
            sweepView.setSideAccuracy(sideAccuracy);
        }
        inflateView();
        return view;
    }

    public abstract void refreshView(Object... params);

    protected abstract void inflateView();

    protected <T extends View> T findView(int resId) {
        // Unchecked cast: the type the caller expects decides T, so an id of the wrong view type
        // fails with ClassCastException at the call site.
        return (T) view.findViewById(resId);
    }

    protected abstract int getResId();

    public void setSweepMoveDelegate(SweepMoveDelegate delegate) {
        this.moveDelegate = delegate;
        // With a SweepView the delegate handles moves. Otherwise a click listener on the row
        // reports taps to the delegate, so getView must already have run or view is still null
        // here.
        if(null != sweepView){
            sweepView.setMoveDelegate(moveDelegate);
        } else {
            view.setOnClickListener(new SweepViewHolderClickListener(this));
        }
    }

    @Override
    public void reclaim() {}

    @Override
    public void onImmutable() {

    }
}
