/*
 * A single-method callback that receives the Category of the clicked item.
 */
package com.cydatro.common.interfaces

import com.cydatro.pojo.Category

interface OnCategoryItemClickListener {
    fun onItemClick(category: Category)
}
