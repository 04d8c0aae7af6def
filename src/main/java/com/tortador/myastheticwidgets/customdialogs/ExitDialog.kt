package com.tortador.myastheticwidgets.customdialogs

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences

class ExitDialog {

    lateinit var mySharedPreferences: MySharedPreferences

    fun  showExitDialog(activity: Activity) {
        // Created on every show, so the lateinit property is set before either listener can read
        // it.
        mySharedPreferences = MySharedPreferences(activity)
        // Inflate the custom layout
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null)
        // Create the AlertDialog
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setView(dialogView)
        // Get references to views within the layout
        val yesButton: TextView = dialogView.findViewById(R.id.btn_yes)
        val noButton: TextView = dialogView.findViewById(R.id.btn_no)
        // Set up the Yes button click listener
        yesButton.setOnClickListener {

            // The later-rating flag is cleared only when no rating has been recorded.
            if (!mySharedPreferences.getRatingDone()) {
                mySharedPreferences.setFromClickLaterRating(false)
            }
            // Exit the app
            activity.finishAffinity()
            activity.finish()
        }
        // Create the dialog
        val dialog = dialogBuilder.create()
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Set after create() because dismissing needs the dialog instance.
        noButton.setOnClickListener {
            dialog.dismiss() // Dismiss the dialog
        }
        dialog.show()
    }
}
