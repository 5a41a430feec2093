package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.model.LoginRequest
import com.dravolia.data.model.LoginResponse
import com.dravolia.data.model.LoginTvRequest
import com.dravolia.data.model.LoginTvResponse
import com.dravolia.data.model.LogoutTvRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.Response

/**
 * Sign-in by TV code, email, registration or Google, and sign-out. A successful sign-in saves the
 * user (with its id) and its token through PreferencesManager.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val api: ApiService,
    private val preferencesManager: PreferencesManager,
) {

    suspend fun generateTvCode(): Result<String> = call { api.generateTvCode() }
        .mapCatching { it.code ?: throw Exception("No code") }

    /**
     * Asks logintv every few seconds and emits each answer (null when a request fails). Once it
     * answers success with a user, the user is saved before that answer is emitted and polling
     * ends; otherwise it runs until the collector is cancelled.
     */
    fun pollForLogin(code: String): Flow<LoginTvResponse?> = flow {
        while (true) {
            val response = try {
                api.loginTv(LoginTvRequest(code = code)).body()
            } catch (e: Exception) {
                null
            }
            val user = response?.user
            if (response?.status == "success" && user != null) {
                preferencesManager.saveFullUser(user)
                response.token?.let { preferencesManager.saveToken(it) }
                emit(response)
                return@flow
            }
            emit(response)
            delay(POLL_INTERVAL_MS)
        }
    }

    /**
     * Ends the TV session on the server, then clears the saved user whatever the server said.
     */
    suspend fun logout(userId: Int): Result<Unit> {
        val result = call { api.logoutTv(LogoutTvRequest(userId = userId)) }.map { }
        preferencesManager.clearAll()
        return result
    }

    suspend fun logout(): Result<Unit> = logout(preferencesManager.userId.first())

    suspend fun loginWithEmail(email: String, password: String): Result<Unit> =
        call { api.login(LoginRequest(email = email, password = password)) }.mapCatching { saveLogin(it) }

    suspend fun register(name: String, email: String, password: String): Result<Unit> =
        call { api.register(mapOf("name" to name, "email" to email, "password" to password)) }
            .mapCatching { saveLogin(it) }

    suspend fun loginWithGoogle(code: String): Result<Unit> =
        call { api.loginWithGoogle(mapOf("code" to code)) }.mapCatching { saveLogin(it) }

    /**
     * A wrong current password comes back as a failure carrying the server's message.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String): Result<Unit> =
        call {
            api.changePassword(
                bearer(),
                mapOf("current_password" to currentPassword, "new_password" to newPassword)
            )
        }.map { }

    /**
     * Deletes the account on the server; the saved user is cleared only when that succeeds.
     */
    suspend fun deleteAccount(): Result<Unit> =
        call { api.deleteAccount(bearer()) }.map { preferencesManager.clearAll() }

    private suspend fun bearer(): String = "Bearer " + preferencesManager.authToken.first()

    private suspend fun saveLogin(response: LoginResponse) {
        val user = response.user ?: throw Exception("No user")
        preferencesManager.saveFullUser(user)
        response.token?.let { preferencesManager.saveToken(it) }
    }

    /**
     * A 2xx reply with a body is a success; any other reply fails with the "message" of its JSON
     * error body, or with its status code when there is none.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> {
        return try {
            val response = request()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result.success(body)
            } else {
                val message = try {
                    JSONObject(response.errorBody()?.string() ?: "").optString("message")
                } catch (e: Exception) {
                    ""
                }
                Result.failure(Exception(message.ifEmpty { "Error: " + response.code() }))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private companion object {
        const val POLL_INTERVAL_MS = 3_000L
    }
}
