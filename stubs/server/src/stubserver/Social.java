package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import stubserver.Accounts.User;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;
import stubserver.StubServer.Route;
import stubserver.StubServer.Upload;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The social paths of the stand-in backend: the friend circle (posts, likes, replies), the skill
 * exchange, the help pages (customer service, FAQ, beginner's guide, feedback, app version), the
 * cloud circle, share data, picture uploads, and the error and request-log reports.
 * <p>
 * The help pages, cloud-circle articles, the service contact and the published app version are
 * the operators' content: no path of the app writes them. They are added through the public
 * methods below (the operators' console; tests use it) and start empty.
 */
public class Social {

    private static final int PAGE_SIZE = 10;
    private static final int MAX_SKILLS = 5;
    /** Where shared links point: the app's own QR addresses, which it opens again when scanned. */
    private static final String LINK_HOST = "http://app-host.example/mobile/";

    /** A post of the friend circle. */
    static class Post {
        int id;
        User author;
        String content;
        List<String> imgs;
        List<Map<String, Object>> videos = new ArrayList<>();
        String position;
        /** 0 public, 1 private, 2 only userIds, 3 all but userIds */
        String permit;
        List<String> userIds;
        boolean share;
        Map<String, Object> shareInfo;
        long time;
        final List<User> likers = new ArrayList<>();
        final List<Comment> replies = new ArrayList<>();
    }

    /** A reply under a post, or a comment (with its replies) under a skill exchange. */
    static class Comment {
        int id;
        User from;
        /** null for a comment on the post itself */
        User to;
        String content;
        long time;
        final List<Comment> replies = new ArrayList<>();
    }

    /** A skill exchange: what its author is good at and wants in return. */
    static class Exchange {
        int id;
        User author;
        List<String> goodAt;
        List<String> want;
        List<String> images;
        String remark;
        long time;
        final List<User> likers = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
    }

    /** A help page or cloud-circle article. */
    static class Page {
        int id;
        String title;
        String image;
        String content;
        long time;
    }

    private final StubServer mServer;
    private int mNextId = 1;
    private final List<Post> mPosts = new ArrayList<>();
    private final List<Exchange> mExchanges = new ArrayList<>();
    /** every skill name the users have named, in the order first named */
    private final Set<String> mSkills = new LinkedHashSet<>();
    private final Map<User, List<String>> mGoodAt = new HashMap<>();
    private final List<Page> mQa = new ArrayList<>();
    private final List<Page> mGuides = new ArrayList<>();
    private final List<Page> mArticles = new ArrayList<>();
    private Map<String, Object> mService;
    private Map<String, Object> mVersion;
    /** picture address → {width, height} */
    private final Map<String, int[]> mSizes = new HashMap<>();
    private final List<Map<String, String>> mFeedback = new ArrayList<>();
    private final List<Map<String, String>> mErrors = new ArrayList<>();
    private final List<String> mLogs = new ArrayList<>();

    Social(StubServer server) {
        mServer = server;
    }

    void addRoutes(Map<String, Route> routes) {
        routes.put("user/fandom/Lists", this::posts);
        routes.put("user/fandom/Insert", this::insertPost);
        routes.put("user/fandom/Delete", this::deletePost);
        routes.put("user/fandom/ThumbsUp", r -> like(r, true));
        routes.put("user/fandom/DeleteThumbsUp", r -> like(r, false));
        routes.put("user/fandom/Reply", this::reply);
        routes.put("user/fandom/DeleteReply", this::deleteReply);
        // another user's page shows that user's info, as GetUserInfo answers it for a name
        routes.put("user/user/GetOtherInfo", r -> routes.get("user/user/GetUserInfo").handle(r));
        routes.put("user/file/uploads", this::upload);
        routes.put("user/file/Uploads", this::upload);
        routes.put("user/skill/ExchangeLists", this::exchanges);
        routes.put("user/skill/ExchangeAdd", this::addExchange);
        routes.put("user/skill/ExchangeDelete", this::deleteExchange);
        routes.put("user/skill/ExchangeThumbup", this::likeExchange);
        routes.put("user/skill/ExchangeComment", this::comment);
        routes.put("user/skill/ExchangeReply", this::replyComment);
        routes.put("user/skill/SkillLists", this::skills);
        routes.put("user/skill/SkillListsGoodAt", this::goodAt);
        routes.put("user/skill/SkillSetGoodAt", this::setGoodAt);
        routes.put("basic/config/GetService", r -> mService == null ? fail("暂无客服信息") : ok(mService));
        routes.put("basic/qa/Lists", r -> pages(mQa, r));
        routes.put("basic/qa/Info", r -> page(mQa, r));
        routes.put("basic/beginner/Lists", r -> pages(mGuides, r));
        routes.put("basic/beginner/Info", r -> page(mGuides, r));
        routes.put("basic/cloudcircle/Lists", r -> pages(mArticles, r));
        routes.put("basic/cloudcircle/Info", r -> page(mArticles, r));
        routes.put("basic/problem/Add", this::feedback);
        routes.put("basic/version/GetVersion", r -> mVersion == null ? fail("暂无版本信息") : ok(mVersion));
        routes.put("user/share/GetShareData", this::shareData);
        routes.put("xs/java/api", this::error);
        routes.put("app/report/Report", this::error);
        routes.put("monitor/saveEfList", this::log);
    }

    // ---- the operators' console ----

    public synchronized void addQa(String title, String content) {
        mQa.add(newPage(title, "", content));
    }

    public synchronized void addGuide(String title, String content) {
        mGuides.add(newPage(title, "", content));
    }

    /** Publishes a cloud-circle article; returns its id. */
    public synchronized int addArticle(String title, String image, String content) {
        Page page = newPage(title, image, content);
        mArticles.add(page);
        return page.id;
    }

    public synchronized void setService(String wechat, String hours, String qrImage) {
        mService = new LinkedHashMap<>();
        mService.put("wechat_service", wechat);
        mService.put("wechat_service_time", hours);
        mService.put("logo_wechat", qrImage);
    }

    public synchronized void publishVersion(String version, String url, String... notes) {
        mVersion = new LinkedHashMap<>();
        mVersion.put("version", version);
        mVersion.put("info", Arrays.asList(notes));
        mVersion.put("url", url);
    }

    /** The feedback users sent: user, desc, img. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(mFeedback);
    }

    /** The error reports received, with their fields. */
    public synchronized List<Map<String, String>> errors() {
        return new ArrayList<>(mErrors);
    }

    /** The request logs received, as text. */
    public synchronized List<String> logs() {
        return new ArrayList<>(mLogs);
    }

    // ---- helpers ----

    private Page newPage(String title, String image, String content) {
        Page page = new Page();
        page.id = mNextId++;
        page.title = title;
        page.image = image;
        page.content = content;
        page.time = now();
        return page;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private User user(Request r) {
        return StubServer.accounts().byToken(r.guid());
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static int pageNumber(Request r) {
        try {
            return Math.max(1, Integer.parseInt(r.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> pageOf(List<T> items, int page) {
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    private static <T> List<T> newestFirst(List<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    // ---- friend circle ----

    private boolean visible(Post post, User viewer) {
        if (post.author == viewer) {
            return true;
        }
        switch (post.permit) {
            case "1":
                return false;
            case "2":
                return post.userIds.contains(viewer.username);
            case "3":
                return !post.userIds.contains(viewer.username);
            default:
                return true;
        }
    }

    private Post post(String id, User viewer) {
        for (Post post : mPosts) {
            if (String.valueOf(post.id).equals(id) && visible(post, viewer)) {
                return post;
            }
        }
        return null;
    }

    private Reply posts(Request r) {
        User viewer = user(r);
        if (viewer == null) {
            return fail("请先登录");
        }
        List<Post> list = new ArrayList<>();
        for (Post post : newestFirst(mPosts)) {
            if (visible(post, viewer) && (r.get("uid").isEmpty() || post.author.username.equals(r.get("uid")))) {
                list.add(post);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Post post : pageOf(list, pageNumber(r))) {
            data.add(postJson(post, viewer));
        }
        return ok(data);
    }

    private Map<String, Object> postJson(Post post, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topic_id", String.valueOf(post.id));
        m.put("is_owner", post.author == viewer ? "1" : "0");
        m.put("content", post.content);
        m.put("time", String.valueOf(post.time));
        m.put("w_time", String.valueOf(post.time));
        m.put("is_thumbs_up", post.likers.contains(viewer) ? "1" : "0");
        m.put("thumbs_up_number", String.valueOf(post.likers.size()));
        m.put("reply_number", String.valueOf(post.replies.size()));
        m.put("uid", post.author.username);
        m.put("username", post.author.username);
        m.put("nickname", post.author.nickname);
        m.put("avatar", post.author.logo);
        m.put("is_share", post.share ? "1" : "0");
        m.put("share_info", post.share ? post.shareInfo : "");
        m.put("position", post.position);
        List<Object> likers = new ArrayList<>();
        for (User liker : post.likers) {
            likers.add(Map.of("nikename", liker.nickname));
        }
        m.put("thumbs_up_users", likers);
        m.put("imgs", post.imgs);
        m.put("videos", post.videos);
        List<Object> replies = new ArrayList<>();
        for (Comment reply : post.replies) {
            replies.add(replyJson(reply, viewer));
        }
        m.put("reply", replies);
        // the size of the first picture, which a post with one picture is shown at
        int[] size = post.imgs.isEmpty() ? null : mSizes.get(post.imgs.get(0));
        m.put("width", String.valueOf(size == null ? 200 : size[0]));
        m.put("height", String.valueOf(size == null ? 200 : size[1]));
        return m;
    }

    private static Map<String, Object> replyJson(Comment reply, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reply_id", String.valueOf(reply.id));
        m.put("from_username", reply.from.username);
        m.put("from_nickname", reply.from.nickname);
        m.put("from_remark", "");
        m.put("to_username", reply.to == null ? "" : reply.to.username);
        m.put("to_nickname", reply.to == null ? "" : reply.to.nickname);
        m.put("to_remark", "");
        m.put("content", reply.content);
        m.put("is_owner", reply.from == viewer ? "1" : "0");
        m.put("w_time", String.valueOf(reply.time));
        m.put("logo", reply.from.logo);
        return m;
    }

    private Reply insertPost(Request r) {
        User user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        Post post = new Post();
        post.share = "1".equals(r.get("is_share"));
        post.content = r.get("content");
        post.imgs = split(r.get("imgs"));
        if (!r.get("videos").isEmpty()) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("video", r.get("videos"));
            video.put("img", r.get("videos_img"));
            post.videos.add(video);
        }
        if (post.share) {
            post.shareInfo = parseObject(r.get("share_info"));
            if (post.shareInfo == null) {
                return fail("分享内容有误");
            }
        } else if (post.content.isEmpty() && post.imgs.isEmpty() && post.videos.isEmpty()) {
            return fail("请输入要发表的内容");
        }
        post.position = r.get("position").isEmpty() ? "0" : r.get("position");
        post.permit = r.get("permit").isEmpty() ? "0" : r.get("permit");
        post.userIds = split(r.get("user_ids"));
        post.author = user;
        post.id = mNextId++;
        post.time = now();
        mPosts.add(post);
        return ok(true);
    }

    private Reply deletePost(Request r) {
        User user = user(r);
        Post post = user == null ? null : post(r.get("id"), user);
        if (post == null) {
            return fail("动态不存在");
        }
        if (post.author != user) {
            return fail("只能删除自己的动态");
        }
        mPosts.remove(post);
        return ok(true);
    }

    private Reply like(Request r, boolean like) {
        User user = user(r);
        Post post = user == null ? null : post(r.get("id"), user);
        if (post == null) {
            return fail("动态不存在");
        }
        if (like == post.likers.contains(user)) {
            return fail(like ? "您已经赞过了" : "您还没有赞过");
        }
        if (like) {
            post.likers.add(user);
        } else {
            post.likers.remove(user);
        }
        return ok(true);
    }

    /** A comment on a post (id) or a reply to one of its comments (reply_id). */
    private Reply reply(Request r) {
        User user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        if (r.get("content").isEmpty()) {
            return fail("请输入评论内容");
        }
        Comment reply = new Comment();
        Post post;
        if (!r.get("reply_id").isEmpty()) {
            Comment to = postReply(r.get("reply_id"), user);
            if (to == null) {
                return fail("评论不存在");
            }
            post = postOf(to);
            reply.to = to.from;
        } else {
            post = post(r.get("id"), user);
            if (post == null) {
                return fail("动态不存在");
            }
        }
        reply.id = mNextId++;
        reply.from = user;
        reply.content = r.get("content");
        reply.time = now();
        post.replies.add(reply);
        return ok(replyJson(reply, user));
    }

    private Comment postReply(String id, User viewer) {
        for (Post post : mPosts) {
            for (Comment reply : post.replies) {
                if (String.valueOf(reply.id).equals(id) && visible(post, viewer)) {
                    return reply;
                }
            }
        }
        return null;
    }

    private Post postOf(Comment reply) {
        for (Post post : mPosts) {
            if (post.replies.contains(reply)) {
                return post;
            }
        }
        return null;
    }

    private Reply deleteReply(Request r) {
        User user = user(r);
        Comment reply = user == null ? null : postReply(r.get("id"), user);
        if (reply == null) {
            return fail("评论不存在");
        }
        Post post = postOf(reply);
        if (reply.from != user && post.author != user) {
            return fail("只能删除自己的评论");
        }
        post.replies.remove(reply);
        return ok(true);
    }

    // ---- uploads ----

    /** Keeps the pictures (multipart file parts) and answers their addresses. */
    private Reply upload(Request r) {
        if (user(r) == null) {
            return fail("请先登录");
        }
        if (r.files().isEmpty()) {
            return fail("请选择文件");
        }
        List<String> urls = new ArrayList<>();
        for (Upload file : r.files()) {
            String url = mServer.store(file);
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.bytes));
                if (image != null) {
                    mSizes.put(url, new int[]{image.getWidth(), image.getHeight()});
                }
            } catch (Exception e) {
                // not a picture: kept without a size
            }
            urls.add(url);
        }
        return ok(urls);
    }

    // ---- skill exchange ----

    private Exchange exchange(String id) {
        for (Exchange exchange : mExchanges) {
            if (String.valueOf(exchange.id).equals(id)) {
                return exchange;
            }
        }
        return null;
    }

    private Reply exchanges(Request r) {
        User viewer = user(r);
        if (viewer == null) {
            return fail("请先登录");
        }
        String keywords = r.get("keywords");
        List<Exchange> list = new ArrayList<>();
        for (Exchange exchange : newestFirst(mExchanges)) {
            if (keywords.isEmpty() || exchange.remark.contains(keywords)
                    || String.join(",", exchange.goodAt).contains(keywords)
                    || String.join(",", exchange.want).contains(keywords)) {
                list.add(exchange);
            }
        }
        int page = pageNumber(r);
        List<Object> data = new ArrayList<>();
        for (Exchange exchange : pageOf(list, page)) {
            data.add(exchangeJson(exchange, viewer));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", list.size());
        m.put("per_page", PAGE_SIZE);
        m.put("current_page", page);
        m.put("data", data);
        return ok(m);
    }

    private static Map<String, Object> exchangeJson(Exchange exchange, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(exchange.id));
        m.put("w_time", String.valueOf(exchange.time));
        m.put("user_id", exchange.author.username);
        m.put("nickname", exchange.author.nickname);
        m.put("avatar", exchange.author.logo);
        m.put("skill_goodat", exchange.goodAt);
        m.put("skill_want", exchange.want);
        m.put("remark", exchange.remark);
        m.put("image", exchange.images);
        List<String> likers = new ArrayList<>();
        for (User liker : exchange.likers) {
            likers.add(liker.nickname);
        }
        m.put("thumbsup", likers);
        m.put("is_thumbs_up", exchange.likers.contains(viewer) ? 1 : 0);
        // comments (type 1), each followed by its replies (type 2)
        List<Object> comments = new ArrayList<>();
        for (Comment comment : exchange.comments) {
            comments.add(commentJson(comment, 1, exchange.author));
            for (Comment reply : comment.replies) {
                comments.add(commentJson(reply, 2, reply.to));
            }
        }
        m.put("comment", comments);
        return m;
    }

    private static Map<String, Object> commentJson(Comment comment, int type, User to) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", String.valueOf(comment.id));
        m.put("user_id", comment.from.username);
        m.put("nickname", comment.from.nickname);
        m.put("content", comment.content);
        m.put("type", type);
        m.put("to_nickanme", to.nickname);
        return m;
    }

    private Reply addExchange(Request r) {
        User user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        List<String> goodAt = split(r.get("skill_goodat_str"));
        List<String> want = split(r.get("skill_want_str"));
        if (goodAt.isEmpty()) {
            return fail("请选择您擅长的技能");
        }
        if (want.isEmpty()) {
            return fail("请选择您想学的技能");
        }
        if (goodAt.size() > MAX_SKILLS || want.size() > MAX_SKILLS) {
            return fail("每项最多选择" + MAX_SKILLS + "个技能");
        }
        Exchange exchange = new Exchange();
        exchange.id = mNextId++;
        exchange.author = user;
        exchange.goodAt = goodAt;
        exchange.want = want;
        exchange.images = split(r.get("img_str"));
        exchange.remark = r.get("remark");
        exchange.time = now();
        mExchanges.add(exchange);
        mSkills.addAll(goodAt);
        mSkills.addAll(want);
        return ok(true);
    }

    private Reply deleteExchange(Request r) {
        User user = user(r);
        Exchange exchange = exchange(r.get("skill_exchange_id"));
        if (user == null || exchange == null) {
            return fail("该交换不存在");
        }
        if (exchange.author != user) {
            return fail("只能删除自己发布的交换");
        }
        mExchanges.remove(exchange);
        return ok(true);
    }

    private Reply likeExchange(Request r) {
        User user = user(r);
        Exchange exchange = exchange(r.get("skill_exchange_id"));
        if (user == null || exchange == null) {
            return fail("该交换不存在");
        }
        boolean like = "1".equals(r.get("flag"));
        if (like == exchange.likers.contains(user)) {
            return fail(like ? "您已经赞过了" : "您还没有赞过");
        }
        if (like) {
            exchange.likers.add(user);
        } else {
            exchange.likers.remove(user);
        }
        return ok(true);
    }

    /** flag 1: comments on skill_exchange_id with content, answers the comment's id; flag 0: deletes comment_id. */
    private Reply comment(Request r) {
        User user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        if ("1".equals(r.get("flag"))) {
            Exchange exchange = exchange(r.get("skill_exchange_id"));
            if (exchange == null) {
                return fail("该交换不存在");
            }
            Comment comment = newComment(user, null, r.get("content"));
            if (comment == null) {
                return fail("请输入评论内容");
            }
            exchange.comments.add(comment);
            return ok(String.valueOf(comment.id));
        }
        for (Exchange exchange : mExchanges) {
            for (Comment comment : exchange.comments) {
                if (String.valueOf(comment.id).equals(r.get("comment_id"))) {
                    if (comment.from != user) {
                        return fail("只能删除自己的评论");
                    }
                    exchange.comments.remove(comment);
                    return ok(true);
                }
            }
        }
        return fail("评论不存在");
    }

    /** flag 1: replies to comment_id with content, answers the reply's id; flag 0: deletes reply_id. */
    private Reply replyComment(Request r) {
        User user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        boolean add = "1".equals(r.get("flag"));
        String id = add ? r.get("comment_id") : r.get("reply_id");
        for (Exchange exchange : mExchanges) {
            for (Comment comment : exchange.comments) {
                if (add && String.valueOf(comment.id).equals(id)) {
                    Comment reply = newComment(user, comment.from, r.get("content"));
                    if (reply == null) {
                        return fail("请输入回复内容");
                    }
                    comment.replies.add(reply);
                    return ok(String.valueOf(reply.id));
                }
                for (Comment reply : comment.replies) {
                    if (!add && String.valueOf(reply.id).equals(id)) {
                        if (reply.from != user) {
                            return fail("只能删除自己的回复");
                        }
                        comment.replies.remove(reply);
                        return ok(true);
                    }
                }
            }
        }
        return fail("评论不存在");
    }

    private Comment newComment(User from, User to, String content) {
        if (content.isEmpty()) {
            return null;
        }
        Comment comment = new Comment();
        comment.id = mNextId++;
        comment.from = from;
        comment.to = to;
        comment.content = content;
        comment.time = now();
        return comment;
    }

    /** Every skill named so far (the screens mark the user's own themselves). */
    private Reply skills(Request r) {
        if (user(r) == null) {
            return fail("请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (String skill : mSkills) {
            list.add(skillJson(skill, false));
        }
        return ok(list);
    }

    private Reply goodAt(Request r) {
        User user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (String skill : mGoodAt.getOrDefault(user, new ArrayList<>())) {
            list.add(skillJson(skill, true));
        }
        return ok(list);
    }

    private Map<String, Object> skillJson(String skill, boolean has) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(new ArrayList<>(mSkills).indexOf(skill) + 1));
        m.put("skill_name", skill);
        m.put("isHas", has ? 1 : 0);
        return m;
    }

    private Reply setGoodAt(Request r) {
        User user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        List<String> skills = split(r.get("skill_str"));
        if (skills.isEmpty()) {
            return fail("请至少选择一个技能");
        }
        mGoodAt.put(user, skills);
        mSkills.addAll(skills);
        return ok(true);
    }

    // ---- help pages and cloud circle ----

    private Reply pages(List<Page> pages, Request r) {
        List<Object> data = new ArrayList<>();
        for (Page page : pageOf(newestFirst(pages), pageNumber(r))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(page.id));
            m.put("title", page.title);
            m.put("image", page.image);
            m.put("w_time", String.valueOf(page.time));
            data.add(m);
        }
        return ok(Map.of("data", data));
    }

    private Reply page(List<Page> pages, Request r) {
        for (Page page : pages) {
            if (String.valueOf(page.id).equals(r.get("id"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(page.id));
                m.put("title", page.title);
                m.put("image", page.image);
                m.put("w_time", String.valueOf(page.time));
                m.put("content", page.content);
                return ok(m);
            }
        }
        return fail("内容不存在");
    }

    private Reply feedback(Request r) {
        User user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        if (r.get("desc").isEmpty()) {
            return fail("请描述您遇到的问题");
        }
        Map<String, String> item = new LinkedHashMap<>();
        item.put("user", user.username);
        item.put("desc", r.get("desc"));
        item.put("img", r.get("img"));
        mFeedback.add(item);
        return ok(true);
    }

    // ---- share ----

    /**
     * What a share of type (app, product, supply, cloud_circle, poster, pic) and id shows: title,
     * text, picture and the link, which carries the sharing user as the inviter (intro).
     */
    private Reply shareData(Request r) {
        User user = user(r);
        String type = r.get("type");
        String id = r.get("id");
        String intro = user == null ? "" : "&intro=" + user.username;
        Map<String, Object> m = new LinkedHashMap<>();
        String title = "";
        String content = "";
        String logo = "";
        String link;
        switch (type) {
            case "product": {
                Mall.Product product = null;
                try {
                    product = StubServer.mall() == null ? null : StubServer.mall().product(Integer.parseInt(id));
                } catch (NumberFormatException e) {
                    // no such product
                }
                if (product == null) {
                    return fail("商品不存在");
                }
                title = product.name;
                content = product.desc.isEmpty() ? product.name : product.desc;
                logo = product.image;
                link = LINK_HOST + "product/details?qrtype=product&id=" + id + intro;
                break;
            }
            case "supply":
                link = LINK_HOST + "supply/index?qrtype=supply&id=" + id + intro;
                break;
            case "cloud_circle": {
                Page article = null;
                for (Page page : mArticles) {
                    if (String.valueOf(page.id).equals(id)) {
                        article = page;
                    }
                }
                if (article == null) {
                    return fail("内容不存在");
                }
                title = article.title;
                // the article's text without its markup
                content = article.content.replaceAll("<[^>]*>", "").trim();
                logo = article.image;
                link = LINK_HOST + "load/index?qrtype=cloud_circle&id=" + id + intro;
                break;
            }
            case "app":
            case "poster":
            case "pic":
                link = LINK_HOST + "load/index?qrtype=app" + intro;
                break;
            default:
                return fail("不支持的分享类型");
        }
        m.put("title", title);
        m.put("content", content);
        m.put("logo", logo);
        m.put("link", link);
        m.put("qrcode", link);
        return ok(m);
    }

    // ---- reports ----

    private synchronized Reply error(Request r) {
        Map<String, String> report = new LinkedHashMap<>(r.fields);
        report.remove("sign");
        mErrors.add(report);
        return ok(true);
    }

    private synchronized Reply log(Request r) {
        if (r.files().isEmpty()) {
            return fail("请选择文件");
        }
        for (Upload file : r.files()) {
            mLogs.add(new String(file.bytes, StandardCharsets.UTF_8));
        }
        return ok(true);
    }

    /** A JSON object of strings, numbers, booleans or null (share_info); null when it isn't one. */
    static Map<String, Object> parseObject(String json) {
        String s = json.trim();
        if (!s.startsWith("{") || !s.endsWith("}")) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        int[] at = {1};
        try {
            while (true) {
                skipSpace(s, at);
                if (s.charAt(at[0]) == '}') {
                    return map;
                }
                String key = readString(s, at);
                skipSpace(s, at);
                if (s.charAt(at[0]++) != ':') {
                    return null;
                }
                skipSpace(s, at);
                Object value;
                if (s.charAt(at[0]) == '"') {
                    value = readString(s, at);
                } else {
                    int end = at[0];
                    while (",}".indexOf(s.charAt(end)) < 0) {
                        end++;
                    }
                    String raw = s.substring(at[0], end).trim();
                    at[0] = end;
                    value = raw.equals("null") ? null : raw.equals("true") || raw.equals("false")
                            ? Boolean.valueOf(raw) : Double.valueOf(raw);
                }
                map.put(key, value);
                skipSpace(s, at);
                if (s.charAt(at[0]) == ',') {
                    at[0]++;
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void skipSpace(String s, int[] at) {
        while (Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
    }

    private static String readString(String s, int[] at) {
        if (s.charAt(at[0]++) != '"') {
            throw new IllegalArgumentException("not a string");
        }
        StringBuilder out = new StringBuilder();
        for (char c; (c = s.charAt(at[0]++)) != '"'; ) {
            if (c == '\\') {
                c = s.charAt(at[0]++);
                switch (c) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u':
                        out.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16));
                        at[0] += 4;
                        break;
                    default: out.append(c);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
