/*
 * Shows the message-session list held by MessageViewModel, bound to the layout through data
 * binding, and opens a session's detail screen when a row is tapped. onCreate wires the toolbar,
 * the refresh layout and the view model's subjects. Each onResume starts a refresh, whose listener
 * clears and reloads the view model's list, and publishListFinish then ends the refresh animation.
 * All subscriptions share one CompositeDisposable that is disposed in onDestroy.
 */
package com.cydatro.ui.user.message

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.cydatro.R
import com.cydatro.common.ext.tintDrawable
import com.cydatro.common.widget.RefreshView
import com.cydatro.databinding.ActivityMessageBinding
import com.cydatro.pojo.MessageList
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 *Description:消息中心，消息会话列表，点击进入会话详情
 */
class MessageActivity : BaseActivity() {

    private lateinit var _binding: ActivityMessageBinding
    private lateinit var _viewModel: MessageViewModel
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_message)
        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes together with its loaded list.
        _viewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        _binding.viewModel = _viewModel

        _binding.toolbar.navigationClicks()
            .subscribe { onBackPressed() }
            .addTo(_compositeDisposable)
        // The navigation icon may be absent, hence the null-safe let before recolouring it with
        // default_icon_color.
        _binding.toolbar.navigationIcon?.let {
            tintDrawable(this, it, R.color.default_icon_color)
        }

        // The whole list comes in one request, so there is no load-more.
        _binding.layoutTwinklingRefresh.setHeaderView(RefreshView(this))
        _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
        // Over-scroll bounce stays on, but the next line keeps the refresh header hidden during
        // it, so only a real pull shows the header.
        _binding.layoutTwinklingRefresh.setEnableOverScroll(true)
        _binding.layoutTwinklingRefresh.setOverScrollRefreshShow(false)
        _binding.layoutTwinklingRefresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                // clear() first, or the reloaded rows are appended to the old ones.
                _viewModel.clear()
                _viewModel.requestMsgList()
            }
        })

        // Without this the header would keep spinning after the list has loaded.
        _viewModel.publishListFinish
            .subscribe { _binding.layoutTwinklingRefresh.finishRefreshing() }
            .addTo(_compositeDisposable)

        // MessageDetailActivity reads the row under the class's simple name.
        _viewModel.publishItemClick.throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                // Only the first tap in each 500 ms window reaches here, so a double tap opens one
                // detail screen; the second element of the emitted value is the row passed as the
                // extra.
                val intent = Intent(this, MessageDetailActivity::class.java)
                intent.putExtra(MessageList::class.java.simpleName, it.second)
                startActivity(intent)
            }
            .addTo(_compositeDisposable)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so rows read in the detail screen lose their dot.
        _binding.layoutTwinklingRefresh.startRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the toolbar, refresh-finish and row-click subscriptions, so none of them
        // touch the binding after the activity is destroyed.
        _compositeDisposable.dispose()
    }
}
