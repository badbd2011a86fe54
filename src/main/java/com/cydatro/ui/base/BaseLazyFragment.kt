package com.cydatro.ui.base

/**
 * A pager page that loads its data the first time it becomes visible. Its pager resumes only the
 * current page, so resumed means visible.
 */
abstract class BaseLazyFragment : BaseFragment() {

    private var _isDataInitialized = false

    override fun onResume() {
        super.onResume()
        if (!_isDataInitialized) {
            _isDataInitialized = true
            initData()
        }
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    /**
     * Runs once, on the first visibility.
     */
    abstract fun initData()

    abstract fun onVisible()

    abstract fun onInvisible()
}
