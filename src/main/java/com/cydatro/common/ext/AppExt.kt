/*
 * Turns the user and domain settings saved through SaveObjectUtils under "user_info" and
 * "domain_info", plus the cached "is_check_mode" value, into yes/no feature flags, and adds
 * clipboard helpers and an in-app link router. No state is held here: each flag reads its stored
 * object again on every call, so results follow whatever was saved last. Several flags are built
 * from others, such as isNotReturnCommission on isAgent and isDisplayAuth on isSy,
 * isHaveTaobaoPid, isAgent, isTaobaoAuth and isCheckMode. analysisUrlAndJump2Fun reduces a link to
 * a path, then starts an activity or switches a MainActivity tab, and its return value tells the
 * caller whether to still load the url.
 */
package com.cydatro.common.ext

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.cydatro.common.DOMAIN_SIMPLE
import com.cydatro.common.ROUTER_BALANCE
import com.cydatro.common.ROUTER_CHECKIN
import com.cydatro.common.ROUTER_FANS
import com.cydatro.common.ROUTER_FANS_ORDER
import com.cydatro.common.ROUTER_HELP
import com.cydatro.common.ROUTER_INVITATION
import com.cydatro.common.ROUTER_ORDER
import com.cydatro.common.SaveObjectUtils
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.UserInfo
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.category.CategoryDetailActivity
import com.cydatro.ui.detail.GoodsDetailActivity
import com.cydatro.ui.home.TimedSpikeActivity
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.web.WebActivity

/**
 * Returns the system clipboard's primary clip, which is null when the clipboard holds nothing.
 */
fun Context.getClipData(): ClipData? {
    val mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    return mClipboardManager.primaryClip
}

fun Context.setClipDataEmpty() {
    val mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Clears by writing an empty plain-text clip, so a later getClipData returns a clip with empty
    // text rather than null.
    mClipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
}

/**
 * The clip label is left empty; only the text s matters to readers of the clipboard.
 */
fun Context.copy2ClipBoard(s: String) {
    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cm.setPrimaryClip(ClipData.newPlainText("", s))
}

/**
 * A null context or an Activity that is destroyed or finishing is rejected; any context that is
 * not an Activity, such as the application context, is accepted.
 */
fun isValidContextForGlide(context: Context?): Boolean {
    if (context == null) return false
    if (context is Activity) {
        if (context.isDestroyed || context.isFinishing) {
            return false
        }
    }
    return true
}

fun isSignIn(context: Context): Boolean {
    // The safe cast gives null when the file is missing or holds another type, and a null or empty
    // csid also counts as signed out.
    val userInfo = SaveObjectUtils.getObjectFromFile(context, "user_info") as? UserInfo
    return !userInfo?.csid.isNullOrEmpty()
}

/**
 * True only when all eight agent and member commission fields are non-null and convert to exactly
 * 0.0; one null field makes its comparison false, so the result is false.
 */
fun isNotReturnCommission4Signin(context: Context): Boolean {
    val domainInfo = SaveObjectUtils.getObjectFromFile(context, "domain_info") as? DomainInfo
    if (null != domainInfo) {
        if (0.0 == domainInfo.agentCommission1?.toDouble() && 0.0 == domainInfo.agentCommission2?.toDouble() && 0.0 == domainInfo.agentCommission3?.toDouble() && 0.0 == domainInfo.agentCommission4?.toDouble() &&
            0.0 == domainInfo.memberCommission1?.toDouble() && 0.0 == domainInfo.memberCommission2?.toDouble() && 0.0 == domainInfo.memberCommission3?.toDouble() && 0.0 == domainInfo.memberCommission4?.toDouble()) {
            return true
        }
    }
    return false
}

/**
 * Checks only one group of four fields, chosen by role: agentCommission1..4 for agents,
 * memberCommission1..4 for everyone else.
 */
fun isNotReturnCommission(context: Context): Boolean {
    val domainInfo = SaveObjectUtils.getObjectFromFile(context, "domain_info") as? DomainInfo
    if (null != domainInfo) {
        if (isAgent(context)) {
           if (0.0 == domainInfo.agentCommission1?.toDouble() && 0.0 == domainInfo.agentCommission2?.toDouble() && 0.0 == domainInfo.agentCommission3?.toDouble() && 0.0 == domainInfo.agentCommission4?.toDouble()) {
               return true
           }
        } else {
            if (0.0 == domainInfo.memberCommission1?.toDouble() && 0.0 == domainInfo.memberCommission2?.toDouble() && 0.0 == domainInfo.memberCommission3?.toDouble() && 0.0 == domainInfo.memberCommission4?.toDouble()) {
                return true
            }
        }
    }
    return false
}

