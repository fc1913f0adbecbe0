/*
 * HTTP methods a call can name; ApiClient parses each by its name.
 */
package dev.merge.client.shared

enum class RequestMethod {
    POST
}
