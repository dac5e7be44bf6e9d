/*
 * Feeds a RecyclerView with one user's themes beneath a header row bound with that user's name.
 * Row 0 is the header and rows from 1 onward map to themes.get(position - 1). Each theme row is
 * bound together with the theme before it, or with null for the first. A scroll listener added in
 * the constructor calls the load-more callback when the last row becomes visible, and loadingMore
 * holds back further calls until finishLoadMore.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.company_circle.listener.ReloadCallback;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean;
import com.sylarel.enplus.ui.company_circle.theme_holder.SpecialUserThemeHolder;
import com.sylarel.enplus.ui.company_circle.theme_holder.ThemeUserInfoViewHolder;
import com.sylarel.enplus.ui.main.holder.LoadingViewHolder;

import java.util.List;

public class ThemeDetailAdapter extends RecyclerView.Adapter {

    private final int TYPE_USER_INFO = 10001;
    private final int TYPE_SPECIAL_USERS = 10002;
    private final int TYPE_REFRESH_HEADER = 10003;
    private final int TYPE_EMPTY = 10004;

    //加载更多监听对象
    private ReloadCallback loadMoreListener;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference and changed in place by setThemes and addThemes, so it must be non-null
     * and modifiable before either is called.
     */
    private List<ThemeBean> themes;

    private String userId;
    private String userName;


    private SpecialUserThemeHolder.PhotoClickListener themeClickListener;

    /**
     * The RecyclerView must already have a LinearLayoutManager set, since it is cast here and
     * reused by the scroll listener.
     */
    public ThemeDetailAdapter(Context context, String userId, String userName, List<ThemeBean> themes,
                              RecyclerView recyclerView,
                              SpecialUserThemeHolder.PhotoClickListener themeClickListener){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.userId = userId;
        this.userName = userName;
        this.themes = themes;
        this.themeClickListener = themeClickListener;
        //监听列表滑动监听器
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //列表滑动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的itemPosition
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Fires only when the final row is the last visible one, e.g. 8 rows with last
                // visible position 7. loadingMore is set first so later scroll events wait for
                // finishLoadMore.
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

    //加载更多头
    private LoadingViewHolder refreshHeader;

    public void setLoadMoreListener(ReloadCallback loadMoreListener){
        this.loadMoreListener= loadMoreListener;
    }

    public boolean isEmpty(){
        return this.themes == null || this.themes.size()==0;
    }

    /**
     * Re-arms the scroll listener and stops the most recently bound loading header; without this
     * call no later page is requested.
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

    public void addThemes(List<ThemeBean> themes){
        if(themes == null || themes.isEmpty()) return;
        this.themes.addAll(themes);
        notifyDataSetChanged();
    }

    /**
     * Clears then copies, so null or empty leaves the header plus one placeholder row. Passing
     * this adapter's own list clears it before the copy and leaves it empty.
     */
    public void setThemes(List<ThemeBean> themes){
        this.themes.clear();
        if(themes!= null && !themes.isEmpty()){
            this.themes.addAll(themes);
        }
        //还要显示最上层的用户信息
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) return TYPE_USER_INFO;
        else if(position == 1 && (this.themes == null ||
                this.themes.size() == 0)){
            return TYPE_EMPTY;
        }
        // Position p reads themes.get(p - 1); a null entry becomes a refresh header row rather
        // than a theme.
        return this.themes.get(position-1)!= null?TYPE_SPECIAL_USERS:TYPE_REFRESH_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_USER_INFO) {
            View view = inflater.inflate(R.layout.item_theme_user_info, parent, false);
            // The empty flag is fixed when the holder is created, and this header gets no
            // callback.
            return new ThemeUserInfoViewHolder(view, this.themes == null||this.themes.size()==0, null);
        }else if(viewType == TYPE_SPECIAL_USERS){
            View view = inflater.inflate(R.layout.item_special_users_theme, parent, false);
            return new SpecialUserThemeHolder(view, this.themeClickListener);

        }
        // TYPE_REFRESH_HEADER and TYPE_EMPTY both end here with the loading header layout.
        View view = inflater.inflate(R.layout.refresh_header, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ThemeUserInfoViewHolder){
            // The adapter keeps no logo: the header draws the letter avatar of the name.
            ((ThemeUserInfoViewHolder)holder).bindData(null, this.userName, true);
        }else if(holder instanceof SpecialUserThemeHolder){
            SpecialUserThemeHolder themeHolder = (SpecialUserThemeHolder)holder;
            // Position 1 holds the first theme and has no predecessor. Position p above 1 pairs
            // themes.get(p - 1) with themes.get(p - 2), e.g. position 3 binds index 2 with index
            // 1, and that previous entry can itself be a null placeholder.
            if(position == 1){
                themeHolder.bind(this.themes.get(0), null);
            }else if(position > 1){
                ThemeBean lastTheme = this.themes.get(position-2);
                themeHolder.bind(this.themes.get(position-1), lastTheme);
            }
        }else if(holder instanceof LoadingViewHolder){
            // Kept so finishLoadMore can stop the loading started here.
            refreshHeader = (LoadingViewHolder) holder;
            refreshHeader.startRefresh();
        }
    }


    @Override
    public int getItemCount() {
        if(themes == null){//列表数据为空，界面上有一个上部的有一个刷新和加载更多栏
            return 2;
        }else if(themes.size() == 0){//为空的时候还有一个上部的加载栏和空数据界面
            return 2;
        }else{
            // e.g. 5 themes give 6 rows: the header at 0 and themes at 1 to 5.
            return themes.size()+1;//最上面有一个用户信息栏
        }
    }

}
