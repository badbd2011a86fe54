// Stands in for the app's API server: its state, kept in memory. Members, sessions, SMS codes and
// captcha codes (with a stand-in SMS gateway that prints to stdout), WeChat accounts, uploads,
// favourites, footprints, messages, orders and spike records.
package com.cydatro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final long CANCEL_DELAY = 7 * Catalogue.DAY;
    static final long SMS_VALID = 5 * 60_000L;

    static final class Order {
        String tradeId;
        String goodsId;
        /** 0 paying (not settled yet), 1 settled, 2 invalid. */
        int status;
        long createTime;
        BigDecimal commission;
    }

    static final class SpikeRecord {
        String spikeId;
        String tradeId;
        BigDecimal discount;
        /** 0 pending settlement, 1 credited, 2 invalid, 3 not ordered yet. */
        int status;
        long addTime;
        Long createTime;
    }

    static final class Message {
        final String id;
        final String title;
        final String content;
        final long time;
        final String link;

        Message(String id, String title, String content, long time, String link) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.time = time;
            this.link = link;
        }
    }

    static final class User {
        String id;
        String phone;
        String password;
        String nickName;
        String face;
        /** "member" or "agent". */
        String role = "member";
        String invCode;
        String inviterId;
        String alipayAccount;
        String alipayName;
        String wxOpenid;
        String tbkId = "0";
        String rid;
        String sid;
        String tradeId;
        long registeredAt;
        Long cancelApplyAt;
        final Set<String> favourites = new LinkedHashSet<>();
        /** goods id to the time it was last viewed, oldest first. */
        final LinkedHashMap<String, Long> footprints = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
        final Set<String> read = new HashSet<>();
        final List<Order> orders = new ArrayList<>();
        final List<SpikeRecord> spikeRecords = new ArrayList<>();
    }

    static final class SmsCode {
        final String code;
        final long issued;

        SmsCode(String code, long issued) {
            this.code = code;
            this.issued = issued;
        }
    }

    static final class WxAccount {
        final String openid;
        final String name;
        final String face;

        WxAccount(String openid, String name, String face) {
            this.openid = openid;
            this.name = name;
            this.face = face;
        }
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();
    final Map<String, String> captchas = new LinkedHashMap<>();
    final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    final Map<String, String> lastSms = new LinkedHashMap<>();
    final Map<String, WxAccount> passkeys = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Map<String, Integer> spikeSold = new LinkedHashMap<>();
    private int nextUser = 1;
    private int nextMessage = 1;

    Store(Catalogue catalogue) {
        long now = System.currentTimeMillis();
        for (JsonElement e : catalogue.users) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = Catalogue.str(o, "id");
            u.phone = Catalogue.str(o, "phone");
            u.password = Catalogue.str(o, "password");
            u.nickName = Catalogue.str(o, "nickName");
            u.face = "img/face/" + u.id + ".png";
            u.role = Catalogue.str(o, "role");
            u.invCode = Catalogue.str(o, "invCode");
            u.inviterId = Catalogue.str(o, "inviter");
            if (o.has("tbkId")) u.tbkId = Catalogue.str(o, "tbkId");
            u.rid = Catalogue.str(o, "rid");
            u.tradeId = Catalogue.str(o, "tradeId");
            u.registeredAt = now - Catalogue.integer(o, "registeredDaysAgo") * Catalogue.DAY;
            if (o.has("orders")) {
                for (JsonElement oe : o.getAsJsonArray("orders")) {
                    JsonObject oo = oe.getAsJsonObject();
                    JsonObject g = catalogue.findGoods(Catalogue.str(oo, "goodsId"));
                    Order order = new Order();
                    order.tradeId = Catalogue.str(oo, "tradeId");
                    order.goodsId = Catalogue.str(oo, "goodsId");
                    order.status = Catalogue.integer(oo, "status");
                    order.createTime = now - Catalogue.integer(oo, "daysAgo") * Catalogue.DAY;
                    order.commission = catalogue.share(g, u.role);
                    u.orders.add(order);
                }
            }
            if (o.has("messages")) {
                for (JsonElement me : o.getAsJsonArray("messages")) {
                    JsonObject m = me.getAsJsonObject();
                    u.messages.add(new Message("m" + nextMessage++, Catalogue.str(m, "title"), Catalogue.str(m, "content"),
                            now - Catalogue.integer(m, "daysAgo") * Catalogue.DAY, Catalogue.str(m, "link")));
                }
            }
            users.put(u.id, u);
            nextUser = Math.max(nextUser, Integer.parseInt(u.id.substring(1)) + 1);
        }
        for (JsonObject s : catalogue.spikes.values()) {
            spikeSold.put(Catalogue.str(s, "id"), Catalogue.integer(s, "sold"));
        }
    }

    String token(int hexChars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexChars) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---- members and sessions ----

    /** A member who applied for cancellation is deleted once the 7 days have passed. */
    private void expireCancelled() {
        long now = System.currentTimeMillis();
        users.values().removeIf(u -> u.cancelApplyAt != null && u.cancelApplyAt + CANCEL_DELAY < now);
        sessions.values().removeIf(id -> !users.containsKey(id));
    }

    synchronized User byCsid(String csid) {
        expireCancelled();
        String id = csid == null ? null : sessions.get(csid);
        return id == null ? null : users.get(id);
    }

    synchronized User byPhone(String phone) {
        expireCancelled();
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    synchronized User byInvCode(String code) {
        for (User u : users.values()) {
            if (u.invCode.equalsIgnoreCase(code)) return u;
        }
        return null;
    }

    synchronized User byOpenid(String openid) {
        for (User u : users.values()) {
            if (openid.equals(u.wxOpenid)) return u;
        }
        return null;
    }

    synchronized String signIn(User u) {
        String csid = token(32);
        sessions.put(csid, u.id);
        return csid;
    }

    synchronized void signOut(String csid) {
        sessions.remove(csid);
    }

    synchronized void dropSessions(User u) {
        sessions.values().removeIf(id -> id.equals(u.id));
    }

    synchronized User register(String phone, String password, User inviter) {
        User u = new User();
        u.id = "u" + nextUser++;
        u.phone = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        u.face = "img/face/" + u.id + ".png";
        do {
            u.invCode = token(6).toUpperCase();
        } while (byInvCode(u.invCode) != null);
        u.inviterId = inviter == null ? null : inviter.id;
        u.registeredAt = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    synchronized List<User> fans(User u) {
        List<User> out = new ArrayList<>();
        for (User f : users.values()) {
            if (u.id.equals(f.inviterId)) out.add(f);
        }
        return out;
    }

    synchronized void message(User u, String title, String content, String link) {
        u.messages.add(new Message("m" + nextMessage++, title, content, System.currentTimeMillis(), link));
    }

    // ---- captcha and SMS ----

    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /** A new captcha code for key (a repeated key gets a fresh code). */
    synchronized String newCaptcha(String key) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(key, code.toString());
        System.out.println("Captcha " + key + ": " + code);
        return code.toString();
    }

    /** Checks a typed captcha, case-insensitively; a matching code is used up, a wrong one stays valid. */
    synchronized boolean checkCaptcha(String key, String typed) {
        String code = key == null ? null : captchas.get(key);
        if (code == null || typed == null || !code.equalsIgnoreCase(typed.trim())) {
            return false;
        }
        captchas.remove(key);
        return true;
    }

    /** The stand-in SMS gateway: a 6-digit code for phone and purpose, printed to stdout. */
    synchronized void sendSms(String phone, String act) {
        String code = digits(6);
        smsCodes.put(phone + "|" + act, new SmsCode(code, System.currentTimeMillis()));
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** Checks an SMS code for phone and purpose; it holds 5 minutes and is used up when it matches. */
    synchronized boolean checkSms(String phone, String act, String code) {
        SmsCode sms = smsCodes.get(phone + "|" + act);
        if (sms == null || code == null || !sms.code.equals(code.trim()) || System.currentTimeMillis() - sms.issued > SMS_VALID) {
            return false;
        }
        smsCodes.remove(phone + "|" + act);
        return true;
    }
}
