/*
 * Wraps one private SharedPreferences file named MySharedPref in typed getter and setter pairs,
 * each bound to a fixed key with its own default. App-wide settings use fixed key names.
 * Per-widget values build their keys from the app widget id, and three widget config models are
 * stored as Gson JSON strings. Every setter writes through one Editor created at construction and
 * then calls apply(), so later getters see the change at once while the disk write happens in the
 * background. The properties at the end forward to the same functions, so both forms read and
 * write the same keys with the same defaults.
 */
package com.tortador.myastheticwidgets.myprefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModel
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.models.WidgetConfigModelForCalendar

/**
 * The Context is used only to open the preferences file. Instances opened on the same file name
 * read and write the same stored values.
 */
class MySharedPreferences(private val context: Context) {
    /**
     * MODE_PRIVATE keeps the file to this app. The name must stay the same, or values saved
     * earlier are no longer found.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
    /**
     * One Editor is kept for the life of this object and reused by every setter. Each apply()
     * commits whatever puts are pending on it, so a put left without apply would be written by the
     * next setter's apply.
     */
    private val editor: SharedPreferences.Editor = sharedPreferences.edit()

    fun setNotificationDenied(value: Boolean) {
        editor.putBoolean("notification_denied", value).apply()
    }

    /**
     * An unset flag reads as false, so only an explicit true from setNotificationDenied marks
     * notifications as denied.
     */
    fun isNotificationDenied(): Boolean {
        return sharedPreferences.getBoolean("notification_denied", false)
    }

    fun setFromWidgets(widgetName: String){
        editor.putString("widgetName" , widgetName)
        editor.apply()
    }

    /**
     * When nothing was stored, this returns the four-letter text "null", not a Kotlin null, so
     * callers must test for that string.
     */
    fun getFromWidgets(): String? {
        return sharedPreferences.getString("widgetName" , "null")
    }


    fun setWidgetPosition(widgetPosition: Int){
        editor.putInt("widgetPosition" , widgetPosition)
        editor.apply()
    }

    /**
     * An unset position reads as 0, which cannot be told apart from a stored 0.
     */
    fun getWidgetPosition(): Int {
        return sharedPreferences.getInt("widgetPosition" , 0)
    }

    fun setBgImageUri(bgImageUri: String){
        editor.putString("bgImageUri" , bgImageUri)
        editor.apply()
    }

    /**
     * As with getFromWidgets, an unset value comes back as the text "null".
     */
    fun getBgImageUri(): String? {
        return sharedPreferences.getString("bgImageUri" , "null")
    }

    fun setStyleName(styleName : String){
        editor.putString("styleName", styleName)
        editor.apply()
    }

    fun getStyleName(): String? {
        return sharedPreferences.getString("styleName", "null")
    }

    fun setDigiClockName(appWidgetId: Int, value: String) {
        // The key holds the widget id, so each placed widget keeps its own name; for example, id
        // 17 gives "digiClockName_17".
        val key = "digiClockName_$appWidgetId"
        editor.putString(key, value)
        editor.apply()
        Log.d("SharedPreference", "Digital Clock Name saved: $value for Widget ID: $appWidgetId")
    }

    fun getDigiClockName(appWidgetId: Int): String {
        val key = "digiClockName_$appWidgetId"
        // A missing key reads as an empty string, and the elvis turns the platform type into a
        // non-null String, so callers never receive null.
        val value = sharedPreferences.getString(key, "") ?: ""
        Log.d("SharedPreference", "Retrieved Digital Clock Name: $value for Widget ID: $appWidgetId")
        return value
    }

    fun setWidgetNameAnalogLeft(appWidgetId: Int, name: String){
        // This is the per-widget form of setFromWidgets. Id 5 writes "widgetName_5", which never
        // overwrites the app-wide "widgetName" key.
        val key = "widgetName_$appWidgetId"
        editor.putString(key, name)
        editor.apply()
        Log.d("SharedPreference", "Digital Clock Name saved: $name for Widget ID: $appWidgetId")

    }

    fun getWidgetNameAnalogLeft(appWidgetId: Int): String {
        val key = "widgetName_$appWidgetId"
        // Returns an empty string when no name was saved for this widget id.
        val value = sharedPreferences.getString(key, "") ?: ""
        Log.d("SharedPreference", "Retrieved Digital Clock Name: $value for Widget ID: $appWidgetId")
        return value
    }

