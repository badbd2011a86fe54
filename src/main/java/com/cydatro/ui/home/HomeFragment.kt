/*
 * Shows the home screen as a Tangram layout bound to a RecyclerView and fed by HomeViewModel's
 * streams. onCreate registers the cell views, builds the engine, routes VirtualView images through
 * Glide and installs a page loader for the "recommend" card. onViewCreated wires the toolbar, the
 * pull-to-refresh layout and the buttons. On each onResume the fragment waits until the check mode
 * is cached, then loadData subscribes to the home, flash-sale and recommend streams until
 * ON_PAUSE, and either starts a full refresh or resumes recommend paging. The recommend channel
 * and page are kept in the view model, and a trailing loading-more cell marks a recommend request
 * in flight.
 */
package com.cydatro.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.tmall.wireless.tangram.TangramBuilder
import com.tmall.wireless.tangram.TangramEngine
import com.tmall.wireless.tangram.dataparser.concrete.Card
import com.tmall.wireless.tangram.support.SimpleClickSupport
import com.tmall.wireless.tangram.support.async.AsyncLoader
import com.tmall.wireless.tangram.support.async.AsyncPageLoader
import com.tmall.wireless.tangram.support.async.CardLoadSupport
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.umeng.analytics.MobclickAgent
import com.cydatro.R
import com.cydatro.common.ROUTER_CHECKIN
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.displayCheckin
import com.cydatro.common.ext.isCheckMode
import com.cydatro.common.ext.isExceedVip
import com.cydatro.common.ext.isNotReturnCommission4Signin
import com.cydatro.common.widget.RefreshView
import com.cydatro.databinding.FragmentHomeBinding
import com.cydatro.module.GlideApp
import com.cydatro.tangram.BrandFeaturedView
import com.cydatro.tangram.BrandItemView
import com.cydatro.tangram.CellType
import com.cydatro.tangram.FlashSaleView
import com.cydatro.tangram.GoodsListItemView
import com.cydatro.tangram.HeaderView
import com.cydatro.tangram.ImageTarget
import com.cydatro.tangram.LoadingMoreView
import com.cydatro.tangram.PageBannerItemView
import com.cydatro.tangram.PddJdOneItemView
import com.cydatro.tangram.PddJdTwoItemView
import com.cydatro.tangram.SearchView
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.base.BaseFragment
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.web.WebActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

/**
 * 首页
 *
 */
class HomeFragment : BaseFragment()
{
    /**
     * Assigned once, in the first onCreateView; later view recreations reuse the cached root, so
     * this keeps pointing at the same views.
     */
    private lateinit var _binding: FragmentHomeBinding
    private lateinit var _tangramEngine: TangramEngine
    /**
     * Disposed only in onDestroy, so subscriptions added here outlive any single view and end with
     * the fragment.
     */
    private val _compositeDisposable = CompositeDisposable()
    private lateinit var _viewModel: HomeViewModel
    /**
     * Cached so onCreateView returns the same view, and the same binding, each time the view is
     * recreated.
     */
    private var _rootView: View? = null
    /**
     * Created in onAttach because it needs a Context; onCreate registers cells on it and builds
     * the engine, which relies on onAttach having run first.
     */
    private lateinit var _tangramInnerBuilder: TangramBuilder.InnerBuilder
    /**
     * These three subscriptions are made in loadData and end at ON_PAUSE; onDestroyView also
     * disposes them.
     */
    private var _dispHomeData: Disposable? = null
    private var _dispFlashSaleData: Disposable? = null
    private var _dispRecommendData: Disposable? = null
    /**
     * The pending recommend page load. The page loader stores it, and the recommend stream in
     * loadData answers it once with finish or fail, then clears it.
     */
    private var _asyncPageLoaderCallback: AsyncPageLoader.LoadedCallback? = null


    override fun onAttach(context: Context)
    {
        super.onAttach(context)

        _tangramInnerBuilder = TangramBuilder.newInnerBuilder(context)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        LogUtils.d("onCreate")

        _viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)

