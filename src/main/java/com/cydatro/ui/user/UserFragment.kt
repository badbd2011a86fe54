/*
 * Builds and refreshes the account screen hosted by MainActivity. The screen has a header with
 * avatar, identity badge, nickname, invitation code and commission figures, a grid of shortcut
 * cells chosen by configuration checks, and click targets that open web pages, activities or
 * dialogs. initView reads sign-in state and userInfo from the host activity and visibility flags
 * from UserViewModel. It runs again whenever RxBus delivers event_userinfo or event_is_signin.
 * Click streams and view-model streams share one CompositeDisposable, which is cleared with the
 * view and disposed with the fragment. The root view is kept across view recreation, so
 * onViewCreated may find the grid already filled.
 */
package com.cydatro.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.cydatro.R
import com.cydatro.common.ROUTER_BALANCE
import com.cydatro.common.ROUTER_CHECKIN
import com.cydatro.common.ROUTER_COLLECT
import com.cydatro.common.ROUTER_FANS
import com.cydatro.common.ROUTER_FANS_ORDER
import com.cydatro.common.ROUTER_FOOTPRINT
import com.cydatro.common.ROUTER_HELP
import com.cydatro.common.ROUTER_INVITATION
import com.cydatro.common.ROUTER_LYG
import com.cydatro.common.ROUTER_ORDER
import com.cydatro.common.ROUTER_REQUEST
import com.cydatro.common.ROUTER_TGSTORE
import com.cydatro.common.ROUTER_WITHDRAW
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.copy2ClipBoard
import com.cydatro.common.ext.displayCheckin
import com.cydatro.common.ext.formatMoney
import com.cydatro.common.ext.isAgent
import com.cydatro.common.ext.isCheckMode
import com.cydatro.common.ext.isExpirse
import com.cydatro.common.widget.WhiteRefreshView
import com.cydatro.databinding.FragmentUserBinding
import com.cydatro.databinding.LayoutUserJiugonggeBinding
import com.cydatro.ui.CustomerServiceActivity
import com.cydatro.ui.base.BaseFragment
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.user.message.MessageActivity
import com.cydatro.ui.user.setting.SettingActivity
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class UserFragment : BaseFragment() {
    /**
     * Written only by the event_is_signin handler. While it is false, onViewCreated empties the
     * grid so initView rebuilds it. While it is true, cells kept from an earlier view are reused.
     * The header itself is driven by _activity.isSignin, not by this flag.
     */
    private var isSignin = false
    /** 根视图 */
    private var _rootView: View? = null
    /** dataBinding */
    private lateinit var _binding: FragmentUserBinding
    /** ViewModel */
    internal lateinit var _viewModel: UserViewModel
    /** Activity */
    private lateinit var _activity: MainActivity
    /** 订阅 disposable */
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it outlives view recreation. It is created
        // here so it exists before onViewCreated and onResume call into it.
        _viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated only once. Later calls return the same root, and _binding and
        // _activity keep their first values. The host must be a MainActivity, otherwise the cast
        // throws.
        if (_rootView == null) {
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user, container, false)
            _rootView = _binding.root
            _activity = activity as MainActivity
        }
        return _rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutParams = _binding.toolbar.layoutParams
        // The toolbar grows by the status bar height and moves its content down by the same
        // amount. For example, with a 56 px action bar and a 24 px status bar, the height is 80 px
        // and the top padding is 24 px.
        layoutParams.height = BarUtils.getActionBarHeight() + BarUtils.getStatusBarHeight()
        _binding.toolbar.layoutParams = layoutParams
        _binding.toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // The grid is emptied here because initView only adds cells to an empty container. Without
        // this, a kept root view would show the old cells.
        if (!isSignin) {
            _binding.layoutJGG.removeAllViews()
        }
        initView()
        initClick()
        initCallback()
        // Unread messages are requested on view creation and again in every onResume. The result
        // arrives through getPublishMsg, which initCallback subscribes to.
        _viewModel.requestMsgList()

        // Rebuilds the grid and header when user info changes, then stops the pull-to-refresh
        // spinner that onRefresh started.
        RxBus.getDefault().subscribe(this, "event_userinfo", object : RxBus.Callback<String>() {
            override fun onEvent(t: String) {
                _binding.layoutJGG.removeAllViews()
                initView()
                _binding.layoutTwinklingRefresh.finishRefreshing()
            }
        })

        // A null payload leaves isSignin unchanged, but the grid and header are still rebuilt.
        RxBus.getDefault().subscribe(this, "event_is_signin", object : RxBus.Callback<Boolean>() {
            override fun onEvent(t: Boolean?) {
                if (t != null) {
                    isSignin = t
                }
                _binding.layoutJGG.removeAllViews()
                initView()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The RxBus subscriptions are keyed by this fragment and are made again in every
        // onViewCreated. Unregistering here keeps each recreated view to a single active set of
        // handlers. The click and view-model subscriptions are made again there too.
        RxBus.getDefault().unregister(this)
        // clear() disposes the click and view-model subscriptions but keeps the container usable
        // for the next onViewCreated. dispose() in onDestroy is final: anything added after that
        // is disposed at once.
        _compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Page tracking starts here and ends in onPause under the same simple class name, so the
        // two calls must stay paired.
        MobclickAgent.onPageStart(this.javaClass.simpleName)
        _viewModel.requestMsgList()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
    }

    /**
     * 初始化 view
     */
    private fun initView() {
        // Cells are appended only when the container is empty. A caller that wants a rebuild must
        // call removeAllViews first, as onViewCreated and both RxBus handlers do.
        if (_binding.layoutJGG.childCount == 0) {
            // 收藏夹、找回订单始终存在，其余按钮依据配置显示
            addLayoutFavourite()
            addLayoutOrder()

            // The check-in cell depends on the host activity, and the help cell is hidden in check
            // mode. The remaining cells depend on UserViewModel flags. The order of these calls
            // fixes each cell's index, and the margin loop below depends on those indexes.
            if (_activity.displayCheckin()) {
                addLayoutCheckin()
            }

            if (_viewModel.displayWithdraw()) {
                addLayoutWithdraw()
            }

            if (!requireContext().isCheckMode()) {
                addLayoutHelp()
            }

            if (_viewModel.displayQQ()) {
                addLayoutQQ()
            }

            if (_viewModel.displayProxy()) {
                addLayoutProxy()
            }

            if (_viewModel.displayFootprint()) {
                addLayoutFootprint()
            }

            if (_viewModel.displayApp()) {
                addLayoutApp()
            }

            if (_viewModel.displayTaobao()) {
                addLayoutTaobao()
            }

            if (_viewModel.display0yuangou()) {
                addLayout0yuangou()
            }

            if (_viewModel.displayWechatGZH()) {
                addLayoutWechatGZH()
            }

            val continer = _binding.layoutJGG
            val count = continer.childCount
            // Only children whose index mod 3 equals 1 get 1.5 pt left, top and right margins and
            // a 127 pt width. With 8 cells, indexes 1, 4 and 7 are adjusted. Index 1 is always the
            // order cell, because favourite and order are added first.
            for (i in 0 until count) {
                val view = continer.getChildAt(i)
                if (i % 3 == 1) {
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        AdaptScreenUtils.pt2Px(1.5F), AdaptScreenUtils.pt2Px(1.5F),
                        AdaptScreenUtils.pt2Px(1.5F), 0)
                    params.width = AdaptScreenUtils.pt2Px(127F)
                    view.layoutParams = params
                }
            }
        }

        // Header content follows _activity.isSignin. If the user is signed in but userInfo is
        // null, the let block is skipped and the header keeps whatever it last showed.
        if (_activity.isSignin) {
            _activity.userInfo?.let { userInfo ->
                // face
                Glide.with(this)
                    .load(userInfo.face)
                    .error(R.drawable.img_default_face)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(_binding.ivFace)

                // identity
                _binding.tvIdentity.visibility = View.VISIBLE
                // Non-agents get the yellow member badge and no agent row. Agents get the proxy
                // badge, and layoutAgent becomes visible.
                if (!_activity.isAgent()) {
                    // 会员
                    _binding.tvIdentity.text = "会员"
                    val drawable = ContextCompat.getDrawable(_activity, R.drawable.bg_yellow_solid_r4)
                    _binding.tvIdentity.background = drawable
                    _binding.layoutAgent.visibility = View.GONE
                } else {
                    // 代理
                    _binding.tvIdentity.text = "代理"
                    val drawable = ContextCompat.getDrawable(_activity, R.drawable.bg_proxy_solid_r4)
                    _binding.tvIdentity.background = drawable
                    _binding.layoutAgent.visibility = View.VISIBLE
                }

                // nickName
                val nickName = if (StringUtils.isSpace(userInfo.nickName)) userInfo.phone else userInfo.nickName
                // Falls back to the phone number when the nickname is null, empty or whitespace
                // only.
                _binding.tvNickName.text = nickName

                // 邀请码
                if (_viewModel.displayInvCode()) {
                    // The copy handler in initClick keeps only the text after the first space, so
                    // this prefix-and-space format must stay. For example, invCode "AB12" gives
                    // "邀请码 AB12", and "AB12" is copied.
                    _binding.tvInvCode.text = "邀请码 ${userInfo.invCode}"
                    _binding.layoutInvCode.visibility = View.VISIBLE
                } else {
                    _binding.layoutInvCode.visibility = View.GONE
                }
                // These visibilities are reset on every signed-in pass. The signed-out branch and
                // check mode hide them again.
                _binding.tvUserCommission.visibility = View.VISIBLE
                _binding.tvAccountCommission.visibility = View.VISIBLE
                _binding.tvLevel.visibility = View.GONE

                // commission
                SpanUtils.with(_binding.tvUserCommission)
                    .append("¥ ${formatMoney(userInfo.commission)}")
                    .create()

                // Each amount starts with a 12 pt ¥ sign and is followed by the formatMoney text
                // at the view's own size.
                if (_viewModel.displayCommission()) {
                    SpanUtils.with(_binding.tvCommissionTotal)
                        .append("¥ ")
                        .setFontSize(AdaptScreenUtils.pt2Px(12F))
                        .append("${formatMoney(userInfo.commissionTotal)}")
                        .create()
                    SpanUtils.with(_binding.tvCommissionOnWay)
                        .append("¥ ")
                        .setFontSize(AdaptScreenUtils.pt2Px(12F))
                        .append("${formatMoney(userInfo.commissionPaying)}")
                        .create()
                    SpanUtils.with(_binding.tvCommissionWeek)
                        .append("¥ ")
                        .setFontSize(AdaptScreenUtils.pt2Px(12F))
                        .append("${formatMoney(userInfo.commissionSettleToday)}")
                        .create()
                    _binding.layoutCommission.visibility = View.VISIBLE
                } else {
                    // GONE collapses the row for agents. INVISIBLE keeps its space for members, so
                    // the layout below does not shift.
                    if (_activity.isAgent()) {
                        _binding.layoutCommission.visibility = View.GONE
                    } else {
                        _binding.layoutCommission.visibility = View.INVISIBLE
                    }
                }

                // The remind banner and the pull-order entry are always shown or hidden together.
                if (_viewModel.displayPullOrder()) {
                    _binding.layoutRemind.visibility = View.VISIBLE
                    _binding.layoutPullOrder.visibility = View.VISIBLE
                } else {
                    _binding.layoutRemind.visibility = View.GONE
                    _binding.layoutPullOrder.visibility = View.GONE
                }

                if (_viewModel.displayMyOrder()) {
                    _binding.layoutOrder.visibility = View.VISIBLE
                } else {
                    _binding.layoutOrder.visibility = View.GONE
                }

                // fans
                _binding.tvDistribution.text = "${userInfo.totalDistributionOrder}个"

                // tvDistribution was already filled above whatever this flag says. tvFans is only
                // updated when the distribution centre is shown.
                if (_viewModel.displayDistributionCenter()) {
                    _binding.tvFans.text = "${userInfo.totalFans}个"
                    _binding.layoutDistributionCenter.visibility = View.VISIBLE
                } else {
                    _binding.layoutDistributionCenter.visibility = View.GONE
                }

                // 校验服兼容逻辑
                if (_activity.isCheckMode()) {
                    // This block must stay last in the signed-in branch, because it overrides
                    // visibilities set earlier in this pass. It also hides the unread dot, which
                    // getPublishMsg leaves alone in check mode.
                    _binding.ivKefu.visibility = View.GONE
                    _binding.ivMessage.visibility = View.GONE
                    _binding.ivPoint.visibility = View.GONE

                    _binding.tvIdentity.visibility = View.GONE
                    _binding.layoutInvCode.visibility = View.GONE
                    _binding.tvUserCommission.visibility = View.GONE
                    _binding.tvAccountCommission.visibility = View.GONE

                    if (_activity.isAgent()) {
                        _binding.layoutCommission.visibility = View.GONE
                    } else {
                        _binding.layoutCommission.visibility = View.INVISIBLE
                    }

                    _binding.layoutDistributionCenter.visibility = View.GONE
                } else {
                    // Outside check mode, only the service and message icons are reshown. The
                    // unread dot is controlled by the getPublishMsg subscription.
                    _binding.ivKefu.visibility = View.VISIBLE
                    _binding.ivMessage.visibility = View.VISIBLE
                }
            }
        } else {
            // The signed-out state shows placeholders: the default face, a sign-in prompt and a
            // dash in each numeric field. ivKefu, ivMessage and layoutCommission keep their
            // previous visibility.
            Glide.with(this)
                .load(R.drawable.img_default_face)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(_binding.ivFace)
            _binding.tvIdentity.visibility = View.GONE
            _binding.layoutAgent.visibility = View.GONE
            _binding.tvNickName.text = "点击登录"
            _binding.tvLevel.text = "更多玩法更多实惠"
            _binding.tvLevel.visibility = View.VISIBLE
            _binding.layoutInvCode.visibility = View.GONE
            _binding.tvUserCommission.visibility = View.GONE
            _binding.tvAccountCommission.visibility = View.GONE
            _binding.tvCommissionTotal.text = "—"
            _binding.tvCommissionOnWay.text = "—"
            _binding.tvCommissionWeek.text = "—"
            _binding.layoutRemind.visibility = View.GONE
            _binding.layoutOrder.visibility = View.GONE
            _binding.tvFans.text = "—"
            _binding.tvDistribution.text = "—"
        }
    }

    /**
     * 初始化 click 事件
     */
    private fun initClick() {
        // Every target here uses clicksThrottleFirst, so rapid repeat taps are dropped. Each
        // subscription is added to _compositeDisposable and ends in onDestroyView. The targets
        // wrapped in checkSignin act only when it returns true.
        _binding.ivSetting.clicksThrottleFirst()
            .subscribe {
                if (_activity.checkSignin()) {
                    val intent = Intent(_activity, SettingActivity::class.java)
                    startActivity(intent)
                }
            }.addTo(_compositeDisposable)

        _binding.ivMessage.clicksThrottleFirst()
            .subscribe {
                if (_activity.checkSignin()) {
                    val intent = Intent(_activity, MessageActivity::class.java)
                    startActivity(intent)
                }
            }.addTo(_compositeDisposable)

        // Customer service opens without a sign-in check.
        _binding.ivKefu.clicksThrottleFirst()
            .subscribe {
                val intent = Intent(_activity, CustomerServiceActivity::class.java)
                startActivity(intent)
            }.addTo(_compositeDisposable)

        _binding.layoutInvCode.clicksThrottleFirst()
            .subscribe {
                val inv = _binding.tvInvCode.text.toString()
                // If the text has no space, indexOf returns -1 and substring(0) copies the whole
                // text.
                _activity.copy2ClipBoard(inv.substring(inv.indexOf(" ") + 1))
                ToastUtils.showLong("复制成功")
            }.addTo(_compositeDisposable)

        _binding.tvNickName.clicksThrottleFirst()
            .subscribe {
                if (_activity.checkSignin()) {
                    val intent = Intent(_activity, SettingActivity::class.java)
                    startActivity(intent)
                }
            }.addTo(_compositeDisposable)

        _binding.ivFace.clicksThrottleFirst()
            .subscribe {
                if (_activity.checkSignin()) {
                    val intent = Intent(_activity, SettingActivity::class.java)
                    startActivity(intent)
                }
            }.addTo(_compositeDisposable)

        _binding.layoutPullOrder.clicksThrottleFirst()
            .subscribe {
                if (_activity.checkSignin()) {
                    // Only a loaded domainInfo with assignPullOrder equal to 1 opens
                    // PullOrderActivity. A null domainInfo or any other value goes through
                    // authByTaobaoLogin instead.
                    val domainInfo = _activity.domainInfo
                    if (domainInfo != null && domainInfo.assignPullOrder == 1) {
                        val intent = Intent(_activity, PullOrderActivity::class.java)
                        // The extra is null when userInfo is null.
                        intent.putExtra("trade_id", _activity.userInfo?.tradeId)
                        startActivity(intent)
                    } else {
                        authByTaobaoLogin()
                    }
                }
            }.addTo(_compositeDisposable)

        _binding.tvUserCommission.clicksThrottleFirst()
            .subscribe {
                // Five balance targets open the same balance page.
                WebActivity.openWeb(_activity, ROUTER_BALANCE, "余额明细")
            }.addTo(_compositeDisposable)

        _binding.tvAccountCommission.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, ROUTER_BALANCE, "余额明细")
            }.addTo(_compositeDisposable)

        _binding.vgCommissionTotal.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, ROUTER_BALANCE, "余额明细")
            }.addTo(_compositeDisposable)

        _binding.vgCommissionOnWay.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, ROUTER_BALANCE, "余额明细")
            }.addTo(_compositeDisposable)

        _binding.vgCommissionWeek.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, ROUTER_BALANCE, "余额明细")
            }.addTo(_compositeDisposable)

        _binding.tvOrder.clicksThrottleFirst()
            .subscribe {
                // The three entries without active open the order page's default tab. The payment,
                // settlement and invalid entries pass active 1, 2 and 3.
                WebActivity.openWeb(_activity, "$ROUTER_ORDER?showTab=1", "我的订单")
            }.addTo(_compositeDisposable)

        _binding.tvMyOrder.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, "$ROUTER_ORDER?showTab=1", "我的订单")
            }.addTo(_compositeDisposable)

        _binding.tvOrderAll.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, "$ROUTER_ORDER?showTab=1", "我的订单")
            }.addTo(_compositeDisposable)

        _binding.tvOrderPayment.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, "$ROUTER_ORDER?showTab=1&active=1", "我的订单")
            }.addTo(_compositeDisposable)

        _binding.tvOrderSettlement.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, "$ROUTER_ORDER?showTab=1&active=2", "我的订单")
            }.addTo(_compositeDisposable)

        _binding.tvOrderInvalid.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, "$ROUTER_ORDER?showTab=1&active=3", "我的订单")
            }.addTo(_compositeDisposable)

        _binding.btnInvite.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, ROUTER_INVITATION, "邀请注册")
            }.addTo(_compositeDisposable)

        _binding.layoutFans.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, ROUTER_FANS, "我的粉丝")
            }.addTo(_compositeDisposable)

        _binding.layoutDistribution.clicksThrottleFirst()
            .subscribe {
                WebActivity.openWeb(_activity, ROUTER_FANS_ORDER, "分销订单")
            }.addTo(_compositeDisposable)

        _binding.layoutAgent.clicksThrottleFirst()
            .subscribe {
                // A null domain info ends the handler silently. An expired pluginTGXDExpiresAt
                // shows a toast and stops. Only when it has not expired does the store page open,
                // here with active=0. ivShareWriting repeats this logic.
                _viewModel.getDomainInfo()?.also { domainInfo ->
                    if (domainInfo.pluginTGXDExpiresAt.isExpirse()) {
                        ToastUtils.showLong("请管理员开通“我的小店”功能后再尝试")
                        return@subscribe
                    }
                } ?: return@subscribe
                WebActivity.openWeb(_activity, "$ROUTER_TGSTORE?active=0", "快站推广")
            }.addTo(_compositeDisposable)

        _binding.ivShareWriting.clicksThrottleFirst()
            .subscribe {
                _viewModel.getDomainInfo()?.also { domainInfo ->
                    if (domainInfo.pluginTGXDExpiresAt.isExpirse()) {
                        ToastUtils.showLong("请管理员开通“我的小店”功能后再尝试")
                        return@subscribe
                    }
                } ?: return@subscribe
                WebActivity.openWeb(_activity, "$ROUTER_TGSTORE?active=0", "快站推广")
            }.addTo(_compositeDisposable)

        _binding.ivShareCode.clicksThrottleFirst()
            .subscribe {
                // The same check as layoutAgent, but this target opens the store page with
                // active=1.
                _viewModel.getDomainInfo()?.also { domainInfo ->
                    if (domainInfo.pluginTGXDExpiresAt.isExpirse()) {
                        ToastUtils.showLong("请管理员开通“我的小店”功能后再尝试")
                        return@subscribe
                    }
                } ?: return@subscribe
                WebActivity.openWeb(_activity, "$ROUTER_TGSTORE?active=1", "快站推广")
            }.addTo(_compositeDisposable)

        _binding.tvTips.clicksThrottleFirst()
            .subscribe {
                // Nothing is shown while domain info is null. The dialog text includes
                // commissionSettleDelayDays.
                _viewModel.getDomainInfo()?.let { domainInfo ->
                    val tipsDialogFragment = TipsDialogFragment()
                        .newInstance(
                            tips = "部分高佣的订单佣金将在结算后的${domainInfo.commissionSettleDelayDays}天内入账，有问题可与客服联系"
                        )
                    tipsDialogFragment.show(_activity.supportFragmentManager, tipsDialogFragment.javaClass.simpleName)
                }
            }.addTo(_compositeDisposable)
    }

    /**
     * 初始化回调
     */
    private fun initCallback() {
        // If the fragment has no context, a null header view is passed.
        _binding.layoutTwinklingRefresh.setHeaderView(context?.let { WhiteRefreshView(it) })
        _binding.layoutTwinklingRefresh.setEnableOverScroll(false)
        _binding.layoutTwinklingRefresh.setOverScrollRefreshShow(false)
        _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
        _binding.layoutTwinklingRefresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                // When userInfo or csid is null, no user info is requested, and the spinner stops.
                _activity.userInfo?.csid?.let { csid ->
                    _activity.baseActivityViewModel.requestUserInfo(csid)
                } ?: refreshLayout.finishRefreshing()
                // The message list is refreshed on every pull, whether or not user info was
                // requested.
                _viewModel.requestMsgList()
            }
        })

        // activity?.let skips the auth page when the fragment is no longer attached.
        _viewModel.getPublishAuthUrl().subscribe { authUrl ->
            activity?.let { WebActivity.taobaoAuth(it, authUrl) }
        }.addTo(_compositeDisposable)

        _viewModel.getPublishMsg().subscribe { hasNewMsg ->
            if (!_activity.isCheckMode()) {
                // In check mode, the dot is left as initView set it, which is hidden.
                _binding.ivPoint.visibility = if (hasNewMsg) View.VISIBLE else View.GONE
            }
        }.addTo(_compositeDisposable)
    }

    /**
     * 收藏夹
     */
    private fun addLayoutFavourite() {
        // Every grid cell is inflated from the same layout without attaching, then added
        // explicitly at the end. Cell clicks use plain listeners, not throttled streams, and they
        // go away with the views on removeAllViews.
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_favourite_32))
        binding.tvTitle.text = "收藏夹"
        binding.root.setOnClickListener {
            // The favourite, order, check-in and withdraw cells require sign-in. The help, proxy,
            // footprint and 0元购 cells do not.
            if (_activity.checkSignin()) {
                WebActivity.openWeb(_activity, ROUTER_COLLECT, "收藏夹")
            }
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 找回订单
     */
    private fun addLayoutOrder() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_order_32))
        binding.tvTitle.text = "找回订单"
        binding.root.setOnClickListener {
            if (_activity.checkSignin()) {
                val intent = Intent(_activity, FindOrderActivity::class.java)
                startActivity(intent)
            }
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 签到有奖
     */
    private fun addLayoutCheckin() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_checkin_32))
        binding.tvTitle.text = "签到有奖"
        binding.root.setOnClickListener {
            if (_activity.checkSignin()) {
                WebActivity.openWeb(_activity, ROUTER_CHECKIN, "签到有奖")
            }
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 提现红包
     */
    private fun addLayoutWithdraw() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_withdraw_32))
        binding.tvTitle.text = "提现红包"
        binding.root.setOnClickListener {
            if (_activity.checkSignin()) {
                WebActivity.openWeb(_activity, ROUTER_WITHDRAW, "提现红包")
            }
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 帮助中心
     */
    private fun addLayoutHelp() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_help_32))
        binding.tvTitle.text = "帮助中心"
        binding.root.setOnClickListener {
            WebActivity.openWeb(_activity, ROUTER_HELP, "帮助中心")
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 加入 QQ 群
     */
    private fun addLayoutQQ() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_qq_32))
        binding.tvTitle.text = "加入QQ群"
        binding.root.setOnClickListener {
            val domainInfo = _activity.domainInfo
            // StringUtils.isEmpty is true for a null or empty code. This check is what lets the
            // following !! unwrap qqCode. When no code is set, the tap does nothing.
            if (domainInfo != null && !StringUtils.isEmpty(domainInfo.qqCode)) {
                val joinQQDialogFragment = JoinQQDialogFragment()
                    .newInstance(qqCode = domainInfo.qqCode!!)
                joinQQDialogFragment.setCallback(JoinQQCallback(_activity))
                joinQQDialogFragment.show(_activity.supportFragmentManager, joinQQDialogFragment.javaClass.simpleName)
            }
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 申请成为代理
     */
    private fun addLayoutProxy() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_proxy_32))
        binding.tvTitle.text = "申请成为代理"
        binding.root.setOnClickListener {
            WebActivity.openWeb(_activity, ROUTER_REQUEST, "申请成为代理")
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 我的足迹
     */
    private fun addLayoutFootprint() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_footprint_32))
        binding.tvTitle.text = "我的足迹"
        binding.root.setOnClickListener {
            WebActivity.openWeb(_activity, ROUTER_FOOTPRINT, "我的足迹")
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 下载 app
     */
    private fun addLayoutApp() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_app_32))
        binding.tvTitle.text = "下载app"
        // This cell takes the AddLayoutAppClickListener object by reference instead of a lambda.
        binding.root.setOnClickListener(AddLayoutAppClickListener)
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 淘宝授权
     */
    private fun addLayoutTaobao() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_taobao_32))
        binding.tvTitle.text = "淘宝授权"
        binding.root.setOnClickListener {
            authByTaobaoLogin()
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 0元购
     */
    private fun addLayout0yuangou() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_0yuangou_32))
        binding.tvTitle.text = "0元购"
        // The hot-sell label is shown on this cell only.
        binding.tvHotSell.visibility = View.VISIBLE
        binding.root.setOnClickListener {
            WebActivity.openWeb(_activity, ROUTER_LYG, "0元购")
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 微信公众号服务
     */
    private fun addLayoutWechatGZH() {
        val binding = DataBindingUtil.inflate<LayoutUserJiugonggeBinding>(
            this.layoutInflater, R.layout.layout_user_jiugongge, _binding.layoutJGG, false
        )
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(_activity, R.drawable.ic_user_wechat_gzh_32))
        binding.tvTitle.text = "公众号服务"
        binding.root.setOnClickListener {
            // Opens the same activity as the ivKefu icon.
            val intent = Intent(_activity, CustomerServiceActivity::class.java)
            startActivity(intent)
        }
        _binding.layoutJGG.addView(binding.root)
    }

    /**
     * 淘宝授权登录，先登出，后续流程交给回调
     */
    private fun authByTaobaoLogin() {
        val alibcLogin = AlibcLogin.getInstance()
        // The login instance is handed to the callback together with this fragment, so the next
        // steps can run after logout finishes.
        alibcLogin.logout(AuthByTaobaoLoginCallback(this, alibcLogin))
    }
}
