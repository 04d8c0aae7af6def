package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weatherserver.WeatherServer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class WeatherUpdateTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = MySharedPreferences(context)
    private lateinit var server: WeatherServer

    @Before
    fun startStandIn() {
        server = WeatherServer(0, WeatherServer.KEY)
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData.putString(WeatherUpdate.KEY_BASE_URL, "http://127.0.0.1:${server.port()}/")
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper until done() holds: the fetch hops to IO and back to Main. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", done())
    }

    @Test
    fun knownCityIsStoredAndShownInCelsius() {
        val (city, weather, temp) = List(3) { TextView(context) }
        var result: Pair<String, String>? = null
        WeatherUpdate(context, city, weather, temp, false, false)
            .fetchWeatherByCityWithCallback("Tokyo", { d, t -> result = d to t }, { result = "error" to "$it" })
        waitFor { result != null }
        assertEquals("broken clouds" to "26", result)
        assertEquals(listOf("Tokyo", "broken clouds", "26"), listOf(prefs.cityName, prefs.weatherUpdate, prefs.temp))
        assertEquals(listOf("Tokyo", "broken clouds", "26°C"), listOf(city, weather, temp).map { it.text.toString() })
    }

    @Test
    fun unknownCityKeepsStoredValuesAndReportsError() {
        prefs.setCityName("Paris"); prefs.setWeatherUpdate("clear sky"); prefs.setTemp("18")
        var error: Throwable? = null
        WeatherUpdate(context, null, null, null, false, false)
            .fetchWeatherByCityWithCallback("Atlantis", { _, _ -> }, { error = it })
        waitFor { error != null }
        assertTrue(error.toString(), error.toString().contains("404"))
        assertEquals(listOf("Paris", "clear sky", "18"), listOf(prefs.cityName, prefs.weatherUpdate, prefs.temp))
    }

    @Test
    fun locationWithoutPermissionReachesOnError() {
        var error: Throwable? = null
        WeatherUpdate(context, null, null, null, false, false)
            .fetchWeatherForCurrentLocationCallBack({ }, { error = it })
        waitFor { error != null }
        assertTrue(error is SecurityException)
    }

    @Test
    fun workerRetriesWithoutCityAndFetchesWithOne() {
        // MyApplication initialised WorkManager; the worker gets its parameters from that instance.
        val wm = WorkManagerImpl.getInstance(context)
        fun worker() = WeatherWorker(context, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(),
            WorkerParameters.RuntimeExtras(), 0, wm.configuration.executor, wm.workTaskExecutor,
            wm.configuration.workerFactory, WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor)))
        assertEquals(ListenableWorker.Result.retry(), worker().doWork())
        prefs.setCityName("oslo")
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        waitFor { prefs.temp == "-4" }
        assertEquals("snow", prefs.weatherUpdate)
    }
}
