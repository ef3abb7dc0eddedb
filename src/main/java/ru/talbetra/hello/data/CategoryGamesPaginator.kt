/*
 * Pages through a category's games one key at a time. loadNextItems sends the current key and
 * group to onRequest, derives the following key with getNextKey, and passes both to onSuccess. It
 * wraps the work in onLoadUpdated(true) and onLoadUpdated(false). The reset methods can change key
 * or group mid-load, and the stale result is then discarded.
 */
package ru.talbetra.hello.data

import ru.talbetra.hello.domain.CategoryGamesPageBusiness
import ru.talbetra.hello.objects.GameGroup

class CategoryGamesPaginator(
    initialGroup: GameGroup,
    initialKey: String?,
    private val onLoadUpdated: (Boolean) -> Unit,
    private val onRequest: suspend (url: String, group: GameGroup) -> CategoryGamesPageBusiness,
    private val getNextKey: suspend (CategoryGamesPageBusiness) -> String,
    private val onSuccess: suspend (CategoryGamesPageBusiness, String) -> Unit
) {
    private var currentGroup: GameGroup = initialGroup
    private var currentKey = initialKey
    /**
     * The key that resetWithGroup returns to.
     */
    private var startKey = initialKey
    private var isMakingRequest = false

    suspend fun loadNextItems() {
        // A null or blank key means there are no more pages, so the call does nothing.
        if (currentKey.isNullOrBlank()) return
        // A call made during a load returns at once instead of queuing.
        if (isMakingRequest) return

        isMakingRequest = true
        onLoadUpdated(true)
        val key = currentKey
        val group = currentGroup
        val result = try {
            onRequest(key!!, group)
        } catch (e: Exception) {
            // Clearing the flag and indicator before rethrowing lets a later call retry the same
            // key.
            isMakingRequest = false
            onLoadUpdated(false)
            throw e
        }

        isMakingRequest = false
        // A page asked for before a reset is dropped, and paging starts again from the reset key.
        if (key != currentKey || group != currentGroup) return loadNextItems()
        // A blank next key ends paging: for example, "p1" then "p2" then "" stops at the next
        // call.
        val nextKey = getNextKey(result)
        currentKey = nextKey

        onSuccess(result, nextKey)
        onLoadUpdated(false)
    }

    fun resetWithGroup(group: GameGroup = GameGroup.BEST) {
        currentKey = startKey
        currentGroup = group
    }

    /**
     * The key also becomes the target of later resetWithGroup calls.
     */
    fun resetWithKey(key: String) {
        currentKey = key
        startKey = currentKey
    }

}
