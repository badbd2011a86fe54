// Stands in for the app's API server: the endpoints of UserApiService (sign-in, SMS codes,
// registration, WeChat, profile, upload, Taobao authorisation, Alipay, orders, messages, spike
// records and buying, favourites, footprints, privacy agreement). An unknown csid answers "8684".
package com.cydatro.server;

import com.cydatro.server.ApiServer.Invalid;
import com.cydatro.server.ApiServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class UserEndpoints {
    private static final List<String> SMS_ACTS = Arrays.asList("登录", "注册", "找回密码", "绑定支付宝", "注销");

    private final Catalogue c;
    private final Store store;

    UserEndpoints(Catalogue catalogue, Store store) {
        this.c = catalogue;
        this.store = store;
    }

    /** A member endpoint: its handler runs with the csid's member, an unknown csid answers "8684". */
    private interface MemberHandler {
        JsonObject handle(Req r, Store.User u);
    }

    private Function<Req, JsonObject> member(MemberHandler h) {
        return r -> {
            Store.User u = store.byCsid(r.str("csid"));
            if (u == null) {
                return ApiServer.fail("8684", "登录已失效，请重新登录");
            }
            synchronized (store) {
                return h.handle(r, u);
            }
        };
    }

    void register(Map<String, Function<Req, JsonObject>> e) {
        e.put("requestUserInfo", member(this::userInfo));
        e.put("signInCMS", this::signIn);
        e.put("requestSmsCode", this::smsCode);
        e.put("requestRegisterCMS", this::registerMember);
        e.put("requestResetPsw", this::resetPassword);
        e.put("requestWxAuth", this::wxAuth);
        e.put("requestWxBinding", member(this::wxBinding));
        e.put("requestSignOut", member(this::signOut));
        e.put("cancelApply", member(this::cancelApply));
        e.put("requestChangePsw", member(this::changePassword));
        e.put("requestUserInfoEdit", member(this::editUserInfo));
        e.put("requestPictureAdd", member(this::pictureAdd));
        e.put("requestInviteSave", member(this::inviteSave));
        e.put("requestSetAlipay", member(this::setAlipay));
        e.put("requestPullOrder", member(this::pullOrder));
        e.put("requestFindOrder", member(this::findOrder));
        e.put("requestMsgList", member(this::messageList));
        e.put("requestMsgDetail", member(this::messageDetail));
        e.put("requestSpikeRecords", member(this::spikeRecords));
        e.put("requestSpikeBuy", member(this::spikeBuy));
        e.put("requestFavAdd", member((r, u) -> favourite(r, u, true)));
        e.put("requestFavDelete", member((r, u) -> favourite(r, u, false)));
        e.put("requestFootprintAdd", member(this::footprint));
        e.put("getPrivacyAgreement", this::privacy);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static JsonObject signedIn(String csid, boolean hasCancelApply, String msg) {
        JsonObject o = ApiServer.ok(msg);
        o.addProperty("csid", csid);
        o.addProperty("hasCancelApply", hasCancelApply);
        return o;
    }

    private static boolean isToday(long millis) {
        return Catalogue.midnight(millis) == Catalogue.midnight(System.currentTimeMillis());
    }

    // ---- member info ----

    /**
     * The member as UserInfo reads it, with the csid asked for (the sign-in and binding screens take
     * it from here); balances are worked out from his orders and fans.
     */
    private JsonObject userInfo(Req r, Store.User u) {
        BigDecimal settled = BigDecimal.ZERO.setScale(2);
        BigDecimal paying = BigDecimal.ZERO.setScale(2);
        BigDecimal today = BigDecimal.ZERO.setScale(2);
        for (Store.Order o : u.orders) {
            if (o.status == 1) {
                settled = settled.add(o.commission);
                if (isToday(o.createTime)) today = today.add(o.commission);
            } else if (o.status == 0) {
                paying = paying.add(o.commission);
            }
        }
        List<Store.User> fans = store.fans(u);
        int fanOrders = 0;
        for (Store.User f : fans) fanOrders += f.orders.size();
        JsonObject d = new JsonObject();
        d.addProperty("csid", r.str("csid"));
        d.addProperty("isAgent", "agent".equals(u.role) ? 1 : 0);
        d.addProperty("tbkId", u.tbkId);
        d.addProperty("tradeId", u.tradeId);
        d.addProperty("rid", u.rid);
        d.addProperty("sid", u.sid);
        d.addProperty("nickName", u.nickName);
        d.addProperty("face", Catalogue.abs(r.base, u.face));
        d.addProperty("phone", u.phone);
        d.addProperty("invCode", u.invCode);
        d.addProperty("commission", settled.toPlainString());
        d.addProperty("commissionTotal", settled.add(paying).toPlainString());
        d.addProperty("commissionPaying", paying.toPlainString());
        d.addProperty("commissionSettleToday", today.toPlainString());
        d.addProperty("totalDistributionOrder", fanOrders);
        d.addProperty("totalFans", fans.size());
        d.addProperty("alipayAccount", u.alipayAccount);
        d.addProperty("wxid", u.wxOpenid);
        JsonObject o = ApiServer.ok("成功");
        o.add("data", d);
        return o;
    }

    // ---- sign-in, SMS, registration ----

    /**
     * Password sign-in (verifyKey, verifyCode, password): a wrong or missing captcha answers "6", an
     * unknown phone or a wrong password "4" (so the app draws a new captcha). SMS sign-in (code): a
     * wrong code "6", an unknown phone "5". Signing in withdraws a pending cancellation and says so
     * once through hasCancelApply.
     */
    private JsonObject signIn(Req r) {
        AppEndpoints.checkCms(c, r, "cmsid");
        String phone = r.need("phone").replace(" ", "");
        synchronized (store) {
            Store.User u;
            if (r.str("password") != null) {
                if (!store.checkCaptcha(r.str("verifyKey"), r.str("verifyCode"))) {
                    return ApiServer.fail("6", "图形验证码错误");
                }
                u = store.byPhone(phone);
                if (u == null || !u.password.equals(r.str("password"))) {
                    return ApiServer.fail("4", "手机号或密码错误");
                }
            } else {
                if (!store.checkSms(phone, "登录", r.need("code"))) {
                    return ApiServer.fail("6", "短信验证码错误或已过期");
                }
                u = store.byPhone(phone);
                if (u == null) {
                    return ApiServer.fail("5", "该手机号未注册");
                }
            }
            boolean hadCancel = u.cancelApplyAt != null;
            u.cancelApplyAt = null;
            return signedIn(store.signIn(u), hadCancel, "登录成功");
        }
    }

    /**
     * Sends an SMS code once the captcha (smsKey, smsCode) is right ("6" otherwise). "注册" needs an
     * unregistered phone ("3"), every other act a registered one ("5").
     */
    private JsonObject smsCode(Req r) {
        AppEndpoints.checkCms(c, r, "cmsId");
        String phone = r.need("phone").replace(" ", "");
        String act = r.need("act");
        if (!SMS_ACTS.contains(act)) {
            throw new Invalid("未知的短信用途");
        }
        if (!isPhone(phone)) {
            throw new Invalid("手机号码不正确");
        }
        synchronized (store) {
            if (!store.checkCaptcha(r.str("smsKey"), r.str("smsCode"))) {
                return ApiServer.fail("6", "图形验证码错误");
            }
            boolean registered = store.byPhone(phone) != null;
            if ("注册".equals(act) && registered) {
                return ApiServer.fail("3", "该手机号已注册，请直接登录");
            }
            if (!"注册".equals(act) && !registered) {
                return ApiServer.fail("5", "该手机号未注册");
            }
            store.sendSms(phone, act);
            return ApiServer.ok("短信已发送");
        }
    }

    /**
     * Registers with the SMS code of act "注册": "2" bad phone or a password under 6 characters, "3"
     * registered phone, "6" wrong code, "1" unknown (or required but missing) invitation code.
     */
    private JsonObject registerMember(Req r) {
        AppEndpoints.checkCms(c, r, "cmsId");
        String phone = r.need("phone").replace(" ", "");
        String password = r.need("password");
        String invcode = r.str("invcode") == null ? "" : r.str("invcode").trim();
        if (!isPhone(phone)) throw new Invalid("手机号码不正确");
        if (password.length() < 6) throw new Invalid("密码长度至少6位");
        synchronized (store) {
            if (store.byPhone(phone) != null) {
                return ApiServer.fail("3", "该手机号已注册，请直接登录");
            }
            Store.User inviter = null;
            if (!invcode.isEmpty()) {
                inviter = store.byInvCode(invcode);
                if (inviter == null) return ApiServer.fail("1", "邀请码不存在，请核对后重新输入");
            } else if (Catalogue.integer(c.domain(), "regInvcodeRequire") == 1) {
                return ApiServer.fail("1", "请填写邀请码");
            }
            if (!store.checkSms(phone, "注册", r.need("code"))) {
                return ApiServer.fail("6", "短信验证码错误或已过期");
            }
            Store.User u = store.register(phone, password, inviter);
            store.message(u, "注册成功", "欢迎加入" + Catalogue.str(c.domain(), "title") + "！领券购物，下单返利。", "#/help");
            if (inviter != null) {
                store.message(inviter, "新粉丝加入", u.nickName + " 通过您的邀请码注册成功。", "#/fans");
            }
            return signedIn(store.signIn(u), false, "注册成功");
        }
    }

    private JsonObject resetPassword(Req r) {
        AppEndpoints.checkCms(c, r, "cmsId");
        String phone = r.need("phone").replace(" ", "");
        String password = r.need("password");
        if (password.length() < 6) throw new Invalid("密码长度至少6位");
        synchronized (store) {
            Store.User u = store.byPhone(phone);
            if (u == null) return ApiServer.fail("5", "该手机号未注册");
            if (!store.checkSms(phone, "找回密码", r.need("code"))) {
                return ApiServer.fail("6", "短信验证码错误或已过期");
            }
            u.password = password;
            store.dropSessions(u);
            return ApiServer.ok("密码已重置，请重新登录");
        }
    }

    // ---- WeChat ----

    /**
     * The auth code names the WeChat account (this server stands in for WeChat too: the code is the
     * account's openid). A bound account signs its member in (csid); otherwise a passkey is handed
     * out for requestWxBinding.
     */
    private JsonObject wxAuth(Req r) {
        String openid = r.need("code").trim();
        String suffix = Integer.toString(Math.abs(openid.hashCode()) % 10000);
        Store.WxAccount wx = new Store.WxAccount(openid, "微信用户" + suffix, "img/wx/" + suffix + ".png");
        JsonObject d = new JsonObject();
        synchronized (store) {
            Store.User u = store.byOpenid(openid);
            if (u != null) {
                d.addProperty("hasCancelApply", u.cancelApplyAt != null);
                u.cancelApplyAt = null;
                d.addProperty("csid", store.signIn(u));
                d.addProperty("passkey", "");
            } else {
                String passkey = store.token(24);
                store.passkeys.put(passkey, wx);
                d.addProperty("csid", "");
                d.addProperty("passkey", passkey);
            }
        }
        d.addProperty("face", r.base + wx.face);
        d.addProperty("name", wx.name);
        JsonObject o = ApiServer.ok("成功");
        o.add("data", d);
        return o;
    }

    /** "2" unknown passkey; "3" when the WeChat account or the member is bound already. */
    private JsonObject wxBinding(Req r, Store.User u) {
        Store.WxAccount wx = store.passkeys.get(r.need("passkey"));
        if (wx == null) return ApiServer.fail("2", "授权已失效，请重新授权");
        Store.User bound = store.byOpenid(wx.openid);
        if (bound != null && bound != u) return ApiServer.fail("3", "该微信已绑定其他账号");
        if (u.wxOpenid != null && !u.wxOpenid.equals(wx.openid)) return ApiServer.fail("3", "该账号已绑定其他微信");
        u.wxOpenid = wx.openid;
        store.passkeys.remove(r.str("passkey"));
        store.message(u, "微信绑定成功", "您的账号已绑定微信「" + wx.name + "」，下次可直接用微信登录。", null);
        return ApiServer.ok("绑定成功");
    }

    private JsonObject signOut(Req r, Store.User u) {
        store.signOut(r.str("csid"));
        return ApiServer.ok("退出成功");
    }

    /**
     * Without code: may the account be cancelled ("2" phone not the member's, "3" balance or unsettled
     * orders left). With the SMS code of act "注销" ("6" if wrong): files the cancellation, which
     * deletes the member after 7 days unless he signs in again.
     */
    private JsonObject cancelApply(Req r, Store.User u) {
        if (!u.phone.equals(r.need("phone").replace(" ", ""))) {
            return ApiServer.fail("2", "手机号与当前账号不符");
        }
        for (Store.Order o : u.orders) {
            if (o.status == 0) return ApiServer.fail("3", "您还有未结算的订单，暂不能注销");
            if (o.status == 1) return ApiServer.fail("3", "您的账户余额尚未提现，暂不能注销");
        }
        if (r.str("code") == null) {
            return ApiServer.ok("可以注销");
        }
        if (!store.checkSms(u.phone, "注销", r.str("code"))) {
            return ApiServer.fail("6", "短信验证码错误或已过期");
        }
        u.cancelApplyAt = System.currentTimeMillis();
        return ApiServer.ok("申请注销成功");
    }

    private JsonObject changePassword(Req r, Store.User u) {
        if (!u.password.equals(r.need("oldPsw"))) return ApiServer.fail("4", "原密码错误");
        String newPsw = r.need("newPsw");
        if (!newPsw.equals(r.str("againPsw"))) throw new Invalid("两次输入的新密码不一致");
        if (newPsw.length() < 6) throw new Invalid("密码长度至少6位");
        u.password = newPsw;
        return ApiServer.ok("修改成功");
    }

    private JsonObject editUserInfo(Req r, Store.User u) {
        String nickName = r.str("nickName");
        String face = r.str("face");
        if (nickName == null && face == null) throw new Invalid("没有要修改的内容");
        if (nickName != null) {
            if (nickName.trim().isEmpty() || nickName.trim().length() > 16) throw new Invalid("昵称长度为1-16个字符");
            u.nickName = nickName.trim();
        }
        if (face != null) {
            if (face.trim().isEmpty()) throw new Invalid("头像地址为空");
            u.face = face.startsWith(r.base) ? face.substring(r.base.length()) : face;
        }
        return ApiServer.ok("修改成功");
    }

    /** Keeps the uploaded picture; file is its URL on this server. Only the "cms" target exists. */
    private JsonObject pictureAdd(Req r, Store.User u) {
        if (!"cms".equals(r.str("target"))) throw new Invalid("未知的上传目标");
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) throw new Invalid("没有收到图片");
        String fileName = r.fileNames.get("file").toLowerCase();
        String name = u.id + "-" + store.token(12) + (fileName.endsWith(".png") ? ".png" : ".jpg");
        store.uploads.put(name, file);
        JsonObject o = ApiServer.ok("上传成功");
        o.addProperty("file", r.base + "upload/" + name);
        return o;
    }

    // ---- Taobao, Alipay, orders ----

    /** type 1 or 3: the Taobao authorisation page for this member (state ties the answer to him). */
    private JsonObject inviteSave(Req r, Store.User u) {
        Integer type = r.integer("type");
        if (type == null || (type != 1 && type != 3)) throw new Invalid("授权类型不正确");
        String state = u.id + "-" + store.token(16);
        String redirect = r.base + "#/tbauth?type=" + type;
        JsonObject d = new JsonObject();
        d.addProperty("gourl", "https://oauth.m.taobao.com/authorize?response_type=code&client_id="
                + Catalogue.str(c.site.getAsJsonObject("cms"), "baichuan_app_key") + "&redirect_uri="
                + URLEncoder.encode(redirect, StandardCharsets.UTF_8) + "&state=" + state + "&view=wap");
        JsonObject o = ApiServer.ok("成功");
        o.add("data", d);
        return o;
    }

    private JsonObject setAlipay(Req r, Store.User u) {
        String account = r.need("account").trim();
        String name = r.need("name").trim();
        if (!isPhone(account) && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Invalid("支付宝账号应为手机号或邮箱");
        }
        if (!store.checkSms(u.phone, "绑定支付宝", r.need("code"))) {
            return ApiServer.fail("6", "短信验证码错误或已过期");
        }
        boolean replace = u.alipayAccount != null;
        u.alipayAccount = account;
        u.alipayName = name;
        store.message(u, replace ? "支付宝已更换" : "支付宝已绑定", "提现将转入支付宝账号 " + account + "（" + name + "）。", null);
        return ApiServer.ok(replace ? "更换成功" : "绑定成功");
    }

    /**
     * Pulling orders: the member's buyer code becomes the last 6 digits of his latest order number,
     * so later orders are matched to him. "3" when done already, "2" without any order.
     */
    private JsonObject pullOrder(Req r, Store.User u) {
        if (u.tradeId != null && !u.tradeId.isEmpty()) return ApiServer.fail("3", "您已提取过订单");
        Store.Order latest = null;
        for (Store.Order o : u.orders) {
            if (latest == null || o.createTime > latest.createTime) latest = o;
        }
        if (latest == null) return ApiServer.fail("2", "暂无可提取的订单，请先通过本应用下单");
        u.tradeId = latest.tradeId.substring(latest.tradeId.length() - 6);
        return ApiServer.ok("提取成功");
    }

    /**
     * Finding an order by its number (15 to 20 digits): it is matched to the member's latest timed
     * spike still waiting for an order, which then counts as ordered. "3" for a number already used,
     * "2" when no spike waits for it.
     */
    private JsonObject findOrder(Req r, Store.User u) {
        String tradeId = r.need("tradeId").trim();
        if (!tradeId.matches("\\d{15,20}")) throw new Invalid("订单号格式不正确");
        for (Store.User other : store.users.values()) {
            for (Store.Order o : other.orders) {
                if (o.tradeId.equals(tradeId)) {
                    return ApiServer.fail("3", other == u ? "该订单已找回" : "该订单已被其他账号找回");
                }
            }
        }
        Store.SpikeRecord waiting = null;
        for (Store.SpikeRecord rec : u.spikeRecords) {
            if (rec.status == 3 && rec.tradeId == null && isToday(rec.addTime)) waiting = rec;
        }
        if (waiting == null) return ApiServer.fail("2", "未查询到该订单，请确认订单号后重试");
        waiting.tradeId = tradeId;
        waiting.status = 0;
        waiting.createTime = System.currentTimeMillis();
        JsonObject g = c.findGoods(waiting.spikeId);
        Store.Order order = new Store.Order();
        order.tradeId = tradeId;
        order.goodsId = Catalogue.str(g, "id");
        order.status = 0;
        order.createTime = waiting.createTime;
        order.commission = c.share(g, u.role);
        u.orders.add(order);
        store.message(u, "订单找回成功", "订单 " + tradeId + "（" + Catalogue.str(g, "name") + "）已找回，确认收货后返还差价。", "#/order?active=1");
        return ApiServer.ok("找回成功");
    }

    // ---- messages ----

    /** Session "1" 我的消息 (the member's own) and "2" 系统通知 (the site's notices), newest first. */
    private List<Store.Message> session(Store.User u, String sessionId) {
        List<Store.Message> list = new ArrayList<>();
        if ("1".equals(sessionId)) {
            list.addAll(u.messages);
        } else if ("2".equals(sessionId)) {
            for (JsonElement e : c.notices) {
                JsonObject n = e.getAsJsonObject();
                long time = Catalogue.midnight(System.currentTimeMillis()) - Catalogue.integer(n, "daysAgo") * Catalogue.DAY + 10 * 3600_000L;
                if (time >= Catalogue.midnight(u.registeredAt) - 30 * Catalogue.DAY) {
                    list.add(new Store.Message(Catalogue.str(n, "id"), Catalogue.str(n, "title"), Catalogue.str(n, "content"), time, Catalogue.str(n, "link")));
                }
            }
        } else {
            throw new Invalid("消息会话不存在");
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private JsonObject messageList(Req r, Store.User u) {
        List<JsonObject> rows = new ArrayList<>();
        String[][] sessions = {{"1", "我的消息", "暂无消息"}, {"2", "系统通知", "暂无通知"}};
        for (String[] s : sessions) {
            List<Store.Message> list = session(u, s[0]);
            int unread = 0;
            for (Store.Message m : list) {
                if (!u.read.contains(m.id)) unread++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s[0]);
            row.addProperty("title", s[1]);
            row.addProperty("content", list.isEmpty() ? s[2] : list.get(0).content);
            row.addProperty("unReadCount", unread);
            rows.add(row);
        }
        return AppEndpoints.listPage(rows, 1, rows.size(), row -> row);
    }

    /** A page (10) of a session's messages; the messages answered count as read. */
    private JsonObject messageDetail(Req r, Store.User u) {
        List<Store.Message> list = session(u, r.need("sessionId"));
        return AppEndpoints.listPage(list, r.integer("page"), 10, m -> {
            u.read.add(m.id);
            JsonObject o = new JsonObject();
            o.addProperty("title", m.title);
            o.addProperty("content", m.content);
            o.addProperty("addTime", m.time / 1000);
            if (m.link != null) {
                JsonObject extra = new JsonObject();
                extra.addProperty("value", Catalogue.abs(r.base, m.link));
                o.add("extraDatas", extra);
            }
            return o;
        });
    }

    // ---- timed spikes ----

    /** Records not ordered (status 3) by the end of their day count as expired ("9"). */
    private static boolean expired(Store.SpikeRecord rec) {
        return rec.status == 3 && rec.tradeId == null && !isToday(rec.addTime);
    }

    /**
     * type: null all, "8" waiting for an order today, "7" and "0" pending settlement, "9" expired,
     * "1" credited, "2" invalid; 10 a page, newest first. statis counts the records of the type that
     * were ordered and not invalid, with their discount.
     */
    private JsonObject spikeRecords(Req r, Store.User u) {
        AppEndpoints.checkCms(c, r, "cmsId");
        String type = r.str("type");
        List<Store.SpikeRecord> list = new ArrayList<>();
        for (Store.SpikeRecord rec : u.spikeRecords) {
            boolean keep;
            if (type == null) keep = true;
            else switch (type) {
                case "8": keep = rec.status == 3 && rec.tradeId == null && !expired(rec); break;
                case "7": case "0": keep = rec.status == 0; break;
                case "9": keep = expired(rec); break;
                case "1": keep = rec.status == 1; break;
                case "2": keep = rec.status == 2; break;
                default: throw new Invalid("记录类型不正确");
            }
            if (keep) list.add(rec);
        }
        list.sort((a, b) -> Long.compare(b.addTime, a.addTime));
        int success = 0;
        BigDecimal discount = BigDecimal.ZERO.setScale(2);
        for (Store.SpikeRecord rec : list) {
            if (rec.status == 0 || rec.status == 1) {
                success++;
                discount = discount.add(rec.discount);
            }
        }
        JsonObject o = AppEndpoints.listPage(list, r.integer("page"), 10, rec -> {
            JsonObject g = c.findGoods(rec.spikeId);
            JsonObject row = new JsonObject();
            row.addProperty("itemsId", rec.spikeId);
            row.addProperty("name", Catalogue.str(g, "name"));
            row.addProperty("tradeId", rec.tradeId);
            row.addProperty("discount", rec.discount.toPlainString());
            row.addProperty("status", rec.status);
            row.addProperty("addTime", Catalogue.dateTime(rec.addTime));
            if (rec.createTime != null) row.addProperty("createTime", Catalogue.dateTime(rec.createTime));
            return row;
        });
        JsonObject statis = new JsonObject();
        statis.addProperty("successNum", success);
        statis.addProperty("discountTotal", discount.toPlainString());
        o.add("statis", statis);
        return o;
    }

    /**
     * Buying a timed spike. errCode: "0" bought, "116" bought already, "120" new members only (the
     * member registered more than newMemberDays ago or has bought a spike), "121" no chance left
     * (sold out, or the day's chances used), "122" not running now, "2" unknown spike.
     */
    private JsonObject spikeBuy(Req r, Store.User u) {
        AppEndpoints.checkCms(c, r, "cmsId");
        JsonObject s = c.spikes.get(r.need("xsmsId"));
        if (s == null) return ApiServer.fail("2", "秒杀活动不存在");
        String id = Catalogue.str(s, "id");
        long now = System.currentTimeMillis();
        if (now < c.spikeStart(s)) return ApiServer.fail("122", "秒杀还未开始");
        if (now >= c.spikeEnd(s)) return ApiServer.fail("122", "秒杀已结束");
        int today = 0;
        for (Store.SpikeRecord rec : u.spikeRecords) {
            if (rec.spikeId.equals(id)) return ApiServer.fail("116", "您已抢到该商品，请尽快下单");
            if (isToday(rec.addTime)) today++;
        }
        if (Catalogue.integer(s, "newMember") == 1
                && (now - u.registeredAt > Catalogue.integer(c.site, "newMemberDays") * Catalogue.DAY || !u.spikeRecords.isEmpty())) {
            return ApiServer.fail("120", "该商品仅限新用户秒杀");
        }
        if (store.spikeSold.get(id) >= Catalogue.integer(s, "num")) return ApiServer.fail("121", "商品已抢光");
        if (today >= Catalogue.integer(c.site, "spikeChancesPerDay")) return ApiServer.fail("121", "今日秒杀次数已用完");
        store.spikeSold.merge(id, 1, Integer::sum);
        JsonObject g = c.findGoods(id);
        BigDecimal real = new BigDecimal(Catalogue.str(s, "realPrice"));
        Store.SpikeRecord rec = new Store.SpikeRecord();
        rec.spikeId = id;
        rec.discount = Catalogue.price(g).subtract(real.signum() < 0 ? Catalogue.price(g) : real).setScale(2);
        rec.status = 3;
        rec.addTime = now;
        u.spikeRecords.add(rec);
        store.message(u, "秒杀成功", "您已抢到「" + Catalogue.str(g, "name") + "」，请在 " + Catalogue.dateTime(Catalogue.midnight(now) + Catalogue.DAY - 1000)
                + " 前下单，确认收货后返还 " + rec.discount.toPlainString() + " 元。", "#/xsms");
        return ApiServer.ok("秒杀成功");
    }

    // ---- favourites, footprints, policy ----

    private JsonObject favourite(Req r, Store.User u, boolean add) {
        JsonObject g = c.findGoods(r.need("goodsId"));
        if (g == null) throw new Invalid("商品不存在");
        if (add) {
            u.favourites.add(Catalogue.str(g, "id"));
            return ApiServer.ok("收藏成功");
        }
        u.favourites.remove(Catalogue.str(g, "id"));
        return ApiServer.ok("已取消收藏");
    }

    /** The goods moves to the end (latest) of the member's footprints, which keep the last 100. */
    private JsonObject footprint(Req r, Store.User u) {
        JsonObject g = c.findGoods(r.need("goodsId"));
        if (g == null) throw new Invalid("商品不存在");
        u.footprints.remove(Catalogue.str(g, "id"));
        u.footprints.put(Catalogue.str(g, "id"), System.currentTimeMillis());
        while (u.footprints.size() > 100) {
            u.footprints.remove(u.footprints.keySet().iterator().next());
        }
        return ApiServer.ok("成功");
    }

    private JsonObject privacy(Req r) {
        JsonObject p = c.site.getAsJsonObject("privacy").deepCopy();
        for (String key : new String[]{"privacyPolicyUrl", "userAgentUrl", "permissionUrl"}) {
            p.addProperty(key, Catalogue.abs(r.base, Catalogue.str(p, key)));
        }
        JsonObject o = ApiServer.ok("成功");
        o.add("data", p);
        return o;
    }
}
