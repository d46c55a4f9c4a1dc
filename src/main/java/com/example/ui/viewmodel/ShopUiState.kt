/*
 * Immutable holder for a store page URL and its loading status.
 */
package com.example.ui.viewmodel

data class ShopUiState(
    val webStoreUrl: String = "https://www.shop.example",
    val webLoadingProgress: Int = 0,
    val isWebLoading: Boolean = false
)
