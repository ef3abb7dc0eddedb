/*
 * Declares typed get and put operations for string lists and ints in persistent key-value storage,
 * with shared key constants so callers agree on names.
 */
package ru.talbetra.hello.managers

interface SharedPrefsManager {

    fun getStringList(key: String, default: List<String> = listOf()): List<String>

    fun putStringList(key: String, data: List<String?>)

    fun getInt(key: String, defaultValue: Int): Int

    fun putInt(key: String, data: Int)

    companion object {
        const val LIKES_LIST: String = "LIKES_LIST"

        // счётчик загрузок
        const val DOWNLOAD_COUNT: String = "DOWNLOAD_COUNT"
    }
}
