// Stand-in for Alibaba's Baichuan trade SDK (alibc, served only from Alibaba's own repository,
// not by any registry here). How AlibcTrade should open a page (Native: in
// the Taobao app); the stand-in opens every page as AlibcTrade describes.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
