/*
 * Loads the signed-in user's message list and exposes it as data-bound RecyclerView content, with
 * one placeholder row when the server returns none. requestMsgList reads the saved user, calls the
 * API, and puts either the loaded messages or the empty text into items. The item binding picks a
 * layout by class, and the adapter then sets icon, text and unread dot for each message row. Item
 * clicks and request completion go out through the two PublishSubjects. clear undoes what
 * requestMsgList inserted.
 */
package com.cydatro.ui.user.message

import android.app.Application
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel
import com.cydatro.BR
import com.cydatro.R
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.databinding.ItemListMessageListBinding
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.MessageList
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ListApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class MessageViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Inserted into items as a String, so itemBinding shows it with the simple empty layout.
         */
        const val LIST_EMPTY_TEXT = "——暂无通知——"
    }

    private val _compositeDisposable = CompositeDisposable()

    private val _userApiModule = UserApiModule()

    /**
     * Emits the clicked row's view together with its message.
     */
    val publishItemClick = PublishSubject.create<Pair<View, MessageList>>()
    /**
     * Emits true once the request ends, whether by completion, error or disposal, but never when
     * no user or csid is saved.
     */
    val publishListFinish = PublishSubject.create<Boolean>()

    val adapter = MessageListAdapter()

    val list: ObservableList<Any> = ObservableArrayList()
    /**
     * What the adapter shows: either the list or the single empty text, merged in one observable
     * list.
     */
    val items = MergeObservableList<Any>()
    /**
     * Chooses a layout per item class: MessageList gets the message row, String gets the empty
     * layout.
     */
    val itemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>()
            .map(MessageList::class.java) { itemBinding, _, _ ->
                itemBinding.set(BR.messageList, R.layout.item_list_message_list)
                // This lambda runs at bind time, after onItemClickListener below has been set, so
                // the listener is never null here.
                itemBinding.bindExtra(BR.onItemClickListener, onItemClickListener)
            }
            .map(String::class.java, BR.msg, R.layout.item_list_empty_simple)

    val onItemClickListener: OnItemClickListener =
            object : OnItemClickListener {
                override fun onItemClick(view: View, messageList: MessageList) {
                    publishItemClick.onNext(Pair(view, messageList))
                }
            }

    override fun onCleared() {
        super.onCleared()
        // Drops any request still in flight so late results no longer change the lists.
        _compositeDisposable.dispose()
    }

    /**
     * Does nothing when no saved user or no csid exists; a response with null data emits nothing,
     * so items stays unchanged.
     */
    fun requestMsgList() {
        val userInfo = SaveObjectUtils.getObjectFromFile(getApplication(), "user_info") as UserInfo?
        userInfo?.let { userInf ->
            userInf.csid?.let { csid ->
                _userApiModule.requestMsgList(csid = csid)
                        .filter { it.data != null }
                        .map { result: ListApiResult<List<MessageList>> -> result.data as List<MessageList> }
                        .doFinally {
                            publishListFinish.onNext(true)
                        }
                        .subscribe(object : ApiResultObserver<List<MessageList>>() {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                // Tracked so onCleared can dispose it.
                                d.addTo(_compositeDisposable)
                            }

                            override fun onNext(t: List<MessageList>) {
                                if (t.isEmpty()) {
                                    items.insertItem(LIST_EMPTY_TEXT)
                                } else {
                                    list.addAll(t)
                                    items.insertList(list)
                                }
                            }
                        })
            }
        }
    }

    fun clear(){
        list.clear()
        // Removes whichever of the two was inserted; clearing list first also empties the rows it
        // showed.
        items.removeItem(LIST_EMPTY_TEXT)
        items.removeList(list)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, messageList: MessageList)
    }

    inner class MessageListAdapter : BindingRecyclerViewAdapter<Any>() {
        override fun onBindBinding(
                binding: ViewDataBinding,
                variableId: Int,
                layoutRes: Int,
                position: Int,
                item: Any
        ) {
            // Lets the item binding set its variables first; the lines below then overwrite the
            // row's views.
            super.onBindBinding(binding, variableId, layoutRes, position, item)
            if (binding is ItemListMessageListBinding) {
                val ml: MessageList = item as MessageList
                // A message with this exact title gets the "mine" icon; every other title gets the
                // notify icon.
                if (ml.title == "我的消息") {
                    binding.ivImg.setImageDrawable(ContextCompat.getDrawable(getApplication<Application>(), R.drawable.ic_msg_mine_40))
                } else {
                    binding.ivImg.setImageDrawable(ContextCompat.getDrawable(getApplication<Application>(), R.drawable.ic_msg_notify_40))
                }
                binding.apply {
                    tvTitle.text = ml.title
                    // Turns the HTML line breaks in the content into newlines for the TextView.
                    tvContent.text = ml.content.replace("<br/>", "\n")
                    // The dot shows for any non-zero unread count and is hidden at zero.
                    ivPoint.visibility = if (ml.unReadCount != 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

}
