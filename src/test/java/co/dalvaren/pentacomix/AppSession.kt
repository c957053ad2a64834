package co.dalvaren.pentacomix

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.FileOutputStream

/**
 * The start command (build/start.sh): the backend on this machine, the app from its launcher, and a
 * user at standard input. Commands: tap TEXT|@id, type @id TEXT, back, screen FILE.png, quit.
 * Not a test (surefire skips the name); main runs it under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun run() {
        println("backend on http://127.0.0.1:${backend.server.port()}/")
        var activity: Activity = AppLauncher.launchMain()
        var toast: String? = null
        fun show() {
            AppLauncher.settle()
            ShadowToast.getTextOfLatestToast()?.takeIf { it != toast }?.let { toast = it; println("(toast) $it") }
            println("---- ${activity.javaClass.simpleName}")
            AppLauncher.screenText().forEach { println(it) }
            println("----")
        }
        show()
        while (true) {
            val line = readLine()?.trim() ?: break
            val (cmd, arg) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (cmd) {
                "tap" -> if (!AppLauncher.tap(arg)) println("nothing shows '$arg'")
                "type" -> arg.split(" ", limit = 2).let { (id, text) ->
                    (AppLauncher.find(id) as? EditText)?.setText(text) ?: println("no field $id")
                }
                "back" -> activity.onBackPressed()
                "screen" -> AppLauncher.roots().let { roots ->
                    // every window shown, bottom first, at its place on the screen
                    val bmp = Bitmap.createBitmap(roots[0].width, roots[0].height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmp)
                    for (root in roots) {
                        val at = IntArray(2).also { root.getLocationOnScreen(it) }
                        canvas.save()
                        canvas.translate(at[0].toFloat(), at[1].toFloat())
                        root.draw(canvas)
                        canvas.restore()
                    }
                    FileOutputStream(arg).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("saved $arg")
                }
                "quit" -> return
                "" -> {}
                else -> println("commands: tap TEXT|@id, type @id TEXT, back, screen FILE.png, quit")
            }
            AppLauncher.settle()
            AppLauncher.follow(activity)?.let { activity = it }
            if (activity.isFinishing) println("(the app closed)").also { return }
            show()
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppSession::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
