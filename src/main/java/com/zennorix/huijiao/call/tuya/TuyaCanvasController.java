package com.zennorix.huijiao.call.tuya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The doodle of a talk: the canvas (TuyaView) and its background (an ImageView). It sets the pen
 * (colour, width, eraser), undoes and clears, and draws what the other user sent: a stroke's points
 * come in one or more packets (commandType 11) and are drawn once all have come, undos, redos and
 * clears follow the other user's; backgrounds are kept with who set them, the latest one shown.
 */
public class TuyaCanvasController {

    private static final String TAG = "TuyaCanvasController";
    private static final int PACKET_DIVIDER = 720;
    private static final TuyaCanvasController instance = new TuyaCanvasController();

    private Context context;
    private TuyaView tuyaView;
    private ImageView bgView;
    private float maxPaintWidth = 20f;
    /** The pen's width in dp. */
    private float paintWidth = 5f;
    private final List<CanvasBackground> bgCache = new ArrayList<>();
    /** The packets of strokes still coming, by their commandSeq. */
    private final Map<Integer, String[]> pendingPackets = new HashMap<>();

    public static TuyaCanvasController getInstance() {
        return instance;
    }

    public void init(Context context, TuyaView tuyaView, ImageView bgView) {
        this.context = context;
        this.tuyaView = tuyaView;
        this.bgView = bgView;
        bgCache.clear();
        pendingPackets.clear();
    }

    /** Lets go of the canvas. */
    public void over() {
        context = null;
        tuyaView = null;
        bgView = null;
        bgCache.clear();
        pendingPackets.clear();
    }

    public void setMaxPaintWidth(float maxPaintWidth) {
        this.maxPaintWidth = maxPaintWidth;
    }

    /**
     * Changes the pen's width by the given dp (the slider's move), within 1 and the maximum.
     */
    public void changePaintWidth(float change) {
        paintWidth = Math.max(1f, Math.min(maxPaintWidth, paintWidth + change));
        if (tuyaView != null) {
            tuyaView.setPaintWidth(paintWidth * DensityUtil.getCurrentDPDensity(context));
        }
    }

    /** The pen's colour, as rgb; the pen is always opaque. */
    public void setPaintColor(int rgb) {
        if (tuyaView != null) {
            tuyaView.setPaintColor(0xFF000000 | rgb);
        }
    }

    public void setEraseEnable(boolean erase) {
        if (tuyaView != null) {
            tuyaView.setErase(erase);
        }
    }

    /** Undoes this user's last stroke. */
    public void undo() {
        if (tuyaView != null) {
            tuyaView.undo();
        }
    }

    /** Clears the canvas; send tells the other user. */
    public void clear(boolean send) {
        pendingPackets.clear();
        if (tuyaView != null) {
            tuyaView.clear(send);
        }
    }

    /**
     * A packet of the other user's doodle.
     */
    public void addTuyaDataPkg(SipMsgPkg pkg) {
        if (tuyaView == null) {
            return;
        }
        switch (pkg.getCommandType()) {
            case 11:
                addStrokePacket(pkg);
                break;
            case 12:
                tuyaView.clear(false);
                break;
            case 13:
                tuyaView.undo(parseId(pkg.getCommandPacketContent()));
                break;
            case 14:
                tuyaView.redo(parseId(pkg.getCommandPacketContent()));
                break;
            default:
                LogUtil.i(TAG, "unknown packet " + pkg.getCommandType());
        }
    }

    private static int parseId(String content) {
        try {
            return Integer.parseInt(content.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void addStrokePacket(SipMsgPkg pkg) {
        int count = Math.max(1, pkg.getCommandPacketCount());
        String[] parts = pendingPackets.get(pkg.getCommandSeq());
        if (parts == null) {
            parts = new String[count];
            pendingPackets.put(pkg.getCommandSeq(), parts);
        }
        if (pkg.getCommandPacketIndex() < 0 || pkg.getCommandPacketIndex() >= parts.length) {
            return;
        }
        parts[pkg.getCommandPacketIndex()] = pkg.getCommandPacketContent();

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null) {
                return;
            }
            byte[] bytes = Base64.decode(parts[i], Base64.DEFAULT);
            data.write(bytes, 0, bytes.length);
        }
        pendingPackets.remove(pkg.getCommandSeq());
        drawStroke(pkg, data.toByteArray());
    }

    /**
     * Draws a stroke of the other user from its points (each x then y, as float bits, relative to
     * the canvas).
     */
    private void drawStroke(SipMsgPkg pkg, byte[] data) {
        List<TuyaPoint> points = new ArrayList<>();
        for (int i = 0; i + 8 <= data.length; i += 8) {
            points.add(new TuyaPoint(Float.intBitsToFloat(ByteConverter.bytes2int(data, i)),
                    Float.intBitsToFloat(ByteConverter.bytes2int(data, i + 4))));
        }
        if (points.isEmpty()) {
            return;
        }
        tuyaView.turn2View(points);

        Path path = new Path();
        TuyaPoint first = points.get(0);
        path.moveTo(first.getX(), first.getY());
        float lastX = first.getX();
        float lastY = first.getY();
        for (int i = 1; i < points.size(); i++) {
            TuyaPoint p = points.get(i);
            path.quadTo(lastX, lastY, (p.getX() + lastX) / 2, (p.getY() + lastY) / 2);
            lastX = p.getX();
            lastY = p.getY();
        }
        path.lineTo(lastX, lastY);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(pkg.getDrawingLineColor());
        // the width came as twice the width in dp
        paint.setStrokeWidth(pkg.getDrawingLineWidth() * DensityUtil.getCurrentDPDensity(context) / 2);
        if ("CLEAR".equals(pkg.getDrawingBlendMode())) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        PathItem item = new PathItem();
        item.id = pkg.getCommandSeq();
        item.path = path;
        item.paint = paint;
        item.undoable = false;
        tuyaView.show(item);
    }

    /************ background **************/

    /**
     * Sets a picture as the background: a file of this device (this user's) or an address (the
     * other user's).
     */
    public void setCanvasBg(String path, int commandSeq, long timeStamp) {
        if (tuyaView == null || path == null) {
            return;
        }
        boolean mine = !path.startsWith("http");
        bgCache.add(new CanvasBackground(path, commandSeq, timeStamp, mine));
        PathItem item = new PathItem();
        item.id = commandSeq;
        item.background = true;
        item.undoable = mine;
        tuyaView.getSavePath().add(item);
        drawBg();
    }

    public List<CanvasBackground> getBgCache() {
        return bgCache;
    }

    /** Shows the latest background, or none. */
    public void drawBg() {
        if (bgView == null) {
            return;
        }
        CanvasBackground latest = null;
        for (CanvasBackground bg : bgCache) {
            if (latest == null || bg.getTimeStamp() >= latest.getTimeStamp()) {
                latest = bg;
            }
        }
        if (latest == null) {
            bgView.setImageDrawable(null);
        } else if (latest.isMine()) {
            ImageLoader.getInstance().load(new File(latest.getPath())).into(bgView);
        } else {
            ImageLoader.getInstance().load(latest.getPath()).into(bgView);
        }
    }

    /**
     * Saves the doodle with its background as a picture on the device; its path, or null when it
     * could not be saved.
     */
    public String saveBitmap() {
        if (tuyaView == null || !tuyaView.isInit()) {
            return null;
        }
        Bitmap bg = null;
        Drawable drawable = bgView == null ? null : bgView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bg = ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = tuyaView.getTuyaBitmap(bg);
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "tuya_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            return null;
        }
    }
}
