package com.cydatro.ui.detail

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.AndroidViewModel
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.cydatro.BR
import com.cydatro.R
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.ext.loadImage
import com.cydatro.common.interfaces.OnGoodsItemClickListener
import com.cydatro.common.interfaces.OnTimedSpikeItemClickListener
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.AppApiModule
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.Goods
import com.cydatro.pojo.TimedSpike
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import com.cydatro.pojo.response.ListApiResult
import com.cydatro.pojo.response.ShareInfoResult
import com.cydatro.ui.home.TimedSpikeActivity
import com.cydatro.ui.home.TimedSpikeAdapter
import com.cydatro.ui.main.MainActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * Data of the goods detail screen: the goods, its share links, the spike it is sold in, and the
 * list shown under the error view (goods recommendations, or other spikes once a spike has ended).
 */
class GoodsViewModel(application: Application) : AndroidViewModel(application) {

    var activity: GoodsDetailActivity? = null

    var goodsId: String = ""

    var spikeId: String? = null

    var spikeRecords: Boolean = false

    var channelOrigin: String = "origin_null"

    var goods: Goods? = null

    var timedSpike: TimedSpike? = null

    /**
     * 1 once the spike detail has loaded, 0 before that or after a failed load.
     */
    var spikeInfoSuccess: Int = 0

    /**
     * shareInfoResult1 opens the buying app and fills the ad text; shareInfoResult2 is asked for
     * with the member's relation id and gives the command of the share texts.
     */
    var shareInfoResult1: ShareInfoResult? = null

    var shareInfoResult2: ShareInfoResult? = null

    //视频播放
    var orientationUtils: OrientationUtils? = null

    var detailPlayer: StandardGSYVideoPlayer? = null

    var isPlay: Boolean = false

    var isPause: Boolean = false

    /**
     * picsIndex is the selected pager page; pageTotal counts the video page too.
     */
    var picsIndex: Int = 0

    var pageTotal: Int = 0

    //分页
    var currPage: Int = 1

    var totalPage: Int = 0

    /**
     * false: the list pages goods (requestGoodsList); true: it pages timed spikes (requestSpikeList).
     */
    var isSpikeList: Boolean = false

    private val _compositeDisposable = CompositeDisposable()

    private val _appApiModule = AppApiModule()

    private val _userApiModule = UserApiModule()

    val publishItemClick = PublishSubject.create<Goods>()

    val publishSpikeItemClick = PublishSubject.create<TimedSpike>()

    val publishGoodsInfo = PublishSubject.create<Goods>()

    val publishSpikeInfo = PublishSubject.create<TimedSpike>()

    val publishGoodsShare = PublishSubject.create<ShareInfoResult>()

    val publishFav = PublishSubject.create<Boolean>()

    val publishGoodsError = PublishSubject.create<Any>()

    val publishListFinish = PublishSubject.create<Boolean>()

    val publishNoMore = PublishSubject.create<Any>()

    val publishShowLoading = PublishSubject.create<Any>()

    val publishDismissLoading = PublishSubject.create<Any>()

    val publishSpike = PublishSubject.create<Any>()

    val publishListNotNull = PublishSubject.create<Any>()

    /**
     * The spike-buy answer's code, for InitCallbackIntegerConsumer's dialogs.
     */
    val publishCode = PublishSubject.create<Int>()

    /**
     * Loading text for InitCallbackStringConsumer: a cancellable loading dialog.
     */
    val publishLoadingText = PublishSubject.create<String>()

    val onItemClickListener = object : OnGoodsItemClickListener {
        override fun onItemClick(goods: Goods) {
            publishItemClick.onNext(goods)
        }
    }

    val onItemSpikeClickListener = object : OnTimedSpikeItemClickListener {
        override fun onItemClick(timedSpike: TimedSpike) {
            publishSpikeItemClick.onNext(timedSpike)
        }
    }

    /**
     * Rows of the list under the error view.
     */
    val items: ObservableList<Any> = ObservableArrayList()

    val itemBinding = OnItemBindClass<Any>()
        .map(Goods::class.java, OnItemBind<Goods> { itemBinding, position, item ->
            itemBinding.set(BR.goods, R.layout.item_list_goods)
            itemBinding.bindExtra(BR.onItemClickListener, onItemClickListener)
        })
        .map(TimedSpike::class.java, OnItemBind<TimedSpike> { itemBinding, position, item ->
            itemBinding.set(BR.timedSpike, R.layout.item_list_timed_spike)
            itemBinding.bindExtra(BR.onItemClickListener, onItemSpikeClickListener)

        })

