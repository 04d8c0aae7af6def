/*
 * Holds one calendar widget's settings as an immutable value: an integer id, many independent
 * Boolean flags, colors and a font as strings, and integer thumbnail, background image and image
 * width fields. It contains no logic of its own.
 */
package com.tortador.myastheticwidgets.models

/**
 * As a data class, equality, hashCode and copy use every constructor property, so two models with
 * the same id but one differing flag are unequal. The constructor accepts any combination of
 * flags. Only calendarColor, dateSelectorBgColor and selectedDateColor may be null.
 */
data class CalendarWidgetModel(
        val id: Int, val isRectangle: Boolean, val isCube: Boolean,
        val isCalendar: Boolean, val isWithDaysRectangle: Boolean,
        val isWithOutDaysRectangle: Boolean, val isCompleteCalendar: Boolean,
        val isCalendarCardCubes: Boolean,
        val isCubePlanDate: Boolean, val isCubeSidedDate: Boolean, val isDate:
        Boolean, val isDay: Boolean, val isMonth: Boolean, val isYear: Boolean,
        val isGrid: Boolean, val isDateLeft: Boolean,
        val isDateRight: Boolean, val isDateTop: Boolean, val isDateBottom:
        Boolean,
        val isDateCenter: Boolean, val isDayLeft: Boolean, val isDayRight:
        Boolean, val isDayTop: Boolean,
        val isDayBottom: Boolean, val isDayCenter: Boolean, val isMonthLeft:
        Boolean, val isMonthRight: Boolean,
        val isMonthTop: Boolean, val isMonthBottom: Boolean, val isMonthCenter:
        Boolean, val isGridLeft: Boolean,
        val isGridRight: Boolean, val isGridTop: Boolean, val isGridBottom:
        Boolean, val isGridCenter: Boolean,
        val isBackgroundChangeable: Boolean, val calendarColor: String?,
        val dateSelectorBgColor: String?, val selectedDateColor: String?,
        val dateColor: String,
        val dayColor: String,
        val monthColor: String,
        val yearColor: String, val gridColor: String,
        val calendarFont: String,
        val thumbnail: Int, val widgetBgImage: Int, val imageWidth: Int
)
