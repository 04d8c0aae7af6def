/*
 * Retrofit endpoint: GET weather with the key as appid and the city as q, parsed into
 * WeatherResponse.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherService {
    @GET("weather")
    fun getCurrentWeather(@Query("appid") apiKey: String, @Query("q") city: String): Call<WeatherResponse>
}
