/*
 * Keeps the search state (keyword, platform, category, order, page) and loads goods page by page
 * into list, or into otherList when material is 1. Both lists are merged into items together with
 * string marker rows, which the String mapping of itemBinding shows as attach rows. Results and
 * clicks reach the screen only through the PublishSubjects. clear() must run before a new search;
 * requestGoodsList then fetches currPage and advances it only on a successful page. A result list
 * joins items only on its page 1, so switching material to 1 needs currPage back at 1 first.
 */
package com.cydatro.ui.search

import android.app.Application
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.AndroidViewModel
import com.cydatro.BR
import com.cydatro.R
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.interfaces.OnGoodsItemClickListener
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.AppApiModule
import com.cydatro.pojo.Category
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.Goods
import com.cydatro.pojo.UserInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * 搜索页数据：关键词、分类、排序与分页，结果列表由商品行和标记行（noMore、findMore 等字符串）组成。
 * material 为 0 时是普通搜索；结果翻完后可点“查看更多”，以 material 1 从第 1 页再搜一遍，
 * 这些结果放在 otherList 中，接在原结果之后。
 */
class SearchViewModel(application: Application) : AndroidViewModel(application) {
    //来自0元购时为其频道，否则为 null
    var channel0yg: String? = null

    //平台：origin_null、origin_pdd、origin_jd
    var categoryOrigin: String = "origin_null"

    //热门搜索
    val hotSearchList = listOf("连衣裙", "T恤", "零食", "手机壳", "口红", "运动鞋", "纸巾", "洗面奶")

    //拼多多、京东热门搜索
    val hotPddJdSearchList = listOf("手机", "耳机", "充电宝", "水果", "纸巾", "洗衣液", "零食", "数据线")

    var keyWord: String? = null

    //"0" 为全部商品
    var categoryId: String? = null

    /**
     * Sent unchanged as the request's order; the default sorts by hot, descending.
     */
    var orderType: String? = "hot DESC"

    var priceSort: String = "DESC"

    var salesSort: String = "DESC"

    //分页开始页数
    var currPage: Int = 1

    //分页总页数
    var totalPage: Int = 0

    //0 普通搜索，1 查找更多
    var material: Int = 0

    /**
     * Emits only successful category lists; a failed answer emits nothing.
     */
    val publishCategoryList = PublishSubject.create<List<Category>>()

    /**
     * Emits after each goods request has ended, whether it succeeded, failed or was skipped for
     * lack of domain info.
     */
    val publishListFinish = PublishSubject.create<Boolean>()

    //只搜到一件商品（如粘贴的商品链接、淘口令）时隐藏排序
    val publishHideSort = PublishSubject.create<Boolean>()

    /**
     * Emits when a request errors or the last page has been loaded.
     */
    val publishNoMore = PublishSubject.create<Any>()

    val publishItemClick = PublishSubject.create<Goods>()

    val publishShowMoreClick = PublishSubject.create<Any>()

    val publishAgainSearchClick = PublishSubject.create<Any>()

    /**
     * 标记行，绑定到 item_list_search_attach 的 resultType，
与 BindingUtil 的 visible* 取值一致
     */
    val noMore = "no_more"
    val findMore = "find_more"
    val loading = "loading"
    val noResult = "no_result"
    val otherResult = "other_result"

    //发出取消请求事件
    private val _compositeDisposable = CompositeDisposable()

    private val _appApiModule = AppApiModule()

    /**
     * Results of the normal search (material 0).
     */
    val list: ObservableList<Any> = ObservableArrayList()

    //查找更多（material 1）的结果
    val otherList: ObservableList<Any> = ObservableArrayList()

    val items: MergeObservableList<Any> = MergeObservableList()

    /**
     * Rows are bound by class: Goods to the goods layout, String markers to the attach layout with
     * the two retry click listeners.
     */
    val itemBinding = OnItemBindClass<Any>()
        .map(Goods::class.java, OnItemBind<Goods> { itemBinding, _, _ ->
            itemBinding.set(BR.goods, R.layout.item_list_goods)
            itemBinding.bindExtra(BR.onItemClickListener, onItemClickListener)
        })
        .map(String::class.java, OnItemBind<String> { itemBinding, _, _ ->
            itemBinding.set(BR.resultType, R.layout.item_list_search_attach)
            itemBinding.bindExtra(BR.onShowMoreClickListener, onShowMoreClickListener)
            itemBinding.bindExtra(BR.onAgainSearchClickListener, onAgainSearchClickListener)
        })

    val adapter = SearchAdapter()

    val onItemClickListener = object : OnGoodsItemClickListener {
        override fun onItemClick(goods: Goods) {
            publishItemClick.onNext(goods)
        }
    }

