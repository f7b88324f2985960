/*
 * Animated voice indicator: a runnable on the view's own queue bumps a phase every 150 ms and
 * redraws, and onDraw turns that phase into eight bars on each side of the centred text. Recording
 * and playing share one animation; stop() freezes the bars where they are, and reset() also clears
 * phase and text.
 */
package com.zalnotix.live.ui.me.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving bars on both sides of a time text, shown while recording or playing.
 */
public class LineWaveVoiceView extends View {
    private static final int BARS = 8;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private boolean running;
    private int phase;

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(6);
        linePaint.setColor(Color.rgb(226, 69, 126));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36);
    }

    private final Runnable wave = new Runnable() {
        @Override
        public void run() {
            if (running) {
                phase++;
                invalidate();
                postDelayed(this, 150);
            }
        }
    };

    public void startRecord() {
        start();
    }

    public void startPlay() {
        start();
    }

    private void start() {
        // Removing any pending frame first keeps repeated starts from stacking several 150 ms
        // loops.
        removeCallbacks(wave);
        running = true;
        post(wave);
    }

    public void stop() {
        running = false;
        removeCallbacks(wave);
    }

    public void reset() {
        stop();
        phase = 0;
        setText("");
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // ascent() is negative, so shifting the baseline by half of ascent plus descent centres
        // the glyphs on cy.
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        for (int i = 0; i < BARS; i++) {
            // Height runs from 30% to 100% of half the view height. E.g. with height 100 and phase
            // 0, bar 0 (sin 0 = 0) is 15 tall and bar 1 (|sin 0.6| ≈ 0.56) about 35; bars sit 80
            // to 192 px from the centre.
            float h = getHeight() / 2f * (0.3f + 0.7f * Math.abs((float) Math.sin((phase + i) * 0.6)));
            float dx = 80 + i * 16;
            canvas.drawLine(cx - dx, cy - h / 2, cx - dx, cy + h / 2, linePaint);
            canvas.drawLine(cx + dx, cy - h / 2, cx + dx, cy + h / 2, linePaint);
        }
    }
}
