/*
 * Pairs a minimum quantity with a discounted price; neither value is validated.
 */
package com.example.data.model

data class WholesaleTier(
    val minQuantity: Int,
    val discountedPrice: Double
)
