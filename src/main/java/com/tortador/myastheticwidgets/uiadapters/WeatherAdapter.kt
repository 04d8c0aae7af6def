/*
 * Binds WeatherWidgetModel entries to staggered grid cells that show a thumbnail plus weather text
 * overlays. On each bind it reads the city, weather description and temperature from
 * MySharedPreferences, falling back to fixed defaults. It then hides every overlay and clears
 * margins through resetWeatherViews, and lets the model's shape and layout flags choose which
 * overlay containers to show. Every overlay shown gets the same three strings, one typeface from
 * getTypefaceFromFontName and one parsed colour. The branches are not mutually exclusive, so one
 * model can make several overlays visible.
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
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.databinding.ItemWeatherStaggeredLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.WeatherWidgetModel
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences

class WeatherAdapter(
    private val context: Context,
    private val activity: Activity,
    private val weatherList: List<WeatherWidgetModel>
) : RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder>() {

    /**
     * Null until setOnWidgetItemClickListener is called; until then taps are ignored by the safe
     * call.
     */
    private var onWidgetItemClickListener: OnWidgetItemClickListener? = null

    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener) {
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }

    inner class WeatherViewHolder(val binding: ItemWeatherStaggeredLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherViewHolder {
        val binding = ItemWeatherStaggeredLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return WeatherViewHolder(binding)
    }

    /**
     * Preferences are read again on every bind, so values stored after the list appears show up as
     * cells are rebound.
     */
    override fun onBindViewHolder(holder: WeatherViewHolder, position: Int) {

        val model = weatherList[position]

        val weatherPreferences = MySharedPreferences(context)
        // Stored values, falling back to defaults when missing or blank
        val city = weatherPreferences.getCityName().takeIf { !it.isNullOrBlank() } ?: "New York"
        val weather =
            weatherPreferences.getWeatherUpdate().takeIf { !it.isNullOrBlank() } ?: "Few Cloudy"
        val temp = weatherPreferences.getTemp().takeIf { !it.isNullOrBlank() } ?: "40 \u00B0C"

        // The reset comes before the flag checks because a recycled holder still carries the
        // visible containers and margins of its previous item.
        resetWeatherViews(holder.binding)

        // Here thumbnail is used as a drawable resource id and set synchronously, unlike a
        // URL-style load.
        holder.binding.imgWidget.setImageResource(model.thumbnail)
        holder.itemView.setOnClickListener {
            onWidgetItemClickListener?.onItemClick(position)
        }

        //weather
        if (model.isWeather && model.isCube && model.isTempUp) {
            holder.binding.clWeatherCubeTempUp.visibility = View.VISIBLE
            holder.binding.cityTvTempUp.text = city
            holder.binding.weatherTvTempUp.text = weather
            holder.binding.tempTvTempUp.text = temp

            val selectedForWeather = model.weatherFont
            val selectedForColour = model.weatherColor

            //set value
            val typeface = getTypefaceFromFontName(context, selectedForWeather)
            holder.binding.cityTvTempUp.typeface = typeface
            holder.binding.weatherTvTempUp.typeface = typeface
            holder.binding.tempTvTempUp.typeface = typeface

            // Color.parseColor throws IllegalArgumentException for a weatherColor it cannot parse,
            // which aborts the bind.
            holder.binding.cityTvTempUp.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.weatherTvTempUp.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.tempTvTempUp.setTextColor(Color.parseColor(selectedForColour))
        }

        if (model.isWeather && model.isCube && model.isCityUp) {
            holder.binding.clWeatherCubeCityUp.visibility = View.VISIBLE
            holder.binding.cityTvCityUp.text = city
            holder.binding.weatherTvCityUp.text = weather
            holder.binding.tempTvCityUp.text = temp

            val selectedForWeather = model.weatherFont
            val selectedForColour = model.weatherColor

            //set value
            val typeface = getTypefaceFromFontName(context, selectedForWeather)
            holder.binding.cityTvCityUp.typeface = typeface
            holder.binding.weatherTvCityUp.typeface = typeface
            holder.binding.tempTvCityUp.typeface = typeface

            holder.binding.cityTvCityUp.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.weatherTvCityUp.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.tempTvCityUp.setTextColor(Color.parseColor(selectedForColour))
        }

        // Weather rectangles split on isTempSideBig. If it is true they get this side-big
        // container; if false, the clWeather branch below applies. So such a model gets exactly
        // one of the two.
        if (model.isWeather && model.isRectangle && model.isTempSideBig) {
            holder.binding.clWeatherRectangleTempSideBig.visibility = View.VISIBLE
            // isLeft adds a 100 dp end margin. At density 2.625 that is 262.5, which toInt
            // truncates to 262 px. This container has no isRight case.
            if (model.isLeft) {
                val params = holder.binding.clWeatherRectangleTempSideBig.layoutParams as
                        ViewGroup.MarginLayoutParams
                params.marginEnd =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 100f,
                        context.resources.displayMetrics
                    ).toInt()
                holder.binding.clWeatherRectangleTempSideBig.layoutParams = params
            }
            holder.binding.cityTvSideBig.text = city
            holder.binding.weatherTvSideBig.text = weather
            holder.binding.tempTvSideBig.text = temp

            val selectedForWeather = model.weatherFont
            val selectedForColour = model.weatherColor

            //set value
            val typeface = getTypefaceFromFontName(context, selectedForWeather)
            holder.binding.cityTvSideBig.typeface = typeface
            holder.binding.weatherTvSideBig.typeface = typeface
            holder.binding.tempTvSideBig.typeface = typeface

            holder.binding.cityTvSideBig.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.weatherTvSideBig.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.tempTvSideBig.setTextColor(Color.parseColor(selectedForColour))
        }

        // clWeather gets a 64 dp end margin for isLeft and a 64 dp start margin for isRight; a
        // model with both flags gets both.
        if (model.isWeather && model.isRectangle && !model.isTempSideBig) {
            holder.binding.clWeather.visibility = View.VISIBLE

            if (model.isLeft) {
                val params = holder.binding.clWeather.layoutParams as
                        ViewGroup.MarginLayoutParams
                params.marginEnd =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 64f,
                        context.resources.displayMetrics
                    ).toInt()
                holder.binding.clWeather.layoutParams = params
            }

            if (model.isRight) {
                val params = holder.binding.clWeather.layoutParams as
                        ViewGroup.MarginLayoutParams
                params.marginStart =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 64f,
                        context.resources.displayMetrics
                    ).toInt()
                holder.binding.clWeather.layoutParams = params
            }

            holder.binding.cityTv.text = city
            holder.binding.weatherTv.text = weather
            holder.binding.tempTv.text = temp

            val selectedForWeather = model.weatherFont
            val selectedForColour = model.weatherColor

            //set value
            val typeface = getTypefaceFromFontName(context, selectedForWeather)
            holder.binding.cityTv.typeface = typeface
            holder.binding.weatherTv.typeface = typeface
            holder.binding.tempTv.typeface = typeface

            holder.binding.cityTv.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.weatherTv.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.tempTv.setTextColor(Color.parseColor(selectedForColour))
        }

        // Cube models can also use the side-big container, but only when neither side flag is set.
        // No margin is applied, so the container keeps the zero start and end margins from
        // resetWeatherViews.
        if (model.isWeather && model.isCube && !model.isRectangle && model.isTempSideBig
            && !model.isLeft && !model.isRight
        ) {
            holder.binding.clWeatherRectangleTempSideBig.visibility = View.VISIBLE

            holder.binding.cityTvSideBig.text = city
            holder.binding.weatherTvSideBig.text = weather
            holder.binding.tempTvSideBig.text = temp

            val selectedForWeather = model.weatherFont
            val selectedForColour = model.weatherColor

            //set value
            val typeface = getTypefaceFromFontName(context, selectedForWeather)
            holder.binding.cityTvSideBig.typeface = typeface
            holder.binding.weatherTvSideBig.typeface = typeface
            holder.binding.tempTvSideBig.typeface = typeface

            holder.binding.cityTvSideBig.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.weatherTvSideBig.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.tempTvSideBig.setTextColor(Color.parseColor(selectedForColour))
        }


    }
    /**
     * Builds the asset path font/<fontName>.ttf. If createFromAsset throws, for instance because
     * no such asset exists, the error is logged and the font10 resource is used instead. The
     * nullable return type matches ResourcesCompat.getFont.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        return try {
            Typeface.createFromAsset(context.assets, "font/$fontName.ttf")
        } catch (e: Exception) {
            Log.e("WidgetEditorActivity", "Error loading asset font: $fontName", e)
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }

    /**
     * Hides all four overlay containers. Only clWeather and the side-big container have their
     * start and end margins zeroed, because they are the only ones onBindViewHolder offsets.
     */
    private fun resetWeatherViews(binding: ItemWeatherStaggeredLayoutBinding) {
        binding.clWeather.visibility = View.GONE
        binding.clWeatherCubeCityUp.visibility = View.GONE
        binding.clWeatherCubeTempUp.visibility = View.GONE
        binding.clWeatherRectangleTempSideBig.visibility = View.GONE

        // Reset margins (if they were changed)
        val weatherParams = binding.clWeather.layoutParams as
                ViewGroup.MarginLayoutParams
        weatherParams.marginStart = 0
        weatherParams.marginEnd = 0

        val sideBigParams = binding.clWeatherRectangleTempSideBig.layoutParams as
                ViewGroup.MarginLayoutParams
        sideBigParams.marginStart = 0
        sideBigParams.marginEnd = 0
    }

    /**
     * One cell per model; weatherList is only read here.
     */
    override fun getItemCount(): Int =
        weatherList.size

}
