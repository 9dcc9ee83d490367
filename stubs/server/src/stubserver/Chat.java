package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Accounts.User;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;
import stubserver.StubServer.Route;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The chat paths of the stand-in backend: follows between users (friends, following, fans),
 * remarks, shielding and do-not-disturb, phone-book matching and user search (user/fans/*); groups
 * with their members, settings, invitations and approvals (user/groupchat/*); each user's chat
 * settings; red packets and transfers (user/redpacket/*).
 * <p>
 * Users are the accounts' users; the chat id of a user is its user name (ID). Red packets and
 * transfers are orders of the tables {@value #RED_PACKET} and {@value #TRANSFER}: the app pays
 * them at the cashier, which asks {@link #due} what is owed and tells {@link #paid} once it took
 * the money. Drawn money goes to the wallet through {@link Me#credit}, a rejected transfer back to
 * its sender.
 */
public class Chat {

    public static final String RED_PACKET = "red_packet";
    public static final String TRANSFER = "transfer";

    /** A group; its owner is also a member. */
    static class Group {
        String id;
        String name;
        String logo = "";
        User owner;
        long time;
        int allowInvites = 1;
        int inviteNeedConfirm;
        final List<User> members = new ArrayList<>();
        final Set<User> shielded = new HashSet<>();
        final Set<User> quiet = new HashSet<>();
    }

    /** A member's request to bring others into a group that needs the owner's approval. */
    static class Invite {
        int id;
        Group group;
        User inviter;
        List<User> targets;
        boolean done;
    }

    /** A red packet (single: count 1; group: type 1 equal shares, type 2 random shares) or a transfer. */
    static class Packet {
        int id;
        boolean transfer;
        User sender;
        int target;
        String targetId;
        int type;
        int count;
        BigDecimal money;
        String remark;
        long time;
        long endTime;
        boolean paid;
        /** transfers: 1 waiting, 2 received, 3 sent back */
        int status = 1;
        final List<BigDecimal> shares = new ArrayList<>();
        final Map<User, BigDecimal> drawn = new LinkedHashMap<>();
        final Map<User, Long> drawTimes = new HashMap<>();
        /** a group packet's receivers: the members other than the sender when it was paid, whom its message reached */
        final Set<User> receivers = new HashSet<>();
        /** receivers who confirmed they got the packet's message */
        final Set<User> confirmed = new HashSet<>();
        /** draws whose notice the sender confirmed */
        final Set<User> drawsConfirmed = new HashSet<>();
    }

    /**
     * The IM cloud, with which the backend registers each group's members (group id, their IDs) as
     * they change, so that it delivers the group's messages to them; tests point it at the chat
     * SDK stand-in. None while null.
     */
    public static volatile BiConsumer<String, List<String>> imGroups;

    private final SecureRandom mRandom = new SecureRandom();
    /** user → the users it follows */
    private final Map<User, Set<User>> mFollows = new HashMap<>();
    private final Map<User, Map<User, String>> mRemarks = new HashMap<>();
    private final Map<User, Set<User>> mShielded = new HashMap<>();
    private final Map<User, Set<User>> mQuiet = new HashMap<>();
    private final Map<String, Group> mGroups = new LinkedHashMap<>();
    private final Map<Integer, Invite> mInvites = new HashMap<>();
    private final Map<User, Map<String, String>> mSettings = new HashMap<>();
    private final Map<Integer, Packet> mPackets = new LinkedHashMap<>();
    /** drawn group red-packet money not yet moved to the wallet */
    private final Map<User, BigDecimal> mPots = new HashMap<>();
    /** the records waiting to be confirmed (see lost) that ConfirmList already handed to their user */
    private final Set<String> mListed = new HashSet<>();

    void addRoutes(Map<String, Route> routes) {
        routes.put("user/fans/Fetch", r -> signedIn(r, me -> userInfo(me, r.get("uid"))));
        routes.put("user/fans/FriendListsMy", r -> signedIn(r, me -> ok(related(me, 1))));
        routes.put("user/fans/FollowListsMy", r -> signedIn(r, me -> ok(related(me, 2))));
        routes.put("user/fans/FansListsMy", r -> signedIn(r, me -> ok(related(me, 3))));
        routes.put("user/fans/RelationListsMy", r -> signedIn(r, me -> ok(related(me, 0))));
        routes.put("user/fans/Follow", r -> signedIn(r, me -> follow(me, r)));
        routes.put("user/fans/Shield", r -> signedIn(r, me -> shield(me, r)));
        routes.put("user/fans/ShieldLists", r -> signedIn(r, this::shieldList));
        routes.put("user/fans/Search", r -> signedIn(r, me -> search(me, r.get("search_item"))));
        routes.put("user/fans/Find", r -> signedIn(r, me -> find(me, r.get("list"))));
        routes.put("user/groupchat/MemberRemark", r -> signedIn(r, me -> remark(me, r)));
        routes.put("user/groupchat/ChatUser", r -> signedIn(r, me -> ok(settings(me))));
        routes.put("user/groupchat/ChatUserSet", r -> signedIn(r, me -> setSettings(me, r)));
        routes.put("user/groupchat/GroupAdd", r -> signedIn(r, me -> createGroup(me, r)));
        routes.put("user/groupchat/GroupListsMy", r -> signedIn(r, this::myGroups));
        routes.put("user/groupchat/GroupInfo", r -> inGroup(r, (me, g) -> ok(group(g, me, "1".equals(r.get("is_get_member"))))));
        routes.put("user/groupchat/ChkUserInGroup", r -> signedIn(r, me -> groupByQr(me, r.get("id"))));
        routes.put("user/groupchat/MemberLists", r -> inGroup(r, (me, g) -> members(g, r.get("id_str"))));
        routes.put("user/groupchat/MemberListsFlag", r -> inGroup(r, (me, g) -> ok(names(g.members))));
        routes.put("user/groupchat/GroupAvatar", r -> inGroup(r, (me, g) -> ok(g.logo)));
        routes.put("user/groupchat/GroupSet", r -> inGroup(r, (me, g) -> groupSet(me, g, r)));
        routes.put("user/groupchat/GroupUpdate", r -> inGroup(r, (me, g) -> groupUpdate(me, g, r)));
        routes.put("user/groupchat/MemberAdd", r -> signedIn(r, me -> join(me, r)));
        routes.put("user/groupchat/MemberDelete", r -> inGroup(r, (me, g) -> removeMembers(me, g, r.get("id_str"))));
        routes.put("user/groupchat/GroupDelete", r -> inGroup(r, this::deleteGroup));
        routes.put("user/groupchat/MemberInviteInfo", r -> signedIn(r, me -> inviteInfo(me, r.get("invite_id"))));
        routes.put("user/groupchat/MemberInviteAudit", r -> signedIn(r, me -> audit(me, r.get("invite_id"))));
        routes.put("user/redpacket/Send", r -> signedIn(r, me -> sendPacket(me, r)));
        routes.put("user/redpacket/Transfer", r -> signedIn(r, me -> sendTransfer(me, r)));
        routes.put("user/redpacket/GetInfo", r -> signedIn(r, me -> packetInfo(me, r.get("id"))));
        routes.put("user/redpacket/Receive", r -> signedIn(r, me -> receive(me, r.get("id"))));
        routes.put("user/redpacket/QuickReceive", r -> signedIn(r, me -> quickReceive(me, r.get("id"))));
        routes.put("user/redpacket/UpdateWallet", r -> signedIn(r, this::potToWallet));
        routes.put("user/redpacket/ConfirmSend", r -> signedIn(r, me -> confirmSend(me, r.get("rid"))));
        routes.put("user/redpacket/ConfirmReceive", r -> signedIn(r, me -> confirmReceive(me, r)));
        routes.put("user/redpacket/ConfirmList", r -> signedIn(r, me -> ok(listed(me))));
        routes.put("user/redpacket/GetSendList", r -> signedIn(r, me -> sentList(me, r)));
        routes.put("user/redpacket/GetReceiveList", r -> signedIn(r, me -> receivedList(me, r)));
        routes.put("user/redpacket/TransferReturn", r -> signedIn(r, me -> sendBack(me, r.get("id"))));
        routes.put("user/redpacket/GetInfoTransfer", r -> signedIn(r, me -> transferInfo(me, r.get("id"))));
    }

    // ------------------------------------------------------------------ plumbing

    private interface UserRoute {
        Reply handle(User me) throws Exception;
    }

    private interface GroupRoute {
        Reply handle(User me, Group group) throws Exception;
    }

    private Reply signedIn(Request r, UserRoute route) throws Exception {
        User me = StubServer.accounts().byToken(r.guid());
        return me == null ? fail("请先登录") : route.handle(me);
    }

    /** Routes on the group named by the field id, for its members only. */
    private Reply inGroup(Request r, GroupRoute route) throws Exception {
        return signedIn(r, me -> {
            Group group = mGroups.get(r.get("id"));
            if (group == null) {
                return fail("群不存在");
            }
            return group.members.contains(me) ? route.handle(me, group) : fail("您不在该群中");
        });
    }

    private static User user(String name) {
        return name.isEmpty() ? null : StubServer.accounts().byName(name);
    }

    /** The users a comma-separated list of IDs names (unknown IDs are left out). */
    private static List<User> users(String ids) {
        Set<User> users = new LinkedHashSet<>();
        for (String id : ids.split(",")) {
            User user = user(id.trim());
            if (user != null) {
                users.add(user);
            }
        }
        return new ArrayList<>(users);
    }

    private static List<String> names(List<User> users) {
        List<String> names = new ArrayList<>();
        for (User user : users) {
            names.add(user.username);
        }
        return names;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static <K, V> Set<V> setOf(Map<K, Set<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    // ------------------------------------------------------------------ people

    /** 1 friends (both follow), 2 me following them, 3 a fan (they follow me), 0 none. */
    int relation(User me, User other) {
        boolean follow = setOf(mFollows, me).contains(other);
        boolean fan = setOf(mFollows, other).contains(me);
        return follow && fan ? 1 : follow ? 2 : fan ? 3 : 0;
    }

    /** A user as the app's Friends reads it, seen by me. */
    private Map<String, Object> person(User me, User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("account", user.username);
        map.put("userName", user.username);
        map.put("nickName", user.nickname);
        map.put("avatar", user.logo);
        map.put("mobile", user.mobile);
        map.put("remarkName", mRemarks.computeIfAbsent(me, k -> new HashMap<>()).getOrDefault(user, ""));
        map.put("relation", relation(me, user));
        map.put("isShield", setOf(mShielded, me).contains(user) ? 1 : 0);
        map.put("isBother", setOf(mQuiet, me).contains(user) ? 1 : 0);
        map.put("hidden", 0);
        return map;
    }

    private Reply userInfo(User me, String uid) {
        User user = user(uid);
        return user == null ? fail("用户不存在") : ok(person(me, user));
    }

    /** The users with the given relation to me (0: every related user). */
    private List<Map<String, Object>> related(User me, int relation) {
        Set<User> others = new LinkedHashSet<>(setOf(mFollows, me));
        for (Map.Entry<User, Set<User>> entry : mFollows.entrySet()) {
            if (entry.getValue().contains(me)) {
                others.add(entry.getKey());
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (User other : others) {
            int r = relation(me, other);
            if (r != 0 && (relation == 0 || relation == r)) {
                list.add(person(me, other));
            }
        }
        return list;
    }

    private Reply follow(User me, Request r) {
        User other = user(r.get("id"));
        if (other == null) {
            return fail("用户不存在");
        }
        if (other == me) {
            return fail("不能关注自己");
        }
        if ("1".equals(r.get("type"))) {
            setOf(mFollows, me).add(other);
        } else {
            setOf(mFollows, me).remove(other);
        }
        return ok(true);
    }

    private Reply shield(User me, Request r) {
        User other = user(r.get("id"));
        if (other == null) {
            return fail("用户不存在");
        }
        boolean shield = r.fields.containsKey("is_shield");
        Set<User> set = setOf(shield ? mShielded : mQuiet, me);
        if ("1".equals(r.get(shield ? "is_shield" : "is_not_disturb"))) {
            set.add(other);
        } else {
            set.remove(other);
        }
        return ok(true);
    }

    private Reply shieldList(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User user : setOf(mShielded, me)) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("account", user.username);
            map.put("nickName", user.nickname);
            map.put("avatar", user.logo);
            list.add(map);
        }
        return ok(list);
    }

    private Reply remark(User me, Request r) {
        User other = user(r.get("id"));
        if (other == null) {
            return fail("用户不存在");
        }
        mRemarks.computeIfAbsent(me, k -> new HashMap<>()).put(other, r.get("remark"));
        return ok(true);
    }

    /** Users whose ID or mobile is the text, or whose nickname holds it. */
    private Reply search(User me, String text) {
        if (text.isEmpty()) {
            return fail("请输入搜索内容");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (User user : StubServer.accounts().mUsers) {
            if (user != me && (user.username.equals(text) || user.mobile.equals(text) || user.nickname.contains(text))) {
                list.add(person(me, user));
            }
        }
        return ok(list);
    }

    /**
     * The phone book (JSON [{"name":…,"phone":[…]}]) matched against the users' mobiles: those I
     * follow are "firends", the others "fansAble".
     */
    private Reply find(User me, String list) {
        List<Map<String, Object>> followed = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        Matcher contact = Pattern.compile("\\{\"name\":\"((?:[^\"\\\\]|\\\\.)*)\",\"phone\":\\[([^\\]]*)\\]\\}").matcher(list);
        while (contact.find()) {
            Matcher phone = Pattern.compile("\"([^\"]*)\"").matcher(contact.group(2));
            while (phone.find()) {
                String mobile = phone.group(1).replaceAll("[^0-9]", "");
                for (User user : StubServer.accounts().mUsers) {
                    if (user != me && user.mobile.equals(mobile)) {
                        Map<String, Object> map = new LinkedHashMap<>();
                        map.put("ico", user.logo);
                        map.put("name", contact.group(1));
                        map.put("account", user.username);
                        map.put("userName", user.username);
                        map.put("nickNmae", user.nickname);
                        map.put("phone", user.mobile);
                        map.put("relation", relation(me, user));
                        (setOf(mFollows, me).contains(user) ? followed : others).add(map);
                    }
                }
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("fansAble", others);
        map.put("firends", followed);
        return ok(map);
    }

    // ------------------------------------------------------------------ settings

    private Map<String, String> settings(User me) {
        return mSettings.computeIfAbsent(me, k -> {
            Map<String, String> map = new LinkedHashMap<>();
            for (String on : Arrays.asList("is_rec_msg", "is_show_msg", "is_voice", "is_vibrate", "is_can_talk")) {
                map.put(on, "1");
            }
            for (String off : Arrays.asList("is_not_disturb", "is_receiver_voice", "is_enter_msg", "is_transfer_rec")) {
                map.put(off, "0");
            }
            map.put("not_disturb_begin", "0");
            map.put("not_disturb_end", "0");
            return map;
        });
    }

    private Reply setSettings(User me, Request r) {
        Map<String, String> settings = settings(me);
        boolean changed = false;
        for (String key : settings.keySet()) {
            if (r.fields.containsKey(key)) {
                String value = r.get(key);
                if (!value.matches("[0-9]+")) {
                    return fail("参数错误");
                }
                settings.put(key, value);
                changed = true;
            }
        }
        return changed ? ok(true) : fail("参数错误");
    }

    // ------------------------------------------------------------------ groups

    private static void register(Group g) {
        BiConsumer<String, List<String>> cloud = imGroups;
        if (cloud != null) {
            cloud.accept(g.id, names(g.members));
        }
    }

    /** A group as the app's ImGroup reads it, seen by me. */
    private Map<String, Object> group(Group g, User me, boolean withMembers) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("groupId", g.id);
        map.put("groupName", g.name);
        map.put("gType", "0");
        map.put("groupLogo", g.logo);
        map.put("groupOwner", g.owner.username);
        map.put("w_time", g.time);
        map.put("allowinvites", g.allowInvites);
        map.put("invite_need_confirm", g.inviteNeedConfirm);
        map.put("isShield", g.shielded.contains(me) ? 1 : 0);
        map.put("isBother", g.quiet.contains(me) ? 1 : 0);
        map.put("member_count", g.members.size());
        map.put("in_group", g.members.contains(me) ? 1 : 0);
        if (withMembers) {
            map.put("members", memberList(g, g.members));
        }
        return map;
    }

    private List<Map<String, Object>> memberList(Group g, List<User> users) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User user : users) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("account", user.username);
            map.put("nickName", user.nickname);
            map.put("avatar", user.logo);
            map.put("gid", g.id);
            list.add(map);
        }
        return list;
    }

    private Reply createGroup(User me, Request r) {
        List<User> members = users(r.get("id_str"));
        members.remove(me);
        if (members.isEmpty()) {
            return fail("请选择群成员");
        }
        Group g = new Group();
        g.id = String.valueOf(900001 + mGroups.size());
        g.owner = me;
        g.time = now();
        g.members.add(me);
        g.members.addAll(members);
        List<String> nicks = new ArrayList<>();
        for (User user : members) {
            nicks.add(user.nickname);
        }
        g.name = r.get("name").isEmpty() ? String.join("、", nicks) : r.get("name");
        mGroups.put(g.id, g);
        register(g);
        Map<String, Object> map = group(g, me, false);
        map.put("nick_str", String.join("、", nicks));
        return ok(map);
    }

    private Reply myGroups(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group g : mGroups.values()) {
            if (g.members.contains(me)) {
                list.add(group(g, me, false));
            }
        }
        return ok(list);
    }

    /** A group's QR opened: the group (in_group says whether I am in it already). */
    private Reply groupByQr(User me, String id) {
        Group g = mGroups.get(id);
        return g == null ? fail("群不存在") : ok(group(g, me, false));
    }

    private Reply members(Group g, String id) {
        if (id.isEmpty()) {
            return ok(memberList(g, g.members));
        }
        User user = user(id);
        return user != null && g.members.contains(user) ? ok(memberList(g, Arrays.asList(user)).get(0))
                : fail("该用户不在群中");
    }

    private Reply groupSet(User me, Group g, Request r) {
        boolean shield = r.fields.containsKey("is_shield");
        Set<User> set = shield ? g.shielded : g.quiet;
        if ("1".equals(r.get(shield ? "is_shield" : "is_not_disturb"))) {
            set.add(me);
        } else {
            set.remove(me);
        }
        return ok(true);
    }

    /** The name and logo may be changed by any member; the invite mode by the owner only. */
    private Reply groupUpdate(User me, Group g, Request r) {
        if (r.fields.containsKey("allowinvites")) {
            if (me != g.owner) {
                return fail("仅群主可设置");
            }
            g.allowInvites = "1".equals(r.get("allowinvites")) ? 1 : 0;
            g.inviteNeedConfirm = "1".equals(r.get("invite_need_confirm")) ? 1 : 0;
        } else if (r.fields.containsKey("name")) {
            if (r.get("name").isEmpty()) {
                return fail("群名称不能为空");
            }
            g.name = r.get("name");
        } else if (r.fields.containsKey("avatar")) {
            g.logo = r.get("avatar");
        } else {
            return fail("参数错误");
        }
        return ok(true);
    }

    /**
     * The owner adds at once; a member adds at once when inviting is free, or asks the owner when
     * it needs approval (the reply then carries the invite id); inviting may be the owner's only.
     * Someone else adds only itself (joining by the group's QR code), while inviting is free.
     */
    private Reply join(User me, Request r) {
        Group g = mGroups.get(r.get("id"));
        if (g == null) {
            return fail("群不存在");
        }
        if (g.members.contains(me)) {
            return addMembers(me, g, r.get("id_str"));
        }
        if (!users(r.get("id_str")).equals(Arrays.asList(me))) {
            return fail("您不在该群中");
        }
        if (g.allowInvites == 0 || g.inviteNeedConfirm == 1) {
            return fail("群主已开启进群验证只可通过邀请进群");
        }
        g.members.add(me);
        register(g);
        return ok(withNicks(group(g, me, false), Arrays.asList(me)));
    }

    /** The group with nick_str, the nicknames of those who come in, which the app puts in the group's notice. */
    private static Map<String, Object> withNicks(Map<String, Object> map, List<User> users) {
        List<String> nicks = new ArrayList<>();
        for (User user : users) {
            nicks.add(user.nickname);
        }
        map.put("nick_str", String.join("、", nicks));
        return map;
    }

    private Reply addMembers(User me, Group g, String ids) {
        List<User> users = users(ids);
        users.removeAll(g.members);
        if (users.isEmpty()) {
            return fail("请选择要邀请的好友");
        }
        if (me != g.owner && g.allowInvites == 0) {
            return fail("仅群主可邀请");
        }
        if (me != g.owner && g.inviteNeedConfirm == 1) {
            Invite invite = new Invite();
            invite.id = mInvites.size() + 1;
            invite.group = g;
            invite.inviter = me;
            invite.targets = users;
            mInvites.put(invite.id, invite);
            Map<String, Object> map = withNicks(group(g, me, false), users);
            map.put("invite_id", String.valueOf(invite.id));
            return ok(map);
        }
        g.members.addAll(users);
        register(g);
        Map<String, Object> map = withNicks(group(g, me, false), users);
        map.put("invite_id", "0");
        return ok(map);
    }

    /** The owner removes members; a member may remove only itself (leaving). */
    private Reply removeMembers(User me, Group g, String ids) {
        List<User> users = users(ids);
        users.retainAll(g.members);
        if (users.isEmpty()) {
            return fail("请选择要删除的成员");
        }
        if (me != g.owner && !users.equals(Arrays.asList(me))) {
            return fail("仅群主可删除成员");
        }
        if (users.contains(g.owner) && me == g.owner) {
            return fail("群主不能退出，请解散该群");
        }
        g.members.removeAll(users);
        register(g);
        return ok(group(g, me, false));
    }

    private Reply deleteGroup(User me, Group g) {
        if (me != g.owner) {
            return fail("仅群主可解散该群");
        }
        mGroups.remove(g.id);
        g.members.clear();
        register(g);
        return ok(true);
    }

    private Invite invite(String id) {
        return id.matches("[0-9]+") ? mInvites.get(Integer.parseInt(id)) : null;
    }

    private Reply inviteInfo(User me, String id) {
        Invite invite = invite(id);
        if (invite == null || invite.group.owner != me) {
            return fail("邀请不存在");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("user_nick", invite.inviter.nickname);
        map.put("user_avatar", invite.inviter.logo);
        map.put("invite_id", invite.id);
        map.put("invite_num", String.valueOf(invite.targets.size()));
        List<Map<String, Object>> targets = new ArrayList<>();
        for (User user : invite.targets) {
            Map<String, Object> target = new LinkedHashMap<>();
            target.put("user_nick", user.nickname);
            target.put("user_avatar", user.logo);
            targets.add(target);
        }
        map.put("target_users", targets);
        return ok(map);
    }

    private Reply audit(User me, String id) {
        Invite invite = invite(id);
        if (invite == null || invite.group.owner != me || !mGroups.containsKey(invite.group.id)) {
            return fail("邀请不存在");
        }
        if (invite.done) {
            return fail("该邀请已确认");
        }
        invite.done = true;
        for (User user : invite.targets) {
            if (!invite.group.members.contains(user)) {
                invite.group.members.add(user);
            }
        }
        register(invite.group);
        return ok(group(invite.group, me, false));
    }

    // ------------------------------------------------------------------ red packets and transfers

    private Packet packet(String id) {
        return id.matches("[0-9]+") ? mPackets.get(Integer.parseInt(id)) : null;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private Map<String, Object> order(Packet p) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("tname", p.transfer ? TRANSFER : RED_PACKET);
        map.put("id", String.valueOf(p.id));
        return map;
    }

    private Packet newPacket(User me, String targetId, BigDecimal money, String remark) {
        Packet p = new Packet();
        p.id = mPackets.size() + 1;
        p.sender = me;
        p.targetId = targetId;
        p.money = money;
        p.remark = remark;
        p.time = now();
        mPackets.put(p.id, p);
        return p;
    }

    /** A red packet to a user (target 1) or into a group (target 2), unpaid until the cashier takes the money. */
    private Reply sendPacket(User me, Request r) {
        BigDecimal money = amount(r.get("money"));
        int count = r.get("count").matches("[0-9]+") ? Integer.parseInt(r.get("count")) : 0;
        boolean group = "2".equals(r.get("target"));
        if (money.signum() <= 0) {
            return fail("请输入红包金额");
        }
        if (count < 1) {
            return fail("请输入红包个数");
        }
        if (money.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(count))) < 0) {
            return fail("单个红包金额不可低于0.01元");
        }
        if (group) {
            Group g = mGroups.get(r.get("target_id"));
            if (g == null || !g.members.contains(me)) {
                return fail("您不在该群中");
            }
        } else if (user(r.get("target_id")) == null || user(r.get("target_id")) == me) {
            return fail("用户不存在");
        }
        Packet p = newPacket(me, r.get("target_id"), money, r.get("remark"));
        p.target = group ? 2 : 1;
        p.type = group && "2".equals(r.get("type")) ? 2 : 1;
        p.count = group ? count : 1;
        return ok(order(p));
    }

    private Reply sendTransfer(User me, Request r) {
        BigDecimal money = amount(r.get("money"));
        User to = user(r.get("target_id"));
        if (money.signum() <= 0) {
            return fail("请输入转账金额");
        }
        if (to == null || to == me) {
            return fail("用户不存在");
        }
        Packet p = newPacket(me, to.username, money, r.get("remark"));
        p.transfer = true;
        p.target = 1;
        p.count = 1;
        return ok(order(p));
    }

    /** What the payer owes for an unpaid red packet or transfer of theirs, or null when (tname, id) names none. */
    public synchronized BigDecimal due(String tname, String id, User payer) {
        Packet p = packet(id);
        if (p == null || p.paid || p.sender != payer || p.transfer != TRANSFER.equals(tname)
                || !(TRANSFER.equals(tname) || RED_PACKET.equals(tname))) {
            return null;
        }
        return p.money;
    }

    /** The cashier took the money for it: the packet can be drawn, the transfer collected. */
    public synchronized void paid(String tname, String id) {
        Packet p = packet(id);
        p.paid = true;
        p.time = now();
        Group g = p.target == 2 ? mGroups.get(p.targetId) : null;
        if (g != null) {
            p.receivers.addAll(g.members);
            p.receivers.remove(p.sender);
        }
        BigDecimal left = p.money;
        for (int i = p.count; i > 1; i--) {
            BigDecimal share = p.type == 2
                    // random: at least 0.01 each, at most twice the mean of what is left
                    ? left.subtract(new BigDecimal("0.01").multiply(BigDecimal.valueOf(i)))
                    .multiply(BigDecimal.valueOf(mRandom.nextDouble() * 2 / i)).setScale(2, RoundingMode.DOWN)
                    .add(new BigDecimal("0.01"))
                    : left.divide(BigDecimal.valueOf(i), 2, RoundingMode.DOWN);
            p.shares.add(share);
            left = left.subtract(share);
        }
        p.shares.add(left);
    }

    /** Whether the user may draw the packet at all (its receiver, or a member of its group other than the sender). */
    private boolean receiverOf(Packet p, User me) {
        if (p.target == 2) {
            Group g = mGroups.get(p.targetId);
            return g != null && g.members.contains(me) && me != p.sender;
        }
        return me.username.equals(p.targetId);
    }

    /** 1 can be drawn, 2 all drawn, 3 sent back or unpaid. */
    private int status(Packet p) {
        if (!p.paid || p.status == 3) {
            return 3;
        }
        return p.drawn.size() >= p.count ? 2 : 1;
    }

    private Reply draw(User me, Packet p) {
        if (p == null || !p.paid) {
            return fail("红包不存在");
        }
        if (!receiverOf(p, me)) {
            return fail(p.transfer ? "这笔转账不是给您的" : "您不能领取这个红包");
        }
        if (p.drawn.containsKey(me)) {
            return fail(p.transfer ? "已收款" : "您已领取过该红包");
        }
        if (status(p) != 1) {
            return fail(p.transfer ? "转账已退还" : "红包已被领完");
        }
        BigDecimal share = p.shares.get(p.drawn.size());
        p.drawn.put(me, share);
        p.drawTimes.put(me, now());
        if (p.transfer) {
            p.status = 2;
            p.endTime = now();
        }
        return ok(true);
    }

    /** A single red packet or a transfer: the money goes straight to the wallet. */
    private Reply receive(User me, String id) {
        Packet p = packet(id);
        Reply reply = draw(me, p);
        if (reply.status == 1) {
            StubServer.me().credit(me, p.drawn.get(me).doubleValue(), p.transfer ? "收到转账" : "领取红包");
        }
        return reply;
    }

    /** A group red packet: the share waits in the red-packet balance until UpdateWallet. */
    private Reply quickReceive(User me, String id) {
        Packet p = packet(id);
        Reply reply = draw(me, p);
        if (reply.status == 1) {
            mPots.merge(me, p.drawn.get(me), BigDecimal::add);
        }
        return reply;
    }

    private Reply potToWallet(User me) {
        BigDecimal pot = mPots.remove(me);
        if (pot != null && pot.signum() > 0) {
            StubServer.me().credit(me, pot.doubleValue(), "领取红包");
        }
        return ok(true);
    }

    private Reply packetInfo(User me, String id) {
        Packet p = packet(id);
        if (p == null || p.transfer) {
            return fail("红包不存在");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status(p));
        map.put("uid", p.sender.username);
        map.put("avatar", p.sender.logo);
        map.put("nickname", p.sender.nickname);
        map.put("is_received", p.drawn.containsKey(me) ? 1 : 0);
        map.put("remark", p.remark);
        map.put("type", p.type);
        map.put("count_rec", p.drawn.size());
        map.put("count", p.count);
        map.put("money", p.money);
        BigDecimal drawn = BigDecimal.ZERO;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<User, BigDecimal> entry : p.drawn.entrySet()) {
            drawn = drawn.add(entry.getValue());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("avatar", entry.getKey().logo);
            item.put("nickname", entry.getKey().nickname);
            item.put("money", entry.getValue());
            list.add(item);
        }
        map.put("money_rec", drawn);
        map.put("is_can_rec", receiverOf(p, me) && !p.drawn.containsKey(me) && status(p) == 1 ? 1 : 0);
        map.put("target", p.target);
        map.put("money_me", p.drawn.getOrDefault(me, BigDecimal.ZERO));
        map.put("list", list);
        return ok(map);
    }

    private Reply sendBack(User me, String id) {
        Packet p = packet(id);
        if (p == null || !p.transfer || !p.paid || !me.username.equals(p.targetId)) {
            return fail("转账不存在");
        }
        if (p.status != 1) {
            return fail(p.status == 2 ? "已收款" : "转账已退还");
        }
        p.status = 3;
        p.endTime = now();
        StubServer.me().credit(p.sender, p.money.doubleValue(), "转账退还");
        return ok(true);
    }

    private Reply transferInfo(User me, String id) {
        Packet p = packet(id);
        if (p == null || !p.transfer || (p.sender != me && !me.username.equals(p.targetId))) {
            return fail("转账不存在");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", p.paid ? p.status : 3);
        map.put("nickname", user(p.targetId).nickname);
        map.put("target_id", p.targetId);
        map.put("money", p.money);
        map.put("send_uid", p.sender.username);
        map.put("w_time", p.time);
        map.put("u_time", p.endTime);
        return ok(map);
    }

    /** A receiver confirms that a red packet's or transfer's message reached it. */
    private Reply confirmSend(User me, String rid) {
        Packet p = packet(rid);
        if (p == null || !p.paid) {
            return fail("红包不存在");
        }
        p.confirmed.add(me);
        return ok(true);
    }

    /** The sender confirms the notice that uid drew its packet (or collected or sent back its transfer). */
    private Reply confirmReceive(User me, Request r) {
        Packet p = packet(r.get("rid"));
        User drawer = user(r.get("uid"));
        if (p == null || p.sender != me || drawer == null) {
            return fail("红包不存在");
        }
        p.drawsConfirmed.add(drawer);
        return ok(true);
    }

    /**
     * The records of messages the user's phone lacks, each until ConfirmList handed it out once, as
     * the app builds its rows from them: a group red packet to a receiver that neither confirmed
     * its message (ConfirmSend) nor drew it (flag 1, rebuilt as the packet in the group), and a
     * draw of the user's red packet whose notice the user never confirmed (ConfirmReceive; flag 2,
     * rebuilt as the draw notice). The app rebuilds a one-to-one packet or a transfer as an answer
     * to it, not as the packet itself; and the receiver's app sends the answer to a transfer itself
     * when it collects or returns it, so no transfer and no one-to-one packet is listed.
     */
    private List<Map<String, Object>> lost(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Packet p : mPackets.values()) {
            if (p.receivers.contains(me) && !p.confirmed.contains(me) && !p.drawn.containsKey(me)) {
                list.add(lostRecord(p, 1, p.sender));
            }
            if (p.sender == me && !p.transfer) {
                for (User drawer : p.drawn.keySet()) {
                    if (!p.drawsConfirmed.contains(drawer)) {
                        list.add(lostRecord(p, 2, drawer));
                    }
                }
            }
        }
        list.removeIf(record -> mListed.contains(key(me, record)));
        return list;
    }

    /** The user's records waiting to be confirmed, handed out: they are not listed again. */
    private List<Map<String, Object>> listed(User me) {
        List<Map<String, Object>> list = lost(me);
        for (Map<String, Object> record : list) {
            mListed.add(key(me, record));
        }
        return list;
    }

    /**
     * Whether the user has records that ConfirmList has not handed out: the replies to the user's
     * red-packet requests then carry the header confirm_redpacket, and the app asks for them.
     */
    boolean waiting(User me) {
        return me != null && !lost(me).isEmpty();
    }

    private static String key(User me, Map<String, Object> record) {
        return me.username + "/" + record.get("red_packet_id") + "/" + record.get("flag") + "/" + record.get("from_uid");
    }

    private Map<String, Object> lostRecord(Packet p, int flag, User from) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("user_id", p.sender.username);
        map.put("nickname", p.sender.nickname);
        map.put("logo", p.sender.logo);
        map.put("red_packet_id", p.id);
        map.put("type", p.type);
        map.put("is_transfer", p.transfer ? 1 : 0);
        map.put("money", p.money);
        map.put("status", p.transfer ? p.status : status(p));
        map.put("target_id", p.targetId);
        map.put("remark", p.remark);
        map.put("from_uid", from.username);
        map.put("from_nickname", from.nickname);
        map.put("target", p.target);
        map.put("flag", flag);
        return map;
    }

    private static boolean inYear(long time, String yearStart) {
        if (!yearStart.matches("[0-9]+")) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(yearStart) * 1000);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time * 1000);
        return calendar.get(Calendar.YEAR) == year;
    }

    private static String date(long time) {
        return new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(time * 1000));
    }

    /** One page (20 a page, from 1) of a list, in the app's paging shape. */
    private static Map<String, Object> page(List<Map<String, Object>> items, String page) {
        int current = page.matches("[0-9]+") ? Math.max(1, Integer.parseInt(page)) : 1;
        int from = Math.min(items.size(), (current - 1) * 20);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("total", items.size());
        map.put("per_page", 20);
        map.put("current_page", current);
        map.put("data", items.subList(from, Math.min(items.size(), from + 20)));
        return map;
    }

    private Reply sentList(User me, Request r) {
        BigDecimal total = BigDecimal.ZERO;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Packet p : mPackets.values()) {
            if (p.sender == me && p.paid && !p.transfer && inYear(p.time, r.get("timestamp_year"))) {
                total = total.add(p.money);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("count", p.count);
                item.put("count_rec", p.drawn.size());
                item.put("type", p.type);
                item.put("money", p.money.toPlainString());
                item.put("date_send", date(p.time));
                items.add(0, item);
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("money_all", total);
        map.put("count_all", items.size());
        map.put("avatar", me.logo);
        map.put("nickname", me.nickname);
        map.put("list", page(items, r.get("page")));
        return ok(map);
    }

    private Reply receivedList(User me, Request r) {
        BigDecimal total = BigDecimal.ZERO;
        int best = 0;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Packet p : mPackets.values()) {
            BigDecimal share = p.drawn.get(me);
            if (share != null && !p.transfer && inYear(p.drawTimes.get(me), r.get("timestamp_year"))) {
                total = total.add(share);
                if (p.count > 1 && share.equals(p.drawn.values().stream().max(BigDecimal::compareTo).get())) {
                    best++;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("nickname", p.sender.nickname);
                item.put("type", p.type);
                item.put("money", share.toPlainString());
                item.put("date_rec", date(p.drawTimes.get(me)));
                items.add(0, item);
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("money_all", total);
        map.put("count_all", items.size());
        map.put("avatar", me.logo);
        map.put("nickname", me.nickname);
        map.put("count_best", best);
        map.put("list", page(items, r.get("page")));
        return ok(map);
    }
}
