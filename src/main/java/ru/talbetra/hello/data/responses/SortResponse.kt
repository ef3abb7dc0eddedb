/*
 * Gson model that reads the JSON "name" key as a GameGroup value.
 */
package ru.talbetra.hello.data.responses

import com.google.gson.annotations.SerializedName
import ru.talbetra.hello.objects.GameGroup

data class SortResponse(
        @SerializedName("name")
        val name: GameGroup? = null
)
