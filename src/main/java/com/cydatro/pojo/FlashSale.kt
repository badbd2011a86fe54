package com.cydatro.pojo

/**
 * The "flashSale" parameter of the flash-sale cell, parsed by fastjson, which needs the no-arg
 * constructor and the setters. time reads "yyyy-MM-dd HH".
 */
class FlashSale {
    var sallingItmes: List<Item>? = null

    class Item {
        var img: String = ""
        var price: String = ""
        var oPrice: String = ""
        var time: String = ""
    }
}
