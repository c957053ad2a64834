package app.network

/**
 * The one base URL of the API: the backend on this machine. A test or run points it at another
 * port by setting the system property before the first API object is built.
 */
object ApiConfig {
    const val BASE_URL_PROPERTY = "pentacomix.api.baseUrl"

    const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    @JvmStatic
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
}
