package com.tortador.myastheticwidgets

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import weatherserver.WeatherServer
import java.io.File
import java.time.Duration

/**
 * Starts the app in its host, Robolectric, as a launcher would: the manifest's launcher activity,
 * then Next to the main screen, with the weather stand-in where the manifest's setting points.
 * Writes what each screen shows to target/screens/. Not a test (its name keeps it out of the
 * normal test run); run it with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        val settings = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val server = WeatherServer(Uri.parse(settings.getString("weather_base_url")).port, settings.getString("weather_api_key"))
        try {
            val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            show(splash, "1-splash")
            splash.findViewById<View>(R.id.btn_next).performClick()
            show(open(shadowOf(splash).nextStartedActivity), "2-main")
        } finally {
            server.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Lets the screen's posted work run for a moment, then draws its window into a PNG. */
    private fun show(activity: Activity, name: String) {
        repeat(15) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${activity.javaClass.simpleName}: $file")
    }
}
