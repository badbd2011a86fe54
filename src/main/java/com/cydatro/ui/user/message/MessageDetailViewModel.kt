/*
 * Loads a session's message details page by page and shows them in a RecyclerView. It also relays
 * item taps, load completion and invite-save URLs through PublishSubjects. requestMsgList needs
 * sessionId set and a stored user info with a csid. It appends each page to list, and list is
 * merged into items only on the first page. clear() resets paging and detaches list. Every request
 * subscription joins _compositeDisposable, which is disposed in onCleared.
 */
package com.cydatro.ui.user.message

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.BR
import com.cydatro.R
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.databinding.ItemListMessageDetailBinding
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.MessageDetail
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.InviteSaveResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import java.text.SimpleDateFormat
import java.util.Locale

class MessageDetailViewModel(application: Application) : AndroidViewModel(application) {

    val _compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels in-flight requests, so observers stop touching list after the
        // ViewModel is cleared.
        _compositeDisposable.dispose()
    }

    private val _userApiModule = UserApiModule()
    val publishItemClick = PublishSubject.create<MessageDetail>()
    val publishListFinish = PublishSubject.create<Boolean>()
    val publishAuthUrl = PublishSubject.create<String>()

    val adapter = MessageDetailAdapter()
    val list: ObservableList<Any> = ObservableArrayList<Any>()
    val items = MergeObservableList<Any>()
    /**
     * Only MessageDetail items get a layout. Each row receives its item and the shared
     * onItemClickListener as binding variables.
     */
    val itemBinding = OnItemBindClass<Any>()
        .map(MessageDetail::class.java) { itemBinding, position, item ->
            itemBinding.set(BR.messageDetail, R.layout.item_list_message_detail)
            itemBinding.bindExtra(BR.onItemClickListener, onItemClickListener)
        }

    /**
     * The page to request next. It starts at 1 and advances only after a page arrives.
     */
    var currPage = 1

    fun requestMsgList() {
        var userInfo: UserInfo? =
            SaveObjectUtils.getObjectFromFile(getApplication(), "user_info") as UserInfo?
        if (userInfo != null && userInfo.csid != null && sessionId != null) {
            _userApiModule.requestMsgDetail(
                csid = userInfo.csid!!, sessionId = sessionId!!,
                type = "1", page = currPage
            ).filter { it.isSuccess }.map {
                // 总页数
                totalPage = it.totalPage
                // Unsuccessful responses are dropped by the filter, so totalPage and onNext change
                // only on success.
                it.data as List<MessageDetail>
            }.doFinally {
                // doFinally emits after success, a filtered-out failure or an error, so the UI can
                // end its loading state in every case.
                publishListFinish.onNext(true)
            }.subscribe(object : ApiResultObserver<List<MessageDetail>>() {
                override fun onNext(t: List<MessageDetail>) {
                    list.addAll(t)
                    // Page 1 inserts list into items once. Later pages add to that same list,
                    // which updates items itself. For example, two pages of 10 give 20 rows and
                    // currPage 3.
                    if (currPage == 1) {
                        items.insertList(list)
                    }
                    currPage++
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }
            })
        }
    }

    fun clear() {
        currPage = 1
        list.clear()
        // Removing the now-empty list lets the next page-1 load insert it again without showing it
        // twice.
        items.removeList(list)
    }

    fun requestInviteSave(csid: String, type: Int) {
        _userApiModule.requestInviteSave(csid, type).map {
            // A failed response shows its error message and is then filtered out, so
            // publishAuthUrl emits only on success.
            if (!it.isSuccess) {
                ToastUtils.showLong(it.errMsg)
            }
            it
        }.filter { it.isSuccess }.map { it.data!! }.subscribe(object : ApiResultObserver<InviteSaveResult>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                d.addTo(_compositeDisposable)
            }

            override fun onNext(t: InviteSaveResult) {
                publishAuthUrl.onNext(t.gourl)
            }
        })
    }

    var sessionId:String? = null
    /**
     * Overwritten by each successful page response.
     */
    var totalPage = 0
    /**
     * Forwards a tapped row's item to publishItemClick.
     */
    val onItemClickListener = object : OnItemClickListener {
        override fun onItemClick(messageDetail: MessageDetail) {
            publishItemClick.onNext(messageDetail)
        }
    }

    inner class MessageDetailAdapter : BindingRecyclerViewAdapter<Any>() {
        override fun onBindBinding(
            binding: ViewDataBinding,
            variableId: Int,
            layoutRes: Int,
            position: Int,
            item: Any
        ) {
            super.onBindBinding(binding, variableId, layoutRes, position, item)
            // Only message rows get these texts. Line breaks in the content become newlines, and
            // addTime in seconds is multiplied by 1000 to milliseconds before being formatted as a
            // date.
            if (binding is ItemListMessageDetailBinding) {
                val item = item as MessageDetail
                binding.tvTitle.text = item.title
                binding.tvContent.text = item.content.replace("<br/>", "\n")
                // addTime is in seconds
                binding.tvDate.text =
                    TimeUtils.millis2String(
                        item.addTime * 1000L,
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    )
            }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(messageDetail: MessageDetail)
    }
}
