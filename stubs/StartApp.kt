/*
 * Start of the app here, where Robolectric is its host (there is no device): launches MainActivity,
 * the launcher activity, against the playlist server stand-in on 127.0.0.1, follows it to the
 * login screen, types the stand-in's address and its first user, logs in, and saves both screens
 * as target/screen-login.png and target/screen-main.png. Run: mvn -B -ntp test -Dtest=StartApp
 */
package stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.joe.tv.LoginActivity
import com.joe.tv.MainActivity
import com.joe.tv.R
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Runs the main looper, 100 ms of the app's clock at a time, until the condition holds (the app's
 * work runs on Dispatchers.IO, the player's on its own thread).
 */
fun idleMain(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting on the app")
        Thread.sleep(10)
    }
}

/** Draws the activity's content at the 960x540 screen of the @Config into a PNG. */
fun saveScreen(activity: Activity, path: String) {
    val root = activity.findViewById<View>(android.R.id.content).rootView
    root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 960, 540)
    val bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File(path).apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("saved $path")
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class StartApp {
    @Test
    fun start() {
        val stub = PlaylistServerStub()
        val server = stub.start()
        try {
            val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
            login.findViewById<EditText>(R.id.etServer).setText(server)
            login.findViewById<EditText>(R.id.etUsername).setText(stub.users[0][0])
            login.findViewById<EditText>(R.id.etPassword).setText(stub.users[0][1])
            saveScreen(login, "target/screen-login.png")
            login.findViewById<View>(R.id.btnLogin).performClick()
            idleMain { login.isFinishing }
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
            idleMain { main.masterChannels.isNotEmpty() }
            saveScreen(main, "target/screen-main.png")
        } finally {
            stub.stop()
        }
    }
}
