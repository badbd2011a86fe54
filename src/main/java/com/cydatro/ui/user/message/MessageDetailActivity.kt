/*
 * Shows the messages of one session in a pull-to-refresh list and opens the link behind a tapped
 * message. onCreate binds the layout and MessageDetailViewModel, reads the session from the
 * MessageList extra, wires clicks and refresh callbacks, then starts the first refresh. A refresh
 * clears the view model and reloads. Load-more requests further pages until currPage passes
 * totalPage. Every Rx subscription goes into one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.cydatro.ui.user.message

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.cydatro.R
import com.cydatro.common.DOMAIN
import com.cydatro.common.ext.analysisUrlAndJump2Fun
import com.cydatro.common.ext.tintDrawable
import com.cydatro.common.widget.LoadMoreView
import com.cydatro.common.widget.RefreshView
import com.cydatro.databinding.ActivityMessageDetailBinding
import com.cydatro.pojo.MessageList
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class MessageDetailActivity : BaseActivity() {

    private lateinit var _binding: ActivityMessageDetailBinding
    private lateinit var _viewModel: MessageDetailViewModel
    /**
     * Collects the toolbar, item-click, list-finish and auth-URL subscriptions so onDestroy can
     * stop them all at once.
     */
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail)
        _viewModel = ViewModelProviders.of(this).get(MessageDetailViewModel::class.java)
        _binding.viewModel = _viewModel
        initView()
        initClick()
        initCallback()
        // startRefresh fires the onRefresh listener, which performs the first load. It must run
        // after initCallback has set that listener, and after initView has set sessionId.
        _binding.layoutTwinklingRefresh.startRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    private fun initView() {
        _binding.toolbar.navigationClicks().subscribe {
            onBackPressed()
        }.addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.let {
            tintDrawable(this, it, R.color.default_icon_color)
        }

        // The extra is keyed by the class's simple name, and callers must supply it. A missing
        // extra makes this non-null cast throw.
        val mlist = intent.getSerializableExtra(MessageList::class.java.simpleName) as MessageList
        _binding.title.text = mlist.title
        _viewModel.sessionId = mlist.id
    }

    private fun initClick() {
        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // double tap opens one page.
        _viewModel.publishItemClick.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    // url is null when the item has no extraDatas. Otherwise it is whatever
                    // analysisUrlAndJump2Fun returns for the extra value.
                    val url = it.extraDatas?.let { extraDatas ->
                        analysisUrlAndJump2Fun(
                                this,
                                extraDatas.value
                        )
                    }
                    if (url != null) {
                        // invitation links need a Taobao authorization first
                        if(url.contains("inv")){
                            authByTaobaoLogin()
                        }else{
                            if (url.isNotEmpty()) {
                                // A URL lacking DOMAIN is appended to DOMAIN after a '#', so "a/b"
                                // becomes "$DOMAIN#a/b". URLs already containing DOMAIN pass
                                // unchanged.
                                val url = if (!url.contains(DOMAIN)) "$DOMAIN#$url" else url
                                WebActivity.openWeb(this, url, "")
                            }
                        }
                    }

                }
                .addTo(_compositeDisposable)
    }

    private fun initCallback() {
        _binding.layoutTwinklingRefresh.setHeaderView(RefreshView(this))
        _binding.layoutTwinklingRefresh.setBottomView(LoadMoreView(this))
        _binding.layoutTwinklingRefresh.setEnableOverScroll(true)
        _binding.layoutTwinklingRefresh.setOverScrollRefreshShow(false)
        _binding.layoutTwinklingRefresh.setAutoLoadMore(true)
        _binding.layoutTwinklingRefresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                _viewModel.clear()
                _viewModel.requestMsgList()
                // Re-enables load-more, which onLoadMore switches off after the last page, so a
                // fresh list can page again.
                _binding.layoutTwinklingRefresh.setEnableLoadmore(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Paging stops once currPage exceeds totalPage. For example, with totalPage 3 and
                // currPage 4, no request is made and the footer closes.
                if (_viewModel.currPage > _viewModel.totalPage
                ) {
                    _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
                    _binding.layoutTwinklingRefresh.finishLoadmore()
                } else {
                    _viewModel.requestMsgList()
                }
            }
        })
        // One finish signal closes both the header and the footer, whichever of them is running.
        _viewModel.publishListFinish
                .subscribe {
                    _binding.layoutTwinklingRefresh.finishRefreshing()
                    _binding.layoutTwinklingRefresh.finishLoadmore()
                }
                .addTo(_compositeDisposable)
        // URLs emitted by the view model are handed to WebActivity.taobaoAuth.
        _viewModel.publishAuthUrl.subscribe {
            WebActivity.taobaoAuth(this,it)
        }.addTo(_compositeDisposable)
    }

    /**
     * Logs out of the Alibc session first. If a login still holds afterwards, the invite is saved
     * right away; otherwise the login screen is shown and the invite is saved only after it
     * succeeds.
     */
    private fun authByTaobaoLogin() {
        val alibcLogin = AlibcLogin.getInstance()
        alibcLogin.logout(object : AlibcLoginCallback {
            override fun onSuccess(code: Int, msg: String?, result: String?) {
                if (AlibcLogin.getInstance().isLogin) {
                    // Without a user or csid, nothing is requested.
                    userInfo?.csid?.let {
                        _viewModel.requestInviteSave(it, 1)
                    }
                } else {
                    alibcLogin.showLogin(object :AlibcLoginCallback{
                        override fun onSuccess(code: Int, msg: String?, result: String?) {
                            if (AlibcLogin.getInstance().isLogin) {
                                userInfo?.csid?.let {
                                    _viewModel.requestInviteSave(it, 1)
                                }
                            }
                        }

                        override fun onFailure(code: Int, msg: String?) {

                        }

                    })
                }
            }

            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }
}
