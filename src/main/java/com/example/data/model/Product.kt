/*
 * Holds one catalog entry's immutable fields, with image, stock and wholesale options defaulted so
 * callers supply only the core details.
 */
package com.example.data.model

/**
 * discountPercent truncates toward zero: originalPrice 1000 and price 750 give 25, 300 and 200
 * give 33, and a price at or above originalPrice gives 0 without dividing.
 */
data class Product(
    val id: String,
    val title: String,
    val category: ProductCategory,
    val price: Double, // retail price
    val originalPrice: Double, // before discount
    val rating: Float,
    val reviewsCount: Int,
    val description: String,
    val fabricOrMaterial: String,
    val specifications: Map<String, String>,
    val wholesaleTiers: List<WholesaleTier> = emptyList(),
    val inStock: Boolean = true,
    val stockCount: Int = 50,
    val isWholesale: Boolean = false,
    val isBestSeller: Boolean = false,
    val isFlashDeal: Boolean = false,
    val productUrl: String = "https://www.store.example",
    val localImageRes: Int? = null, // Drawable resource id
    val imageUrl: String = ""       // Web image URL
) {
    // Calculate discounted percentage
    val discountPercent: Int
        get() = if (originalPrice > price) ((originalPrice - price) / originalPrice * 100).toInt() else 0
}
