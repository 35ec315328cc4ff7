package com.yy.ourtimes.widget.bubble;

import java.util.Random;

/**
 * Where a bubble is on its flight: its start point and its current position, opacity and scale,
 * which the path evaluator updates as the flight goes on.
 */
public class BubbleMotion {
    public float startX;
    public float startY;
    public float x;
    public float y;
    public float alpha;
    public float scale;
    public float baseAlpha;

    public BubbleMotion(Random random, float startX, float startY, float baseAlpha) {
        reset(random, startX, startY, baseAlpha);
    }

    public void reset(Random random, float startX, float startY, float baseAlpha) {
        this.startX = startX;
        this.startY = startY;
        this.x = startX;
        this.y = startY;
        this.baseAlpha = baseAlpha;
        this.alpha = baseAlpha;
        // Each bubble gets a slightly different final size.
        this.scale = 0.8f + random.nextFloat() * 0.2f;
    }
}
