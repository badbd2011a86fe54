/*
 * Loads a user's spike records page by page for the filter held in type, then continues with paged
 * timed spikes, and feeds both into one merged RecyclerView list whose record rows are styled by
 * filter or status. requestSpikeRecords and requestTimedSpike share currPage and totalPage. Each
 * page that adds rows advances currPage, and once it passes totalPage the records path either
 * restarts itself with type "0" (when type was "7") or resets currPage to 1 and hands over to
 * requestTimedSpike. Records and timed spikes are appended to the same list, which goes into items
 * once, so later pages appear without being inserted again. Clicks, totals, completion and
 * end-of-data go out through PublishSubjects, and every subscription, including per-row copy
 * clicks, sits in one CompositeDisposable that onCleared disposes.
 */
package com.cydatro.ui.home

import android.app.Application
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.TimeUtils
import com.cydatro.BR
import com.cydatro.R
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.ext.ExpiredTime
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.copy2ClipBoard
import com.cydatro.common.ext.formatMoney
import com.cydatro.common.interfaces.OnTimedSpikeItemClickListener
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.widget.CountdownView
import com.cydatro.databinding.ItemListSpikeRecordsBinding
import com.cydatro.module.AppApiModule
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.SpikeRecords
import com.cydatro.pojo.SpikeRecordsAttach
import com.cydatro.pojo.TimedSpike
import com.cydatro.pojo.TimedSpikeAttach
import com.cydatro.pojo.UserInfo
import com.cydatro.ui.base.ListEndViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class SpikeRecordsFragmengViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filter sent with each records request and read again when rows are bound. A null value means
     * the unfiltered view with status-based styling. requestSpikeRecords changes it from "7" to
     * "0" by itself, so rows bound after that switch use the "0" styling.
     */
    var type : String? = null

    private val _compositeDisposable = CompositeDisposable()

    private val _appApiModule = AppApiModule()

    private val _userApiModule = UserApiModule()

    /**
     * These subjects only deliver events that happen after a subscriber attaches; nothing is
     * replayed.
     */
    val publishItemClick = PublishSubject.create<SpikeRecords>()

    val publishSpikeItemClick = PublishSubject.create<TimedSpike>()

    /**
     * Emitted from doFinally of both requests, so it fires after success, error or disposal alike.
     */
    val publishListFinish = PublishSubject.create<Boolean>()

    val publishRequestLayout = PublishSubject.create<Any>()

    /**
     * Fires when the new-user rule row is clicked.
     */
    val publishTips = PublishSubject.create<Any>()

    /**
     * Fires when the unfiltered request returns an empty page.
     */
    val publishNewMember = PublishSubject.create<Boolean>()

    /**
     * Carries successNum and discountTotal, re-sent for every page of records.
     */
    val publishUserRecords = PublishSubject.create<Pair<Int,Double>>()

    /**
     * Signals that timed spikes are exhausted or that there were none.
     */
    val publishNoMore = PublishSubject.create<Any>()

    var adapter = SpikeRecordsAdapter()

    /**
     * Backing list for both record rows and timed-spike rows. It is never cleared here, so records
     * fetched under type "7" stay in place when loading continues with "0".
     */
    val list: ObservableList<Any> = ObservableArrayList<Any>()

    /**
     * Collects every timed spike fetched. Its only use in this class is to check whether any exist
     * at all.
     */
    val listTimedSpike: ObservableList<Any> = ObservableArrayList<Any>()

    /**
     * Merges single rows (loading footer, placeholders) with the whole list. The order of
     * insertion calls decides where each piece appears.
     */
    val items = MergeObservableList<Any>()

    /**
     * Picks the layout and binding variable by item class. The click listeners below are bound as
     * extras, so rows report clicks back to this view model.
     */
    val itemBinding = OnItemBindClass<Any>()
        .map(SpikeRecords::class.java,OnItemBind<SpikeRecords>{ itemBinding, position, item ->
            itemBinding.set(BR.spikeRecords,R.layout.item_list_spike_records)
            itemBinding.bindExtra(BR.onItemClickListener,onItemClickListener)
        })
        .map(SpikeRecordsAttach::class.java,OnItemBind<SpikeRecordsAttach>{ itemBinding, position, item ->
            itemBinding.set(BR.spikeRecordsAttach,R.layout.item_list_spike_records_attach)
            itemBinding.bindExtra(BR.onNewUserRuleClickListener,onNewUserRuleClickListener)
        })
        .map(TimedSpike::class.java,OnItemBind<TimedSpike>{itemBinding,position,item->
            itemBinding.set(BR.timedSpike,R.layout.item_list_timed_spike)
            itemBinding.bindExtra(BR.onItemClickListener,onItemSpikeClickListener)
        })
        .map(TimedSpikeAttach::class.java,BR.timedSpikeAttach,R.layout.item_list_timed_spike_attach)
        .map(ListEndViewModel::class.java,BR.viewModel,R.layout.layout_list_end)


    /**
     * Loading footer, shown only while the first records page is pending.
     */
    val listEndViewModel = ListEndViewModel()

    /**
     * Marker rows placed around the timed spikes. spikeList is the header before them and spikeNum
     * is the footer that carries their count.
     */
    val spikeList = TimedSpikeAttach("list")
    val spikeNewUserList = TimedSpikeAttach("new_user_list")
    val spikeNum = TimedSpikeAttach("spike_num")

    /**
     * Forwards row clicks to the matching subjects so the screen can react outside the binding
     * layer.
     */
    val onItemClickListener = object : OnSpikeRecordsItemClickListener{
        override fun onItemClick(spikeRecords: SpikeRecords) {
            publishItemClick.onNext(spikeRecords)
        }
    }

    val onItemSpikeClickListener = object : OnTimedSpikeItemClickListener{
        override fun onItemClick(timedSpike: TimedSpike) {
            publishSpikeItemClick.onNext(timedSpike)
        }
    }

    val onNewUserRuleClickListener = object : OnNewUserRuleClickListener{
        override fun onNewUserRule() {
            publishTips.onNext(Any())
        }
    }

    /**
     * One-based page to fetch next, shared by records and timed spikes. Callers switching data
     * sources reset it to 1.
     */
    var currPage = 1


    /**
     * Overwritten by whichever request mapped a page last.
     */
    var totalPage = 0

    var successNum = 0

    var discountTotal = 0.0

    /**
     * Size of list just before the timed-spike header is added, used later to count the timed
     * spikes.
     */
    var spikeRecordsSize = 0

    /**
     * Placeholder rows, used when the first records page under a type other than "7" comes back
     * empty.
     */
    val noResult = SpikeRecordsAttach("no_result")
    val newUserRule = SpikeRecordsAttach("new_user_rule")

    /**
     * Set to true whenever loading moves on to timed spikes. This class only writes it.
     */
    var isTimedSpikeStatus = false

    /**
     * This class only reads it, to choose between the new-user rule row and the no-result row.
     */
    var isNewMember = false

    override fun onCleared() {
        super.onCleared()
        // Also ends the per-row copy-click subscriptions, which stay alive until this point.
        _compositeDisposable.dispose()
    }

    /**
     * Fetches page currPage of records for type and, through onNext, decides whether to fetch
     * another records page, switch to type "0", or move on to timed spikes.
     */
    fun requestSpikeRecords() {
        // Stored domain and user info gate the request: with no domain info nothing is fetched,
        // and the !! below requires user info with a csid.
        val domainInfo = SaveObjectUtils.getObjectFromFile(getApplication(), "domain_info") as DomainInfo?
        val userInfo = SaveObjectUtils.getObjectFromFile(getApplication(), "user_info") as UserInfo?
        if (null == domainInfo) return
        _userApiModule.requestSpikeRecords(
            userInfo?.csid!!, domainInfo.cmsId, type, currPage)
            .filter { it.data != null }
            .map {data->
                totalPage = data.totalPage
                // Every branch stores the page's totals and emits them as a pair, so subscribers
                // see the latest page's figures.
                when(type){
                    null ->{
                        successNum = data.statis.successNum
                        discountTotal = data.statis.discountTotal.toDouble()
                        publishUserRecords.onNext(Pair(successNum,discountTotal))
                    }
                    else ->{
                        // Every page of type "0" carries the same totals, so they replace the
                        // shown ones as for the other types.
                        if (type == "0"){
                            successNum = data.statis.successNum
                            discountTotal = data.statis.discountTotal.toDouble()
                            publishUserRecords.onNext(Pair(successNum,discountTotal))
                        }else{
                            successNum = data.statis.successNum
                            discountTotal = data.statis.discountTotal.toDouble()
                            publishUserRecords.onNext(Pair(successNum,discountTotal))
                        }
                    }
                }
                // Responses without data are filtered out above, so onNext never runs for them and
                // the paging logic stops there.
                data.data as List<SpikeRecords>
            }
            .doFinally {
                publishListFinish.onNext(true)
                // Removing the footer after each request keeps it only for the first page's load.
                items.removeItem(listEndViewModel)
            }
            .subscribe(object : ApiResultObserver<List<SpikeRecords>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                    // The footer goes in only for the first page, so later pages load without a
                    // spinner row.
                    if (currPage == 1) {
                        listEndViewModel.setLoading(true, "正在加载")
                        items.insertItem(listEndViewModel)
                    }
                }

                override fun onNext(t: List<SpikeRecords>) {
                    if (type == null && t.isEmpty()){
                        publishNewMember.onNext(true)
                    }
                    // For type "8" only records whose addTime is today are kept. A page of 10 with
                    // 3 from today adds 3 rows.
                    if (type == "8"){
                        val listGroup = ArrayList<SpikeRecords>()
                        t.forEach {
                            if (TimeUtils.isToday(it.addTime)){
                                listGroup.add(it)
                            }
                        }
                        list.addAll(listGroup)
                    }else{
                        list.addAll(t)
                    }
                    // An empty first page under "7" falls through to "0" without showing a
                    // placeholder; the recursive call starts from page 1 again.
                    if (currPage == 1 && list.isEmpty() && type == "7"){
                        currPage = 1
                        type = "0"
                        requestSpikeRecords()
                    }else{
                        // An empty first page for any other type shows a placeholder and then goes
                        // on to timed spikes.
                        if (currPage == 1 && list.isEmpty() && type != "7"){
                            if (isNewMember){
                                items.insertItem(newUserRule)
                            }else{
                                items.insertItem(noResult)
                            }
                            isTimedSpikeStatus = true
                            currPage = 1
                            requestTimedSpike()
                        }else{
                            if (!list.isEmpty()){
                                // The list is inserted once, on the first page of a non-"7" type,
                                // and later pages fill it in place. Type "7" rows wait until the
                                // "0" request inserts the list.
                                if (currPage == 1 && type != "7"){
                                    items.insertList(list)
                                }
                                // Example: with totalPage 2, page 1 raises currPage to 2 and
                                // stops; page 2 raises it to 3, which exceeds 2, so the next
                                // source starts.
                                currPage++
                                if (currPage > totalPage){
                                    // Type "7" chains into "0" with list kept, so both sets show
                                    // in one list.
                                    if (type == "7"){
                                        currPage = 1
                                        type = "0"
                                        requestSpikeRecords()
                                    }else{
                                        isTimedSpikeStatus = true
                                        currPage = 1
                                        requestTimedSpike()
                                    }
                                }
                            }
                        }
                    }

                }
            })
    }

    /**
     * Fetches page currPage of timed spikes and appends them to list after a header row, adding a
     * count footer once the last page is reached.
     */
    fun requestTimedSpike(){
        val domainInfo = SaveObjectUtils.getObjectFromFile(getApplication(), "domain_info") as DomainInfo?
        val userInfo = SaveObjectUtils.getObjectFromFile(getApplication(), "user_info") as UserInfo?
        if (null == domainInfo) return
        // Timed spikes are always fetched with end 0. Callers reset currPage to 1 before the
        // first call.
        _appApiModule.requestTimedSpike(domainInfo.cmsId,userInfo?.csid, end = 0, page = currPage)
            .filter { it.data != null }
            .map {
                // This replaces the records' totalPage, so paging from here on follows the timed
                // spikes.
                totalPage = it.totalPage
                it.data as List<TimedSpike>
            }
            .doFinally {
                publishListFinish.onNext(true)
            }
            .subscribe(object : ApiResultObserver<List<TimedSpike>>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }
                override fun onNext(t: List<TimedSpike>) {
                    listTimedSpike.addAll(t)
                    if (!listTimedSpike.isEmpty()){
                        // If the records path never inserted list (for example the first page was
                        // empty), it is inserted here so the timed spikes appear.
                        if (list.isEmpty()){
                            items.insertList(list)
                        }
                        // The header is added only once, on the first timed-spike page.
                        if (currPage == 1){
                            spikeRecordsSize = list.size
                            list.add(spikeList)
                        }
                        list.addAll(t)
                        currPage++
                        if (currPage > totalPage){
                            // The count excludes the header and the records. Example: 3 records,
                            // then the header, then 5 spikes gives size 9, and 9 - 1 - 3 = 5.
                            spikeNum.num = list.size - 1 - spikeRecordsSize
                            list.add(spikeNum)
                            publishNoMore.onNext(Any())
                        }
                    }else{
                        // Nothing has been added at this point, so no header or footer appears.
                        publishNoMore.onNext(Any())
                    }
                }
            })
    }

    interface OnSpikeRecordsItemClickListener{
        fun onItemClick(spikeRecords: SpikeRecords)
    }

    interface OnNewUserRuleClickListener{
        fun onNewUserRule()
    }

    /**
     * Adapter that, on top of its base binding, fills record rows in code each time they are
     * bound. Being inner, it reads type and the view model's disposables.
     */
    inner class SpikeRecordsAdapter : TimedSpikeAdapter(getApplication()){
        override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: Any) {
            super.onBindBinding(binding, variableId, layoutRes, position, item)
            // Only record rows get the extra work; other item types use the base binding alone.
            if (binding is ItemListSpikeRecordsBinding){
                onBindSpikeRecords(binding,item as SpikeRecords)
            }
        }

        /**
         * Sets title, order number and price, then picks one style method from type or, when type
         * is null, from status, tradeId and addTime.
         */
        private fun onBindSpikeRecords(binding: ItemListSpikeRecordsBinding , spikeRecords: SpikeRecords){
            binding.tvTitle.text = spikeRecords.name

            // With a tradeId, the order text gets a copy icon and a throttled click that copies
            // the id. Each bind adds another subscription to the view model's disposables.
            spikeRecords.tradeId?.let { tradeId ->
                binding.tvOrderNum.text = "订单号：$tradeId "
                binding.tvOrderNum.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                    ContextCompat.getDrawable(getApplication(),R.drawable.ic_copy_8),null)
                binding.tvOrderNum.clicksThrottleFirst().subscribe {
                    copy2ClipBoard(getApplication(),tradeId)
                    ToastUtils.showLong("复制成功")
                }.addTo(_compositeDisposable)
            }?:run {
                // Clearing the icon and listener stops a reused row from keeping the copy action
                // of an earlier record.
                binding.tvOrderNum.text = "订单号：暂无"
                binding.tvOrderNum.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null)
                binding.tvOrderNum.setOnClickListener(null)
            }

            // SpanUtils styles the segment appended last, so the 24pt size applies to the amount
            // and not to the currency sign.
            SpanUtils.with(binding.tvPrice)
                .append("¥")
                .append(formatMoney(spikeRecords.discount))
                .setFontSize(AdaptScreenUtils.pt2Px(24f))
                .create()

            // apply returns the non-null type, so the run block below is reached only when type is
            // null. A type number not matched here applies no status style.
            type?.apply {
                when(this.toInt()){
                    0,7->{ PendingSettlement(binding, spikeRecords) }
                    8->{ PendingOrder(binding, spikeRecords) }
                    1->{ AlreadyAccounted(binding, spikeRecords) }
                    2->{ invalid(binding, spikeRecords) }
                    9->{ expired(binding) }
                }
            }?:run {
                // Status 3 without a tradeId counts as waiting for an order only on the day it was
                // added, and as expired on any other day. The return statements are non-local,
                // leaving onBindSpikeRecords.
                if (spikeRecords.status == 3 && spikeRecords.tradeId.isNullOrEmpty() && TimeUtils.isToday(spikeRecords.addTime)){
                    PendingOrder(binding, spikeRecords)
                    return
                }
                if (spikeRecords.status == 3 && spikeRecords.tradeId.isNullOrEmpty() && !TimeUtils.isToday(spikeRecords.addTime)){
                    expired(binding)
                    return
                }
                when{
                    (spikeRecords.status == 3 && spikeRecords.tradeId != null) || spikeRecords.status == 0 -> PendingSettlement(binding, spikeRecords)
                    // Status 3 with a tradeId and status 0 share the pending-settlement style.
                    spikeRecords.status == 1 -> AlreadyAccounted(binding, spikeRecords)
                    spikeRecords.status == 2 -> invalid(binding, spikeRecords)
                }
            }


        }

        //已过期
        private fun expired(binding: ItemListSpikeRecordsBinding){

            // Every style method sets each shared view's visibility and colour, so a recycled row
            // does not keep parts of another style.
            binding.container.background = ContextCompat.getDrawable(getApplication(),R.drawable.bg_spike_gray_stroke_r4)

            binding.tvTitle.setTextColor(ColorUtils.getColor(R.color.color_text_second))

            binding.ivSettle.visibility = View.GONE

            binding.tvPrice.setTextColor(ColorUtils.getColor(R.color.color_text_third))

            binding.tvReward.visibility = View.GONE

            binding.tvStatus.visibility = View.VISIBLE
            binding.tvStatus.text = "已过期"
            binding.tvStatus.setTextColor(ColorUtils.getColor(R.color.color_text_third))
            binding.tvStatus.background = ContextCompat.getDrawable(getApplication(),R.drawable.bg_spike_gray_stroke_r18)

            binding.tvTime.visibility = View.VISIBLE
            binding.tvTime.text  = "未下单"

            binding.tvStatusDes.visibility = View.GONE

            binding.customCountdown.visibility = View.GONE
        }

        //已失效
        private fun invalid(binding: ItemListSpikeRecordsBinding,spikeRecords: SpikeRecords){
            // Same layout as expired, except that the reward label stays visible and the time line
            // shows createTime when there is one.
            binding.container.background = ContextCompat.getDrawable(getApplication(),R.drawable.bg_spike_gray_stroke_r4)

            binding.tvTitle.setTextColor(ColorUtils.getColor(R.color.color_text_second))

            binding.ivSettle.visibility = View.GONE

            binding.tvPrice.setTextColor(ColorUtils.getColor(R.color.color_text_third))

            binding.tvReward.visibility = View.VISIBLE
            binding.tvReward.text = "额外返"
            binding.tvReward.setTextColor(ColorUtils.getColor(R.color.color_text_third))

            binding.tvStatus.visibility = View.VISIBLE
            binding.tvStatus.text = "已失效"
            binding.tvStatus.setTextColor(ColorUtils.getColor(R.color.color_text_third))
            binding.tvStatus.background = ContextCompat.getDrawable(getApplication(),R.drawable.bg_spike_gray_stroke_r18)

            binding.tvTime.visibility = View.VISIBLE
            // A null createTime falls back to the no-order text.
            spikeRecords.createTime?.let {
                binding.tvTime.text  = "$it 下单"
            }?:run {

                binding.tvTime.text = "未下单"
            }

            binding.tvStatusDes.visibility = View.GONE

            binding.customCountdown.visibility = View.GONE
        }

        //已入账
        private fun AlreadyAccounted(binding: ItemListSpikeRecordsBinding, spikeRecords: SpikeRecords){
            // The only style with the settle icon visible and green colouring.
            binding.container.background = ContextCompat.getDrawable(getApplication(),R.drawable.bg_spike_green_stroke_r4)

            binding.tvTitle.setTextColor(ColorUtils.getColor(R.color.toolbar_title))

            binding.ivSettle.visibility = View.VISIBLE

            binding.tvPrice.setTextColor(ColorUtils.getColor(R.color.green))

            binding.tvReward.visibility = View.VISIBLE
            binding.tvReward.text = "已入账"
            binding.tvReward.setTextColor(ColorUtils.getColor(R.color.green))

            binding.tvStatus.visibility = View.GONE

            binding.tvTime.visibility = View.VISIBLE
            binding.tvTime.text = "${spikeRecords.createTime} 下单"

            binding.tvStatusDes.visibility = View.GONE

            binding.customCountdown.visibility = View.GONE
        }

        //待结算
        private fun PendingSettlement(binding: ItemListSpikeRecordsBinding, spikeRecords: SpikeRecords){
            // The description line depends on status, tradeId and the domain's lock days. Example:
            // status 3 with a tradeId and lock day 3 shows the text built with 3; status 0 with
            // lock day 0 hits else and hides the line.
            binding.container.background = ContextCompat.getDrawable(getApplication(),R.drawable.bg_spike_yellow_stroke_r4)

            binding.tvTitle.setTextColor(ColorUtils.getColor(R.color.toolbar_title))

            binding.ivSettle.visibility = View.GONE

            binding.tvPrice.setTextColor(ColorUtils.getColor(R.color.yellow))

            binding.tvReward.visibility = View.VISIBLE
            binding.tvReward.text = "额外返"
            binding.tvReward.setTextColor(ColorUtils.getColor(R.color.yellow))

            binding.tvStatus.visibility = View.VISIBLE
            binding.tvStatus.text = "待结算"
            binding.tvStatus.setTextColor(ColorUtils.getColor(R.color.yellow))
            binding.tvStatus.background = ContextCompat.getDrawable(getApplication(),R.drawable.bg_spike_yellow_stroke_r18)

            binding.tvStatusDes.visibility = View.VISIBLE
            (SaveObjectUtils.getObjectFromFile(getApplication(), "domain_info") as DomainInfo?)?.let { domainInfo ->
                when{
                    spikeRecords.status == 3 && spikeRecords.tradeId != null && domainInfo.pluginXsmsRewardLockDay > 0 -> binding.tvStatusDes.text = "确认收货后${domainInfo.pluginXsmsRewardLockDay}天入账"
                    spikeRecords.status == 3 && spikeRecords.tradeId != null && domainInfo.pluginXsmsRewardLockDay == 0 -> binding.tvStatusDes.text = "确认收货后立即入账"
                    spikeRecords.status == 0 && domainInfo.pluginXsmsRewardLockDay > 0 -> binding.tvStatusDes.text = "预计${domainInfo.pluginXsmsRewardLockDay}天入账"
                    else -> binding.tvStatusDes.visibility = View.GONE
                }
            }
            binding.tvStatusDes.setTextColor(ColorUtils.getColor(R.color.yellow))

            binding.tvTime.visibility = View.VISIBLE
            binding.tvTime.text = "${spikeRecords.createTime} 下单"

            binding.customCountdown.visibility = View.GONE
        }

        //待下单
        private fun PendingOrder(binding: ItemListSpikeRecordsBinding, spikeRecords: SpikeRecords){
            // The only style that hides the time line and shows the countdown instead.
            binding.container.background = ContextCompat.getDrawable(getApplication(),R.drawable.bg_spike_primary_stroke_r4)

            binding.tvTitle.setTextColor(ColorUtils.getColor(R.color.toolbar_title))

            binding.ivSettle.visibility = View.GONE

            binding.tvPrice.setTextColor(ColorUtils.getColor(R.color.color_primary))

            binding.tvReward.visibility = View.VISIBLE
            binding.tvReward.text = "额外返"
            binding.tvReward.setTextColor(ColorUtils.getColor(R.color.color_primary))

            binding.tvStatus.visibility = View.VISIBLE
            binding.tvStatus.text = "待下单"
            binding.tvStatus.setTextColor(ColorUtils.getColor(R.color.white))
            binding.tvStatus.background = ContextCompat.getDrawable(getApplication(),R.drawable.bg_spike_primary_solid_r18)

            binding.tvStatusDes.visibility = View.VISIBLE
            binding.tvStatusDes.text = "下单剩余时间"
            binding.tvStatusDes.setTextColor(ColorUtils.getColor(R.color.color_primary))

            binding.tvTime.visibility = View.GONE

            binding.customCountdown.visibility = View.VISIBLE
            binding.customCountdown.setBgPrimany()
            // The finish callback does nothing, so the row is not restyled when the countdown
            // reaches zero.
            binding.customCountdown.setCallback(object : CountdownView.Callback {
                override fun onFinish() {
                }
            })

            // The countdown target comes from ExpiredTime applied to the record's addTime.
            binding.customCountdown.setUpCountdownUI(ExpiredTime(spikeRecords.addTime))
        }

    }
}
