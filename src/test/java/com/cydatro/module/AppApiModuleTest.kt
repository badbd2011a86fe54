/*
 * Runs AppApiModule against a local ApiServer, with the io and main schedulers set to trampoline
 * so that each blockingFirst call runs on the test thread. Each test pages the goods list the way
 * the screens do and checks sort order, filters and page totals, then parses the home page and its
 * flash-sale cell. setUp starts the server on a free port and reads the cmsId that every later
 * request needs; tearDown stops the server and resets both plugins.
 */
package com.cydatro.module

import android.app.Application
import com.cydatro.common.Config
import com.cydatro.pojo.FlashSale
import com.cydatro.pojo.Goods
import com.cydatro.server.ApiServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig

@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = Application::class)
class AppApiModuleTest {
    private val server = ApiServer()
    private val module = AppApiModule()
    private lateinit var cmsId: String

    @Before
    fun setUp() {
        // With trampoline, work scheduled for io or main runs in place, so the calls are
        // synchronous.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Port 0 lets the server pick a free port, and start returns the port in use.
        Config.apiBaseUrl = "http://localhost:${server.start(0)}/"
        cmsId = module.requestAppInfo(null).blockingFirst().data.cmsId
    }

    @After
    fun tearDown() {
        server.stop()
        // The plugins are reset so that later tests get the real schedulers again.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Pages the way CategoryDetailViewModel does: page 1, 2, … while page <= totalPage. */
    private fun allPages(request: (Int) -> com.cydatro.pojo.response.ListApiResult<List<Goods>>): List<Goods> {
        val goods = mutableListOf<Goods>()
        var page = 1
        var totalPage: Int
        var totalCount: Int
        // A do-while always fetches page 1. For example, totalCount 45 at 20 per page gives
        // totalPage 3, which fetches pages 1, 2 and 3, the last holding 5 goods.
        do {
            val result = request(page)
            assertTrue(result.isSuccess)
            assertTrue(result.data.size <= 20)
            totalPage = result.totalPage
            totalCount = result.totalCount
            goods.addAll(result.data)
            page++
        } while (page <= totalPage)
        // The count must match totalCount and no id may repeat, so pages neither overlap nor skip
        // goods.
        assertEquals(totalCount, goods.size)
        assertEquals(totalCount, goods.map { it.id }.toSet().size)
        return goods
    }

    @Test
    fun categoryPagesSortedByPrice() {
        // The price tab of a category page: "item_price ASC", then "item_price DESC".
        val asc = allPages { page ->
            module.requestGoodsList("origin_null", null, cmsId, null, null, null, null, null, null, null, null, null, null, null, null, null, "item_price ASC", page).blockingFirst()
        }
        // With at most 20 goods per page, more than 40 means at least three pages, so the sort is
        // checked across page boundaries.
        assertTrue(asc.size > 40)
        // Comparing the list with its sorted copy shows ascending price order across all pages.
        assertEquals(asc.map { it.price.toDouble() }.sorted(), asc.map { it.price.toDouble() })
        val desc = allPages { page ->
            module.requestGoodsList("origin_null", null, cmsId, null, null, null, null, null, null, null, null, null, null, null, null, null, "item_price DESC", page).blockingFirst()
        }
        // Descending must be the exact reverse of ascending, which also fixes the order of equal
        // prices.
        assertEquals(asc.map { it.price.toDouble() }.reversed(), desc.map { it.price.toDouble() })
    }

    @Test
    fun rankingAndChannelFilters() {
        // RankingFragment: channel "39", sales tab.
        val ranking = allPages { page ->
            module.requestGoodsList("origin_null", null, cmsId, null, null, null, "39", null, null, null, null, null, null, null, null, null, "item_salenum DESC", page).blockingFirst()
        }
        assertTrue(ranking.isNotEmpty())
        // Throws if any ranked goods item has no sales value.
        val sales = ranking.map { it.sales!!.toInt() }
        assertEquals(sales.sortedDescending(), sales)
        // Unfiltered and unsorted, page 1 is used only for its totalCount and totalPage.
        val all = module.requestGoodsList("origin_null", null, cmsId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1).blockingFirst()
        // The channel filter must narrow the list below the unfiltered total.
        assertTrue(ranking.size < all.totalCount)
        // The 聚划算 chip sets juHuaSuan "1"; a category id narrows to that category.
        val jhs = allPages { page ->
            module.requestGoodsList("origin_null", null, cmsId, null, null, null, null, null, null, "1", null, null, null, null, null, null, null, page).blockingFirst()
        }
        assertTrue(jhs.isNotEmpty() && jhs.all { it.isJHs == "1" })
        // A pdd sub-category tab, sorted by sales ascending.
        val pdd = allPages { page ->
            module.requestGoodsList("origin_pdd", null, cmsId, null, null, "8569", null, null, null, null, null, null, null, null, null, null, "item_salenum ASC", page).blockingFirst()
        }
        assertTrue(pdd.isNotEmpty() && pdd.all { it.origin == "pdd" })
        // Ascending by sales within the pdd sub-category.
        assertEquals(pdd.map { it.sales!!.toInt() }.sorted(), pdd.map { it.sales!!.toInt() })
        // Past the last page the list is empty.
        val past = module.requestGoodsList("origin_null", null, cmsId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, all.totalPage + 1).blockingFirst()
        // A page one past the last returns an empty list, not an error.
        assertTrue(past.data.isEmpty())
    }

    @Test
    fun homePageParses() {
        val result = module.requestHomePage(cmsId, null).blockingFirst()
        assertTrue(result.isSuccess())
        // The server's versionCode must be at most 162.
        assertTrue(result.versionCode!!.toInt() <= 162)
        assertEquals(cmsId, result.info.cmsId)
        assertEquals(0, result.info.applying)
        val cards = result.homePageData.asJsonArray.map { it.asJsonObject }
        // Cards are looked up by id, so their order in the array does not matter.
        val byId = cards.associateBy { it.get("id").asString }
        val recommend = byId.getValue("recommend")
        assertEquals("recommend", recommend.get("load").asString)
        assertTrue(recommend.getAsJsonArray("items").size() > 1)
        // FlashSaleView parses its param with fastjson; its time must be the current slot.
        val cell = byId.getValue("flash-sale").getAsJsonArray("items")[0].asJsonObject
        assertEquals("cell-FlashSale", cell.get("type").asString)
        val flashSale = com.alibaba.fastjson.JSONObject.parseObject(cell.get("flashSale").toString(), FlashSale::class.java)
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Picks the latest slot start at or before the current hour. For example, hour 13 gives 12
        // and hour 8 gives 0, so each time must end in " 12" or " 00".
        val slot = arrayOf(0, 9, 10, 12, 15, 17, 20).last { it <= hour }
        assertTrue(flashSale.sallingItmes!!.isNotEmpty())
        assertTrue(flashSale.sallingItmes!!.all { it.time.endsWith(" %02d".format(slot)) && it.img.isNotEmpty() && it.oPrice.isNotEmpty() })
        // The next recommend page of the card's channel follows, and the channel runs out.
        val channel = recommend.get("cur_channel").asInt
        assertTrue(module.requestHomePageRecommend(cmsId, null, channel, 2).blockingFirst().data.asJsonArray.size() > 0)
        // Page 50 of the same channel returns an empty array.
        assertEquals(0, module.requestHomePageRecommend(cmsId, null, channel, 50).blockingFirst().data.asJsonArray.size())
    }
}
