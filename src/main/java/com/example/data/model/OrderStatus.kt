/*
 * Order stages, each with a display label and a step numbered 1 to 5.
 */
package com.example.data.model

enum class OrderStatus(val label: String, val step: Int) {
    PLACED("Order Placed", 1),
    CONFIRMED("Confirmed by Seller", 2),
    DISPATCHED("Dispatched via Blue Dart / India Post", 3),
    IN_TRANSIT("In Transit", 4),
    DELIVERED("Delivered", 5)
}
