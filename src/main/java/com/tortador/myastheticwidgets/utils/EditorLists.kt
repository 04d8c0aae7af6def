/*
 * Supplies the fixed option lists an editor offers: font style names, colour ints and gradient
 * drawable resource ids. Each getter builds and returns a new ArrayList on every call, and each
 * property only calls its getter, so edits to a returned list never reach later calls and no state
 * is shared. Positions follow the order of the add calls, so reordering them changes which entry
 * sits at each index.
 */
package com.tortador.myastheticwidgets.utils

import android.graphics.Color

import com.tortador.myastheticwidgets.R

import java.util.ArrayList

class EditorLists {

    // Property forms of the getters below, as most editors read them.
    val fontStyles: MutableList<String> @JvmName("fontStylesValue") get() = getFontStyles()
    val colorList: MutableList<Int> @JvmName("colorListValue") get() = getColorList()
    val shaderList: MutableList<Int> @JvmName("shaderListValue") get() = getShaderList()

    /**
     * Returns 21 names: font1 to font19 at indexes 0 to 18, then digital at 19 and std at 20.
     */
    fun getFontStyles(): MutableList<String> {
        val listFonts: MutableList<String> = ArrayList()
        listFonts.add("font1")
        listFonts.add("font2")
        listFonts.add("font3")
        listFonts.add("font4")
        listFonts.add("font5")
        listFonts.add("font6")
        listFonts.add("font7")
        listFonts.add("font8")
        listFonts.add("font9")
        listFonts.add("font10")
        listFonts.add("font11")
        listFonts.add("font12")
        listFonts.add("font13")
        listFonts.add("font14")
        listFonts.add("font15")
        listFonts.add("font16")
        listFonts.add("font17")
        listFonts.add("font18")
        listFonts.add("font19")
        listFonts.add("digital")
        listFonts.add("std")
        return listFonts
    }


    /**
     * Returns 22 entries because the eleven colours are added twice in the same order, so index i
     * and index i + 11 hold the same colour; for example indexes 3 and 14 are both red.
     */
    fun getColorList(): MutableList<Int> {
        val colorList: MutableList<Int> = ArrayList()

        colorList.add(Color.WHITE)
        colorList.add(Color.BLACK)
        colorList.add(Color.BLUE)
        colorList.add(Color.RED)
        colorList.add(Color.GREEN)
        colorList.add(Color.YELLOW)
        colorList.add(Color.LTGRAY)
        colorList.add(Color.GRAY)
        colorList.add(Color.DKGRAY)
        colorList.add(Color.CYAN)
        colorList.add(Color.MAGENTA)

        colorList.add(Color.WHITE)
        colorList.add(Color.BLACK)
        colorList.add(Color.BLUE)
        colorList.add(Color.RED)
        colorList.add(Color.GREEN)
        colorList.add(Color.YELLOW)
        colorList.add(Color.LTGRAY)
        colorList.add(Color.GRAY)
        colorList.add(Color.DKGRAY)
        colorList.add(Color.CYAN)
        colorList.add(Color.MAGENTA)

        return colorList
    }

    /**
     * Returns 25 drawable ids in order, so index i holds grident_(i + 1); for example index 24 is
     * grident_25.
     */
    fun getShaderList(): MutableList<Int> {
        val shaders: MutableList<Int> = ArrayList()


        shaders.add(R.drawable.grident_1);
        shaders.add(R.drawable.grident_2);
        shaders.add(R.drawable.grident_3);
        shaders.add(R.drawable.grident_4);
        shaders.add(R.drawable.grident_5);
        shaders.add(R.drawable.grident_6);
        shaders.add(R.drawable.grident_7);
        shaders.add(R.drawable.grident_8);
        shaders.add(R.drawable.grident_9);
        shaders.add(R.drawable.grident_10);
        shaders.add(R.drawable.grident_11);
        shaders.add(R.drawable.grident_12);
        shaders.add(R.drawable.grident_13);
        shaders.add(R.drawable.grident_14);
        shaders.add(R.drawable.grident_15);
        shaders.add(R.drawable.grident_16);
        shaders.add(R.drawable.grident_17);
        shaders.add(R.drawable.grident_18);
        shaders.add(R.drawable.grident_19);
        shaders.add(R.drawable.grident_20);

        shaders.add(R.drawable.grident_21);
        shaders.add(R.drawable.grident_22);
        shaders.add(R.drawable.grident_23);
        shaders.add(R.drawable.grident_24);
        shaders.add(R.drawable.grident_25);

        return shaders
    }


}
