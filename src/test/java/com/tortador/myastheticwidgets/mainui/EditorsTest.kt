/*
 * Exercises each template editor under Robolectric in the way the main screen opens it. open
 * stores kind and position and resets every edit preference before launching. clickItem lays a
 * list out so its rows exist and then taps one. assertAddWidgetOpensSizeSheet checks that Add
 * widget ends with a bottom sheet showing. The tests cover text colour, quote text, text size,
 * template layout, fetched weather with a background colour, gallery cropping, camera permission,
 * text shader removal, touch routing and the rating prompt. Dialogs are found with
 * ShadowDialog.getLatestDialog, so each step reads the dialog that the click before it opened.
 */
package com.tortador.myastheticwidgets.mainui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.utils.AllDataList
import com.tortador.myastheticwidgets.utils.EditorLists
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.WeatherUpdate
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import weatherserver.WeatherServer
import java.io.File
import java.time.Duration

/** The editors, opened as the main screen opens them: a control edits preview and settings, Add widget opens the size sheet. */
@RunWith(RobolectricTestRunner::class)
class EditorsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MySharedPreferences(app)
    /**
     * A getter, so every use asks for the main looper's shadow afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** As MainActivity.handleWidgetClick: kind and position stored, edits reset, the same as extras. */
    private fun <T : Activity> open(cls: Class<T>, kind: String, position: Int = 0): T {
        prefs.apply {
            setFromWidgets(kind); setWidgetPosition(position)
            // Every edit goes back to its unset value ("null", or 0 for the shader). An editor
            // opened twice in one test, as in the rate prompt test, then starts from the same
            // state each time.
            setWidgetBgColor("null"); setWidgetTextColor("null"); setWidgetFontStyle("null")
            setDialerColor("null"); setAnalogNeedlesColor("null"); setBgImageUri("null"); setTextShaderColor(0)
        }
        val intent = Intent(app, cls).putExtra("widget", kind).putExtra("widgetPosition", position)
        // The extra idle() runs work the activity posted while it was opening.
        return Robolectric.buildActivity(cls, intent).setup().get().also { looper.idle() }
    }

    private fun clickItem(activity: Activity, rvId: Int, index: Int, viewId: Int? = null) {
        val rv = activity.findViewById<RecyclerView>(rvId)
        // A RecyclerView binds no view holders until it is measured and laid out; without this
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 200)
        val item = rv.findViewHolderForAdapterPosition(index)!!.itemView
        (viewId?.let { item.findViewById<View>(it) } ?: item).performClick()
    }

    private fun assertAddWidgetOpensSizeSheet(activity: Activity) {
        activity.findViewById<View>(R.id.btn_add_widget).performClick()
        looper.idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue("size sheet", sheet is BottomSheetDialog && sheet.isShowing)
    }

    @Test
    fun digitalEditorTextColour() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = open(DigitalEditorActivity::class.java, "digital")
        // Index 2 of the editor colour list is the same swatch that clickItem taps at position 2.
        val colour = EditorLists().colorList[2]
        clickItem(activity, R.id.rv_color, 2)
        assertEquals(colour, activity.findViewById<TextView>(R.id.timeTv).currentTextColor)
        // %08X prints alpha first in upper-case hex, matching the "#AARRGGBB" text the editor
        // stores.
        assertEquals(String.format("#%08X", colour), prefs.widgetTextColor)
        assertAddWidgetOpensSizeSheet(activity)
    }

    @Test
    fun staticEditorQuoteText() {
        val activity = open(StaticEditorActivity::class.java, "static")
        activity.findViewById<View>(R.id.btnEdit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editQuoteText).setText("Stay curious.")
        dialog.findViewById<View>(R.id.yes_button).performClick()
        assertEquals("Stay curious.", activity.findViewById<TextView>(R.id.quoteTvCenterCube).text.toString())
        assertEquals("Stay curious.", prefs.quoteText)
        assertAddWidgetOpensSizeSheet(activity)
    }

    @Test
    fun calendarEditorTextSize() {
        // An earlier session's size is stored here, so the test can show that opening the editor
        // replaces it.
        prefs.widgetTextSize = 2f
        val activity = open(CalendarEditorActivity::class.java, "calendar")
        val date = activity.findViewById<TextView>(R.id.dateTv)
        val base = date.textSize
        // The bar starts where the preview is, scale 1, and an earlier session's size is not kept.
        assertEquals(1f, prefs.widgetTextSize, 0.001f)
        val bar = activity.findViewById<SeekBar>(R.id.seekBar)
        bar.progress += 1
        // One step of the bar may change the size by at most 2 % of the starting size.
        assertEquals(base, date.textSize, base * 0.02f)
        // Moving the bar to 200 must double the preview's text size, within half a pixel, and
        // store 2f.
        bar.progress = 200
        assertEquals(base * 2f, date.textSize, 0.5f)
        assertEquals(2f, prefs.widgetTextSize, 0.001f)
        assertAddWidgetOpensSizeSheet(activity)
    }

    /** A plan template: the date card's texts stay hidden, and the plan sits inside the preview's card. */
    @Test
    fun calendarEditorShowsOnlyTheChosenTemplateInsideItsCard() {
        // The editor is opened at the position of the first plan template in the calendar list.
        val plan = AllDataList(app).getCalendarWidgetList().indexOfFirst { it.isCubePlanDate }
        val binding = open(CalendarEditorActivity::class.java, "calendar", plan).binding
        assertEquals(View.GONE, binding.clCalendarImgCard.visibility)
        // Builds the view's on-screen rectangle from getLocationOnScreen and the view's size.
        fun View.onScreen() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        assertTrue(binding.analogBackgroundImage.onScreen().contains(binding.themePlanDate.clCalendarCube.onScreen()))
    }

    @Test
    fun weatherEditorFetchedWeatherAndBackgroundColour() {
        // The server is stopped in finally, so a failed assertion does not leave it running.
        val server = WeatherServer(0, WeatherServer.KEY)
        try {
            // Replaces the base-URL meta-data in the installed package info, so WeatherUpdate
            // sends its requests to this local server.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
                .metaData.putString(WeatherUpdate.KEY_BASE_URL, "http://127.0.0.1:${server.port()}/")
            // Marking the rating done keeps the timed rating dialog from showing, as the last test
            // in this class shows.
            prefs.setCityName("Tokyo"); prefs.setRatingDone(true)
            val activity = open(WeatherEditorActivity::class.java, "weather")
            val add = activity.findViewById<View>(R.id.btn_add_widget)
            // Add widget turning visible is the sign that the weather has loaded. Each round
            // sleeps in real time so the server can answer, then moves the main looper 50 ms on.
            // The loop gives up after 10 s of wall time.
            val end = System.currentTimeMillis() + 10_000
            while (add.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
                Thread.sleep(20); looper.idleFor(Duration.ofMillis(50))
            }
            // The description must be the text from the local server's reply.
            assertEquals("broken clouds", activity.findViewById<TextView>(R.id.weatherTvTempUp).text.toString())

            val colour = EditorLists().colorList[3]
            clickItem(activity, R.id.rv_bg, 3)
            assertEquals(String.format("#%08X", colour), prefs.widgetBgColor)
            // Any colour filter on the preview background shows the background colour was applied.
            assertNotNull(activity.findViewById<ImageView>(R.id.analog_backgroundImage).colorFilter)
            assertAddWidgetOpensSizeSheet(activity)
        } finally {
            server.stop()
        }
    }

    @Test
    fun galleryPictureIsCroppedSquareAndBecomesTheBackground() {
        val activity = open(DigitalEditorActivity::class.java, "digital")
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use {
            // A 300x200 all-red picture: not square, so the crop has to produce the square.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        activity.findViewById<View>(R.id.img_camera).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_gallery).performClick()
        val editor = shadowOf(activity)
        val gallery = editor.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, gallery.action)
        // The gallery chooser's result hands back the file's URI, which the editor passes on to
        // the crop screen.
        editor.receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        val cropIntent = editor.nextStartedActivityForResult.intent
        // A real UCropActivity is run with the editor's intent; its result must be set while it is
        // being set up.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
        val cropResult = shadowOf(crop)
        assertEquals(Activity.RESULT_OK, cropResult.resultCode)
        val output = BitmapFactory.decodeFile(UCrop.getOutput(cropResult.resultIntent)!!.path)
        // The crop output must be square, whatever the 300x200 input.
        assertEquals(output.width, output.height)

        // Hands the crop result back to the editor the way the system returns an activity result.
        editor.receiveResult(cropIntent, cropResult.resultCode, cropResult.resultIntent)
        looper.idle()
        val shown = (activity.findViewById<ImageView>(R.id.analog_backgroundImage).drawable as BitmapDrawable).bitmap
        // Here bgImageUri must hold a file path that BitmapFactory can decode.
        val saved = BitmapFactory.decodeFile(prefs.bgImageUri)
        for (picture in listOf(shown, saved)) {
            val centre = picture.getPixel(picture.width / 2, picture.height / 2)
            // The centre pixel must be nearly pure red; a small margin is allowed for scaling.
            assertTrue(Color.red(centre) > 240 && Color.green(centre) < 16 && Color.blue(centre) < 16)
        }
    }

    @Test
    fun cameraOpensOnceItsPermissionIsGranted() {
        val activity = open(StaticEditorActivity::class.java, "static")
        activity.findViewById<View>(R.id.img_camera).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_camera).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Exactly one permission, CAMERA, must be requested.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The permission request itself is the first activity started; the camera follows it.
        val started = mutableListOf<String?>()
        // Polls up to 500 times, about 5 s with the 10 ms sleeps. It records the action of each
        // started activity until the image-capture intent appears.
        repeat(500) {
            if (MediaStore.ACTION_IMAGE_CAPTURE !in started) {
                looper.idle(); Thread.sleep(10)
                shadowOf(activity).nextStartedActivityForResult?.let { started += it.intent.action }
            }
        }
        assertTrue(started.toString(), MediaStore.ACTION_IMAGE_CAPTURE in started)
    }

    @Test
    fun removedTextShaderIsNotSavedForTheWidget() {
        val activity = open(DigitalEditorActivity::class.java, "digital")
        clickItem(activity, R.id.rv_text_shader, 1, R.id.colorView)
        // 0 is the unset value, so any non-zero value means the tap stored a shader colour.
        assertTrue(prefs.textShaderColor != 0)
        activity.findViewById<View>(R.id.img_text_shader_remove).performClick()
        // Removing the shader must store 0 again, the value open() resets it to.
        assertEquals(0, prefs.textShaderColor)
    }

    @Test
    fun tapOnTheWordPictureReachesTheCameraButtonUnderIt() {
        val activity = open(DigitalEditorActivity::class.java, "digital")
        val root = activity.window.decorView
        // single() fails unless exactly one view shows the text "Picture".
        val word = ArrayList<View>().also { root.findViewsWithText(it, "Picture", View.FIND_VIEWS_WITH_TEXT) }.single()
        // Window coordinates are used because the touch is dispatched to the decor view, whose
        // origin is the window's.
        val at = IntArray(2).also { word.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the word's centre form a tap. It must pass through the word to
            // the camera button under it.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + word.width / 2f, at[1] + word.height / 2f, 0))
        }
        looper.idle()
        // The gallery button exists only in the dialog the camera button opens, so finding it
        // proves the tap reached that button.
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_gallery))
    }

    @Test
    fun ratePromptAfterFiveSecondsUnlessRated() {
        open(StaticEditorActivity::class.java, "static")
        // At 4.9 s no dialog exists yet; 100 ms later, at 5 s, the rating prompt is showing.
        looper.idleFor(Duration.ofMillis(4900))
        assertNull(ShadowDialog.getLatestDialog())
        looper.idleFor(Duration.ofMillis(100))
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing && prompt.findViewById<View>(R.id.ratingBar) != null)

        // Clears the recorded dialogs, so the check below cannot see the first prompt.
        ShadowDialog.reset()
        prefs.setRatingDone(true)
        open(StaticEditorActivity::class.java, "static")
        // With the rating marked done, no dialog appears even after 10 s.
        looper.idleFor(Duration.ofSeconds(10))
        assertNull(ShadowDialog.getLatestDialog())
    }
}
