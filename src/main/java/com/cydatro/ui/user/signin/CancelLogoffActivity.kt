/*
 * Shows a notice screen with the current domain's logo, which the user can leave only through its
 * enter button, and that button finishes the activity.
 */
package com.cydatro.ui.user.signin

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.databinding.ActivityCancelLogoffBinding
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CancelLogoffActivity : BaseActivity() {

    private val _compositeDisposable = CompositeDisposable()

    private lateinit var _binding: ActivityCancelLogoffBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DataBindingUtil.setContentView(this, R.layout.activity_cancel_logoff)

        initView()
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {

    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing ends the click subscription so it cannot outlive the activity.
        _compositeDisposable.dispose()
    }

    private fun initView() {
        // When `getDomainInfo` returns null, no logo is loaded and the image view keeps whatever
        // the layout gives it.
        getDomainInfo()?.let {
            Glide.with(this).load(it.logo).into(_binding.ivLogo)
        }

        _binding.btnEnter
            .clicksThrottleFirst()
            .subscribe {
                // Finishing here is the only exit, because `onBackPressed` does nothing.
                finish()
            }
            .addTo(_compositeDisposable)
    }
}
