/*
 * Tests CategoryGamesPaginator with a fake onRequest. The fake records each (url, group), runs the
 * per-test answer hook, and returns an empty page whose next link comes from nextLinks. onSuccess
 * records the next link of each delivered page, so delivered shows which pages got through.
 * Everything runs in runBlocking on one thread, so ordering comes from suspension points such as
 * gate.await and yield.
 */
package ru.talbetra.hello.categories

import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import ru.talbetra.hello.data.CategoryGamesPaginator
import ru.talbetra.hello.domain.CategoryGamesPageBusiness
import ru.talbetra.hello.objects.GameGroup
import ru.talbetra.hello.objects.GameGroup.BEST
import ru.talbetra.hello.objects.GameGroup.NEW

/** The paging rules under the category games screen: next links, a failed page, a reset mid-request. */
class CategoryGamesPaginatorTest {
    /**
     * A url with no entry gives a null next link, which marks the last page: p2 ends the p1 chain.
     */
    private val nextLinks = mapOf("p1" to "p2", "c2" to "c2-2")
    private val requests = mutableListOf<Pair<String, GameGroup>>()
    private val delivered = mutableListOf<String?>()
    /**
     * The hook lets a test fail or suspend a request, chosen by url.
     */
    private var answer: suspend (String) -> Unit = {}

    /**
     * getNextKey maps a null next link to an empty string.
     */
    private val paginator = CategoryGamesPaginator(
        initialGroup = BEST,
        initialKey = "p1",
        onLoadUpdated = {},
        onRequest = { url, group ->
            requests += url to group
            answer(url)
            CategoryGamesPageBusiness(emptyList(), nextLinks[url])
        },
        getNextKey = { it.nextPageLink.orEmpty() },
        onSuccess = { page, _ -> delivered += page.nextPageLink },
    )

    @Test
    fun followsNextLinksToTheLastPageAndRetriesAFailedPage() = runBlocking {
        var failures = 1
        // failures is compared and then decremented. From 1, the first p2 request sees 1 > 0 and
        // throws, and later requests see 0 and pass.
        answer = { url -> if (url == "p2" && failures-- > 0) throw IOException("offline") }
        paginator.loadNextItems()
        // The failure propagates out of loadNextItems, and it delivers nothing.
        assertThrows(IOException::class.java) { runBlocking { paginator.loadNextItems() } }
        paginator.loadNextItems()
        // This call comes after the last page, so it makes no request: requests holds three
        // entries.
        paginator.loadNextItems()
        assertEquals(listOf("p1" to BEST, "p2" to BEST, "p2" to BEST), requests)
        // Only p1 (next p2) and the retried p2 (next null) are delivered.
        assertEquals(listOf("p2", null), delivered)
    }

    @Test
    fun aResetDuringARequestLoadsTheNewStartInsteadOfTheStalePage() = runBlocking {
        val gate = CompletableDeferred<Unit>()
        // Only the p1 request suspends, until the gate opens.
        answer = { url -> if (url == "p1") gate.await() }
        val first = launch { paginator.loadNextItems() }
        // yield lets the launched call start and suspend on the gate before the resets run.
        yield()
        // The category and then the group change while page 1 of the first category is loading.
        paginator.resetWithKey("c2")
        // Both resets land while p1 is pending, so the next load asks for c2 under NEW.
        paginator.resetWithGroup(NEW)
        paginator.loadNextItems()
        gate.complete(Unit)
        first.join()
        assertEquals(listOf("p1" to BEST, "c2" to NEW), requests)
        // The p1 page finishes after the resets and is never delivered. Only c2's page, whose next
        // link is c2-2, reaches onSuccess.
        assertEquals(listOf("c2-2"), delivered)
    }
}
