package com.zennorix.huijiao.call.tuya;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * A stroke of the doodle (or its background): its id, path and paint; undoable when this user drew
 * it.
 */
public class PathItem {
    public int id;
    public Path path;
    public Paint paint;
    public boolean undoable;
    /** A background picture rather than a stroke. */
    public boolean background;
}
