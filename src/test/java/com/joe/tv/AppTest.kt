/*
 * Base for screen tests under Robolectric. Each test gets a PlaylistServerStub that is started
 * before it and stopped after it, and the tests read the same preferences file as the app.
 * launchMain seeds a logged-in demo account that points at that server, starts MainActivity and
 * waits until channels are loaded. rows and texts force a fixed 960×540 layout so that the
 * RecyclerViews create their visible children before they are read.
 */
package com.joe.tv

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.PlaylistServerStub
import stubs.idleMain

/** Runs the app under Robolectric against the playlist server stand-in and its sample playlist. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val stub = PlaylistServerStub()
    lateinit var server: String
    val prefs: SharedPreferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("joetv_prefs", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        // start returns the base address that tests put into server_url and the login form.
        server = stub.start()
    }

    @After
    fun stopServer() = stub.stop()

    /** A returning user, logged in with the stand-in's demo account, once the playlist shows. */
    fun launchMain(): ActivityController<MainActivity> {
        prefs.edit().putString("server_url", server).putString("user_username", "demo")
            .putString("user_password", "demo123").putBoolean("is_logged_in", true).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the background load has filled masterChannels.
        idleMain { controller.get().masterChannels.isNotEmpty() }
        return controller
    }

    fun startMain(): MainActivity = launchMain().get()

    fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** The rows that a list shows, read from the laid-out screen: each row's view with the id. */
    fun MainActivity.rows(list: Int, id: Int): List<View> {
        val root = window.decorView
        // Without a measure and layout pass the RecyclerView has no children; only rows that fit
        // in 540 px are created, so long lists are cut off.
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 960, 540)
        val recycler = findViewById<ViewGroup>(list)
        // Rows come in on-screen order.
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById(id) }
    }

    fun MainActivity.texts(list: Int, id: Int) = rows(list, id).map { (it as TextView).text.toString() }
}
