/*
 * Tests SplashViewModel's retries with a Repository stub whose loadApplicationData fails for the
 * first failures calls and sleeps answerAfterMillis on every call. Every other Repository member
 * and the AdManager come from a proxy that errors, so any unexpected call fails the test.
 * awaitState polls the model's state for up to 15 s, idling the main looper so the model's
 * coroutines advance. The tests show that one start makes up to three tries before Error, that
 * "Try again" makes a single try, and that a failed try's progress ticker stops.
 */
package ru.talbetra.hello.shell

import android.os.Looper
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.domain.ApplicationDataBusiness
import ru.talbetra.hello.managers.AdManager
import ru.talbetra.hello.ui.screens.splash.SplashViewModel
import ru.talbetra.hello.ui.screens.splash.state.ScreenState

/** How many times the splash asks for application/main before it shows the error. */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    private var failures = 0
    private var answerAfterMillis = 0L
    /**
     * Atomic because loadApplicationData may run off the test thread.
     */
    private val calls = AtomicInteger()
    /**
     * Delegating to a throwing proxy leaves only loadApplicationData usable.
     */
    private val repository = object : Repository by unused() {
        override suspend fun loadApplicationData(): ApplicationDataBusiness {
            val call = calls.incrementAndGet()
            Thread.sleep(answerAfterMillis)
            // The call count, not the time, decides failure: with failures = 2, calls 1 and 2
            // throw and call 3 returns defaults.
            if (call <= failures) throw IOException("down")
            return ApplicationDataBusiness()
        }
    }
    private val model = SplashViewModel(repository, unused<AdManager>())

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused ${m.name}") } as T

    private fun awaitState(expected: (ScreenState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!expected(model.state.value)) {
            check(System.currentTimeMillis() < deadline) { "still ${model.state.value}" }
            // Runs pending main-looper work, where the model's state updates are posted.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun twoFailuresAreRetriedSilently() {
        failures = 2
        model.loadApplicationData()
        // Two failures, then a success, make three calls.
        awaitState { it is ScreenState.ShowNext }
        assertEquals(3, calls.get())
    }

    @Test
    fun thirdFailureShowsErrorAndTryAgainMakesOneRequest() {
        failures = 4
        model.loadApplicationData()
        // All three automatic tries fail, so the model shows Error after three calls.
        awaitState { it == ScreenState.Error }
        assertEquals(3, calls.get())
        // needAutoRetry = false makes a single try, so the fourth call fails straight to Error.
        model.loadApplicationData(needAutoRetry = false)
        awaitState { calls.get() == 4 && it == ScreenState.Error }
        // A final idle lets any further retry start, and the count must still be 4.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, calls.get())
    }

    @Test
    fun aFailedTryStopsItsProgressTicker() {
        failures = 1
        // Each call takes 1.5 s, so the failed first try's ticker runs long enough to be noticed
        // if it kept going.
        answerAfterMillis = 1_500
        model.loadApplicationData()
        // The second call has started, so the retry is under way.
        awaitState { calls.get() == 2 }
        val retried = System.currentTimeMillis()
        awaitState { System.currentTimeMillis() - retried > 700 }
        val progress = (model.state.value as ScreenState.Initialize).progress
        // One ticker adds a point each 70 ms; the failed try's, left running, would add as many again.
        assertTrue("$progress", progress <= (System.currentTimeMillis() - retried) / 70f + 3)
        awaitState { it is ScreenState.ShowNext }
    }
}
