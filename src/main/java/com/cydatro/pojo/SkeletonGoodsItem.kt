package com.cydatro.pojo

/**
 * A placeholder row shown while goods load.
 */
class SkeletonGoodsItem
