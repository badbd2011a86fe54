/*
 * Shows one list of spike records inside SpikeRecordsActivity and pages it through the ViewModel.
 * onCreate reads the list type from saved state or arguments and stores it on the ViewModel, which
 * the data-bound layout also reads. Once the view exists, initView and initCallback subscribe to
 * the ViewModel's event subjects. They turn those events into refresh-layout changes, calls on the
 * activity, a tips dialog and navigation to GoodsDetailActivity. All subscriptions share one
 * CompositeDisposable, which is cleared with the view and disposed with the fragment.
 */
package com.cydatro.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.TimeUtils
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.cydatro.R
import com.cydatro.common.widget.LoadMoreView
import com.cydatro.databinding.FragmentSpikeRecordsBinding
import com.cydatro.ui.base.BaseLazyFragment
import com.cydatro.ui.detail.GoodsDetailActivity
import com.cydatro.ui.user.TipsDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class SpikeRecordsFragment : BaseLazyFragment() {

    lateinit var _viewModel: SpikeRecordsFragmengViewModel
    private lateinit var _binding: FragmentSpikeRecordsBinding
    /**
     * Set in onCreate by casting the host activity, so this fragment must be hosted by
     * SpikeRecordsActivity or the cast throws ClassCastException.
     */
    private lateinit var _spikeRecordsActivity : SpikeRecordsActivity
    /**
     * Holds every subscription made in initView and initCallback; clear leaves it usable for the
     * next view, while dispose in onDestroy makes any later add dispose at once.
     */
    private val _compositeDisposable = CompositeDisposable()

    /**
     * Caches the inflated root so that onCreateView returns the same view and binding if it is
     * called again on this instance.
     */
    private var _rootView : View? = null
    override fun onVisible() {

    }

    override fun onInvisible() {

    }
    /**
     * Builds and returns a separate fragment with the type in its arguments; the instance it is
     * called on is left unchanged.
     */
    fun newInstance(type: String?): SpikeRecordsFragment {
        val args = Bundle()
        args.putString("type", type)
        val fragment = SpikeRecordsFragment()
        fragment.arguments = args
        return fragment
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewModel = ViewModelProviders.of(this).get(SpikeRecordsFragmengViewModel::class.java)
        _spikeRecordsActivity = activity as SpikeRecordsActivity
        // Saved state is read before arguments, so the type written by onSaveInstanceState
        // survives recreation; if neither holds it, the type is null.
        val type = savedInstanceState?.getString("type") ?: arguments?.getString(
            "type")
        _viewModel.type = type
    }
    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view's subscriptions end with it; onViewCreated makes them again for a new one.
        _compositeDisposable.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", _viewModel.type)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (_rootView == null) {
            _binding= DataBindingUtil.inflate(inflater,R.layout.fragment_spike_records,container,false)
            _binding.viewModel = _viewModel
            _rootView = _binding.root
        }
        return _rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initCallback()


    }

    /**
     * 初始化 View
     */
    private fun initView() {
        // Pull-to-refresh and over-scroll are turned off, so the layout is used only for its
        // load-more footer.
        _binding.layoutTwinklingRefresh.setBottomView(LoadMoreView(_spikeRecordsActivity))

        _binding.layoutTwinklingRefresh.setEnableOverScroll(false)
        _binding.layoutTwinklingRefresh.setOverScrollRefreshShow(false)
        _binding.layoutTwinklingRefresh.setEnableRefresh(false)
        _binding.layoutTwinklingRefresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)

            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
                // Example: with totalPage 2, a pull at currPage 3 only turns load-more off and
                // sends no request, while at currPage 2 it requests the next page of whichever
                // list is active.
                if (_viewModel.currPage > _viewModel.totalPage) {
                    _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
                } else {
                    if(_viewModel.isTimedSpikeStatus){
                        _viewModel.requestTimedSpike()
                    }else {
                        _viewModel.requestSpikeRecords()
                    }
                }
            }
        })

        // Ends the footer's loading state each time the ViewModel reports that a page has
        // finished.
        val listFinishDisposable = _viewModel.publishListFinish.subscribe {
            _binding.layoutTwinklingRefresh.finishLoadmore()
        }
        listFinishDisposable.addTo(_compositeDisposable)

        // Once the ViewModel reports there is nothing more, further pulls are blocked without a
        // page check.
        val publishNoMoreDisposable = _viewModel.publishNoMore.subscribe {
            _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
        }
        publishNoMoreDisposable.addTo(_compositeDisposable)
    }

    /**
     * 订阅 ViewModel 的事件
     */
    private fun initCallback() {

        val requestLayoutDisposable = _viewModel.publishRequestLayout.subscribe {

            // Asks the activity to re-measure its pager after the list content changes.
            _spikeRecordsActivity.requestVPLayout()
        }
        requestLayoutDisposable.addTo(_compositeDisposable)

        //提示
        val tipsDisposable = _viewModel.publishTips.subscribe {
            val tipsDialogFragment = TipsDialogFragment().newInstance(tips = "抢到秒杀名额后，当天到淘宝下单即可，订单完成后，额外返利自动进入账户余额")
            tipsDialogFragment.show(_spikeRecordsActivity.supportFragmentManager, tipsDialogFragment.javaClass.simpleName)
        }
        tipsDisposable.addTo(_compositeDisposable)
        //是否新人
        val isNewDisposable = _viewModel.publishNewMember.subscribe {
            // Only sets the flag; nothing here ever resets it to false.
            _viewModel.isNewMember = true
        }
        isNewDisposable.addTo(_compositeDisposable)

        //总收益
        val countDisposable = _viewModel.publishUserRecords.subscribe({
            // The pair is passed through as first and second, unchanged, to the activity's
            // summary.
            _spikeRecordsActivity.setSpikeRecords(it.first, it.second)
        })
        countDisposable.addTo(_compositeDisposable)

        /**
         * 点击事件
         **/
        val itemClickDisposable = _viewModel.publishItemClick.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe{

            // Clicks on records without an itemsId do nothing.
            if (it.itemsId != null) {

                // Records with status 3 open only if they have a trade id or were added today; for
                // example, one added yesterday with an empty tradeId is ignored.
                if (it.status == 3){
                    if (it.tradeId.isNullOrEmpty() && !TimeUtils.isToday(it.addTime)){
                        return@subscribe
                    }
                }
                val intent = Intent(_spikeRecordsActivity, GoodsDetailActivity::class.java)
                intent.putExtra("goods_id", it.itemsId)
                intent.putExtra("spike_id", it.itemsId)
                intent.putExtra("spike_records", true)
                startActivity(intent)
            }
        }
        itemClickDisposable.addTo(_compositeDisposable)

        val itemSpikeClickDisposable = _viewModel.publishSpikeItemClick.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe{
            // endTime is parsed as a date string; the detail opens only while the end is now or
            // later, so a click on an ended spike does nothing.
            val endMills=TimeUtils.string2Millis(it.endTime)
            val nowMills=TimeUtils.getNowMills()
            if (endMills >= nowMills ) {

                val intent = Intent(activity, GoodsDetailActivity::class.java)
                intent.putExtra("goods_id", it.id)
                intent.putExtra("spike_id", it.id)
                startActivity(intent)
            }
        }
        itemSpikeClickDisposable.addTo(_compositeDisposable)
    }

    /**
     * The first load always requests spike records; later pages choose their request from
     * isTimedSpikeStatus.
     */
    override fun initData() {
        _viewModel.requestSpikeRecords()
    }
}
