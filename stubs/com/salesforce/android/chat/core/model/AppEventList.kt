// Stand-in for the vendor chat SDK's AppEventList (not served): the description shown before a
// link of the given scheme, for an exact path or for the first expression that matches.
package com.salesforce.android.chat.core.model

class AppEventList(val scheme: String) {
    private val pathDescriptions = LinkedHashMap<String, String>()
    private val expressionDescriptions = mutableListOf<Pair<Regex, String>>()

    fun addDescriptionForPath(path: String, description: String) = apply { pathDescriptions[path] = description }

    fun addDescriptionForExpression(expression: String, description: String) =
        apply { expressionDescriptions += Regex(expression) to description }

    /** Null for a URL of another scheme or one that nothing describes. */
    fun getDescription(url: String): String? {
        val path = url.removePrefix("$scheme://").takeIf { it != url } ?: return null
        return pathDescriptions[path] ?: expressionDescriptions.firstOrNull { it.first.matches(path) }?.second
    }
}
