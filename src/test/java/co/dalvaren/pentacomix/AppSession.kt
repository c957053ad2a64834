package co.dalvaren.pentacomix

import android.app.Activity
import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.AbsSeekBar
import android.widget.ProgressBar
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (build/start.sh): the backend on this machine, the app from its launcher, and a
 * user at standard input (see [HELP]). Time passes as on a phone: before each screen is printed, the
 * main looper's clock moves on by the wall-clock time since it last moved.
 * Not a test (surefire skips the name); main runs it under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    @get:Rule
    val backend = BackendRule()

    private var clock = System.currentTimeMillis()

    /** Moves the main looper's clock on by the wall-clock time since it last moved. */
    private fun letTimePass() {
        val now = System.currentTimeMillis()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock))
        clock = now
    }

    @Test
    fun run() {
        println("backend on http://127.0.0.1:${backend.server.port()}/")
        var activity: Activity = AppLauncher.launchMain()
        // the activities under the one shown, each waiting for its result
        val parents = ArrayDeque<Activity>()
        var toast: String? = null
        val posted = mutableSetOf<Notification>()
        fun show() {
            letTimePass()
            AppLauncher.settle()
            ShadowToast.getTextOfLatestToast()?.takeIf { it != toast }?.let { toast = it; println("(toast) $it") }
            AppLauncher.notifications().filter { posted.add(it) }.forEach { println("(notification) ${AppLauncher.text(it)}") }
            println("---- ${activity.javaClass.simpleName}")
            AppLauncher.screenText().forEach { println(it) }
            println("----")
        }
        // a finger reaches only the top-most window
        fun top() = AppLauncher.roots().takeLast(1)
        fun field(id: String) = AppLauncher.find(id, top())?.let { it as? EditText ?: (it as? ViewGroup)?.let(::editText) }
        show()
        while (true) {
            val line = readLine()?.trim() ?: break
            val (cmd, arg) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (cmd) {
                "tap" -> when (val v = AppLauncher.reach(arg, top())) {
                    null -> println("nothing shows '$arg'")
                    else -> if (v.isEnabled) AppLauncher.click(v) else println("'$arg' is disabled")
                }
                "type" -> arg.split(" ", limit = 2).let { words ->
                    // a finger on the field first gives it the focus
                    field(words[0])?.apply { requestFocus() }?.setText(words.getOrElse(1) { "" }) ?: println("no field ${words[0]}")
                }
                "enter" -> field(arg)?.let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION) } ?: println("no field $arg")
                "seek" -> arg.split(" ", limit = 2).let { words ->
                    (AppLauncher.find(words[0], top()) as? AbsSeekBar)?.let { drag(it, words.getOrElse(1) { "0" }.toInt()) }
                        ?: println("no seek bar ${words[0]}")
                }
                "push" -> arg.split("|", limit = 2).let { parts ->
                    if (!AppLauncher.push(parts[0].trim(), parts.getOrElse(1) { "" }.trim())) println("no messaging service")
                }
                "newtoken" -> if (!AppLauncher.newToken(arg)) println("no messaging service")
                "wait" -> repeat((arg.toDoubleOrNull() ?: 1.0).times(20).toInt()) {
                    Thread.sleep(50)
                    letTimePass()
                }
                "back" -> top()[0].let { window ->
                    // the top-most window first: a dialog or a sheet closes, as on a phone
                    if (window == activity.window.decorView) activity.onBackPressed()
                    else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
                }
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
                else -> println(HELP)
            }
            AppLauncher.settle()
            AppLauncher.follow(activity)?.let {
                if (!activity.isFinishing) parents.addLast(activity)
                activity = it
            }
            // a screen that has finished hands its result back to the one that started it
            while (activity.isFinishing && parents.isNotEmpty()) {
                AppLauncher.handBack(activity, parents.last())
                activity = parents.removeLast()
            }
            if (activity.isFinishing) println("(the app closed)").also { return }
            show()
        }
    }

    private fun editText(group: ViewGroup): EditText? = (0 until group.childCount).firstNotNullOfOrNull {
        when (val child = group.getChildAt(it)) {
            is EditText -> child
            is ViewGroup -> editText(child)
            else -> null
        }
    }

    /**
     * Sets [bar] (a seek bar or a rating bar) to [progress] as a drag would: the bar sees the touch start, a change
     * from the user and the touch end, and tells its listener as it does for a finger.
     */
    private fun drag(bar: AbsSeekBar, progress: Int) {
        fun touch(name: String) = AbsSeekBar::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(bar)
        touch("onStartTrackingTouch")
        ProgressBar::class.java.getDeclaredMethod("setProgressInternal", Int::class.java, Boolean::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(bar, progress, true, false)
        touch("onStopTrackingTouch")
    }

    companion object {
        const val HELP = "commands: tap TEXT|@id|@listId#N, type @id [TEXT], enter @id, seek @id N, push TITLE | BODY, " +
            "newtoken TOKEN, wait SECONDS, back, screen FILE.png, quit"

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppSession::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
