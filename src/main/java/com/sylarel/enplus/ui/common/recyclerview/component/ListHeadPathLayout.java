/*
 * Breadcrumb row shown above a list: each level is a title view in pathLayout, matched by index
 * with an entry in pathData. addPath pushes a level. A tap on a level, goBack or reset trims both
 * back to one index and reports the new current level through the delegate, which a subclass
 * supplies by overriding getDelegate.
 */
package com.sylarel.enplus.ui.common.recyclerview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表头路径布局
 */
public class ListHeadPathLayout<T> extends BaseListLayout {

    // 委托方法
    public interface PathLayoutDelegate<T> {
        String getTitle(T data);
        void onPathChanged(T data);
    }

    // 路径容器
    private LinearLayout pathLayout;

    // 路径数据
    private List<T> pathData;

    public ListHeadPathLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_list_head_path, null);
        pathLayout = view.findViewById(R.id.path_layout);
        this.addView(view);

        // 初始化首个
        addPath(null);
    }

    public void addPath(T data){
        // 添加一个路径
        View pathItem = LayoutInflater.from(getContext()).inflate(R.layout.view_multi_level_title, null);
        TextView ItemTv = pathItem.findViewById(R.id.name_tv);
        ItemTv.setText(getDelegate().getTitle(data));
        pathLayout.addView(pathItem);
        getPathDataList().add(data);
        pathItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idx = pathLayout.indexOfChild(v);
                // Tapping the last level removes nothing but still reports its data; tapping the
                // root reports null.
                popToIndex(idx, data);
            }
        });
        refreshItemColors();
        // The root added with null data does not notify the delegate.
        if (data != null) {
            getDelegate().onPathChanged(data);
        }
    }

    private void popToIndex(int index, T data) {
        // Stops when index + 1 levels remain, removing data and view together; for example four
        // levels and index 1 drop levels 3 and 2.
        while (pathLayout.getChildCount() > index + 1) {
            getPathDataList().remove(pathLayout.getChildCount() - 1);
            pathLayout.removeViewAt(pathLayout.getChildCount() - 1);
        }
        refreshItemColors();
        getDelegate().onPathChanged(data);
    }

    private void refreshItemColors() {
        if (pathLayout != null){
            int cnt = pathLayout.getChildCount();
            for (int i = 0; i < cnt; i++) {
                View child = pathLayout.getChildAt(i);
                TextView tv = child.findViewById(R.id.name_tv);
                ImageView iv = child.findViewById(R.id.tag_iv);
                if (tv != null) {
                    if (i == cnt - 1) {
                        iv.setVisibility(View.GONE);
                        // The last level hides its arrow and uses Z15, or Z16 when it is the only
                        // level; earlier levels show the arrow in Z16.
                        tv.setTextColor(cnt==1 ? ResourceUtils.getColor(getContext(), R.color.Z16) : ResourceUtils.getColor(getContext(), R.color.Z15));
                    } else {
                        iv.setVisibility(View.VISIBLE);
                        tv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z16));
                    }
                }
            }
        }
    }

    public void show(){
        pathLayout.setVisibility(VISIBLE);
    }

    public void hide(){
        pathLayout.setVisibility(GONE);
    }

    /**
     * Created on first use, since addPath already needs it from initView inside the superclass
     * constructor.
     */
    private List<T> getPathDataList(){
        if (pathData == null){
            pathData = new ArrayList<>();
        }
        return pathData;
    }

    public void goBack(){
        // With three levels, index 1 is kept and its data reported; with a single level nothing
        // happens.
        int idx = pathData.size() -2;
        if (idx >= 0) {
            popToIndex(idx, pathData.get(idx));
        }
    }

    public void reset(T data){
        // Reports the given data rather than the null stored for the root level.
        popToIndex(0, data);
    }

    public PathLayoutDelegate<T> getDelegate(){
        // Returns null here, so a subclass must override it.
        return null;
    }
}
