/*
 * Ring progress view driven by a one-second main-thread tick: start() schedules the tick, and each
 * tick adds one second, redraws and notifies the listener until the current count reaches the
 * maximum. stop() keeps the count, so callers reset it themselves through
 * setDurationSecondsCurrent.
 */
package com.zalnotix.live.ui.me.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills over the clip's length in seconds while it plays.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int maxSeconds;
    private int currentSeconds;
    private boolean running;
    private OnProgressListener listener;

    public interface OnProgressListener {
        void onProgressChanged(float progress);

        void onProgressFinished(float progress);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.rgb(226, 69, 126));
    }

    /**
     * Example with a maximum of 3: ticks at 1, 2 and 3 seconds report 0.33, 0.67 and then 1.0, and
     * the third tick also fires onProgressFinished and stops reposting.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            currentSeconds++;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(getProgress());
            }
            if (isFinished()) {
                running = false;
                if (listener != null) {
                    listener.onProgressFinished(getProgress());
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void setDurationSecondsMax(int seconds) {
        maxSeconds = seconds;
        invalidate();
    }

    public void setDurationSecondsCurrent(int seconds) {
        currentSeconds = seconds;
        invalidate();
    }

    public boolean isFinished() {
        return currentSeconds >= maxSeconds;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Stopping first removes a pending tick, so calling start() twice never runs two tick
        // chains; the first tick comes after one second, not at once.
        stop();
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private float getProgress() {
        // Gives 0 when the maximum is unset or non-positive and is clamped to 1; e.g. 6 of 15
        // seconds gives 0.4.
        return maxSeconds <= 0 ? 0 : Math.min(1f, currentSeconds / (float) maxSeconds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the ring inside the view bounds. The arc starts at
        // -90 degrees (the top), and a progress of 0.4 sweeps 144 degrees clockwise.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, -90, 360 * getProgress(), false, paint);
    }
}
