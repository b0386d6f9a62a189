/*
 * One ObjectMapper sits behind fromJson and toJson; getInstance always returns the same parser,
 * created with the companion.
 */
package common.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * The app's one Jackson mapper. A null or empty text reads as null.
 */
class JsonParser {
    private val mapper = ObjectMapper()

    /**
     * Malformed text is not caught here, so Jackson's exception reaches the caller.
     */
    fun <T> fromJson(json: String?, type: TypeReference<T>): T? =
        if (json.isNullOrEmpty()) null else mapper.readValue(json, type)

    fun toJson(value: Any?): String? = mapper.writeValueAsString(value)

    companion object {
        private val parser = JsonParser()

        fun getInstance(): JsonParser? = parser
    }
}
