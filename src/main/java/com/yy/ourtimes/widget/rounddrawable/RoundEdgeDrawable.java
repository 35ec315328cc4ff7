/*
 * Builds pill-shaped corners from the drawable's own bounds, using half the height for Horizon and
 * half the width for Vertical. Edge flags can square off the corners on chosen sides. The radii
 * are recomputed on every setBounds and then handed on to RoundDrawable, so a resize keeps the
 * shape.
 */
package com.yy.ourtimes.widget.rounddrawable;

public class RoundEdgeDrawable extends RoundDrawable {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_TOP = 1 << 1;
    public static final int EDGE_RIGHT = 1 << 2;
    public static final int EDGE_BOTTOM = 1 << 3;

    /**
     * A value of -1 means no flags and all four corners stay round; it is checked explicitly
     * because -1 would otherwise match every edge bit.
     */
    public int edgeFlags = -1;

    private Direction direction;

    public RoundEdgeDrawable(int color, Direction direction) {
        this(false, color, direction);
    }

    public RoundEdgeDrawable(boolean fill, int color, Direction direction) {
        // Radius 0 is only a starting value, since setBounds overwrites all four corner radii.
        super(0, fill, color);
        this.direction = direction;
    }

    public RoundEdgeDrawable(int edgeFlags, boolean fill, int color, Direction direction) {
        super(0, fill, color);
        this.edgeFlags = edgeFlags;
        this.direction = direction;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Integer division truncates, so a width of 101 gives a radius of 50.
        int radiusHorizon = width / 2;
        int radiusVertical = height / 2;
        switch (direction) {
            case Horizon:
                // Example: 200x40 bounds give every corner radius 20, and EDGE_LEFT then zeroes
                // the two left corners, leaving only the right end rounded.
                topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radiusVertical;
                if (edgeFlags != -1) {
                    // In Horizon mode only the LEFT and RIGHT bits are read; TOP and BOTTOM are
                    // ignored, and the Vertical branch does the reverse.
                    if ((edgeFlags & EDGE_LEFT) > 0) {
                        topLeftRadius = bottomLeftRadius = 0;
                    }
                    if ((edgeFlags & EDGE_RIGHT) > 0) {
                        topRightRadius = bottomRightRadius = 0;
                    }
                }
                break;
            case Vertical:
                topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radiusHorizon;
                if (edgeFlags != -1) {
                    if ((edgeFlags & EDGE_TOP) > 0) {
                        topLeftRadius = topRightRadius = 0;
                    }
                    if ((edgeFlags & EDGE_BOTTOM) > 0) {
                        bottomLeftRadius = bottomRightRadius = 0;
                    }
                }
                break;
        }
        // The radii are assigned before calling the parent, so they are already set when it
        // handles the new bounds.
        super.setBounds(left, top, right, bottom);
    }

    public static enum Direction {
        Horizon,
        Vertical
    }
}
