/*
 * Places every size of seven widget kinds with side or beside themes on an xxhdpi configuration,
 * and checks where their texts land. placed writes the theme and creates the small, medium and
 * large widgets. It polls until shownTexts finds drawn text, then lays each root out at its
 * declared width and height. shownTexts walks the visible tree and collects, in root coordinates,
 * the ImageViews holding bitmaps whose id names lack "background". The tests check that texts stay
 * inside the widget, that the combined text bounds lean toward the theme's side, and the
 * arrangement of the time-side theme.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarcubetheme.CalendarCubeLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarcubetheme.CalendarCubeMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarcubetheme.CalendarCubeSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme.DigitalRectangleCenterLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme.DigitalRectangleCenterMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme.DigitalRectangleCenterSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme.DigitalCubeTimeSideLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme.DigitalCubeTimeSideMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme.DigitalCubeTimeSideSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme.StaticCubeCenterLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme.StaticCubeCenterMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme.StaticCubeCenterSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticrectanglecentertheme.StaticRectangleCenterLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticrectanglecentertheme.StaticRectangleCenterMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticrectanglecentertheme.StaticRectangleCenterSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme.WeatherCubeLargeCityUpThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme.WeatherCubeMediumCityUpThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme.WeatherCubeSmallCityUpThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weatherrectanglecentertheme.WeatherRectangleCenterLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weatherrectanglecentertheme.WeatherRectangleCenterMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weatherrectanglecentertheme.WeatherRectangleCenterSmallThemeWidget
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Themes that set their texts toward a side or beside each other, drawn by their providers at the
 * sizes they declare on an xxhdpi phone, where the providers' pixel margins were seen to push texts out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
class SideThemedWidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val prefs = MySharedPreferences(app)

    /**
     * The three provider classes of one kind, and a layout name whose %s is filled with small,
     * medium or large to find the layout resource.
     */
    private class Kind(val small: Class<out AppWidgetProvider>, val medium: Class<out AppWidgetProvider>, val large: Class<out AppWidgetProvider>, val layout: String)

    /**
     * For example, the medium layout resolves to "digital_rectangle_center_medium_theme_widget".
     */
    private val digitalRectangle = Kind(DigitalRectangleCenterSmallThemeWidget::class.java, DigitalRectangleCenterMediumThemeWidget::class.java,
        DigitalRectangleCenterLargeThemeWidget::class.java, "digital_rectangle_center_%s_theme_widget")
    private val digitalCube = Kind(DigitalCubeTimeSideSmallThemeWidget::class.java, DigitalCubeTimeSideMediumThemeWidget::class.java,
        DigitalCubeTimeSideLargeThemeWidget::class.java, "digital_cube_time_side_%s_theme_widget")
    private val weatherCube = Kind(WeatherCubeSmallCityUpThemeWidget::class.java, WeatherCubeMediumCityUpThemeWidget::class.java,
        WeatherCubeLargeCityUpThemeWidget::class.java, "weather_cube_%s_city_up_theme_widget")
    private val calendarCube = Kind(CalendarCubeSmallThemeWidget::class.java, CalendarCubeMediumThemeWidget::class.java,
        CalendarCubeLargeThemeWidget::class.java, "calendar_cube_%s_theme_widget")
    private val quoteRectangle = Kind(StaticRectangleCenterSmallThemeWidget::class.java, StaticRectangleCenterMediumThemeWidget::class.java,
        StaticRectangleCenterLargeThemeWidget::class.java, "static_rectangle_center_%s_theme_widget")
    private val quoteCube = Kind(StaticCubeCenterSmallThemeWidget::class.java, StaticCubeCenterMediumThemeWidget::class.java,
        StaticCubeCenterLargeThemeWidget::class.java, "static_cube_center_%s_theme_widget")
    private val weatherRectangle = Kind(WeatherRectangleCenterSmallThemeWidget::class.java, WeatherRectangleCenterMediumThemeWidget::class.java,
        WeatherRectangleCenterLargeThemeWidget::class.java, "weather_rectangle_center_%s_theme_widget")

    /**
     * Runs before each test so every provider draws the same white text, font, size and quote. It
     * also gives the weather themes a city, condition and temperature to draw.
     */
    @Before fun settings() {
        prefs.widgetTextColor = "#FFFFFFFF"
        prefs.widgetFontStyle = "font10"
        prefs.widgetTextSize = 1f
        prefs.quoteText = "Opportunities don't happen, you create them."
        prefs.setCityName("London"); prefs.setWeatherUpdate("light rain"); prefs.setTemp("12")
    }

    /** Each size of [kind] placed with [theme], laid out at the size it declares once its provider drew its texts. */
    private fun placed(kind: Kind, theme: String): List<ViewGroup> {
        // Written before createWidget because the provider reads the theme when it updates.
        prefs.visibilityOfWidgetTheme = theme
        return listOf(Triple("small", kind.small, R.dimen.widget_small_width to R.dimen.widget_small_height),
            Triple("medium", kind.medium, R.dimen.widget_medium_width to R.dimen.widget_medium_height),
            Triple("large", kind.large, R.dimen.widget_large_width to R.dimen.widget_large_height)).map { (size, provider, dimens) ->
            val id = widgets.createWidget(provider, app.resources.getIdentifier(kind.layout.format(size), "layout", app.packageName))
            val root = widgets.getViewFor(id) as ViewGroup
            // Up to 500 rounds of idle and 10 ms sleep. Once texts appear the remaining rounds do
            // nothing, and if none ever appear the caller's isNotEmpty check fails.
            repeat(500) { if (root.shownTexts().isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            // Width and height come from each size's own pair of dimens, so the root is measured
            // at exactly the size the provider declares.
            val w = app.resources.getDimensionPixelSize(dimens.first); val h = app.resources.getDimensionPixelSize(dimens.second)
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, w, h)
            root
        }
    }

    /**
     * The view's bounds shifted into this group's coordinates.
     */
    private fun ViewGroup.place(view: View) = Rect(0, 0, view.width, view.height).also { offsetDescendantRectToMyCoords(view, it) }
    private fun ViewGroup.place(id: Int) = place(findViewById(id))

    /** The text pictures the theme shows, and where each lies in the widget. */
    private fun ViewGroup.shownTexts(): List<Rect> {
        val texts = ArrayList<Rect>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            // Views without an id are skipped because getResourceEntryName cannot name View.NO_ID.
            // Ids containing "background" are skipped so backdrops do not count as text.
            if (v is ImageView && v.drawable is BitmapDrawable && v.id != View.NO_ID && !resources.getResourceEntryName(v.id).contains("background")) texts += place(v)
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
        }
        walk(this)
        return texts
    }

    /** Every text stays inside the widget, and as the editors place them, left, right and top themes move theirs off the centre toward that side. */
    @Test fun sideAndBesideThemesKeepTheirTextsInsideTheWidgetTowardTheirSide() {
        // A kind can appear with several themes; each pair places all three sizes again.
        for ((kind, theme) in listOf(digitalRectangle to "digitalRectangleLeftTheme", digitalCube to "digitalCubeTimeSideBigTheme",
            weatherCube to "weatherCubeTempSideBig", calendarCube to "isCubeSidedDate", calendarCube to "isCubePlanDate",
            quoteRectangle to "staticRectangleLeft", quoteRectangle to "staticRectangleRight", quoteCube to "staticCubeLeft", quoteCube to "staticCubeTop",
            weatherRectangle to "weatherRectangleLeft", weatherRectangle to "weatherRectangleRight")) {
            for (widget in placed(kind, theme)) {
                val texts = widget.shownTexts()
                assertTrue(theme, texts.isNotEmpty())
                // Rect.contains accepts a text that exactly fills the widget, and the message
                // names theme, size and the offending rect.
                texts.forEach { assertTrue("$theme ${widget.width}x${widget.height} $it", Rect(0, 0, widget.width, widget.height).contains(it)) }
                // The bounding box of all texts together, whose centre is then compared with the
                // widget's.
                val all = Rect(texts.minOf { it.left }, texts.minOf { it.top }, texts.maxOf { it.right }, texts.maxOf { it.bottom })
                // "staticRectangleLeft" and "digitalRectangleLeftTheme" give Left, and
                // "staticCubeTop" gives Top. "isCubeSidedDate" or "digitalCubeTimeSideBigTheme"
                // match nothing, so for them only containment is checked.
                val side = Regex("(Left|Right|Top)(Theme)?$").find(theme)?.groupValues?.get(1)
                // Halving uses integer division: for a 301 px wide widget, a Left theme's centre
                // must be below 150.
                assertTrue("$theme ${widget.width}x${widget.height} $all", when (side) {
                    "Left" -> all.centerX() < widget.width / 2
                    "Right" -> all.centerX() > widget.width / 2
                    "Top" -> all.centerY() < widget.height / 2
                    else -> true
                })
            }
        }
    }

    /** The time drawn as hours, minutes and AM/PM stands big on the left, the day over the date beside it. */
    @Test fun timeSideBigStandsBesideTheDayOverTheDate() {
        for (widget in placed(digitalCube, "digitalCubeTimeSideBigTheme")) {
            val (time, day, date) = listOf(R.id.timeTv, R.id.dayTv, R.id.dateTv).map { widget.place(it) }
            // The time must end before both the day and the date begin, the day must sit above the
            // date, and the time must be at least as tall as both together.
            assertTrue("$time $day $date", time.right <= minOf(day.left, date.left) && day.bottom <= date.top && time.height() >= day.height() + date.height())
        }
    }
}
