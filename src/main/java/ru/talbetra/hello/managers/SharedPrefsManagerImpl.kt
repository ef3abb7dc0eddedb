/*
 * Implements the storage contract on a private SharedPreferences file named after the app package,
 * opened lazily on first access; string lists are stored as string sets.
 */
package ru.talbetra.hello.managers

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class SharedPrefsManagerImpl(private val context: Context) : SharedPrefsManager {
    private val sp: SharedPreferences? by lazy {
        context.getSharedPreferences("${context.packageName}.sp", Context.MODE_PRIVATE)
    }

    override fun getStringList(key: String, default: List<String>): List<String> {
        // Because values are stored as a set, duplicates are lost and order is not kept, e.g.
        // writing [a, a, b] reads back two items in any order.
        return sp?.getStringSet(key, default.toSet())?.toList() ?: default.toList()
    }

    override fun putStringList(key: String, data: List<String?>) {
        // The androidx edit helper applies the change asynchronously by default rather than
        // committing synchronously.
        return sp?.edit {
            putStringSet(key, data.toSet())
        } ?: Unit
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return sp?.getInt(key, defaultValue) ?: defaultValue
    }

    override fun putInt(key: String, data: Int) {
        return sp?.edit {
            putInt(key, data)
        } ?: Unit
    }
}