    /**
     * TimedSpikeAdapter fills the spike rows; goods rows bind themselves.
     */
    val adapter = TimedSpikeAdapter(application)

    val picsAdapter = PicsAdapter()

    /**
     * Goods info decides the picture pages before publishGoodsInfo, so pageTotal is ready for the
     * screen. A failed load shows the error view and starts the recommendations.
     */
    fun requestGoodsInfo(id: String, domainInfo: DomainInfo, csid: String?) {
        _appApiModule.requestGoodsInfo(channelOrigin, id, domainInfo.cmsId, csid)
            .doFinally {
                publishDismissLoading.onNext(Any())
            }
            .subscribe(object : ApiResultObserver<ApiResult<Goods>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                    publishLoadingText.onNext("加载中...")
                }

                override fun onNext(t: ApiResult<Goods>) {
                    val data = t.data
                    if (t.isSuccess && data != null) {
                        goods = data
                        picsAdapter.setGoods(data)
                        pageTotal = picsAdapter.count
                        publishGoodsInfo.onNext(data)
                    } else {
                        goodsError()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    goodsError()
                }
            })
    }

    private fun goodsError() {
        publishGoodsError.onNext(Any())
        // A repeated failure keeps the list already loaded.
        if (items.isEmpty()) {
            requestGoodsList()
        }
    }

    /**
     * Two requests: the plain one (shareInfoResult1, also emitted by publishGoodsShare) and one
     * carrying the member's relation id (shareInfoResult2). Failures leave the old results.
     */
    fun requestGoodsShare(id: String, domainInfo: DomainInfo, csid: String?) {
        _appApiModule.requestGoodsShare(channelOrigin, id, domainInfo.cmsId, csid)
            .filter { it.isSuccess }
            .subscribe(object : ApiResultObserver<ShareInfoResult>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ShareInfoResult) {
                    shareInfoResult1 = t
                    publishGoodsShare.onNext(t)
                }
            })

        val userInfo = SaveObjectUtils.getObjectFromFile<UserInfo>(getApplication(), "user_info")
        _appApiModule.requestGoodsShare(channelOrigin, id, domainInfo.cmsId, csid, relationId = userInfo?.rid)
            .filter { it.isSuccess }
            .subscribe(object : ApiResultObserver<ShareInfoResult>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ShareInfoResult) {
                    shareInfoResult2 = t
                }
            })
    }

    /**
     * A loaded spike is emitted with spikeInfoSuccess 1. When it cannot be loaded, the other spikes
     * are listed under the error view, as for an ended spike.
     */
    fun requestSpikeDetail(domainInfo: DomainInfo, csid: String?, spikeId: String) {
        _appApiModule.requestSpikeDetail(domainInfo.cmsId, csid, spikeId)
            .subscribe(object : ApiResultObserver<ApiResult<TimedSpike>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<TimedSpike>) {
                    val data = t.data
                    if (t.isSuccess && data != null) {
                        timedSpike = data
                        spikeInfoSuccess = 1
                        publishSpikeInfo.onNext(data)
                    } else {
                        spikeError()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    spikeError()
                }
            })
    }

    private fun spikeError() {
        spikeInfoSuccess = 0
        if (!isSpikeList) {
            isSpikeList = true
            requestSpikeList()
        }
        publishGoodsError.onNext(Any())
    }

    /**
     * The answer's code goes to publishCode. On "0" (the place is won) its consumer reads the spike
     * again, so it shows as bought, and opens the buying app; 116 bought, 120 new members only and
     * 121 no chance show their dialogs.
     */
    fun requestSpikeBuy(cmsId: String, csid: String, xsmsId: String) {
        _userApiModule.requestSpikeBuy(cmsId, csid, xsmsId)
            .doFinally {
                publishDismissLoading.onNext(Any())
            }
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                    publishShowLoading.onNext(Any())
                }

                override fun onNext(t: ApiResult<Any>) {
                    t.errCode?.toIntOrNull()?.let { publishCode.onNext(it) }
                }
            })
    }

    fun requestFavAdd(id: String, csid: String) {
        _userApiModule.requestFavAdd(id, csid)
            .filter { it.isSuccess }
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    publishFav.onNext(true)
                }
            })
    }

    fun requestFavDelete(id: String, csid: String) {
        _userApiModule.requestFavDelete(id, csid)
            .filter { it.isSuccess }
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    publishFav.onNext(false)
                }
            })
    }

    /**
     * Records the visit in the member's footprints; the answer is not used.
     */
    fun requestFootprintAdd(id: String, csid: String) {
        _userApiModule.requestFootprintAdd(id, csid)
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                }
            })
    }

    /**
     * One page of the timed spikes still running (end 0). publishListNotNull fires once the list
     * has rows, which shows the list hidden by the error view.
     */
    fun requestSpikeList() {
        val domainInfo = SaveObjectUtils.getObjectFromFile<DomainInfo>(getApplication(), "domain_info") ?: return
        val userInfo = SaveObjectUtils.getObjectFromFile<UserInfo>(getApplication(), "user_info")
        requestPage(_appApiModule.requestTimedSpike(domainInfo.cmsId, userInfo?.csid, end = 0, page = currPage))
    }

    /**
     * One page of goods of the same channel.
     */
    fun requestGoodsList() {
        val domainInfo = SaveObjectUtils.getObjectFromFile<DomainInfo>(getApplication(), "domain_info") ?: return
        val userInfo = SaveObjectUtils.getObjectFromFile<UserInfo>(getApplication(), "user_info")
        requestPage(_appApiModule.requestGoodsList(channelOrigin, cmsId = domainInfo.cmsId, csid = userInfo?.csid, page = currPage))
    }

    /** Adds a page's rows to items, keeps its totalPage and moves on to the next page. */
    private fun <T : Any> requestPage(request: Observable<ListApiResult<List<T>>>) {
        request.filter { it.isSuccess }
            .map {
                totalPage = it.totalPage
                it.data as List<T>
            }
            .doFinally {
                publishListFinish.onNext(true)
            }
            .subscribe(object : ApiResultObserver<List<T>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: List<T>) {
                    items.addAll(t)
                    if (items.isNotEmpty()) {
                        publishListNotNull.onNext(Any())
                    }
                    nextPage()
                }
            })
    }

    private fun nextPage() {
        currPage++
        if (currPage > totalPage) {
            publishNoMore.onNext(Any())
        }
    }

    /**
     * The error view's button: back to the spike list when other spikes are listed, otherwise
     * back to the home tab, closing every screen above it (MainActivity is started if missing).
     */
    fun backHome() {
        val activity = activity ?: return
        if (isSpikeList) {
            activity.startActivity(Intent(activity, TimedSpikeActivity::class.java))
            activity.finish()
            return
        }
        val main = ActivityUtils.getActivityList().firstOrNull { it is MainActivity } as MainActivity?
        if (main != null) {
            main.go2HomeTab()
            ActivityUtils.finishToActivity(main, false)
        } else {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }

    /**
     * Stops the requests still running and lets go of the activity. The player fields stay, the
     * screen releases the player after this.
     */
    fun clear() {
        _compositeDisposable.clear()
        activity = null
    }

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    /**
     * Pages of the picture pager: the video first when the goods has one, then the pictures.
     */
    inner class PicsAdapter : PagerAdapter() {
        private var video: String? = null
        private val pics = ArrayList<String>()

        fun setGoods(goods: Goods) {
            video = if (StringUtils.isEmpty(goods.video)) null else goods.video
            pics.clear()
            goods.pics?.let { pics.addAll(it) }
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return pics.size + if (video != null) 1 else 0
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Every page is built again after setGoods.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val url = video
            val view: View = if (url != null && position == 0) {
                // One player per screen, built when the video page is first shown. isPlay marks
                // that it exists, so the screen releases it when destroyed.
                detailPlayer ?: StandardGSYVideoPlayer(container.context).also { player ->
                    player.setUp(url, true, "")
                    activity?.let { orientationUtils = OrientationUtils(it, player) }
                    detailPlayer = player
                    isPlay = true
                }
            } else {
                ImageView(container.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    loadImage(pics[if (url != null) position - 1 else position])
                }
            }
            (view.parent as ViewGroup?)?.removeView(view)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
