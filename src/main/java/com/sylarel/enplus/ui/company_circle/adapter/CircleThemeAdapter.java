/*
 * Supplies a company-circle feed: a user-info row, a notice row, then one row per theme, or one
 * placeholder row when there are no themes. getItemViewType maps positions to row types,
 * createViewHolder inflates a matching holder, and bindViewHolder fills it from the session user,
 * the unread counts and the theme list. A scroll listener on the given RecyclerView requests the
 * next page through the ReloadCallback when the layout manager shows its last item. That request
 * is guarded by the loading and hasMore flags, which onLoadComplete, disableLoadMore and
 * enableLoadMore set.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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

public class CircleThemeAdapter extends BaseAdapter {

    private Context context;
    private List<ThemeBean> themes;
    private ThemeCallback listener;

    /**
     * Unread counts for the header rows. They stay null until updateHeader, which means the
     * user-info dot is off and the notice holder receives null.
     */
    private NoReadCountBean countBean;

    private MultiImageView.ImageClickListener imageClickListener;

    // 用来控制是否还有下一页数据
    private boolean hasMore = true;

    // 用来控制是否正在加载数据
    private boolean loading = false;

    private ReloadCallback loadMoreListener;

    private LayoutInflater inflater;

    private LoadingViewHolder refreshHolder;

    /**
     * The image listener only reaches theme holders created after this call, since
     * createViewHolder passes it in at creation.
     */
    public void updateHeader(NoReadCountBean bean,MultiImageView.ImageClickListener imageClickListener) {
        this.countBean = bean;
        this.imageClickListener = imageClickListener;
        notifyDataSetChanged();
    }

    /**
     * The RecyclerView must use a LinearLayoutManager, or the cast throws ClassCastException.
     */
    public CircleThemeAdapter(Context context, ThemeCallback listener, List<ThemeBean> themes, final RecyclerView recyclerView) {
        this.context = context;
        this.listener = listener;
        this.themes = themes;
        inflater = LayoutInflater.from(this.context);

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 12 items and last visible position 11, 12 == 11 + 1, so loading becomes
                // true and onReload runs. Later scrolls request nothing until onLoadComplete
                // clears loading, and nothing is requested at all while hasMore is false.
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (!loading && totalItemCount == (lastVisiblePosition + 1)) {
                    if (hasMore && loadMoreListener != null) {
                        loading = true;
                        loadMoreListener.onReload();
                    }
                }
            }
        });
    }

    private int lastVisiblePosition;
    private int totalItemCount;


    // Two header rows (user info, notice) precede the themes; an empty list shows one placeholder row
    @Override
    public int getCount() {
        if (themes == null) {
            return 3;
        }
        if (themes.size() == 0) {
            return 3;
        }

        return themes.size() + 2;
    }

    public int getDataCount() {

        if (themes == null) {
            return 3;
        }
        if (themes.size() == 0) {
            return 3;
        }

        return themes.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return themes != null ? themes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    private final int TYPE_USER_INFO = 1001;
    private final int TYPE_NOTICE = 1002;
    private final int TYPE_THEME = 1003;
    private final int TYPE_REFRESH_HEADER = 1004;
    private final int TYPE_EMPTY = 1005;


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_USER_INFO;
        }

        if (1 == position) {
            return TYPE_NOTICE;
        }

        // With no themes, position 2 is the placeholder row; createViewHolder has no TYPE_EMPTY
        // branch, so this row gets a LoadingViewHolder.
        if (2 == position && (themes == null || themes.size() == 0)) {
            return TYPE_EMPTY;
        }

        // Other positions map to themes two back: position 4 reads themes.get(2). A null entry in
        // the list marks a loading row.
        if (themes.get(position - 2) != null) {
            return TYPE_THEME;
        }

        return TYPE_REFRESH_HEADER;
    }

    /**
     * The user-info holder learns at creation whether the list was empty. TYPE_EMPTY and
     * TYPE_REFRESH_HEADER both fall through to a LoadingViewHolder inflated from refresh_header.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_USER_INFO) {
            return new ThemeUserInfoViewHolder(inflater.inflate(R.layout.item_theme_user_info, parent, false), themes == null || themes.size() == 0, listener);
        }

        if (viewType == TYPE_NOTICE) {
            return new ThemeNoticeViewHolder(inflater.inflate(R.layout.item_theme_notice, parent, false));
        }

        if (viewType == TYPE_THEME) {
            return new ThemeContentViewHolder(inflater.inflate(R.layout.item_theme, parent, false), listener,imageClickListener);
        }


        return new LoadingViewHolder(inflater.inflate(R.layout.refresh_header, parent, false));
    }


    /**
     * Dispatches on the holder's class rather than the row type; theme rows read themes at
     * position - 2, matching getItemViewType.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The user-info dot is on when countBean reports a positive count or message count, and
        // off when countBean is null.
        if (holder instanceof ThemeUserInfoViewHolder) {
            ((ThemeUserInfoViewHolder) holder).bindData(UserSession.getUserInfo().getUserLogo(),
                    UserSession.getUserInfo().getName(),
                    countBean == null ? false : countBean.getCount() > 0 ? true : countBean.getMsgCount() > 0 ? true : false);
        } else if (holder instanceof ThemeNoticeViewHolder) {
            ((ThemeNoticeViewHolder) holder).bindData(countBean);
        } else if (holder instanceof ThemeContentViewHolder) {
            ((ThemeContentViewHolder) holder).bindData(themes.get(position - 2), position);
        } else if (holder instanceof LoadingViewHolder) {

            // Each bind of a loading row stores it in refreshHolder and starts it refreshing.
            refreshHolder = ((LoadingViewHolder) holder);
            refreshHolder.startRefresh();
        }
    }

    /**
     * Must be called after each page request finishes, or the scroll listener never asks for
     * another page.
     */
    public void onLoadComplete() {
        loading = false;
    }

    /**
     * Stops further page requests without touching loading; enableLoadMore turns them back on.
     */
    public void disableLoadMore() {
        hasMore = false;
    }

    public void enableLoadMore(){
        hasMore = true;
    }

    public void setLoadMoreListener(ReloadCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Replaces the contents of the list given to the constructor in place, so the caller's list
     * changes too. Null or empty input leaves the list empty, and the placeholder row shows.
     */
    public void setThemes(List<ThemeBean> themes) {
        this.themes.clear();
        if (themes != null && !themes.isEmpty()) {
            this.themes.addAll(themes);
        }
        notifyDataSetChanged();
    }

    public void appendThemes(List<ThemeBean> more) {
        if (more == null||more.isEmpty()) {
            return;
        }
        themes.addAll(more);
        notifyDataSetChanged();
    }

}
