/*
 * A single-method callback that receives the Goods of the clicked item.
 */
package com.cydatro.common.interfaces

import com.cydatro.pojo.Goods

interface OnGoodsItemClickListener {
    fun onItemClick(goods: Goods)
}
