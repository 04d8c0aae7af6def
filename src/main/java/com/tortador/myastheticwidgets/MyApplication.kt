package com.tortador.myastheticwidgets

import android.app.Application
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.WeatherWorker
import java.util.concurrent.TimeUnit

class MyApplication  : Application() {
    override fun onCreate() {
        super.onCreate()
        // Initialize WorkManager with the application context
        val configuration = Configuration.Builder()
            .build()
        // Manual initialize throws if WorkManager was already initialized, so the default startup
        // initializer must not also run.
        WorkManager.initialize(this, configuration)

        // Schedule the WeatherWorker to run every 3 hours
        scheduleWeatherWorker()
    }
    private fun scheduleWeatherWorker() {
        // Define the constraints for the worker
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED) // Requires network connectivity
            .build()
        // Create a periodic work request to run every 3 hours
        val workRequest = PeriodicWorkRequest.Builder(WeatherWorker::class.java, 3, TimeUnit.HOURS)
            .setConstraints(constraints)
            .build()
        // Enqueue the work request uniquely
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "weather_update_worker",
            ExistingPeriodicWorkPolicy.KEEP, // Keep existing work if already scheduled
            workRequest
        )
    }
}
