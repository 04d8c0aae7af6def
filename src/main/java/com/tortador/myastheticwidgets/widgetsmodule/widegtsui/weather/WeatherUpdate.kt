package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.util.Log
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Fetches the current weather of a city (or of the device's last known location) from the
 * WeatherService, stores city, description and temperature (whole degrees Celsius, e.g. "23") in
 * MySharedPreferences and writes them into the TextViews it was given, if any. The service's base
 * URL and key are the manifest meta-data "weather_base_url" and "weather_api_key". isCityUp and
 * isTempUp name the template variant the views belong to; every caller passes the plain one.
 */
class WeatherUpdate(
    private val context: Context,
    private val cityTv: TextView?,
    private val weatherTv: TextView?,
    private val tempTv: TextView?,
    private val isCityUp: Boolean,
    private val isTempUp: Boolean
) {
    private val prefs = MySharedPreferences(context)

    fun fetchWeatherByCity(city: String) {
        fetchWeatherByCityWithCallback(city, { _, _ -> }, { Log.e(TAG, "Weather for $city failed: ${it.message}") })
    }

    /**
     * onSuccess gets the description and the Celsius temperature; both callbacks run on the main
     * thread. On an error the stored values stay as they were.
     */
    fun fetchWeatherByCityWithCallback(
        city: String,
        onSuccess: (String, String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val response = service().getCurrentWeather(setting(KEY_API_KEY), city).execute()
                    response.body() ?: throw HttpException(response)
                }
            }
            result.onSuccess { weather ->
                val description = weather.weather.firstOrNull()?.description ?: ""
                val temp = (weather.main.temp - 273.15).roundToInt().toString()
                prefs.setCityName(city)
                prefs.setWeatherUpdate(description)
                prefs.setTemp(temp)
                cityTv?.text = city
                weatherTv?.text = description
                tempTv?.text = "$temp°C"
                onSuccess(description, temp)
            }.onFailure(onError)
        }
    }

    fun fetchWeatherForCurrentLocation() {
        fetchWeatherForCurrentLocationCallBack({}, { Log.e(TAG, "Location weather failed: ${it.message}") })
    }

    /**
     * Turns the last known location into a city name, fetches and stores that city's weather, then
     * hands the city to onCity. Without location permission or a known location, onError runs.
     */
    fun fetchWeatherForCurrentLocationCallBack(onCity: (String) -> Unit, onError: (Throwable) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val city = withContext(Dispatchers.IO) { runCatching { currentCity() } }
            city.onSuccess { name ->
                fetchWeatherByCityWithCallback(name, { _, _ -> onCity(name) }, onError)
            }.onFailure(onError)
        }
    }

    @Suppress("DEPRECATION")
    private fun currentCity(): String {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) throw SecurityException("Location permission not granted")
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location: Location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: throw IllegalStateException("No known location")
        val address = Geocoder(context, Locale.getDefault())
            .getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        return address?.locality ?: address?.subAdminArea ?: address?.adminArea
            ?: throw IllegalStateException("No city at ${location.latitude},${location.longitude}")
    }

    private fun service(): WeatherService = Retrofit.Builder()
        .baseUrl(setting(KEY_BASE_URL))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(WeatherService::class.java)

    private fun setting(name: String): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(name) ?: throw IllegalStateException("Missing setting $name")

    companion object {
        private const val TAG = "WeatherUpdate"
        const val KEY_BASE_URL = "weather_base_url"
        const val KEY_API_KEY = "weather_api_key"
    }
}
