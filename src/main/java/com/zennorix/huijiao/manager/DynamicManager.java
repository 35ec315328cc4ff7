package com.zennorix.huijiao.manager;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.bean.DynamicUser;
import com.zennorix.huijiao.bean.DynamicVoice;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.observer.DynamicSendObserver;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The posts and comments this device knows: the posts of the lists (one object per post, so a
 * praise shows in every list at once), the signed-in user's posts while they are being sent, and
 * the comments written here until the server has them. A praise or comment is changed here first
 * and its request follows; one that failed is kept to be sent again. Called from worker threads.
 */
public class DynamicManager {

    /** Sending states of a post of the signed-in user (0: the server has it). */
    public static final int STATUS_SENT = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_SENDING = 2;
    public static final int STATUS_REFUSED = 3;
    public static final int STATUS_UPLOAD_FAILED = 4;
    public static final int STATUS_DELETING = 5;

    /** Sending states of a comment written here. */
    public static final int COMMENT_SENT = 0;
    public static final int COMMENT_SENDING = 1;
    public static final int COMMENT_FAILED = 3;

    private static final DynamicManager instance = new DynamicManager();

    /** By "userId_dynamicId". */
    private final Map<String, Dynamic> dynamics = new LinkedHashMap<>();
    private final List<DynamicReaction> comments = new ArrayList<>();
    /** Posts whose praise request is on its way. */
    private final Set<String> pendingPraise = new HashSet<>();

    public static DynamicManager getInstance() {
        return instance;
    }

    private static String key(int userId, long dynamicId) {
        return userId + "_" + dynamicId;
    }

    private static int me() {
        return UserInfoUtil.getMyUserIdInt();
    }

    // ============================== posts of the lists

