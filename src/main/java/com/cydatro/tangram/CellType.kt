package com.cydatro.tangram

/**
 * The Tangram cell types the home page registers; type is the "type" string of a cell in the
 * home JSON.
 */
enum class CellType(val type: String) {
    PAGE_BANNER_ITEM(PageBannerItemView.CELL_TYPE),
    SEARCH(SearchView.CELL_TYPE),
    BRAND_ITEM(BrandItemView.CELL_TYPE),
    BRAND_Featured(BrandFeaturedView.CELL_TYPE),
    FLASH_SALE(FlashSaleView.CELL_TYPE),
    HEADER(HeaderView.CELL_TYPE),
    GOODS_LIST_ITEM(GoodsListItemView.CELL_TYPE),
    LOADING_MORE(LoadingMoreView.CELL_TYPE),
    PDD_JD_ONE_ITEM(PddJdOneItemView.CELL_TYPE),
    PDD_JD_TWO_ITEM(PddJdTwoItemView.CELL_TYPE)
}
