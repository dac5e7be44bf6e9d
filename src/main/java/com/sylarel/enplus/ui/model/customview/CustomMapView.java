/*
 * Every onDraw reads the CustomMapIntentBean given at construction afresh, so position, style,
 * colours and values are taken new on each redraw. The marker is drawn first, then a text column
 * beside it. That column holds the name line if there is one, then one line for each value entry
 * whose text is non-empty and which passes the legend filter. toggleLegend edits the shared uuid
 * set and calls invalidate, so the next draw applies the change.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.ui.model.bean.CustomMapIntentBean;
import com.sylarel.enplus.ui.model.bean.DotStyleEnum;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One point of a map chart, drawn as a layer over the chart's background picture: a marker (a
 * circle, or a bar, solid or dashed) at the configured place, and beside it the point's name and
 * the values of the indexes placed on it. Tapping legend entries limits the values shown to the
 * chosen indexes.
 */
public class CustomMapView extends View {

    private static final int DEFAULT_COLOR = 0xFF3F86F7;

    private final CustomMapIntentBean mapBean;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final float density;
    /** The uuids of the legend entries picked; none picked means every value shows. */
    private final Set<String> shownLegends = new HashSet<>();

    public CustomMapView(Context context, CustomMapIntentBean mapBean) {
        super(context);
        this.mapBean = mapBean;
        this.density = context.getResources().getDisplayMetrics().density;
        // Set only once here, so a later change to the bean's line width has no effect on this
        // view. It only shows on dashed markers, since solid ones are filled.
        markerPaint.setStrokeWidth(mapBean.getLineWidth() * density);
        textPaint.setTextSize(12 * density);
    }

    /**
     * A legend entry was picked (others false) or unpicked (others true).
     */
    public void toggleLegend(String uuid, boolean others) {
        // Removing the last picked uuid empties the set, and the next draw then shows every value
        // again.
        if (others) {
            shownLegends.remove(uuid);
        } else {
            shownLegends.add(uuid);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int markerColor = parseColor(mapBean.getBorderColor(), DEFAULT_COLOR);
        float x = mapBean.getLeft();
        float y = mapBean.getTop();
        // Never smaller than 2 dp: a configured radius of 0 at density 2 still gives 4 pixels.
        float size = Math.max(mapBean.getRadiu(), 2 * density);

        DotStyleEnum style = mapBean.getStyle();
        boolean dashed = style == DotStyleEnum.DASH_CIRCLE || style == DotStyleEnum.DASH_BAR;
        markerPaint.setColor(markerColor);
        markerPaint.setStyle(dashed ? Paint.Style.STROKE : Paint.Style.FILL);
        // Dashed styles get a fresh 4 dp on, 3 dp off dash. Solid styles clear it so that no
        // earlier dash carries over.
        markerPaint.setPathEffect(dashed ? new DashPathEffect(new float[]{4 * density, 3 * density}, 0) : null);
        float textLeft;
        if (style == DotStyleEnum.BAR || style == DotStyleEnum.DASH_BAR) {
            // Bars are 6 dp tall, centred on y, and run size pixels to the right. Their text
            // starts at the bar's left edge.
            barRect.set(x, y - 3 * density, x + size, y + 3 * density);
            canvas.drawRect(barRect, markerPaint);
            textLeft = x;
        } else {
            canvas.drawCircle(x, y, size, markerPaint);
            textLeft = x + size + 4 * density;
        }

        float lineHeight = textPaint.getFontSpacing();
        // The first baseline sits half a line above the marker's centre, and each line drawn moves
        // it down by one font spacing.
        float baseline = y - lineHeight / 2;
        if (!TextUtils.isEmpty(mapBean.getContent())) {
            textPaint.setColor(parseColor(mapBean.getContentColor(), Color.DKGRAY));
            canvas.drawText(mapBean.getContent(), textLeft, baseline, textPaint);
            baseline += lineHeight;
        }
        List<Map<String, Object>> values = mapBean.getCurrDataList();
        if (values == null) {
            return;
        }
        for (Map<String, Object> value : values) {
            Object text = value.get("value");
            if (text == null || TextUtils.isEmpty(text.toString())) {
                continue;
            }
            Object uuid = value.get("uuid");
            // While any legend is picked, an entry with no uuid is hidden along with any entry
            // whose uuid was not picked.
            if (!shownLegends.isEmpty() && (uuid == null || !shownLegends.contains(uuid.toString()))) {
                continue;
            }
            Object color = value.get("color");
            textPaint.setColor(parseColor(color == null ? null : color.toString(), markerColor));
            canvas.drawText(text.toString(), textLeft, baseline, textPaint);
            baseline += lineHeight;
        }
    }

    /**
     * Empty or unreadable colour text gives the fallback instead of throwing. For value lines the
     * fallback is the marker colour.
     */
    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
