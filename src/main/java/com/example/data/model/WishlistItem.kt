/*
 * Flat copy of product details for a wishlist entry; addedAt defaults to the clock time at
 * construction.
 */
package com.example.data.model

data class WishlistItem(
    val productId: String,
    val title: String,
    val categoryName: String,
    val price: Double,
    val originalPrice: Double,
    val localImageRes: Int? = null,
    val imageUrl: String = "",
    val addedAt: Long = System.currentTimeMillis()
)
