/*
 * Groups location-permission and GPS checks around one Activity, which is used for every
 * permission query, system service, dialog and launched screen. Callers can test both location
 * grants, request only the permissions still missing and ask about rationale. A separate GPS path
 * can open location settings, and that result returns to the Activity under the GPS request code.
 * No state is kept beyond the Activity.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.constant.Constant

class PermissionHandler(private val activity: Activity) {

    fun checkMapPermission(): Boolean {
        val locationPermission = ContextCompat.checkSelfPermission(
            activity, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            activity, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Both fine and coarse location must be granted; either one alone gives false.
        return locationPermission && coarseLocationPermission
    }

    fun checkAndRequestPermissions(permissions: Array<String>, requestCode: Int) {
        val permissionsNeeded = mutableListOf<String>()

        permissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsNeeded.add(it)
            }
        }

        // Skips the system request when everything is granted or the list is empty, so no result
        // callback arrives for that request code then.
        if (permissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionsNeeded.toTypedArray(), requestCode)
        }
    }

    fun shouldShowPermissionRationale(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    fun isGpsEnabled(): Boolean {
        // Checks only the GPS provider, so network location being on still gives false here.
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun showEnableGpsDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("GPS is not enabled. Do you want to go to the settings?")
        builder.setPositiveButton("Yes") { _, _ ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // The result comes back to the Activity under REQUEST_ENABLE_GPS; call isGpsEnabled
            // again there, because the user may leave GPS off.
            activity.startActivityForResult(intent, Constant.REQUEST_ENABLE_GPS)
        }
        builder.setNegativeButton("No") { dialog, _ ->
            Toast.makeText(
                activity,
                "GPS is required for this feature.", Toast.LENGTH_SHORT
            ).show()
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Opens the system details page for this app's package straight away, with no dialog first;
     * permissions can be changed there.
     */
    fun showPermissionDeniedDialog() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }
}
