package com.ralrofen.common.net

object Host {
    /**
     * Base of every API URL, read from the system property "app.api.url" (tests and the start
     * command point it at the local stand-in server).
     */
    val API_URL: String
        get() = System.getProperty("app.api.url", "http://127.0.0.1:8080/")
}
