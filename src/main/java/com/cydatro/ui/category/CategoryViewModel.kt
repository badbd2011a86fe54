/*
 * Holds the category screen's state: the fixed recommendation labels, the Category items fetched
 * from the API, and the merged list that the grid binds to. A tap on a grid item passes through
 * onItemClickListener into publishItemClick, which the fragment subscribes to. requestCategoryList
 * fills list and inserts it into items, and its subscription is disposed when the view model is
 * cleared.
 */
package com.cydatro.ui.category

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModel
import com.cydatro.BR
import com.cydatro.R
import com.cydatro.common.interfaces.OnCategoryItemClickListener
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.AppApiModule
import com.cydatro.pojo.Category
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class CategoryViewModel : ViewModel() {

    private val _compositeDisposable = CompositeDisposable()
    private val _appApiModule = AppApiModule()

    val recommendList = mutableListOf(
            "淘抢购",
            "聚划算",
            "视频",
            "天猫赠品",
            "万人好评",
            "清仓好货",
            "品牌爆品"
    )

    /**
     * A PublishSubject replays nothing, so clicks emitted while the fragment has no subscription
     * are lost.
     */
    val publishItemClick = PublishSubject.create<Category>()
    val list: ObservableList<Any> = ObservableArrayList<Any>()
    val items = MergeObservableList<Any>()

    val onItemClickListener = object : OnCategoryItemClickListener {
        override fun onItemClick(category: Category) {
            publishItemClick.onNext(category)
        }
    }

    /**
     * Maps only Category items to the grid cell layout, binding each item as the category
     * variable, with its position and the shared click listener as extras.
     */
    val itemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>().map(Category::class.java) { binding, position, _ ->
        // 网格布局
        binding.set(BR.category, R.layout.item_list_grid_category)
        binding.bindExtra(BR.position, position)
        binding.bindExtra(BR.onItemClickListener, onItemClickListener)

    }

    override fun onCleared() {
        super.onCleared()

        _compositeDisposable.dispose()
    }

    /**
     *  申请分类数据
     */
    fun requestCategoryList() {
        // Responses with null data are filtered out, so onNext never runs for them and list stays
        // empty, which lets the fragment request again on its next view.
        _appApiModule.requestCategoryList("origin_null")
                .filter {
                    it.data != null
                }
                .map {
                    it.data as List<Category>
                }
                .subscribe(object : ApiResultObserver<List<Category>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)

                        // Registered so that a request still in flight when onCleared runs is
                        // disposed and cannot change the lists.
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: List<Category>) {
                        // Appends the results, then inserts list into the merged items that the
                        // grid observes.
                        list.addAll(t)
                        items.insertList(list)
                    }
                })
    }
}
