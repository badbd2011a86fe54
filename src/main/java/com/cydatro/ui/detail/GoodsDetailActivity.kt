/*
 * Shows the detail screen for one goods item, with an extra timed-spike mode when a spike id is
 * supplied. onCreate resolves the item id, spike id, spike-records flag and channel origin from
 * saved state or the launching intent, wires clicks and view-model streams, and then asks
 * GoodsViewModel for the goods info. When the goods arrive, updateUI fills the page and a share
 * request follows; its reply fills placeholders in the promo text. The buy and share buttons route
 * through go2ThirdPartApp, which picks a path by channel origin. All state shared between these
 * steps lives in the view model, and every Rx subscription is collected in one CompositeDisposable
 * that onDestroy disposes.
 */
package com.cydatro.ui.detail

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.conversionTime2yMd
import com.cydatro.common.ext.copy2ClipBoard
import com.cydatro.common.ext.displayCommission
import com.cydatro.common.ext.formatMoney
import com.cydatro.common.ext.goodsName
import com.cydatro.common.ext.isAgent
import com.cydatro.common.ext.isCheckMode
import com.cydatro.common.ext.isExceedVip
import com.cydatro.common.ext.isNotReturnCommission
import com.cydatro.common.ext.isNotReturnCommission4Signin
import com.cydatro.common.ext.isTaoke
import com.cydatro.common.ext.loadPicsFitWidth
import com.cydatro.common.ext.replaceBlank
import com.cydatro.common.ext.salesText
import com.cydatro.common.ext.setClipDataEmpty
import com.cydatro.common.ext.simpleSales
import com.cydatro.common.ext.spikeDate
import com.cydatro.common.ext.tintDrawable
import com.cydatro.common.ext.deleteText
import com.cydatro.common.widget.CountdownView
import com.cydatro.common.widget.LoadMoreView
import com.cydatro.databinding.ActivityGoodsDetailBinding
import com.cydatro.pojo.Goods
import com.cydatro.pojo.TimedSpike
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ShareInfoResult
import com.cydatro.ui.CustomerServiceActivity
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.search.SearchActivity
import com.cydatro.ui.user.TipsDialogFragment
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import org.jsoup.Jsoup

/**
 * Calls unqualified helpers such as getDomainInfo, getUserInfo, isSignin, checkSignin,
 * needToSignIn, showLoading and dismissLoading. Most server requests are skipped when
 * getDomainInfo returns null.
 */
