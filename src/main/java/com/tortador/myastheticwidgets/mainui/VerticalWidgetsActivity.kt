/*
 * Shows a three-column grid of widget previews for one widget category and opens the matching
 * editor when a preview is tapped. onCreate reads the category from MySharedPreferences, loads all
 * five preview lists from AllDataList and wraps each list in its adapter. Only the adapter whose
 * type string matches is attached to the RecyclerView, but click listeners are set on all five. A
 * tap writes the type and position to the preferences, resets the style keys and passes the same
 * type and position as intent extras. onResume and the location-permission result both start a
 * weather fetch, by saved city when one exists and otherwise by current location.
 */
package com.tortador.myastheticwidgets.mainui

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.tortador.myastheticwidgets.databinding.ActivityVerticalWidgetsBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.CalendarWidgetModel
import com.tortador.myastheticwidgets.models.ClockWidgetModel
import com.tortador.myastheticwidgets.models.DigitalClockWidgetModel
import com.tortador.myastheticwidgets.models.StaticWidgetModel
import com.tortador.myastheticwidgets.models.WeatherWidgetModel
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.uiadapters.AnalogVerticalStaggeredAdapter
import com.tortador.myastheticwidgets.uiadapters.CalendarBgVerticalStaggeredAdapter
import com.tortador.myastheticwidgets.uiadapters.DigitalVerticalStaggeredAdapter
import com.tortador.myastheticwidgets.uiadapters.StaticVerticalStaggeredAdapter
import com.tortador.myastheticwidgets.uiadapters.WeatherVerticalStaggeredAdapter
import com.tortador.myastheticwidgets.utils.AllDataList
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.WeatherUpdate
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.permissions.PermissionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerticalWidgetsActivity : AppCompatActivity() {
    private lateinit var staticVerticalStaggeredAdapter: StaticVerticalStaggeredAdapter
    /**
     * Declared as a read-only List, though onCreate assigns it a mutable copy. Both the calendar
     * adapter and its span lookup read this same list by position.
     */
    lateinit var calendarListMain: List<CalendarWidgetModel>
    private lateinit var calendarBgVerticalStaggeredAdapter: CalendarBgVerticalStaggeredAdapter

    lateinit var binding: ActivityVerticalWidgetsBinding

    /**
     * Each list is handed to its adapter, and the span lookup indexes the same list. An adapter
     * position must therefore match the same index here, or spans will be computed for the wrong
     * item.
     */
    lateinit var analogListMain: MutableList<ClockWidgetModel>
    lateinit var digitalListMain: MutableList<DigitalClockWidgetModel>
    lateinit var weatherListMain: MutableList<WeatherWidgetModel>
    lateinit var staticListMain: MutableList<StaticWidgetModel>

    private lateinit var analogDialerMain: MutableList<Int>
    private lateinit var mySharedPreference: MySharedPreferences
    private lateinit var permissionHandler: PermissionHandler
    /**
     * Starts as the text "null" and is replaced in onCreate. If the stored value matches none of
     * the five type strings, no layout manager or adapter is attached and the grid stays empty.
     */
    private var widgetType = "null"
    /**
     * Tags the permission request made from getWeatherData's dialog, so onRequestPermissionsResult
     * can recognise the answer to that request and pass any other request code straight to super.
     */
    private val LOCATION_PERMISSION_REQUEST_CODE = 1001

    private lateinit var analogVerticalStaggeredAdapter: AnalogVerticalStaggeredAdapter
    private lateinit var digitalVerticalStaggeredAdapter: DigitalVerticalStaggeredAdapter
    private lateinit var weatherVerticalStaggeredAdapter: WeatherVerticalStaggeredAdapter

    /**
     * Asks for both precise and approximate location in one request through
     * PermissionHandler.checkAndRequestPermissions.
     */
    private val locationPermissionList = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,  // Precise (GPS)
        Manifest.permission.ACCESS_COARSE_LOCATION // Approximate (Network)
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityVerticalWidgetsBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Lets content be laid out behind the status bar. Together with the transparent colour
        // below, the bar shows whatever is drawn under it.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        // With true, the decor view applies system window insets to the content again. Content is
        // placed below the status bar, while the transparent bar colour set above still applies.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Set status bar icons to dark
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        mySharedPreference = MySharedPreferences(this)
        permissionHandler = PermissionHandler(this)
        // toString() turns a null stored value into the text "null", which falls through every
        // branch below and leaves the grid empty.
        widgetType = mySharedPreference.getFromWidgets().toString()

        Log.d("TAGWidgets", "onCreate: check widgets  $widgetType")
        // Each line builds a fresh AllDataList and copies its result with toMutableList, so each
        // adapter holds its own list instance.
        analogListMain = AllDataList(this).getWidgetList().toMutableList()
        digitalListMain = AllDataList(this).getDigitalWidgetList().toMutableList()
        weatherListMain = AllDataList(this).getWeatherWidgetList().toMutableList()
        staticListMain = AllDataList(this).getStaticWidgetList().toMutableList()
        calendarListMain = AllDataList(this).getCalendarWidgetList().toMutableList()

        // All five adapters are built whatever the type is, so the listener setup below can run
        // unconditionally even though only one adapter is ever shown.
        analogVerticalStaggeredAdapter = AnalogVerticalStaggeredAdapter(this, this, analogListMain)
        digitalVerticalStaggeredAdapter =
            DigitalVerticalStaggeredAdapter(this, this, digitalListMain)
        weatherVerticalStaggeredAdapter =
            WeatherVerticalStaggeredAdapter(this, this, weatherListMain)
        staticVerticalStaggeredAdapter =
            StaticVerticalStaggeredAdapter(this, this, staticListMain)
        calendarBgVerticalStaggeredAdapter =
            CalendarBgVerticalStaggeredAdapter(this, this, calendarListMain)

        // equals is an exact, case-sensitive match. For example, a stored "Analog" would select no
        // branch.
        if (widgetType.equals("analog")) {

            // Dispatchers.Main posts this block to the main thread, so it runs after onCreate
            // returns, not inline within it.
            CoroutineScope(Dispatchers.Main).launch {
                // The grid has three columns. An item whose imageWidth is 256 spans two columns
                // and every other item spans one. For example, widths 256, 100, 100 put items 0
                // and 1 in the first row (2 + 1 = 3), and item 2 starts the second row.
                val layoutManager = GridLayoutManager(this@VerticalWidgetsActivity, 3)
                layoutManager.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // The lookup is called with adapter positions and reads analogListMain
                            // directly. It relies on the adapter showing this list in the same
                            // order and with the same length.
                            return if (analogListMain[position].imageWidth == 256) 2 else 1
                        }
                    }
                binding.widgetsRecycler.layoutManager = layoutManager
                binding.widgetsRecycler.adapter = analogVerticalStaggeredAdapter
                // With false, RecyclerView assumes adapter changes may change its own size and
                // re-measures itself when items change.
                binding.widgetsRecycler.setHasFixedSize(false)
            }
        } else if (widgetType.equals("digital")) {
            CoroutineScope(Dispatchers.Main).launch {
                val layoutManager = GridLayoutManager(this@VerticalWidgetsActivity, 3)
                layoutManager.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Same two-or-one span rule as the analog grid, applied to
                            // digitalListMain.
                            return if (digitalListMain[position].imageWidth == 256) 2 else 1
                        }
                    }
                binding.widgetsRecycler.layoutManager = layoutManager
                binding.widgetsRecycler.adapter = digitalVerticalStaggeredAdapter
                // With true, RecyclerView treats its own size as unaffected by adapter content
                // changes and skips re-measuring itself on item updates.
                binding.widgetsRecycler.setHasFixedSize(true)
            }
        } else if (widgetType.equals("weather")) {
            CoroutineScope(Dispatchers.Main).launch {
                val layoutManager = GridLayoutManager(this@VerticalWidgetsActivity, 3)
                layoutManager.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Same span rule, reading weatherListMain by position.
                            return if (weatherListMain[position].imageWidth == 256) 2 else 1
                        }
                    }
                binding.widgetsRecycler.layoutManager = layoutManager
                binding.widgetsRecycler.adapter = weatherVerticalStaggeredAdapter
                binding.widgetsRecycler.setHasFixedSize(true)
            }
        } else if (widgetType.equals("static")) {
            CoroutineScope(Dispatchers.Main).launch {
                val layoutManager = GridLayoutManager(this@VerticalWidgetsActivity, 3)
                layoutManager.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Same span rule, reading staticListMain by position.
                            return if (staticListMain[position].imageWidth == 256) 2 else 1
                        }
                    }
                binding.widgetsRecycler.layoutManager = layoutManager
                binding.widgetsRecycler.adapter = staticVerticalStaggeredAdapter
                binding.widgetsRecycler.setHasFixedSize(true)
            }
        }else if (widgetType.equals("calendar")) {
            CoroutineScope(Dispatchers.Main).launch {
                val layoutManager = GridLayoutManager(this@VerticalWidgetsActivity, 3)
                layoutManager.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Same span rule, reading calendarListMain by position.
                            return if (calendarListMain[position].imageWidth == 256) 2 else 1
                        }
                    }
                binding.widgetsRecycler.layoutManager = layoutManager
                binding.widgetsRecycler.adapter = calendarBgVerticalStaggeredAdapter
                binding.widgetsRecycler.setHasFixedSize(true)
            }
        }

        // A tap records the category and position in two places: the preferences and the intent
        // extras. It also overwrites the background, text, font, dialer, needle and image keys
        // with the text "null" and the shader colour with 0. This replaces whatever an earlier
        // edit left in those keys before the editor opens.
        analogVerticalStaggeredAdapter.setOnWidgetItemClickListener(object :
            OnWidgetItemClickListener {
            override fun onItemClick(position: Int) {
                Log.d("TAGWidgets", "onItemClick: analog")
                mySharedPreference.setFromWidgets("analog")
                mySharedPreference.setWidgetPosition(position)

                mySharedPreference.setFromWidgets("analog")
                mySharedPreference.setWidgetPosition(position)
                mySharedPreference.setWidgetBgColor("null")
                mySharedPreference.setWidgetTextColor("null")
                mySharedPreference.setWidgetFontStyle("null")
                mySharedPreference.setDialerColor("null")
                mySharedPreference.setAnalogNeedlesColor("null")
                mySharedPreference.setBgImageUri("null")
                mySharedPreference.setTextShaderColor(0)
                // Opens AnalogEditorActivity with the extras "widget" = "analog" and
                // "widgetPosition" = the tapped adapter position, which indexes analogListMain.
                startActivity(
                    Intent(
                        this@VerticalWidgetsActivity,
                        AnalogEditorActivity::class.java
                    )
                        .also {
                            it.putExtra("widget", "analog")
                            it.putExtra("widgetPosition", position)
                        })
            }
        })

        // Digital taps follow the same sequence: store "digital" and the position, reset every
        // style key, then open DigitalEditorActivity with matching extras.
        digitalVerticalStaggeredAdapter.setOnWidgetItemClickListener(object :
            OnWidgetItemClickListener {
            override fun onItemClick(position: Int) {
                Log.d("TAGWidgets", "onItemClick: analog")
                mySharedPreference.setFromWidgets("digital")
                mySharedPreference.setWidgetPosition(position)
                mySharedPreference.setWidgetBgColor("null")
                mySharedPreference.setWidgetTextColor("null")
                mySharedPreference.setWidgetFontStyle("null")
                mySharedPreference.setDialerColor("null")
                mySharedPreference.setAnalogNeedlesColor("null")
                mySharedPreference.setBgImageUri("null")
                mySharedPreference.setTextShaderColor(0)
                startActivity(
                    Intent(
                        this@VerticalWidgetsActivity,
                        DigitalEditorActivity::class.java
                    )
                        .also {
                            it.putExtra("widget", "digital")
                            it.putExtra("widgetPosition", position)
                        })
            }
        })

        // Weather taps store "weather" and the position, reset the same style keys and open
        // WeatherEditorActivity.
        weatherVerticalStaggeredAdapter.setOnWidgetItemClickListener(object :
            OnWidgetItemClickListener {
            override fun onItemClick(position: Int) {
                Log.d("TAGWidgets", "onItemClick: weather")
                mySharedPreference.setFromWidgets("weather")
                mySharedPreference.setWidgetPosition(position)

                mySharedPreference.setWidgetBgColor("null")
                mySharedPreference.setWidgetTextColor("null")
                mySharedPreference.setWidgetFontStyle("null")
                mySharedPreference.setDialerColor("null")
                mySharedPreference.setAnalogNeedlesColor("null")
                mySharedPreference.setBgImageUri("null")
                mySharedPreference.setTextShaderColor(0)
                startActivity(
                    Intent(
                        this@VerticalWidgetsActivity,
                        WeatherEditorActivity::class.java
                    )
                        .also {
                            it.putExtra("widget", "weather")
                            it.putExtra("widgetPosition", position)
                        })
            }
        })


        // Static taps store "static" and the position, reset the same style keys and open
        // StaticEditorActivity.
        staticVerticalStaggeredAdapter.setOnWidgetItemClickListener(object :
            OnWidgetItemClickListener {
            override fun onItemClick(position: Int) {
                Log.d("TAGWidgets", "onItemClick: static")
                mySharedPreference.setFromWidgets("static")
                mySharedPreference.setWidgetPosition(position)
                mySharedPreference.setWidgetBgColor("null")
                mySharedPreference.setWidgetTextColor("null")
                mySharedPreference.setWidgetFontStyle("null")
                mySharedPreference.setDialerColor("null")
                mySharedPreference.setAnalogNeedlesColor("null")
                mySharedPreference.setBgImageUri("null")
                mySharedPreference.setTextShaderColor(0)
                startActivity(
                    Intent(
                        this@VerticalWidgetsActivity,
                        StaticEditorActivity::class.java
                    )
                        .also {
                            it.putExtra("widget", "static")
                            it.putExtra("widgetPosition", position)
                        })
            }
        })


        // Calendar taps store "calendar" and the position, reset the same style keys and open
        // CalendarEditorActivity.
        calendarBgVerticalStaggeredAdapter.setOnWidgetItemClickListener(object :
            OnWidgetItemClickListener {
            override fun onItemClick(position: Int) {
                Log.d("TAGWidgets", "onItemClick: calendar")
                mySharedPreference.setFromWidgets("calendar")
                mySharedPreference.setWidgetPosition(position)
                mySharedPreference.setWidgetBgColor("null")
                mySharedPreference.setWidgetTextColor("null")
                mySharedPreference.setWidgetFontStyle("null")
                mySharedPreference.setDialerColor("null")
                mySharedPreference.setAnalogNeedlesColor("null")
                mySharedPreference.setBgImageUri("null")
                mySharedPreference.setTextShaderColor(0)
                startActivity(
                    Intent(
                        this@VerticalWidgetsActivity,
                        CalendarEditorActivity::class.java
                    )
                        .also {
                            it.putExtra("widget", "calendar")
                            it.putExtra("widgetPosition", position)
                        })
            }
        })
    }

    /**
     * Runs each time the activity returns to the foreground, including when an editor closes. A
     * new WeatherUpdate is built and a fetch is started each time.
     */
    override fun onResume() {
        super.onResume()
        val savedCity = mySharedPreference.getCityName()
        val weatherUpdate = WeatherUpdate(this, null, null, null, false, false)

        // isNullOrBlank sends null, empty and whitespace-only names such as "  " to the
        // location-based path.
        if (!savedCity.isNullOrBlank()) {
            // Use manual city if available
            weatherUpdate.fetchWeatherByCity(savedCity)
        } else {
            // Otherwise, fetch by current location
            weatherUpdate.fetchWeatherForCurrentLocationCallBack(
                { fetchedCity ->
                    weatherUpdate.fetchWeatherByCity(fetchedCity)
                }, { error ->
                    Log.e("WeatherError", "Failed: ${error.message}")
                }
            )
        }
    }


    /**
     * Handles the answer to the permission request started from getWeatherData's dialog. It reacts
     * to that request code and no other.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Checks permission state again through PermissionHandler instead of reading
            // grantResults, so the decision reflects what the system now reports.
            if (permissionHandler.checkMapPermission()) {
                // Permission alone is not enough: with GPS off, the user gets the enable-GPS
                // dialog and no fetch starts.
                if (permissionHandler.isGpsEnabled()) {
                    val savedCity = mySharedPreference.getCityName()
                    // Repeats the onResume flow: a saved city wins; otherwise the current location
                    // is resolved to a city and weather is fetched for that city.
                    val weatherUpdate = WeatherUpdate(this, null, null, null, false, false)

                    if (!savedCity.isNullOrBlank()) {
                        // Use manual city if available
                        weatherUpdate.fetchWeatherByCity(savedCity)
                    } else {
                        // Otherwise, fetch by current location
                        weatherUpdate.fetchWeatherForCurrentLocationCallBack(
                            { fetchedCity ->
                                weatherUpdate.fetchWeatherByCity(fetchedCity)
                            }, { error ->
                                Log.e("WeatherError", "Failed: ${error.message}")
                            }
                        )
                    }
                } else {
                    // Shown when permission is granted but GPS is off. No fetch starts from this
                    // path.
                    permissionHandler.showEnableGpsDialog()
                }
            } else {
                // Shown when permission is still missing after the request returns. Nothing else
                // happens, and a later call will ask again.
                Toast.makeText(this, "Location permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Fetches weather only when location permission is held and GPS is on. Missing GPS leads to
     * the enable-GPS dialog, and missing permission leads to an explanatory dialog that can start
     * the request.
     */
    private fun getWeatherData() {
        if (permissionHandler.checkMapPermission()) {
            if (permissionHandler.isGpsEnabled()) {


                val weatherPreference = MySharedPreferences(applicationContext)
                weatherPreference.getCityName().toString()
                // Built with the application context rather than the activity, unlike the
                // WeatherUpdate instances in onResume and onRequestPermissionsResult.
                val weatherUpdate = WeatherUpdate(applicationContext, null, null, null, false, false)

                // Calls the location fetch that takes no success or error callbacks, so nothing
                // here reacts to its outcome.
                weatherUpdate.fetchWeatherForCurrentLocation()
            } else {
                permissionHandler.showEnableGpsDialog()
            }
        } else {
            // Only the Allow button requests permission. Its result arrives in
            // onRequestPermissionsResult under LOCATION_PERMISSION_REQUEST_CODE. Cancel just
            // closes the dialog.
            AlertDialog.Builder(this)
                .setTitle("Location Permission Needed")
                .setMessage("This feature requires access to your location. Please allow location access.")
                .setPositiveButton("Allow") { _, _ ->
                    // Ask for location permission
                    permissionHandler.checkAndRequestPermissions(
                        locationPermissionList,
                        LOCATION_PERMISSION_REQUEST_CODE
                    )
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }


}
