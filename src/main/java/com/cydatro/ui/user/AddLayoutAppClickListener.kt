/*
 * Provides a single shared click listener whose handler ignores every click.
 */
package com.cydatro.ui.user

import android.view.View

internal object AddLayoutAppClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
