/*
 * Stand-in for the posts (动态) side of the huijiao back end, which can't be had here: handlers added to
 * HuijiaoApiServer (port 18702) that keep the posts, their praises and comments, the topics and the cloud storage
 * (bs2) tokens in memory and answer from them. All paths need a signed-in account. A post is
 * {dynamicUserId, dynamicId, dynamicCreateOn, content, imgList: [{smallUrl, bigUrl, size}], audio, isPraise,
 * praiseCount, commentCount, user: {userId, nickname, smallUrl, sex}}; lists answer "DynamicList", "exhausted" (1 when
 * no page follows) and "lastTimestamp" (the next page's "timestamp"; 0 asks for the first).
 *   getBs2Token.do          type, sufix             token, bucketName and fileName of one upload (UploadServer.allowBs2)
 *   getDownloadUrl.do       type, bs2FileName       downloadUrl of a stored file, with its token
 *   addDynamic.html         content, urls, sizes    a picture post (urls and sizes space-separated, sizes "w*h"), or
 *                           mediaType 2, fileName, duration, bs2FileType   a voice post of an uploaded file;
 *                                                   Err-601 with neither, Err-817 for a forbidden word
 *   deleteDynamic.html      dynamicId, dynamicUserId  the writer's own post only
 *   queryLatestDynamicList.html / queryRecommendDynamicList.html (most praised and commented first) /
 *   queryAttentionDynamicList.html (the users followed, HuijiaoTabsApi.follows) /
 *   queryUserDynamicList.html targetUserId (also "DynamicUser": nickname, dynamicNum)
 *   queryDynamicDetail.html dynamicId, dynamicUserId  "Dynamic"; Err-808 when deleted
 *   addDynamicPraise.html / deleteDynamicPraise.html  dynamicId, dynamicUserId   Err-808 when deleted
 *   addDynamicComment.html  content, dynamicId, dynamicUserId, toUserId, isReply, sequence   dynamicCommentId (the
 *                                                   same one for a sequence sent again); Err-808, Err-817
 *   queryDynamicCommentList.html dynamicId, dynamicUserId, timestamp   "CommentList" newest first, COMMENT_PAGE a page
 *                                                   (the next page: the comments older than timestamp), "exhausted"
 *   addDynamicCommentPraise.html / deleteDynamicCommentPraise.html  dynamicCommentId, dynamicId, dynamicUserId
 *   querySelectedTopicList.html timestamp           "dynamicTopics" [{dynamicTopicId, dynamicTopicContent,
 *                                                   dynamicCount: the posts holding the topic}], TOPIC_PAGE a page
 * and the tags users give themselves (超能力标签, TAGS), the tag square's side:
 *   queryUserByRecentLogin.html tagId, sex (-1 any), timestamp   "Users" with the tag, last online first, PAGE_SIZE a
 *                                                   page (the next: online before timestamp; the city is not looked
 *                                                   at), "superPowerTagInfo" and "isViewTagsExplain" (0 the first time)
 *   addSuperPowerTag.html / deleteSuperPowerTag.html tagId   Err-617 past MAX_TAGS tags
 *   applyCall.html          targetUserId            keeps the request for a call
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;

public final class HuijiaoDynamicApi {

    public static final int PAGE_SIZE = 10;
    public static final int COMMENT_PAGE = 20;
    public static final int TOPIC_PAGE = 10;
    private static final String[] FORBIDDEN = {"管理员"};
    private static final String[] DEFAULT_TOPICS = {"#今天的心情#", "#晒晒我的歌#", "#周末去哪儿#", "#说说我的城市#"};

    /** A post as the server keeps it. */
    public static final class Post {
        public final int userId;
        public final long id;
        public final long createOn;
        public final String content;
        public final JSONArray imgList;
        public final JSONObject audio;
        public final Set<Integer> praisers = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public boolean deleted;

        Post(int userId, long id, long createOn, String content, JSONArray imgList, JSONObject audio) {
            this.userId = userId;
            this.id = id;
            this.createOn = createOn;
            this.content = content;
            this.imgList = imgList;
            this.audio = audio;
        }
    }

    /** A comment as the server keeps it. */
    public static final class Comment {
        public final long id;
        public final int fromUserId;
        public final int toUserId;
        public final boolean reply;
        public final String content;
        public final long createOn;
        public final String sequence;
        public final Set<Integer> praisers = new LinkedHashSet<>();

        Comment(long id, int fromUserId, int toUserId, boolean reply, String content, long createOn, String sequence) {
            this.id = id;
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.reply = reply;
            this.content = content;
            this.createOn = createOn;
            this.sequence = sequence;
        }
    }

    public static final int MAX_TAGS = 3;
    /** The tags: id, name, description. */
    public static final String[][] TAGS = {{"1", "唱歌", "会唱歌，也爱听歌"}, {"2", "讲故事", "睡前故事、鬼故事都拿手"},
            {"3", "哄睡", "声音温柔，陪你入睡"}, {"4", "情感咨询", "愿意倾听你的烦恼"}};

    private static final List<Post> posts = new ArrayList<>();
    private static final Map<HuijiaoApiServer.Account, Set<Integer>> userTags = new WeakHashMap<>();
    private static final Set<HuijiaoApiServer.Account> explained = Collections.newSetFromMap(new WeakHashMap<>());
    private static final List<int[]> callRequests = new ArrayList<>();
    private static final List<String> topics = new ArrayList<>();
    /** bs2 file name -> bucket. */
    private static final Map<String, String> bs2Files = new HashMap<>();
    /** Ids and times only grow, also over reset(), so a device never mixes posts of two tests. */
    private static long nextId = 1;
    private static long lastTime;

    private HuijiaoDynamicApi() {
    }

    public static void register() {
        reset();
        HuijiaoApiServer.addHandler("getBs2Token.do", signedIn(HuijiaoDynamicApi::getBs2Token));
        HuijiaoApiServer.addHandler("getDownloadUrl.do", signedIn(r -> {
            String name = r.get("bs2FileName");
            String bucket = bucket(name);
            if (bucket == null) {
                return HuijiaoApiServer.error("Err-601", "文件不存在");
            }
            return HuijiaoApiServer.success().fluentPut("downloadUrl",
                    "http://127.0.0.1:" + UploadServer.PORT + "/files/" + bucket + "/" + name + "?token=" + token());
        }));
        HuijiaoApiServer.addHandler("addDynamic.html", signedIn(HuijiaoDynamicApi::addDynamic));
        HuijiaoApiServer.addHandler("deleteDynamic.html", signedIn(r -> {
            Post post = post(r);
            if (post == null || post.userId != r.account.userId) {
                return HuijiaoApiServer.error("Err-808", "此动态已删除");
            }
            post.deleted = true;
            return HuijiaoApiServer.success();
        }));
        HuijiaoApiServer.addHandler("queryLatestDynamicList.html", signedIn(r -> list(r, p -> true, false)));
        HuijiaoApiServer.addHandler("queryRecommendDynamicList.html", signedIn(r -> list(r, p -> true, true)));
        HuijiaoApiServer.addHandler("queryAttentionDynamicList.html", signedIn(r -> list(r, p -> {
            HuijiaoApiServer.Account writer = HuijiaoApiServer.account(p.userId);
            return writer != null && HuijiaoTabsApi.follows(r.account, writer);
        }, false)));
        HuijiaoApiServer.addHandler("queryUserDynamicList.html", signedIn(r -> {
            int target = r.getInt("targetUserId", r.account.userId);
            JSONObject answer = list(r, p -> p.userId == target, false);
            JSONObject user = user(target);
            user.put("dynamicNum", count(p -> p.userId == target));
            return answer.fluentPut("DynamicUser", user);
        }));
        HuijiaoApiServer.addHandler("queryDynamicDetail.html", signedIn(r -> {
            Post post = post(r);
            return post == null ? HuijiaoApiServer.error("Err-808", "此动态已删除")
                    : HuijiaoApiServer.success().fluentPut("Dynamic", json(post, r.account.userId));
        }));
        HuijiaoApiServer.addHandler("addDynamicPraise.html", signedIn(r -> praise(r, true)));
        HuijiaoApiServer.addHandler("deleteDynamicPraise.html", signedIn(r -> praise(r, false)));
        HuijiaoApiServer.addHandler("addDynamicComment.html", signedIn(HuijiaoDynamicApi::addComment));
        HuijiaoApiServer.addHandler("queryDynamicCommentList.html", signedIn(HuijiaoDynamicApi::commentList));
        HuijiaoApiServer.addHandler("addDynamicCommentPraise.html", signedIn(r -> praiseComment(r, true)));
        HuijiaoApiServer.addHandler("deleteDynamicCommentPraise.html", signedIn(r -> praiseComment(r, false)));
        HuijiaoApiServer.addHandler("querySelectedTopicList.html", signedIn(HuijiaoDynamicApi::topicList));
        HuijiaoApiServer.addHandler("queryUserByRecentLogin.html", signedIn(HuijiaoDynamicApi::tagUsers));
        HuijiaoApiServer.addHandler("addSuperPowerTag.html", signedIn(r -> changeTag(r, true)));
        HuijiaoApiServer.addHandler("deleteSuperPowerTag.html", signedIn(r -> changeTag(r, false)));
        HuijiaoApiServer.addHandler("applyCall.html", signedIn(r -> {
            synchronized (HuijiaoDynamicApi.class) {
                callRequests.add(new int[]{r.account.userId, r.getInt("targetUserId", 0)});
            }
            return HuijiaoApiServer.success();
        }));
    }

    /** Forgets the posts, tokens and call requests and sets the default topics back. */
    public static synchronized void reset() {
        posts.clear();
        callRequests.clear();
        bs2Files.clear();
        topics.clear();
        for (String topic : DEFAULT_TOPICS) {
            topics.add(topic);
        }
    }

    /** The posts kept, deleted ones too, oldest first. */
    public static synchronized List<Post> posts() {
        return new ArrayList<>(posts);
    }

    private static synchronized Post post(int userId, long dynamicId) {
        for (Post post : posts) {
            if (post.userId == userId && post.id == dynamicId) {
                return post;
            }
        }
        return null;
    }

    /** Adds a post of the account, as publishing one does, with the given pictures' addresses. */
    public static synchronized Post addPost(HuijiaoApiServer.Account account, String content, String... pictureUrls) {
        JSONArray imgList = new JSONArray();
        for (String url : pictureUrls) {
            imgList.add(new JSONObject(true).fluentPut("smallUrl", url).fluentPut("bigUrl", url).fluentPut("size", "100*100"));
        }
        Post post = new Post(account.userId, nextId++, time(), content, imgList, null);
        posts.add(post);
        return post;
    }

    /** Adds a comment of the account to a post, as commenting does. */
    public static synchronized Comment addComment(Post post, HuijiaoApiServer.Account from, String content) {
        Comment comment = new Comment(nextId++, from.userId, post.userId, false, content, time(), null);
        post.comments.add(comment);
        return comment;
    }

    /** The tags (ids) an account has. */
    public static synchronized Set<Integer> tags(HuijiaoApiServer.Account account) {
        return userTags.computeIfAbsent(account, a -> new LinkedHashSet<>());
    }

    private static long time() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static HuijiaoApiServer.Handler signedIn(HuijiaoApiServer.Handler handler) {
        return r -> r.account == null ? HuijiaoApiServer.error("Err-605", "登录已失效") : handler.handle(r);
    }

    private static synchronized String bucket(String name) {
        return name == null ? null : bs2Files.get(name);
    }

    private static synchronized int count(Predicate<Post> filter) {
        int count = 0;
        for (Post post : posts) {
            if (!post.deleted && filter.test(post)) {
                count++;
            }
        }
        return count;
    }

    private static boolean forbidden(String text) {
        for (String word : FORBIDDEN) {
            if (text != null && text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static synchronized JSONObject getBs2Token(HuijiaoApiServer.Request r) {
        int type = r.getInt("type", 0);
        String suffix = r.params.getOrDefault("sufix", "");
        String bucket = "hj-bs2-" + type;
        String name = token() + (suffix.isEmpty() ? "" : "." + suffix);
        String token = token();
        bs2Files.put(name, bucket);
        UploadServer.allowBs2(token, bucket, name);
        return HuijiaoApiServer.success().fluentPut("token", token).fluentPut("bucketName", bucket).fluentPut("fileName", name);
    }

    private static synchronized JSONObject addDynamic(HuijiaoApiServer.Request r) {
        String content = r.params.getOrDefault("content", "").trim();
        JSONArray imgList = new JSONArray();
        String urls = r.params.getOrDefault("urls", "").trim();
        if (!urls.isEmpty()) {
            String[] urlList = urls.split(" ");
            String[] sizes = r.params.getOrDefault("sizes", "").trim().split(" ");
            for (int i = 0; i < urlList.length; i++) {
                imgList.add(new JSONObject(true).fluentPut("smallUrl", urlList[i]).fluentPut("bigUrl", urlList[i])
                        .fluentPut("size", i < sizes.length ? sizes[i] : null));
            }
        }
        JSONObject audio = null;
        if ("2".equals(r.get("mediaType"))) {
            String name = r.get("fileName");
            String bucket = bs2Files.get(name);
            if (bucket == null || !UploadServer.files().containsKey(bucket + "/" + name)) {
                return HuijiaoApiServer.error("Err-601", "语音文件不存在");
            }
            audio = new JSONObject(true).fluentPut("userId", r.account.userId).fluentPut("fileName", name)
                    .fluentPut("type", r.getInt("bs2FileType", 0)).fluentPut("duration", r.getInt("duration", 0));
        }
        if (content.isEmpty() && imgList.isEmpty() && audio == null) {
            return HuijiaoApiServer.error("Err-601", "动态内容不能为空");
        }
        if (forbidden(content)) {
            return HuijiaoApiServer.error("Err-817", "动态内容包含敏感词，请修改");
        }
        Post post = new Post(r.account.userId, nextId++, time(), content, imgList, audio);
        if (audio != null) {
            audio.put("dynamicId", post.id);
        }
        posts.add(post);
        JSONObject answer = HuijiaoApiServer.success().fluentPut("dynamicId", post.id).fluentPut("dynamicCreateOn", post.createOn)
                .fluentPut("imgList", imgList);
        if (audio != null) {
            answer.put("audio", audio);
        }
        return answer;
    }

    private static JSONObject user(int userId) {
        HuijiaoApiServer.Account account = HuijiaoApiServer.account(userId);
        JSONObject user = new JSONObject(true).fluentPut("userId", userId);
        if (account != null) {
            user.fluentPut("nickname", account.nickname).fluentPut("smallUrl", account.smallUrl).fluentPut("sex", account.sex);
        }
        return user;
    }

    private static JSONObject json(Post post, int viewer) {
        JSONObject json = new JSONObject(true);
        json.put("dynamicUserId", post.userId);
        json.put("dynamicId", post.id);
        json.put("dynamicCreateOn", post.createOn);
        json.put("content", post.content);
        json.put("imgList", post.imgList);
        if (post.audio != null) {
            json.put("audio", post.audio);
        }
        json.put("isPraise", post.praisers.contains(viewer) ? 1 : 0);
        json.put("praiseCount", post.praisers.size());
        json.put("commentCount", post.comments.size());
        json.put("user", user(post.userId));
        return json;
    }

    /** Finds the post a request names by dynamicUserId and dynamicId; null when missing or deleted. */
    private static synchronized Post post(HuijiaoApiServer.Request r) {
        Post post = post(r.getInt("dynamicUserId", 0), Long.parseLong(r.params.getOrDefault("dynamicId", "0")));
        return post == null || post.deleted ? null : post;
    }

    /**
     * A page of the posts that pass the filter: newest first (the next page: older than timestamp), or with byScore
     * the most praised and commented first (timestamp then counts the posts shown before).
     */
    private static synchronized JSONObject list(HuijiaoApiServer.Request r, Predicate<Post> filter, boolean byScore) {
        long timestamp = Long.parseLong(r.params.getOrDefault("timestamp", "0"));
        List<Post> matching = new ArrayList<>();
        for (Post post : posts) {
            if (!post.deleted && filter.test(post)) {
                matching.add(post);
            }
        }
        Comparator<Post> newest = (a, b) -> Long.compare(b.createOn, a.createOn);
        int from = 0;
        if (byScore) {
            matching.sort(Comparator.<Post>comparingInt(p -> -(p.praisers.size() + p.comments.size())).thenComparing(newest));
            from = (int) timestamp;
        } else {
            matching.sort(newest);
            if (timestamp > 0) {
                matching.removeIf(p -> p.createOn >= timestamp);
            }
        }
        JSONArray list = new JSONArray();
        int end = Math.min(matching.size(), from + PAGE_SIZE);
        for (int i = from; i < end; i++) {
            list.add(json(matching.get(i), r.account.userId));
        }
        long last = byScore ? end : (end > from ? matching.get(end - 1).createOn : timestamp);
        return HuijiaoApiServer.success().fluentPut("DynamicList", list).fluentPut("exhausted", end >= matching.size() ? 1 : 0)
                .fluentPut("lastTimestamp", last);
    }

    private static synchronized JSONObject praise(HuijiaoApiServer.Request r, boolean praise) {
        Post post = post(r);
        if (post == null) {
            return HuijiaoApiServer.error("Err-808", "此动态已删除");
        }
        if (praise) {
            post.praisers.add(r.account.userId);
        } else {
            post.praisers.remove(r.account.userId);
        }
        return HuijiaoApiServer.success();
    }

    private static synchronized JSONObject addComment(HuijiaoApiServer.Request r) {
        Post post = post(r);
        if (post == null) {
            return HuijiaoApiServer.error("Err-808", "此动态已删除");
        }
        String content = r.params.getOrDefault("content", "").trim();
        if (content.isEmpty() && r.get("fileName") == null) {
            return HuijiaoApiServer.error("Err-601", "评论内容不能为空");
        }
        if (forbidden(content)) {
            return HuijiaoApiServer.error("Err-817", "评论内容包含敏感词，请修改");
        }
        String sequence = r.get("sequence");
        for (Comment comment : post.comments) {
            if (sequence != null && sequence.equals(comment.sequence) && comment.fromUserId == r.account.userId) {
                return HuijiaoApiServer.success().fluentPut("dynamicCommentId", comment.id);
            }
        }
        Comment comment = new Comment(nextId++, r.account.userId, r.getInt("toUserId", post.userId),
                "1".equals(r.get("isReply")), content, time(), sequence);
        post.comments.add(comment);
        return HuijiaoApiServer.success().fluentPut("dynamicCommentId", comment.id);
    }

    private static synchronized JSONObject commentList(HuijiaoApiServer.Request r) {
        Post post = post(r);
        if (post == null) {
            return HuijiaoApiServer.error("Err-808", "此动态已删除");
        }
        long timestamp = Long.parseLong(r.params.getOrDefault("timestamp", "0"));
        List<Comment> matching = new ArrayList<>();
        for (Comment comment : post.comments) {
            if (timestamp <= 0 || comment.createOn < timestamp) {
                matching.add(comment);
            }
        }
        matching.sort((a, b) -> Long.compare(b.createOn, a.createOn));
        JSONArray list = new JSONArray();
        for (int i = 0; i < matching.size() && i < COMMENT_PAGE; i++) {
            Comment comment = matching.get(i);
            HuijiaoApiServer.Account from = HuijiaoApiServer.account(comment.fromUserId);
            HuijiaoApiServer.Account to = HuijiaoApiServer.account(comment.toUserId);
            JSONObject json = new JSONObject(true);
            json.put("msgId", comment.id);
            json.put("userId", post.userId);
            json.put("dynamicId", post.id);
            json.put("dynamicCreateOn", post.createOn);
            json.put("fromUserId", comment.fromUserId);
            json.put("fromNickname", from == null ? null : from.nickname);
            json.put("fromSmallUrl", from == null ? null : from.smallUrl);
            json.put("toUserId", comment.toUserId);
            json.put("toNickname", to == null ? null : to.nickname);
            json.put("isReply", comment.reply ? 1 : 0);
            json.put("content", comment.content);
            json.put("createOn", comment.createOn);
            json.put("praiseCount", comment.praisers.size());
            json.put("isPraise", comment.praisers.contains(r.account.userId) ? 1 : 0);
            list.add(json);
        }
        return HuijiaoApiServer.success().fluentPut("CommentList", list)
                .fluentPut("exhausted", matching.size() <= COMMENT_PAGE ? 1 : 0).fluentPut("showForbidHint", 0);
    }

    private static synchronized JSONObject praiseComment(HuijiaoApiServer.Request r, boolean praise) {
        Post post = post(r);
        if (post == null) {
            return HuijiaoApiServer.error("Err-808", "此动态已删除");
        }
        long id = Long.parseLong(r.params.getOrDefault("dynamicCommentId", "0"));
        for (Comment comment : post.comments) {
            if (comment.id == id) {
                if (praise) {
                    comment.praisers.add(r.account.userId);
                } else {
                    comment.praisers.remove(r.account.userId);
                }
                return HuijiaoApiServer.success();
            }
        }
        return HuijiaoApiServer.error("Err-809", "此评论已删除");
    }

    private static JSONObject tagInfo(int tagId, HuijiaoApiServer.Account viewer) {
        JSONObject info = new JSONObject(true);
        JSONArray others = new JSONArray();
        for (String[] tag : TAGS) {
            int id = Integer.parseInt(tag[0]);
            if (id == tagId) {
                int users = 0;
                for (HuijiaoApiServer.Account account : HuijiaoApiServer.accounts()) {
                    users += tags(account).contains(id) ? 1 : 0;
                }
                info.fluentPut("tagId", id).fluentPut("tagName", tag[1]).fluentPut("description", tag[2])
                        .fluentPut("userCount", users).fluentPut("added", tags(viewer).contains(id) ? 1 : 0);
            }
            others.add(new JSONObject(true).fluentPut("tagId", id).fluentPut("tagName", tag[1]));
        }
        return info.isEmpty() ? null : info.fluentPut("tags", others);
    }

    private static synchronized JSONObject tagUsers(HuijiaoApiServer.Request r) {
        int tagId = r.getInt("tagId", 0);
        int sex = r.getInt("sex", -1);
        long timestamp = Long.parseLong(r.params.getOrDefault("timestamp", "0"));
        List<HuijiaoApiServer.Account> users = new ArrayList<>();
        for (HuijiaoApiServer.Account account : HuijiaoApiServer.accounts()) {
            long online = HuijiaoTabsApi.profile(account).lastOnline;
            if (tags(account).contains(tagId) && (sex == -1 || account.sex == sex) && (timestamp <= 0 || online < timestamp)) {
                users.add(account);
            }
        }
        users.sort(Comparator.comparingLong((HuijiaoApiServer.Account a) -> HuijiaoTabsApi.profile(a).lastOnline).reversed());
        JSONArray list = new JSONArray();
        for (int i = 0; i < users.size() && i < PAGE_SIZE; i++) {
            HuijiaoApiServer.Account account = users.get(i);
            list.add(new JSONObject(true).fluentPut("userId", account.userId).fluentPut("nickname", account.nickname)
                    .fluentPut("smallUrl", account.smallUrl).fluentPut("sex", account.sex).fluentPut("city", account.city)
                    .fluentPut("sign", HuijiaoTabsApi.profile(account).sign)
                    .fluentPut("timestamp", String.valueOf(HuijiaoTabsApi.profile(account).lastOnline)));
        }
        JSONObject answer = HuijiaoApiServer.success().fluentPut("Users", list)
                .fluentPut("isViewTagsExplain", explained.contains(r.account) ? 1 : 0);
        explained.add(r.account);
        JSONObject info = tagInfo(tagId, r.account);
        if (info != null) {
            answer.put("superPowerTagInfo", info);
        }
        return answer;
    }

    private static synchronized JSONObject changeTag(HuijiaoApiServer.Request r, boolean add) {
        int tagId = r.getInt("tagId", 0);
        if (tagInfo(tagId, r.account) == null) {
            return HuijiaoApiServer.error("Err-601", "标签不存在");
        }
        Set<Integer> mine = tags(r.account);
        if (add && !mine.contains(tagId) && mine.size() >= MAX_TAGS) {
            return HuijiaoApiServer.error("Err-617", "标签数量达到上限");
        }
        if (add) {
            mine.add(tagId);
        } else {
            mine.remove(tagId);
        }
        return HuijiaoApiServer.success();
    }

    private static synchronized JSONObject topicList(HuijiaoApiServer.Request r) {
        int from = (int) Long.parseLong(r.params.getOrDefault("timestamp", "0"));
        JSONArray list = new JSONArray();
        int end = Math.min(topics.size(), from + TOPIC_PAGE);
        for (int i = from; i < end; i++) {
            final String topic = topics.get(i);
            list.add(new JSONObject(true).fluentPut("dynamicTopicId", String.valueOf(Math.abs(topic.hashCode())))
                    .fluentPut("dynamicTopicContent", topic)
                    .fluentPut("dynamicCount", count(p -> p.content != null && p.content.contains(topic))));
        }
        return HuijiaoApiServer.success().fluentPut("dynamicTopics", list).fluentPut("lastTimestamp", end)
                .fluentPut("exhausted", end >= topics.size() ? 1 : 0);
    }
}
