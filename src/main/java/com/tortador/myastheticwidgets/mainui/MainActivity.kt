/*
 * Runs the home screen: five horizontal galleries (analog, digital, weather, static, calendar),
 * each filled from copies of the AllDataList lists and backed by its own adapter. A card tap or a
 * "see all" tap first writes the widget type, the position and reset style values into
 * MySharedPreferences, then starts an editor or the vertical list activity. Weather paths pass a
 * gate first: location permission, then GPS, then a weather fetch, and only then navigation. One
 * second after creation the app version is compared with a minimum to decide on an update dialog,
 * and every resume refreshes weather after the same delay.
 */
package com.tortador.myastheticwidgets.mainui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.customdialogs.ExitDialog
import com.tortador.myastheticwidgets.databinding.ActivityMainBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.CalendarWidgetModel
import com.tortador.myastheticwidgets.models.ClockWidgetModel
import com.tortador.myastheticwidgets.models.DigitalClockWidgetModel
import com.tortador.myastheticwidgets.models.StaticWidgetModel
import com.tortador.myastheticwidgets.models.WeatherWidgetModel
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.uiadapters.AnalogAdapter
import com.tortador.myastheticwidgets.uiadapters.CalendarBgAdapter
import com.tortador.myastheticwidgets.uiadapters.DigitalAdapter
import com.tortador.myastheticwidgets.uiadapters.StaticAdapter
import com.tortador.myastheticwidgets.uiadapters.WeatherAdapter
import com.tortador.myastheticwidgets.utils.AllDataList
import com.tortador.myastheticwidgets.utils.MyValues
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.WeatherUpdate
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.permissions.PermissionHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var mySharedPreference: MySharedPreferences
    private lateinit var permissionHandler: PermissionHandler

    /**
     * Filled in initializeComponents with new mutable copies, but typed as read-only List, so this
     * class cannot change them through these references.
     */
    private lateinit var analogListMain: List<ClockWidgetModel>
    private lateinit var analogDialerMain: List<Int>
    private lateinit var digitalListMain: List<DigitalClockWidgetModel>
    private lateinit var weatherListMain: List<WeatherWidgetModel>
    private lateinit var staticListMain: List<StaticWidgetModel>
    private lateinit var calendarListMain: List<CalendarWidgetModel>

    /**
     * The first two are assigned during onCreate and the last three in a later main-thread
     * coroutine; touching weatherAdapter, staticAdapter or calendarBgAdapter before that coroutine
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var analogAdapter: AnalogAdapter
    private lateinit var digitalAdapter: DigitalAdapter
    private lateinit var weatherAdapter: WeatherAdapter
    private lateinit var staticAdapter: StaticAdapter
    private lateinit var calendarBgAdapter: CalendarBgAdapter

    companion object {
        /**
         * Milliseconds. Both the force-update check and the onResume weather refresh wait this
         * long (1000 ms) before running.
         */
        private const val DELAY_SPLASH = 1000L
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1001
    }

    /**
     * Fine and coarse location are requested together under one request code.
     */
    private val locationPermissionList = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initializeComponents must run before setupAdaptersFirstTwo, because the adapters take
        // the lists it fills. It must also run before any click reaches the listeners, because
        // they use mySharedPreference.
        initializeComponents()
        setupRecyclerViews()
        setupClickListeners()
        setupAdaptersFirstTwo()

        // Load the last three adapters in a separate main-thread task
        CoroutineScope(Dispatchers.Main).launch {
            setupAdaptersLastThree()
        }

        // Check for force update
        CoroutineScope(Dispatchers.Main).launch {
            delay(DELAY_SPLASH)
            if (!isFinishing && !isDestroyed) checkForceUpdate()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from an editor or from the system permission
        // prompt. The weather refresh it starts never shows a dialog.
        CoroutineScope(Dispatchers.Main).launch {
            delay(DELAY_SPLASH)
            updateWeatherData()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // LOCATION_PERMISSION_REQUEST_CODE is sent by the dialog's Allow button. Results for any
        // other request code are handled only by super.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) handleLocationPermissionResult()
    }

    /**
     * super is not called, so the back key never finishes the activity directly. It always opens
     * the ExitDialog instead.
     */
    override fun onBackPressed() {
        ExitDialog().showExitDialog(this)
    }

    private fun setupWindow() {
        // Lays content out behind the status bar, which is made transparent.
        // isAppearanceLightStatusBars = true asks for dark status bar icons.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    private fun initializeComponents() {
        permissionHandler = PermissionHandler(this)
        mySharedPreference = MySharedPreferences(this)

        // toMutableList builds a new list each time, so the adapters receive lists separate from
        // the ones held by AllDataList.
        AllDataList(this).also {
            analogListMain = it.widgetList.toMutableList()
            analogDialerMain = it.analogDialerList.toMutableList()
            digitalListMain = it.digitalWidgetList.toMutableList()
            weatherListMain = it.weatherWidgetList.toMutableList()
            staticListMain = it.staticWidgetList.toMutableList()
            calendarListMain = it.calendarWidgetList.toMutableList()
        }
    }

    private fun setupRecyclerViews() {
        // With HORIZONTAL orientation, spanCount 2 means two rows that scroll sideways.
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not resize the view.
        listOf(
            binding.analogRecycler to 2,
            binding.digitalRecycler to 2,
            binding.weatherRecycler to 2,
            binding.staticRecycler to 2,
            binding.calendarRecycler to 2
        ).forEach { (recycler, spanCount) ->
            recycler.layoutManager =
                StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL)
            recycler.setHasFixedSize(true)
        }
    }

    private fun setupAdaptersFirstTwo() {
        analogAdapter = AnalogAdapter(this, this, analogListMain)
        digitalAdapter = DigitalAdapter(this, this, digitalListMain)

        binding.analogRecycler.adapter = analogAdapter
        binding.digitalRecycler.adapter = digitalAdapter

        // Must follow the adapter assignments above, since the listener setup reads the lateinit
        // adapters.
        setupAdapterClickListenersFirstTwo()
    }

    private fun setupAdaptersLastThree() {
        weatherAdapter = WeatherAdapter(this, this, weatherListMain)
        staticAdapter = StaticAdapter(this, this, staticListMain)
        calendarBgAdapter = CalendarBgAdapter(this, this, calendarListMain)

        binding.weatherRecycler.adapter = weatherAdapter
        binding.staticRecycler.adapter = staticAdapter
        binding.calendarRecycler.adapter = calendarBgAdapter

        setupAdapterClickListenersLastThree()
    }

    private fun setupAdapterClickListenersFirstTwo() {
        analogAdapter.setOnWidgetItemClickListener(object : OnWidgetItemClickListener {
            // The type string is stored in preferences and also sent as the "widget" extra, so it
            // must match what the target activity expects.
            override fun onItemClick(widgetPosition: Int) =
                handleWidgetClick("analog",
                    widgetPosition,
                    AnalogEditorActivity::class.java)
        })

        digitalAdapter.setOnWidgetItemClickListener(object : OnWidgetItemClickListener {
            override fun onItemClick(widgetPosition: Int) =
                handleWidgetClick("digital",
                    widgetPosition,
                    DigitalEditorActivity::class.java)
        })
    }

    private fun setupAdapterClickListenersLastThree() {
        // Weather is the only gallery tap that passes through the location gate instead of calling
        // handleWidgetClick.
        weatherAdapter.setOnWidgetItemClickListener(object : OnWidgetItemClickListener {
            override fun onItemClick(widgetPosition: Int) {
                handleWeatherWidgetClick(widgetPosition)
            }
        })

        staticAdapter.setOnWidgetItemClickListener(object : OnWidgetItemClickListener {
            override fun onItemClick(widgetPosition: Int) =
                handleWidgetClick("static",
                    widgetPosition,
                    StaticEditorActivity::class.java)

        })

        calendarBgAdapter.setOnWidgetItemClickListener(object : OnWidgetItemClickListener {
            override fun onItemClick(widgetPosition: Int) =
                handleWidgetClick("calendar",
                    widgetPosition,
                    CalendarEditorActivity::class.java)

        })
    }

    private fun setupClickListeners() {
        with(binding) {
            // Every "see all" link except weather navigates directly. Weather first needs
            // permission, GPS and a fetch.
            tvAnalogSeeAll.setOnClickListener { navigateToVerticalWidgets("analog") }
            tvDigitalSeeAll.setOnClickListener { navigateToVerticalWidgets("digital") }
            tvWeatherSeeAll.setOnClickListener { handleWeatherSeeAllClick() }
            tvCalendarSeeAll.setOnClickListener { navigateToVerticalWidgets("calendar") }
            tvStaticSeeAll.setOnClickListener { navigateToVerticalWidgets("static") }
            btnSetting.setOnClickListener { startActivity(Intent(this@MainActivity, SettingActivity::class.java)) }
        }
    }

    //region Navigation Helpers
    private fun navigateToVerticalWidgets(widgetType: String) {
        mySharedPreference.setFromWidgets(widgetType)
        startActivity(Intent(this, VerticalWidgetsActivity::class.java))
    }

    private fun <T : Activity> handleWidgetClick(
        widgetType: String, position: Int, activityClass: Class<T>
    ) {
        // The type and position are stored before the style values are reset. For example, tapping
        // the card at adapter position 3 in the digital gallery stores "digital" and 3, then
        // clears the seven style keys.
        mySharedPreference.apply {
            setFromWidgets(widgetType)
            setWidgetPosition(position)
            resetWidgetPreferences()
        }
        // The same type and position also travel as intent extras, alongside the copies in
        // preferences.
        startActivity(Intent(this, activityClass).apply {
            putExtra("widget", widgetType)
            putExtra("widgetPosition", position)
        })
    }

    private fun handleWeatherWidgetClick(position: Int) {
        // Preferences are written before the permission check. When the check fails they stay set,
        // but no editor opens.
        mySharedPreference.apply {
            setFromWidgets("weather")
            setWidgetPosition(position)
            resetWidgetPreferences()
        }
        // On failure a dialog is shown instead. After the user grants permission,
        // handleLocationPermissionResult only refreshes weather, so the user has to tap the card
        // again to open the editor.
        if (checkLocationPermissions()) {
            getWeatherData {
                startActivity(Intent(this, WeatherEditorActivity::class.java).apply {
                    putExtra("widget", "weather")
                    putExtra("widgetPosition", position)
                })
            }
        }
    }

    /**
     * navigateToVerticalWidgets writes "weather" again once the fetch path succeeds. This first
     * write happens even if the gate fails.
     */
    private fun handleWeatherSeeAllClick() {
        mySharedPreference.setFromWidgets("weather")
        if (checkLocationPermissions()) {
            getWeatherData { navigateToVerticalWidgets("weather") }
        }
    }
    //endregion

    //region Permission Handling
    private fun checkLocationPermissions(): Boolean {
        // Checks run in order: permission first, then GPS. Each failing case shows its own dialog
        // and returns false, and true is returned only when both pass.
        permissionHandler.checkMapPermission().let {
            return when {
                !it -> {
                    showLocationPermissionDialog()
                    false
                }

                !permissionHandler.isGpsEnabled() -> {
                    permissionHandler.showEnableGpsDialog()
                    false
                }

                else -> true
            }
        }
    }

    /**
     * Cancel has a null listener, so it only dismisses the dialog and requests nothing.
     */
    private fun showLocationPermissionDialog() {
        AlertDialog.Builder(this).setTitle("Location Permission Needed")
            .setMessage("This feature requires access to your location. Please allow location access.")
            .setPositiveButton("Allow") { _, _ ->
                permissionHandler.checkAndRequestPermissions(
                    locationPermissionList, LOCATION_PERMISSION_REQUEST_CODE
                )
            }.setNegativeButton("Cancel", null).show()
    }

    /**
     * grantResults is not read. The handler is asked again, so a denial and a missing permission
     * lead to the same toast.
     */
    private fun handleLocationPermissionResult() {
        if (permissionHandler.checkMapPermission()) {
            if (permissionHandler.isGpsEnabled()) updateWeatherData()
            else permissionHandler.showEnableGpsDialog()
        } else showMessage("Location permission denied")
    }
    //endregion

    //region Weather Data
    private fun getWeatherData(onSuccess: (() -> Unit)? = null) {
        // A new WeatherUpdate is built on each call, so nothing from earlier fetches is kept in
        // this activity.
        val weatherUpdate = WeatherUpdate(this, null, null, null, false, false)
        val cityName = mySharedPreference.cityName
        // A null or blank saved city triggers a location lookup. The city it yields is then
        // fetched by name, and onSuccess runs after that.
        if (cityName.isNullOrBlank()) {
            weatherUpdate.fetchWeatherForCurrentLocationCallBack({ fetchedCity ->
                weatherUpdate.fetchWeatherByCity(fetchedCity)
                onSuccess?.invoke()
            }) { error ->
                Log.e("WeatherError", "Failed: ${error.message}")
            }
        } else {
            // onSuccess runs as soon as fetchWeatherByCity returns.
            weatherUpdate.fetchWeatherByCity(cityName)
            onSuccess?.invoke()
        }
    }

    /**
     * A quiet form of the gate, called from onResume and after a permission result: it fetches
     * only when permission and GPS are both present and shows no dialog otherwise.
     */
    private fun updateWeatherData() {
        if (permissionHandler.checkMapPermission()) {
            if (permissionHandler.isGpsEnabled()) getWeatherData()
        }
    }
    //endregion

    //region Force Update
    private fun checkForceUpdate() {
        // The dialog appears only when currentVersion is strictly below minRequiredVersion; equal
        // values show nothing.
        if (MyValues.currentVersion < MyValues.minRequiredVersion) showForceUpdateDialog()
    }

    private fun showForceUpdateDialog() {
        // No title and a transparent window background, so only the custom layout is drawn.
        Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.custom_app_force_update_dialog)

            val btnNo = findViewById<TextView>(R.id.btn_no)
            val updateButton = findViewById<TextView>(R.id.update_id)

            // "No" only dismisses, so the user can keep using the app with the older version.
            btnNo.setOnClickListener { dismiss() }
            updateButton.setOnClickListener {
                // setPackage limits the view intent to the store app, so the store listing for
                // this package opens there rather than in a browser.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    setPackage("com.android.vending")
                }
                startActivity(intent)
                dismiss()
            }
            show()
        }
    }
    //endregion

    //region Utility Functions
    private fun resetWidgetPreferences() {
        // Each text setting gets the literal string "null", not a Kotlin null, and the shader
        // color gets 0; code reading these keys sees that text.
        mySharedPreference.apply {
            setWidgetBgColor("null")
            setWidgetTextColor("null")
            setWidgetFontStyle("null")
            setDialerColor("null")
            setAnalogNeedlesColor("null")
            setBgImageUri("null")
            setTextShaderColor(0)
        }
    }

    /**
     * Used only for the denied-permission message.
     */
    private fun showMessage(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    //endregion
}
