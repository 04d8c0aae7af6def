package com.tortador.myastheticwidgets

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every committed view binding inflates its layout in the app theme: views, classes, drawables, fonts. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyBindingInflates() {
        val pkg = "com.tortador.myastheticwidgets.databinding"
        val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        assertEquals(91, names.size)
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyAstheticWidgets)
        val inflater = LayoutInflater.from(context)
        for (name in names.sorted()) {
            val inflate = Class.forName("$pkg.$name").getMethod("inflate", LayoutInflater::class.java)
            val binding = try {
                inflate.invoke(null, inflater)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                throw AssertionError("$name: ${e.targetException}", e.targetException)
            }
            assertNotNull(name, binding)
        }
    }
}
