/*
 * Pull-to-refresh header that plays a frame animation while loading and can show a search box.
 * loading starts the animation and finishing stops it, and setCanSearch shows or hides the search
 * area and resizes the content. Pressing the keyboard search action stores the text and passes it
 * to the listener. Emptying the box after a submitted query calls searchClear. clearSearch empties
 * the box through a one-shot flag, so that change resets the stored query without notifying the
 * listener.
 */
package com.sylarel.enplus.ui.common.customview.pullrefresh.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.ISearchListener;
import com.sylarel.enplus.tools.ScreenUtils;

/**
 * 下拉刷新 头部
 */
public class PullRefreshHeader extends FrameLayout implements TextView.OnEditorActionListener,ClearableEditText.OnEditChangeDelegate, HeadView {

    private AnimationDrawable mAnimationDrawable;
    private ImageView mRefreshIv;
    private ISearchListener listener;
    private ClearableEditText searchEdit;
    private LinearLayout contentLayout;
    private View mSearchView;
    /**
     * Last submitted query. Empty means none is active, so emptying the box then reports nothing.
     */
    private String searchText = "";
    /**
     * Set by clearSearch and consumed by the next onTextChange.
     */
    private boolean isClearSearch = false;

    public PullRefreshHeader(Context context,AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PullRefreshHeader(Context context) {
        this(context,null);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_refresh_header, null);
        this.addView(view);
        mRefreshIv = ((ImageView) view.findViewById(R.id.refresh_iv));
        // The cast requires refresh_iv's background to be an AnimationDrawable, or construction
        // throws ClassCastException.
        mAnimationDrawable = (AnimationDrawable) mRefreshIv.getBackground();
        mSearchView = view.findViewById(R.id.search_layout);
		contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        searchEdit = (ClearableEditText) view.findViewById(R.id.common_search_edit);
        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);
    }


    @Override
    public void begin() {

    }

    @Override
    public void finishing(float offset, float distance) {
        mAnimationDrawable.stop();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void loading() {
        mAnimationDrawable.start();
    }

    @Override
    public void normal() {

    }

	@Override
	public void setCanSearch(boolean canSearch) {
		if(mSearchView != null){
			mSearchView.setVisibility(canSearch ? View.VISIBLE : View.GONE);
		}
		if(contentLayout != null && contentLayout.getLayoutParams() != null){
			ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
			// Height becomes 104 dp with search and 60 dp without, written into the existing
			// params object.
			layoutParams.height = ScreenUtils.dpToPx(getContext(), canSearch ? 104.0F : 60.0F);
		}
    }

	@Override
    public void setSearchListener(ISearchListener listener) {
        this.listener = listener;
    }

	@Override
    public void clearSearch() {
        isClearSearch = true;
        // The flag is set before setText, so a change callback caused by this call sees it.
        searchEdit.setText("");
    }

    @Override
    public void onTextChange(String text) {
        // Only the first change after clearSearch is swallowed, and it also resets the stored
        // query.
        if(isClearSearch){
            searchText = "";
            isClearSearch = false;
            return;
        }

        // A clear is reported only on the transition to empty. After searching "abc", deleting to
        // "" calls searchClear once, and later empty changes do nothing because searchText is
        // already empty.
        if("".equals(text) && !"".equals(searchText)){
            searchText = "";
            if(listener != null){
                listener.searchClear();
            }
        }
    }

	@Override
	public void progress(float offset, float distance) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			// An empty submission is stored and passed to search as "" as well.
			searchText = searchEdit.getText().toString();
			if(listener != null){
				listener.search(searchText);
			}
		}
		// Returning false tells the editor the action was not consumed, so its default handling
		// still runs.
		return false;
	}


}
