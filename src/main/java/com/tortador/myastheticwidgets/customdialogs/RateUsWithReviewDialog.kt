/*
 * Shows a star-rating dialog whose value decides what the rate button does: three stars or fewer
 * open an e-mail chooser, more starts the Play In-App Review flow, and a failed review request
 * opens the Play Store listing instead. showRateUsWithReviewDialog must run first because it sets
 * the lateinit mySharedPreferences that every click and review callback writes to.
 */
package com.tortador.myastheticwidgets.customdialogs

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.RatingBar
import android.widget.RatingBar.OnRatingBarChangeListener
import android.widget.TextView
import androidx.appcompat.R
import com.google.android.play.core.review.ReviewManagerFactory
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences

class RateUsWithReviewDialog {
    private lateinit var ratingBar: RatingBar
    /**
     * Holds the last rating reported by the bar and is read when rate is tapped; it stays 0 until
     * the user moves the bar, so an untouched bar takes the low-rating path.
     */
    var ratecount = 0f
    private lateinit var mySharedPreferences: MySharedPreferences
    var marketLink = "https://play.google.com/store/apps/details?id="
    var browserLink = "https://play.google.com/store/apps/details?id="

    fun showRateUsWithReviewDialog(activity: Activity) {
        mySharedPreferences = MySharedPreferences(activity)

        // R here is the AppCompat resource class, which is why the app's own layout and view IDs
        // below are written with the full package name.
        val dialog = Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(com.tortador.myastheticwidgets.R.layout.custom_rating_dialog)

        ratingBar = dialog.findViewById<View>(com.tortador.myastheticwidgets.R.id.ratingBar) as RatingBar
        val btn_no = dialog.findViewById<View>(com.tortador.myastheticwidgets.R.id.btn_no) as TextView
        val rate_id = dialog.findViewById<View>(com.tortador.myastheticwidgets.R.id.rate_id) as TextView

        btn_no.setOnClickListener {
            mySharedPreferences.setFromClickLaterRating(true)
            dialog.dismiss()
        }

        rate_id.setOnClickListener {
            // The done flag is written before branching, so both paths count as rated; the test is
            // inclusive, so 3.0 opens e-mail and 3.5 goes to the review flow.
            mySharedPreferences.setRatingDone(true)
            // Low ratings open an e-mail for feedback, higher ones the in-app review
            if (ratecount <= 3.0f) {
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "feedback@mail.example", null))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "This is my subject text")
                activity.startActivity(Intent.createChooser(emailIntent, null))
            } else {
                showInAppReview(activity)
                dialog.dismiss()
            }
        }

        // A finishing or destroyed activity can no longer host a window, so nothing is shown then.
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.show()
        }

        ratingBar.onRatingBarChangeListener = OnRatingBarChangeListener { ratingBar, rating, fromUser -> ratecount = rating }
    }

    private fun showInAppReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        // requestReviewFlow is asynchronous, and launchReviewFlow needs the ReviewInfo it yields,
        // so the launch happens inside this callback.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    Log.d("InAppReview", "Review flow completed.")

                    mySharedPreferences.setRatingDone(true)
                }
            } else {
                Log.e("InAppReview", "Review flow failed to start: " + task.exception)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val appPackageName = activity.packageName
                    try {
                        // If no app handles the market scheme, the ActivityNotFoundException
                        // branch opens the same listing in a browser through the web address.
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                    } catch (anfe: ActivityNotFoundException) {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
                    }
                    mySharedPreferences.setRatingDone(true)
                }
            }
        }
    }
}
