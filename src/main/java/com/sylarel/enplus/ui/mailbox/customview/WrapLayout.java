/*
 * Lays child views out left to right, wrapping onto a new row when the next child and its margins
 * would pass the available width. setItems builds one TextView or Button per string, styled by
 * style and type, and appends them. onMeasure walks the children to find the widest row and the
 * sum of the row heights. onLayout repeats the same split, keeps the rows and their heights in
 * rows and rowHeights, then places each row below the one before. Both passes read
 * MarginLayoutParams from every child, so each child must carry them.
 */
package com.sylarel.enplus.ui.mailbox.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的View
 */
public class WrapLayout extends ViewGroup {

    private static final String TAG = "WrapLayout";

    /**
     * Rebuilt on every onLayout pass; they hold only the split from the latest layout.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();
    private OnMarkClickListener markClickListener;
    private View currentChild;
    /**
     * Values compared against style: 0 builds TextViews and 1 builds Buttons. style starts at 0,
     * so text is the default.
     */
    public int textStyle = 0;
    public int buttonStyle = 1;
    private int style;
    private int type;

    public WrapLayout(Context context) {
        super(context);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置要显示的文本项
     */
    public void setItems(String[] items, Context mContext, int textSize, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        buildItemViews(items, mContext, textSize, paddingLeft, paddingTop, paddingRight, paddingBottom, marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * A null list becomes a null array, which buildItemViews turns into no change.
     */
    public void setItems(List<String> itemList, Context mContext, int textSize, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        String[] items = null;
        if (null != itemList) {
            int len = itemList.size();
            items = new String[len];
            for (int i = 0; i < len; i++) {
                items[i] = itemList.get(i);
            }
        }
        setItems(items, mContext, textSize, paddingLeft, paddingTop, paddingRight, paddingBottom, marginLeft, marginTop, marginRight, marginBottom);
    }

    private void buildItemViews(String[] items, Context mContext, int textSize, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        if (items == null) {
            return;
        }
        // Views are appended after any existing children and nothing removes earlier items, so
        // calling setItems twice shows both sets.
        for (String item : items) { // 遍历传入的文本集合
            // 创建文本显示的text组件对象
            if (style == textStyle) {
                currentChild = new TextView(mContext);
                ((TextView)currentChild).setGravity(Gravity.CENTER); // 设置居中
                ((TextView) currentChild).setText(item);
                // Types 1 and 2 share the Z6 color and the receiver background, and type 3 uses
                // the green cc background. Any other type keeps the TextView defaults.
                if (type == 1 || type == 2) {
                    ((TextView) currentChild).setTextColor(ResourceUtils.getColor(mContext,R.color.Z6)); // 设置文本颜色
                    currentChild.setBackground(ResourceUtils.getDrawable(mContext,R.drawable.shape_mail_receiver_5));
                } else if (type == 3) {
                    ((TextView) currentChild).setTextColor(Color.parseColor("#58cb7e")); // 设置文本颜色
                    currentChild.setBackground(ResourceUtils.getDrawable(mContext,R.drawable.shape_mail_cc_5));
                }
                ((TextView) currentChild).setTextSize(textSize); // 设置文本大小 sp
            } else if (style == buttonStyle) { // 如果支持 button 样式
                currentChild = new Button(mContext);
                ((Button)currentChild).setGravity(Gravity.CENTER);
                ((Button) currentChild).setText(item);
                ((Button) currentChild).setTextSize(textSize);
            }

            currentChild.setClickable(true); // 设置可以点击
            // Padding is given in dp and converted, while the margins set below are used as raw
            // pixels.
            currentChild.setPadding(dp2px(mContext, paddingLeft), dp2px(mContext, paddingTop), dp2px(mContext, paddingRight), dp2px(mContext, paddingBottom));
            // 计算内边距

            MarginLayoutParams mp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mp.setMargins(marginLeft, marginTop, marginRight, marginBottom); // 单位：像素
            currentChild.setLayoutParams(mp);
            currentChild.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            addView(currentChild); // 添加子布局到viewGroup
        }
    }

    public void setMarkClickListener(OnMarkClickListener markClickListener) {
        this.markClickListener = markClickListener;
    }

    /**
     * 计算内边距
     */
    private int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8, and 8dp at density
        // 2 gives 16.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which the casts in onMeasure and
        // onLayout require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 测量
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int count = getChildCount();
        int lineHeight = 0; // 单行的高度
        int lineWidth = 0;  // 单行的累计宽度
        int width = 0;      // 累计宽度
        int height = 0;     // 累计的高度

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i); // 获取子view
            // A child added with plain LayoutParams would fail the cast on the next line.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 计算这个子view占的位置宽度总共为： 左外边距 + 内容宽度 + 右外边距
            // 首先调用 getChildAt 获取 当前子布局，在调用getLayoutParams()与MarginLayoutParams 强制转换
            // 就可以获取到 当前子布局的 margin 信息了
            // MarginLayoutParams: 该类就是帮助处理布局参数中的 margin 属性的。其实从名字也能看出来。
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams(); // 获取布局参数
            // Take widthSize 300 and children 120, 120 and 100 wide including margins. The first
            // two fill 240, and the third would reach 340, so it starts a second row and width
            // becomes 240.
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin; // 高度同理
            // 首先判断当前子组件是否超出当前父窗口， 如果是则换行
            // 如果没有超出最长宽度， 则累计当前行的宽度，同时记录最高的一个item作为当前行的高度
            // 如果子组件是最后一个，则把当前行的宽度、高度都累加到
            // 总高度，总宽度
            if (lineWidth + childWidth > widthSize) { // 如果子view超出父view， 换行
                // On a wrap, width keeps the largest of earlier rows, the finished row and this child.
                width = Math.max(width, Math.max(lineWidth, childWidth));
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个控件了
            if (i == count - 1) {
                // The last child closes the open row. With no children the loop never runs and
                // both totals stay 0.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        // An EXACTLY spec keeps the parent's size; AT_MOST and UNSPECIFIED take the computed row
        // width and height, even when these exceed an AT_MOST limit.
        setMeasuredDimension(
                // 非 EXACTLY 时使用计算出的宽高
                widthModel == MeasureSpec.EXACTLY ? widthSize : width,
                heightModel == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear(); // 将保存的行集合清空
        rowHeights.clear();

        int lineWidth = 0; // 行宽，初始化为0
        int lineHeight = 0;  // 行高，同上
        // Rows here are split against the final width rather than the spec used in onMeasure, and
        // this layout's own padding is not subtracted.
        int width = getWidth();
        int childCount = getChildCount();
        List<View> lineView = new ArrayList<>();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i); // 拿到这一个孩子
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            // If a child is wider than the whole layout while lineWidth is still 0, the wrap
            // branch below still fires and stores an empty row of height 0 before it.
            int cWidth = childView.getMeasuredWidth(); // getMeasuredWidth() 获取到的 子布局的宽度理论上是定值
            int cHeight = childView.getMeasuredHeight();

            // 说到换行的重要条件就是超出 parent 的宽度，首先先判断
            if (cWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                // 本行已经放不下去了，保存记录当前行高
                rowHeights.add(lineHeight);
                // 同时将当前行保存
                rows.add(lineView);
                // lineHeight is reset here, so each row's stored height covers only its own children.
                lineHeight = 0;
                lineWidth = 0; // 把行宽清空
                lineView = new ArrayList<>();
            }

            // 同时计算累计宽度，行宽
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            // 保存最高的一个高度
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            // 同时把这个view add 进去
            lineView.add(childView);
        }
        // 最后把集合 和 行高放入各自的集合内
        rowHeights.add(lineHeight);
        // The last open row is always stored, so with no children rows holds one empty row.
        rows.add(lineView);
        // 计算完生成的集合
        // 首先是起始坐标，再遍历的时候必须记住在ViewGroup中的坐标
        int left = 0;
        // Placement starts at 0,0, so the left and top padding of this layout are not applied.
        int top = 0;

        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            lineView = rows.get(i);
            // The next row's top is this row's top plus this row's height. With rows of
            // 40px, they start at 0, 40 and 80.
            lineHeight = top + rowHeights.get(i);

            for (int j = 0; j < lineView.size(); j++) {
                View cView = lineView.get(j);
                // A GONE child is not placed, and since left does not advance it leaves no gap,
                // though its size still counted when the rows were split.
                if (cView.getVisibility() == View.GONE)
                    continue;
                    // 参数计算好了，调用子view的layout方法把它放置到布局中
                MarginLayoutParams clp = (MarginLayoutParams) cView.getLayoutParams();
                int lc = left + clp.leftMargin;
                int tc = top + clp.topMargin;
                int rc = lc + cView.getMeasuredWidth();
                int bc = tc + cView.getMeasuredHeight();
                // 给子view摆放位置
                cView.layout(lc, tc, rc, bc);
                // 调整下一个view的left
                left += cView.getMeasuredWidth() + clp.rightMargin + clp.leftMargin;
            }
            // 当前行输出完毕， 换行
            left = 0; // leftOffset 变化是基于当前行的，此时已经换行， 所以回归0
            // 下一行的top为 当前行的top + 当前行的高度
            top = lineHeight;
        }

    }

    /**
     * Must be called before setItems to affect the views it builds.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OnMarkClickListener {
        void onMarkClick(int position);
    }
}
