/*
 * A small popup with like and comment options that opens to the left of a tapped view. It reports
 * the chosen option, 0 for like and 1 for comment, to an SnsOptionListener and then closes. Clicks
 * reach handleClick only through SingleClickAspect: onClick packs the popup, the view and a join
 * point into an SnsClickClosure, and the aspect decides whether to run it. Width follows which
 * options are visible, so hideLikeOption or hideCommentOption should be called before showAtView.
 * setCountText must also come first, since the count is applied when the popup is shown.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.chat.ui.tools.ScreenUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 评论点赞操作弹框
 * 
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

	public interface SnsOptionListener {
		void onOptionSelected(int option);
	}

	// onClick 的切面连接点
	private static JoinPoint.StaticPart onClickJoinPoint = null;

	FrameLayout mLikeLayout;
	TextView mLikeTextView;
	FrameLayout mCommentLayout;
    LinearLayout actionLayout;
	TextView mCommentTextView;

	// 保存点击的位置的位移量
	private Rect mAnchorRect = new Rect();
	/**
	 * Reused buffer for the anchor's screen coordinates, refilled on each showAtView.
	 */
	private final int[] mAnchorLocation = new int[2];

	private String countText;

	//选项选中回调
	private SnsOptionListener listener;

	private int flags;

	static {
		initJoinPoints();
	}

	/**
	 * The static part is built once and shared by all instances; onClick turns it into a per-call
	 * join point.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("SnsPopupWindow.java", SnsPopupWindow.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.company_circle.widget.SnsPopupWindow",
						"android.view.View", "view", "", "void"), 116);
	}

	public SnsPopupWindow(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.popup_sns, null, false);

		mLikeLayout = rootView.findViewById(R.id.sns_pop_window_like_layout);
		mLikeLayout.setOnClickListener(this);
		mLikeTextView = rootView.findViewById(R.id.sns_pop_window_like_tv);

		mCommentLayout = rootView.findViewById(R.id.sns_pop_window_comment_layout);
		actionLayout = rootView.findViewById(R.id.view_layout);
		mCommentLayout.setOnClickListener(this);
		mCommentTextView = rootView.findViewById(R.id.sns_pop_window_comment_tv);
		
		// setting window and width/height
		setContentView(rootView);
		updateWidth();
		setHeight(ScreenUtil.dip2px(40.0F));
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.social_pop_anim);
	}

	public void setListener(SnsOptionListener listener) {
		this.listener = listener;
	}

	private void updateWidth() {
		boolean showBoth = mLikeLayout.getVisibility() == View.VISIBLE
				&& mCommentLayout.getVisibility() == View.VISIBLE;
		// 150 dp when both options are visible and 75 dp otherwise, including when both are
		// hidden.
		setWidth(ScreenUtil.dip2px(showBoth ? 150.0F : 75.0F));
	}

	public void showAtView(View respondingView) {
		//获取点击的按钮的位置
        respondingView.getLocationOnScreen(mAnchorLocation);
        mAnchorRect.set(mAnchorLocation[0], mAnchorLocation[1],
                mAnchorLocation[0] + respondingView.getWidth(), mAnchorLocation[1] + respondingView.getHeight());

        mLikeTextView.setText(countText);

		// Acts as a toggle: a second call while the popup is open dismisses it instead of showing
		// it again.
		if (! isShowing()) {
			// Places the popup's right edge 10 dp left of the anchor and centres it vertically on
			// the anchor. For example, an anchor at (600, 1000) px that is 40 px tall, a 300×80 px
			// popup and 10 dp = 20 px give x = 600 − 300 − 20 = 280 and y = 1000 − (80 − 40) / 2 =
			// 980.
			showAtLocation(respondingView, Gravity.NO_GRAVITY, mAnchorLocation[0] - getWidth() - ScreenUtils.dp2px(10.0F),
					mAnchorLocation[1] -(getHeight() - respondingView.getHeight())/2
			);
		} else {
			dismiss();
		}
	}

	public void hideLikeOption() {
		mLikeLayout.setVisibility(View.GONE);
        // actionLayout is hidden along with either option, so once one option is gone it no longer
        // shows.
        actionLayout.setVisibility(View.GONE);
		updateWidth();
	}

	public void hideCommentOption() {
		mCommentLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
		updateWidth();
	}

	public void setCountText(String countText) {
		this.countText = countText;
	}

	// 点击处理，经 SingleClickAspect 回调
	static final void handleClick(SnsPopupWindow window, View v, JoinPoint point) {
		// Ids other than the two option layouts fall through with no effect. The popup is
		// dismissed after the listener runs, even when no listener is set.
		switch (v.getId()) {
			case R.id.sns_pop_window_like_layout:
				if (window.listener!=null) {
					window.listener.onOptionSelected(0);
				}
				window.dismiss();
				break;
			case R.id.sns_pop_window_comment_layout:
				if (window.listener!=null) {
					window.listener.onOptionSelected(1);
				}
				window.dismiss();
				break;
		}
	}

	@Override
	@SingleClick
	@OnClick({R.id.sns_pop_window_like_layout, R.id.sns_pop_window_comment_layout})
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] state = {this, v, point};
			// Whether handleClick runs depends on SingleClickAspect, which receives the closure
			// linked to this join point.
			aspect.arountJoinPoint(new SnsClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// sneakyThrow never returns normally, so this outer throw exists only so the method
			// type-checks; a checked exception from the aspect reaches the caller unwrapped.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Erasure makes the cast a no-op, so any Throwable, checked or not, can leave a method that
	 * declares none.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
