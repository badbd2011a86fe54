package com.cydatro.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.rxbus.RxBus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cydatro.App
import com.cydatro.R
import com.cydatro.common.ACTIVITY_REQUEST_CLEAN_CACHE
import com.cydatro.common.ACTIVITY_REQUEST_WEB_AUTH
import com.cydatro.common.AppPrefs
import com.cydatro.common.ext.isDisplayAuth
import com.cydatro.ui.AuthRemindDiglogFragment
import com.cydatro.ui.PromoteDialog
import com.cydatro.ui.SplashFragment
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.base.FragmentNavHelper
import com.cydatro.ui.category.CategoryFragment
import com.cydatro.ui.home.HomeFragment
import com.cydatro.ui.ranking.RankingFragment
import com.cydatro.ui.user.UserFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The launcher screen. SplashFragment covers it until the privacy policy is agreed; then the SDKs
 * start and the site's info (which sets DOMAIN), the check mode and the signed-in user's info are
 * fetched. Below the splash it hosts the four tabs.
 */
class MainActivity : BaseActivity() {

    private val _compositeDisposable = CompositeDisposable()
    private lateinit var _viewModel: MainViewModel
    private lateinit var _navHelper: FragmentNavHelper
    private lateinit var _bottomNav: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance.initUtilCode()
        setContentView(R.layout.activity_main)
        // Scoped to this activity, so SplashFragment gets the same instance.
        _viewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        _navHelper = FragmentNavHelper(this, R.id.fragment_container, supportFragmentManager, null)
            .add(R.id.tab_home, FragmentNavHelper.Tab(HomeFragment::class.java, null))
            .add(R.id.tab_category, FragmentNavHelper.Tab(CategoryFragment::class.java, null))
            .add(R.id.tab_ranking, FragmentNavHelper.Tab(RankingFragment::class.java, null))
            .add(R.id.tab_user, FragmentNavHelper.Tab(UserFragment::class.java, null))
        _bottomNav = findViewById(R.id.bottom_nav)
        _bottomNav.setOnItemSelectedListener { _navHelper.performClickMenu(it.itemId) }

        _viewModel.splashIsDonePublisher.subscribe { onSplashDone() }.addTo(_compositeDisposable)
        _viewModel.publishAppInfo.subscribe {
            saveDomainInfo(it)
            _viewModel.requestCheckMode(it.cmsId, userInfo?.csid)
            if (!supportFragmentManager.isStateSaved) {
                PromoteDialog.show(supportFragmentManager, it) {}
            }
        }.addTo(_compositeDisposable)
        _viewModel.publishUserInfo.subscribe {
            // The answer does not carry the csid, so the saved one is kept.
            it.csid = userInfo?.csid
            getInfoSuccess(it)
            // A member not yet authorised with Taobao is reminded; the dialog closes only by its buttons.
            if (isDisplayAuth(this) && !supportFragmentManager.isStateSaved) AuthRemindDiglogFragment().show(supportFragmentManager, "auth_remind")
        }.addTo(_compositeDisposable)
        // The saved sign-in is no longer valid on the server.
        _viewModel.publishFailure.subscribe {
            signOut()
            RxBus.getDefault().post(false, "event_is_signin")
        }.addTo(_compositeDisposable)
        // The screen that signed out has cleared the saved user already; the tabs follow.
        RxBus.getDefault().subscribe(this, "event_signout", object : RxBus.Callback<String>() {
            override fun onEvent(t: String?) {
                RxBus.getDefault().post(false, "event_is_signin")
            }
        })

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SplashFragment.newInstance())
                .commit()
        }
        // A policy newer than the agreed one makes the splash ask again with the update form.
        _viewModel.checkPolicyUpdate()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // After the bar restored its state, so a recreated screen shows the tab it had.
        _navHelper.performClickMenu(_bottomNav.selectedItemId)
    }

    /**
     * The splash is also destroyed when the app quits from the policy dialog; nothing starts then.
     */
    private fun onSplashDone() {
        if (isFinishing || !AppPrefs.isAgreePolicy) return
        App.instance.initAliSDK()
        App.instance.regToWX()
        _viewModel.requestAppInfo(userInfo?.csid)
        userInfo?.csid?.let { _viewModel.requestUserInfo(it) }
    }

    fun go2HomeTab() {
        _bottomNav.selectedItemId = R.id.tab_home
    }

    fun go2CategoryTab() {
        _bottomNav.selectedItemId = R.id.tab_category
    }

    fun go2RankingTab() {
        _bottomNav.selectedItemId = R.id.tab_ranking
    }

    fun go2UserTab() {
        _bottomNav.selectedItemId = R.id.tab_user
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Taobao authorisation is done: the user's info is fetched again, and getInfoSuccess
            // tells the tabs.
            ACTIVITY_REQUEST_WEB_AUTH -> userInfo?.csid?.let { baseActivityViewModel.requestUserInfo(it) }
            // AppInfoActivity cleared the web cache, which reloads the app.
            ACTIVITY_REQUEST_CLEAN_CACHE -> recreate()
        }
    }

    override fun onDestroy() {
        _compositeDisposable.dispose()
        RxBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
