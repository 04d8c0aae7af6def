/*
 * RecyclerView adapter that shows weather widget previews in a staggered vertical list, one row
 * per WeatherWidgetModel. For each row, the bind step loads the model's thumbnail with Glide and
 * reads the city, weather text and temperature from MySharedPreferences, with fallback text when a
 * value is blank. It then makes visible the overlay layouts whose flags match the model and styles
 * their text with the model's font and color. Holders are recycled, so every bind first hides all
 * overlays and zeroes the margins it may later change. Row clicks reach the listener only after
 * setOnWidgetItemClickListener has been called.
 */
package com.tortador.myastheticwidgets.uiadapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.databinding.ItemWeatherStaggeredVerticalLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.WeatherWidgetModel
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences

/**
 * context supplies preferences, asset fonts and display metrics for every bind, and weatherList is
 * indexed directly by adapter position.
 */
class WeatherVerticalStaggeredAdapter(
    private val context: Context,
    private val activity: Activity,
    private val weatherList: List<WeatherWidgetModel>
) : RecyclerView.Adapter<WeatherVerticalStaggeredAdapter.AnalogViewHolder>() {
    /**
     * Stays null until the setter runs, and the safe call in the click handler drops clicks until
     * then.
     */
    private var onWidgetItemClickListener: OnWidgetItemClickListener? = null
    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener) {
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }

    inner class AnalogViewHolder(val binding: ItemWeatherStaggeredVerticalLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself. Passing parent
     * still lets the root's layout params resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalogViewHolder {
        val binding =
            ItemWeatherStaggeredVerticalLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return AnalogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnalogViewHolder, position: Int) {
        val model = weatherList.get(position)

        // Preferences are read again on every bind and do not depend on the model, so all rows
        // show the same city, weather and temperature.
        val myPrefs = MySharedPreferences(context)

        // A null or blank stored value falls back to fixed placeholder text, so the text views
        // never receive null.
        var cityName = myPrefs.cityName
        if (cityName.isNullOrBlank()) {
            cityName = "New York"
        }

        var weatherUpdate = myPrefs.weatherUpdate
        if (weatherUpdate.isNullOrBlank()) {
            weatherUpdate = "Few Cloudy"
        }

        var temp = myPrefs.temp
        if (temp.isNullOrBlank()) {
            temp = "40 \u00b0C"
        }


        // Reset all weather layouts first to prevent stale data from recycled views
        resetWeatherViews(holder.binding)

        // Glide is bound to the item view's context, so the request follows that view's lifecycle.
        Glide.with(holder.itemView.context)
            .load(model.thumbnail)
            .into(holder.binding.imgWidget)

        // The lambda captures the position from this bind, and the listener receives that index
        // into weatherList.
        holder.itemView.setOnClickListener {
            onWidgetItemClickListener?.onItemClick(position)
        }
        holder.binding.apply {
            clWeather.visibility = View.GONE
            clWeatherCubeCityUp.visibility = View.GONE
            clWeatherCubeTempUp.visibility = View.GONE
            clWeatherRectangleTempSideBig.visibility = View.GONE

            // These checks are separate ifs, not else-if, so a model with both isTempUp and
            // isCityUp set shows both cube layouts at once. Color.parseColor throws on a string it
            // cannot parse, which would fail the whole bind.
            if (model.isWeather && model.isCube && model.isTempUp) {
                clWeatherCubeTempUp.visibility = View.VISIBLE
                cityTvTempUp.text = cityName
                weatherTvTempUp.text = weatherUpdate
                tempTvTempUp.text = temp

                val fontName = model.weatherFont
                val colorHex = model.weatherColor

                // The font is resolved again in each matching branch on every bind. A failed asset
                // load falls back to the bundled font rather than leaving the previous typeface.
                val typeface = getTypefaceFromFontName(context, fontName)

                holder.binding.cityTvTempUp.typeface = typeface
                holder.binding.weatherTvTempUp.typeface = typeface
                holder.binding.tempTvTempUp.typeface = typeface

                holder.binding.cityTvTempUp.setTextColor(Color.parseColor(colorHex))
                holder.binding.weatherTvTempUp.setTextColor(Color.parseColor(colorHex))
                holder.binding.tempTvTempUp.setTextColor(Color.parseColor(colorHex))
            }

            if (model.isWeather && model.isCube && model.isCityUp) {
                clWeatherCubeCityUp.visibility = View.VISIBLE
                cityTvCityUp.text = cityName
                weatherTvCityUp.text = weatherUpdate
                tempTvCityUp.text = temp

                val fontName = model.weatherFont
                val colorHex = model.weatherColor

                val typeface = getTypefaceFromFontName(context, fontName)

                holder.binding.cityTvCityUp.typeface = typeface
                holder.binding.weatherTvCityUp.typeface = typeface
                holder.binding.tempTvCityUp.typeface = typeface

                holder.binding.cityTvCityUp.setTextColor(Color.parseColor(colorHex))
                holder.binding.weatherTvCityUp.setTextColor(Color.parseColor(colorHex))
                holder.binding.tempTvCityUp.setTextColor(Color.parseColor(colorHex))
            }

            // With isLeft, the side-big layout gets a 100dp end margin. At a density of 2.0 that
            // is 200px, which pushes the content toward the start edge.
            if (model.isWeather && model.isRectangle && model.isTempSideBig) {
                clWeatherRectangleTempSideBig.visibility = View.VISIBLE
                clWeatherRectangleTempSideBig.let {

                    if (model.isLeft) {
                        // This cast requires the layout's parent to provide MarginLayoutParams.
                        // Reassigning layoutParams is what triggers a new layout pass.
                        val params = it.layoutParams as ViewGroup.MarginLayoutParams
                        val endPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            100f,
                            context.resources.displayMetrics
                        ).toInt()
                        params.marginEnd = endPx
                        it.layoutParams = params
                    }

                }

                cityTvSideBig.text = cityName
                weatherTvSideBig.text = weatherUpdate
                tempTvSideBig.text = temp

                val fontName = model.weatherFont
                val colorHex = model.weatherColor

                val typeface = getTypefaceFromFontName(context, fontName)

                holder.binding.cityTvSideBig.typeface = typeface
                holder.binding.weatherTvSideBig.typeface = typeface
                holder.binding.tempTvSideBig.typeface = typeface

                holder.binding.cityTvSideBig.setTextColor(Color.parseColor(colorHex))
                holder.binding.weatherTvSideBig.setTextColor(Color.parseColor(colorHex))
                holder.binding.tempTvSideBig.setTextColor(Color.parseColor(colorHex))
            }

            // The plain rectangle layout gets a 64dp end margin when isLeft is set and a 64dp
            // start margin when isRight is set. If both flags are set, both margins apply. At a
            // density of 3.0, 64dp becomes 192px.
            if (model.isWeather && model.isRectangle && !model.isTempSideBig) {
                clWeather.visibility = View.VISIBLE

                clWeather.let {
                    if (model.isLeft) {

                        val params = it.layoutParams as ViewGroup.MarginLayoutParams
                        val endPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            64f,
                            context.resources.displayMetrics
                        ).toInt()
                        params.marginEnd = endPx
                        it.layoutParams = params
                    }

                    if (model.isRight) {
                        val params = it.layoutParams as ViewGroup.MarginLayoutParams
                        val startPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            64f,
                            context.resources.displayMetrics
                        ).toInt()
                        params.marginStart = startPx
                        it.layoutParams = params
                    }
                }

                cityTv.text = cityName
                weatherTv.text = weatherUpdate
                tempTv.text = temp

                val fontName = model.weatherFont
                val colorHex = model.weatherColor

                val typeface = getTypefaceFromFontName(context, fontName)

                holder.binding.cityTv.typeface = typeface
                holder.binding.weatherTv.typeface = typeface
                holder.binding.tempTv.typeface = typeface

                holder.binding.cityTv.setTextColor(Color.parseColor(colorHex))
                holder.binding.weatherTv.setTextColor(Color.parseColor(colorHex))
                holder.binding.tempTv.setTextColor(Color.parseColor(colorHex))
            }

            // A cube that is not also a rectangle but has isTempSideBig reuses the rectangle
            // side-big layout. This happens only when neither side flag is set, so its margins
            // stay at the zero set by the reset.
            if (model.isWeather && model.isCube && !model.isRectangle && model.isTempSideBig) {
                if (!model.isLeft && !model.isRight) {
                    clWeatherRectangleTempSideBig.visibility = View.VISIBLE
                    cityTvSideBig.text = cityName
                    weatherTvSideBig.text = weatherUpdate
                    tempTvSideBig.text = temp

                    val fontName = model.weatherFont
                    val colorHex = model.weatherColor

                    val typeface = getTypefaceFromFontName(context, fontName)
                    holder.binding.cityTvSideBig.typeface = typeface
                    holder.binding.weatherTvSideBig.typeface = typeface
                    holder.binding.tempTvSideBig.typeface = typeface

                    holder.binding.cityTvSideBig.setTextColor(Color.parseColor(colorHex))
                    holder.binding.weatherTvSideBig.setTextColor(Color.parseColor(colorHex))
                    holder.binding.tempTvSideBig.setTextColor(Color.parseColor(colorHex))
                }
            }
        }
    }

    /**
     * Builds the asset path from the name, so "Roboto" loads assets/font/Roboto.ttf. Any
     * exception, such as a missing file, is logged and replaced by the R.font.font10 resource. The
     * return type is nullable because ResourcesCompat.getFont can return null.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        return try {
            val fontPath = "font/$fontName.ttf" // `font` folder inside `assets`
            Typeface.createFromAsset(context.assets, fontPath)
        } catch (e: Exception) {
            Log.e("WidgetEditorActivity", "Error loading asset font: $fontName", e)
            return   ResourcesCompat.getFont(context, R.font.font10)
        }
    }

    /**
     * Must run before the branches in the bind step. Each branch only turns one overlay on and
     * sets margins in one direction, so values left from an earlier row would otherwise stay on
     * screen.
     */
    private fun resetWeatherViews(binding: ItemWeatherStaggeredVerticalLayoutBinding) {
        binding.clWeather.visibility = View.GONE
        binding.clWeatherCubeCityUp.visibility = View.GONE
        binding.clWeatherCubeTempUp.visibility = View.GONE
        binding.clWeatherRectangleTempSideBig.visibility = View.GONE
        // Reset margins to prevent carry-over from recycled views
        (binding.clWeather.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = 0
            marginEnd = 0
        }
        (binding.clWeatherRectangleTempSideBig.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = 0
            marginEnd = 0
        }
    }

    /**
     * The count follows weatherList's current size, but this adapter never calls notify methods,
     * so changes to the list are not signalled to the RecyclerView.
     */
    override fun getItemCount(): Int = weatherList.size
}
