package com.cydatro.ui.user

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.ext.isAgent
import com.cydatro.common.ext.isCheckMode
import com.cydatro.common.ext.isDisplayAuth
import com.cydatro.common.ext.isSy
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.MessageList
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.InviteSaveResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * The user centre's flags and requests. User and domain info are read from the saved files at
 * call time, so a new sign-in or app-info load is seen on the next rebuild.
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {
    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()

    private val _publishAuthUrl = PublishSubject.create<String>()
    private val _publishMsg = PublishSubject.create<Boolean>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    fun getDomainInfo(): DomainInfo? =
        SaveObjectUtils.getObjectFromFile(getApplication(), "domain_info") as? DomainInfo

    private fun getUserInfo(): UserInfo? =
        SaveObjectUtils.getObjectFromFile(getApplication(), "user_info") as? UserInfo

    /**
     * Taobao authorisation page URLs from requestInviteSave.
     */
    fun getPublishAuthUrl(): Observable<String> = _publishAuthUrl

    /**
     * true while any message session has unread messages (the red dot).
     */
    fun getPublishMsg(): Observable<Boolean> = _publishMsg

    /**
     * Like the other module switches (AppExt.displayCommission): the domain's modulesDefault names
     * the module, or holds "-" for all of them. Check mode turns every module off.
     */
    private fun hasModule(name: String): Boolean {
        val context = getApplication<Application>()
        val modules = getDomainInfo()?.modulesDefault ?: return false
        return !isCheckMode(context) && (modules.contains(name) || modules.contains("-"))
    }

    fun displayWithdraw(): Boolean = hasModule("提现红包")

    fun displayQQ(): Boolean = hasModule("加入QQ群")

    /**
     * Agents are already agents, so the application tile is for members only.
     */
    fun displayProxy(): Boolean = !isAgent(getApplication()) && hasModule("申请成为代理")

    fun displayFootprint(): Boolean = hasModule("我的足迹")

    fun displayApp(): Boolean = hasModule("下载app")

    /**
     * A module like the others, shown only while Taobao authorisation is still needed (the same
     * rule as the pull-order prompt).
     */
    fun displayTaobao(): Boolean = hasModule("淘宝授权") && isDisplayAuth(getApplication())

    fun display0yuangou(): Boolean = hasModule("0元购")

    fun displayWechatGZH(): Boolean = hasModule("公众号服务")

    fun displayInvCode(): Boolean = hasModule("邀请码")

    fun displayCommission(): Boolean = com.cydatro.common.ext.displayCommission(getApplication())

    /**
     * Pulling Taobao orders only makes sense on a Taobao (sy) domain.
     */
    fun displayPullOrder(): Boolean = isSy(getApplication()) && !isCheckMode(getApplication())

    fun displayMyOrder(): Boolean = hasModule("我的订单")

    fun displayDistributionCenter(): Boolean = hasModule("分销中心")

    /**
     * Without saved user info or a csid nothing is requested and the dot keeps its state.
     */
    fun requestMsgList() {
        val csid = getUserInfo()?.csid ?: return
        _userApiModule.requestMsgList(csid)
            .filter { it.isSuccess && it.data != null }
            .map { it.data as List<MessageList> }
            .subscribe(object : ApiResultObserver<List<MessageList>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: List<MessageList>) {
                    _publishMsg.onNext(t.any { it.unReadCount != 0 })
                }
            })
    }

    /**
     * Saves the Taobao invite for the signed-in user: type 1 when agentAutoJoin is exactly 1,
     * otherwise 3. A non-empty gourl goes to getPublishAuthUrl.
     */
    fun requestInviteSave() {
        val csid = getUserInfo()?.csid ?: return
        val type = if (getDomainInfo()?.agentAutoJoin == 1) 1 else 3
        _userApiModule.requestInviteSave(csid, type)
            .filter { it.isSuccess && !it.data?.gourl.isNullOrEmpty() }
            .map { it.data!! }
            .subscribe(object : ApiResultObserver<InviteSaveResult>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: InviteSaveResult) {
                    _publishAuthUrl.onNext(t.gourl)
                }
            })
    }
}
