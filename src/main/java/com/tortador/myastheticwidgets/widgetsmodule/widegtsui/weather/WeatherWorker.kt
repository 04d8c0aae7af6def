package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences

class WeatherWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val context = applicationContext
        val mSharedPrefs= MySharedPreferences(context)
        val savedCityName = mSharedPrefs.getCityName()

        // Check if savedCityName is null, blank, empty, or the literal "null"
        if (savedCityName.isNullOrBlank() || savedCityName.length == 0 || savedCityName == "null" || savedCityName == "") {
            Log.e("WeatherWorker", "No city saved")
            // Retry lets WorkManager run the work again later instead of failing it outright.
            return Result.retry() // Retry the work later
        }
        // Use the savedCityName to get the weather update for the saved city
        val weatherUpdate = WeatherUpdate(context,null,null,null,
            false, false)
        // Success is returned whatever this fetch does, since its outcome is not checked here.
        weatherUpdate.fetchWeatherByCity(savedCityName)
        return Result.success()
    }
}
