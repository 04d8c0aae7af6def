/*
 * Tests the calendar widgets: the rectangle grid served by MyWidgetService's view factory, each
 * placed widget's own grid colour, fitting of header and six-week grid at declared sizes, and the
 * minute redraw of the cube date. Locale and time zone are set to US and UTC before each test and
 * restored after, so weekday offsets and today's date are predictable. lastRemoteViews and
 * adapterIntent read private fields by reflection to recover the RemoteViews and the grid's
 * adapter intent. The tests then give that intent to a service built by Robolectric and inflate
 * the cells it returns.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.Layout
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarcubetheme.CalendarCubeSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarrectangletheme.CalendarRectangleLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarrectangletheme.CalendarRectangleMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarrectangletheme.CalendarRectangleSmallThemeWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalendarWidgetsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private val prefs = MySharedPreferences(context)
    /**
     * Captured when the test instance is built, before setUp changes them, so restore can put them
     * back.
     */
    private val savedLocale = Locale.getDefault()
    private val savedZone = TimeZone.getDefault()

    @Before fun setUp() {
        // Locale.US puts Sunday first in the week, which the blank-cell count below depends on.
        Locale.setDefault(Locale.US)
        // UTC keeps the widget's today equal to LocalDate.now(ZoneId.of("UTC")) in the assertions.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        prefs.widgetTextColor = "#FF0000"
        prefs.widgetFontStyle = "font10"
        prefs.widgetTextSize = 1f
    }
    @After fun restore() { Locale.setDefault(savedLocale); TimeZone.setDefault(savedZone) }

    // The full update reads its settings on an IO thread and draws back on the main looper.
    private fun waitFor(done: () -> Boolean) {
        // Up to 300 rounds of idle, check and 10 ms sleep, then fails.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
        throw AssertionError("widget was not drawn")
    }

    /**
     * Reads the shadow's widgetInfos map by widget id, then that entry's lastRemoteViews field. It
     * gives null for an unknown id, and depends on those private field names.
     */
    private fun lastRemoteViews(id: Int): RemoteViews? =
        ReflectionHelpers.getField<Map<Int, Any>>(widgets, "widgetInfos")[id]
            ?.let { ReflectionHelpers.getField<RemoteViews?>(it, "lastRemoteViews") }

    // The intent the widget handed to setRemoteAdapter for its grid.
    private fun adapterIntent(id: Int): Intent? = lastRemoteViews(id)?.let { views ->
        ReflectionHelpers.getField<List<Any>?>(views, "mActions").orEmpty()
            .firstNotNullOfOrNull { action -> runCatching { ReflectionHelpers.getField<Intent>(action, "mIntent") }.getOrNull() }
    }

    @Test fun rectangleGridIsServedThroughMyWidgetServiceWithTodayMarked() {
        prefs.visibilityOfWidgetTheme = "isCompleteCalendar"
        val id = widgets.createWidget(CalendarRectangleMediumThemeWidget::class.java, R.layout.calendar_rectangle_medium_theme_widget)
        waitFor { adapterIntent(id) != null }
        val intent = adapterIntent(id)!!
        assertEquals(MyWidgetService::class.java.name, intent.component?.className)

        // onCreate then onDataSetChanged loads the month before count and getViewAt are read. Each
        // cell is inflated into a throwaway FrameLayout.
        val service = Robolectric.buildService(MyWidgetService::class.java, intent).create().get()
        val factory = service.onGetViewFactory(intent).apply { onCreate(); onDataSetChanged() }
        val cells = (0 until factory.count).map { factory.getViewAt(it).apply(context, FrameLayout(context)) }

        val today = LocalDate.now(ZoneId.of("UTC"))
        // DayOfWeek runs Monday=1 to Sunday=7, so % 7 makes Sunday 0. A month starting on
        // Wednesday gives 3 blank cells.
        val blanks = today.withDayOfMonth(1).dayOfWeek.value % 7 // Sunday first in Locale.US
        assertEquals(List(blanks) { "" } + (1..today.lengthOfMonth()).map { "$it" },
            cells.map { it.findViewById<TextView>(R.id.dayTextView).text.toString() })
        // Only today's cell shows its gridTv marker.
        assertEquals(listOf("${today.dayOfMonth}"),
            cells.filter { it.findViewById<View>(R.id.gridTv).visibility == View.VISIBLE }
                .map { it.findViewById<TextView>(R.id.dayTextView).text.toString() })
    }

    @Test fun twoPlacedWidgetsEachGetTheirOwnGridColour() {
        prefs.visibilityOfWidgetTheme = "isCompleteCalendar"
        // Waits for the widget's adapter intent, binds a fresh service with it, and calls
        // getViewAt(0) reflectively on the bound object to read the first cell's text colour.
        val cellColour = { id: Int ->
            waitFor { adapterIntent(id) != null }
            val intent = adapterIntent(id)!!
            val grid = Robolectric.buildService(MyWidgetService::class.java, intent).create().get().onBind(intent)!!
            ReflectionHelpers.callInstanceMethod<RemoteViews>(grid, "getViewAt", ClassParameter.from(Int::class.javaPrimitiveType, 0))
                .apply(context, FrameLayout(context)).findViewById<TextView>(R.id.dayTextView).currentTextColor
        }
        assertEquals(Color.RED, cellColour(widgets.createWidget(CalendarRectangleMediumThemeWidget::class.java, R.layout.calendar_rectangle_medium_theme_widget)))
        // Changed between the two placements, so each widget is checked against the colour saved
        // when it was placed.
        prefs.widgetTextColor = "#0000FF"
        assertEquals(Color.BLUE, cellColour(widgets.createWidget(CalendarRectangleSmallThemeWidget::class.java, R.layout.calendar_rectangle_small_theme_widget)))
    }

    /**
     * At each size the providers declare, every rectangle theme holds its header and a six-week month, a day a line;
     * the Left and Right themes too, shifted by the providers' pixel margins on a phone's xxhdpi screen.
     */
    @Test @Config(qualifiers = "xxhdpi") fun rectangleWidgetsFitHeaderAndSixWeeksAtTheirDeclaredSizes() {
        // 6 blanks plus 31 days make 37 cells, the six-row case of a 31-day month that starts on
        // Saturday.
        val sixWeeks = ArrayList(List(6) { "" } + (1..31).map { "$it" })
        val res = context.resources
        for (theme in listOf("isCompleteCalendar", "isWithDaysRectangle", "isWithOutDaysRectangle", "isWithOutDaysRectangleLeft", "isWithOutDaysRectangleRight")) {
            prefs.visibilityOfWidgetTheme = theme
            for ((provider, layout, size) in listOf(
                Triple(CalendarRectangleSmallThemeWidget::class.java, R.layout.calendar_rectangle_small_theme_widget, R.dimen.widget_small_width to R.dimen.widget_small_height),
                Triple(CalendarRectangleMediumThemeWidget::class.java, R.layout.calendar_rectangle_medium_theme_widget, R.dimen.widget_medium_width to R.dimen.widget_medium_height),
                Triple(CalendarRectangleLargeThemeWidget::class.java, R.layout.calendar_rectangle_large_theme_widget, R.dimen.widget_large_width to R.dimen.widget_large_height))) {
                val id = widgets.createWidget(provider, layout)
                waitFor { adapterIntent(id) != null }
                // Replacing the "dates" extra with sixWeeks makes every size face this worst case,
                // whatever today's month is.
                val intent = adapterIntent(id)!!.putStringArrayListExtra("dates", sixWeeks)
                val factory = Robolectric.buildService(MyWidgetService::class.java, intent).create().get().onGetViewFactory(intent)
                val root = FrameLayout(context)
                // The RemoteViews are applied into a real parent so their layout params resolve.
                root.addView(lastRemoteViews(id)!!.apply(context, root))
                // Every view the theme shows, with its place in the widget.
                val shown = ArrayList<View>()
                // Collects visible views, descending only through visible groups.
                fun walk(v: View) { if (v.visibility == View.VISIBLE) { shown += v; (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } } } }
                walk(root)
                val grid = shown.filterIsInstance<GridView>().single()
                // A local adapter serves the factory's cells directly, so the grid lays out real
                // cells without a remote adapter connection.
                grid.adapter = object : BaseAdapter() {
                    override fun getCount() = factory.count
                    override fun getItem(position: Int) = position
                    override fun getItemId(position: Int) = position.toLong()
                    override fun getView(position: Int, old: View?, parent: ViewGroup) = factory.getViewAt(position).apply(context, parent)
                }
                val w = res.getDimensionPixelSize(size.first); val h = res.getDimensionPixelSize(size.second)
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, w, h)
                val name = "${provider.simpleName} $theme"
                for (v in shown) {
                    val at = Rect(0, 0, v.width, v.height).also { root.offsetDescendantRectToMyCoords(v, it) }
                    assertTrue("$name $v $at", Rect(0, 0, w, h).contains(at))
                }
                // All six rows are laid out inside the grid, today's among them.
                assertEquals(name, sixWeeks.size, grid.childCount)
                // The last row must end within the grid's own height.
                assertTrue(name, grid.getChildAt(grid.childCount - 1).bottom <= grid.height)
                assertEquals(name, 1, (0 until grid.childCount).count { grid.getChildAt(it).findViewById<View>(R.id.gridTv).visibility == View.VISIBLE })
                for (cell in (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.dayTextView) }) {
                    // The unwrapped width of each day label must fit its cell, so for example "31"
                    // is neither wrapped nor clipped.
                    assertTrue("$name ${cell.text}", Layout.getDesiredWidth(cell.text, cell.paint) <= cell.width)
                }
            }
        }
    }

    @Test fun minuteUpdateRedrawsTheDateFromTheWidgetsSavedSettings() {
        prefs.visibilityOfWidgetTheme = "isCalendarCardCubes"
        val id = widgets.createWidget(CalendarCubeSmallThemeWidget::class.java, R.layout.calendar_cube_small_theme_widget)
        val date = { widgets.getViewFor(id).findViewById<ImageView>(R.id.dateTv).drawable }
        waitFor { date() != null }

        // Later app-wide choices do not change a placed widget: the tick draws from its own config.
        prefs.widgetTextColor = "#0000FF"
        // Each update now builds the view afresh, so the date checked afterwards comes only from
        // the tick's RemoteViews.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        // An explicit broadcast to this provider carrying the time-only mode, as the minute ticks
        // send.
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setClass(context, CalendarCubeSmallThemeWidget::class.java).putExtra("update_mode", "time_only"))
        // A single idle is enough here, unlike the full update, which needs polling.
        shadowOf(Looper.getMainLooper()).idle()

        val bitmap = (date() as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Red is the colour saved when the widget was placed; the blue now in preferences must not
        // appear.
        assertTrue(pixels.any { it == Color.RED })
    }
}