class GoodsDetailActivity : BaseActivity() {
    private lateinit var _binding : ActivityGoodsDetailBinding
    /**
     * Public and lateinit. It is assigned in onCreate before anything else reads it, and it is
     * also handed a reference to this activity.
     */
    lateinit var _viewModel: GoodsViewModel
    /**
     * Every subscription made in initView, initClick and initCallback is added here, so one
     * dispose call in onDestroy stops all of them.
     */
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_goods_detail)
        _viewModel = ViewModelProviders.of(this).get(GoodsViewModel::class.java)
        _binding.viewModel = _viewModel
        _viewModel.activity = this
        // Saved state is read before the intent, so a recreated activity reopens the same item
        // even if the intent extras differ.
        _viewModel.goodsId = (savedInstanceState?.getString("goods_id")
                ?: intent.getStringExtra("goods_id")).toString()
        // A non-null spikeId switches the screen into spike mode. Later checks rely on this, such
        // as the spike-detail request after the goods load.
        _viewModel.spikeId = savedInstanceState?.getString("spike_id")
                ?: intent.getStringExtra("spike_id")
        // The spike-records flag uses the same lookup order, and defaults to false when neither
        // source has it.
        _viewModel.spikeRecords = savedInstanceState?.getBoolean("spike_records") ?: intent.getBooleanExtra("spike_records", false)

        // In spike mode both bottom buttons start hidden. updateSpikeUI shows them again depending
        // on whether the spike has ended, is upcoming or is running.
        if (_viewModel.spikeId != null) {
            _binding.tvShare.visibility = View.GONE
            _binding.tvBuy.visibility = View.GONE
        }

        // Any origin other than origin_jd or origin_pdd, including this "origin_null" default,
        // takes the generic paths in initView, publishGoodsShare and go2ThirdPartApp.
        _viewModel.channelOrigin = savedInstanceState?.getString("channel_origin")
                ?: intent.getStringExtra("channel_origin") ?: "origin_null"

        // initView reads channelOrigin to choose the search hint, so channelOrigin has to be
        // assigned before this call.
        initView()
        initClick()
        initCallback()

        // With the records flag set, both the detail and the error containers start hidden.
        // updateSpikeUI or publishGoodsError decides later which one appears.
        if(_viewModel.spikeRecords) {
            _binding.containerDetail.visibility = View.GONE
            _binding.containerError.visibility = View.GONE
        }

        // If domain info is missing, nothing is requested here. getInfoSuccess issues the same
        // request once user info arrives.
        getDomainInfo()?.let {
            _viewModel.requestGoodsInfo(_viewModel.goodsId, it, getUserInfo()?.csid)
        }
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    /**
     * The keys match the ones onCreate reads, so all four values survive recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("goods_id", _viewModel.goodsId)
        outState.putString("spike_id", _viewModel.spikeId)
        outState.putBoolean("spike_records", _viewModel.spikeRecords)
        outState.putString("channel_origin", _viewModel.channelOrigin)
    }

    /**
     * The video is first returned to portrait. If the player was in a full window,
     * backFromWindowFull returns true and the back press ends there without closing the activity.
     */
    override fun onBackPressed() {
        _viewModel.orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * isPause is read by onConfigurationChanged and by the page listener. It is set after super so
     * that both see the paused state while the activity is in the background.
     */
    override fun onPause() {
        _viewModel.detailPlayer?.getCurrentPlayer()?.onVideoPause()
        super.onPause()
        _viewModel.isPause = true
    }

    override fun onResume() {
        _viewModel.detailPlayer?.getCurrentPlayer()?.onVideoResume()
        super.onResume()
        _viewModel.isPause = false
    }

    /**
     * Subscriptions are disposed before the view model is cleared, so no later emission touches
     * views. The player is released only if playback was started.
     */
    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
        _viewModel.clear()
        if (_viewModel.isPlay) {
            _viewModel.detailPlayer?.getCurrentPlayer()?.release()
        }
        _viewModel.orientationUtils?.releaseListener()
    }

    /**
     * Rotation hands control to the player only while video is playing and not paused. It also
     * needs orientationUtils to exist; otherwise the configuration change only goes to super.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (_viewModel.isPlay && !_viewModel.isPause) {
            _viewModel.orientationUtils?.let {
                _viewModel.detailPlayer?.onConfigurationChanged(this, newConfig, it, true, true)
            }
        }
    }

    /**
     * Re-requests the goods after a user-info refresh so the request carries the current csid. An
     * earlier request from onCreate may already have run.
     */
    override fun getInfoSuccess(userInfo: UserInfo) {
        super.getInfoSuccess(userInfo)
        getDomainInfo()?.let {
            _viewModel.requestGoodsInfo(_viewModel.goodsId, it, getUserInfo()?.csid)
        }
    }

    private fun initView() {

        // The error toolbar's navigation icon behaves like the back button, including the video
        // handling in onBackPressed.
        _binding.toolbarError.navigationClicks().subscribe {
            onBackPressed()
        }.addTo(_compositeDisposable)
        _binding.toolbarError.navigationIcon?.let {
            tintDrawable(this, it, R.color.default_icon_color)
        }

        // Keeps up to four pages on each side of the current one alive, so swiping through the
        // gallery does not rebuild them.
        _binding.vp.offscreenPageLimit = 4

        // Example: scrollY 301 shows the back-to-top button, and scrollY 300 or less hides it. The
        // value is in pixels.
        _binding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > 300) {
                _binding.btnToTop.visibility = View.VISIBLE
            } else {
                _binding.btnToTop.visibility = View.GONE
            }
        }

        // Only these two origins change the search hint. Every other origin keeps the hint defined
        // in the layout.
        when (_viewModel.channelOrigin) {
            "origin_pdd" -> _binding.toolbarSearch.tvSearch.hint = "请输入拼多多商品关键词、商品链接"
            "origin_jd" -> _binding.toolbarSearch.tvSearch.hint = "请输入京东商品关键词、商品链接"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initClick() {
        clicksThrottleFirst(_binding.toolbarSearch.btnBack).subscribe {
            onBackPressed()
        }.addTo(_compositeDisposable)

        // When no share result is cached, the tap only starts a share request. The
        // publishGoodsShare handler below just updates tvAD, so the third-party app opens only on
        // a later tap once shareInfoResult1 is set.
        clicksThrottleFirst(_binding.tvReceive).subscribe {
            val shareInfoResult1 = _viewModel.shareInfoResult1
            if (shareInfoResult1 != null) {
                setClipDataEmpty(this)
                go2ThirdPartApp(shareInfoResult1)
            } else {
                getDomainInfo()?.let {
                    _viewModel.requestGoodsShare(_viewModel.goodsId, it, getUserInfo()?.csid)
                }
            }
        }.addTo(_compositeDisposable)

        // Copies tvAD, which holds the ad template after placeholder replacement in updateUI and
        // publishGoodsShare.
        clicksThrottleFirst(_binding.tvCopy).subscribe {
            copy2ClipBoard(this, _binding.tvAD.text.toString())
            ToastUtils.showLong("复制成功")
        }.addTo(_compositeDisposable)

        clicksThrottleFirst(_binding.layoutCustomerService).subscribe {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }.addTo(_compositeDisposable)

        // The selected state is treated as "already a favourite". The button is made visible in
        // updateUI only when a csid exists, and publishFav updates the state after the request.
        clicksThrottleFirst(_binding.layoutFavorites).subscribe {
            if (_binding.layoutFavorites.isSelected) {
                _viewModel.requestFavDelete(_viewModel.goodsId, getUserInfo()!!.csid!!)
            } else {
                _viewModel.requestFavAdd(_viewModel.goodsId, getUserInfo()!!.csid!!)
            }
        }.addTo(_compositeDisposable)

        clicksThrottleFirst(_binding.tvSignin).subscribe {
            needToSignIn()
        }.addTo(_compositeDisposable)

        // In spike mode this button acts as a purchase link when a share result exists. Otherwise
        // it does nothing, and the normal share flow below is skipped.
        clicksThrottleFirst(_binding.tvShare).subscribe {

            if (_viewModel.timedSpike != null) {
                val shareInfoResult1 = _viewModel.shareInfoResult1
                if (shareInfoResult1 != null) {
                    setClipDataEmpty(this)
                    go2ThirdPartApp(shareInfoResult1)
                }
                return@subscribe
            }

            // A signed-out user is prompted to sign in only when both helper checks allow it.
            // Otherwise the share dialog opens if the goods and both share results are loaded, or
            // else the share data is requested again.
            if(!isSignin() && !isNotReturnCommission4Signin(this) && isExceedVip(this, 1)) {
                ToastUtils.showLong("检测到你未登录  登录可获返佣金奖励哦")
                needToSignIn()
            } else if (_viewModel.goods != null && _viewModel.shareInfoResult1 != null && _viewModel.shareInfoResult2 != null) {
                // Passes the current gallery position, so the dialog can start from the picture
                // the user is viewing.
                ShareDialogFragment().newInstance(_viewModel.channelOrigin,
                        Triple(_viewModel.goods!!, _viewModel.shareInfoResult1!!, _viewModel.shareInfoResult2!!), _viewModel.picsIndex)
                        .let { fragment -> fragment.show(supportFragmentManager, fragment.javaClass.simpleName) }
            } else {
                getDomainInfo()?.let {
                    _viewModel.requestGoodsShare(_viewModel.goodsId, it, getUserInfo()?.csid)
                }
            }

        }.addTo(_compositeDisposable)

        // In spike mode the button works only inside the spike window and after checkSignin
        // returns true. Users marked as bought go straight to the link; others trigger
        // requestSpikeBuy, and publishSpike then opens the link.
        clicksThrottleFirst(_binding.tvBuy).subscribe {
            if (_viewModel.timedSpike != null) {
                _viewModel.timedSpike?.let {
                    // Both bounds are strict. With start 10:00 and end 12:00, a tap at 11:00
                    // proceeds, while one at exactly 10:00 or 12:00 does nothing.
                    if (TimeUtils.string2Millis(it.startTime) < TimeUtils.getNowMills() && TimeUtils.string2Millis(it.endTime) > TimeUtils.getNowMills()) {
                        if (checkSignin()) {
                            if (it.bought) {
                                val shareInfoResult1 = _viewModel.shareInfoResult1
                                if (shareInfoResult1 != null) {
                                    setClipDataEmpty(this)
                                    go2ThirdPartApp(shareInfoResult1)
                                }
                            } else {
                                // The buy request needs both the domain cmsId and the user csid.
                                // If either is null, the tap is dropped without feedback.
                                getDomainInfo()?.cmsId?.let { cmsId ->
                                    getUserInfo()?.csid?.let { csid ->
                                        _viewModel.requestSpikeBuy(cmsId, csid, it.xsmsId)
                                    }
                                }
                            }
                        }
                    }
                }
                return@subscribe
            }
            // Outside spike mode this matches tvReceive: open the cached link, or request share
            // data first.
            val shareInfoResult1 = _viewModel.shareInfoResult1
            if (shareInfoResult1 != null) {
                setClipDataEmpty(this)
                go2ThirdPartApp(shareInfoResult1)
            } else {
                getDomainInfo()?.let {
                    _viewModel.requestGoodsShare(_viewModel.goodsId, it, getUserInfo()?.csid)
                }
            }
        }.addTo(_compositeDisposable)

        // Closing the sign-in banner hides it until updateUI runs again and re-evaluates its
        // conditions.
        clicksThrottleFirst(_binding.ivClose).subscribe {
            _binding.layoutSignin.visibility = View.GONE
            _binding.ivClose.visibility = View.GONE
        }.addTo(_compositeDisposable)

        clicksThrottleFirst(_binding.btnToTop).subscribe {
            _binding.scrollView.smoothScrollTo(0, 0)
        }.addTo(_compositeDisposable)

        clicksThrottleFirst(_binding.toolbarSearch.layoutSearch).subscribe {
            startActivity(Intent(this, SearchActivity::class.java).apply {
                putExtra("category_type", _viewModel.channelOrigin)
            })
        }.addTo(_compositeDisposable)

        // Related items open a new detail screen with only goods_id. The new screen has no
        // channel_origin extra, so it falls back to "origin_null".
        _viewModel.publishItemClick
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    startActivity(Intent(this, GoodsDetailActivity::class.java).apply {
                        putExtra("goods_id", it.id)
                    })
                }.addTo(_compositeDisposable)

        // Spike items whose end time has passed are ignored. One that ends exactly now still
        // opens, because the check is >=. The item id is passed as both extras.
        _viewModel.publishSpikeItemClick
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (TimeUtils.string2Millis(it.endTime) >= TimeUtils.getNowMills()) {
                        startActivity(Intent(this, GoodsDetailActivity::class.java).apply {
                            putExtra("goods_id", it.id)
                            putExtra("spike_id", it.id)
                        })
                    }
                }.addTo(_compositeDisposable)

        // The dialog opens only when the domain info carries pluginXsmsDetail text.
        clicksThrottleFirst(_binding.layoutTips.btnSeeDetail).subscribe {
            getDomainInfo()?.pluginXsmsDetail?.let {
                TipsDialogFragment().newInstance("详细说明", it)
                        .let { fragment -> fragment.show(supportFragmentManager, fragment.javaClass.simpleName) }
            }
        }.addTo(_compositeDisposable)

        clicksThrottleFirst(_binding.layoutShare).subscribe {
            shareMS()
        }.addTo(_compositeDisposable)

        // Signed-in users get no action from this tap. Only signed-out users are sent to sign in.
        clicksThrottleFirst(_binding.layoutClock).subscribe {
            if(!isSignin()) {
                needToSignIn()
            }
        }.addTo(_compositeDisposable)
    }

    @SuppressLint("SetTextI18n")
    private fun initCallback() {
        _binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The index label is 1-based: position 2 with a pageTotal of 5 shows "3/5". Page 0
            // holds the video, so leaving it pauses playback and returning resumes it. The isPause
            // checks keep the player from being paused or resumed twice.
            override fun onPageSelected(position: Int) {
                _binding.tvPageIndex.text = "${position + 1}/${_viewModel.pageTotal}"
                _viewModel.picsIndex = position
                if (position == 0) {
                    if(_viewModel.isPause) {
                        _viewModel.detailPlayer?.getCurrentPlayer()?.onVideoResume()
                        _viewModel.isPause = false
                    }
                } else {
                    if(!_viewModel.isPause) {
                        _viewModel.detailPlayer?.getCurrentPlayer()?.onVideoPause()
                        _viewModel.isPause = true
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Pull-to-refresh is turned off. Only bottom load-more is used, and it fires automatically
        // at the end of the list.
        _binding.layoutTwinklingRefresh.setBottomView(LoadMoreView(this))
        _binding.layoutTwinklingRefresh.setEnableOverScroll(true)
        _binding.layoutTwinklingRefresh.setOverScrollRefreshShow(false)
        _binding.layoutTwinklingRefresh.setEnableRefresh(false)
        _binding.layoutTwinklingRefresh.setAutoLoadMore(true)

        _binding.layoutTwinklingRefresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
            }

            // Loading stops once currPage passes totalPage; for example, currPage 3 with totalPage
            // 2 disables load-more. Otherwise isSpikeList chooses the list, and updateSpikeUI sets
            // it when a spike has ended.
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (_viewModel.currPage > _viewModel.totalPage) {
                    _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
                } else {
                    if (_viewModel.isSpikeList) {
                        _viewModel.requestSpikeList()
                    } else {
                        _viewModel.requestGoodsList()
                    }
                }
            }
        })

        // updateUI runs first because it writes the ad template into tvAD. The share request that
        // follows can then replace that template's placeholders when its reply arrives. The spike
        // detail is requested only in spike mode.
        _viewModel.publishGoodsInfo.subscribe {
            updateUI(it)
            getDomainInfo()?.let { domainInfo ->
                _viewModel.spikeId?.let {
                    _viewModel.requestSpikeDetail(domainInfo, getUserInfo()?.csid, it)
                }
                _viewModel.requestGoodsShare(_viewModel.goodsId, domainInfo, getUserInfo()?.csid)
            }
        }.addTo(_compositeDisposable)

        _viewModel.publishSpikeInfo.subscribe {
            updateSpikeUI(it)
        }.addTo(_compositeDisposable)

        // Replacement works on the text currently shown, so once the placeholders are gone, later
        // replies change nothing. jd and pdd fill the token placeholder and blank the coupon
        // address. Other origins change the text only when the reply carries a click URL.
        _viewModel.publishGoodsShare.subscribe {
            when(_viewModel.channelOrigin) {
                "origin_jd" -> {
                    _binding.tvAD.text = _binding.tvAD.text.toString().replace("#淘口令#", it.couponData)
                            .replace("#领券地址#", "")
                    return@subscribe
                }
                "origin_pdd" -> {
                    _binding.tvAD.text = _binding.tvAD.text.toString().replace("#淘口令#", it.pddInfo.shortUrl)
                            .replace("#领券地址#", "")
                    return@subscribe
                }
            }
            it.couponResult?.result?.data?.clickUrl?.let { couponLink ->
                _binding.tvAD.text = _binding.tvAD.text.toString().replace("#淘口令#", it.couponData)
                        .replace("#领券地址#", couponLink)
            }
        }.addTo(_compositeDisposable)

        // Applies a favourite change to the same two views that updateUI sets from
        // goods.isFavorites.
        _viewModel.publishFav.subscribe {
            _binding.layoutFavorites.isSelected = it
            _binding.tvFavorites.text = if (it) "已收藏" else "收藏"
        }.addTo(_compositeDisposable)

        // Switches to the error container. Texts depend on isSpikeList: in spike-list mode the
        // recommend block stays hidden until publishListNotNull shows it.
        _viewModel.publishGoodsError.subscribe {
            _binding.containerDetail.visibility = View.GONE
            _binding.containerError.visibility = View.VISIBLE
            if (_viewModel.isSpikeList) {
                _binding.tvRecommend.text = "更多超值优惠"
                _binding.btnBackHome.text = "返回秒杀列表"
                _binding.layoutRecommend.visibility = View.GONE
            } else {
                _binding.tvRecommend.text = "大家都在秒"
                _binding.btnBackHome.text = "返回首页"
            }
        }.addTo(_compositeDisposable)

        // Ends the load-more animation started by onLoadMore, whatever the outcome of the list
        // request.
        _viewModel.publishListFinish.subscribe {
            _binding.layoutTwinklingRefresh.finishLoadmore()
        }.addTo(_compositeDisposable)

        // Once the view model reports no more data, load-more stays off for the rest of this
        // screen.
        _viewModel.publishNoMore.subscribe {
            _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
        }.addTo(_compositeDisposable)

        _viewModel.publishShowLoading.subscribe {
            showLoading()
        }.addTo(_compositeDisposable)
        _viewModel.publishDismissLoading.subscribe { dismissLoading() }.addTo(_compositeDisposable)

        // Fires after a spike purchase request. The link opens only if share data was already
        // cached; otherwise the emission has no visible effect.
        _viewModel.publishSpike.subscribe {
            _viewModel.shareInfoResult1?.let { result ->
                setClipDataEmpty(this)
                go2ThirdPartApp(result)
            }
        }.addTo(_compositeDisposable)

        // Makes the recommend block visible again after publishGoodsError hid it in spike-list
        // mode.
        _viewModel.publishListNotNull.subscribe {
            _binding.layoutRecommend.visibility = View.VISIBLE
        }.addTo(_compositeDisposable)

        // Status codes and loading text are handed to consumer objects built with this activity.
        _viewModel.publishCode.subscribe(InitCallbackIntegerConsumer<Any>(this)).addTo(_compositeDisposable)
        _viewModel.publishLoadingText.subscribe(InitCallbackStringConsumer<Any>(this)).addTo(_compositeDisposable)
    }

    @SuppressLint("SetTextI18n")
    private fun updateUI(goods: Goods) {

        // A null modulesDefault becomes the text "null", which never contains the marker, so
        // missing domain info hides the banner. All five conditions must hold for it to show.
        if(getDomainInfo()?.modulesDefault.toString().contains("详情页未登录提示")
            && !isSignin() && !isCheckMode(this)
            && isExceedVip(this, 1) && !isNotReturnCommission4Signin(this)) {
            _binding.layoutSignin.visibility = View.VISIBLE
            _binding.ivClose.visibility = View.VISIBLE
        } else {
            _binding.layoutSignin.visibility = View.GONE
            _binding.ivClose.visibility = View.GONE
        }

        // Only users with a csid get the favourites button and a footprint record. Ids starting
        // with "c" in any case leave the favourites button as it is.
        getUserInfo()?.csid?.let { csid ->
            if(!_viewModel.goodsId.startsWith("c", true)) {
                _binding.layoutFavorites.visibility = View.VISIBLE
            }
            _viewModel.requestFootprintAdd(_viewModel.goodsId, csid)
        }

        // Resets the gallery label to the first page, because a new goods object starts the pager
        // again.
        _binding.tvPageIndex.text = "1/${_viewModel.pageTotal}"
        // Origins other than these four leave ivImg unchanged.
        when (goods.origin) {
            "taobao" -> _binding.ivImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_taobao_16))
            "tmall" -> _binding.ivImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tmall_16))
            "jd" -> _binding.ivImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_jd_16))
            "pdd" -> _binding.ivImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pdd_16))
        }

        // The 20pt leading margin on the first line leaves room for the origin icon.
        SpanUtils.with(_binding.tvName).append(replaceBlank(goodsName(goods))).setLeadingMargin(AdaptScreenUtils.pt2Px(20f), 0).create()

        // Only the amount gets the larger 24pt size; the prefix keeps the view's default size.
        SpanUtils.with(_binding.tvPrice).append("券后¥ ").append(formatMoney(goods.price)).setFontSize(AdaptScreenUtils.pt2Px(24f)).create()
        SpanUtils.with(_binding.tvOgPrice).append("¥${goods.discountPrice?.let { price -> formatMoney(price) }}").setStrikethrough().create()
        // The struck-through price is also drawn into the spike price view, so spike mode shows it
        // as well.
        deleteText(_binding.tvSpikeOgPrice2, goods.discountPrice)

        // Commission appears only when every gate passes. Taoke users see the raw commission, and
        // others see the formatted rebate; a value of exactly 0.0 hides the line.
        if ((isSignin() || displayCommission(this)) && !isCheckMode(this) && isExceedVip(this, 1)
            && !isNotReturnCommission(this)) {
            if (isTaoke(this)) {
                if (goods.commission == 0.0) {
                    _binding.tvCommission.visibility = View.GONE
                } else {
                    _binding.tvCommission.visibility = View.VISIBLE
                    _binding.tvCommission.text = "预估佣金¥${goods.commission}"
                }
            } else {
                if (goods.rebate == 0.0) {
                    _binding.tvCommission.visibility = View.GONE
                } else {
                    _binding.tvCommission.visibility = View.VISIBLE
                    _binding.tvCommission.text = "佣金¥${formatMoney(goods.rebate)}"
                }
            }
        } else {
            _binding.tvCommission.visibility = View.GONE
        }

        salesText(_binding.tvSales, goods.sales)

        // The coupon block needs a price above zero. A "0" or null coupon price hides it through
        // hideCoupon, as does a missing template below.
        val couponPrice = goods.couponPrice
        if (couponPrice != null && couponPrice.toDouble() > 0) {
            SpanUtils.with(_binding.tvCoupon).append("¥").setBold().append(formatMoney(couponPrice)).setFontSize(AdaptScreenUtils.pt2Px(24f)).setBold().append("  优惠券").setFontSize(AdaptScreenUtils.pt2Px(14f)).create()
            // A null start or end time shows as the text "null" in this line.
            _binding.tvCouponDate.text = "使用期限 ${goods.couponStartTime?.conversionTime2yMd()} - ${goods.couponEndTime?.conversionTime2yMd()}"

            // StringUtils.isEmpty counts null as empty, so a missing ad falls back to the domain's
            // default text, which may itself be null.
            val desc: String? = if (StringUtils.isEmpty(goods.ad)) {
                getDomainInfo()?.taokeInfo?.ad_default_text
            } else {
                goods.ad
            }

            // Without a template the coupon block is hidden. A null discountPrice or resolved text
            // becomes empty. #快站分享地址# becomes a single space.
            getDomainInfo()?.taokeInfo?.ad_wx_template?.let { adTemplate ->
                _binding.tvAD.text = adTemplate.replace("#标题#", goodsName(goods))
                        .replace("#原价#", goods.discountPrice.orEmpty())
                        .replace("#券后价#", goods.price)
                        .replace("#文案#", desc.orEmpty())
                        .replace("#券金额#", couponPrice)
                        .replace("#30天销量#", goods.sales?.simpleSales() ?: "0")
                        .replace("#快站分享地址#", " ")
            } ?: run {
                hideCoupon()
            }
        } else {
            hideCoupon()
        }

        // The shop name is shown even when the score section below is hidden.
        _binding.tvShopName.text = goods.shopName

        // A null isGold leaves the gold badge in whatever state the layout gave it.
        goods.isGold?.let {
            _binding.ivGold.visibility = if (it.contains("金牌")) View.VISIBLE else View.GONE
        }
        // A flag shows its badge only when it equals "1"; null or any other value hides it.
        _binding.ivPromise.visibility = if (goods.isFreightInsurance.equals("1")) View.VISIBLE else View.GONE
        _binding.ivTQG.visibility = if (goods.isTQG.equals("1")) View.VISIBLE else View.GONE
        _binding.ivJHS.visibility = if (goods.isJHs.equals("1")) View.VISIBLE else View.GONE

        // A non-numeric score shows "-" next to its label, while the tag view shows the raw text
        // through showScoreTag.
        goods.descriptionScore?.let {
            _binding.tvDescription.text = "宝贝描述 ${showScore(it)} "
            _binding.tvDescriptionScore.visibility = View.VISIBLE
            _binding.tvDescriptionScore.text = it.showScoreTag()
        }

        goods.serviceScore?.let {
            _binding.tvService.text = "卖家服务 ${showScore(it)} "
            _binding.tvServiceScore.visibility = View.VISIBLE
            _binding.tvServiceScore.text = it.showScoreTag()
        }

        goods.logisticsScore?.let {
            _binding.tvLogistics.text = "物流服务 ${showScore(it)} "
            _binding.tvLogisticsScore.visibility = View.VISIBLE
            _binding.tvLogisticsScore.text = it.showScoreTag()
        }

        // The shop block is hidden only when all three scores are null or empty. updateUI never
        // makes it visible again.
        if (goods.descriptionScore.isNullOrEmpty() && goods.serviceScore.isNullOrEmpty() && goods.logisticsScore.isNullOrEmpty()) {
            _binding.layoutShop.visibility = View.GONE
        }

        // HTML detail takes precedence; pics are used only when it is empty. A repeated load
        // replaces the images.
        _binding.containerGoodsPic.removeAllViews()
        if (!StringUtils.isEmpty(goods.taobaoDetail)) {
            // Collects only img elements that have a src, and reads each one in absolute form
            // through the abs: prefix.
            val doc = Jsoup.parse(goods.taobaoDetail).select("img[src]")
            doc.forEach {
                val imgSrc = it.attr("abs:src")
                // 跳过 gif 图片
                if(imgSrc.endsWith(".gif")) {
                    return@forEach
                }
                // The view is inflated against the container for layout params but not attached,
                // and it is then added explicitly.
                val imageView = layoutInflater.inflate(R.layout.layout_list_pic, _binding.containerGoodsPic, false)
                loadPicsFitWidth(this, imgSrc, imageView.findViewById(R.id.iv_Img))
                _binding.containerGoodsPic.addView(imageView)
            }
        } else if (!goods.pics.isNullOrEmpty()) {
            goods.pics!!.forEach {
                val imageView = layoutInflater.inflate(R.layout.layout_list_pic, _binding.containerGoodsPic, false)
                loadPicsFitWidth(this, it, imageView.findViewById(R.id.iv_Img))
                _binding.containerGoodsPic.addView(imageView)
            }
        }

        // Sets the favourite state from the goods data; later changes come only through
        // publishFav.
        _binding.layoutFavorites.isSelected = goods.isFavorites
        _binding.tvFavorites.text = if (goods.isFavorites) "已收藏" else "收藏"

        // Branches are tried in order, so check mode wins over VIP, and VIP wins over a signed-in
        // user with rebate. Only agents get the earnings line.
        if (isCheckMode(this)) {// 审核
            SpanUtils.with(_binding.tvShare).append("分享给好友").setBold().create()
        } else if (getDomainInfo()?.taokeInfo?.vip == "1") { // VIP会员
            SpanUtils.with(_binding.tvShare).append("分享给好友").setBold().create()
        } else if (isSignin() && goods.rebate > 0) { // 登录且有返现
            if (isAgent(this)) {
                SpanUtils.with(_binding.tvShare).append("推广分享").setBold().append("\n赚¥${formatMoney(goods.rebate)}").setFontSize(AdaptScreenUtils.pt2Px(10f)).create()
            } else {
                SpanUtils.with(_binding.tvShare).append("分享给好友").setBold().create()
            }
        } else {
            SpanUtils.with(_binding.tvShare).append("推广分享").setBold().create()
        }

        // 审核
        if (isCheckMode(this)) {
            // Check mode shows the plain label. After that, taoke users are tested before rebate
            // users, so a signed-in taoke user never sees the rebate label.
            SpanUtils.with(_binding.tvBuy).append("领券购买").setBold().create()
        } else {
            if (isSignin() && isTaoke(this)) {
                SpanUtils.with(_binding.tvBuy).append("预估佣金${goods.maxCommissionRate?.let { rate -> formatMoney(rate) }}%")
                        .setBold().append("\n¥${goods.commission}").setFontSize(AdaptScreenUtils.pt2Px(10f)).create()
            } else if (isSignin() && goods.rebate > 0) {
                SpanUtils.with(_binding.tvBuy).append("自购返利").setBold().append("\n返¥${formatMoney(goods.rebate)}").setFontSize(AdaptScreenUtils.pt2Px(10f)).create()
            } else {
                SpanUtils.with(_binding.tvBuy).append("领券购买").setBold().create()
            }
        }
    }

    /**
     * Example: "4.8" returns "4.8", while "abc" or "" returns "-".
     */
    private fun showScore(score: String): String {
        if (score.toDoubleOrNull() != null) {
            return score
        }
        return "-"
    }

    /**
     * Thresholds: below 3 is 低, from 3 up to below 4.5 is 中, and 4.5 or more is 高. For example,
     * 2.9 gives 低 and 4.5 gives 高. Text that does not parse is returned unchanged.
     */
    private fun String.showScoreTag(): String {
        var score: String = this
        if (this.toDoubleOrNull() != null) {
            score = if (this.toDouble() < 3) {
                "低"
            } else if (this.toDouble() < 4.5) {
                "中"
            } else if (this.toDouble() >= 4.5) {
                "高"
            } else {
                this
            }
        }
        return score
    }

    /**
     * Routes by channel origin. origin_jd and origin_pdd get their own handlers, and every other
     * value, including "origin_null", uses go2Taobao.
     */
    fun go2ThirdPartApp(shareInfoResult: ShareInfoResult) {
        when(_viewModel.channelOrigin) {
            "origin_jd" -> {
                go2JD(shareInfoResult)
                return
            }
            "origin_pdd" -> {
                go2PDD(shareInfoResult)
                return
            }
        }

        go2Taobao(shareInfoResult)
    }

    /**
     * Does nothing when domain info is missing. Otherwise it opens the share result's ulandUrl
     * through AlibcTrade in native mode, with the domain cmsSid as pid. The empty callbacks mean
     * success and failure are ignored.
     */
    private fun go2Taobao(shareInfoResult: ShareInfoResult) {
        getDomainInfo()?.let { domainInfo ->
            val alibcShowParams: AlibcShowParams = AlibcShowParams()
            alibcShowParams.openType = OpenType.Native
            alibcShowParams.setBackUrl("alisdk://")
            // taokeParams中包含了淘客打点和帐统打点所需要的参数
            val alibcTaokeParams: AlibcTaokeParams =
                    AlibcTaokeParams("", "", "")
            alibcTaokeParams.pid = domainInfo.cmsSid

            AlibcTrade.openByUrl(
                this@GoodsDetailActivity,
                "",
                shareInfoResult.ulandUrl,
                null,
                com.just.agentweb.WebViewClient(),
                com.just.agentweb.WebChromeClient(),
                alibcShowParams,
                alibcTaokeParams,
                LinkedHashMap<String, String>(),
                object : AlibcTradeCallback {
                    override fun onTradeSuccess(tradeResult: AlibcTradeResult?) {
                    }

                    override fun onFailure(code: Int, msg: String?) {
                    }
                }
            )
        }
    }

    /**
     * When the app package is installed, it opens the schema URL; an ActivityNotFoundException
     * falls back to the web URL. Without the package it shows a toast and opens the web URL
     * directly.
     */
    private fun go2PDD(shareInfoResult: ShareInfoResult) {
        if (AppUtils.isAppInstalled("com.xunmeng.pinduoduo")) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(shareInfoResult.pddInfo.schemaUrl)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                WebActivity.openWeb(this, shareInfoResult.pddInfo.url, "")
            }
        } else {
            ToastUtils.showLong("您还未安装拼多多APP")
            WebActivity.openWeb(this, shareInfoResult.pddInfo.url, "")
        }
    }

    /**
     * couponData is inserted into the url field of the deep link's JSON parameters, and the same
     * value serves as the web fallback. That fallback is used when the package is missing or no
     * activity handles the link.
     */
    private fun go2JD(shareInfoResult: ShareInfoResult) {
        if (AppUtils.isAppInstalled("com.jingdong.app.mall")) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse("openApp.jdMobile://virtual?params={\"category\":\"jump\",\"action\":\"to\",\"des\":\"m\",\"url\":\"${shareInfoResult.couponData}\"}")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                WebActivity.openWeb(this, shareInfoResult.couponData, "")
            }
        } else {
            ToastUtils.showLong("您还未安装京东APP")
            WebActivity.openWeb(this, shareInfoResult.couponData, "")
        }
    }

    /**
     * The detail container appears only after a successful spike-detail load for a spike that has
     * not ended. The normal price and coupon block are always replaced by the spike layouts.
     */
    private fun updateSpikeUI(spike: TimedSpike) {
        if (_viewModel.spikeInfoSuccess == 1 && TimeUtils.string2Millis(spike.endTime) >= TimeUtils.getNowMills()) {
            _binding.containerDetail.visibility = View.VISIBLE
        }
        _binding.tvPrice.visibility = View.GONE
        hideCoupon()
        _binding.layoutSpike.visibility = View.VISIBLE
        _binding.layoutTips.root.visibility = View.VISIBLE
        _binding.dividerTips.visibility = View.VISIBLE
        _binding.layoutShare.visibility = View.VISIBLE

        if (spike.newMember == 1) {
            _binding.tvTag.visibility = View.VISIBLE
        }

        // 秒杀价 已抢 3 件
        val price = if (spike.realPrice.toDouble() == -1.0) {spike.price} else {spike.realPrice}
        SpanUtils.with(_binding.tvSpikePrice).append("¥ ").append(formatMoney(price)).setFontSize(AdaptScreenUtils.pt2Px(24f)).create()
        _binding.tvSpikeBuyCount.text = "已抢${spike.buyCount}件"
        // Example: 3 bought out of 10 gives 0.3 × 108pt. 1 out of 100 gives 1.08pt, which is
        // raised to the 12pt minimum, while 0 keeps a zero-width bar. The percent label truncates,
        // so 1 of 3 shows 33%.
        val progress = spike.buyCount.toDouble() / spike.num
        val layoutParams = _binding.layoutSchedule.layoutParams
        var barWidth = progress * AdaptScreenUtils.pt2Px(108f)
        if (barWidth < AdaptScreenUtils.pt2Px(12f) && barWidth > 0) {
            barWidth = AdaptScreenUtils.pt2Px(12f).toDouble()
        }
        layoutParams.width = barWidth.toInt()
        _binding.layoutSchedule.layoutParams = layoutParams
        _binding.tvSchedule.text = "已抢${(spike.buyCount.toDouble() / spike.num * 100).toInt()}%"
        _binding.customCountdown.setBgWhite()
        // Three states follow: ended, not yet started, and running. The first two compare against
        // the current time separately, so an end time earlier than the start time counts as ended.
        if (TimeUtils.string2Millis(spike.endTime) < TimeUtils.getNowMills()) {
            _binding.tvEnd.visibility = View.VISIBLE
            _binding.customCountdown.visibility = View.GONE
            _binding.tvCountdown.visibility = View.GONE
            _binding.layoutTotal.visibility = View.GONE
            _binding.tvShare.visibility = View.VISIBLE
            _binding.tvShare.text = "领券购买"
            _binding.tvBuy.visibility = View.VISIBLE
            _binding.tvBuy.text = "已结束"
            _binding.tvBuy.background = ContextCompat.getDrawable(this, R.drawable.gradient_gray)

            // isSpikeList is set before the list request and before the error event. That way
            // onLoadMore and the publishGoodsError handler both take their spike-list branches.
            if(_viewModel.spikeInfoSuccess == 1) {
                _viewModel.isSpikeList = true
                _viewModel.requestSpikeList()
                _viewModel.publishGoodsError.onNext(Any())
            }
        } else if (TimeUtils.string2Millis(spike.startTime) > TimeUtils.getNowMills()) {
            // When the countdown to the start finishes, the spike detail is requested again so the
            // screen can move into its running state.
            _binding.layoutClock.visibility = View.VISIBLE
            spike.startTime.spikeDate(_binding.tvClock)
            _binding.tvCountdown.text = "距开始"
            _binding.customCountdown.setCallback(object : CountdownView.Callback {
                override fun UpdateUI() {
                    getDomainInfo()?.let { domainInfo ->
                        _viewModel.spikeId?.let { spikeId ->
                            _viewModel.requestSpikeDetail(domainInfo, getUserInfo()?.csid, spikeId)
                        }
                    }
                }
            })
            _binding.customCountdown.setUpCountdownUI(spike.startTime)
        } else {
            // The running state shows the buy button with the final price and reward. Its
            // countdown also requests the detail again when it reaches the end time.
            _binding.tvBuy.visibility = View.VISIBLE
            SpanUtils.with(_binding.tvBuy).append("立即秒杀名额").setBold().append("\n到手价¥${formatMoney(price)}，额外返¥${formatMoney(spike.reward)}").setFontSize(AdaptScreenUtils.pt2Px(10f)).create()
            _binding.tvCountdown.text = "距结束"
            _binding.customCountdown.setCallback(object : CountdownView.Callback {
                override fun UpdateUI() {
                    getDomainInfo()?.let { domainInfo ->
                        _viewModel.spikeId?.let { spikeId ->
                            _viewModel.requestSpikeDetail(domainInfo, getUserInfo()?.csid, spikeId)
                        }
                    }
                }
            })
            _binding.customCountdown.setUpCountdownUI(spike.endTime)
        }
    }

    /**
     * Hides the whole coupon and promo-copy block. It runs when there is no coupon, when no ad
     * template exists, and every time spike mode is drawn.
     */
    private fun hideCoupon() {
        _binding.divider.visibility = View.GONE
        _binding.layoutCoupon.visibility = View.GONE
        _binding.ivDivider.visibility = View.GONE
        _binding.ivEdit.visibility = View.GONE
        _binding.tvEdit.visibility = View.GONE
        _binding.tvAD.visibility = View.GONE
        _binding.line.visibility = View.GONE
        _binding.tvCopy.visibility = View.GONE
        _binding.divider2.visibility = View.GONE
    }

    /**
     * Needs both a cached share result and loaded spike data; otherwise nothing happens. An empty
     * name falls back to fullName, and the message ends with the share result's msUrl before it is
     * shown in a dialog.
     */
    fun shareMS() {
        _viewModel.shareInfoResult1?.let { result ->
            _viewModel.timedSpike?.let { spike ->
                var msg = ""
                msg += (if (spike.name.isNullOrEmpty()) spike.fullName else spike.name)!!.trim()
                msg += "\n"
                msg += "到手价 ¥"
                msg += formatMoney(if (spike.realPrice.toDouble() == -1.0) {spike.price} else {spike.realPrice})
                msg += "\n\n"
                msg += "我发现个好东西，价格实惠\n"
                msg += "名额优先，手慢无\n\n"
                msg += "网址是 "
                msg += result.msUrl

                TipsDialogFragment().newInstance("推荐文案", msg)
                        .let { fragment -> fragment.show(supportFragmentManager, fragment.javaClass.simpleName) }
            }
        }
    }
}
