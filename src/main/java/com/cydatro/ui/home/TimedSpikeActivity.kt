/*
 * Lists running timed spikes from pull-to-refresh and auto load-more. Both gestures call
 * requestTimedSpike for page currPage. A refresh first resets currPage to 1 and turns load-more
 * back on. The answer clears the rows on page 1, appends the new rows, stores totalPage and moves
 * currPage past the page it got. Load-more turns itself off once currPage passes totalPage. Row
 * clicks reach the goods detail through a subject throttled to one per 500 ms.
 */
package com.cydatro.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.cydatro.BR
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.common.interfaces.OnTimedSpikeItemClickListener
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.widget.LoadMoreView
import com.cydatro.common.widget.RefreshView
import com.cydatro.module.AppApiModule
import com.cydatro.pojo.TimedSpike
import com.cydatro.pojo.response.ListApiResult
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.detail.GoodsDetailActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 *Description:限时秒杀列表（/xsms），分页加载，点击未结束的秒杀打开商品详情
 */
class TimedSpikeActivity : BaseActivity() {

    private val _appApiModule = AppApiModule()
    private val _compositeDisposable = CompositeDisposable()

    private lateinit var _refreshLayout: TwinklingRefreshLayout
    /**
     * The adapter gets this ObservableArrayList through setItems, so clearing it or adding rows is
     * what updates the RecyclerView.
     */
    private val _list = ObservableArrayList<Any>()
    private val _publishItemClick = PublishSubject.create<TimedSpike>()

    /** Paging starts at 1 and is reset by a refresh. */
    private var currPage = 1
    /**
     * totalPage is 0 before any answer, so a load-more fired before the first page arrives
     * (currPage 1 > 0) stops paging until a refresh.
     */
    private var totalPage = 0

    private val onItemClickListener = object : OnTimedSpikeItemClickListener {
        override fun onItemClick(timedSpike: TimedSpike) {
            _publishItemClick.onNext(timedSpike)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timed_spike)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationClicks().subscribe { onBackPressed() }.addTo(_compositeDisposable)
        toolbar.navigationIcon?.let { tintDrawable(this, it, R.color.default_icon_color) }
        // Records belong to a user: signed out, the sign-in screen opens instead.
        findViewById<View>(R.id.tv_SpikeRecords).clicksThrottleFirst().subscribe {
            if (checkSignin()) {
                startActivity(Intent(this, SpikeRecordsActivity::class.java))
            }
        }.addTo(_compositeDisposable)

        val adapter = TimedSpikeAdapter(this)
        adapter.setItemBinding(ItemBinding.of(OnItemBindClass<Any>()
            .map(TimedSpike::class.java) { itemBinding, _, _ ->
                itemBinding.set(BR.timedSpike, R.layout.item_list_timed_spike)
                itemBinding.bindExtra(BR.onItemClickListener, onItemClickListener)

            }))
        adapter.setItems(_list)
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        // An ended spike is ignored, as in the spike records list.
        _publishItemClick.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // TimeUtils.string2Millis gives -1 when endTime cannot be parsed with its default
            // pattern, so such a spike is ignored too. A spike ending at this very millisecond
            // still opens.
            if (TimeUtils.string2Millis(it.endTime) >= TimeUtils.getNowMills()) {
                startActivity(Intent(this, GoodsDetailActivity::class.java).apply {
                    putExtra("goods_id", it.id)
                    putExtra("spike_id", it.id)
                })
            }
        }.addTo(_compositeDisposable)

        _refreshLayout = findViewById(R.id.layout_TwinklingRefresh)
        _refreshLayout.setHeaderView(RefreshView(this))
        _refreshLayout.setBottomView(LoadMoreView(this))
        _refreshLayout.setEnableOverScroll(true)
        _refreshLayout.setOverScrollRefreshShow(false)
        _refreshLayout.setAutoLoadMore(true)
        _refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                currPage = 1
                _refreshLayout.setEnableLoadmore(true)
                requestTimedSpike()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Example: totalPage 3 with pages 1 to 3 loaded leaves currPage 4, so the next
                // load-more only closes its footer and disables itself.
                if (currPage > totalPage) {
                    _refreshLayout.finishLoadmore()
                    _refreshLayout.setEnableLoadmore(false)
                } else {
                    requestTimedSpike()
                }
            }
        })
        // startRefresh shows the header and calls onRefresh, which loads the first page.
        _refreshLayout.startRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    private fun requestTimedSpike() {
        // Without domain info there is no cms to ask, so the spinners are just stopped.
        val cmsId = domainInfo?.cmsId
        if (cmsId == null) {
            finishLoading()
            return
        }
        // The requested page is captured, so onNext decides clearing and the next page from that
        // page rather than from currPage when the answer arrives.
        val page = currPage
        // end = 0 selects the spikes still running. An answer whose data is null emits nothing, so
        // the rows and paging stay as they were and only doFinally stops the spinners.
        _appApiModule.requestTimedSpike(cmsId, userInfo?.csid, end = 0, page = page)
            .filter { it.data != null }
            .doFinally { finishLoading() }
            .subscribe(object : ApiResultObserver<ListApiResult<List<TimedSpike>>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ListApiResult<List<TimedSpike>>) {
                    // The first page replaces the rows, so a refresh does not repeat them.
                    if (page == 1) {
                        _list.clear()
                    }
                    totalPage = t.totalPage
                    // The !! cannot throw, because the filter above drops answers without data.
                    _list.addAll(t.data!!)
                    // Example: an answer for page 2 sets currPage to 3. A failed request never
                    // reaches onNext, so the same page is asked for again.
                    currPage = page + 1
                }
            })
    }

    private fun finishLoading() {
        // Both the refresh header and the load-more footer are stopped, because refresh and
        // load-more share this one request path.
        _refreshLayout.finishRefreshing()
        _refreshLayout.finishLoadmore()
    }
}
