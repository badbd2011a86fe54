package com.cydatro.ui.user

import android.view.View

/**
 * Every click is ignored.
 */
private object AddLayoutAppClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
