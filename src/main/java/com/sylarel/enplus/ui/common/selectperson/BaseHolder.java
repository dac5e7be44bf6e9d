/*
 * Abstract base for list item holders. createView inflates the subclass layout and calls
 * setupViews, and bind then receives the row data. The holder keeps its fragment, context, adapter
 * and row position, and isFirst and isLast work out the row's place from that position. The
 * scroll-state callbacks do nothing unless a subclass overrides them.
 */
package com.sylarel.enplus.ui.common.selectperson;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarel.enplus.ui.chat.ui.listener.IScrollStateListener;
import com.sylarel.enplus.ui.common.adapter.HolderAdapter;

public abstract class BaseHolder implements IScrollStateListener {

    protected Fragment fragment;
    protected View view;
    /**
     * Each holder keeps the adapter last passed to its setAdapter, and isLast and
     * isAdapterEnabled read that one.
     */
    protected HolderAdapter adapter;
    protected int position;
    protected Context context;

    protected void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setContext(Context context){
        this.context = context;
    }

    public void setAdapter(HolderAdapter adapter){
        this.adapter = adapter;
    }

    protected HolderAdapter getAdapter(){
        return adapter;
    }

    public void setPosition(int position){
        this.position = position;
    }


    public View createView(LayoutInflater inflater){

        // Inflated with no parent. setupViews runs only after view is assigned, so subclasses can
        // call findView inside it.
        view = inflater.inflate(getLayoutRes(),null);
        setupViews();
        return view;
    }

    protected abstract int getLayoutRes();


    protected abstract void setupViews();

    public abstract void bind(Object data);

    public void onDetach() {

    }

    public boolean isFirst() {
        return position == 0;
    }

    /**
     * True only for the final row of this holder's adapter; it fails if no adapter has been set.
     */
    public boolean isLast() {
        // With a count of 5, only position 4 is last.
        return position == adapter.getCount() - 1;
    }

    protected boolean isAdapterEnabled(){
        return adapter.isEnabled();
    }

    @Override
    public void reclaim(){}

    @Override
    public void onImmutable(){

    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller.
     * It needs createView to have run first so that view is set.
     */
    protected <T extends View> T findView(int resId){
        return (T) view.findViewById(resId);
    }
}
