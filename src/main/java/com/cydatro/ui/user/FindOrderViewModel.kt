package com.cydatro.ui.user

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.response.ApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class FindOrderViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()

    /**
     * Two-way bound to the order input; the confirm button is enabled while it is non-empty.
     */
    val orderField = ObservableField<String>()

    /**
     * Emits once the server has accepted the order number.
     */
    val publishFindOrder = PublishSubject.create<Any>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    fun requestFindOrder(csid: String) {
        // The button is only enabled with a non-empty order, so the field is set here.
        val tradeId = orderField.get()!!.trim()
        _userApiModule.requestFindOrder(csid, tradeId)
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    if (t.isSuccess) {
                        publishFindOrder.onNext(Any())
                    } else {
                        ToastUtils.showLong(t.errMsg)
                    }
                }
            })
    }
}
