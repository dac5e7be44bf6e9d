/*
 * Opens an image preview for a room's picture URLs. Each click goes through SingleClickAspect,
 * wrapped in a PreviewClickClosure together with this listener, the view and a join point made
 * from a static part built once. If the aspect proceeds, handleClick copies the URLs into an
 * ArrayList and starts PreviewImageUI with them.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RoomPictureClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    final Activity activity;
    /**
     * The full result of splitting the rate's image field, so the preview shows every picture, not
     * just the thumbnail.
     */
    final String[] urls;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RoomAdapter.java", RoomPictureClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.trip.hotel.adapter.RoomPictureClickListener",
                        "android.view.View", "view", "", "void"), 115);
    }

    RoomPictureClickListener(Activity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    /**
     * Reached only through PreviewClickClosure.run. The array is copied into an ArrayList because
     * putStringArrayListExtra needs that type; "look" is passed as true along with the list under
     * "data".
     */
    static final void handleClick(RoomPictureClickListener listener, View view, JoinPoint joinPoint) {
        List<String> imgUrlList = new ArrayList<>();
        for (String url : listener.urls) {
            imgUrlList.add(url);
        }
        Intent intent = new Intent(listener.activity, PreviewImageUI.class);
        intent.putStringArrayListExtra("data", (ArrayList<String>) imgUrlList);
        intent.putExtra("look", true);
        listener.activity.startActivity(intent);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // the click is routed through the single-click aspect
            aspect.arountJoinPoint(new PreviewClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable from the aspect leave onClick as it is,
     * without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