    fun setWidgetPositionWithWidgetId(widgetId: Int, widgetPosition: Int){
        // This is the per-widget form of setWidgetPosition. Id 3 writes "widgetPosition_3" and
        // leaves the app-wide "widgetPosition" key untouched.
        editor.putInt("widgetPosition_$widgetId" , widgetPosition)
        editor.apply()
    }

    fun getWidgetPositionWithWidgetId(widgetId: Int): Int {
        return sharedPreferences.getInt("widgetPosition_$widgetId" , 0)
    }

    fun setWidgetBgByWidgetId(widgetId: Int, widgetBgByWidgetId: Int, widgetName: String)  {
        // The key joins the id and the widget name with no separator, so the same id can hold a
        // separate value for each name. For example, id 7 with name "Analog" gives
        // "widgetPosition_7Analog". getWidgetBgByWidgetId must be called with the same name to
        // read it back.
        editor.putInt("widgetPosition_$widgetId$widgetName", widgetBgByWidgetId)
        editor.apply()
    }

    fun getWidgetBgByWidgetId(widgetId: Int , widgetName: String): Int {
        return sharedPreferences.getInt("widgetPosition_$widgetId$widgetName", 0)
    }

    fun setAnalogDialerByWidgetId(widgetId: Int, analogDialer: Int){
        // The key is only the id's digits, with no prefix; for example, id 42 is stored under
        // "42".
        editor.putInt("$widgetId" , analogDialer)
        editor.apply()
    }

    fun getAnalogDialerByWidgetId(widgetId: Int): Int {
        // Returns 0 when no dialer was saved for this id.
        return sharedPreferences.getInt("$widgetId", 0)
    }

    fun setCityName(cityName: String){
        editor.putString("cityName", cityName)
        editor.apply()
    }

    fun getCityName() : String? {
        // cityName, weatherUpdate, temp and bgImageBitmapString default to an empty string rather
        // than the text "null" used by the other string getters, so their callers test for
        // emptiness instead.
        return sharedPreferences.getString("cityName", "")
    }

    fun setWeatherUpdate(weatherUpdate : String){
        editor.putString("weatherUpdate", weatherUpdate)
        editor.apply()
    }

    fun getWeatherUpdate(): String? {
        return sharedPreferences.getString("weatherUpdate", "")
    }

    fun setTemp(temp: String){
        editor.putString("temp", temp)
        editor.apply()
    }

    fun getTemp() : String? {
        return sharedPreferences.getString("temp", "")
    }

    fun setBgImageBitmapString(bgImageBitmapString : String){
        editor.putString("bgImageBitmapString", bgImageBitmapString)
        editor.apply()
    }

    fun getBgImageBitmapString() : String? {
        return sharedPreferences.getString("bgImageBitmapString", "")
    }

    fun setBgImageDrawable(bgImageDrawable : Int){
        // The stored value is an R resource id, not image data.
        editor.putInt("bgImageDrawable", bgImageDrawable)
        editor.apply()
    }

    fun getBgImageDrawable() : Int{
        // When unset, this falls back to the bg_1 drawable, so callers always get a drawable id to
        // use.
        return sharedPreferences.getInt("bgImageDrawable", R.drawable.bg_1)
    }

    fun setAnalogDialer( analogDialer : Int){
        editor.putInt("analogDialer" , analogDialer)
        editor.apply()
    }

    fun getAnalogDialer() : Int{
        // Each analog clock part falls back to an R drawable id when unset, so a first run can
        // draw a clock before any choice is saved.
        return sharedPreferences.getInt("analogDialer", R.drawable.clock_face)
    }

    fun setAnalogHourHand( analogHourHand : Int){
        editor.putInt("analogHourHand" , analogHourHand)
        editor.apply()
    }

    fun getAnalogHourHand() : Int{
        return sharedPreferences.getInt("analogHourHand" , R.drawable.hour_hand)
    }

    fun setAnalogMinuteHand( analogMinuteHand : Int){
        editor.putInt("analogMinuteHand" , analogMinuteHand)
        editor.apply()
    }

    fun getAnalogMinuteHand() : Int{
        return sharedPreferences.getInt("analogMinuteHand", R.drawable.minute_hand)
    }

    fun setAnalogSecondHand(analogSecondHand: Int){
        editor.putInt("analogSecondHand" , analogSecondHand)
        editor.apply()
    }
    fun getAnalogSecondHand() : Int{
        return sharedPreferences.getInt("analogSecondHand" , R.drawable.minute_hand)
    }

