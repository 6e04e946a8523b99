/*
 * A JUnit rule for the content server. Before each test it points the app's host property at a
 * local port and starts or stops the server, and after the test it stops it. The port and the
 * server live in the companion, so one port serves the whole JVM and a started server is shared by
 * every rule instance.
 */
package com.melnelia.colorwinter

import java.net.ServerSocket
import java.nio.file.Path
import java.nio.file.Paths
import org.junit.rules.ExternalResource
import server.ContentServer

/**
 * Runs the content-server stand-in on one port for the whole JVM, and points the app at it.
 */
class ServerRule(private val running: Boolean = true, private val data: Path = Paths.get("stubs/server/data")) :
    ExternalResource() {
    override fun before() {
        // The property must be set before the activity starts, which is why the test classes give
        // this rule order 0.
        System.setProperty("colorwinter.host", "http://127.0.0.1:$port/")
        if (running) start() else stop()
    }

    override fun after() = stop()

    fun start(data: Path = this.data) {
        // start does nothing while a server runs, so a second start keeps the first data path.
        if (server == null) server = ContentServer.start(port, data)
    }

    fun stop() {
        server?.stop()
        server = null
    }

    companion object {
        /**
         * An ephemeral port is bound, read and released at once, and lazy keeps that number for
         * every later test.
         */
        val port by lazy { ServerSocket(0).use { it.localPort } }
        private var server: ContentServer? = null
    }
}
