package com.example.data.model

/**
 * The status string defaults to "PLACED", the name of OrderStatus.PLACED; timestamp defaults to
 * construction time.
 */
data class Order(
    val orderId: String,
    val timestamp: Long = System.currentTimeMillis(),
    val totalAmount: Double,
    val itemsSummary: String, // e.g. "Pure Ella, Berry Detox Jam"
    val itemsCount: Int,
    val status: String = "PLACED", // PLACED -> CONFIRMED -> DISPATCHED -> IN_TRANSIT -> DELIVERED
    val trackingNumber: String,
    val courierName: String = "Blue Dart Express",
    val paymentMethod: String,
    val deliveryAddress: String,
    val customerName: String,
    val customerPhone: String
)
