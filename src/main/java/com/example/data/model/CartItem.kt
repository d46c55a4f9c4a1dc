/*
 * Models one cart line, with price, variant, image sources and a line total that follows quantity.
 */
package com.example.data.model

data class CartItem(
    val productId: String,
    val title: String,
    val categoryName: String,
    val unitPrice: Double,
    val originalPrice: Double,
    var quantity: Int,
    val selectedVariant: String = "Standard",
    val localImageRes: Int? = null, // Resource ID mapping
    val imageUrl: String = "", // Standard remote loading link
    val addedAt: Long = System.currentTimeMillis()
) {
    /**
     * Computed per read: 120.0 × 3 gives 360.0.
     */
    val totalPrice: Double
        get() = unitPrice * quantity
}
