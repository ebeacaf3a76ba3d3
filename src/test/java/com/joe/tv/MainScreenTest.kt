/*
 * Runs the main screen at 960×540 landscape so that the laid-out lists can be read. It checks tabs
 * and categories against the server's sample playlist, search and the sidebar toggle, the PIN gate
 * on adult tabs, and row logos. startMain gives an activity that already holds the playlist, and
 * each check reads what the rows show rather than adapter state.
 */
package com.joe.tv

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.idleMain

/**
 * At mdpi one dp is one pixel, so this matches the 960×540 pass in rows.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class MainScreenTest : AppTest() {
    private fun MainActivity.count() = findViewById<TextView>(R.id.tvChannelCount).text.toString()
    private fun MainActivity.names() = texts(R.id.recyclerChannels, R.id.tvName)
    private fun MainActivity.categories() =
        rows(R.id.recyclerCategories, R.id.tvCategoryName).map { "${(it as TextView).text} ${(it.parent as View).findViewById<TextView>(R.id.tvCategoryCount).text}" }

    @Test
    fun tabsShowTheirChannelsByCategory() {
        val activity = startMain()
        // Categories follow the playlist's first-seen order, with the tab total first.
        assertEquals(listOf("All Categories 7", "News 3", "Sports 2", "Kids 2"), activity.categories())
        assertEquals("7 channels", activity.count())
        // The selected tab's background colour is accent_blue.
        assertEquals(activity.getColor(R.color.accent_blue), (activity.findViewById<View>(R.id.tabLive).background as GradientDrawable).color!!.defaultColor)

        // Index 2 is Sports; clicking the row's parent runs onCategoryClick.
        activity.rows(R.id.recyclerCategories, R.id.tvCategoryName)[2].let { (it.parent as View).performClick() }
        assertEquals(listOf("EU15: ---- Sky Sports Main Event HD", "EU16: Eurosport 1 FHD"), activity.names())

        activity.click(R.id.tabMovies)
        // Switching tab resets to all categories and counts only movies.
        assertEquals("All Categories 5", activity.categories()[0])
        assertEquals(listOf("Movies | Action 2", "Movies | Drama 1", "Series | Comedy 1", "Series | Drama 1"), activity.categories().drop(1))
        assertEquals("5 channels", activity.count())
        // Only the first category row is selected after a tab switch.
        assertEquals(listOf(true, false), activity.rows(R.id.recyclerCategories, R.id.tvCategoryName).take(2).map { (it.parent as View).isSelected })
        // The live tab now has the unselected colour.
        assertEquals(activity.getColor(R.color.bg_surface_elevated), (activity.findViewById<View>(R.id.tabLive).background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun searchNarrowsTheListAndTheSidebarHides() {
        val activity = startMain()
        activity.findViewById<EditText>(R.id.etSearch).setText("bBc")
        // Matching ignores case, so "bBc" finds BBC.
        assertEquals(listOf("UK102: BBC World News"), activity.names())
        assertEquals("1 channels", activity.count())
        activity.findViewById<EditText>(R.id.etSearch).setText("no such channel")
        assertEquals(activity.getString(R.string.no_channels), activity.count())

        activity.click(R.id.btnToggleDrawer)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutSidebar).visibility)
        activity.click(R.id.btnToggleDrawer)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutSidebar).visibility)
    }

    @Test
    fun adultTabsOpenWithTheRightPinOnly() {
        val activity = startMain()
        activity.click(R.id.tabAdultMovies)
        // Cancel closes the dialog without unlocking.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancelPin).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        activity.click(R.id.tabAdultLive)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etPin).setText("1234")
        dialog.findViewById<View>(R.id.btnSubmitPin).performClick()
        assertEquals("Wrong PIN", dialog.findViewById<TextView>(R.id.tvPinSubtitle).text.toString())
        assertTrue(dialog.isShowing)
        // A wrong PIN leaves the live tab and its 7 channels in place.
        assertEquals("7 channels", activity.count())
        // No PIN is stored in this test, so the default applies.
        dialog.findViewById<EditText>(R.id.etPin).setText("0000")
        dialog.findViewById<View>(R.id.btnSubmitPin).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("XX901: Private TV HD", "Redlight Central"), activity.names())

        // unlocked until the app closes: the other adult tab opens without a dialog
        activity.click(R.id.tabAdultMovies)
        // No new dialog was created, so the latest is still the first one.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertEquals(listOf("Studio.21.03.15.Late.Night", "Beach Scene Remastered"), activity.names())
    }

    @Test
    fun rowsShowTheLogoOnceItLoadsElseInitials() {
        val activity = startMain()
        val png = Buffer()
        // A real 4×4 PNG, so the decode in ChannelAdapter gives a bitmap.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        val logos = MockWebServer()
        // One response is enough, because the second channel has no logo URL and makes no request.
        logos.enqueue(MockResponse().setBody(png))
        activity.updateMasterChannelList(listOf(
            Channel("1", "Sky Sports HD", "Sports", logos.url("/1.png").toString(), "http://h/1"),
            Channel("2", "BBC One", "News", "", "http://h/2")
        ))
        // The logo loads in the background; the test waits until the first row's image has a
        // drawable.
        idleMain { (activity.rows(R.id.recyclerChannels, R.id.imgLogo)[0] as ImageView).drawable != null }
        // The row with a loaded logo hides its initials, and the row without a logo keeps them.
        assertEquals(listOf(View.GONE, View.VISIBLE), activity.rows(R.id.recyclerChannels, R.id.tvLogoFallback).map { it.visibility })
        // The logo-less row shows ChannelLogoHelper's initials for "BBC One".
        assertEquals("BON", activity.texts(R.id.recyclerChannels, R.id.tvLogoFallback)[1])
        logos.shutdown()
    }
}
