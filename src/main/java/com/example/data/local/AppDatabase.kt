/*
 * Declares the Room database over the cart, wishlist and order entities at schema version 1 with
 * no exported schema, and Room supplies each abstract DAO getter.
 */
package com.example.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.example.data.model.CartItem
import com.example.data.model.Order
import com.example.data.model.WishlistItem

@Database(entities = [CartItem::class, WishlistItem::class, Order::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cartDao(): CartDao

    abstract fun wishlistDao(): WishlistDao

    abstract fun orderDao(): OrderDao
}
