/*
 * Wraps the app's default SharedPreferences with typed setters and getters; one Editor is created
 * in init and reused, and every setter commits synchronously before returning.
 */
package com.tortador.myastheticwidgets.customdialogs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class RatingSessionManager(var mContext: Context) {
    var mPrefs: SharedPreferences
    var editor: SharedPreferences.Editor

    fun setStringData(tag: String?, value: String?) {
        editor.putString(tag, value)
        editor.commit()
    }

    fun setBooleanData(tag: String?, value: Boolean?) {
        // The value must not be null, because the !! throws before anything is stored.
        editor.putBoolean(tag, value!!)
        editor.commit()
    }

    fun setIntData(tag: String?, value: Int) {
        editor.putInt(tag, value)
        editor.commit()
    }

    /**
     * A missing key reads as an empty string here, as -1 for ints and as false for booleans.
     */
    fun getStringData(tag: String?): String? {
        return mPrefs.getString(tag, "")
    }

    fun getIntData(tag: String?): Int {
        return mPrefs.getInt(tag, -1)
    }

    fun getBooleanData(tag: String?): Boolean {
        return mPrefs.getBoolean(tag, false)
    }

    /**
     * Clears every key in the default preferences file, including PREF_APP_RATED, not just the
     * keys written through this class.
     */
    fun logoutUser() {
        editor.clear()
        editor.commit()
    }

    companion object {
        const val PREF_APP_RATED = "isAppRated"
    }

    init {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext)
        editor = mPrefs.edit()
    }
}
