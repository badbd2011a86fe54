/*
 * Shows the second log-off screen, with one button that asks LogoffAccountActivity to add the
 * phone verification step. It fetches the activity-scoped LogoffViewModel but observes none of its
 * streams.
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
import com.cydatro.databinding.FragmentLogoffStep2Binding
import com.cydatro.ui.base.BaseFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class LogoffStep2Fragment : BaseFragment() {
    private val _compositeDisposable = CompositeDisposable()

    /**
     * It is cached after the first inflation, so if onCreateView runs again the same binding and
     * view are reused.
     */
    private var _rootView: View? = null

    private lateinit var _binding: FragmentLogoffStep2Binding
    private lateinit var _vm: LogoffViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
                R.layout.fragment_logoff_step_2,
                container, false
            )
            _rootView = _binding.root
        }

        return _rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks are throttled, so a double tap adds step 3 only once; under any other host
        // activity the cast yields null and the tap does nothing.
        _binding.btnApplyLogOff.clicksThrottleFirst().subscribe {
            (requireActivity() as? LogoffAccountActivity)?.step3()
        }.addTo(_compositeDisposable)
    }

    /**
     * The button subscription is released only here, when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }
}
