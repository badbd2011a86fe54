/*
 * Fetches CMS info for the about screen and passes successful results to subscribers through
 * publishCMSInfo. Replies that fail isSuccess are filtered out, so nothing is emitted for them.
 */
package com.cydatro.ui.user.setting

import androidx.lifecycle.ViewModel
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.AppApiModule
import com.cydatro.pojo.CMSInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class AboutViewModel : ViewModel() {

  private val _compositeDisposable = CompositeDisposable()
  private val _appApiModule = AppApiModule()

  /**
   * This emits only to current subscribers, so the screen must subscribe before calling
   * requestCMSInfo.
   */
  val publishCMSInfo: PublishSubject<CMSInfo> = PublishSubject.create()

  override fun onCleared() {
    super.onCleared()
    _compositeDisposable.dispose()
  }

  fun requestCMSInfo(cmsId: String, csid: String?) {
    _appApiModule.requestHomePage(cmsId, csid)
      .filter { it.isSuccess() }
      .map { it.info }
      .subscribe(object : ApiResultObserver<CMSInfo>() {
        override fun onNext(t: CMSInfo) {
          publishCMSInfo.onNext(t)
        }
      })
  }
}
