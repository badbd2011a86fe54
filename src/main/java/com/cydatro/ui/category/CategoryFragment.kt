/*
 * Shows the category screen: a toolbar with the platform logo and a customer-service entry, a row
 * of recommendation chips, and a five-column grid of categories held by CategoryViewModel. The
 * inflated root view is cached, so onCreateView builds the binding only once, while onViewCreated
 * repeats the toolbar, chip and click setup for every new view. Taps on chips, the search box,
 * grid items and the service entry each start another activity. Their subscriptions last from
 * onViewCreated until onDestroyView.
 */
package com.cydatro.ui.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.umeng.analytics.MobclickAgent
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.FragmentCategoryBinding
import com.cydatro.ui.CustomerServiceActivity
import com.cydatro.ui.base.BaseFragment
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.search.SearchActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class CategoryFragment : BaseFragment() {

    private lateinit var _binding: FragmentCategoryBinding
    private lateinit var _viewModel: CategoryViewModel
    /**
     * Cached root view; non-null after the first onCreateView and returned unchanged after that,
     * so _binding and _activity are assigned only once.
     */
    private var _rootView: View? = null
    /**
     * Kept apart from the composite because it subscribes to the view model's subject rather than
     * to a view; disposed in onDestroyView.
     */
    private var _dispItemClick: Disposable? = null
    /**
     * Collects view-scoped click subscriptions; onDestroyView only clears it so it can be reused,
     * and it is disposed only in onDestroy.
     */
    private val _compositeDisposable = CompositeDisposable()
    private lateinit var _activity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same instance and its list are still there after the
        // view is destroyed and rebuilt.
        _viewModel = ViewModelProviders.of(this)[CategoryViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (_rootView == null) {
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false)
            _binding.viewModel = _viewModel
            _rootView = _binding.root
            // The host must be MainActivity; this cast throws for any other host.
            _activity = activity as MainActivity
        }

        return _rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initView()
        initClick()
        initCallback()

        // Since the list survives view recreation, categories are requested only on the first
        // load. A new view (also after the fragment was recreated) gets its grid once.
        if (_viewModel.list.size == 0) {
            // 申请分类数据
            _viewModel.requestCategoryList()
        }
        // The cached view keeps its RecyclerView, so the five-column layout manager is attached
        // only when none is set.
        if (_binding.rv.layoutManager == null) _binding.rv.layoutManager = GridLayoutManager(activity, 5)
    }

    override fun onResume() {
        super.onResume()
        // Page start and end are reported in onResume and onPause, so each visible period is
        // paired under the runtime class name.
        MobclickAgent.onPageStart(this::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The item-click and click subscriptions are view-scoped and are made again on the next
        // onViewCreated.
        _dispItemClick?.dispose()
        _compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        // After dispose the composite cannot accept new subscriptions, so this happens only when
        // the fragment itself is destroyed.
        _compositeDisposable.dispose()
    }

    private fun initToolbar() {

        // 设置工具栏尺寸以及留白
        _binding.toolbar.apply {
            val p = this.layoutParams
            // Stretches the toolbar under the status bar: with a 24 px status bar and a 56 px
            // action bar it becomes 80 px tall.
            p.height = BarUtils.getActionBarHeight() + BarUtils.getStatusBarHeight()
            this.layoutParams = p
        }
        // Top padding equal to the status bar height pushes the toolbar's content down, leaving
        // the lower 56 px for it in that example.
        _binding.toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
    }

    private fun initView() {
        // 设置平台logo
        _activity.domainInfo?.let {
            // The logo is loaded only when the host has domain info; otherwise the image view is
            // left as the layout defines it.
            Glide.with(this)
                    .load(it.logo)
                    .into(_binding.ivLogo)
        }

        // 更改图标颜色
        _activity.tintDrawable(_binding.tvKefu.compoundDrawablesRelative[0], R.color.default_icon_color)

        // The cached view still holds the chips from the previous setup, so they are removed
        // before the labels are added again, avoiding duplicates.
        _binding.cgRecommend.removeAllViews()
        _viewModel.recommendList.forEach { type ->
            val chip = Chip(_activity).apply {
                text = type
                textStartPadding = AdaptScreenUtils.pt2Px(12f).toFloat()
                textEndPadding = AdaptScreenUtils.pt2Px(12f).toFloat()
                TextViewCompat.setTextAppearance(this, R.style.chipTextAppearance)
                // Each chip's click subscription joins the composite, so it ends with the view and
                // is made again along with the new chips.
                clicksThrottleFirst()
                        .subscribe {
                            val intent = Intent(activity, CategoryDetailActivity::class.java)
                            // The chip's label itself is passed as the category type.
                            intent.putExtra("category_type", type)
                            startActivity(intent)
                        }.addTo(_compositeDisposable)
            }
            _binding.cgRecommend.addView(chip)
        }
    }

    private fun initClick() {

        // 点击搜索框
        _binding.layoutSearch.clicksThrottleFirst()
                .subscribe {
                    startActivity(Intent(activity, SearchActivity::class.java))
                }
               .addTo(_compositeDisposable)

        // 点击分类
        _dispItemClick = _viewModel.publishItemClick
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    // throttleFirst keeps only the first tap in each 500 ms window: taps at 0, 300
                    // and 600 ms open the detail screen at 0 and 600 only.
                    val intent = Intent(activity, CategoryDetailActivity::class.java)
                    intent.putExtra("category_id", it.id)
                    intent.putExtra("category_name", it.name)
                    startActivity(intent)
                }


        // 点击客服
        _binding.tvKefu.clicksThrottleFirst()
                .subscribe {
                    startActivity(Intent(_activity, CustomerServiceActivity::class.java))
                }
               .addTo(_compositeDisposable)
    }

    private fun initCallback() {

    }
}
