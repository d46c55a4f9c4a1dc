/*
 * Holds the store screen's state and hands links off to other apps. Both setters replace the whole
 * ShopUiState through copy, so each change reaches uiState observers as a new snapshot. Both open
 * methods fire ACTION_VIEW intents, and a failed launch becomes a toastEvent message instead of a
 * thrown exception.
 */
package com.example.ui.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShopViewModel(application: Application) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow(ShopUiState())
    val uiState: StateFlow<ShopUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, a message emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val _toastEvent = MutableSharedFlow<String>()
    val toastEvent: SharedFlow<String> = _toastEvent.asSharedFlow()

    fun setWebStoreUrl(url: String) {
        _uiState.value = _uiState.value.copy(webStoreUrl = url)
    }

    fun setWebLoading(isLoading: Boolean, progress: Int = 0) {
        // Progress defaults to 0, so setWebLoading(false) also resets webLoadingProgress.
        _uiState.value = _uiState.value.copy(isWebLoading = isLoading, webLoadingProgress = progress)
    }

    /**
     * Safely open WhatsApp app with pre-filled messaging text.
     */
    fun openWhatsAppSupport(context: Context, customMessage: String? = null) {
        val message = customMessage ?: "Hello Store Support, I need assistance with an order on shop.example"
        // Percent-encodes the message so spaces and symbols survive as the text query value; for
        // example, a space becomes %20.
        val encodedMessage = Uri.encode(message)
        
        // Target standard dynamic WhatsApp redirect string
        val waUrl = "https://api.whatsapp.com/send?phone=15550001234&text=$encodedMessage"
        
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(waUrl))
            context.startActivity(intent)
        } catch (e: Exception) {
            // emit is a suspend call, so the catch block launches it in viewModelScope, which is
            // cancelled along with the ViewModel.
            viewModelScope.launch {
                _toastEvent.emit("WhatsApp is not installed. Contact support@shop.example")
            }
        }
    }

    /**
     * Launches an external browser intent for the given URL.
     */
    fun openWebsiteInBrowser(context: Context, url: String = "https://www.shop.example") {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            viewModelScope.launch {
                // localizedMessage may be null, which Kotlin string templates print as the word
                // null.
                _toastEvent.emit("Could not open browser: ${e.localizedMessage}")
            }
        }
    }
}