    fun setAnalogNeedlesColor(analogNeedleColor : String){
        // The setter name is plural and the getter singular, but both use the "analogNeedleColor"
        // key.
        editor.putString("analogNeedleColor" , analogNeedleColor)
        editor.apply()
    }

    fun getAnalogNeedleColor(): String? {
        return sharedPreferences.getString("analogNeedleColor" , "null")
    }

    fun setDialerColor(dialerColor : String){
        editor.putString("dialerColor" , dialerColor)
        editor.apply()
    }

    fun getDialerColor() : String? {
        // Colors are kept as strings in whatever form the caller passed, since nothing here parses
        // or checks them. An unset color reads as the text "null".
        return sharedPreferences.getString("dialerColor" , "null")
    }

    fun setWidgetBgColor(widgetBgColor : String){
        editor.putString("widgetBgColor" , widgetBgColor)
        editor.apply()
    }

    fun getWidgetBgColor() : String? {
        return sharedPreferences.getString("widgetBgColor" , "null")
    }

    fun setWidgetTextColor(widgetTextColor : String){
        editor.putString("widgetTextColor" , widgetTextColor)
        editor.apply()
    }

    fun getWidgetTextColor() : String? {
        return sharedPreferences.getString("widgetTextColor" , "null")
    }

    fun setWidgetFontStyle(widgetFontStyle : String){
        editor.putString("widgetFontStyle" , widgetFontStyle)
        editor.apply()
    }

    fun getWidgetFontStyle() : String? {
        return sharedPreferences.getString("widgetFontStyle" , "null")
    }


    fun getWidgetTextSize() : Float {
        // An unset size reads as 1f. The value is stored as a float and is never converted to
        // another type.
        return sharedPreferences.getFloat("widgetTextSize" , 1f)
    }

    fun setWidgetTextSize(widgetTextSize : Float){
        editor.putFloat("widgetTextSize" , widgetTextSize)
        editor.apply()
    }

    fun setTextShaderColor( textShaderColor : Int){
        editor.putInt("textShaderColor" , textShaderColor)
        editor.apply()
    }

    fun getTextShaderColor() : Int{
        // An unset shader color reads as 0, the same as a stored 0.
        return sharedPreferences.getInt("textShaderColor" , 0)
    }

    fun setIsBackgroundChangeable(isBackgroundChangeable : Boolean){
        editor.putBoolean("isBackgroundChangeable" , isBackgroundChangeable)
        editor.apply()
    }

    fun getIsBackgroundChangeable() : Boolean {
        // This defaults to false, so a background counts as changeable only after an explicit true
        // is saved.
        return sharedPreferences.getBoolean("isBackgroundChangeable" , false)
    }

    fun setQuoteText(quoteText : String){
        editor.putString("quoteText", quoteText)
        editor.apply()
    }

    fun getQuoteText() : String? {
        // An unset quote reads as the text "null", not as an empty string.
        return sharedPreferences.getString("quoteText", "null")
    }

    fun setRatingDone(ratingDone : Boolean){
        editor.putBoolean("ratingDone", ratingDone)
        editor.apply()
    }

    fun getRatingDone() : Boolean {
        return sharedPreferences.getBoolean("ratingDone", false)
    }

    fun setFromClickLaterRating(fromClickRating : Boolean){
        // The value is stored under "fromClickRating", not under the function's name, so any code
        // reading the key directly must use that string.
        editor.putBoolean("fromClickRating", fromClickRating)
        editor.apply()
    }

    fun getFromClickLaterRating() : Boolean {
        return sharedPreferences.getBoolean("fromClickRating", false)
    }

    fun saveWidgetConfig(context: Context, configData: WidgetConfigModel) {
        // Serializes the whole model with Gson and stores it under "widget_config_" plus the
        // model's own widgetId; for example, widgetId 9 gives "widget_config_9". Saving again with
        // the same id replaces the earlier JSON.
        val gson = Gson()
        val jsonString = gson.toJson(configData)
        editor.putString("widget_config_${configData.widgetId}", jsonString)
        editor.apply()
    }
    fun getWidgetConfig(context: Context, widgetId: Int): WidgetConfigModel? {
        // The default is null here, unlike the string getters above, so the case of nothing saved
        // can be told apart from stored text.
        val jsonString = sharedPreferences.getString("widget_config_$widgetId", null)
        // Gson rebuilds the model only when JSON was found. Text that is not valid JSON makes Gson
        // throw rather than return null.
        return if (jsonString != null) {
            val gson = Gson()
            gson.fromJson(jsonString, WidgetConfigModel::class.java)
        } else {
            null
        }
    }

