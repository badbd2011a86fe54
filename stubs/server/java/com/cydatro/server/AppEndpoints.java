// Stands in for the app's API server: the endpoints of AppApiService (site info, home page,
// categories, goods, sharing, timed spikes) and GlobalApiService.queryItemDetect. Every answer is
// computed from the request, the catalogue and the state.
package com.cydatro.server;

import com.cydatro.server.ApiServer.Invalid;
import com.cydatro.server.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class AppEndpoints {
    /** The flash-sale slots, as FlashSaleView counts them. */
    private static final int[] SALE_HOURS = {0, 9, 10, 12, 15, 17, 20};
    private static final String[] FLAGS = {"taoQiangGou", "juHuaSuan", "goldShop", "tmallShop", "freightInsurance", "video", "zengPin"};

    private final Catalogue c;
    private final Store store;

    AppEndpoints(Catalogue catalogue, Store store) {
        this.c = catalogue;
        this.store = store;
    }

    void register(Map<String, Function<Req, JsonObject>> e) {
        e.put("requestAppInfo", this::appInfo);
        e.put("requestInviter", this::inviter);
        e.put("requestHomePage", r -> homePage(r, false));
        e.put("requestDebugHomePage", r -> homePage(r, true));
        e.put("requestHomePageRecommend", this::recommend);
        e.put("requestCategoryList", r -> categories("taobao"));
        e.put("requestPddCategoryList", r -> categories("pdd"));
        e.put("requestJdCategoryList", r -> categories("jd"));
        e.put("requestGoodsList", this::goodsList);
        e.put("requestPddGoodsList", r -> originGoodsList(r, "pdd", "pddCId"));
        e.put("requestJdGoodsList", r -> originGoodsList(r, "jd", "jdCId"));
        e.put("requestGoodsInfo", r -> goodsInfo(r, "taobao"));
        e.put("requestPddGoodsInfo", r -> goodsInfo(r, "pdd"));
        e.put("requestJdGoodsInfo", r -> goodsInfo(r, "jd"));
        e.put("requestGoodsShare", r -> goodsShare(r, "taobao"));
        e.put("requestPddGoodsShare", r -> goodsShare(r, "pdd"));
        e.put("requestJdGoodsShare", r -> goodsShare(r, "jd"));
        e.put("requestTimedSpike", this::timedSpikes);
        e.put("requestSpikeDetail", this::spikeDetail);
        e.put("queryItemDetect", this::itemDetect);
    }

    // ---- helpers ----

    /** A cmsId other than the site's answers errCode "2". */
    static void checkCms(Catalogue c, Req r, String param) {
        String cmsId = r.str(param);
        if (cmsId != null && !cmsId.equals(c.cmsId())) {
            throw new Invalid("站点不存在");
        }
    }

    /** The member a csid belongs to; an unknown or missing csid counts as a guest here. */
    private Store.User guest(Req r) {
        return store.byCsid(r.str("csid"));
    }

    private static String role(Store.User u) {
        return u == null ? "member" : u.role;
    }

    private JsonObject goods(Req r, JsonObject g, Store.User u, boolean detail) {
        boolean fav;
        synchronized (store) {
            fav = u != null && u.favourites.contains(Catalogue.str(g, "id"));
        }
        return c.goodsJson(r.base, g, role(u), fav, detail);
    }

    /** One page of rows (page counts from 1) with totalPage and totalCount. */
    static <T> JsonObject listPage(List<T> all, Integer page, Integer pageSize, Function<T, JsonElement> map) {
        int size = pageSize == null || pageSize < 1 ? 20 : pageSize;
        int p = page == null || page < 1 ? 1 : page;
        JsonArray rows = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) {
            rows.add(map.apply(all.get(i)));
        }
        JsonObject o = ApiServer.ok("成功");
        o.add("data", rows);
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.addProperty("totalCount", all.size());
        return o;
    }

    // ---- site ----

    private JsonObject appInfo(Req r) {
        JsonObject d = c.domain().deepCopy();
        d.addProperty("domain", r.host);
        d.addProperty("ssl", 0);
        d.addProperty("clientIP", r.clientIp);
        for (String key : new String[]{"logo", "wxgzh_qrurl", "gfhbShareUrl", "popUrl"}) {
            d.addProperty(key, Catalogue.abs(r.base, Catalogue.str(d, key)));
        }
        // The plugins are licensed features: this server holds no licence, so they have always expired.
        long expired = System.currentTimeMillis() / 1000 - 24 * 3600;
        d.addProperty("pluginCheckinExpiresAt", expired);
        d.addProperty("pluginTGXDExpiresAt", expired);
        JsonObject app = c.site.getAsJsonObject("app");
        JsonObject appInfo = new JsonObject();
        appInfo.addProperty("currAppVer", Catalogue.str(app, "versionName") + "(" + Catalogue.str(app, "versionCode") + ")");
        appInfo.addProperty("url", r.base + "download/" + Catalogue.str(app, "apkName"));
        d.add("appInfo", appInfo);
        JsonObject o = ApiServer.ok("成功");
        o.add("data", d);
        return o;
    }

    private JsonObject inviter(Req r) {
        Store.User u = store.byInvCode(r.need("invcode").trim());
        if (u == null) {
            return ApiServer.fail("1", "邀请码不存在，请核对后重新输入");
        }
        JsonObject data = new JsonObject();
        data.addProperty("face", Catalogue.abs(r.base, u.face));
        data.addProperty("nickname", u.nickName);
        JsonObject o = ApiServer.ok("成功");
        o.add("data", data);
        return o;
    }

    // ---- home page ----

    private static JsonObject card(String id, String type, JsonArray items) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("type", type);
        JsonObject style = new JsonObject();
        JsonArray padding = new JsonArray();
        for (int p : new int[]{6, 10, 6, 10}) padding.add(p);
        style.add("padding", padding);
        card.add("style", style);
        card.add("items", items);
        return card;
    }

    private static JsonObject cell(String type) {
        JsonObject cell = new JsonObject();
        cell.addProperty("type", type);
        JsonObject style = new JsonObject();
        style.addProperty("bgColor", "#FFFFFF");
        cell.add("style", style);
        return cell;
    }

    private static JsonArray radius(int r) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < 4; i++) a.add(r);
        return a;
    }

    private List<JsonObject> withFlag(String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : c.goods) {
            if (Catalogue.has(g, "flags", flag)) out.add(g);
        }
        return out;
    }

    private List<JsonObject> inGroup(String group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : c.goods) {
            if (Catalogue.group(g).equals(group)) out.add(g);
        }
        return out;
    }

    /** The goods of a recommend channel; a negative channel is the home page's own one. */
    private List<JsonObject> recommendGoods(int channel) {
        JsonObject rec = c.home.getAsJsonObject("recommend");
        String ch = String.valueOf(channel < 0 ? Catalogue.integer(rec, "channel") : channel);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : c.goods) {
            if (Catalogue.has(g, "channels", ch)) out.add(g);
        }
        return out;
    }

    /** A goods as a Tangram cell-GoodsListItem. */
    private JsonObject goodsCell(Req r, JsonObject g, Store.User u) {
        JsonObject cell = cell("cell-GoodsListItem");
        cell.addProperty("id", Catalogue.str(g, "id"));
        cell.addProperty("itemId", Catalogue.str(g, "id"));
        cell.addProperty("img", Catalogue.pic(r.base, g, 1));
        cell.addProperty("title", Catalogue.str(g, "fullName"));
        cell.addProperty("storeName", Catalogue.str(g, "shopName"));
        cell.addProperty("storeType", Catalogue.str(g, "origin"));
        cell.addProperty("price", Catalogue.price(g).toPlainString());
        cell.addProperty("ogPrice", Catalogue.originalPrice(g).toPlainString());
        cell.addProperty("sales", (double) Catalogue.integer(g, "sales"));
        cell.addProperty("coupon", Catalogue.coupon(g).toPlainString());
        cell.addProperty("commission", c.share(g, "agent").toPlainString());
        cell.addProperty("fanli", c.share(g, role(u)).toPlainString());
        cell.addProperty("recommend", Catalogue.str(g, "ad"));
        cell.addProperty("background-color", "#FFFFFF");
        return cell;
    }

    /** The current flash-sale slot as FlashSaleView counts it: the last slot hour not after now. */
    static Calendar currentSlot() {
        Calendar now = Calendar.getInstance();
        int slot = 0;
        for (int h : SALE_HOURS) {
            if (now.get(Calendar.HOUR_OF_DAY) >= h) slot = h;
        }
        now.set(Calendar.HOUR_OF_DAY, slot);
        return now;
    }

    private JsonObject flashSaleCell(Req r) {
        JsonObject fs = c.home.getAsJsonObject("flashSale");
        List<JsonObject> pool = withFlag(Catalogue.str(fs, "flag"));
        Calendar slot = currentSlot();
        int slotIndex = 0;
        for (int i = 0; i < SALE_HOURS.length; i++) {
            if (SALE_HOURS[i] == slot.get(Calendar.HOUR_OF_DAY)) slotIndex = i;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault()).format(slot.getTime());
        JsonArray items = new JsonArray();
        int n = Math.min(Catalogue.integer(fs, "items"), pool.size());
        for (int i = 0; i < n; i++) {
            // Each slot shows the next goods of the pool.
            JsonObject g = pool.get((slotIndex * n + i) % pool.size());
            JsonObject item = new JsonObject();
            item.addProperty("img", Catalogue.pic(r.base, g, 1));
            item.addProperty("price", Catalogue.price(g).toPlainString());
            item.addProperty("oPrice", Catalogue.originalPrice(g).toPlainString());
            item.addProperty("time", time);
            items.add(item);
        }
        JsonObject flashSale = new JsonObject();
        flashSale.add("sallingItmes", items);
        JsonObject cell = cell("cell-FlashSale");
        cell.add("cornerRadius", radius(8));
        cell.add("flashSale", flashSale);
        return cell;
    }

    private JsonArray homeCards(Req r, Store.User u, boolean debug) {
        JsonObject h = c.home;
        JsonArray cards = new JsonArray();

        JsonObject search = cell("cell-Search");
        search.addProperty("hint", Catalogue.str(h.getAsJsonObject("search"), "hint"));
        JsonArray items = new JsonArray();
        items.add(search);
        cards.add(card("search", "container-oneColumn", items));

        // The debug home page also shows the banners not published yet.
        items = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("draft") && b.get("draft").getAsBoolean() && !debug) continue;
            JsonObject cell = cell("cell-PageBannerItem");
            cell.addProperty("img", r.base + "img/banner/" + Catalogue.str(b, "name") + ".png");
            cell.addProperty("url", Catalogue.abs(r.base, Catalogue.str(b, "url")));
            items.add(cell);
        }
        JsonObject banner = card("banner", "container-banner", items);
        banner.addProperty("autoScroll", 3000);
        banner.addProperty("infinite", true);
        cards.add(banner);

        items = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("operationChannel")) {
            JsonObject oc = e.getAsJsonObject();
            JsonObject cell = cell("cell-BrandFeatured");
            cell.add("cornerRadius", radius(8));
            cell.addProperty("title", Catalogue.str(oc, "title"));
            cell.addProperty("subTitle", Catalogue.str(oc, "subTitle"));
            cell.addProperty("buyNow", Catalogue.str(oc, "buyNow"));
            cell.addProperty("url", Catalogue.abs(r.base, Catalogue.str(oc, "url")));
            JsonArray imgs = new JsonArray();
            if ("spike".equals(Catalogue.str(oc, "from"))) {
                for (JsonObject s : c.spikes.values()) {
                    if (c.spikeEnd(s) > System.currentTimeMillis()) {
                        imgs.add(Catalogue.pic(r.base, c.findGoods(Catalogue.str(s, "id")), 1));
                        break;
                    }
                }
            } else {
                for (JsonObject g : c.goods) {
                    if (Catalogue.has(g, "channels", Catalogue.str(oc, "channel"))) {
                        imgs.add(Catalogue.pic(r.base, g, 1));
                        break;
                    }
                }
            }
            cell.add("imgs", imgs);
            items.add(cell);
        }
        cards.add(card("operation-channel", "container-threeColumn", items));

        items = new JsonArray();
        items.add(flashSaleCell(r));
        cards.add(card("flash-sale", "container-oneColumn", items));

        items = new JsonArray();
        JsonObject header = cell("cell-Header");
        header.addProperty("title", Catalogue.str(h, "brandHeader"));
        items.add(header);
        cards.add(card("brand-header", "container-oneColumn", items));
        items = new JsonArray();
        for (JsonObject b : c.brands.values()) {
            JsonArray imgs = new JsonArray();
            for (JsonObject g : c.goods) {
                if (Catalogue.str(b, "id").equals(Catalogue.str(g, "brandId")) && imgs.size() < 3) {
                    imgs.add(Catalogue.pic(r.base, g, 1));
                }
            }
            if (imgs.size() < 2) continue;
            JsonObject cell = cell("cell-BrandItem");
            cell.add("cornerRadius", radius(8));
            cell.addProperty("title", Catalogue.str(b, "name"));
            cell.addProperty("subTitle", Catalogue.str(b, "slogan"));
            cell.add("imgs", imgs);
            cell.addProperty("url", r.base + "#/brand/" + Catalogue.str(b, "id"));
            items.add(cell);
        }
        cards.add(card("brand", "container-twoColumn", items));

        items = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("pddJd")) {
            JsonObject pj = e.getAsJsonObject();
            JsonObject cell = cell(Catalogue.str(pj, "type"));
            cell.addProperty("origin", Catalogue.str(pj, "origin"));
            cell.addProperty("title", Catalogue.str(pj, "title"));
            cell.addProperty("subTitle", Catalogue.str(pj, "subTitle") + "·" + inGroup(Catalogue.str(pj, "origin")).size() + "件好物");
            items.add(cell);
        }
        cards.add(card("pdd-jd", "container-twoColumn", items));

        // The recommend card holds the first page; Tangram asks for the next ones with load "recommend".
        JsonObject rec = h.getAsJsonObject("recommend");
        items = new JsonArray();
        header = cell("cell-Header");
        header.addProperty("title", Catalogue.str(rec, "title"));
        items.add(header);
        List<JsonObject> first = recommendGoods(-1);
        for (int i = 0; i < Math.min(first.size(), Catalogue.integer(rec, "pageSize")); i++) {
            items.add(goodsCell(r, first.get(i), u));
        }
        JsonObject recommend = card("recommend", "container-oneColumn", items);
        recommend.addProperty("load", "recommend");
        recommend.addProperty("loadType", 1);
        recommend.addProperty("hasMore", true);
        recommend.addProperty("cur_channel", Catalogue.integer(rec, "channel"));
        cards.add(recommend);
        return cards;
    }

    /**
     * The home page. data is the CMS record; applying is 1 (check mode) for a client newer than the
     * published release, i.e. a build still in review.
     */
    private JsonObject homePage(Req r, boolean debug) {
        checkCms(c, r, "cmsId");
        r.need("cmsId");
        Store.User u = guest(r);
        JsonObject app = c.site.getAsJsonObject("app");
        int published = Catalogue.integer(app, "versionCode");
        Integer client = r.integer("versionCode");
        JsonObject cms = c.site.getAsJsonObject("cms").deepCopy();
        cms.addProperty("cms_id", c.cmsId());
        cms.addProperty("app_icon", Catalogue.abs(r.base, Catalogue.str(cms, "app_icon")));
        cms.addProperty("applying", client != null && client > published ? 1 : 0);
        JsonObject o = ApiServer.ok("成功");
        o.add("data", cms);
        o.add("homePageData", homeCards(r, u, debug));
        o.addProperty("versionCode", String.valueOf(published));
        return o;
    }

    /** One page (pageSize from the home layout) of a recommend channel as cells; past the end, an empty array. */
    private JsonObject recommend(Req r) {
        checkCms(c, r, "cmsId");
        Store.User u = guest(r);
        Integer channel = r.integer("channel");
        int size = Catalogue.integer(c.home.getAsJsonObject("recommend"), "pageSize");
        List<JsonObject> all = recommendGoods(channel == null ? -1 : channel);
        JsonObject page = listPage(all, r.integer("page"), size, g -> goodsCell(r, g, u));
        JsonObject o = ApiServer.ok("成功");
        o.add("data", page.get("data"));
        return o;
    }

    // ---- categories and goods ----

    private JsonObject categories(String group) {
        List<JsonElement> all = new ArrayList<>();
        c.categories.getAsJsonArray(group).forEach(all::add);
        return listPage(all, 1, Math.max(all.size(), 1), e -> e);
    }

    private JsonObject goodsList(Req r) {
        checkCms(c, r, "cmsId");
        Catalogue.Query q = new Catalogue.Query();
        q.group = "taobao";
        q.word = r.str("word");
        q.material = r.integer("material") == null ? 0 : r.integer("material");
        q.brandId = r.str("brandId");
        q.categoryId = r.str("categoryId");
        q.channel = r.str("channel");
        q.mamaChannel = r.str("mamaChannel");
        q.orderType = r.str("orderType");
        for (String flag : FLAGS) {
            if (r.str(flag) != null) q.flags.put(flag, r.str(flag));
        }
        Store.User u = guest(r);
        return listPage(c.query(q), r.integer("page"), r.integer("pageSize"), g -> goods(r, g, u, false));
    }

    private JsonObject originGoodsList(Req r, String group, String categoryParam) {
        checkCms(c, r, "cmsId");
        Catalogue.Query q = new Catalogue.Query();
        q.group = group;
        q.word = r.str("keyword");
        q.material = r.integer("materialId") == null ? 0 : r.integer("materialId");
        q.categoryId = r.str(categoryParam);
        q.orderType = r.str("sort");
        Store.User u = guest(r);
        return listPage(c.query(q), r.integer("page"), r.integer("pageSize"), g -> goods(r, g, u, false));
    }

    /** A goods of the endpoint's origin group, by goods id or by timed-spike id; errCode "2" otherwise. */
    private JsonObject find(Req r, String group) {
        checkCms(c, r, "cmsId");
        JsonObject g = c.findGoods(r.need("uniId"));
        if (g == null || !Catalogue.group(g).equals(group)) {
            throw new Invalid("商品不存在或已下架");
        }
        return g;
    }

    private JsonObject goodsInfo(Req r, String group) {
        JsonObject g = find(r, group);
        JsonObject o = ApiServer.ok("成功");
        o.add("data", goods(r, g, guest(r), true));
        return o;
    }

    /**
     * What opening and sharing a goods needs, tied to the member (his relation id or the site's pid
     * goes into the links): the Taobao command, the coupon and item links, the pdd links and the QR.
     */
    private JsonObject goodsShare(Req r, String group) {
        JsonObject g = find(r, group);
        Store.User u = guest(r);
        String id = Catalogue.str(g, "id");
        String pid = r.str("pid") != null ? r.str("pid") : Catalogue.str(c.domain(), "cmsSid");
        String tracker = u == null ? "guest" : u.id;
        if (r.str("relationId") != null) tracker = tracker + "-" + r.str("relationId");
        String code = Integer.toString(Math.abs((id + "|" + pid + "|" + tracker).hashCode()), 36).toUpperCase();
        JsonObject o = ApiServer.ok("成功");
        JsonObject pdd = new JsonObject();
        String click;
        switch (group) {
            case "jd":
                click = "https://item.jd.com/" + id.substring(2) + ".html?unionId=" + enc(tracker);
                o.addProperty("couponData", click);
                pdd.addProperty("url", "");
                pdd.addProperty("shortUrl", "");
                break;
            case "pdd":
                click = "https://mobile.yangkeduo.com/goods.html?goods_id=" + id.substring(3) + "&pid=" + enc(pid) + "&customParameters=" + enc(tracker);
                o.addProperty("couponData", "");
                pdd.addProperty("url", click);
                pdd.addProperty("shortUrl", "https://p.pinduoduo.com/" + code);
                pdd.addProperty("schemaUrl", "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + id.substring(3));
                break;
            default:
                click = "https://uland.taobao.com/coupon/edetail?itemId=" + id + "&pid=" + enc(pid) + "&relationId=" + enc(tracker);
                o.addProperty("couponData", "￥" + code + "￥");
                o.addProperty("ulandUrl", click);
                pdd.addProperty("url", "");
                pdd.addProperty("shortUrl", "");
        }
        o.add("pddInfo", pdd);
        JsonObject clickUrl = new JsonObject();
        clickUrl.addProperty("clickUrl", click);
        JsonObject result = new JsonObject();
        result.add("data", clickUrl);
        JsonObject couponResult = new JsonObject();
        couponResult.add("result", result);
        o.add("couponResult", couponResult);
        JsonObject spike = c.spikes.get(r.str("uniId"));
        o.addProperty("msUrl", spike != null ? r.base + "#/xsms?id=" + Catalogue.str(spike, "id") : r.base + "#/xsms");
        o.addProperty("qrCode", r.base + "img/qr/" + id + "-" + code + ".png");
        return o;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // ---- timed spikes ----

    private JsonObject spikeJson(Req r, JsonObject s, Store.User u) {
        JsonObject g = c.findGoods(Catalogue.str(s, "id"));
        String id = Catalogue.str(s, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("xsmsId", id);
        o.addProperty("name", Catalogue.str(g, "name"));
        o.addProperty("fullName", Catalogue.str(g, "fullName"));
        o.addProperty("pic", Catalogue.pic(r.base, g, 1));
        o.addProperty("discountPrice", Catalogue.originalPrice(g).toPlainString());
        o.addProperty("price", Catalogue.price(g).toPlainString());
        o.addProperty("realPrice", Catalogue.str(s, "realPrice"));
        o.addProperty("reward", Catalogue.str(s, "reward"));
        o.addProperty("startTime", Catalogue.dateTime(c.spikeStart(s)));
        o.addProperty("endTime", Catalogue.dateTime(c.spikeEnd(s)));
        boolean bought = false;
        synchronized (store) {
            o.addProperty("buyCount", store.spikeSold.get(id));
            if (u != null) {
                for (Store.SpikeRecord rec : u.spikeRecords) {
                    bought |= rec.spikeId.equals(id);
                }
            }
        }
        o.addProperty("num", Catalogue.integer(s, "num"));
        o.addProperty("newMember", Catalogue.integer(s, "newMember"));
        o.addProperty("bought", bought);
        return o;
    }

    /**
     * newMember "1" lists only the new-member spikes, "0" only the others; end 1 only the ended
     * ones (latest first), end 0 only those running or to come (soonest first).
     */
    private JsonObject timedSpikes(Req r) {
        checkCms(c, r, "cmsId");
        Store.User u = guest(r);
        String newMember = r.str("newMember");
        Integer end = r.integer("end");
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : c.spikes.values()) {
            if (newMember != null && !newMember.equals(String.valueOf(Catalogue.integer(s, "newMember")))) continue;
            boolean ended = c.spikeEnd(s) <= now;
            if (end != null && (end == 1) != ended) continue;
            list.add(s);
        }
        list.sort((a, b) -> Long.compare(c.spikeStart(a), c.spikeStart(b)));
        if (end != null && end == 1) {
            java.util.Collections.reverse(list);
        }
        return listPage(list, r.integer("page"), r.integer("pageSize"), s -> spikeJson(r, s, u));
    }

    private JsonObject spikeDetail(Req r) {
        checkCms(c, r, "cmsId");
        JsonObject s = c.spikes.get(r.need("spikeId"));
        if (s == null) {
            throw new Invalid("秒杀活动不存在");
        }
        JsonObject o = ApiServer.ok("成功");
        o.add("data", spikeJson(r, s, guest(r)));
        return o;
    }

    // ---- item detection ----

    /**
     * Which platform a pasted text belongs to: by its links or names first, then a Taobao command
     * (￥…￥), then the catalogue goods whose name it contains. Unknown text answers errCode "2".
     */
    private JsonObject itemDetect(Req r) {
        String text = r.need("keywords");
        String lower = text.toLowerCase(Locale.ROOT);
        String type = null;
        if (lower.contains("jd.com") || lower.contains("京东")) {
            type = "jd";
        } else if (lower.contains("yangkeduo") || lower.contains("pinduoduo") || lower.contains("拼多多")) {
            type = "pdd";
        } else if (lower.contains("taobao") || lower.contains("tmall") || lower.contains("tb.cn") || lower.contains("淘宝")
                || text.matches("(?s).*[￥$€₤¢()（）][A-Za-z0-9]{8,12}[￥$€₤¢()（）].*")) {
            type = "taobao";
        } else {
            for (JsonObject g : c.goods) {
                if (text.contains(Catalogue.str(g, "id")) || text.contains(Catalogue.str(g, "name"))) {
                    type = Catalogue.group(g);
                    break;
                }
            }
        }
        if (type == null) {
            return ApiServer.fail("2", "未识别到商品");
        }
        JsonObject o = ApiServer.ok("成功");
        o.addProperty("type", type);
        return o;
    }
}
