package com.zennorix.support.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A heart filled with water up to a level (0..1), whose surface waves as its shift moves.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path water = new Path();
    private final Path shape = new Path();
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xff, 0x5a, 0x7e));
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
        outline.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = Math.max(0f, Math.min(1f, waterLevelRatio));
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * 0.05f;
        water.reset();
        water.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * ((float) x / Math.max(w, 1) + waveShiftRatio);
            water.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        water.lineTo(w, h);
        water.close();
        shape.reset();
        shape.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - outline.getStrokeWidth(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(shape);
        canvas.drawPath(water, paint);
        canvas.restore();
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - outline.getStrokeWidth(), outline);
    }
}
