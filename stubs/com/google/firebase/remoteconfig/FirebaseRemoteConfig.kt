// Stand-in for Firebase Remote Config (not served by the registries here). Its "server" is local:
// fetchAndActivate() reads the values from system properties named "remoteconfig.<key>" (e.g.
// -Dremoteconfig.min_required_version=5), which a run or test sets. A missing key reads 0.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var activated = mapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Fetches the local values and makes them active; the task's result tells whether they changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = System.getProperties().stringPropertyNames()
            .filter { it.startsWith(PREFIX) }
            .associate { it.removePrefix(PREFIX) to System.getProperty(it) }
        val changed = fetched != activated
        activated = fetched
        return Tasks.forResult(changed)
    }

    fun getLong(key: String): Long = activated[key]?.trim()?.toLongOrNull() ?: 0L

    companion object {
        private const val PREFIX = "remoteconfig."
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
