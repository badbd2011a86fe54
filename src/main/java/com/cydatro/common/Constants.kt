/*
 * Holds app-wide string and integer constants plus mutable top-level routes. Route vars with a
 * custom getter return DOMAIN joined to their stored fragment at each read, so they follow later
 * changes to DOMAIN. The const routes stay bare fragments. The other groups are preference and
 * event names, request codes, sort keys and extra keys.
 */
package com.cydatro.common

/**
 * Starts empty, so the prefixed routes read as bare fragments until DOMAIN is assigned. With
 * DOMAIN "X", ROUTER_HELP reads "X#/help".
 */
var DOMAIN = ""

// Router paths below are read with the current DOMAIN prefixed
var ROUTER_BALANCE = "#/user/balance"
    get() = DOMAIN + field
    set(value) { field = value }

/**
 * Setting any of these route vars stores the text as given, while reads still add DOMAIN. So
 * assigning a value that was read back to the var yields DOMAIN twice.
 */
var ROUTER_CHECKIN = "#/checkin"
    get() = DOMAIN + field
    set(value) { field = value }

/**
 * The const routes, here and below, are never prefixed with DOMAIN.
 */
const val ROUTER_CATEGORY = "#/category"

const val ROUTER_LOGIN = "#/login"

const val ROUTER_MAIN = "#/"

const val ROUTER_PRIVATE_AGENTGUIDE = "#/private/agentguide"

const val ROUTER_PRIVATE_MEMBERGUIDE = "#/private/memberguide"

var ROUTER_INVITATION = "#/invitation"
    get() = DOMAIN + field

const val ROUTER_SEARCH = "#/search"

const val ROUTER_RINKING = "#/ranking"

const val ROUTER_USER = "#/user"

var ROUTER_HELP = "#/help"
    get() = DOMAIN + field

var ROUTER_COLLECT = "#/collect"
    get() = DOMAIN + field

var ROUTER_WITHDRAW = "#/redpack"
    get() = DOMAIN + field

var ROUTER_FANS = "#/fans"
    get() = DOMAIN + field

var ROUTER_FANS_ORDER = "#/fans/order?showTab=1"
    get() = DOMAIN + field

/**
 * Same host and path as URL_TAOBAO_AUTH, without a scheme.
 */
const val ROUTER_OAUTH_M_TAOBAO = "oauth.m.taobao.com/authorize"

var ROUTER_LYG = "#/lyg"
    get() = DOMAIN + field

var ROUTER_REQUEST = "#/request"
    get() = DOMAIN + field

var ROUTER_flashsale = "#/flashsale"
    get() = DOMAIN + field

var ROUTER_TGSTORE = "#/tgstore"
    get() = DOMAIN + field

var ROUTER_ORDER = "#/order"
    get() = DOMAIN + field

var ROUTER_FOOTPRINT = "#/footprint"
    get() = DOMAIN + field

const val URL_TAOBAO_COUPON = "https://uland.taobao.com/coupon"

const val URL_TAOBAO_AUTH = "https://oauth.m.taobao.com/authorize"

/**
 * Same host and path as URL_TAOBAO_COUPON, under a custom scheme instead of https.
 */
const val SCHEME_TAOBAO_COUPON =  "taobao://uland.taobao.com/coupon"

const val URL_CMS_MEMBER_INVITE_SAVE = "https://api.example/taobao/cms_member_invite_save.php"

/**
 * A different store name from the one AppPrefs passes to PrefUtil.
 */
const val SP_NAME = "cydatro_sp"

const val SP_APP_VERSION_CODE = "PRE_APP_VERSION_CODE"
/**
 * Each request code value in this group is distinct from the others.
 */
const val ACTIVITY_REQUEST_CLEAN_CACHE = 0x0001
const val ACTIVITY_REQUEST_BASE_SIGNIN = 0x0003
const val ACTIVITY_REQUEST_BASE_SIGNIN_WAY = 0x0004
const val ACTIVITY_REQUEST_SIGNIN = 0x0005
const val ACTIVITY_REQUEST_REGISTER = 0x0006
const val ACTIVITY_REQUEST_WEB_AUTH = 0x0007
const val ACTIVITY_RESULT_SIGNIN = 0x03eb
const val EVENT_IS_SIGNIN = "event_is_signin"
const val EVENT_IS_NETWORK_CONNECT = "event_is_network_connect"
const val EVENT_USERINFO = "event_userinfo"
const val EVENT_SIGNOUT = "event_signout"
const val EVENT_REFRESH_FLASH_SALE = "event_refresh_flash_sale"
const val EVENT_CMS_INFO_UPDATE = "event_cms_info_update"
const val EVENT_WX_AUTH_SUCCESS = "event_wx_auth_success"
const val ORIGIN_NULL = "origin_null"
const val ORIGIN_PDD = "origin_pdd"
const val ORIGIN_JD = "origin_jd"
const val USER_INFO = "user_info"
const val HOMEPAGE_USE_DEBUG_URL = "homepage_use_debug_url"

const val IS_CHECK_MODE = "is_check_mode"

const val LAST_SIGNIN_PHONE = "last_signin_phone"
const val DOMAIN_INFO = "domain_info"
const val SORT_HOT = "hot"
const val SORT_COUPON = "coupon_price"
const val SORT_TIME = "add_time"
const val SORT_PRICE = "item_price"
const val SORT_SALES = "item_salenum"
const val SORT_COMMISSION = "max_commission_rate"

const val SORT_ASC = "ASC"
const val SORT_DESC = "DESC"

const val EXTRA_URL = "url"
const val EXTRA_TITLE = "title"
const val EXTRA_ALIPAY = "alipay"
const val EXTRA_CATEGORY_NAME = "category_name"
const val EXTRA_CATEGORY_TYPE = "category_type"
const val EXTRA_CATEGORY_ID = "category_id"
const val EXTRA_KEYWORDS = "keywords"
const val EXTRA_GOODS_ID = "goods_id"
const val EXTRA_CLIP_DATA = "clip_data"
const val EXTRA_SPIKE_ID = "spike_id"
const val EXTRA_SPIKE_RECORDS = "spike_records"
const val EXTRA_FINISH_ACTIVITY = "finish_activity"
const val EXTRA_CHANNEL_ORIGIN = "channel_origin"
const val EXTRA_SEARCH_0YG = "search_0yg"
const val EXTRA_TRADE_ID = "trade_id"

/**
 * A separate plain var that also starts empty; nothing here derives it from DOMAIN or adds it to
 * routes.
 */
var DOMAIN_SIMPLE = ""
