// Stand-in for the AroundCircleView library (com.daemon.aroundcircleview): a ring progress view, a
// grey full circle with a coloured arc of progress percent (0-100) starting at the top.
package com.daemon.aroundcircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AroundCircleView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public AroundCircleView(Context context) {
        this(context, null);
    }

    public AroundCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#4CAF50"));
    }

    /** Percent of the ring to fill; values outside 0-100 draw as empty or full. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float stroke = Math.max(1f, size / 10f);
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float radius = (size - stroke) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        int percent = Math.max(0, Math.min(100, progress));
        canvas.drawArc(oval, -90, 360f * percent / 100f, false, arcPaint);
    }
}