fun isExceedVip(context: Context, num: Int): Boolean {
    var obj = SaveObjectUtils.getObjectFromFile(context, "domain_info") as? DomainInfo
    // The comparison is strict: with vip 3, num 2 gives true but num 3 gives false. Missing domain
    // info also gives false.
    if (obj != null && obj.taokeInfo.vip.toInt() > num) return true
    return false
}

fun isCheckMode(context: Context): Boolean {
    // Check mode is read from the cache rather than from a file.
    val cached = SaveObjectUtils.getObjectFromCache(context, "is_check_mode")
    if (cached != null) {
        return cached as Boolean
    }
    // With nothing cached the app is treated as in check mode, which hides the features that test
    // for it until false is stored.
    return true
}

fun isAgent(context: Context): Boolean {
    var userInfo = SaveObjectUtils.getObjectFromFile(context, "user_info") as? UserInfo
    if (null != userInfo) {
        val agent = userInfo.isAgent
        // Only the exact value 1 marks an agent; a null or any other number means a regular
        // member.
        if (null != agent && 1 == agent) {
            return true
        }
    }
    return false
}

fun isTaoke(context: Context): Boolean {
    val userInfo = SaveObjectUtils.getObjectFromFile(context, "user_info") as? UserInfo
    // tbkId is compared with the string "0", so any other value, including null, counts as a taoke
    // user when user info exists.
    return userInfo != null && "0" != userInfo.tbkId
}

fun isSy(context: Context): Boolean {
    val domainInfo = SaveObjectUtils.getObjectFromFile(context, "domain_info") as? DomainInfo
    // Only isSy equal to 1 enables it; missing domain info gives false.
    return domainInfo != null && 1 == domainInfo.isSy
}

fun isAutoPullOrder(context: Context): Boolean {
    var userInfo = SaveObjectUtils.getObjectFromFile(context, "user_info") as? UserInfo
    // Auto pull is on when the stored user has a non-empty tradeId.
    return userInfo != null && !userInfo.tradeId.isNullOrEmpty()
}

fun isDisplayAuth(context: Context): Boolean {
    val domainInfo = SaveObjectUtils.getObjectFromFile(context, "domain_info") as? DomainInfo
    if (null != domainInfo) {
        // Returns early when the isSy flag is off, so the checks below run only for that mode.
        if (!isSy(context)) {
            return false
        }
        // Every condition must hold: a Taobao pid is configured, the user is not an agent, not yet
        // authorized, and check mode is off. Each helper reads its stored object again.
        return if (isSy(context) && isHaveTaobaoPid(context) && !isAgent(context) && !isTaobaoAuth(context) && !isCheckMode(context)) {
            true
        } else false
    }
    return false
}

fun isTaobaoAuth(context: Context): Boolean {
    var userInfo = SaveObjectUtils.getObjectFromFile(context, "user_info") as? UserInfo
    // Authorized when either rid or sid is not empty-or-zero as judged by isEmptyOrZero; both must
    // fail that test to count as unauthorized.
    return userInfo != null && (!isEmptyOrZero(userInfo.rid) || !isEmptyOrZero(userInfo.sid))
}

fun isHaveTaobaoPid(context: Context): Boolean {
    val domainInfo = SaveObjectUtils.getObjectFromFile(context, "domain_info") as? DomainInfo
    // A pid is present when the domain's cmsSid is non-empty.
    return domainInfo != null && !domainInfo.cmsSid.isNullOrEmpty()
}

fun displayCheckin(context: Context): Boolean {
    val obj = SaveObjectUtils.getObjectFromFile(context, "domain_info") as? DomainInfo
    if (obj != null) {
        // The plugin expiry is checked first, and the entry stays hidden whenever the plugin has
        // expired or check mode is on, even for signed-in users.
        if (!isExpirse(obj.pluginCheckinExpiresAt)) {
            if (!isCheckMode(context)) {
                // Signed-in users see check-in without any module setting.
                if (isSignIn(context)) {
                    return true
                }
                // For signed-out users the modulesDefault text decides; these are substring
                // checks, so a "-" anywhere in the text is enough.
                if (obj.modulesDefault.toString().contains("签到有奖") || obj.modulesDefault.toString().contains("-")) {
                    return true
                }
            }
        }
    }
    return false
}

fun displayCommission(context: Context): Boolean {
    val domainInfo = SaveObjectUtils.getObjectFromFile(context, "domain_info") as? DomainInfo
    // Uses the same substring rule as displayCheckin with its own module label, but ignores check
    // mode and sign-in.
    return domainInfo != null && (domainInfo.modulesDefault.toString().contains("商品佣金") || domainInfo.modulesDefault.toString().contains("-"))
}

/**
 * Opens the screen an in-app link points to. Returns the url when it should still be loaded,
 * "" when the link was handled here, or null when the user has to sign in first.
 */
