/*
 * Runs suspend blocks in viewModelScope on the main or IO dispatcher, sending uncaught failures to
 * one handler that prints the stack trace and then calls an optional callback. Main launches also
 * log the error and report non-HTTP failures to AppMetrica first. stopAndClearAdJobs cancels the
 * jobs added to getAdJobs.
 */
package ru.talbetra.hello.ui.base

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

open class BaseViewModel : ViewModel() {

    /**
     * Callers fill this list; here it is only cancelled and emptied.
     */
    val getAdJobs = mutableListOf<Job>()

    suspend fun <T> withMain(block: suspend () -> T) =
        withContext(Dispatchers.Main) {
            block()
        }

    suspend fun <T> withIo(block: suspend () -> T) =
        withContext(Dispatchers.IO) {
            block()
        }

    fun launchOnMain(
        function: ((Throwable) -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) =
        viewModelScope.launch(getCoroutineExceptionHandler {
            Log.e("VMCoroutineException", "${it}\n${it.localizedMessage}")
            // HttpException failures are logged but not reported to AppMetrica.
            if (it !is HttpException) {
                AppMetrica.reportEvent("VMCoroutineException: ${it.localizedMessage}")
            }
            function?.invoke(it)
        } + Dispatchers.Main) {
            block()
        }

    fun launchOnIo(
        function: ((Throwable) -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) =
        viewModelScope.launch(getCoroutineExceptionHandler(function) + Dispatchers.IO) {
            block()
        }

    fun stopAndClearAdJobs() {
        // Each job is cancelled before the list is emptied, so none is dropped uncancelled.
        getAdJobs.forEach { it.cancel() }
        getAdJobs.clear()
    }

    private fun getCoroutineExceptionHandler(function: ((Throwable) -> Unit)?): CoroutineExceptionHandler {
        // Runs only for exceptions the launched coroutine leaves uncaught; cancellation never
        // reaches it.
        return CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            function?.invoke(exception)
        }
    }
}
