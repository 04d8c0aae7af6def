/*
 * Shows a custom rating dialog and sends the user on according to the stars chosen. The rating bar
 * listener records the latest rating in ratecount. The send button reads ratecount: low ratings
 * open a mail chooser for feedback, and higher ones open the app's store listing. When the store
 * page opens without an exception, the app is marked as rated. Either send path closes the dialog.
 */
package com.tortador.myastheticwidgets.customdialogs

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Window
import android.widget.RatingBar
import android.widget.TextView
import com.tortador.myastheticwidgets.R

class RateUsDialog {
    /**
     * Holds the latest rating. It stays 0 until the bar changes, so sending without touching the
     * bar counts as a low rating.
     */
    private var ratecount = 0f
    var MarketLink = "https://play.google.com/store/apps/details?id="
    var browserLink = "https://play.google.com/store/apps/details?id="
    /**
     * Assigned in showRateUsDialog before its listener is attached.
     */
    private lateinit var ratingBar: RatingBar


    // Function to show the custom dialog
    fun showRateUsDialog(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val drawable = ColorDrawable(Color.TRANSPARENT)
        // The transparent window background lets the shape of the custom layout show instead of
        // the default dialog frame.
        dialog.window!!.setBackgroundDrawable(drawable)
        dialog.setContentView(R.layout.custom_rating_dialog)

        ratingBar = dialog.findViewById(R.id.ratingBar)
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_no)
        val btnSend = dialog.findViewById<TextView>(R.id.rate_id)

        btnCancel.setOnClickListener { dialog.dismiss() }
        btnSend.setOnClickListener {
            // A rating of 3.0 or less, including an untouched 0, goes to mail feedback. A rating
            // of 3.5 or more goes to the store.
            if (ratecount <= 3) {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.fromParts("mailto", "feedback@app.example", null)
                    putExtra(Intent.EXTRA_SUBJECT, "This is my subject text")
                }
                // The chooser has no title and lists the apps that can handle the mailto intent.
                activity.startActivity(Intent.createChooser(intent, null))
            } else {
                // Opens the listing whose address is MarketLink followed by this app's package
                // name.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(MarketLink + activity.packageName)
                        )
                    )
                    // This line runs only if the store page opened without throwing, so the
                    // fallback path below never sets the rated flag.
                    val sessionManager = RatingSessionManager(activity)
                    sessionManager.setBooleanData(RatingSessionManager.PREF_APP_RATED, true)
                } catch (e: ActivityNotFoundException) {
                    // If no app can handle the first link, this retries with browserLink and the
                    // same package name.
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(browserLink + activity.packageName)
                        )
                    )
                }
            }
            // Runs after either branch, so the dialog closes whether feedback or a store page was
            // opened.
            dialog.dismiss()
        }
        dialog.show()

        // The listener is attached after show. The user can only rate once the dialog is visible,
        // so every change is still recorded before send is pressed.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            ratecount = rating
        }
    }
}
