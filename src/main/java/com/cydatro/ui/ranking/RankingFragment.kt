/*
 * Shows a sortable goods list with pull-to-refresh and automatic load-more, backed by a
 * CategoryDetailViewModel whose channel is set to "39". Tab clicks go through chooseTab, which
 * writes the sort fields and orderType into the view model and then starts a refresh; the refresh
 * listener clears the view model and requests the goods list. The view model's publishListFinish
 * and publishNoMore streams then close the indicators or turn off load-more. Because the view
 * model and the cached root view outlive view recreation, initView restores the selected tab from
 * orderType and only starts a refresh when the list is empty.
 */
package com.cydatro.ui.ranking

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.BarUtils
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.common.widget.LoadMoreView
import com.cydatro.common.widget.RefreshView
import com.cydatro.databinding.FragmentRankingBinding
import com.cydatro.ui.base.BaseFragment
import com.cydatro.ui.category.CategoryDetailViewModel
import com.cydatro.ui.detail.GoodsDetailActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class RankingFragment : BaseFragment() {
    /**
     * Holds the view-click and view-model stream subscriptions, and is disposed only in onDestroy.
     */
    private val _compositeDisposable: CompositeDisposable = CompositeDisposable()
    private lateinit var _viewModel: CategoryDetailViewModel
    /**
     * Kept apart from the composite so it can be disposed in onDestroyView; initClick creates a
     * new one on the next onViewCreated.
     */
    private var _dispItemClick: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the sort state, list and adapter survive while the view is
        // destroyed and recreated.
        _viewModel = ViewModelProviders.of(this).get(CategoryDetailViewModel::class.java)
    }

    private var _rootView: View? = null
    private lateinit var _binding: FragmentRankingBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept and reused when the fragment's view is recreated
        if (_rootView == null) {
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ranking,container,false)
            _binding.viewModel = _viewModel
            _rootView = _binding.root
        }
        return _rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initView, which may start a refresh that requests the list for this channel.
        _viewModel.channel = "39"
        initToolbar()
        initView()
        initClick()
        initCallback()

        // Any "event_userinfo" post reloads the list from the start through the refresh listener;
        // the string payload is ignored.
        RxBus.getDefault().subscribe(this,"event_userinfo",object :RxBus.Callback<String>(){
            override fun onEvent(t: String?) {
                _binding.layoutTwinklingRefresh.startRefresh()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same class name, so each visible period is
        // reported as one page view.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The item-click subscription and the bus registration are tied to the view. The composite
        // subscriptions live until onDestroy.
        _dispItemClick?.dispose()
        RxBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    private fun initToolbar() {
        val layoutParams = _binding.toolbar.layoutParams
        // Stretches the toolbar under the status bar; for example, with a 56 px action bar and a
        // 24 px status bar the height becomes 80 and the top padding 24, which keeps the content
        // below the status bar.
        layoutParams.height = BarUtils.getActionBarHeight() + BarUtils.getStatusBarHeight()
        _binding.toolbar.layoutParams = layoutParams
        _binding.toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
    }

    private fun initView() {
        initColor()
        // A reused view keeps whatever manager the arrangement toggle last set, so the grid layout
        // is not reset to linear.
        if (_binding.rv.layoutManager == null) {
            _binding.rv.layoutManager = LinearLayoutManager(activity)
        }
        _binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast holds in both arrangements because GridLayoutManager extends
                // LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (firstVisibleItemPosition != 0) {
                    _binding.btnToTop.visibility = View.VISIBLE
                }else {
                    _binding.btnToTop.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // Passing reselect as true restores the tab without flipping its direction; for example,
        // "item_price DESC" brings back the price tab with the descending arrow highlighted.
        if (_viewModel.orderType?.contains("item_price") == true){
            chooseTab("item_price",true)
        }else if (_viewModel.orderType?.contains("item_salenum") == true) {
            chooseTab("item_salenum", true)
        }else {
            chooseTab()
        }

        // Only an empty list triggers a load, so returning to a populated list does not refetch
        // it.
        if (_viewModel.list.size == 0) {
            _binding.layoutTwinklingRefresh.startRefresh()
        }
    }

    private fun initClick() {
        // Each sort tab only changes the sort state, then starts a refresh; the refresh listener
        // performs the actual reload.
        _binding.tvComplex.clicksThrottleFirst().subscribe {
            chooseTab()
            _binding.layoutTwinklingRefresh.startRefresh()
        }.addTo(_compositeDisposable)

        _binding.layoutPrice.clicksThrottleFirst().subscribe {
            chooseTab("item_price")
            _binding.layoutTwinklingRefresh.startRefresh()
        }.addTo(_compositeDisposable)

        _binding.layoutSales.clicksThrottleFirst().subscribe {
            chooseTab("item_salenum")
            _binding.layoutTwinklingRefresh.startRefresh()
        }.addTo(_compositeDisposable)

        _binding.layoutArrangement.clicksThrottleFirst().subscribe {
            // A selected icon means the grid is showing, so a click switches to the other layout
            // and records the choice as "linear" or "grid".
            if (_binding.ivArrangement.isSelected) {
                _binding.rv.layoutManager = LinearLayoutManager(activity)
                _viewModel.arrangement = "linear"
            } else {
                _binding.rv.layoutManager = GridLayoutManager(activity, 2)
                _viewModel.arrangement = "grid"
            }
            // Calls the adapter's attach hook again now that the RecyclerView holds the new layout
            // manager.
            _viewModel.adapter.onAttachedToRecyclerView(_binding.rv)
            _binding.ivArrangement.isSelected = !_binding.ivArrangement.isSelected
        }.addTo(_compositeDisposable)

        // Lets through at most one item click per 500 ms, so a double tap opens a single detail
        // screen.
        _dispItemClick = _viewModel.publishItemClick.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { goods ->
                    val intent = Intent(activity, GoodsDetailActivity::class.java)
                    intent.putExtra("goods_id", goods.id)
                    startActivity(intent)
                }

        _binding.btnToTop.clicksThrottleFirst().subscribe {
            _binding.rv.scrollToPosition(0)
        }.addTo(_compositeDisposable)
    }

    private fun initCallback() {
        // With no context attached, null is passed as the header view.
        _binding.layoutTwinklingRefresh.setHeaderView(context?.let { RefreshView(it) })
        _binding.layoutTwinklingRefresh.setBottomView(context?.let { LoadMoreView(it) })
        _binding.layoutTwinklingRefresh.setEnableOverScroll(true)
        _binding.layoutTwinklingRefresh.setOverScrollRefreshShow(false)
        _binding.layoutTwinklingRefresh.setAutoLoadMore(true)
        _binding.layoutTwinklingRefresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                // A refresh empties the list before requesting it, and re-enables load-more in
                // case publishNoMore or the page check turned it off.
                _viewModel.clear()
                _viewModel.requestGoodsList()
                _binding.layoutTwinklingRefresh.setEnableLoadmore(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
                // Past the last page, load-more is turned off instead of sending a request; for
                // example, currPage 4 with totalPage 3 stops it.
                if (_viewModel.currPage > _viewModel.totalPage) {
                    _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
                } else {
                    _viewModel.requestGoodsList()
                }
            }
        })

        // Closes both indicators, since the same completion event ends either a refresh or a
        // load-more.
        _viewModel.publishListFinish.subscribe {
            _binding.layoutTwinklingRefresh.finishRefreshing()
            _binding.layoutTwinklingRefresh.finishLoadmore()
        }.addTo(_compositeDisposable)

        _viewModel.publishNoMore.subscribe {
            _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
        }.addTo(_compositeDisposable)
    }

    /**
     * A null type selects the complex tab. Choosing a column resets the other column's direction
     * to "ASC". With reselect false, the chosen direction flips: "ASC" goes to "DESC" and back,
     * and any other value becomes "DESC". For example, a first price click from "ASC" gives
     * orderType "item_price DESC".
     */
    private fun chooseTab(type: String? = null,reselect: Boolean = false) {
        initColor()
        when (type) {
            "item_price" -> {
                // Resetting the sales direction means the next switch to sales flips it from "ASC"
                // to "DESC".
                _viewModel.salesSort = "ASC"
                _binding.tvPrice.isSelected = true
                if (!reselect) {
                    _viewModel.priceSort = when (_viewModel.priceSort) {
                        "ASC" -> "DESC"
                        "DESC" -> "ASC"
                        else -> "DESC"
                    }
                }
                // initColor has already greyed both arrows, so only the arrow for the current
                // direction is tinted with the primary colour.
                when (_viewModel.priceSort) {
                    "ASC" -> {
                        context?.tintDrawable(_binding.ivPriceAse.drawable, R.color.color_primary)
                    }
                    "DESC" -> {
                        context?.tintDrawable(_binding.ivPriceDesc.drawable, R.color.color_primary)
                    }
                }
                _viewModel.orderType = "${type} ${_viewModel.priceSort}"
            }
            "item_salenum" -> {
                _viewModel.priceSort = "ASC"
                _binding.tvSales.isSelected = true
                if (!reselect) {
                    _viewModel.salesSort = when (_viewModel.salesSort) {
                        "ASC" -> "DESC"
                        "DESC" -> "ASC"
                        else -> "DESC"
                    }
                }
                when (_viewModel.salesSort) {
                    "ASC" -> {
                        context?.tintDrawable(_binding.ivSalesAse.drawable, R.color.color_primary)
                    }
                    "DESC" -> {
                        context?.tintDrawable(_binding.ivSalesDesc.drawable, R.color.color_primary)
                    }
                }
                _viewModel.orderType = "${type} ${_viewModel.salesSort}"
            }
            else -> {
                // A null orderType requests the default order, and both column directions return
                // to "ASC".
                _viewModel.orderType = null
                _binding.tvComplex.isSelected = true
                _viewModel.priceSort = "ASC"
                _viewModel.salesSort = "ASC"
            }
        }
    }

    /**
     * Deselects all three tab labels and tints the four sort arrows and the arrangement icon with
     * the secondary text colour, so chooseTab can then highlight only the active ones; the tinting
     * is skipped when no activity is attached.
     */
    private fun initColor() {
        _binding.tvComplex.isSelected = false
        _binding.tvPrice.isSelected = false
        _binding.tvSales.isSelected = false

        activity?.let {
            it.tintDrawable(_binding.ivPriceDesc.drawable, R.color.color_text_second)
            it.tintDrawable(_binding.ivPriceAse.drawable, R.color.color_text_second)
            it.tintDrawable(_binding.ivSalesDesc.drawable, R.color.color_text_second)
            it.tintDrawable(_binding.ivSalesAse.drawable, R.color.color_text_second)
            it.tintDrawable(_binding.ivArrangement.drawable, R.color.color_text_second)
        }
    }
}
