/*
 * Switches fragments in one container as the user picks menu items. Tabs are registered by menu
 * id, and performClickMenu looks the id up and selects that tab; picking the current tab again
 * only calls onTabReselect. A real change detaches the old tab's fragment, or whatever fragment is
 * in the container when no tab was selected yet. It then reattaches or creates the new tab's
 * fragment in a single transaction and finally calls onTabChange. Detached fragments stay in the
 * FragmentManager, so switching back reuses the same instance.
 */
package com.cydatro.ui.base

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment页导航，选项卡使用。
 *
 * @param mContext 上下文
 * @param mListener 页签变更监听器
 * @param fragmentManager 片段管理器
 * @param containerId 内容ViewId
 */
class FragmentNavHelper(
    private val mContext: Context,
    private val containerId: Int,
    private val fragmentManager: FragmentManager,
    private val mListener: OnTabChangeListener?
) {
    /**
     * Keyed by menu id; adding the same id again replaces the earlier tab.
     */
    private val tabs = SparseArray<Tab>()
    /**
     * 当前页签
     */
    var currentTab: Tab? = null
        private set

    /**
     * 添加页签
     * @param menuId 启动导航选项卡菜单ID
     * @param tab 选项卡
     * @return 当前实例，方便链式调用。
     */
    fun add(menuId: Int, tab: Tab): FragmentNavHelper {
        tabs.put(menuId, tab)
        return this
    }

    /**
     * 切换菜单响应点击并使用 [OnTabChangeListener]通知监听器.
     * @param menuId 菜单ID号，由 [add] 进行添加。
     * @return 如果找到该选项卡，则为true，否则为false。
     */
    fun performClickMenu(menuId: Int): Boolean {
        val next = tabs[menuId]
        if (next != null) {
            doSelect(next)
            return true
        }
        return false
    }

    /**
     * 通过执行菜单选择指定的选项卡.
     * @param tab 指定的选项卡.
     */
    private fun doSelect(tab: Tab) {
        var oldTab: Tab? = null
        if (currentTab != null) {
            oldTab = currentTab
            // Tab does not override equals, so this is an identity check.
            if (oldTab == tab) {
                notifyReselect(tab)
                return
            }
        }

        this.currentTab = tab
        doTabChanged(currentTab, oldTab)
    }

    private fun doTabChanged(newTab: Tab?, oldTab: Tab?) {
        val ft = fragmentManager.beginTransaction()

        if (oldTab != null) {
            if (oldTab.fragment != null) {
                ft.detach(oldTab.fragment!!)
            }
        } else {
            // 没有旧页签时，移除容器中已有的Fragment
            val containerFragment = fragmentManager.findFragmentById(containerId)
            if (containerFragment != null) {
                ft.detach(containerFragment)
            }
        }

        if (newTab != null) {
            // The tag is the fragment class name, so a restored fragment is found again, and two
            // tabs with the same class share one fragment.
            var fragment = fragmentManager.findFragmentByTag(newTab.clx.name)
            if (fragment != null) {
                newTab.fragment = fragment
            }

            if (newTab.fragment == null) {
                fragment = fragmentManager.fragmentFactory.instantiate(
                    mContext.classLoader,
                    newTab.clx.name
                )
                // args are applied only when the fragment is first created; a reused fragment
                // keeps its existing arguments.
                fragment.arguments = newTab.args
                newTab.fragment = fragment
                ft.add(containerId, fragment, newTab.clx.name)
            } else {
                ft.attach(newTab.fragment!!)
            }
        }

        // Commits even after the host has saved its state, at the cost that the change may be lost
        // on restore.
        ft.commitAllowingStateLoss()

        notifySelect(newTab, oldTab)
    }

    private fun notifySelect(newTab: Tab?, oldTab: Tab?) {
        if (mListener != null) {
            mListener.onTabChange(newTab, oldTab)
        }
    }

    private fun notifyReselect(tab: Tab) {
        if (mListener != null) {
            mListener.onTabReselect(tab)
        }
    }

    class Tab(internal var clx: Class<*>, internal var args: Bundle?) {
        /**
         * Cached after the first switch so that later switches attach this fragment rather than
         * create a new one.
         */
        internal var fragment: Fragment? = null
    }

    interface OnTabChangeListener {
        fun onTabChange(newTab: Tab?, oldTab: Tab?)

        fun onTabReselect(tab: Tab)
    }

}