    fun saveWidgetConfigForCalendar(context: Context, widgetConfigForCalendar: WidgetConfigModelForCalendar) {
        // This follows the same scheme as saveWidgetConfig but uses the
        // "widget_config_for_calendar_" prefix. A calendar config and a general config with the
        // same widget id are therefore kept apart.
        val gson = Gson()
        val jsonString = gson.toJson(widgetConfigForCalendar)
        editor.putString("widget_config_for_calendar_${widgetConfigForCalendar.widgetId}", jsonString)
        editor.apply()
    }
    fun getWidgetConfigForCalendar(context: Context, widgetId: Int): WidgetConfigModelForCalendar? {
        // Returns null when no calendar config was saved for this id; otherwise Gson rebuilds it
        // from the JSON.
        val jsonString = sharedPreferences.getString("widget_config_for_calendar_$widgetId", null)
        return if (jsonString != null) {
            val gson = Gson()
            gson.fromJson(jsonString, WidgetConfigModelForCalendar::class.java)
        } else {
            null
        }
    }

    fun saveWidgetConfigForAnalog(context: Context, widgetConfigForAnalog: WidgetConfigModelForAnalog) {
        // Uses the "widget_config_for_analog_" prefix, so analog configs sit beside the other two
        // kinds even when the widget ids match.
        val gson = Gson()
        val jsonString = gson.toJson(widgetConfigForAnalog)
        editor.putString("widget_config_for_analog_${widgetConfigForAnalog.widgetId}", jsonString)
        editor.apply()
    }
    fun getWidgetConfigForAnalog(context: Context, widgetId: Int): WidgetConfigModelForAnalog? {
        // Reads back only what saveWidgetConfigForAnalog wrote for this id, and returns null when
        // nothing is there.
        val jsonString = sharedPreferences.getString("widget_config_for_analog_$widgetId", null)
        return if (jsonString != null) {
            val gson = Gson()
            gson.fromJson(jsonString, WidgetConfigModelForAnalog::class.java)
        } else {
            null
        }
    }

    fun setVisibilityOfWidgetTheme(visibilityOfWidgetTheme: String){
        editor.putString("visibilityOfWidgetTheme" , visibilityOfWidgetTheme)
        editor.apply()
    }
    fun getVisibilityOfWidgetTheme() : String? {
        // An unset value reads as the text "null", like the other theme and color getters.
        return sharedPreferences.getString("visibilityOfWidgetTheme" , "null")
    }

