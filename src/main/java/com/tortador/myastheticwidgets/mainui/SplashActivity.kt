/*
 * Shows the app's splash screen and prepares version data before the user moves on. On create it
 * starts a Remote Config fetch that, on success, writes the minimum required version into
 * MyValues, and it stores the installed version code there too. It draws under a transparent
 * status bar and loads the same drawable into two image views that slide left together in an
 * endless loop. The button opens MainActivity, and onDestroy cancels the looping animators
 * collected in splashAnimators.
 */
package com.tortador.myastheticwidgets.mainui

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.databinding.ActivitySplashBinding
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.utils.MyValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    private lateinit var mySharedPreferences: MySharedPreferences
    /**
     * Filled only inside the posted layout callback; the animators repeat forever, so onDestroy
     * must cancel everything held here.
     */
    private val splashAnimators = mutableListOf<ObjectAnimator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //----- Remote Config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Must follow the getInstance assignment, because the lateinit field is read inside and
        // would throw if still unset.
        initializeFirebaseConfig()
        //----- Current Version
        MyValues.currentVersion = getCurrentVersionCode()
        //----- Making Full Screen applicable to Navigation Bar and Status Bar

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = android.graphics.Color.TRANSPARENT

        WindowCompat.setDecorFitsSystemWindows(window, true)

        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }

        //----- Start Seamless Splash Background Animation
        CoroutineScope(Dispatchers.Main).launch {
            // The function only posts work to the view, so the animators are actually built after
            // the first layout pass.
            startSeamlessSplashBackgroundAnimation()
        }
        //---- Setup Splash Screen Images (Loop Scrolling)
        Glide.with(this)
            .load(R.drawable.splash_image)
            .into(binding.splashImage1)

        Glide.with(this)
            .load(R.drawable.splash_image)
            .into(binding.splashImage2)

        //----- Navigate to Main Activity
        binding.btnNext.setOnClickListener {
            // The splash is not finished, so pressing back from MainActivity returns here with the
            // animation still running.
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onDestroy() {
        // With INFINITE repeat the animators never end on their own, so they are cancelled before
        // the views go away.
        splashAnimators.forEach { it.cancel() }
        splashAnimators.clear()
        super.onDestroy()
    }

    private fun startSeamlessSplashBackgroundAnimation() {
        // Posting defers setup until splashImage1 is attached and laid out.
        binding.splashImage1.post {
            val screenWidth = resources.displayMetrics.widthPixels.toFloat()

            // Start image2 just off-screen to the right
            binding.splashImage2.translationX = screenWidth

            // Example with a width of 1080: image1 moves from 0 to -1080 while image2 moves from
            // 1080 to 0, each at 216 px/s over 5000 ms. When both restart, image1 is back at 0,
            // where image2 has just stopped, and both show the same drawable.
            val animator1 = ObjectAnimator.ofFloat(
                binding.splashImage1,
                "translationX",
                0f,
                -screenWidth
            )

            val animator2 = ObjectAnimator.ofFloat(
                binding.splashImage2,
                "translationX",
                screenWidth,
                0f
            )

            animator1.apply {
                duration = 5000
                repeatCount = ObjectAnimator.INFINITE
                // A linear rate keeps the speed constant, with no slowdown at the restart seam.
                interpolator = LinearInterpolator()
            }

            animator2.apply {
                duration = 5000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }

            animator1.start()
            animator2.start()
            splashAnimators.addAll(listOf(animator1, animator2))
        }
    }


    // for getting current version code
    fun getCurrentVersionCode(): Int {
        // Stays 1 if the lookup throws, because the catch block is empty.
        var currentVersionCode = 1
        try {
            val manager = packageManager
            val info = manager.getPackageInfo(packageName, 0)
            currentVersionCode = info.versionCode  //this code is like a 1,2,3,4,5

        } catch (ex: Exception) {

        }
        return currentVersionCode
    }

    //--------------------------------------------------------------------------------------------------------------------------------------
    //------ Firebase Remote Config
    //--------------------------------------------------------------------------------------------------------------------------------------
    private fun initializeFirebaseConfig() {
        // Allows a fetch at most every 3 seconds and gives each fetch 3 seconds before it times
        // out.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3)
            .setFetchTimeoutInSeconds(3)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        fetchFireBaseConfig()
    }

    private fun fetchFireBaseConfig() {
        // Passing the activity scopes the listener to it, so the listener is removed if the
        // activity stops before the fetch completes.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful)
                // On failure, MyValues.minRequiredVersion keeps whatever value it already had.
                setAllValuesFromFirebase()
        }
    }


    //----------SetValueFromFirebase
    private fun setAllValuesFromFirebase() {
        // A missing key yields 0, and toInt keeps only the low 32 bits of the long.
        MyValues.minRequiredVersion = mFirebaseRemoteConfig.getLong("min_required_version").toInt()
    }

}
