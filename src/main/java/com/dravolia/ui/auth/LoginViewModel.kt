/*
 * Drives a code-based sign-in: generateCode asks the repository for a TV code, shows it, then
 * starts polling with that code. The screen observes the exposed StateFlows for the code, loading
 * state, error, status text and success.
 */
package com.dravolia.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _tvCode = MutableStateFlow<String?>(null)
    val tvCode: StateFlow<String?> = _tvCode

    private val _loginSuccess = MutableStateFlow(false)
    val loginSuccess: StateFlow<Boolean> = _loginSuccess

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _statusText = MutableStateFlow("جاري توليد الكود...")
    val statusText: StateFlow<String> = _statusText

    /**
     * isLoading drops back to false as soon as the code request finishes, since polling runs in
     * its own coroutine. Each call launches a new poll without cancelling earlier ones.
     */
    fun generateCode() {
        viewModelScope.launch {
            _isLoading.value = true
            authRepository.generateTvCode().onSuccess { code ->
                _tvCode.value = code
                _statusText.value = "أدخل هذا الكود في حسابك على الموقع"
                startPolling(code)
            }.onFailure {
                _error.value = "فشل في الاتصال بالخادم. تأكد من اتصال الإنترنت."
                _statusText.value = "فشل في الاتصال"
            }
            _isLoading.value = false
        }
    }

    private fun startPolling(code: String) {
        viewModelScope.launch {
            _statusText.value = "في انتظار التفعيل..."
            // Null responses, and any response without both status "success" and a user, are
            // ignored. Collection lives in viewModelScope, so it ends at the latest when the
            // ViewModel is cleared.
            authRepository.pollForLogin(code).collect { response ->
                if (response?.status == "success" && response.user != null) {
                    _statusText.value = "✅ تم تسجيل الدخول بنجاح!"
                    _loginSuccess.value = true
                }
            }
        }
    }
}