    // Property forms of the values above, as the app's callers use them (same keys and defaults).
    // Their JVM names differ from the getX()/setX() functions they call, which would clash.
    var fromWidgets: String?
        @JvmName("fromWidgetsValue") get() = getFromWidgets()
        /**
         * A null assigned here is turned into the text "null" by toString. The getter then returns
         * it exactly as it would for a key that was never set.
         */
        @JvmName("fromWidgetsAssign") set(value) = setFromWidgets(value.toString())
    var widgetPosition: Int
        @JvmName("widgetPositionValue") get() = getWidgetPosition()
        @JvmName("widgetPositionAssign") set(value) = setWidgetPosition(value)
    var isNotificationDenied: Boolean
        /**
         * Inside this getter, the call with parentheses resolves to the function, not back to this
         * property.
         */
        @JvmName("isNotificationDeniedValue") get() = isNotificationDenied()
        @JvmName("isNotificationDeniedAssign") set(value) = setNotificationDenied(value)
    var bgImageUri: String?
        @JvmName("bgImageUriValue") get() = getBgImageUri()
        @JvmName("bgImageUriAssign") set(value) = setBgImageUri(value.toString())
    var cityName: String?
        @JvmName("cityNameValue") get() = getCityName()
        /**
         * Assigning null stores the text "null", while the unset default for this key is an empty
         * string, so the two read back differently.
         */
        @JvmName("cityNameAssign") set(value) = setCityName(value.toString())
    var weatherUpdate: String?
        @JvmName("weatherUpdateValue") get() = getWeatherUpdate()
        /**
         * Assigning null stores the text "null", which reads back unlike the empty string returned
         * when the key is unset.
         */
        @JvmName("weatherUpdateAssign") set(value) = setWeatherUpdate(value.toString())
    var temp: String?
        @JvmName("tempValue") get() = getTemp()
        @JvmName("tempAssign") set(value) = setTemp(value.toString())
    var bgImageBitmapString: String?
        @JvmName("bgImageBitmapStringValue") get() = getBgImageBitmapString()
        @JvmName("bgImageBitmapStringAssign") set(value) = setBgImageBitmapString(value.toString())
    var bgImageDrawable: Int
        @JvmName("bgImageDrawableValue") get() = getBgImageDrawable()
        /**
         * An Int passes straight through to the setter with no conversion.
         */
        @JvmName("bgImageDrawableAssign") set(value) = setBgImageDrawable(value)
    var analogDialer: Int
        @JvmName("analogDialerValue") get() = getAnalogDialer()
        @JvmName("analogDialerAssign") set(value) = setAnalogDialer(value)
    var analogHourHand: Int
        @JvmName("analogHourHandValue") get() = getAnalogHourHand()
        @JvmName("analogHourHandAssign") set(value) = setAnalogHourHand(value)
    var analogMinuteHand: Int
        @JvmName("analogMinuteHandValue") get() = getAnalogMinuteHand()
        @JvmName("analogMinuteHandAssign") set(value) = setAnalogMinuteHand(value)
    var analogSecondHand: Int
        @JvmName("analogSecondHandValue") get() = getAnalogSecondHand()
        @JvmName("analogSecondHandAssign") set(value) = setAnalogSecondHand(value)
    var analogNeedleColor: String?
        @JvmName("analogNeedleColorValue") get() = getAnalogNeedleColor()
        /**
         * The property name is singular, but it writes through setAnalogNeedlesColor to the same
         * key the getter reads.
         */
        @JvmName("analogNeedleColorAssign") set(value) = setAnalogNeedlesColor(value.toString())
    var analogNeedlesColor: String?
        @JvmName("analogNeedlesColorValue") get() = getAnalogNeedleColor()
        @JvmName("analogNeedlesColorAssign") set(value) = setAnalogNeedlesColor(value.toString())
    var dialerColor: String?
        @JvmName("dialerColorValue") get() = getDialerColor()
        @JvmName("dialerColorAssign") set(value) = setDialerColor(value.toString())
    var widgetBgColor: String?
        @JvmName("widgetBgColorValue") get() = getWidgetBgColor()
        @JvmName("widgetBgColorAssign") set(value) = setWidgetBgColor(value.toString())
    var widgetTextColor: String?
        @JvmName("widgetTextColorValue") get() = getWidgetTextColor()
        @JvmName("widgetTextColorAssign") set(value) = setWidgetTextColor(value.toString())
    var widgetFontStyle: String?
        @JvmName("widgetFontStyleValue") get() = getWidgetFontStyle()
        @JvmName("widgetFontStyleAssign") set(value) = setWidgetFontStyle(value.toString())
    var widgetTextSize: Float
        @JvmName("widgetTextSizeValue") get() = getWidgetTextSize()
        /**
         * The Float is passed through unchanged, so there is no toString step as with the string
         * properties.
         */
        @JvmName("widgetTextSizeAssign") set(value) = setWidgetTextSize(value)
    var textShaderColor: Int
        @JvmName("textShaderColorValue") get() = getTextShaderColor()
        @JvmName("textShaderColorAssign") set(value) = setTextShaderColor(value)
    var isBackgroundChangeable: Boolean
        @JvmName("isBackgroundChangeableValue") get() = getIsBackgroundChangeable()
        @JvmName("isBackgroundChangeableAssign") set(value) = setIsBackgroundChangeable(value)
    var quoteText: String?
        @JvmName("quoteTextValue") get() = getQuoteText()
        /**
         * Assigning null stores the text "null", which matches this key's own unset default, so
         * the two cannot be told apart.
         */
        @JvmName("quoteTextAssign") set(value) = setQuoteText(value.toString())
    var ratingDone: Boolean
        @JvmName("ratingDoneValue") get() = getRatingDone()
        @JvmName("ratingDoneAssign") set(value) = setRatingDone(value)
    var fromClickLaterRating: Boolean
        @JvmName("fromClickLaterRatingValue") get() = getFromClickLaterRating()
        /**
         * This reads and writes the "fromClickRating" key through the same functions as above.
         */
        @JvmName("fromClickLaterRatingAssign") set(value) = setFromClickLaterRating(value)
    var visibilityOfWidgetTheme: String?
        @JvmName("visibilityOfWidgetThemeValue") get() = getVisibilityOfWidgetTheme()
        /**
         * Assigning null stores the text "null", which is also what the getter returns when the
         * key was never set.
         */
        @JvmName("visibilityOfWidgetThemeAssign") set(value) = setVisibilityOfWidgetTheme(value.toString())
}
