/*
 * Shows the first log-off screen, whose button sends a cancel-apply request with the current
 * user's csid and phone through the activity-scoped LogoffViewModel. A verify failure is shown in
 * a dialog with the message from the stream. A verify success hides the activity's loading
 * indicator and asks LogoffAccountActivity to add step 2. The subscriptions belong to the view, so
 * they are cleared in onDestroyView and made again in onViewCreated.
 */
package com.cydatro.ui.user.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.databinding.FragmentLogoffStep1Binding
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.base.BaseFragment
import com.cydatro.ui.user.AppAlertDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class LogoffStep1Fragment : BaseFragment() {
    private val _compositeDisposable = CompositeDisposable()

    /**
     * The view is inflated once and returned by later onCreateView calls, so a rebuilt view keeps
     * the same binding and widget state.
     */
    private var _rootView: View? = null

    private lateinit var _binding: FragmentLogoffStep1Binding
    private lateinit var _vm: LogoffViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // It is scoped to the activity, so this is the same instance that the activity and the
        // other steps use.
        _vm = ViewModelProvider(requireActivity()).get(LogoffViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (_rootView == null) {
            _binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_logoff_step_1,
                container, false
            )
            _rootView = _binding.root

        }
        return _rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks are throttled, so a quick double tap sends one request; with no BaseActivity host
        // or no user info nothing is sent.
        _binding.btnApplyLogOff.clicksThrottleFirst().subscribe {
            (requireActivity() as? BaseActivity)?.userInfo?.let { user ->
                _vm.cancelApply(user.csid!!, user.phone!!)
            }
        }.addTo(_compositeDisposable)

        observeLiveData()
    }

    /**
     * Subscriptions live as long as the view; onViewCreated makes them again for a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _compositeDisposable.clear()
    }

    /**
     * Unlike clear, dispose leaves the composite unusable, which does no harm once the fragment
     * itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    private fun observeLiveData() {
        _vm.psCancelApplyVerify.subscribe {
            AppAlertDialog.newInstance {
                title = "验证失败"
                content = it
                btnLeftText = "知道了"
                btnLeftClick = {
                    true
                }
                this
            }.show(childFragmentManager, "")
        }.addTo(_compositeDisposable)

        // Both calls go through safe casts, so under a different host activity nothing happens.
        _vm.psCancelApplyVerifySuccess.subscribe {
            (requireActivity() as? BaseActivity)?.dismissLoading()
            (requireActivity() as? LogoffAccountActivity)?.step2()
        }.addTo(_compositeDisposable)
    }
}
