package com.melsatra.playlet

import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Duration

/**
 * README's start command (not part of the test run; its name is outside surefire's default includes): starts the
 * replacement server, launches the app from the manifest's launcher, lets the main looper run the start for a few
 * seconds of its clock, then prints the texts of the screen it reached and writes target/start.png. It plays the
 * host's part and asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    private val host = AppHost()

    @Before
    fun start() {
        host.start()
    }

    @After
    fun stop() {
        host.stop()
    }

    @Test
    fun start_the_app() {
        host.launch()
        host.run(Duration.ofSeconds(5))
        println("Screen reached: " + host.top()?.javaClass?.name)
        host.texts().forEach { text -> println("  " + text.lines().filter { it.isNotBlank() }.joinToString("\n    ")) }
        host.screenshot(File("target/start.png"))
        println("Screenshot: target/start.png")
    }
}