        // Each CellType string is mapped to its view class, so JSON cells of that type render with
        // that view; a new cell type must be registered here before build().
        with(_tangramInnerBuilder){
            registerCell(CellType.PAGE_BANNER_ITEM.type, PageBannerItemView::class.java)
            registerCell(CellType.SEARCH.type, SearchView::class.java)
            registerCell(CellType.BRAND_ITEM.type, BrandItemView::class.java)
            registerCell(CellType.BRAND_Featured.type, BrandFeaturedView::class.java)
            registerCell(CellType.FLASH_SALE.type, FlashSaleView::class.java)
            registerCell(CellType.HEADER.type, HeaderView::class.java)
            registerCell(CellType.GOODS_LIST_ITEM.type, GoodsListItemView::class.java)
            registerCell(CellType.LOADING_MORE.type, LoadingMoreView::class.java)
            registerCell(CellType.PDD_JD_ONE_ITEM.type, PddJdOneItemView::class.java)
            registerCell(CellType.PDD_JD_TWO_ITEM.type, PddJdTwoItemView::class.java)
            _tangramEngine = build()
            // getBitmap and bindImage differ only in their target: the listener or the image view,
            // each wrapped in an ImageTarget.
            _tangramEngine.getService(VafContext::class.java).setImageLoaderAdapter(
                object:ImageLoader.IImageLoaderAdapter
                {
                    override fun getBitmap(uri: String?, reqWidth: Int, reqHeight: Int, lis: ImageLoader.Listener?)
                    {
                        val option = GlideApp.with(requireActivity()).asBitmap().load(uri)
                        if(reqWidth > 0 || reqHeight > 0) { option.submit(reqWidth, reqHeight) }
                        // With a null listener or image view, no load is sent into a target.
                        lis?.let { option.into(ImageTarget(it)) }
                    }

                    override fun bindImage(uri: String?, imageBase: ImageBase?, reqWidth: Int, reqHeight: Int)
                    {
                        val option = GlideApp.with(requireActivity()).asBitmap().load(uri)
                        if(reqWidth > 0 || reqHeight > 0) { option.submit(reqWidth, reqHeight) }
                        imageBase?.let { option.into(ImageTarget(it)) }
                    }
                })
        }

        // The AsyncLoader does nothing, so only page loading is handled. Only cards whose load is
        // "recommend" are served; for any other card the callback is never answered.
        _tangramEngine.addCardLoadSupport(CardLoadSupport(AsyncLoader { _, _ -> }, object : AsyncPageLoader
        {
            override fun loadData(page: Int, card: Card, callback: AsyncPageLoader.LoadedCallback)
            {
                LogUtils.d("AsyncPageLoader cardLoad:${card.load} loadMore:${card.loadMore}   hasMore:${card.hasMore} page:$page")
                if (StringUtils.equals(
                        card.load,
                        "recommend"
                    )
                )// 推荐加载更多。
                {
                    // Without a cmsId nothing is requested and the callback is not stored.
                    var cmsId = (activity as MainActivity).getDomainInfo()?.cmsId

                    if(cmsId != null)
                    {
                        val channel = card.optIntParam("cur_channel")
                        // Stored so the recommend subscriber in loadData can answer it; the
                        // loading-more cell marks the request in flight.
                        _asyncPageLoaderCallback = callback
                        addRecommendLoadingMore()

                        // A channel below zero means none is chosen yet, so the first request
                        // takes the card's cur_channel. Later requests keep the view model's
                        // channel, which an empty page may switch to 1. Example: cur_channel 3
                        // with recommendPage 0 requests channel 3, page 1.
                        if(_viewModel.recommendChannle < 0)
                        {
                            _viewModel.recommendChannle = channel
                        }

                        val nextPage = _viewModel.recommendPage + 1
                        LogUtils.d("channel:${_viewModel.recommendChannle}   page:${nextPage}")

                        val csid = (activity as BaseActivity).getUserInfo()?.csid
                        _viewModel.requestRecommend(cmsId,csid, _viewModel.recommendChannle,nextPage)
                        // Cleared so Tangram asks for no further page until the response sets
                        // hasMore back to true.
                        card.hasMore = false
                    }
                }
            }
        }))

