package dev.merge.client.shared

/**
 * What one call sends: its method, its path under the client's baseUrl, its headers and its
 * query, where a list value sends the parameter once for each element.
 */
data class RequestConfig(
    val method: RequestMethod,
    val path: String,
    val headers: Map<String, Any?>,
    val query: Map<String, Any?>
)