    /**
     * Takes the posts a list got from the server and answers the objects to show: a post known
     * already is updated from the server, except its praise while a praise of it is on its way or
     * failed.
     */
    public synchronized List<Dynamic> saveDynamics(List<Dynamic> list) {
        List<Dynamic> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Dynamic fresh : list) {
            String key = key(fresh.getDynamicUserId(), fresh.getDynamicId());
            Dynamic known = dynamics.get(key);
            if (known == null) {
                dynamics.put(key, fresh);
                result.add(fresh);
                continue;
            }
            known.setContent(fresh.getContent());
            known.setDynamicCreateOn(fresh.getDynamicCreateOn());
            known.setImgList(fresh.getImgList());
            known.audio = fresh.audio;
            known.setUser(fresh.getUser());
            known.setCommentCount(fresh.getCommentCount());
            if (known.getDynamicStatus() != STATUS_DELETING) {
                known.setDynamicStatus(STATUS_SENT);
            }
            if (!known.isPraiseFailed() && !pendingPraise.contains(key)) {
                known.setIsPraise(fresh.getIsPraise());
                known.setPraiseCount(fresh.getPraiseCount());
            }
            result.add(known);
        }
        return result;
    }

    public synchronized Dynamic getDynamicById(int dynamicUserId, long dynamicId) {
        return dynamics.get(key(dynamicUserId, dynamicId));
    }

    public synchronized void deleteDynamic(Dynamic dynamic) {
        if (dynamic != null) {
            dynamics.remove(key(dynamic.getDynamicUserId(), dynamic.getDynamicId()));
        }
        DynamicSendObserver.onDynamicSendChanged();
    }

    // ============================== praise of posts

    /**
     * Praises (or takes back the praise of) a post here; the request follows.
     */
    public void praiseDynamic(int dynamicUserId, long dynamicId, boolean praise) {
        synchronized (this) {
            Dynamic dynamic = dynamics.get(key(dynamicUserId, dynamicId));
            if (dynamic == null) {
                return;
            }
            int isPraise = praise ? 1 : 0;
            if (dynamic.getIsPraise() != isPraise) {
                dynamic.setIsPraise(isPraise);
                dynamic.setPraiseCount(Math.max(0, dynamic.getPraiseCount() + (praise ? 1 : -1)));
            }
            pendingPraise.add(key(dynamicUserId, dynamicId));
        }
        DynamicSendObserver.onDynamicSendChanged();
    }

    /**
     * How the praise request of a post ended: a failed one is kept for getFailPairse.
     */
    public synchronized void praiseResult(int dynamicUserId, long dynamicId, boolean success) {
        String key = key(dynamicUserId, dynamicId);
        pendingPraise.remove(key);
        Dynamic dynamic = dynamics.get(key);
        if (dynamic != null) {
            dynamic.setPraiseFailed(!success);
        }
    }

    /** The posts whose praise (or its taking back) did not reach the server. */
    public synchronized List<Dynamic> getFailPairse() {
        List<Dynamic> list = new ArrayList<>();
        for (Dynamic dynamic : dynamics.values()) {
            if (dynamic.isPraiseFailed()) {
                list.add(dynamic);
            }
        }
        return list;
    }

    public synchronized void updateDynamicPraiseResending(Dynamic dynamic) {
        dynamic.setPraiseFailed(false);
        pendingPraise.add(key(dynamic.getDynamicUserId(), dynamic.getDynamicId()));
    }

    // ============================== posts being sent

    private Dynamic newOwnDynamic(long localId, String content, int status) {
        Dynamic dynamic = new Dynamic();
        dynamic.setDynamicUserId(me());
        dynamic.setDynamicId(localId);
        dynamic.setDynamicCreateOn(localId);
        dynamic.setContent(content);
        dynamic.setDynamicStatus(status);
        User user = UserManager.getInstance().getCurrentLoginUser();
        DynamicUser writer = new DynamicUser();
        writer.setUserId(me());
        if (user != null) {
            writer.setNickname(user.getNickname());
            writer.setSmallUrl(user.getSmallUrl());
            writer.setSex(user.getSex());
        }
        dynamic.setUser(writer);
        synchronized (this) {
            dynamics.put(key(me(), localId), dynamic);
        }
        DynamicSendObserver.onDynamicSendChanged();
        return dynamic;
    }

    /** Keeps a picture post of the signed-in user under its local id. */
    public void saveSendDynamicMultiPic(long localId, String content, List<LocalImage> localImages, int status) {
        Dynamic dynamic = newOwnDynamic(localId, content, status);
        synchronized (this) {
            dynamic.setLocalImages(localImages);
        }
    }

    /** Keeps a voice post of the signed-in user under its local id. */
    public void saveSendDynamicVoice(long localId, String content, DynamicVoice voice) {
        Dynamic dynamic = newOwnDynamic(localId, content, STATUS_SENDING);
        synchronized (this) {
            dynamic.audio = voice;
        }
    }

    public synchronized void updatePublishDynamicMultiPic(long localId, int status) {
        Dynamic dynamic = dynamics.get(key(me(), localId));
        if (dynamic != null) {
            dynamic.setDynamicStatus(status);
        }
    }

    /** The pictures' upload went (or not): the state, with the addresses they got. */
    public synchronized void updateSendDynamicMultiPicUploadImagesState(long localId, int status, List<LocalImage> localImages) {
        Dynamic dynamic = dynamics.get(key(me(), localId));
        if (dynamic != null) {
            dynamic.setDynamicStatus(status);
            for (LocalImage image : localImages) {
                image.setUploadResult(image.getUrl() != null ? 1 : 0);
            }
            dynamic.setLocalImages(localImages);
        }
    }

    /**
     * The state of a post of the signed-in user; localImages, when given, replaces its pictures.
     */
    public synchronized void updateSendDynamicState(long dynamicId, int status, List<LocalImage> localImages) {
        Dynamic dynamic = dynamics.get(key(me(), dynamicId));
        if (dynamic != null) {
            dynamic.setDynamicStatus(status);
            if (localImages != null) {
                dynamic.setLocalImages(localImages);
            }
        }
    }

    /**
     * The server has the post: it is known by the server's id and time from now on.
     */
    public void updateSendDynamicSuccess(long localId, long dynamicId, long dynamicCreateOn,
                                         List<DynamicPictureUrl> imgList, DynamicVoice voice) {
        synchronized (this) {
            Dynamic dynamic = dynamics.remove(key(me(), localId));
            if (dynamic != null) {
                dynamic.setDynamicId(dynamicId);
                dynamic.setDynamicCreateOn(dynamicCreateOn);
                dynamic.setImgList(imgList);
                if (voice != null) {
                    dynamic.audio = voice;
                }
                dynamic.setDynamicStatus(STATUS_SENT);
                dynamics.put(key(me(), dynamicId), dynamic);
            }
        }
        DynamicSendObserver.onDynamicSendChanged();
    }

    /** The signed-in user's posts that are not sent: waiting, refused, pictures not uploaded or a delete to send. */
    public synchronized List<Dynamic> getSendFailDynamic() {
        List<Dynamic> list = new ArrayList<>();
        for (Dynamic dynamic : dynamics.values()) {
            int status = dynamic.getDynamicStatus();
            if (dynamic.getDynamicUserId() == me() && status != STATUS_SENT && status != STATUS_SENDING) {
                list.add(dynamic);
            }
        }
        return list;
    }

    // ============================== comments

    /** Keeps a comment written here, as being sent, and counts it on its post. */
    public void commentDynamic(DynamicReaction comment) {
        synchronized (this) {
            comment.setStatus(COMMENT_SENDING);
            comments.add(comment);
            Dynamic dynamic = dynamics.get(key(comment.getUserId(), comment.getDynamicId()));
            if (dynamic != null) {
                dynamic.setCommentCount(dynamic.getCommentCount() + 1);
            }
        }
        DynamicSendObserver.onDynamicSendChanged();
    }

    private DynamicReaction findComment(int dynamicUserId, long dynamicId, long msgId) {
        for (DynamicReaction comment : comments) {
            if (comment.getUserId() == dynamicUserId && comment.getDynamicId() == dynamicId && comment.getMsgId() == msgId) {
                return comment;
            }
        }
        return null;
    }

    /**
     * How sending a comment went: a sent one takes the server's id and is let go; a failed one is
     * kept for getFailComment.
     */
    public synchronized void commonDynamicResult(int dynamicUserId, long dynamicId, long msgId, boolean success, long newMsgId) {
        DynamicReaction comment = findComment(dynamicUserId, dynamicId, msgId);
        if (comment == null) {
            return;
        }
        if (success) {
            comment.setMsgId(newMsgId);
            comment.setStatus(COMMENT_SENT);
            comments.remove(comment);
        } else {
            comment.setStatus(COMMENT_FAILED);
        }
    }

    /** Takes back a comment the server refused. */
    public void deleteComment(int dynamicUserId, long dynamicId, long msgId) {
        synchronized (this) {
            DynamicReaction comment = findComment(dynamicUserId, dynamicId, msgId);
            if (comment == null) {
                return;
            }
            comments.remove(comment);
            Dynamic dynamic = dynamics.get(key(dynamicUserId, dynamicId));
            if (dynamic != null) {
                dynamic.setCommentCount(Math.max(0, dynamic.getCommentCount() - 1));
            }
        }
        DynamicSendObserver.onDynamicSendChanged();
    }

    public synchronized List<DynamicReaction> getFailComment() {
        List<DynamicReaction> list = new ArrayList<>();
        for (DynamicReaction comment : comments) {
            if (comment.getStatus() == COMMENT_FAILED) {
                list.add(comment);
            }
        }
        return list;
    }

    /** The comments of a post written here that the server does not have yet, oldest first. */
    public synchronized List<DynamicReaction> getUnsentComments(int dynamicUserId, long dynamicId) {
        List<DynamicReaction> list = new ArrayList<>();
        for (DynamicReaction comment : comments) {
            if (comment.getUserId() == dynamicUserId && comment.getDynamicId() == dynamicId) {
                list.add(comment);
            }
        }
        return list;
    }

    public synchronized void updateCommenResending(DynamicReaction comment) {
        comment.setStatus(COMMENT_SENDING);
    }

    /**
     * Praises (or takes back the praise of) a comment here; the request follows.
     */
    public void praiseDynamicComment(Dynamic dynamic, DynamicReaction comment, boolean praise) {
        synchronized (this) {
            int isPraise = praise ? 1 : 0;
            if (comment.getIsPraise() != isPraise) {
                comment.setIsPraise(isPraise);
                comment.setPraiseCount(Math.max(0, comment.getPraiseCount() + (praise ? 1 : -1)));
            }
        }
        DynamicSendObserver.onDynamicSendChanged();
    }
}
