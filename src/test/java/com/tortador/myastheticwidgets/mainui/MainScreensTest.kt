/*
 * Starts the app from its launcher intent under Robolectric. It goes from the splash screen
 * through Next to the main screen, then follows what the main screen opens. The helpers resolve
 * each started intent to its activity class, set that activity up, and idle the main looper for
 * 1.5 s so posted work can run. The tests cover row contents, template taps, See all lists, card
 * shapes and text placement, exit and rating dialogs, and the update dialog. The update dialog is
 * driven by a system property that is cleared after each test.
 */
package com.tortador.myastheticwidgets.mainui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.uiadapters.StaticVerticalStaggeredAdapter
import com.tortador.myastheticwidgets.utils.AllDataList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The app from its launcher: splash, Next, the main screen and what it opens. */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearRemote() {
        // The update test sets this property; clearing it after every test means later tests see
        // no remote minimum.
        System.clearProperty("remoteconfig.min_required_version")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> start(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
            .also { idle() }

    /** The launcher activity, then Next: the activity it starts, started. */
    private fun startMain(): MainActivity {
        // The !! fails the test if the package has no launcher intent.
        val splash = start<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(splash is SplashActivity)
        splash.findViewById<View>(R.id.btn_next).performClick()
        // Next must have started an activity; that intent is set up as the main screen.
        return start(shadowOf(splash).nextStartedActivity)
    }

    private fun MainActivity.click(recycler: Int, position: Int) {
        val list = findViewById<RecyclerView>(recycler)
        // Scrolling and idling bring the position on screen, so it has a bound view holder for the
        // !! below.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun nextOnSplashOpensMainWithFiveFilledRows() {
        val main = startMain()
        for (id in listOf(R.id.analog_recycler, R.id.digital_recycler, R.id.weather_recycler, R.id.static_recycler, R.id.calendar_recycler)) {
            assertTrue(main.findViewById<RecyclerView>(id).adapter!!.itemCount > 0)
        }
    }

    @Test
    fun templateTapOpensItsEditorAndWeatherAsksForLocationFirst() {
        val main = startMain()
        main.click(R.id.digital_recycler, 3)
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(DigitalEditorActivity::class.java.name, editor.component!!.className)
        assertEquals("digital", editor.getStringExtra("widget"))
        // The tapped position is passed on as the widgetPosition extra; -1 would mean it was
        // missing.
        assertEquals(3, editor.getIntExtra("widgetPosition", -1))

        main.click(R.id.weather_recycler, 1)
        // Here the location permission is not granted, so the weather tap starts no activity and
        // shows a dialog that mentions location.
        assertNull(shadowOf(main).nextStartedActivity)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing && ask.findViewById<TextView>(android.R.id.message).text.contains("location"))
    }

    @Test
    fun seeAllShowsThatKindsTemplates() {
        val main = startMain()
        main.findViewById<View>(R.id.tv_static_see_all).performClick()
        val all = start<VerticalWidgetsActivity>(shadowOf(main).nextStartedActivity)
        val adapter = all.binding.widgetsRecycler.adapter
        assertTrue(adapter is StaticVerticalStaggeredAdapter)
        // The See all list must hold every static template, no more and no fewer.
        assertEquals(AllDataList(app).getStaticWidgetList().size, adapter!!.itemCount)
    }

    private fun View.screenX() = IntArray(2).also { getLocationOnScreen(it) }[0]
    private fun View.screenY() = IntArray(2).also { getLocationOnScreen(it) }[1]

    /** Every text shown on a template card lies within the card's width and, where asked, all its lines within the card's height. */
    private fun assertTextsInside(card: View, allLines: Boolean = false) {
        // Collects TextViews recursively through visible children only, so texts inside a hidden
        // group are not checked.
        fun View.texts(): Sequence<TextView> = if (this is TextView) sequenceOf(this)
            else (this as? ViewGroup)?.children?.filter { it.visibility == View.VISIBLE }?.flatMap { it.texts() } ?: emptySequence()
        for (text in card.texts()) {
            // Horizontal check: the text view's left and right edges must both lie within the
            // card.
            assertTrue("${text.text}", text.screenX() >= card.screenX() && text.screenX() + text.width <= card.screenX() + card.width)
            // The first line's top is the view's top plus its top padding; layout.height covers
            // all of the lines.
            val lines = text.screenY() + text.totalPaddingTop
            // When allLines is false the vertical check is skipped and only the width is tested.
            assertTrue("${text.text}", !allLines || lines >= card.screenY() && lines + text.layout.height <= card.screenY() + card.height)
        }
    }

    /** Main rows: a cube template's (imageWidth 128) card is square, a rectangle's (256) twice as wide. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun mainRowCardsHaveTheirTemplatesShape() {
        val main = startMain()
        val data = AllDataList(app)
        mapOf(
            R.id.analog_recycler to data.getWidgetList().map { it.imageWidth },
            R.id.digital_recycler to data.getDigitalWidgetList().map { it.imageWidth },
            R.id.weather_recycler to data.getWeatherWidgetList().map { it.imageWidth },
            R.id.static_recycler to data.getStaticWidgetList().map { it.imageWidth },
            R.id.calendar_recycler to data.getCalendarWidgetList().map { it.imageWidth }
        ).forEach { (id, widths) ->
            val list = main.findViewById<RecyclerView>(id)
            for (card in list.children) {
                // Expected width is height × imageWidth / 128, within 1 px. For example, a 300 px
                // high card with imageWidth 256 must be 600 px wide. Only cards attached to the
                // list are checked.
                assertEquals(card.height * widths[list.getChildAdapterPosition(card)] / 128f, card.width.toFloat(), 1f)
                assertTextsInside(card)
            }
        }
    }

    @Test
    fun calendarRowShowsBothRowsOfCardsWhole() {
        val list = startMain().findViewById<RecyclerView>(R.id.calendar_recycler)
        // Every attached calendar card must lie fully between the list's top and bottom.
        assertTrue(list.childCount > 1 && list.children.all { it.top >= 0 && it.bottom <= list.height })
    }

    /** See all of each kind, opened from its button: no header, a row's cards sit side by side inside the list, and a quote shows whole on its card. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun seeAllCardsStayInTheirColumns() {
        // Location is granted and a city stored before any list is opened.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        MySharedPreferences(app).setCityName("Tokyo")
        val main = startMain()
        for (button in listOf(R.id.tv_analog_see_all, R.id.tv_digital_see_all, R.id.tv_weather_see_all, R.id.tv_static_see_all, R.id.tv_calendar_see_all)) {
            main.findViewById<View>(button).performClick()
            val all = start<VerticalWidgetsActivity>(shadowOf(main).nextStartedActivity)
            assertEquals(View.GONE, all.findViewById<View>(R.id.cl_analog_top).visibility)
            val list = all.binding.widgetsRecycler
            assertTrue(list.childCount > 1)
            // Cards with the same top form one row.
            for (row in list.children.groupBy { it.top }.values) {
                // Within a row, each card must end at or before the next one starts, so no two
                // cards overlap.
                row.sortedBy { it.left }.zipWithNext { a, b -> assertTrue(a.right <= b.left) }
                assertTrue(row.all { it.right <= list.width })
                // Only the static quotes list checks that every line of text fits within the
                // card's height.
                row.forEach { assertTextsInside(it, allLines = button == R.id.tv_static_see_all) }
            }
        }
    }

    @Test
    fun backOnMainAsksBeforeExit() {
        val main = startMain()
        main.onBackPressed()
        val no = ShadowDialog.getLatestDialog()
        no.findViewById<View>(R.id.btn_no).performClick()
        // No closes the dialog and leaves the main screen running; Yes, below, finishes it.
        assertFalse(no.isShowing || main.isFinishing)

        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun settingsRateUsSendsLowRatingsToMailAndHighToTheStore() {
        val main = startMain()
        main.findViewById<View>(R.id.btnSetting).performClick()
        val settings = start<SettingActivity>(shadowOf(main).nextStartedActivity)
        // Each call opens a new rating dialog, sets the stars and taps Rate, then returns the
        // intent that tap started.
        fun rate(stars: Float): Intent {
            settings.findViewById<View>(R.id.rate_linear).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<RatingBar>(R.id.ratingBar).rating = stars
            val button = dialog.findViewById<TextView>(R.id.rate_id)
            assertEquals(app.getString(R.string.rate), button.text)
            button.performClick()
            return shadowOf(settings).nextStartedActivity
        }
        // Three stars lead to a chooser wrapping a mailto intent; four lead straight to the store
        // page.
        assertEquals("mailto", rate(3f).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.scheme)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", rate(4f).data.toString())
    }

    /**
     * Counts only a showing dialog that has an update button, so other dialogs are ignored.
     */
    private fun updateDialog(): Dialog? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.update_id) != null }

    @Test
    fun remoteMinimumAboveInstalledVersionShowsUpdateDialogWhoseUpdateOpensTheStore() {
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        // A remote minimum one above the installed version code must trigger the update dialog.
        System.setProperty("remoteconfig.min_required_version", "${installed + 1}")
        val main = startMain()
        val dialog = updateDialog()!!
        val update = dialog.findViewById<TextView>(R.id.update_id)
        assertEquals("Update", update.text)
        update.performClick()
        val store = shadowOf(main).nextStartedActivity
        // The store intent targets the Play Store package, with the app's details page as its
        // data.
        assertEquals("com.android.vending", store.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", store.data.toString())
        // The dialog closes once Update is tapped.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noRemoteMinimumShowsNoUpdateDialog() {
        startMain()
        assertNull(updateDialog())
    }
}
