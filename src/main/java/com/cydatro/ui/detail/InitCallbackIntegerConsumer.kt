/*
 * Maps an integer result code on the goods detail screen to a TimedSpikeDialogFragment mode: 121
 * shows "no_chance", 120 "new_user" and 116 "spiked". Only the "new_user" dialog gets a
 * TimedSpikeCallback, whose confirm leads to the activity's shareMS. Code 0 refreshes the spike
 * detail, shows "success" with a price, and then either opens the third-party app or requests
 * share info. Any other code, including null, does nothing.
 */
package com.cydatro.ui.detail

import com.cydatro.common.ext.setClipDataEmpty
import com.cydatro.ui.home.TimedSpikeDialogFragment

import io.reactivex.functions.Consumer

class InitCallbackIntegerConsumer<T>(val activity: GoodsDetailActivity) : Consumer<Int> {

    override fun accept(code: Int?) {
        when {
            code == 121 -> {
                val fragment = TimedSpikeDialogFragment().newInstance("no_chance")
                fragment.show(activity.supportFragmentManager, fragment.javaClass.simpleName)
            }
            code == 120 -> {
                val fragment = TimedSpikeDialogFragment().newInstance("new_user")
                fragment.setCallback(TimedSpikeCallback(this, fragment))
                fragment.show(activity.supportFragmentManager, fragment.javaClass.simpleName)
            }
            code == 116 -> {
                val fragment = TimedSpikeDialogFragment().newInstance("spiked")
                fragment.show(activity.supportFragmentManager, fragment.javaClass.simpleName)
            }
            code == 0 -> {
                // Everything in the success branch runs only when timedSpike is set; without it no
                // dialog appears.
                activity._viewModel.timedSpike?.apply {
                    activity.domainInfo?.let { domainInfo ->
                        activity._viewModel.spikeId?.let { spikeId ->
                            activity._viewModel.requestSpikeDetail(
                                domainInfo,
                                activity.userInfo?.csid,
                                spikeId
                            )
                        }
                    }
                    // A real price of -1 means none is set, so the regular price is shown
                    val fragment = TimedSpikeDialogFragment().newInstance(
                        "success",
                        if (realPrice.toDouble() == -1.0) {
                            price
                        } else realPrice
                    )
                    fragment.show(activity.supportFragmentManager, fragment.javaClass.simpleName)
                    // With cached share info, the clipboard is cleared and the app opens at once;
                    // without it, a share request is made only if domainInfo is set.
                    activity._viewModel.shareInfoResult1?.apply {
                        setClipDataEmpty(activity)
                        activity.go2ThirdPartApp(this)
                    } ?: run {
                        activity.domainInfo?.apply {
                            activity._viewModel.requestGoodsShare(
                                activity._viewModel.goodsId,
                                this,
                                activity.userInfo?.csid
                            )
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

}
