/*
 * Feeds a RecyclerView with a notice row on top followed by one row per theme, and pages in more
 * themes as the user scrolls. Row 0 is the notice row, bound with the unread counts. Rows from 1
 * onward map to themes.get(position - 1). A loading header row stands in for an empty list or a
 * null entry. A scroll listener added in the constructor asks the load-more callback for the next
 * page once the last row is visible, and loadingMore blocks further requests until finishLoadMore
 * is called.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.company_circle.listener.ReloadCallback;
import com.sylarel.enplus.ui.company_circle.listener.ThemeCallback;
import com.sylarel.enplus.ui.company_circle.bean.NoReadCountBean;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean;
import com.sylarel.enplus.ui.company_circle.theme_holder.ThemeContentViewHolder;
import com.sylarel.enplus.ui.company_circle.theme_holder.ThemeNoticeViewHolder;
import com.sylarel.enplus.ui.company_circle.theme_holder.ThemeUserInfoViewHolder;
import com.sylarel.enplus.ui.company_circle.widget.image.MultiImageView;
import com.sylarel.enplus.ui.main.holder.LoadingViewHolder;

import java.util.List;

public class CompanyCircleAdapter extends RecyclerView.Adapter {

    private static final String TAG = "l";

    private final int TYPE_USER_INFO = 1001;
    private final int TYPE_NOTICE = 1002;
    private final int TYPE_THEME = 1003;
    private final int TYPE_EMPTY = 1004;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference and changed in place by setThemes and addThemes, so it must be non-null
     * and modifiable before either of them runs.
     */
    private List<ThemeBean> themes;
    private ThemeCallback themeListener;
    private ReloadCallback loadMoreListener;

    private MultiImageView.ImageClickListener imageClickListener;

    private NoReadCountBean noReadCount;

    /**
     * The RecyclerView must already have a LinearLayoutManager, because it is cast here once and
     * that same instance is read on every scroll event.
     */
    public CompanyCircleAdapter(Context context, ThemeCallback themeListener, List<ThemeBean> themes,
                                RecyclerView recyclerView,
                                MultiImageView.ImageClickListener imageClickListener){
        this.context = context;
        this.themeListener = themeListener;
        this.themes = themes;
        this.imageClickListener = imageClickListener;
        this.inflater = LayoutInflater.from(this.context);
        //监听列表滑动监听器
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //列表滑动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        //获取最后一个可见的itemPosition
                        itemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // Requests more only when the final row is the last visible one, e.g. 11
                        // rows (notice plus 10 themes) with last visible position 10. loadingMore
                        // is set before the callback so later scroll events wait for
                        // finishLoadMore, and hasMore lets pauseLoadMore stop paging entirely.
                        if(!loadingMore && itemCount == ( lastVisiblePosition + 1) && hasMore &&
                                loadMoreListener != null){
                            loadingMore = true;
                            loadMoreListener.onReload();
                        }
                    }
                });
    }

    private int lastVisiblePosition;
    private int itemCount;
    private boolean loadingMore = false;//正在加载更多，避免重复调用加载更多
    private boolean hasMore = true;//是否仍有数据

    public boolean isEmpty(){
        return this.themes == null || this.themes.size()==0;
    }

    @Override
    public int getItemCount() {
        if(themes == null){//列表数据为空，界面上有一个上部的有一个刷新和加载更多栏
            return 2;
        }else if(themes.size() == 0){//为空的时候还有一个上部的加载栏和空数据界面
            return 2;
        }else{
            // e.g. 5 themes give 6 rows, with positions 1 to 5 reading indexes 0 to 4.
            return themes.size()+1;//最上面有一个通知栏
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 on an empty list becomes the placeholder row. Otherwise position p reads
        // themes.get(p - 1), and a null entry there is also a placeholder, which
        // onCreateViewHolder renders with the loading header layout.
        if(position == 0) return TYPE_NOTICE;
        else if(position == 1 && (this.themes == null || this.themes.size() == 0))
            return TYPE_EMPTY;
        else if(this.themes.get(position-1)!= null)
            return TYPE_THEME;
        return TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_USER_INFO) {
            View view = inflater.inflate(R.layout.item_theme_user_info, parent, false);
            // The empty flag is taken when the holder is created, not when it is bound.
            return new ThemeUserInfoViewHolder(view, this.themes == null || this.themes.size()==0, themeListener);
        }else if(viewType == TYPE_NOTICE){
            View view = inflater.inflate(R.layout.item_theme_notice, parent, false);
            return new ThemeNoticeViewHolder(view);
        }else if(viewType == TYPE_THEME){
            View view = inflater.inflate(R.layout.item_theme, parent, false);
            return new ThemeContentViewHolder(view, themeListener, imageClickListener);
        }
        View view = inflater.inflate(R.layout.refresh_header, parent, false);
        return new LoadingViewHolder(view);
    }

    //加载更多头
    private LoadingViewHolder refreshHeader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unread marker is on when noReadCount exists and either count is positive, e.g. count
        // 0 and msgCount 2 gives true.
        if(holder instanceof ThemeUserInfoViewHolder){
            ((ThemeUserInfoViewHolder)holder).bindData(UserSession.getUserInfo().getUserLogo(), UserSession.getUserInfo().getName(), noReadCount!=null &&
                    (noReadCount.getCount() > 0 || noReadCount.getMsgCount() > 0));
        }else if(holder instanceof ThemeNoticeViewHolder){
            ((ThemeNoticeViewHolder)holder).bindData(noReadCount);
        }else if(holder instanceof ThemeContentViewHolder){
            ThemeContentViewHolder themeHolder = (ThemeContentViewHolder)holder;
            if(themes != null){
                themeHolder.bindData(themes.get(position-1), position);
            }
        }else if(holder instanceof LoadingViewHolder){
            // Keeps the most recently bound loading header so finishLoadMore can stop it; each
            // bind starts it again.
            refreshHeader = (LoadingViewHolder) holder;
            refreshHeader.startRefresh();
        }
    }

    /**
     * Call when a page request ends: clearing loadingMore re-arms the scroll listener, and without
     * it no further page is ever requested.
     */
    public void finishLoadMore(){
        this.loadingMore = false;
        if(this.refreshHeader != null){
            this.refreshHeader.stopRefresh();
        }
    }

    //暂停加载更多
    public void pauseLoadMore(){this.hasMore = false;}
    //恢复加载更多
    public void resumeLoadMore(){this.hasMore = true;}

    public void setLoadMoreListener(ReloadCallback loadMoreListener){
        this.loadMoreListener= loadMoreListener;
    }
    /**
     * Only row 0, the notice row, is rebound to pick up the new counts.
     */
    public void setNoReadCount(NoReadCountBean noReadCount) {
        this.noReadCount = noReadCount;
        notifyItemChanged(0);
    }

    /**
     * Clears first, then copies, so a null or empty argument leaves the notice plus one
     * placeholder row. Passing this adapter's own list instance clears it before the copy and
     * leaves it empty.
     */
    public void setThemes(List<ThemeBean> themes){
        this.themes.clear();
        if(themes!= null && !themes.isEmpty()){
            this.themes.addAll(themes);
        }
        //还要显示最上层的用户信息
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages return without notifying. This does not reset loadingMore, so
     * finishLoadMore is still needed after a page arrives.
     */
    public void addThemes(List<ThemeBean> themes){
        if(themes == null || themes.isEmpty()) return;
        this.themes.addAll(themes);
        notifyDataSetChanged();
    }




}
