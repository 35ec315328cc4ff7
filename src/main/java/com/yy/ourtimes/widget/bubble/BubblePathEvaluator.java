package com.yy.ourtimes.widget.bubble;

import android.animation.TypeEvaluator;

import java.util.Random;

/**
 * A bubble's flight: a cubic Bezier curve from its start point up to the top of the bubble
 * column, through two random control points inside the column. The bubble grows in over its first
 * pixels of rise and fades out as it goes up.
 */
public class BubblePathEvaluator implements TypeEvaluator<BubbleMotion> {

    private final Random random;
    private final int growDistance;
    private final int bubblePad;
    private float baseAlpha;
    private int leftX;
    private int rightX;
    private int topY;
    private int bottomY;
    private int rightPad;

    private float control1X;
    private float control1Y;
    private float control2X;
    private float control2Y;
    private float endX;

    public BubblePathEvaluator(Random random, int growDistance, int leftX, int rightX, int topY, int bottomY,
                               int bubblePad, int rightPad, float baseAlpha) {
        this.random = random;
        this.growDistance = growDistance;
        this.bubblePad = bubblePad;
        reset(leftX, rightX, topY, bottomY, rightPad, baseAlpha);
    }

    public void reset(int leftX, int rightX, int topY, int bottomY, int rightPad, float baseAlpha) {
        this.leftX = leftX;
        this.rightX = Math.max(leftX + 1, rightX);
        this.topY = topY;
        this.bottomY = Math.max(topY + 1, bottomY);
        this.rightPad = rightPad;
        this.baseAlpha = baseAlpha;

        int height = this.bottomY - this.topY;
        control1X = randomX();
        control1Y = this.topY + height / 2f + random.nextInt(height / 2 + 1);
        control2X = randomX();
        control2Y = this.topY + random.nextInt(height / 2 + 1);
        endX = randomX();
    }

    private float randomX() {
        return leftX + bubblePad + random.nextInt(Math.max(1, rightX - leftX - bubblePad));
    }

    @Override
    public BubbleMotion evaluate(float fraction, BubbleMotion startValue, BubbleMotion motion) {
        float u = 1 - fraction;
        float startX = motion.startX;
        float startY = motion.startY;
        motion.x = u * u * u * startX + 3 * u * u * fraction * control1X
                + 3 * u * fraction * fraction * control2X + fraction * fraction * fraction * endX;
        motion.y = u * u * u * startY + 3 * u * u * fraction * control1Y
                + 3 * u * fraction * fraction * control2Y + fraction * fraction * fraction * topY;
        motion.alpha = baseAlpha * u;
        float risen = startY - motion.y;
        float grow = growDistance <= 0 ? 1f : Math.min(1f, Math.max(0f, risen / growDistance));
        motion.scale = 0.3f + 0.7f * grow;
        return motion;
    }
}
