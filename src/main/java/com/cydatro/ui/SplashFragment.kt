/*
 * Runs the splash screen: it shows the app version, fades the logo in while moving it up, and when
 * the animation ends either removes itself or first asks for policy consent. Without
 * AppPrefs.isAgreePolicy a PolicyDialogFragment is shown; disagreeing opens a second confirm
 * dialog, and disagreeing there exits the app. Removing the fragment leads to onDestroy, which
 * pushes true to the activity-scoped view model's splashIsDonePublisher so the host can go on.
 * Separately, a second tap on the logo sets a cached debug-URL flag that is reset to false each
 * time the view is created.
 */
package com.cydatro.ui

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FragmentUtils
import com.jakewharton.rxbinding3.view.clicks
import com.cydatro.R
import com.cydatro.common.AppPrefs
import com.cydatro.common.SaveObjectUtils
import com.cydatro.databinding.FragmentSplashBinding
import com.cydatro.ui.main.MainViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SplashFragment : Fragment() {

    private val _compositeDisposable = CompositeDisposable()

    companion object {
        fun newInstance() = SplashFragment()
    }

    private lateinit var _binding: FragmentSplashBinding
    private lateinit var _viewModel: MainViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches scope the view model to the activity so the host observes the same
        // splashIsDonePublisher; the assignment compiles only because WebAppViewModel is a
        // MainViewModel.
        _viewModel = if (requireActivity() is WebAppActivity) {
            ViewModelProvider(requireActivity()).get(WebAppViewModel::class.java)
        } else {
            ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding.tvAppVer.text = "version ${AppUtils.getAppVersionName()}"

        _binding.ivLogo.alpha = 0f
        // The 200 ms start delay plus the 2000 ms duration put the consent check about 2.2 seconds
        // after the view is created.
        _binding.ivLogo.animate()
            .translationY(-36f)
            .alpha(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(2000)
            .setStartDelay(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Users who already agreed skip the dialogs and the splash is removed straight
                    // away.
                    if (AppPrefs.isAgreePolicy) {
                        FragmentUtils.remove(this@SplashFragment)
                    }else {
                        PolicyDialogFragment().apply policy@{
                            arguments = Bundle().apply {
                                // A revise code of 0 asks for first-time consent; any other value
                                // presents the policy as updated.
                                putString("extra_show_type", when(AppPrefs.policyReviseCode) {
                                    0 -> "show_first"
                                    else -> "show_update"
                                })
                            }
                            setCallback(object : PolicyDialogFragment.Callback {
                                override fun agree() {
                                    FragmentUtils.remove(this@SplashFragment)
                                }

                                override fun disagree() {
                                    // The confirm dialog is a second chance; agreeing there
                                    // removes the splash just like the first dialog does.
                                    PolicyDialogFragment().apply {
                                        arguments = Bundle().apply {
                                            putString("extra_show_type", "show_confirm")
                                        }
                                        setCallback(object : PolicyDialogFragment.Callback {
                                            override fun agree() {
                                                FragmentUtils.remove(this@SplashFragment)
                                            }

                                            override fun disagree() {
                                                AppUtils.exitApp()
                                            }
                                        })
                                        // Uses the first dialog's host activity, labelled policy,
                                        // to find the fragment manager for the confirm dialog.
                                        show(this@policy.requireActivity().supportFragmentManager,"show_confirm")
                                    }
                                }
                            })
                            show(this@SplashFragment.requireActivity().supportFragmentManager, "show_first")
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {

                }

            })
            .start()

        // Cleared on every view creation, so the debug flag never carries over from an earlier
        // run.
        SaveObjectUtils.saveObjToCache(requireActivity(), "homepage_use_debug_url", false)

        // Tapping the logo twice switches the homepage to the debug url
        var countClick = 0
        // Any two taps count, with no time limit between them; the check is an exact 2, so later
        // taps do not save again, and the counter restarts with each view creation.
        _binding.ivLogo.clicks().subscribe {
            if (++countClick == 2) {
                SaveObjectUtils.saveObjToCache(requireActivity(), "homepage_use_debug_url", true)
            }
        }?.addTo(_compositeDisposable)
    }

    override fun onDestroy() {
        // Published before the disposables are cleared, and it fires whether the fragment was
        // removed after consent or destroyed with its activity.
        _viewModel.splashIsDonePublisher.onNext(true)
        _compositeDisposable.dispose()
        super.onDestroy()
    }
}
