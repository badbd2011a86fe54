/*
 * The list footer reads two data-binding observables. setLoading updates both in one call, so the
 * spinner and its text change together.
 */
package com.cydatro.ui.base

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * 列表底部的加载/结束提示（layout_list_end，BR.viewModel）：加载中显示转圈，文字为提示语。
 */
class ListEndViewModel {
    val loading = ObservableBoolean(false)

    val text = ObservableField<String>("")

    /**
     * 例如 setLoading(true, "正在加载")、setLoading(false, "没有更多了")。
     */
    fun setLoading(isLoading: Boolean, tips: String) {
        loading.set(isLoading)
        text.set(tips)
    }
}
