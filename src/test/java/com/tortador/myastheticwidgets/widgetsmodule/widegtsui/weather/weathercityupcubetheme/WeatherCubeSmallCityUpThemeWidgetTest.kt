package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme

import android.appwidget.AppWidgetManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherCubeSmallCityUpThemeWidgetTest {
    @Test
    fun drawsTheStoredWeather() {
        val context = RuntimeEnvironment.getApplication()
        MySharedPreferences(context).apply {
            setCityName("Oslo"); setWeatherUpdate("snow"); setTemp("-4")
            setWidgetTextColor("#FFFFFF"); setVisibilityOfWidgetTheme("weatherCubeCityUp")
        }
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val id = manager.createWidget(WeatherCubeSmallCityUpThemeWidget::class.java, R.layout.weather_cube_small_city_up_theme_widget)
        fun drawn(view: Int) = (manager.getViewFor(id).findViewById<ImageView>(view).drawable as? BitmapDrawable)?.bitmap
        // The provider reads the settings on IO and draws on Main.
        val end = System.currentTimeMillis() + 10_000
        while (drawn(R.id.tempTv_city_up) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val font = ResourcesCompat.getFont(context, R.font.font10)!!
        fun text(s: String, size: Double) =
            WeatherCubeSmallCityUpThemeWidget.createTextBitmap(context, s, font, Color.WHITE, size)
        assertTrue(drawn(R.id.tempTv_city_up)!!.sameAs(text("-4°C", 48.0)))
        assertTrue(drawn(R.id.cityTv_city_up)!!.sameAs(text("Oslo", 38.0)))
        assertTrue(drawn(R.id.weatherTv_city_up)!!.sameAs(text("snow", 48.0)))
    }
}