fun analysisUrlAndJump2Fun(context: Context, url: String): String? {
    // path starts as the whole url and is narrowed twice below: first to the text after
    // DOMAIN_SIMPLE, then to the text after "#".
    var path = url
    // An exact match on this token returns the domain's share url to be loaded, or "" when no
    // domain info or url is stored.
    if (path == "#gfhb#") {
        val domainInfo = SaveObjectUtils.getObjectFromFile(context, "domain_info") as? DomainInfo
        return domainInfo?.gfhbShareUrl ?: ""
    }
    val index = url.indexOf(DOMAIN_SIMPLE)
    if (index >= 0) {
        // The text after the first DOMAIN_SIMPLE match is kept, so any query or trailing text
        // stays part of the path.
        path = url.substring(index + DOMAIN_SIMPLE.length)
    }
    // The fragment is searched in the original url, not in path, so a fragment always wins over
    // the path after DOMAIN_SIMPLE. For example, "a/b#/help" becomes "/help". A "#" at index 0 is
    // ignored.
    val hashIndex = url.indexOf("#")
    if (hashIndex > 0) {
        path = url.substring(hashIndex + 1)
    }
    // Branches match the whole path exactly, so "/user/" or "/help?x=1" miss them and fall to the
    // else branch, and "/order?active=1" matches only that exact text.
    when (path) {
        "/" -> {}
        "/lyg" -> {
            // A context that is not a BaseActivity counts as signed out, and null tells the caller
            // to wait for sign-in.
            if ((context as? BaseActivity)?.checkSignin() == true) {
                return url
            } else {
                return null
            }
        }
        "/help" -> {
            WebActivity.openWeb(context, ROUTER_HELP, "帮助中心")
            return ""
        }

        "/order/find" -> {
            // After switching to the user tab this branch still returns the url, so the caller
            // also loads it, unlike "/user" which returns "".
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2UserTab()
            } else {
                return null
            }
            return url
        }
        "/request" -> {
            // Behaves like "/order/find": sign-in is required, the user tab is selected, and the
            // url is returned for loading.
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2UserTab()
            } else {
                return null
            }
            return url
        }
        "/user" -> {
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2UserTab()
            } else {
                return null
            }
            return ""
        }
        "/user/balance" -> {
            // The user tab is selected first so that closing the web page lands on it; a context
            // that is not MainActivity just opens the page.
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2UserTab()
                WebActivity.openWeb(context, ROUTER_BALANCE, "余额明细")
            } else {
                return null
            }
            return ""
        }
        "/order?active=1" -> {
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2UserTab()
                // Builds the order route with showTab=1 and active=1 in its query.
                WebActivity.openWeb(context, "${ROUTER_ORDER}?showTab=1&active=1", "我的订单")
            } else {
                return null
            }
            return ""
        }
        "/invitation" -> {
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2UserTab()
                WebActivity.openWeb(context, ROUTER_INVITATION, "邀请注册")
            } else {
                return null
            }
            return ""
        }
        "/fans" -> {
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2UserTab()
                WebActivity.openWeb(context, ROUTER_FANS, "我的粉丝")
            } else {
                return null
            }
            return ""
        }
        "/fans/order" -> {
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2UserTab()
                WebActivity.openWeb(context, ROUTER_FANS_ORDER, "分销订单")
            } else {
                return null
            }
            return ""
        }
        "/checkin" -> {
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2UserTab()
                WebActivity.openWeb(context, ROUTER_CHECKIN, "签到有奖")
            } else {
                return null
            }
            return ""
        }
        "/inv" -> {
            // This link needs no sign-in and is handed back unchanged.
            return url
        }
        "/home" -> {
            // Home and ranking tabs also require sign-in, and on a context other than MainActivity
            // nothing opens although "" is returned.
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2HomeTab()
            } else {
                return null
            }
            return ""
        }
        "/ranking" -> {
            if ((context as? BaseActivity)?.checkSignin() == true) {
                (context as? MainActivity)?.go2RankingTab()
            } else {
                return null
            }
            return ""
        }
        "/xsms" -> {
            // The flash sale, pdd and jd screens open without a sign-in check.
            val intent = Intent(context, TimedSpikeActivity::class.java)
            context.startActivity(intent)
            return ""
        }
        "/pdd" -> {
            context.startActivity(Intent(context, CategoryDetailActivity::class.java).apply {
                this.putExtra("category_type","pdd")
                this.putExtra("channel_origin","origin_pdd")
            })
            return ""
        }
        "/jd" -> {
            context.startActivity(Intent(context, CategoryDetailActivity::class.java).apply {
                this.putExtra("category_type","jd")
                this.putExtra("channel_origin","origin_jd")
            })
            return ""
        }
        else -> {
            // contains is used rather than startsWith, so "/channel" anywhere in the path selects
            // this branch.
            if (path.contains("/channel")) {
                if (path.contains("/channel/")) {
                    // replace strips every "/channel/", so "/channel/1" becomes "1" and opens the
                    // curated list, while "/channel/5" matches neither case and falls to returning
                    // the url.
                    when (path.replace("/channel/", "")) {
                        "1" -> {
                            val intent = Intent(context, CategoryDetailActivity::class.java)
                            intent.putExtra("category_type", "人工精选")
                            context.startActivity(intent)
                            return ""
                        }
                        "0" -> {
                            val intent = Intent(context, CategoryDetailActivity::class.java)
                            intent.putExtra("category_type", "9块9")
                            context.startActivity(intent)
                            return ""
                        }
                    }
                }
                return url
            }
            if (path.contains("/category")) {
                var categoryId: String? = null
                var intent: Intent? = null
                if (path.contains("/category/")) {
                    intent = Intent(context, CategoryDetailActivity::class.java)
                    // The id is whatever remains after removing "/category/", so "/category/10"
                    // gives "10", which gets a category_name extra.
                    categoryId = path.replace("/category/", "")
                    intent.putExtra("category_id", categoryId)
                    // Ids not listed still open the screen with only category_id; tag and channel
                    // ids set category_type instead of category_name.
                    when (categoryId) {
                        "10" -> {
                            intent.putExtra("category_name", "女装")
                        }
                        "20" -> {
                            intent.putExtra("category_name", "男装")
                        }

                        "40" -> {
                            intent.putExtra("category_name","内衣")
                        }
                        "50" -> {
                            intent.putExtra("category_name", "母婴")
                        }
                        "60" -> {
                            intent.putExtra("category_name", "美妆")
                        }
                        "70" -> {
                            intent.putExtra("category_name","箱包")
                        }
                        "80" -> {
                            intent.putExtra("category_name", "居家")
                        }
                        "90" -> {
                            intent.putExtra("category_name", "家装")
                        }
                        "100" -> {
                            intent.putExtra("category_name", "配饰")
                        }
                        "110" -> {
                            intent.putExtra("category_name", "美食")
                        }
                        "120" -> {
                            intent.putExtra("category_name", "文娱")
                        }
                        "130" -> {
                            intent.putExtra("category_name", "车品")
                        }
                        "140" -> {
                            intent.putExtra("category_name", "户外运动")
                        }
                        "150" -> {
                            intent.putExtra("category_name", "数码家电")
                        }
                        "160" -> {
                            intent.putExtra("category_name", "宠物绿植")
                        }
                        "170" -> {
                            intent.putExtra("category_name", "保健成人")
                        }
                        "210" -> {
                            intent.putExtra("category_name", "鞋类")
                        }
                        "990" -> {
                            intent.putExtra("category_name", "其它")
                        }
                        "tag_3" -> {
                            intent.putExtra("category_type", "视频")
                        }
                        "tag_4" -> {
                            intent.putExtra("category_type", "天猫赠品")
                        }
                        "tag_1" -> {
                            intent.putExtra("category_type", "聚划算")
                        }
                        "tag_0" -> {
                            intent.putExtra("category_type", "淘抢购")
                        }
                        "mama_channel_1" -> {
                            intent.putExtra("category_type", "万人好评")
                        }
                        "mama_channel_2" -> {
                            intent.putExtra("category_type", "清仓好货")
                        }
                        "mama_channel_3" -> {
                            intent.putExtra("category_type", "品牌爆品")
                        }
                    }
                }
                // A path containing "/category" without "/category/" never builds an intent and
                // goes to the category tab instead.
                if (intent != null) {
                    // "/category/" with nothing after it leaves categoryId empty, so it falls back to
                    // the category tab rather than opening an empty category.
                    if (!categoryId.isNullOrEmpty()) {
                        context.startActivity(intent)
                    } else {
                        (context as? MainActivity)?.go2CategoryTab()
                    }
                } else {
                    (context as? MainActivity)?.go2CategoryTab()
                }
                // Every category path reports "" as handled, even when the context is not
                // MainActivity and nothing is shown.
                return ""
            }
            if (path.contains("/goods")) {
                var goodsId: String? = null
                var intent: Intent? = null
                if (path.contains("/goods/")) {
                    // "/goods/123" gives goods_id "123"; a path with "/goods" but no "/goods/" is
                    // not handled here and reaches the final return.
                    goodsId = path.replace("/goods/", "")
                    intent = Intent(context, GoodsDetailActivity::class.java)
                    intent.putExtra("goods_id", goodsId)
                    context.startActivity(intent)
                    return ""
                }
            }
        }
    }
    // Any path not handled above is returned unchanged so the caller loads it as a normal page.
    return url
}