    val onShowMoreClickListener = View.OnClickListener { publishShowMoreClick.onNext(Any()) }

    val onAgainSearchClickListener = View.OnClickListener { publishAgainSearchClick.onNext(Any()) }

    fun requestCategoryList() {
        _appApiModule.requestCategoryList(categoryOrigin)
            .filter { apiResult ->
                apiResult.isSuccess
            }
            .map { apiResult ->
                apiResult.data as List<Category>
            }
            .subscribe(object : ApiResultObserver<List<Category>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: List<Category>) {
                    publishCategoryList.onNext(t)
                }
            })
    }

    /**
     * 请求当前页；翻完后普通搜索接“查看更多”行，查找更多接“没有更多了”行
     */
    fun requestGoodsList() {
        // Both are read from saved files on every call; with no user info the request carries a
        // null csid.
        val domainInfo: DomainInfo? = SaveObjectUtils.getObjectFromFile(getApplication(), "domain_info")
        val userInfo: UserInfo? = SaveObjectUtils.getObjectFromFile(getApplication(), "user_info")

        // Without domain info no request is made, but the loading row is dropped and finish is
        // emitted so the screen stops waiting.
        if (null == domainInfo) {
            items.removeItem(loading)
            publishListFinish.onNext(true)
            return
        }
        // The material in force when the request starts decides which list the page goes to.
        val requestMaterial = material
        val target = if (requestMaterial == 0) list else otherList

        // A categoryId of "0" (all goods) is sent as null.
        _appApiModule.requestGoodsList(
            categoryOrigin,
            keyWord,
            domainInfo.cmsId,
            userInfo?.csid,
            categoryId = if (categoryId == "0") null else categoryId,
            channel = channel0yg,
            orderType = orderType,
            page = currPage,
            material = requestMaterial
        ).filter { apiResult ->
            apiResult.isSuccess
        }.map { apiResult ->
            totalPage = apiResult.totalPage
            // totalPage is refreshed from each successful answer before onNext compares against
            // it.
            apiResult.data as List<Goods>
        }.doOnError {
            // Nothing found so far: offer to search again.
            if (list.isEmpty() && otherList.isEmpty()) {
                // Only while both lists are still empty is a noResult row added; an error on a
                // later page keeps the rows already shown.
                items.insertItem(noResult)
            }
            publishNoMore.onNext(Any())
        }.doFinally {
            // Runs after success, error or disposal, so the loading row is removed in each case.
            items.removeItem(loading)
            publishListFinish.onNext(true)
        }.subscribe(object : ApiResultObserver<List<Goods>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                d.addTo(_compositeDisposable)
            }

            override fun onNext(t: List<Goods>) {
                // Pages after the first show up through this addAll, since target is already
                // merged into items.
                target.addAll(t)
                if (currPage == 1) {
                    // Later pages add to the list already merged into items.
                    if (requestMaterial == 1) {
                        // The otherResult header goes before otherList only when the extra search
                        // found goods on its first page.
                        if (t.isNotEmpty()) items.insertItem(otherResult)
                    } else {
                        // For example, totalPage 1 with one goods hides sort; totalPage 1 with
                        // five goods, or totalPage 3, keeps it.
                        publishHideSort.onNext(totalPage <= 1 && t.size <= 1)
                    }
                    items.insertList(target)
                }
                // With totalPage 3, loading page 3 makes currPage 4, which passes totalPage and
                // ends paging; an empty answer with totalPage 0 ends after page 1.
                currPage++
                if (currPage > totalPage) {
                    publishNoMore.onNext(Any())
                    if (requestMaterial == 0) {
                        // The noResult row comes before the findMore row, so an empty normal
                        // search shows both.
                        if (list.isEmpty()) items.insertItem(noResult)
                        items.insertItem(findMore)
                    } else if (otherList.isNotEmpty()) {
                        // An extra search that found nothing adds no end row.
                        items.insertItem(noMore)
                    }
                }
            }
        })
    }

    /**
     * 重新搜索前清空结果和标记行，回到普通搜索的第 1 页
     */
    fun clear() {
        // material goes back to 0, so the next request fills list again.
        currPage = 1
        totalPage = 0
        material = 0
        list.clear()
        otherList.clear()
        // Both lists are detached from items as well as emptied, so the next page 1 can merge them
        // in again without showing them twice.
        items.removeList(list)
        items.removeList(otherList)
        for (marker in listOf(noMore, findMore, loading, noResult, otherResult)) {
            items.removeItem(marker)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels pending requests, so no page is added after the view model is gone.
        _compositeDisposable.dispose()
    }

    /**
     * 结果列表的适配器；activity_search 中的 LinearLayoutManager 逐行排列
     */
    class SearchAdapter : BindingRecyclerViewAdapter<Any>()
}
