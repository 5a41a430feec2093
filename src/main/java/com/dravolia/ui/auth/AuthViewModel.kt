/*
 * Runs email login, registration and Google login through AuthRepository and exposes loading,
 * error and success as StateFlows for the screen to observe. Each action validates input first,
 * then in viewModelScope sets loading, clears the old error, awaits the repository's Result, sets
 * either success or the exception message, and clears loading. authSuccess is only ever set to
 * true, and clearError lets the UI dismiss a shown message.
 */
package com.dravolia.ui.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.R
import com.dravolia.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    application: Application,
    private val authRepository: AuthRepository
) : AndroidViewModel(application) {

    private val _isLoading = MutableStateFlow(false)
    /**
     * Read-only view of the mutable flow, so only this class can change the state.
     */
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _authSuccess = MutableStateFlow(false)
    val authSuccess: StateFlow<Boolean> = _authSuccess

    fun loginWithEmail(email: String, password: String) {
        // A validation error is set without touching loading, and no request starts.
        if (email.isBlank() || password.isBlank()) {
            _error.value = getApplication<Application>().getString(R.string.fill_all_fields)
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            // The email is trimmed but the password is sent as typed, so spaces around it count.
            authRepository.loginWithEmail(email.trim(), password).onSuccess {
                _authSuccess.value = true
            }.onFailure { e ->
                _error.value = e.message
            }
            // Reached after either outcome, so loading always drops back once the repository
            // returns.
            _isLoading.value = false
        }
    }

    fun register(name: String, email: String, password: String) {
        if (name.isBlank() || email.isBlank() || password.isBlank()) {
            _error.value = getApplication<Application>().getString(R.string.fill_all_fields)
            return
        }
        // Length counts the untrimmed password, so 7 characters fail and 8 pass.
        if (password.length < 8) {
            _error.value = getApplication<Application>().getString(R.string.password_min_length)
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            authRepository.register(name.trim(), email.trim(), password).onSuccess {
                _authSuccess.value = true
            }.onFailure { e ->
                _error.value = e.message
            }
            _isLoading.value = false
        }
    }

    /**
     * No local validation here, and the code goes to the repository unchanged.
     */
    fun loginWithGoogle(authCode: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            authRepository.loginWithGoogle(authCode).onSuccess {
                _authSuccess.value = true
            }.onFailure { e ->
                _error.value = e.message
            }
            _isLoading.value = false
        }
    }

    fun clearError() { _error.value = null }
}
