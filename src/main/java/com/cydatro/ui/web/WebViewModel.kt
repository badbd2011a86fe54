package com.cydatro.ui.web

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64

import androidx.lifecycle.AndroidViewModel

import com.cydatro.App

class WebViewModel(application: Application) : AndroidViewModel(application) {
    var url: String? = null
    var title: String? = null

    /** 保存图片到相册  */
    fun savePhoto(bitmapData: String): Uri? {
        // Strips only a PNG data URL prefix.
        val imageDataBytes = Base64.decode(bitmapData.replace("data:image/png;base64,", ""), Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageDataBytes, 0, imageDataBytes.size)
        // Saved with an empty title and description.
        val insertUri = MediaStore.Images.Media.insertImage(
            getApplication<App>().contentResolver,
            bitmap,
            "",
            ""
        )
        // Asks the media scanner to index the new image so galleries show it. A failed insert (null)
        // or an empty URI yields null.
        if (!insertUri.isNullOrEmpty()) {
            val uri = Uri.parse(insertUri)
            getApplication<App>().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri
                )
            )
            return uri

        }
        return null
    }
}
