/*
 * Receives the user info that RequestWxAuthMapper fetches for an already-bound WeChat account. It
 * registers its subscription in the owning view model's composite disposable and emits the user on
 * publishSignin.
 */
package com.cydatro.ui.user.setting

import com.cydatro.common.net.ApiResultObserver
import com.cydatro.pojo.UserInfo
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

internal class RequestWxAuthSubscriber(private val owner: RequestWxAuthMapper) : ApiResultObserver<UserInfo>() {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        d.addTo(owner.viewModel._compositeDisposable)
    }

    override fun onNext(t: UserInfo) {
        owner.viewModel.publishSignin.onNext(t)
    }
}
