/*
 * Builds a product list screen whose filters come from the launching Intent: the channel origin
 * and category type extras are copied into the view model's request fields before any request is
 * made. Loading then takes one of two paths. For an origin of "origin_pdd" or "origin_jd" with a
 * category type, the view model first fetches a category list whose entries become tabs, and
 * choosing a tab sets the category id and starts a refresh. Otherwise the refresh layout is
 * started directly. Each refresh clears the view model and requests goods again, sort buttons
 * rewrite the view model's orderType before refreshing, and every Rx subscription is collected in
 * one CompositeDisposable released in onDestroy.
 */
package com.cydatro.ui.category

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.common.widget.LoadMoreView
import com.cydatro.common.widget.RefreshView
import com.cydatro.databinding.ActivityCategoryDetailBinding
import com.cydatro.pojo.Category
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.detail.GoodsDetailActivity
import com.cydatro.ui.search.SearchActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * 分类详情
 */
class CategoryDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityCategoryDetailBinding

    private lateinit var viewModel: CategoryDetailViewModel

    /**
     * Holds every subscription made in initView, initClick and initCallback so that onDestroy can
     * dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Mirrors the tabs in tabCategory in the same order, so a tab's position is also its index
     * here; entries are only ever appended.
     */
    private var categoryList = mutableListOf<Category>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category_detail)
        viewModel =
            ViewModelProviders.of(this).get(CategoryDetailViewModel::class.java)
        binding.viewModel = viewModel

        /** 频道来源 **/
        when (intent.getStringExtra("channel_origin")) {
            "origin_pdd" -> viewModel.categoryOrigin = "origin_pdd"
            "origin_jd" -> viewModel.categoryOrigin = "origin_jd"
            else -> viewModel.categoryOrigin = "origin_null"
        }

        /** 类别 **/
        val categoryType = intent.getStringExtra("category_type")
        // Any type containing this text sets channel to "0", which later makes the default sort
        // "add_time DESC", because that branch only checks channel for null.
        if (categoryType?.contains("9块9") == true) {
            viewModel.channel = "0"
        }
        // Each listed type sets one filter field on the view model; a type not listed here leaves
        // all of them unchanged.
        when (categoryType) {
            "天猫赠品" -> viewModel.zengPin = "1"
            "品牌爆品" -> viewModel.mamaChannel = "3"
            "聚划算" -> viewModel.juHuaSuan = "1"
            "清仓好货" -> viewModel.mamaChannel = "2"
            "人工精选" -> viewModel.channel = "1"
            "视频" -> viewModel.video = "1"
            "淘抢购" -> viewModel.taoQiangGou = "1"
            "万人好评" -> viewModel.mamaChannel = "1"
        }

        /** 设置标题 **/
        if (categoryType.isNullOrEmpty()) {
            // With no category type, the screen is driven by the id and name extras instead.
            viewModel.categoryId = intent.getStringExtra("category_id")
            binding.title.text = intent.getStringExtra("category_name")
        } else {
            when (categoryType) {
                "pdd" -> {
                    // The jd and pdd types swap the plain toolbar for the search toolbar and
                    // category tabs, with a search hint naming that platform.
                    binding.toolbar.visibility = View.GONE
                    binding.layoutCategory.visibility = View.VISIBLE
                    binding.toolbarSearch.tvSearch.hint = "请输入拼多多商品关键词、商品链接"
                }
                "jd" -> {
                    binding.toolbar.visibility = View.GONE
                    binding.layoutCategory.visibility = View.VISIBLE
                    binding.toolbarSearch.tvSearch.hint = "请输入京东商品关键词、商品链接"
                }
                else -> {
                    /** 其他类别显示标题 **/
                    binding.title.text = categoryType
                    binding.toolbar.visibility = View.VISIBLE
                    binding.layoutCategory.visibility = View.GONE
                }
            }
        }

        initView()
        initClick()
        initCallback()

        // Both checks must pass to fetch tabs first, e.g. origin "origin_jd" with type "jd"; a
        // missing type or any other origin refreshes at once without category tabs.
        if (viewModel.categoryOrigin != "origin_null"
            && categoryType != null
        ) {
            /** 分类 **/
            viewModel.requestCategoryList()
        } else {
            /** 直接刷新 **/
            binding.layoutTwinklingRefresh.startRefresh()
        }

        /** 默认综合排序 **/
        binding.tvComplex.isSelected = true
        // Same rule as the complex sort in chooseTab: a non-null channel sorts by add time
        // descending, otherwise orderType stays null.
        if (viewModel.channel != null) {
            viewModel.orderType = "add_time DESC"
        } else {
            viewModel.orderType = null
        }
        // The list starts linear; the arrangement toggle in initClick switches between this and a
        // two-column grid.
        binding.rv.layoutManager = LinearLayoutManager(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops every stream this activity subscribed to once it is destroyed.
        compositeDisposable.dispose()
    }

    private fun initView() {
        /** 左侧返回 **/
        binding.toolbar.navigationClicks()
            .subscribe {
                onBackPressed()
            }.addTo(compositeDisposable)
        // navigationIcon may be null, in which case no tint is applied.
        binding.toolbar.navigationIcon?.let {
            tintDrawable(this, it, R.color.default_icon_color)
        }
        initColor()
    }

    private fun initClick() {
        /** 综合 **/
        binding.tvComplex.clicksThrottleFirst().subscribe {
            chooseTab(null)
        }.addTo(compositeDisposable)
        /** 价格 **/
        binding.layoutPrice.clicksThrottleFirst().subscribe {
            chooseTab("item_price")
        }.addTo(compositeDisposable)
        /** 销量 **/
        binding.layoutSales.clicksThrottleFirst().subscribe {
            chooseTab("item_salenum")
        }.addTo(compositeDisposable)
        /** 排列方式 **/
        binding.layoutArrangement.clicksThrottleFirst().subscribe {
            // A selected icon means the grid is showing, so a click switches back to linear; the
            // flag is flipped only after the new layout manager is in place.
            if (binding.ivArrangement.isSelected) {
                binding.rv.layoutManager = LinearLayoutManager(this)
                viewModel.arrangement = "linear"
            } else {
                binding.rv.layoutManager = GridLayoutManager(this, 2)
                viewModel.arrangement = "grid"
            }
            // Called again by hand after the layout manager swap, since the adapter itself stays
            // attached to the same RecyclerView.
            viewModel.adapter.onAttachedToRecyclerView(binding.rv)
            binding.ivArrangement.isSelected = !binding.ivArrangement.isSelected
        }.addTo(compositeDisposable)
        /** item点击事件 **/
        viewModel.publishItemClick.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // Clicks are throttled to one per 500 ms; the goods id and the current origin are
            // forwarded so the detail screen keeps the same origin.
            val intent = Intent(this, GoodsDetailActivity::class.java)
            intent.putExtra("goods_id", it.id)
            intent.putExtra("channel_origin", viewModel.categoryOrigin)
            startActivity(intent)
        }.addTo(compositeDisposable)
        /** 返回顶部 **/
        binding.btnToTop.clicksThrottleFirst().subscribe {
            binding.rv.scrollToPosition(0)
        }.addTo(compositeDisposable)
        /** 搜索栏返回 **/
        binding.toolbarSearch.btnBack.clicksThrottleFirst().subscribe {
            onBackPressed()
        }.addTo(compositeDisposable)
        /** 搜索 **/
        binding.toolbarSearch.layoutSearch.clicksThrottleFirst().subscribe {
            val intent = Intent(this, SearchActivity::class.java)
            // The origin value, such as "origin_jd", is sent under the key "category_type".
            intent.putExtra("category_type", viewModel.categoryOrigin)
            startActivity(intent)
        }.addTo(compositeDisposable)
        /** 二级分类 **/
        binding.tabCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Tab positions line up with categoryList indices because the tabs are added
                    // in list order in initCallback.
                    viewModel.categoryId = categoryList[tab.position].id
                    binding.layoutTwinklingRefresh.startRefresh()
                }
            }
        })
    }

    private fun initCallback() {
        /** 刷新容器 **/
        binding.layoutTwinklingRefresh.setHeaderView(RefreshView(this))
        binding.layoutTwinklingRefresh.setBottomView(LoadMoreView(this))
        binding.layoutTwinklingRefresh.setEnableOverScroll(true)
        binding.layoutTwinklingRefresh.setOverScrollRefreshShow(false)
        binding.layoutTwinklingRefresh.setAutoLoadMore(true)
        binding.layoutTwinklingRefresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                // Clearing first restarts paging from scratch, and load-more is enabled again in
                // case publishNoMore or onLoadMore had turned it off.
                viewModel.clear()
                viewModel.requestGoodsList()
                binding.layoutTwinklingRefresh.setEnableLoadmore(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
                // Requests another page while currPage has not passed totalPage; e.g. currPage 3
                // with totalPage 2 disables load-more instead of requesting.
                if (viewModel.currPage <= viewModel.totalPage) {
                    viewModel.requestGoodsList()
                } else {
                    binding.layoutTwinklingRefresh.setEnableLoadmore(false)
                }
            }
        })
        /** 列表滚动 **/
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast also holds in grid mode because GridLayoutManager extends
                // LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The back-to-top button shows whenever the first visible row is not position 0.
                if (layoutManager.findFirstVisibleItemPosition() != 0) {

                    binding.btnToTop.visibility = View.VISIBLE
                } else {
                    binding.btnToTop.visibility = View.GONE
                }
            }
        })
        /** 列表请求完成 **/
        viewModel.publishListFinish.subscribe {
            // Both finish calls run on every completion, since the same signal ends either a
            // refresh or a load-more.
            binding.layoutTwinklingRefresh.finishRefreshing()
            binding.layoutTwinklingRefresh.finishLoadmore()
        }.addTo(compositeDisposable)
        /** 加载完了 **/
        viewModel.publishNoMore.subscribe {
            binding.layoutTwinklingRefresh.setEnableLoadmore(false)
        }.addTo(compositeDisposable)
        /** 分类请求 **/
        viewModel.publishCategoryList.subscribe {
            // categoryList is filled before the tabs are created, so onTabSelected can index it if
            // adding a tab selects it.
            categoryList.addAll(it)
            it.forEach { category ->
                binding.tabCategory.addTab(
                    binding.tabCategory.newTab().setText(category.name)
                )
            }
            // The first category becomes the initial filter and the list refreshes for it.
            viewModel.categoryId = categoryList[0].id
            binding.layoutTwinklingRefresh.startRefresh()
        }.addTo(compositeDisposable)
    }


    /**
     * 切换Tab
     */
    private fun chooseTab(type: String?) {
        // Every choice first clears all selection flags and grey tints, then highlights just the
        // chosen option.
        initColor()
        // A null type, or any type other than the two handled, falls through to the complex sort
        // at the end.
        type?.let {
            when (it) {
                "item_price" -> {
                    /** 价格 **/
                    viewModel.orderType = "item_price ${viewModel.priceSort}"
                    binding.layoutTwinklingRefresh.startRefresh()
                    binding.tvPrice.isSelected = true
                    // Resetting the other column's direction makes a later sales click start from
                    // descending.
                    viewModel.salesSort = "DESC"
                    // orderType was built from priceSort before this flip, so clicks alternate:
                    // with priceSort "DESC" the request uses "item_price DESC", the down arrow is
                    // tinted, and the next click asks for "item_price ASC".
                    if (viewModel.priceSort == "DESC") {
                        tintDrawable(this, binding.ivPriceDesc.drawable, R.color.color_primary)
                        viewModel.priceSort = "ASC"
                    } else {
                        tintDrawable(this, binding.ivPriceAse.drawable, R.color.color_primary)
                        viewModel.priceSort = "DESC"
                    }
                    // Returning skips the complex-sort reset below, which would otherwise
                    // overwrite orderType and reselect tvComplex.
                    return
                }
                "item_salenum" -> {
                    /** 销量 **/
                    viewModel.orderType = "item_salenum ${viewModel.salesSort}"
                    binding.layoutTwinklingRefresh.startRefresh()
                    binding.tvSales.isSelected = true
                    // Resetting the price direction makes a later price click start from
                    // descending.
                    viewModel.priceSort = "DESC"
                    // Same alternation as price: "DESC" requests "item_salenum DESC" and flips to
                    // "ASC" for the next click.
                    if (viewModel.salesSort == "DESC") {
                        tintDrawable(this, binding.ivSalesDesc.drawable, R.color.color_primary)
                        viewModel.salesSort = "ASC"
                    } else {
                        tintDrawable(this, binding.ivSalesAse.drawable, R.color.color_primary)
                        viewModel.salesSort = "DESC"
                    }
                    return
                }
                else -> {
                }
            }
        }
        /** 综合 **/
        if (viewModel.channel != null) {
            viewModel.orderType = "add_time DESC"
        } else {
            viewModel.orderType = null
        }
        binding.layoutTwinklingRefresh.startRefresh()
        binding.tvComplex.isSelected = true
        // Both directions are reset so the next price or sales click starts from "item_price DESC"
        // or "item_salenum DESC".
        viewModel.priceSort = "DESC"
        viewModel.salesSort = "DESC"
    }


    /** 重置选中状态和图标颜色 **/
    private fun initColor() {
        // Also greys the arrangement icon; this runs once from initView at startup and again on
        // every sort choice.
        binding.tvComplex.isSelected = false
        binding.tvPrice.isSelected = false
        binding.tvSales.isSelected = false
        tintDrawable(this, binding.ivPriceDesc.drawable, R.color.color_text_second)
        tintDrawable(this, binding.ivPriceAse.drawable, R.color.color_text_second)
        tintDrawable(this, binding.ivSalesDesc.drawable, R.color.color_text_second)
        tintDrawable(this, binding.ivSalesAse.drawable, R.color.color_text_second)
        tintDrawable(this, binding.ivArrangement.drawable, R.color.color_text_second)
    }
}
