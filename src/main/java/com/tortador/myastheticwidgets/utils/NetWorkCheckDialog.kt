/*
 * Checks whether the device has a usable connection and, separately, offers a dialog that sends
 * the user to the system wireless settings. The check reads the active network's capabilities. The
 * dialog does not run the check itself, so a caller decides when to show it.
 */
package com.tortador.myastheticwidgets.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog

class NetWorkCheckDialog(private val context: Context) {
    /**
     * Marked for API 23 and up because ConnectivityManager.activeNetwork needs that level.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        val activeNetwork = connectivityManager.activeNetwork ?: return false

        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        // Only Wi-Fi or cellular transports count; a network that has only another transport, such
        // as Ethernet, gives false.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }

    fun showNetworkDialog() {
        val builder = AlertDialog.Builder(context)
        // The dialog is not cancelable, so the back button and outside taps do nothing; the user
        // must pick OK or Cancel.
        builder.setMessage("Network not available. Do you want to enable it?")
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ ->
                openWirelessSettings()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }

    private fun openWirelessSettings() {
        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
        context.startActivity(intent)
    }
}
