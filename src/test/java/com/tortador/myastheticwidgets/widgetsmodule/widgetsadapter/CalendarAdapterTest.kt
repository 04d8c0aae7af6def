package com.tortador.myastheticwidgets.widgetsmodule.widgetsadapter

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import com.tortador.myastheticwidgets.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarAdapterTest {
    @Test
    fun todaysCellTakesTheSelectorColourAndBackgroundOthersTheTextColour() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyAstheticWidgets)
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val other = if (today == 1) 2 else 1
        val adapter = CalendarAdapter(context, listOf("", "$other", "$today"), "#0000FF", "#FF0000", "#00FF00", null)
        val parent = FrameLayout(context)
        fun cell(position: Int) = adapter.getView(position, null, parent).findViewById<TextView>(R.id.dayTextView)

        assertEquals(3, adapter.count)
        assertEquals(Color.RED, cell(2).currentTextColor)
        assertNotNull(cell(2).background)
        assertEquals(Color.BLUE, cell(1).currentTextColor)
        assertEquals("", cell(0).text.toString())
        assertNull(cell(1).paint.shader)
    }
}
