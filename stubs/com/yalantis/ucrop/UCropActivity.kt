// Stand-in for uCrop's crop screen (not served by the registries here): it reads the source
// picture, cuts the largest centred area of the asked aspect ratio, scales it down to the maximum
// size, writes it to the destination as JPEG and returns the destination.
package com.yalantis.ucrop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import kotlin.math.min

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source: Uri? = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)
        val destination: Uri? = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)
        val picture = source?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        if (picture == null || destination == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        var width = picture.width
        var height = picture.height
        if (ratioX > 0f && ratioY > 0f) {
            width = min(picture.width.toFloat(), picture.height * ratioX / ratioY).toInt()
            height = min(picture.height.toFloat(), picture.width * ratioY / ratioX).toInt()
        }
        var cropped = Bitmap.createBitmap(picture, (picture.width - width) / 2, (picture.height - height) / 2, width, height)
        val maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            val scale = min(maxX.toFloat() / width, maxY.toFloat() / height)
            cropped = Bitmap.createScaledBitmap(cropped, (width * scale).toInt(), (height * scale).toInt(), true)
        }
        contentResolver.openOutputStream(destination)?.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(RESULT_OK, intent.putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        finish()
    }
}
