package com.cydatro.server

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cydatro.R
import com.cydatro.common.Config
import com.cydatro.common.DOMAIN
import com.cydatro.ui.main.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command, not a test: starts the API server stand-in, then has Robolectric start the
 * app as a phone does (App.onCreate, then the manifest's launcher activity). It agrees to the
 * privacy policy and waits for the main screen, saving each screen as a PNG
 * (target/start-policy.png, target/start-screen.png) and printing its visible texts.
 *
 *     mvn -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RoboConfig(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer()
        Config.apiBaseUrl = "http://localhost:${server.start(0)}/"
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The splash, with the policy dialog once the policy has loaded.
        var policy: DialogFragment? = null
        pump(10_000) {
            policy = activity.supportFragmentManager.findFragmentByTag("show_first") as DialogFragment?
            policy?.dialog?.findViewById<Button>(R.id.btn_Agree)?.isEnabled == true
        }
        show(activity, "start-policy")

        policy?.dialog?.findViewById<Button>(R.id.btn_Agree)?.performClick()
        // The app info sets DOMAIN; the home tab then loads its page.
        pump(10_000) { DOMAIN.isNotEmpty() }
        pump(5_000) { false }
        show(activity, "start-screen")
    }

    /** Runs the main looper on a moving clock until done holds or the time (ms) is up. */
    private fun pump(ms: Long, done: () -> Boolean) {
        var left = ms
        while (!done() && left > 0) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            left -= 100
        }
    }

    /** Saves the screen, its dialogs drawn over it, as target/<name>.png and prints its texts. */
    private fun show(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.takeIf { dialog -> dialog.isShowing }?.window?.decorView }
            .forEach { dialogView ->
                canvas.drawColor(Color.argb(0x99, 0, 0, 0))
                canvas.save()
                canvas.translate((root.width - dialogView.width) / 2f, (root.height - dialogView.height) / 2f)
                dialogView.draw(canvas)
                canvas.restore()
                texts += "-- dialog --"
                collectTexts(dialogView, texts)
            }
        val file = File("target", "$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${file.path} (${bitmap.width}x${bitmap.height})")
        texts.forEach { println(it) }
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
