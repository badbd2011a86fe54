/*
 * Fetches home-page, flash-sale and recommendation data through AppApiModule and passes results to
 * the UI only through PublishSubjects, which do not replay, so observers must subscribe before a
 * request starts or they miss its emission. Each response's JSON is converted into org.json types
 * before it is emitted. The Finish subjects fire from doFinally, so they signal after success,
 * after an error, and after a response the filter dropped. Every subscription joins one
 * CompositeDisposable, which onCleared disposes to cancel in-flight requests.
 */
package com.cydatro.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.JsonElement
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.AppApiModule
import com.cydatro.pojo.response.HomePageApiResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class HomeViewModel(application: Application):AndroidViewModel(application) {

    /**
     * After onCleared disposes it, any disposable added later is disposed at once, so a late
     * request is cancelled rather than leaked.
     */
    private val _compositeDisposable = CompositeDisposable()
    private val _appApiModule = AppApiModule()

    /**
     * requestHome feeds this from either the debug endpoint or the normal endpoint.
     */
    val pubResponseHomeData = PublishSubject.create<JSONArray>()
    val pubRequestHomeDataFinish = PublishSubject.create<Any>()
    val pubRequestHomeDataUpdate = PublishSubject.create<Any>()
    val pubResponseFlashSaleData = PublishSubject.create<JSONObject>()
    var isCollapseing = false

    val pubResponseRecommend = PublishSubject.create<JSONArray>()
    val pubRequestRecommendFinish = PublishSubject.create<Any>()
    /**
     * This class only ever sets these to -1 and 1, at construction and at the start of every
     * requestHome, so a fresh home load restarts recommendation paging; callers advance them.
     */
    var recommendChannle = -1
    var recommendPage = 1

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    init {
        resetRecommendFlag()
    }

    fun requestHome(cmsId:String,csid:String?) {

        resetRecommendFlag()

        // A missing cache entry (null) or false both select the normal endpoint; only a cached
        // true selects the debug one.
        if ((SaveObjectUtils.getObjectFromCache(getApplication(), "homepage_use_debug_url") as Boolean?) == true) {
            // The debug path emits homePageData without any version check; a response without
            // homePageData is dropped by the filter, so only the Finish subject fires.
            _appApiModule.requestDebugHomePage(cmsId,csid)
                .filter { it.homePageData != null }
                .map { it.homePageData }
                .doFinally { pubRequestHomeDataFinish.onNext(Any()) }
                .subscribe(object : ApiResultObserver<JsonElement>() {
                    override fun onNext(t: JsonElement) {
                        // The Gson element is re-serialised and parsed as org.json, so subscribers
                        // receive a JSONArray; a payload that is not an array throws a
                        // JSONException here.
                        val jsonArray = JSONArray(t.toString())
                        pubResponseHomeData.onNext(jsonArray)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }
                })
        } else {
            _appApiModule.requestHomePage(cmsId,csid)
                .filter { it.homePageData != null }
                .doFinally { pubRequestHomeDataFinish.onNext(Any()) }
                .subscribe(object : ApiResultObserver<HomePageApiResult>() {
                    // versionCode must be non-null because of the !!. When the update subject
                    // fires, this request emits nothing on pubResponseHomeData.
                    override fun onNext(t: HomePageApiResult) {
                        // Data built for a newer app version than 162: ask for an update instead
                        if (t.versionCode!!.toInt() > 162) {
                            pubRequestHomeDataUpdate.onNext(Any())
                        } else {
                            val jsonArray = JSONArray(t.homePageData.toString())
                            pubResponseHomeData.onNext(jsonArray)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }
                })
        }

    }

    /**
     * Reuses the normal home endpoint but emits only the flash-sale sections. No Finish subject
     * fires and no version check is made.
     */
    fun requestFlashSale(cmsId: String,csid: String?) {
        _appApiModule.requestHomePage(cmsId,csid)
            .filter { it.homePageData != null }
            .map { it.homePageData }
            .subscribe(object : ApiResultObserver<JsonElement>(){

                override fun onNext(t: JsonElement) {
                    val jsonArray = JSONArray(t.toString())

                    // Checks only the first item of each top-level section. For
                    // [{items:[{type:cell-Banner}]},{items:[{type:cell-FlashSale}]}], only the
                    // second object is emitted; several matching sections emit several times.
                    for (i in 0 until jsonArray.length()) {
                        val lv1Json = jsonArray.get(i)
                        if (lv1Json is JSONObject) {
                            if (lv1Json.has("items")) {
                                val items = lv1Json.getJSONArray("items")
                                // For an empty items array opt(0) gives null, which fails the
                                // is-check and skips the section; getString throws if the first
                                // item has no type.
                                val item = items.opt(0)

                                if (item is JSONObject) {
                                    val type = item.getString("type")

                                    if (type?.contentEquals("cell-FlashSale") == true) {
                                        pubResponseFlashSaleData.onNext(lv1Json)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }
            })
    }

    /**
     * channel and page go straight to the API, and this method leaves recommendChannle and
     * recommendPage unchanged.
     */
    fun requestRecommend(cmsId: String,csid: String?,channel: Int,page: Int) {

        _appApiModule.requestHomePageRecommend(cmsId,csid,channel,page)
            .filter { it.data != null }
            .map { it.data }
            .doFinally { pubRequestRecommendFinish.onNext(Any()) }
            .subscribe(object : ApiResultObserver<JsonElement>() {
                override fun onNext(t: JsonElement) {
                    val jsonArray = JSONArray(t.toString())
                    pubResponseRecommend.onNext(jsonArray)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }
            })
    }

    private fun resetRecommendFlag() {
        recommendChannle = -1
        recommendPage = 1
    }

    /**
     * Reads a bundled asset after a two-second delay on the main thread instead of calling the
     * network, then feeds the same subjects that requestHome uses.
     */
    private fun testRequestHome() {

        Observable.just(true)
            .delay(2,TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .doFinally { pubRequestHomeDataFinish.onNext(Any()) }
            .subscribe {
                val testJsonStr = ResourceUtils.readAssets2String("cydatro_test_data_v1.json")
                // Null or empty asset text emits nothing, but doFinally still signals finish.
                if (testJsonStr?.isNotEmpty() == true) {
                    val json = JSONArray(testJsonStr)
                    pubResponseHomeData.onNext(json)
                }
            }
            .addTo(_compositeDisposable)

    }

    /**
     * Works like testRequestHome but feeds the recommendation subjects from a fixed asset file.
     */
    private fun testRequestRecommend(page: Int) {

        Observable.just(true)
            .delay(2,TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .doFinally { pubRequestRecommendFinish.onNext(Any()) }
            .subscribe {
                val testJsonStr = ResourceUtils.readAssets2String("cydatro_test_data_recommend_page_2.json")

                if (testJsonStr?.isNotEmpty() == true) {
                    val json = JSONArray(testJsonStr)
                    pubResponseRecommend.onNext(json)
                }
            }
            .addTo(_compositeDisposable)

    }
}
