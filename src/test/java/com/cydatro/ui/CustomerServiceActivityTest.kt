/*
 * Opens CustomerServiceActivity with the domain info saved to the file under the key
 * "domain_info", then clicks each copy button and checks the clipboard. Saving the QR code is
 * tried twice. Without the storage permission a permission dialog appears, and it is gone once the
 * activity is recreated. With the permission granted, the image bytes reach the output stream
 * registered for the first MediaStore image.
 */
package com.cydatro.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.ContentUris
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.cydatro.App
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.SaveObjectUtils
import com.cydatro.ui.common.AppPermissionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class CustomerServiceActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun eachValueIsCopiedAndTheQrCodeSaved() {
        val app = RuntimeEnvironment.getApplication()
        App.instance.initUtilCode()
        SaveObjectUtils.saveObjectToFile(app, "domain_info", rule.domainInfo())
        val controller = Robolectric.buildActivity(CustomerServiceActivity::class.java).setup()
        var activity = controller.get()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Each pair maps a copy button to the exact text that item 0 of the primary clip must hold
        // after that button is clicked.
        for ((copy, value) in listOf(R.id.tv_CopyQQ to "800123456", R.id.tv_CopyWeChat to "fanli_kefu", R.id.tv_CopyGZH to "返利生活")) {
            activity.findViewById<View>(copy).performClick()
            assertEquals(value, clipboard.primaryClip!!.getItemAt(0).text)
        }
        // Without storage access the permission dialog asks first; recreated by the system it has
        // lost its rows and callbacks, so it closes.
        activity.findViewById<View>(R.id.tv_Save).performClick()
        // Idling the main looper lets the pending fragment transaction commit, so the dialog is in
        // the fragment list when it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is AppPermissionDialog })
        // recreate() yields a new activity instance, so activity is reassigned before the later
        // lookups and clicks.
        activity = controller.recreate().get()
        assertTrue(activity.supportFragmentManager.fragments.none { it is AppPermissionDialog })

        // MediaStore's first image lands here (see WebActivityTest).
        val gallery = ByteArrayOutputStream()
        // Anything written to the image URI with id 1 is captured by this stream, so its size
        // shows whether the save wrote anything.
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.tv_Save).performClick()
        // No looper idle comes between the click and this check, so the bytes must already be
        // written by the time the click returns.
        assertTrue(gallery.size() > 0)
    }
}
