/*
 * Draws a fixed-size filled circle with a centred white text label, and lets callers route list
 * scrolling to a callback. Changing the circle colour triggers a redraw.
 */
package com.oblaria.archkg.Adapters.FAB;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round reply button over a reply list. It reports the scrolling of the lists it is attached to.
 */
public class FloatingActionButton extends View {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        circle.setColor(0xFF3F51B5);
        label.setColor(Color.WHITE);
        label.setTextAlign(Paint.Align.CENTER);
        // 14 scaled pixels, so the label follows the user's font-size setting; at scaledDensity 2
        // that is 28 px.
        label.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public final void setColorNormal(int color) {
        circle.setColor(color);
        invalidate();
    }

    /**
     * Each call adds one more scroll listener. The callback fires on every onScrolled in either
     * direction, and dx and dy are ignored.
     */
    public final void attachToRecyclerView(RecyclerView list, final ScrollCallback callback) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                callback.onScrolled();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is 56 dp square whatever the parent asks for, since the measure specs are not
        // read; at density 3 that is 168 px.
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circle);
        // Moving the baseline by minus half of descent plus ascent centres the glyphs vertically.
        // With an ascent of -30 and a descent of 8, the baseline sits 11 px below the centre.
        canvas.drawText("回覆", getWidth() / 2f, getHeight() / 2f - (label.descent() + label.ascent()) / 2, label);
    }
}
