/*
 * Toggles likes on dynamic comments and collapses repeated taps into as few requests as needed.
 * One PraiseRequest is kept per comment, keyed by dynamic user, dynamic id, creation time, comment
 * author and comment id. While a request for a comment is in flight, later taps only record the
 * wanted state. The completion callback sends that state if it differs from what the server
 * confirmed. Each toggle runs on a TaskExecutor task and then updates local data through
 * DynamicManager.praiseDynamicComment.
 */
package com.zennorix.huijiao.service;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class DynamicCommentPraiseManager {
    /**
     * Entries are added once per distinct comment and never removed, so the list lives as long as
     * this manager.
     */
    private List<PraiseRequest> list = new ArrayList<>();

    public void praiseForComment(final Dynamic dynamic, final DynamicReaction comment) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The request bookkeeping happens before the local like state is changed. The
                // local change does not wait for the server.
                postAction(dynamic, comment, 1);
                DynamicManager.getInstance().praiseDynamicComment(dynamic, comment, true);
            }
        });
    }

    public void cancelPraiseForComment(final Dynamic dynamic, final DynamicReaction comment) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                postAction(dynamic, comment, 0);
                DynamicManager.getInstance().praiseDynamicComment(dynamic, comment, false);
            }
        });
    }

    /**
     * type is 1 for like and 0 for unlike.
     */
    private void postAction(Dynamic dynamic, DynamicReaction comment, int type) {
        boolean hitPraise = false;
        for (PraiseRequest p : list) {
            if (p.dynamicUserId == dynamic.getDynamicUserId() && p.dynamicId == dynamic.getDynamicId()
                    && p.dynamicCreateOn == dynamic.getDynamicCreateOn()
                    && p.commentUserId == comment.getFromUserId()
                    && p.commentId == comment.getMsgId()) {
                // The loop does not stop at the first match, so every matching entry posts.
                hitPraise = true;
                p.post(type);
            }
        }
        if (!hitPraise) {
            // A new entry assumes the server holds the opposite of the request. Example: an unlike
            // (type 0) starts with initIsPraise 1, so post(0) sees a difference and sends the
            // delete request.
            PraiseRequest p = new PraiseRequest(dynamic.getDynamicUserId(), dynamic.getDynamicId(),
                    dynamic.getDynamicCreateOn(), comment.getFromUserId(), comment.getMsgId(), type == 0 ? 1 : 0);
            list.add(p);
            p.post(type);
        }
    }

    /**
     * A per-comment state machine. It keeps the state confirmed by the server, the latest state
     * the user wants, and whether a request is in flight.
     */
    private static class PraiseRequest {
        public static final int STATE_IDLE = 0;
        public static final int STATE_CANCEL = -1;
        public static final int STATE_POST = 1;

        public final int initIsPraise;
        public final int dynamicUserId;
        public final long dynamicId;
        public final long dynamicCreateOn;
        public final int commentUserId;
        public final long commentId;

        /**
         * reqIsPraise is the latest wanted state, and realIsPraise is the last state the server
         * confirmed.
         */
        public int reqIsPraise;
        public int realIsPraise;
        /**
         * STATE_CANCEL is declared but never assigned here, so state only moves between IDLE and
         * POST.
         */
        public int state;
        PraiseRequest(int dynamicUserId, long dynamicId, long dynamicCreateOn, int commentUserId, long commentId, int initIsPraise) {
            this.dynamicUserId = dynamicUserId;
            this.dynamicId = dynamicId;
            this.dynamicCreateOn = dynamicCreateOn;
            this.commentUserId = commentUserId;
            this.commentId = commentId;
            this.initIsPraise = initIsPraise;
            reqIsPraise = initIsPraise;
            realIsPraise = initIsPraise;
            state = STATE_IDLE;
        }

        /**
         * Nothing happens if the wanted state already matches the confirmed one. Otherwise the
         * wish is recorded, but a request is sent only when none is in flight.
         */
        public void post(int isPraise) {
            if (realIsPraise != isPraise) {
                reqIsPraise = isPraise;
                // While a request is pending the new wish just waits. The success callback picks
                // it up.
                if (state == STATE_IDLE) {
                    state = STATE_POST;
                    if (isPraise > 0) {
                        String url = ContextUtil.makeUrlAfterLogin("addDynamicCommentPraise.html");
                        new BiLinNetWork();
                        BiLinNetWork.post(new StringResponseCallback() {
                                @Override
                                public boolean onSuccess(String s) {
                                    // Example: a like is in flight and the user taps unlike, so
                                    // post(0) only sets reqIsPraise to 0. Here realIsPraise
                                    // becomes 1, and the check below sends the unlike.
                                    realIsPraise = 1;
                                    state = STATE_IDLE;
                                    if (reqIsPraise == 0) {
                                        PraiseRequest.this.post(reqIsPraise);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onFail(String err) {
                                    // A failure leaves realIsPraise unchanged and sends nothing
                                    // again. The next tap that differs from realIsPraise starts a
                                    // new request.
                                    state = STATE_IDLE;
                                    return false;
                                }
                            }, url,
                            null, false,
                            "deleteDynamicCommentPraise.html",
                            Request.Priority.NORMAL,
                            "commentUserId", commentUserId, "dynamicCommentId", commentId,
                            "dynamicId", dynamicId, "dynamicUserId", dynamicUserId, "dynamicCreateOn", dynamicCreateOn);
                    } else {
                        // Unliking posts to deleteDynamicCommentPraise.html with the same
                        // parameters as liking.
                        String url = ContextUtil.makeUrlAfterLogin("deleteDynamicCommentPraise.html");
                        new BiLinNetWork();
                        BiLinNetWork.post(new StringResponseCallback() {
                                @Override
                                public boolean onSuccess(String s) {
                                    // This mirrors the like callback: after a confirmed unlike, a
                                    // like requested meanwhile is sent now.
                                    realIsPraise = 0;
                                    state = STATE_IDLE;
                                    if (reqIsPraise > 0) {
                                        PraiseRequest.this.post(reqIsPraise);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onFail(String err) {
                                    state = STATE_IDLE;
                                    return false;
                                }
                            }, url,
                            null, false,
                            "deleteDynamicCommentPraise.html",
                            Request.Priority.NORMAL,
                            "commentUserId", commentUserId, "dynamicCommentId", commentId,
                            "dynamicId", dynamicId, "dynamicUserId", dynamicUserId, "dynamicCreateOn", dynamicCreateOn);
                    }
                }
            }
        }
    }
}
