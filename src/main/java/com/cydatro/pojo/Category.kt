package com.cydatro.pojo

/**
 * A goods category; id "0" stands for all goods.
 */
data class Category(
    val id: String,
    val name: String
)
