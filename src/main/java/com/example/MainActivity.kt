/*
 * Runs the app's startup wiring and ties a coroutine scope to the activity's life. onCreate fills
 * the three lateinit fields in order, the database first because the repository takes its DAOs.
 * onDestroy cancels the scope that relays the toasts.
 */
package com.example

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.room.Room
import com.example.data.local.AppDatabase
import com.example.data.repository.ShopRepository
import com.example.ui.viewmodel.ShopViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The app's start: builds the database, the repository on its DAOs and the view model, and shows
 * the view model's toast events while it lives.
 */
class MainActivity : Activity() {
    private val scope = MainScope()

    lateinit var database: AppDatabase
    lateinit var repository: ShopRepository
    lateinit var viewModel: ShopViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        database = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "shop.db").build()
        repository = ShopRepository(database.cartDao(), database.wishlistDao(), database.orderDao())
        // The view model gets only the application, not the repository built on the line above.
        viewModel = ShopViewModel(application)
        scope.launch {
            viewModel.toastEvent.collect { Toast.makeText(this@MainActivity, it, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops the toast collector before the activity goes down.
        scope.cancel()
        super.onDestroy()
    }
}
