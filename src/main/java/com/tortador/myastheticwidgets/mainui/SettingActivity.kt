/*
 * Runs the settings screen. It first sets up a transparent status bar with dark icons. It then
 * wires each row to one action: going back, opening the rate dialog, sharing the app's store link
 * through a chooser, or opening an external page.
 */
package com.tortador.myastheticwidgets.mainui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.customdialogs.RateUsDialog
import com.tortador.myastheticwidgets.databinding.ActivitySettingBinding

class SettingActivity : AppCompatActivity() {
    lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Asks for layout behind the status bar, which is made transparent on the next line.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, true)
        // Setting light appearance makes the status bar icons dark.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        binding.btnBack.setOnClickListener {
            // Uses the normal back handling, which finishes this activity when nothing else
            // consumes the press.
            onBackPressed()
        }
        binding.rateLinear.setOnClickListener {

            // A new RateUsDialog is created on each tap and shown with this activity as its host.
            RateUsDialog().showRateUsDialog(this)

        }

        binding.shareLinear.setOnClickListener {
            // Any exception raised while building or starting the share intent is caught and
            // discarded, so a failed share leaves the screen unchanged.
            try {

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                // The store link is built from packageName, so it points at the installed app's
                // own listing.
                val string = "https://play.google.com/store/apps/details?id=$packageName"
                val shareMessage =
                    """
                        
Transform your home screen with stunning aesthetic widgets

$string
                        
                        
                        """.trimIndent()
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                // Wrapping the intent in a chooser lets the user pick the sharing app each time
                // rather than using a saved default.
                startActivity(Intent.createChooser(intent, "choose one"))

            } catch (ignored: Exception) {

            }
        }

        binding.moreLinear.setOnClickListener {
            val browserIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps&hl=en_US&gl=IN")
                )
            // Hands the link to whichever app handles ACTION_VIEW for it.
            startActivity(browserIntent)
        }

        binding.privacyLinear.setOnClickListener {

            val browserIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    "https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?pli=1&tab=t.0".toUri()
                )
            // This is the same ACTION_VIEW launch as the row above, but the link is parsed with
            // the toUri extension instead of Uri.parse.
            startActivity(browserIntent)
        }
    }

}
