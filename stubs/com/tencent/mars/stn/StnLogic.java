package com.tencent.mars.stn;

import com.tencent.mars.app.AppLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Mars' STN, the long link to the signalling server, which can't be had here. There
 * is no signalling server behind it: the stand-in plays the server's side of the link in this
 * process. The app sets its callback; its link belongs to the user AppLogic's account names. The
 * back end's stand-in (or a test, for another member of a room) hands a push to the link of a
 * user with push(uin, cmdid, data); the app gets it in ICallBack.onPush on the link's own thread.
 * A push to a user without a link here is kept in pushesTo(uin), as another phone would get it.
 */
public class StnLogic {

    public interface ICallBack {
        void onPush(int cmdid, byte[] data);
    }

    /** A push kept for a user whose link is not in this process. */
    public static class Push {
        public final long uin;
        public final int cmdid;
        public final byte[] data;

        Push(long uin, int cmdid, byte[] data) {
            this.uin = uin;
            this.cmdid = cmdid;
            this.data = data;
        }
    }

    private static volatile ICallBack callBack;
    private static final ExecutorService link = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mars-stn");
        t.setDaemon(true);
        return t;
    });
    private static final List<Push> others = new ArrayList<>();

    public static void setCallBack(ICallBack callBack) {
        StnLogic.callBack = callBack;
    }

    /**
     * The signalling server's side: hands data to the link of uin. True when the app's link here
     * is that user's; otherwise the push is kept for pushesTo.
     */
    public static boolean push(long uin, int cmdid, byte[] data) {
        ICallBack cb = callBack;
        AppLogic.AccountInfo account = accountInfo();
        if (cb != null && account != null && account.uin == uin) {
            final byte[] copy = data == null ? new byte[0] : data.clone();
            link.execute(() -> cb.onPush(cmdid, copy));
            return true;
        }
        synchronized (others) {
            others.add(new Push(uin, cmdid, data == null ? new byte[0] : data.clone()));
        }
        return false;
    }

    /** The pushes handed to uin while its link was not here, oldest first. */
    public static List<Push> pushesTo(long uin) {
        List<Push> list = new ArrayList<>();
        synchronized (others) {
            for (Push p : others) {
                if (p.uin == uin) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    /** Forgets the pushes kept for other users. */
    public static void reset() {
        synchronized (others) {
            others.clear();
        }
    }

    private static AppLogic.AccountInfo accountInfo() {
        return AppLogic.accountInfo();
    }
}