        // These live until onDestroy: they end the pull-to-refresh spinner, drop the loading-more
        // cell when a recommend request ends, and reveal containerUpdate.
        _viewModel.pubRequestHomeDataFinish.subscribe { _binding.layoutTwinklingRefresh.finishRefreshing() }.addTo(_compositeDisposable)
        _viewModel.pubRequestRecommendFinish.subscribe { removeRecommendLoadingMore() }.addTo(_compositeDisposable)
        _viewModel.pubRequestHomeDataUpdate.subscribe { _binding.containerUpdate.visibility = View.VISIBLE }.addTo(_compositeDisposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        LogUtils.d("onCreateView")

        // Inflates only the first time; afterwards the cached root is returned unchanged.
        if(_rootView == null)
        {
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)!!
            _rootView = _binding.root
        }

        return _rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        // initTangram does its work only while the engine has no content view, so listeners are
        // attached once even though this runs on every view creation.
        initTangram()

        _binding.btnToTop.clicksThrottleFirst().subscribe{ goToTop() }.addTo(_compositeDisposable)
        _binding.ivClose.clicksThrottleFirst().subscribe { _binding.layoutSignin.visibility = View.GONE }.addTo(_compositeDisposable)
        // A tap first halts any fling. If the tip is already expanded, the tap asks MainActivity
        // to sign in; otherwise it only expands the tip.
        _binding.layoutSignin.clicksThrottleFirst().subscribe {

            _binding.rv.stopScroll()

            if(_binding.tvSigninTip.visibility == View.VISIBLE)
            {
                (activity as MainActivity).needToSignIn()
            }
            else
            {
                expandSigningTip()
            }
        }.addTo(_compositeDisposable)
        // Each "event_is_signin" event re-checks displayCheckin to show or hide the check-in
        // entry; onDestroy unregisters it.
        RxBus.getDefault().subscribe(
            this, "event_is_signin", object : RxBus.Callback<Boolean?>()
            {
                override fun onEvent(t: Boolean?)
                {
                    activity?.let{ _binding.vgCheckIn.visibility = if (it.displayCheckin()) View.VISIBLE else View.GONE }
                }
            })
    }

    override fun onResume()
    {
        super.onResume()
        // Paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this::class.java.simpleName)

        // Ticks every second until MainActivity has cached the check mode (it asks once the app
        // info has come), then calls loadData once. Binding to ON_PAUSE stops it, and onResume
        // starts a new one.
        Observable.interval(1, TimeUnit.SECONDS)
            .bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_PAUSE)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { SaveObjectUtils.getObjectFromCache(requireContext(), "is_check_mode") != null }
            .take(1)
            .subscribe{ loadData() }.addTo(_compositeDisposable)
    }

    /**
     * Subscribes to the three view-model streams until the next ON_PAUSE, then after 500 ms
     * chooses between a full refresh and resuming recommend paging. onResume calls it once the
     * check mode is cached.
     */
    fun loadData()
    {
        _dispHomeData = _viewModel.pubResponseHomeData
            .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{ array ->
                activity?.let {
                    // In check mode the JSON array is edited in place before the engine sees it.
                    if(it.isCheckMode()) removePlugIfCheckMode(array)

                    // The banner shows only when the user is not signed in, the app is not in
                    // check mode, isExceedVip(1) holds and isNotReturnCommission4Signin is false;
                    // in every other case it is hidden.
                    if(!(it as MainActivity).isSignin() && !it.isCheckMode() && it.isExceedVip(1) && !it.isNotReturnCommission4Signin())
                    {
                        _binding.layoutSignin.visibility = View.VISIBLE
                        expandSigningTip()
                    }
                    else
                    {
                        _binding.layoutSignin.visibility = View.GONE
                    }
                }

                // setData rebuilds the whole layout from the array, so recommend pages added
                // earlier are replaced by what the array holds.
                _tangramEngine.setData(array)
            }
        _dispFlashSaleData = _viewModel.pubResponseFlashSaleData
            .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                // A flash-sale response only replaces an existing card. When the home data has no
                // "flash-sale" card, for example after check mode removed it, the response is
                // dropped.
                val card: Card? = _tangramEngine.findCardById("flash-sale")
                val parsedCard = _tangramEngine.parseSingleData(it)


                if(card != null && parsedCard != null)
                {
                    _tangramEngine.replaceCard(card, parsedCard)
                }
            }
        // doOnDispose runs when ON_PAUSE or onDestroyView ends this subscription, so a page load
        // still waiting is reported as failed rather than left unanswered.
        _dispRecommendData = _viewModel.pubResponseRecommend
            .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose{
                _asyncPageLoaderCallback?.fail(true)// dispose 表示 请求暂停或取消了，应该 加载失败。
                _asyncPageLoaderCallback = null
            }
            .subscribe{
                val card = _tangramEngine.findCardById("recommend")

                // The stored callback is answered and cleared before the card is edited, so a
                // later dispose cannot also fail it.
                _asyncPageLoaderCallback?.finish(true)
                _asyncPageLoaderCallback = null

                // An empty page ends the current channel. When that channel is not 1, paging moves
                // to channel 1 with recommendPage reset to 0. The next loadData call then requests
                // recommendPage + 1, which is 1. An empty page on channel 1 ends paging for good.
                if(it.length() == 0)
                {
                    if(_viewModel.recommendChannle != 1)
                    {
                        // 切换到频道 1，重新开始分页。
                        _viewModel.recommendChannle = 1
                        _viewModel.recommendPage = 0
                        card.hasMore = true
                    }
                    else
                    {
                        card.hasMore = false
                    }
                }
                else
                {
                    // A non-empty page appends its cells and advances the page count. Example:
                    // recommendPage 2 becomes 3, so the next page-loader request asks for page 4.
                    card.addCells(_tangramEngine.parseComponent(it))
                    card.hasMore = true
                    _viewModel.recommendPage++
                    card.notifyDataChange()
                }
            }

        // finishRefreshing runs at subscribe time to stop any spinner still running; the delayed
        // call then checks whether home data is already present.
        Observable.just(Any()).delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnSubscribe { _binding.layoutTwinklingRefresh.finishRefreshing() }
            .subscribe{ loadDataIfNotExist() }.addTo(_compositeDisposable)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        LogUtils.d("onDestroyView")

        // Only the stream subscriptions end with the view; _compositeDisposable, the engine and
        // the RxBus callbacks stay until onDestroy.
        _dispHomeData?.dispose()
        _dispFlashSaleData?.dispose()
        _dispRecommendData?.dispose()
    }

    override fun onPause()
    {
        super.onPause()

        LogUtils.d("onPause")

        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    override fun onDestroy()
    {
        super.onDestroy()

        LogUtils.d("onDestroy")

        // Disposes everything added across all view creations, then releases the engine and this
        // fragment's RxBus callbacks.
        _compositeDisposable.dispose()
        _tangramEngine.destroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * 滚动到顶部。
     */
    fun goToTop()
    {
        _binding.rv.smoothScrollToPosition(0)
    }

    /**
     * 刷新。
     */
    fun refresh()
    {
        // Requests home data only when the domain has a cmsId; the result arrives through
        // pubResponseHomeData and is applied only while a loadData subscription is active.
        activity?.let {
            val cmsId = (it as MainActivity).getDomainInfo()?.cmsId
            if(cmsId != null)
            {
                val csid = it.getUserInfo()?.csid

                _viewModel.requestHome(cmsId,csid)
            }
        }
    }

    /**
     * 处理 toolbar。
     */
    private fun initToolbar()
    {
        // Height is the action bar plus the status bar, with top padding equal to the status bar.
        // Example: 168 px and 72 px give a height of 240 px with 72 px of padding.
        val layoutParams = _binding.toolbar.layoutParams
        layoutParams.height = BarUtils.getActionBarHeight() + BarUtils.getStatusBarHeight()
        _binding.toolbar.layoutParams = layoutParams
        _binding.toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        (activity as MainActivity).getDomainInfo()?.let{ Glide.with(this).load(it.logo).into(_binding.ivLogo) }

        _binding.vgCheckIn.visibility = if (requireActivity().displayCheckin()) View.VISIBLE else View.GONE
        _binding.vgCheckIn.clicksThrottleFirst().subscribe{
            // WebActivity opens only when checkSignin returns true.
            if((activity as MainActivity).checkSignin()) WebActivity.openWeb(activity as MainActivity, ROUTER_CHECKIN, "签到有奖")
        }.addTo(_compositeDisposable)

        (activity as MainActivity).getDomainInfo()?.let {
            // A null or empty toolbarBgColor falls back to white; any other value is parsed by
            // ColorUtils.string2Int.
            if(null == it.toolbarBgColor || it.toolbarBgColor!!.isEmpty()) _binding.toolbar.setBackgroundColor(ColorUtils.getColor(R.color.white))
            else _binding.toolbar.setBackgroundColor(ColorUtils.string2Int(it.toolbarBgColor!!))
        }
    }

    private fun initTangram()
    {
        // The content view is null only before the first bindView. Because the root view is
        // reused, later calls skip re-adding listeners and re-registering the RxBus event.
        if(_tangramEngine.getContentView() == null)
        {
            val simpleClickSupport = object : SimpleClickSupport() {}
            simpleClickSupport.setOptimizedMode(true)
            _tangramEngine.addSimpleClickSupport(simpleClickSupport)
            _tangramEngine.bindView(_binding.rv)
            _binding.rv.addOnScrollListener(object: RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
                {
                    super.onScrolled(recyclerView, dx, dy)
                    _tangramEngine.onScrolled()

                    // Past 1000 px of scroll, the back-to-top button shows and the sign-in tip
                    // collapses. Below that the button hides, but a collapsed tip stays collapsed.
                    if(_tangramEngine.scrolledY > 1000)
                    {
                        _binding.btnToTop.visibility = View.VISIBLE
                        collapseSigninTip()
                    }
                    else
                    {
                        _binding.btnToTop.visibility = View.GONE
                    }
                }
            })
            _binding.layoutTwinklingRefresh.setHeaderView(activity?.let { RefreshView(it) })
            // Load-more is off here; more pages come from Tangram's recommend page loader.
            _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
            _binding.layoutTwinklingRefresh.setEnableOverScroll(true)
            _binding.layoutTwinklingRefresh.setOverScrollRefreshShow(false)
            // Pull-to-refresh re-requests home data; pubRequestHomeDataFinish later ends the
            // spinner.
            _binding.layoutTwinklingRefresh.setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                    super.onRefresh(refreshLayout)

                    val cmsId = (activity as MainActivity).getDomainInfo()?.cmsId
                    if(cmsId != null)
                    {
                        val csid = (activity as BaseActivity).getUserInfo()?.csid
                        this@HomeFragment._viewModel.requestHome(cmsId,csid)
                    }
                }
            })
            // A flash-sale refresh event requests new data; loadData swaps the result into the
            // "flash-sale" card.
            RxBus.getDefault().subscribe(
                this, "event_refresh_flash_sale", object : RxBus.Callback<Any?>() {
                    override fun onEvent(t: Any?) {
                        val cmsId = (activity as MainActivity).getDomainInfo()?.cmsId
                        if(cmsId != null)
                        {
                            val csid = (activity as BaseActivity).getUserInfo()?.csid
                            this@HomeFragment._viewModel.requestFlashSale(cmsId,csid)
                        }
                    }
                })
        }
    }

    /**
     * With no recommend card, no home data has been applied yet, so startRefresh runs the refresh
     * listener, which requests home data. Otherwise any stale loading-more cell is removed first.
     */
    private fun loadDataIfNotExist()
    {
        val card = _tangramEngine.findCardById("recommend")
        if(card == null)
        {
            _binding.layoutTwinklingRefresh.startRefresh()
        }
        else
        {
            removeRecommendLoadingMore()

            // Only a card holding exactly one cell gets a new request. It asks for recommendPage
            // as stored, not recommendPage + 1 as the page loader does.
            if(card.cells.size == 1)
            {
                addRecommendLoadingMore()
                val cmsId = (activity as MainActivity).getDomainInfo()?.cmsId
                if(cmsId != null)
                {
                    val csid = (activity as BaseActivity).getUserInfo()?.csid
                    _viewModel.requestRecommend(cmsId,csid, _viewModel.recommendChannle, _viewModel.recommendPage)
                }
            }
        }
    }

    /**
     * Appends the loading-more cell only when the last cell is not already one, so the card ends
     * with at most one.
     */
    private fun addRecommendLoadingMore()
    {
        _tangramEngine.findCardById("recommend")?.let{
            if(!StringUtils.equals("cell-LoadingMore", it.cells.last().stringType))
            {
                _tangramEngine.parseSingleComponent(it, LoadingMoreView.createViewData())
                it.notifyDataChange()
            }
        }
    }

    /**
     * Removes the last cell only when it is the loading-more cell; otherwise the card is left
     * unchanged.
     */
    private fun removeRecommendLoadingMore()
    {
        _tangramEngine.findCardById("recommend")?.let{

            val cell = it.cells.last()
            if(StringUtils.equals(cell.stringType, "cell-LoadingMore"))
            {
                it.removeCell(cell)
            }
        }
    }

    /**
     * Runs only when the banner is visible and the tip is hidden. The tip scales in from zero
     * width around its right edge while the close icon fades in, both over 300 ms. Both views are
     * made visible when the scale starts.
     */
    private fun expandSigningTip()
    {
        if(_binding.layoutSignin.visibility == View.VISIBLE && _binding.tvSigninTip.visibility != View.VISIBLE)
        {
            ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f).apply{
                duration = 300
                setAnimationListener(object: Animation.AnimationListener{
                    override fun onAnimationRepeat(animation: Animation?){}

                    override fun onAnimationEnd(animation: Animation?){}

                    override fun onAnimationStart(animation: Animation?)
                    {
                        _binding.tvSigninTip.visibility = View.VISIBLE
                        _binding.ivClose.visibility = View.VISIBLE

                    }
                })
                _binding.tvSigninTip.startAnimation(this)
            }
            AlphaAnimation(0f, 1f).apply{
                duration = 300
                _binding.ivClose.startAnimation(this)
            }
        }
    }

    /**
     * The view model's isCollapseing flag is set on start and cleared on end, so repeated scroll
     * callbacks do not restart a collapse that is already running. The tip and close icon are
     * hidden only when it ends.
     */
    private fun collapseSigninTip()
    {
        if(!_viewModel.isCollapseing && _binding.layoutSignin.visibility == View.VISIBLE && _binding.tvSigninTip.visibility == View.VISIBLE)
        {
            ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f).apply{
                duration = 300
                setAnimationListener(object: Animation.AnimationListener{
                    override fun onAnimationRepeat(animation: Animation?){}

                    override fun onAnimationEnd(animation: Animation?)
                    {
                        _binding.tvSigninTip.visibility = View.GONE
                        _binding.ivClose.visibility = View.GONE
                        _viewModel.isCollapseing = false
                    }

                    override fun onAnimationStart(animation: Animation?)
                    {
                        _viewModel.isCollapseing = true
                    }
                })
                _binding.tvSigninTip.startAnimation(this)
            }
            AlphaAnimation(1f, 0f).apply{
                duration = 300
                _binding.ivClose.startAnimation(this)
            }
        }
    }

    /**
     * In the "operation-channel" card with exactly three items, drops the first item whose title
     * contains "超级" and switches the card to container-twoColumn. The index of the last
     * "flash-sale" card is removed after the loop, so indices stay valid during iteration.
     * Example: a flash-sale card at index 4 of 6 leaves 5 cards.
     */
    private fun removePlugIfCheckMode(jsonArray: JSONArray)
    {
        var indexNeedToRemove: Int? = null

        for(i in 0 until jsonArray.length())
        {
            val card = jsonArray.get(i)

            if(card is JSONObject)
            {
                if(card.has("id"))
                {
                    val id = card.getString("id")

                    if(id == "operation-channel")
                    {
                        val items = card.getJSONArray("items")

                        if(items != null && items.length() == 3)
                        {
                            for(j in 0 until items.length())
                            {
                                val item = items.get(j)

                                if(item is JSONObject && item.has("title"))
                                {
                                    val title = item.getString("title")

                                    if(title.contains("超级"))
                                    {
                                        // Stops after one removal, since removing shifts the later
                                        // item indices.
                                        items.remove(j)
                                        card.put("type", "container-twoColumn")
                                        break
                                    }
                                }
                            }
                        }
                    }

                    if(id == "flash-sale")
                    {
                        indexNeedToRemove = i
                    }
                }
            }
        }

        if(indexNeedToRemove != null)
        {
            jsonArray.remove(indexNeedToRemove)
        }
    }
}
