/*
 * Runs a product search screen with two panes: a recommend pane of hot-keyword and category chips,
 * and a result list inside a TwinklingRefreshLayout. The activity writes the keyword, sort order,
 * category id and category origin into SearchViewModel, then calls startRefresh. That call reaches
 * onRefresh, which shows the list, clears paging and requests goods. Results and events return
 * through the view model's publish streams, which initCallback subscribes to. Every Rx
 * subscription is added to _compositeDisposable and disposed in onDestroy. onCreate must set up
 * the binding and view model before initView, initClick and initCallback, because all three read
 * both.
 */
package com.cydatro.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.chip.Chip
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.common.widget.LoadMoreView
import com.cydatro.common.widget.RefreshView
import com.cydatro.databinding.ActivitySearchBinding
import com.cydatro.pojo.Category
import com.cydatro.ui.PromoteDialog
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.category.CategoryDetailActivity
import com.cydatro.ui.detail.GoodsDetailActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class SearchActivity : BaseActivity() {
    private lateinit var _binding: ActivitySearchBinding
    private lateinit var _viewModel: SearchViewModel

    //是否展示查询列表
    private var isShowList = false
    /**
     * Holds the most recent picker; showPickerDialog replaces it each time it opens.
     */
    private var pickerDialogFragment: PickerDialogFragment ?= null
    /**
     * Set to true by a hot chip click or by the first non-empty search. popPromote consumes it
     * when showList runs. It is reset only when getDomainInfo returns non-null, so a null result
     * leaves it set for the next refresh.
     */
    private var shouldShowPopPromote = false
    /**
     * Every subscription made by this activity, including the one-second delay in
     * searchPassIntent, is added here so that onDestroy can stop them together.
     */
    val _compositeDisposable = CompositeDisposable()

    /**
     * Stays empty until publishCategoryList emits. After that, index 0 is a local "全部商品" entry
     * with id "0" and the rest are server categories. Picker indices map directly into this list,
     * and tapping tvType does nothing while the list is empty.
     */
    private var categoryList = mutableListOf<Category>()
    //是否是第一次查询
    private var isFirstSearch = true

    companion object{
        /**
         * Maps itemType to the origin key that initView switches on: "pdd" becomes "origin_pdd",
         * "jd" becomes "origin_jd", and anything else (for example "tb") becomes "origin_null".
         * searchPassIntent later reads "keywords" to run the search automatically.
         */
        fun searchItem(activity: Activity, itemKeyword:String, itemType:String){
            val intent = Intent(activity,SearchActivity::class.java)
            intent.putExtra("keywords",itemKeyword)
            intent.putExtra("category_type",when(itemType){
                "pdd"-> "origin_pdd"
                "jd" -> "origin_jd"
                else->"origin_null"
            })
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        _viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        _binding.viewModel = _viewModel
        // A saved instance state takes precedence over the launching intent for both values. If
        // neither has an origin, it falls back to "origin_null"; channel0yg may stay null, which
        // initView treats as a normal search.
        _viewModel.channel0yg = savedInstanceState?.getString("search_0yg")?:intent.getStringExtra("search_0yg")
        _viewModel.categoryOrigin= savedInstanceState?.getString("category_type")?:intent.getStringExtra("category_type")?:"origin_null"
        initView()
        initClick()
        initCallback()
        // Called after initCallback, so the publishCategoryList subscriber already exists when the
        // response arrives.
        _viewModel.requestCategoryList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the same keys that onCreate reads back, so a recreated activity keeps its channel
        // and origin.
        outState.putString("search_0yg",_viewModel.channel0yg)
        outState.putString("category_type",_viewModel.categoryOrigin)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Repeats the delayed keyword and origin handling for the newly delivered intent. The hot
        // chips and hint built in initView stay as they are.
        searchPassIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here also cancels a searchPassIntent delay that has not fired yet.
        _compositeDisposable.dispose()
    }

    override fun onBackPressed() {
        // Back first returns from the result list to the recommend pane; only a second back press
        // leaves the screen.
        if (isShowList)
            hideList()
        else{
            super.onBackPressed()
            KeyboardUtils.hideSoftInput(this)
        }
    }

    private fun initView(){
        _binding.toolbar.navigationClicks().subscribe {
            onBackPressed()
        }.addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.let { tintDrawable(this, it, R.color.default_icon_color) }
        //来自0元购
        if (_viewModel.channel0yg!=null){
            // When channel0yg is set, the refresh starts at once, so onRefresh shows the list and
            // requests goods before any keyword is typed.
            _binding.title.text = "0元购搜索"
            _binding.layoutTwinklingRefresh.startRefresh()
            _binding.tvHot.isSelected = true
        }
        tintDrawable(this,_binding.ivDelete.drawable,R.color.default_icon_color)
        tintDrawable(this,_binding.tvType.compoundDrawablesRelative[2],R.color.default_icon_color)
        tintDrawable(this,_binding.ivPriceAse.drawable,R.color.color_text_second)
        tintDrawable(this,_binding.ivPriceDesc.drawable,R.color.color_text_second)
        tintDrawable(this,_binding.ivSalesAse.drawable,R.color.color_text_second)
        tintDrawable(this,_binding.ivSalesDesc.drawable,R.color.color_text_second)
        KeyboardUtils.showSoftInput(_binding.edtSearch)
        val hotSearch = mutableListOf<String>()
        // Both pdd and jd origins share one hot list and differ only in the hint. An origin
        // outside these three values leaves hotSearch empty, so no hot chips are added.
        when(_viewModel.categoryOrigin){
            "origin_null" -> hotSearch.addAll(_viewModel.hotSearchList)
            "origin_pdd" -> {
                hotSearch.addAll(_viewModel.hotPddJdSearchList)
                _binding.edtSearch.hint = "请输入拼多多商品关键词、商品链接"
            }
            "origin_jd" -> {
                hotSearch.addAll(_viewModel.hotPddJdSearchList)
                _binding.edtSearch.hint = "请输入京东商品关键词、商品链接"
            }
        }
        for (element in hotSearch){
            Chip(this).apply {
                text = element
                textStartPadding = AdaptScreenUtils.pt2Px(12f).toFloat()
                textEndPadding = AdaptScreenUtils.pt2Px(12f).toFloat()
                TextViewCompat.setTextAppearance(this, R.style.chipTextAppearance)
                clicksThrottleFirst().subscribe {
                    // clearData sets keyWord to null, so it must run before setText and the
                    // explicit keyWord assignment restore the chip's keyword. The sort is reset to
                    // "hot DESC", which is why tvHot is then selected.
                    shouldShowPopPromote = true
                    clearData()
                    _binding.edtSearch.setText(element)
                    _viewModel.keyWord = element
                    _binding.layoutTwinklingRefresh.startRefresh()
                    _binding.tvHot.isSelected = true
                }.addTo(_compositeDisposable)
            }.let {
                _binding.cgHotSearch.addView(it)
            }
        }
        // Assigning the array replaces any filters already set on this field with the single
        // EmojiFilter.
        _binding.edtSearch.filters = arrayOf(EmojiFilter())
        // Runs after the chips and filter exist, so the delayed keyword search sees a fully built
        // screen.
        searchPassIntent(intent)
    }

    private fun initClick(){
        _binding.tvType.clicksThrottleFirst().subscribe {
            // Does nothing until categories have loaded, because the picker's options come from
            // categoryList.
            if (categoryList.isNotEmpty()){
                KeyboardUtils.hideSoftInput(this)
                showPickerDialog()
            }
        }.addTo(_compositeDisposable)

        // Runs after every edit, including setText calls made by this class. Empty text hides the
        // delete icon and the preview and leaves the result list. Text longer than 30 characters
        // is mirrored into tvClipBoard: a 31-character pasted link shows the preview, a
        // 30-character one does not. keyWord becomes "" rather than null for empty text.
        _binding.edtSearch.afterTextChangeEvents().subscribe {
            val text = it.editable
            if (text != null) {
                if (text.toString().isEmpty()){
                    _binding.ivDelete.visibility = View.GONE
                    _binding.tvClipBoard.visibility = View.GONE
                    // hideList sets the text to null, which fires this listener again. By then
                    // isShowList is false, so it does not recurse.
                    if (isShowList)
                        hideList()
                }else{
                    _binding.ivDelete.visibility = View.VISIBLE
                    if (text.toString().length>30){
                        _binding.tvClipBoard.visibility = View.VISIBLE
                        _binding.tvClipBoard.text = text.toString()
                    }else{
                        _binding.tvClipBoard.visibility = View.GONE
                    }
                }
                _viewModel.keyWord = text.toString()
            }
        }.addTo(_compositeDisposable)

        _binding.btnSearch.clicksThrottleFirst().subscribe {
            // A new search always restarts at "hot DESC" with no tab highlighted. A null or empty
            // keyword shows a toast and starts no refresh. Only the first successful search sets
            // shouldShowPopPromote.
            initSort()
            initColor()
            val keyWord = _viewModel.keyWord
            if (keyWord.isNullOrEmpty()){
                ToastUtils.showLong("请输入淘口令、商品关键词")
            }else{
                if (isFirstSearch){
                    shouldShowPopPromote = true
                    isFirstSearch = false
                }
                _binding.layoutTwinklingRefresh.startRefresh()
                _binding.tvHot.isSelected = true
            }
        }.addTo(_compositeDisposable)

        // The keyboard's search action follows the same path as btnSearch. Returning true consumes
        // only IME_ACTION_SEARCH; other actions return false and keep their default handling.
        _binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                initSort()
                initColor()
                val keyWord = _viewModel.keyWord
                if (keyWord.isNullOrEmpty()){
                    ToastUtils.showLong("请输入淘口令、商品关键词")
                }else{
                    if (isFirstSearch){
                        shouldShowPopPromote = true
                        isFirstSearch = false
                    }
                    _binding.layoutTwinklingRefresh.startRefresh()
                    _binding.tvHot.isSelected = true
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        _binding.ivDelete.clicksThrottleFirst().subscribe {
            // Clearing the text already triggers the text listener, which calls hideList; the
            // explicit check covers the case where the listener has not run yet.
            _binding.edtSearch.setText(null)
            if (isShowList)
                hideList()
            KeyboardUtils.showSoftInput(_binding.edtSearch)
        }.addTo(_compositeDisposable)

        _binding.tvHot.clicksThrottleFirst().subscribe {
            // Each tab passes the order field name that chooseTab turns into orderType.
            chooseTab("hot")
        }.addTo(_compositeDisposable)

        _binding.containerPrice.clicksThrottleFirst().subscribe {
            chooseTab("item_price")
        }.addTo(_compositeDisposable)

        _binding.containerSales.clicksThrottleFirst().subscribe {
            chooseTab("item_salenum")
        }.addTo(_compositeDisposable)

        _binding.tvDiscount.clicksThrottleFirst().subscribe {
            chooseTab("max_commission_rate")
        }.addTo(_compositeDisposable)

        _binding.tvCoupon.clicksThrottleFirst().subscribe {
            chooseTab("coupon_price")
        }.addTo(_compositeDisposable)

        _binding.btnToTop.clicksThrottleFirst().subscribe{
            _binding.rv.scrollToPosition(0)
        }.addTo(_compositeDisposable)
    }

    private fun initCallback(){
        // Prepends the local "全部商品" entry to categoryList, but creates chips only for server
        // categories. Each chip opens CategoryDetailActivity with its id, its name and the current
        // categoryOrigin.
        _viewModel.publishCategoryList.subscribe{
            categoryList.add(0, Category("0","全部商品"))
            categoryList.addAll(it)
            for (item in it){
                Chip(this).apply {
                    text = item.name
                    textStartPadding = AdaptScreenUtils.pt2Px(12f).toFloat()
                    textEndPadding = AdaptScreenUtils.pt2Px(12f).toFloat()
                    TextViewCompat.setTextAppearance(this, R.style.chipTextAppearance)
                    clicksThrottleFirst().subscribe {
                        startActivity(Intent(this@SearchActivity,CategoryDetailActivity::class.java).apply {
                            putExtra("category_id",item.id)
                            putExtra("category_name",item.name)
                            putExtra("channel_origin",_viewModel.categoryOrigin) })
                        KeyboardUtils.hideSoftInput(this@SearchActivity)
                    }.addTo(_compositeDisposable)
                }.let { chip ->
                    _binding.cgCategory.addView(chip)
                }
            }
            // While the recommend pane is showing, hideList re-applies its visibility and empties
            // the search field. The call is skipped when results are showing, so they stay on
            // screen.
            if (!isShowList) hideList()
        }.addTo(_compositeDisposable)

        //初始化RefreshLayout
        _binding.layoutTwinklingRefresh.setHeaderView(RefreshView(this))
        _binding.layoutTwinklingRefresh.setBottomView(LoadMoreView(this))
        // Over-scroll is enabled, but its refresh header is not shown, so only a real pull or
        // startRefresh shows the header.
        _binding.layoutTwinklingRefresh.setEnableOverScroll(true)
        _binding.layoutTwinklingRefresh.setOverScrollRefreshShow(false)
        _binding.layoutTwinklingRefresh.setOnRefreshListener(object :
            RefreshListenerAdapter() {
            // Every startRefresh ends up here. It shows the list, resets paging through clear,
            // requests the first page, and re-enables load-more, which publishNoMore or the noMore
            // footer may have turned off.
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                showList()
                _viewModel.clear()
                _viewModel.requestGoodsList()
                _binding.layoutTwinklingRefresh.setEnableLoadmore(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
                // Stops once currPage is greater than totalPage. For example, currPage 4 with
                // totalPage 3 disables load-more and adds the noMore footer, while equal values
                // still request another page.
                if (_viewModel.currPage>_viewModel.totalPage){
                    _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
                    _viewModel.items.insertItem(_viewModel.noMore)
                }else{
                    _viewModel.requestGoodsList()
                }
            }
        })

        //监听RV的滚动
        _binding.rv.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Assumes rv uses a LinearLayoutManager; any other manager makes this cast throw.
                // The back-to-top button shows whenever position 0 is not the first visible item.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (layoutManager.findFirstVisibleItemPosition() != 0) {
                    _binding.btnToTop.visibility = View.VISIBLE
                } else {
                    _binding.btnToTop.visibility = View.GONE
                }
            }

        })

        //停止刷新
        _viewModel.publishListFinish.subscribe {
            // Both are finished because the same signal may end either a pull refresh or a
            // load-more.
            _binding.layoutTwinklingRefresh.finishRefreshing()
            _binding.layoutTwinklingRefresh.finishLoadmore()
        }.addTo(_compositeDisposable)

        //隐藏排序
        _viewModel.publishHideSort.subscribe {
            if (it){
                // Only ever hides the sort bar; showList makes it visible again on the next
                // refresh.
                _binding.containerSort.visibility = View.GONE
            }
        }.addTo(_compositeDisposable)

        //没有数据了
        _viewModel.publishNoMore.subscribe {
            _binding.layoutTwinklingRefresh.setEnableLoadmore(false)
        }.addTo(_compositeDisposable)

        //点击商品
        _viewModel.publishItemClick.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // throttleFirst drops further item clicks within 500 ms of the first, so a double tap
            // opens one detail screen.
            startActivity(Intent(this,GoodsDetailActivity::class.java).apply {
                putExtra("goods_id",it.id)
                putExtra("channel_origin",_viewModel.categoryOrigin)
            })
        }.addTo(_compositeDisposable)

        //点击查找更多
        _viewModel.publishShowMoreClick.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // Continues paging from 1 with material set to 1 and calls no clear, so the loaded
            // items stay. The findMore and noMore footers are swapped for the loading footer
            // before the request.
            _viewModel.currPage = 1
            _viewModel.material = 1
            _viewModel.items.removeItem(_viewModel.findMore)
            _viewModel.items.removeItem(_viewModel.noMore)
            _viewModel.items.insertItem(_viewModel.loading)
            _viewModel.requestGoodsList()
            _binding.layoutTwinklingRefresh.setEnableLoadmore(true)
        }.addTo(_compositeDisposable)

        //点击搜索
        _viewModel.publishAgainSearchClick.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // Resets the view model and the field, returns to the recommend pane and reopens the
            // keyboard for a new keyword.
            _viewModel.clear()
            _binding.edtSearch.setText(null)
            if (isShowList)
                hideList()
            KeyboardUtils.showSoftInput(_binding.edtSearch)
        }.addTo(_compositeDisposable)
    }

    fun clearData(){
        // Resets sort, keyword, category id and tab highlights together, so that a hot chip search
        // starts from a neutral state.
        initSort()
        initColor()
        _viewModel.keyWord = null
        _viewModel.categoryId = null
        _viewModel.orderType = "hot DESC"
        // Before publishCategoryList has emitted, tvType keeps its text.
        categoryList.firstOrNull()?.let { _binding.tvType.text = it.name }
    }

    /**
     * For price and sales, orderType uses the stored direction and then flips it, so the next tap
     * reverses the order. For example, priceSort "DESC" gives "item_price DESC", tints the DESC
     * arrow and stores "ASC"; the next tap gives "item_price ASC". Choosing sales resets priceSort
     * to "DESC", and choosing price resets salesSort to "DESC". Other tabs call initSort to reset
     * both. An unknown type only clears the highlights.
     */
    private fun chooseTab(type:String){
        initColor()
        when(type){
            "hot"->{
                initSort()
                _viewModel.orderType = "hot DESC"
                _binding.layoutTwinklingRefresh.startRefresh()
                _binding.tvHot.isSelected = true
            }
            "item_price"->{
                // orderType is assigned before startRefresh, so the request triggered by onRefresh
                // reads the new order.
                _viewModel.orderType = "item_price ${_viewModel.priceSort}"
                _binding.layoutTwinklingRefresh.startRefresh()
                _binding.tvPrice.isSelected = true
                _viewModel.salesSort = "DESC"
                if (_viewModel.priceSort == "DESC"){
                    tintDrawable(this,_binding.ivPriceDesc.drawable,R.color.color_primary)
                    _viewModel.priceSort = "ASC"
                }else{
                    tintDrawable(this,_binding.ivPriceAse.drawable,R.color.color_primary)
                    _viewModel.priceSort = "DESC"
                }
            }
            "item_salenum"->{
                _viewModel.orderType = "item_salenum ${_viewModel.salesSort}"
                _binding.layoutTwinklingRefresh.startRefresh()
                _binding.tvSales.isSelected = true
                _viewModel.priceSort = "DESC"
                if (_viewModel.salesSort == "DESC"){
                    tintDrawable(this,_binding.ivSalesDesc.drawable,R.color.color_primary)
                    _viewModel.salesSort = "ASC"
                }else{
                    tintDrawable(this,_binding.ivSalesAse.drawable,R.color.color_primary)
                    _viewModel.salesSort = "DESC"
                }
            }
            "max_commission_rate"->{
                initSort()
                _viewModel.orderType = "max_commission_rate DESC"
                _binding.layoutTwinklingRefresh.startRefresh()
                _binding.tvDiscount.isSelected = true
            }
            "coupon_price"->{
                initSort()
                _viewModel.orderType = "coupon_price DESC"
                _binding.layoutTwinklingRefresh.startRefresh()
                _binding.tvCoupon.isSelected = true
            }
        }
    }

    private fun initSort(){
        // Both directions restart at "DESC", so the first tap on a price or sales tab orders
        // descending.
        _viewModel.priceSort = "DESC"
        _viewModel.salesSort = "DESC"
        _viewModel.orderType = "hot DESC"
    }

    private fun initColor(){
        // Also restores every arrow to the default tint, so chooseTab can then tint only the
        // active arrow.
        _binding.tvHot.isSelected = false
        _binding.tvPrice.isSelected = false
        _binding.tvSales.isSelected = false
        _binding.tvDiscount.isSelected = false
        _binding.tvCoupon.isSelected = false
        tintDrawable(this,_binding.ivPriceDesc.drawable,R.color.default_icon_color)
        tintDrawable(this,_binding.ivPriceAse.drawable,R.color.default_icon_color)
        tintDrawable(this,_binding.ivSalesDesc.drawable,R.color.default_icon_color)
        tintDrawable(this,_binding.ivSalesAse.drawable,R.color.default_icon_color)
    }

    private fun showList(){
        // Hides the keyboard before popPromote so that the promote dialog does not open over it.
        isShowList = true
        _binding.containerSearchResult.visibility = View.VISIBLE
        _binding.containerSort.visibility = View.VISIBLE
        _binding.containerRecommend.visibility = View.GONE
        KeyboardUtils.hideSoftInput(this)
        popPromote()
    }

    /**
     * Leaves containerSort as it is; showList sets it visible again. Clearing the text fires the
     * text listener with empty text while isShowList is already false.
     */
    fun hideList(){
        isShowList = false
        _binding.edtSearch.setText(null)
        _binding.containerSearchResult.visibility = View.GONE
        _binding.containerRecommend.visibility = View.VISIBLE
    }

    private fun showPickerDialog(){
        val options = mutableListOf<String>()
        var index = 0
        // Preselects the entry whose name equals tvType's current text. If none matches, index
        // stays 0; if names repeat, the last match wins.
        for ((i,element) in categoryList.withIndex()){
            options.add(element.name)
            if (_binding.tvType.text == element.name){
                index = i
            }
        }
        pickerDialogFragment = PickerDialogFragment.newInstance(options,index)
        pickerDialogFragment?.setCallback(object : PickerDialogFragment.Callback{
            // The chosen category is stored in every case. A refresh runs only when a keyword is
            // present; otherwise the category applies to the next search.
            override fun onConfirm(index: Int) {
                _binding.tvType.text = categoryList[index].name
                _viewModel.categoryId = categoryList[index].id
                val keyWord = _viewModel.keyWord
                if (!keyWord.isNullOrEmpty())
                    _binding.layoutTwinklingRefresh.startRefresh()
            }
        })
        pickerDialogFragment?.show(supportFragmentManager,PickerDialogFragment.javaClass.simpleName)
    }

    private fun searchPassIntent(intent: Intent?){
         // Waits one second on the main thread before reading the intent. A category_type present
         // here overrides categoryOrigin, but the hot chips and hint built earlier stay as they
         // are. Setting keywords fires the text listener, which fills keyWord, and then
         // btnSearch's click listener runs the normal search path.
         Observable.just(1).delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe {
             if (intent != null){
                 val category_type = intent.getStringExtra("category_type")
                 if (category_type!=null)
                     _viewModel.categoryOrigin = category_type
                 val keywords = intent.getStringExtra("keywords")
                 if (keywords!=null){
                     _binding.edtSearch.setText(keywords)
                     _binding.btnSearch.callOnClick()
                 }
             }
         }.addTo(_compositeDisposable)

    }

    private fun popPromote(){
        // A dialog appears only once per arming, and only when getDomainInfo returns a value.
        if (shouldShowPopPromote) {
            getDomainInfo()?.let {
                shouldShowPopPromote = false
                   PromoteDialog.show(supportFragmentManager,it) {}
            }

        }
    }

    /**
     * Rebuilds each input chunk one char at a time, and returns the rebuilt text even when nothing
     * changed. For example, "a" plus one lone flagged char gives "a$" with the same length, so
     * spans are copied. "a" plus a surrogate pair gives "a$", two chars from three, so a plain
     * buffer is returned.
     */
    inner class EmojiFilter: InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            val buffer = StringBuffer()
            var i = start
            while (i < end) {
                val codePoint: Char = source[i]
                if (!getIsEmoji(codePoint)) {
                    buffer.append(codePoint)
                }else{
                    // 表情替换为 "$"，并跳过其后一个字符 (only the low half of a surrogate pair)
                    buffer.append("\$")
                    // If the high surrogate is the last char of the chunk, this skip moves i past
                    // end and the loop simply stops.
                    if (Character.isHighSurrogate(codePoint)) i++
                }
                i++
            }

            // 带样式文本需保留原有样式
            // Spans are copied only when no emoji shortened the text, so none ends past its end.
            return if (source is Spanned && buffer.length == end - start) {
                val styleSpan = SpannableString(buffer)
                TextUtils.copySpansFrom(source, start, end, null, styleSpan, 0)
                styleSpan
            } else {
                buffer
            }
        }

        /**
         * Returns true for a char that matches none of the listed values or ranges. Each range
         * test relies on && binding tighter than ||. Chars from 0xD800 to 0xDFFF fall between the
         * 0xD7ff and 0xE000 bounds, so every surrogate half counts as an emoji here.
         */
        fun getIsEmoji(codePoint: Char): Boolean {
            return !(codePoint.toInt() == 0x0
                    || codePoint.toInt() == 0x9 || codePoint.toInt() == 0xA
                    || codePoint.toInt() == 0xD || codePoint.toInt() == 0x3d
                    || codePoint.toInt() == 0x3f || codePoint.toInt() >= 0x20
                    && codePoint.toInt() <= 0x29 || codePoint.toInt() >= 0x2A
                    && codePoint.toInt() <= 0x3A || codePoint.toInt() >= 0x40
                    && codePoint.toInt() <= 0xa8 || codePoint.toInt() >= 0xaf
                    && codePoint.toInt() <= 0x203b || codePoint.toInt() >= 0x203d
                    && codePoint.toInt() <= 0x2048 || codePoint.toInt() >= 0x2050
                    && codePoint.toInt() <= 0x20e2 || codePoint.toInt() >= 0x20e4
                    && codePoint.toInt() <= 0x2100 || codePoint.toInt() >= 0x21af
                    && codePoint.toInt() <= 0x2300 || codePoint.toInt() >= 0x23ff
                    && codePoint.toInt() <= 0x24c1 || codePoint.toInt() >= 0x24c3
                    && codePoint.toInt() <= 0x2500 || codePoint.toInt() >= 0x2800
                    && codePoint.toInt() <= 0x2933 || codePoint.toInt() >= 0x2936
                    && codePoint.toInt() <= 0x2aff || codePoint.toInt() >= 0x2c00
                    && codePoint.toInt() <= 0x3029 || codePoint.toInt() >= 0x3031
                    && codePoint.toInt() <= 0x303c || codePoint.toInt() >= 0x303e
                    && codePoint.toInt() <= 0x3296 || codePoint.toInt() >= 0x32a0
                    && codePoint.toInt() <= 0xD7ff || codePoint.toInt() >= 0xE000
                    && codePoint.toInt() <= 0xfe0e || codePoint.toInt() >= 0xfe10
                    && codePoint.toInt() <= 0xfffd || codePoint.toInt() >= 0x10000
                    && codePoint.toInt() <= 0x10ffff)
        }
    }
}
