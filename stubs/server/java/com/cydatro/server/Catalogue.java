// Stands in for the app's API server: its catalogue (site settings, categories, goods, brands,
// timed spikes, notices, home layout), read from the JSON files under stubs/server/data, and the
// goods queries and JSON the answers are built from.
package com.cydatro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToDoubleFunction;

final class Catalogue {
    static final long DAY = 24L * 3600 * 1000;

    final JsonObject site;
    final JsonObject home;
    final JsonObject categories;
    final List<JsonObject> goods = new ArrayList<>();
    final Map<String, JsonObject> goodsById = new LinkedHashMap<>();
    final Map<String, JsonObject> brands = new LinkedHashMap<>();
    final Map<String, JsonObject> spikes = new LinkedHashMap<>();
    final JsonArray notices;
    final JsonArray users;

    Catalogue() {
        site = read("site.json").getAsJsonObject();
        home = read("home.json").getAsJsonObject();
        categories = read("categories.json").getAsJsonObject();
        for (JsonElement e : read("goods.json").getAsJsonArray()) {
            goods.add(e.getAsJsonObject());
            goodsById.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : read("brands.json").getAsJsonArray()) {
            brands.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : read("spikes.json").getAsJsonArray()) {
            spikes.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        notices = read("notices.json").getAsJsonArray();
        users = read("users.json").getAsJsonArray();
    }

    private static JsonElement read(String name) {
        try (InputStream in = Catalogue.class.getResourceAsStream("/cydatro-server/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing server data file " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- small JSON and number helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean has(JsonObject goods, String arrayKey, String value) {
        JsonElement e = goods.get(arrayKey);
        if (e == null || !e.isJsonArray()) {
            return false;
        }
        for (JsonElement v : e.getAsJsonArray()) {
            if (v.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s == null ? "0" : s).setScale(2, RoundingMode.HALF_UP);
    }

    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    static long midnight(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A relative URL of the data files ("img/...", "#/...") made absolute on this server. */
    static String abs(String base, String url) {
        return url == null || url.startsWith("http") ? url : base + url;
    }

    JsonObject domain() {
        return site.getAsJsonObject("domain");
    }

    String cmsId() {
        return str(domain(), "cmsId");
    }

    // ---- goods ----

    /** Origin group a goods belongs to: "taobao" (taobao and tmall), "pdd" or "jd". */
    static String group(JsonObject g) {
        String origin = str(g, "origin");
        return "tmall".equals(origin) ? "taobao" : origin;
    }

    static BigDecimal originalPrice(JsonObject g) {
        return money(str(g, "originalPrice"));
    }

    static BigDecimal coupon(JsonObject g) {
        return money(str(g, "coupon"));
    }

    /** The price after the coupon. */
    static BigDecimal price(JsonObject g) {
        return originalPrice(g).subtract(coupon(g));
    }

    /** The whole commission the platform pays for one sale. */
    static BigDecimal platformCommission(JsonObject g) {
        return price(g).multiply(new BigDecimal(str(g, "commissionRate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    /** The share of a goods' commission that goes to a member ("member") or an agent ("agent"), at level 1. */
    BigDecimal share(JsonObject g, String role) {
        String rate = str(domain(), ("agent".equals(role) ? "agentCommission1" : "memberCommission1"));
        return platformCommission(g).multiply(new BigDecimal(rate)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    /** A goods looked up by its id, or by the id of a timed spike, which stands for the spike's goods. */
    JsonObject findGoods(String id) {
        if (id == null) {
            return null;
        }
        JsonObject spike = spikes.get(id);
        return goodsById.get(spike != null ? str(spike, "goodsId") : id);
    }

    String categoryName(JsonObject g) {
        for (JsonElement e : categories.getAsJsonArray(group(g))) {
            if (str(e.getAsJsonObject(), "id").equals(str(g, "categoryId"))) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The filters and sort of a goods list request; null fields do not filter. */
    static final class Query {
        String group;
        String word;
        int material;
        String brandId;
        String categoryId;
        String channel;
        final Map<String, String> flags = new LinkedHashMap<>();
        String mamaChannel;
        String orderType;
    }

    List<JsonObject> query(Query q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            if (!group(g).equals(q.group)) continue;
            if (q.brandId != null && !q.brandId.equals(str(g, "brandId"))) continue;
            if (q.categoryId != null && !q.categoryId.isEmpty() && !"0".equals(q.categoryId) && !q.categoryId.equals(str(g, "categoryId"))) continue;
            if (q.channel != null && !has(g, "channels", q.channel)) continue;
            if (q.mamaChannel != null && !q.mamaChannel.equals(str(g, "mamaChannel"))) continue;
            if (!flagsMatch(g, q.flags)) continue;
            if (q.word != null && !q.word.trim().isEmpty() && !matches(g, q.word.trim(), q.material == 1)) continue;
            out.add(g);
        }
        Comparator<JsonObject> order = order(q.orderType);
        if (order != null) {
            out.sort(order);
        }
        return out;
    }

    /** A flag asked for with "1" must be set on the goods, with "0" it must not be; tmallShop asks for the tmall origin. */
    private static boolean flagsMatch(JsonObject g, Map<String, String> flags) {
        for (Map.Entry<String, String> f : flags.entrySet()) {
            boolean set = "tmallShop".equals(f.getKey()) ? "tmall".equals(str(g, "origin")) : has(g, "flags", f.getKey());
            if ("1".equals(f.getValue()) != set) return false;
        }
        return true;
    }

    /**
     * Every blank-separated word must occur in the name, full name or shop; a goods id anywhere in
     * the text (a pasted link) matches that goods. material 1 ("find more") also takes the category
     * name, and any word or any two-character piece of a word.
     */
    private boolean matches(JsonObject g, String word, boolean more) {
        String id = str(g, "id");
        if (word.contains(id)) return true;
        String text = (str(g, "name") + " " + str(g, "fullName") + " " + str(g, "shopName")).toLowerCase(Locale.ROOT);
        String[] words = word.toLowerCase(Locale.ROOT).split("\\s+");
        if (!more) {
            for (String w : words) {
                if (!text.contains(w)) return false;
            }
            return true;
        }
        text = text + " " + categoryName(g);
        for (String w : words) {
            if (text.contains(w)) return true;
            for (int i = 0; i + 2 <= w.length(); i++) {
                if (text.contains(w.substring(i, i + 2))) return true;
            }
        }
        return false;
    }

    /**
     * orderType is "<field> ASC|DESC": hot, add_time, item_price (after the coupon), item_salenum,
     * max_commission_rate, coupon_price. Null or blank keeps the catalogue's own order (综合).
     */
    static Comparator<JsonObject> order(String orderType) {
        if (orderType == null || orderType.trim().isEmpty()) {
            return null;
        }
        String[] parts = orderType.trim().split("\\s+");
        ToDoubleFunction<JsonObject> key;
        switch (parts[0]) {
            case "hot": key = g -> integer(g, "hot"); break;
            case "add_time": key = g -> -integer(g, "addedDaysAgo"); break;
            case "item_price": key = g -> price(g).doubleValue(); break;
            case "item_salenum": key = g -> integer(g, "sales"); break;
            case "max_commission_rate": key = g -> Double.parseDouble(str(g, "commissionRate")); break;
            case "coupon_price": key = g -> coupon(g).doubleValue(); break;
            default: return null;
        }
        Comparator<JsonObject> c = Comparator.comparingDouble(key);
        if (parts.length < 2 || !"ASC".equalsIgnoreCase(parts[1])) {
            c = c.reversed();
        }
        return c.thenComparing(g -> str(g, "id"));
    }

    static String pic(String base, JsonObject g, int n) {
        return base + "img/goods/" + str(g, "id") + "-" + n + ".png";
    }

    /**
     * One goods as the app's Goods reads it. role is the asking member's role ("member" or "agent");
     * detail adds the detail page HTML.
     */
    JsonObject goodsJson(String base, JsonObject g, String role, boolean favourite, boolean detail) {
        long day = midnight(System.currentTimeMillis());
        int h = Math.abs(str(g, "id").hashCode());
        JsonObject o = new JsonObject();
        o.addProperty("id", str(g, "id"));
        o.addProperty("goodsName", str(g, "name"));
        o.addProperty("goodsFullname", str(g, "fullName"));
        o.addProperty("pic", pic(base, g, 1));
        o.addProperty("price", price(g).toPlainString());
        o.addProperty("discountPrice", originalPrice(g).toPlainString());
        o.addProperty("couponPrice", coupon(g).toPlainString());
        if (coupon(g).signum() > 0) {
            o.addProperty("couponStartTime", dateTime(day - (h % 3) * DAY));
            o.addProperty("couponEndTime", dateTime(day + (3 + h % 10) * DAY - 1000));
        }
        o.addProperty("sales", String.valueOf(integer(g, "sales")));
        o.addProperty("origin", str(g, "origin"));
        JsonArray pics = new JsonArray();
        for (int i = 1; i <= integer(g, "pics"); i++) {
            pics.add(pic(base, g, i));
        }
        o.add("pics", pics);
        if (has(g, "flags", "video")) o.addProperty("video", base + "video/" + str(g, "id") + ".mp4");
        o.addProperty("ad", str(g, "ad"));
        o.addProperty("shareAd", str(g, "fullName") + "\n" + str(g, "ad"));
        BigDecimal own = share(g, role);
        o.addProperty("commission", share(g, "agent").doubleValue());
        o.addProperty("rebate", own.doubleValue());
        o.addProperty("maxCommissionRate", str(g, "commissionRate"));
        o.addProperty("shopName", str(g, "shopName"));
        if (has(g, "flags", "goldShop")) o.addProperty("isGold", "金牌卖家");
        o.addProperty("isFreightInsurance", has(g, "flags", "freightInsurance") ? "1" : "0");
        o.addProperty("isTQG", has(g, "flags", "taoQiangGou") ? "1" : "0");
        o.addProperty("isJHs", has(g, "flags", "juHuaSuan") ? "1" : "0");
        JsonArray scores = g.getAsJsonArray("scores");
        if (scores != null) {
            o.addProperty("descriptionScore", scores.get(0).getAsString());
            o.addProperty("serviceScore", scores.get(1).getAsString());
            o.addProperty("logisticsScore", scores.get(2).getAsString());
        }
        if (detail) {
            StringBuilder html = new StringBuilder("<div>");
            for (int i = 1; i <= integer(g, "pics"); i++) {
                html.append("<p><img src=\"").append(base).append("img/detail/").append(str(g, "id")).append('-').append(i).append(".png\"/></p>");
            }
            o.addProperty("taobaoDetail", html.append("</div>").toString());
        }
        o.addProperty("isFavorites", favourite);
        return o;
    }

    // ---- timed spikes ----

    long spikeStart(JsonObject s) {
        return midnight(System.currentTimeMillis()) + integer(s, "dayOffset") * DAY + integer(s, "hour") * 3600_000L;
    }

    long spikeEnd(JsonObject s) {
        return spikeStart(s) + integer(s, "hours") * 3600_000L;
    }
}
