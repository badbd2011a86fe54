/*
 * Drives a category goods page: it loads goods page by page through AppApiModule, shows
 * placeholder skeleton rows while the first page loads, and adds an end row when pages run out or
 * a request fails. Goods, skeletons and the end row share one MergeObservableList, items.
 * itemBinding maps each item to a linear or grid layout according to arrangement, and
 * CategoryAdapter adjusts grid margins and span sizes. Results and events leave through
 * PublishSubjects for the screen to observe. Call clear() before reloading from page one;
 * onCleared disposes every request together.
 */
package com.cydatro.ui.category

import android.app.Application
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.cydatro.BR
import com.cydatro.R
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.interfaces.OnGoodsItemClickListener
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.databinding.ItemGridGoodsSkeletonBinding
import com.cydatro.databinding.ItemListGridGoodsBinding
import com.cydatro.module.AppApiModule
import com.cydatro.pojo.Category
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.Goods
import com.cydatro.pojo.SkeletonGoodsItem
import com.cydatro.pojo.UserInfo
import com.cydatro.ui.base.ListEndViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class CategoryDetailViewModel(application: Application) : AndroidViewModel(application) {
    //分页开始页数
    var currPage: Int = 1
    //分页总页数
    var totalPage: Int = 0
   /**
    * Category filter passed as the sixth argument of the goods request; null is forwarded
    * unchanged.
    */
   var categoryId: String? = null
    //总条目数
    var totalSize: Int = 0

    /**
     * Emits each category list returned by requestCategoryList; nothing is emitted when the result
     * is not a success.
     */
    val publishCategoryList = PublishSubject.create<List<Category>>()

    //发出取消请求事件
    private val _compositeDisposable = CompositeDisposable()

    private val _appApiModule = AppApiModule()



    /**
     * Emits the Goods whose item was clicked, fed by onItemClickListener below.
     */
    val publishItemClick = PublishSubject.create<Goods>()

    /**
     * Emits true once for each goods request when it ends, whether it succeeded, failed, returned
     * no success or was disposed, since it is sent from doFinally.
     */
    val publishListFinish = PublishSubject.create<Boolean>()

    /**
     * Emits only when a goods request errors, after the end row with the retry message has been
     * added.
     */
    val publishNoMore = PublishSubject.create<Any>()

    //布局方式列表或网格
    var arrangement: String = "linear"

    /**
     * Sent as the first argument of both the goods request and the category request.
     */
    var categoryOrigin: String = "origin_null"

    var priceSort: String = "DESC"

    var salesSort: String = "DESC"


    /**
     * 从后台拉取数据
     */
    fun requestGoodsList() {

        // Both objects are read from stored files on each call; without a domain_info object no
        // request is made and no event is emitted.
        val domainInfo: DomainInfo? =
            SaveObjectUtils.getObjectFromFile(getApplication(), "domain_info")
        val userInfo: UserInfo? =
            SaveObjectUtils.getObjectFromFile(getApplication(), "user_info")


        if (null != domainInfo) {

            _appApiModule.requestGoodsList(
                categoryOrigin,
                null,
                domainInfo.cmsId,
                userInfo?.csid,
                null,
                categoryId,
                channel,
                null,
                taoQiangGou,
                juHuaSuan,
                goldShop,
                tmallShop,
                freightInsurance,
                video,
                zengPin,
                mamaChannel,
                orderType,
                currPage
            ).filter { apiResult ->
                apiResult.isSuccess
            }.map { apiResult ->
                totalPage = apiResult.totalPage
                // Kept for the grid span lookup, which gives the item at index totalSize a full
                // row.
                totalSize = apiResult.totalCount
                apiResult.data as List<Goods>
            }.doOnError { throwable ->
                listEndViewModel.setLoading(false, "请求异常，请下拉刷新")
                items.insertItem(listEndViewModel)
                publishNoMore.onNext(Any())
            }.doFinally {
                // Skeleton rows are removed here whatever the outcome, so they disappear even when
                // no page arrives.
                items.removeList(skeletonList)
                publishListFinish.onNext(true)
            }
                .subscribe(object : ApiResultObserver<List<Goods>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                        //如果停留在加载界面，则显示骨架屏
                        if (list.isEmpty()) {
                            // Skeletons are shown only while no goods are loaded, so later pages
                            // load without placeholders.
                            items.insertList(skeletonList)
                        }
                    }

                    override fun onNext(t: List<Goods>) {

                        // list collects every loaded page; once list is part of items, adding to
                        // it updates the adapter directly.
                        list.addAll(t)
                        // 以首次请求为准
                        if (currPage == 1) {
                            // list is inserted into items only for the first page; later pages
                            // reach the screen through the same ObservableList, and inserting it
                            // again would show it twice.
                            items.insertList(list)
                        }
                        // Example: with totalPage 3, after the third page currPage becomes 4,
                        // which exceeds totalPage, so the "no more" end row is appended.
                        currPage++
                        if (currPage > totalPage) {
                            listEndViewModel.setLoading(false, "没有更多了")
                            items.insertItem(listEndViewModel)
                        }
                    }
                })
        }
    }

    /**
     * ViewModel清除时取消所有请求
     */
    override fun onCleared() {
        super.onCleared()
        // Disposes every request added in onSubscribe, so no callback reaches the ViewModel after
        // it is cleared.
        _compositeDisposable.dispose()
    }

    /**
     * 在从新更新的时候使用，即需要清空原有的数据的时候调用
     */
    fun clear() {
        // Resets paging so the next requestGoodsList treats its result as page one and inserts
        // list into items again.
        currPage = 1
        list.clear()
        items.removeList(list)
        // The single end row instance is removed so that it can be inserted again after the
        // reloaded pages.
        items.removeItem(listEndViewModel)
    }

    var adapter = CategoryAdapter()

    /**
     * Goods from every loaded page, in order; typed Any so it can be merged into items.
     */
    val list: ObservableList<Any> = ObservableArrayList()
    /**
     * Ten placeholder items created in init, then inserted into and removed from items as one
     * block.
     */
    val skeletonList: ObservableList<SkeletonGoodsItem> = ObservableArrayList()

    /**
     * 根据布局方式为各类item选择布局
     */

    val items: MergeObservableList<Any> = MergeObservableList()
    /**
     * The layout is chosen each time an item is bound, reading arrangement at that moment, so a
     * changed arrangement applies to items bound afterwards. Skeletons bind no variable, goods
     * bind BR.goods, and the end row binds BR.viewModel.
     */
    val itemBinding = OnItemBindClass<Any>()
        .map(SkeletonGoodsItem::class.java, OnItemBind<SkeletonGoodsItem> { itemBinding, position, item ->
                when (arrangement) {
                    "linear" -> itemBinding.set(ItemBinding.VAR_NONE, R.layout.item_list_goods_skeleton)
                    "grid" -> itemBinding.set(ItemBinding.VAR_NONE, R.layout.item_grid_goods_skeleton)
                }
            })
        .map(Goods::class.java, OnItemBind<Goods> { itemBinding, position, goodsItem ->
            when (arrangement) {
                "linear" -> itemBinding.set(BR.goods, R.layout.item_list_goods)
                "grid" -> itemBinding.set(BR.goods, R.layout.item_list_grid_goods)
            }
            // The click listener is handed to each goods layout as an extra variable; it is read
            // when an item is bound, after construction.
            itemBinding.bindExtra(BR.onItemClickListener, onItemClickListener)
        })
        .map(ListEndViewModel::class.java, BR.viewModel, R.layout.layout_list_end)

    fun requestCategoryList() {
        // 从网络获取分类数据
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
                    //将任务放入容器中，便于统一取消请求
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: List<Category>) {
                    // Unsuccessful results are filtered out above, so subscribers receive only
                    // successful lists.
                    publishCategoryList.onNext(t)
                }
            })
    }

    inner class CategoryAdapter : BindingRecyclerViewAdapter<Any>() {

        /**
         * Only grid goods and grid skeleton bindings get new layout params; other bindings keep
         * theirs.
         */
        override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: Any) {
            super.onBindBinding(binding, variableId, layoutRes, position, item)
            when (binding) {
                is ItemListGridGoodsBinding, is ItemGridGoodsSkeletonBinding -> {
                        // Even positions get a 16pt left and 5pt right margin, odd positions the
                        // reverse, each with a 10pt top margin; pt2Px converts the values to
                        // pixels.
                        if (position % 2 == 0) {
                            val layoutParams =  LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                            layoutParams.setMargins(AdaptScreenUtils.pt2Px(16f), AdaptScreenUtils.pt2Px(10f), AdaptScreenUtils.pt2Px(5f), 0)
                            binding.root.layoutParams = layoutParams
                        } else {
                            val layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                            layoutParams.setMargins(AdaptScreenUtils.pt2Px(5f), AdaptScreenUtils.pt2Px(10f), AdaptScreenUtils.pt2Px(16f), 0)
                            binding.root.layoutParams = layoutParams
                        }
                    }
                }
            }


        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            val layoutManager = recyclerView.layoutManager
            // Span sizes change only for a GridLayoutManager; a linear layout is left as it is.
            if (layoutManager is GridLayoutManager) {
                layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Example: with totalSize 25, goods fill positions 0 to 24, and position
                        // 25, where the end row follows the last page, spans the whole row; every
                        // other position takes one span. totalSize is read on each lookup, so it
                        // follows the latest response.
                        return if (position == totalSize) {
                            layoutManager.spanCount

                        } else 1
                    }
                })
            }
        }
    }

    /**
     * 设置item点击监听器
     */
    val onItemClickListener = object: OnGoodsItemClickListener {
        /**
         * 商品item被点击时调用
         */
        override fun onItemClick(goods: Goods) {
            // Forwards the clicked goods to publishItemClick for its observers.
            publishItemClick.onNext(goods)
        }
    }

    /**
     * These nullable filters are passed unchanged into every goods request; setting one affects
     * only requests made afterwards.
     */
    var mamaChannel: String? = null

    var goldShop: String? = null

    var tmallShop: String? = null

    var freightInsurance: String? = null

    var video: String? = null

    var zengPin: String? = null

    var channel: String? = null

    var taoQiangGou: String? = null

    var juHuaSuan: String? = null

    var orderType: String? = null

    /**
     * One end row is shared by every insert and remove call; its loading flag and message are set
     * before each insertion.
     */
    val listEndViewModel: ListEndViewModel = ListEndViewModel()

    init {
        // Creates ten skeleton items, since the range 0..9 includes both ends.
        for (i in 0..9) {
            skeletonList.add(SkeletonGoodsItem())
        }
    }
}
