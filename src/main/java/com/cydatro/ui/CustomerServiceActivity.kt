/*
 * Shows contact details taken from getDomainInfo and lets the user copy them or save a QR image to
 * the gallery. onCreate hides each row whose field is empty, fills the text views, and loads the
 * QR image with Glide. Copy buttons copy the text shown in their row. The save button writes a
 * rendering of the QR image view through MediaStore. If storage permission is missing, it first
 * shows AppPermissionDialog, asks for the permission via RxPermissions, and saves only once it is
 * granted. Every subscription goes into one CompositeDisposable that is disposed in onDestroy.
 */
package com.cydatro.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.copy2ClipBoard
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityCustomerServiceBinding
import com.cydatro.pojo.PermissionDescription
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.common.AppPermissionDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CustomerServiceActivity : BaseActivity() {
    /**
     * Created in onCreate, before any click can reach the permission request that uses it.
     */
    private lateinit var rxPermission: RxPermissions
    private lateinit var _binding: ActivityCustomerServiceBinding
    private val _compositeDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_service)
        rxPermission = RxPermissions(this@CustomerServiceActivity)
        val domain = getDomainInfo()
        // With null domain info, no row is hidden and the texts keep their layout values.
        if (domain != null) {
            if (StringUtils.isEmpty(domain.qq)) {
                _binding.layoutQQ.visibility = View.GONE
            }
            if (StringUtils.isEmpty(domain.wx)) {
                _binding.layoutWeChat.visibility = View.GONE
            }
            if (StringUtils.isEmpty(domain.wxgzh)) {
                _binding.layoutWeChatGZH.visibility = View.GONE
            }
            // An empty QR link hides both the image and its save button, so save is offered only
            // alongside an image.
            if (StringUtils.isEmpty(domain.wxgzh_qrurl)) {
                _binding.ivQrcode.visibility = View.GONE
                _binding.tvSave.visibility = View.GONE
            }
            // Empty values are still assigned, but their rows are already hidden.
            _binding.tvQQ.text = domain.qq
            _binding.tvWeChat.text = domain.wx
            _binding.tvWeChatGZH.text = domain.wxgzh

            // The loading drawable shows as a thumbnail until the image from the link arrives.
            val requestBuilder = Glide.with(this@CustomerServiceActivity)
                .load(domain.wxgzh_qrurl)
                .thumbnail(
                    Glide.with(this@CustomerServiceActivity).load(R.drawable.loading)
                )
            requestBuilder.into(_binding.ivQrcode)

        }
        // The toolbar's navigation icon acts as back.
        _binding.toolbar.navigationClicks().subscribe {
            onBackPressed()
        }.addTo(_compositeDisposable)
        val navigationIcon = _binding.toolbar.navigationIcon
        navigationIcon?.apply {
            tintDrawable(context = this@CustomerServiceActivity, this, R.color.default_icon_color)
        }
        // Copies whatever the TextView shows, which is the value set above.
        _binding.tvCopyWeChat.clicksThrottleFirst().subscribe {
            copy2ClipBoard(this@CustomerServiceActivity, _binding.tvWeChat.text.toString())
            ToastUtils.showLong("复制成功")
        }.addTo(_compositeDisposable)
        _binding.tvCopyQQ.clicksThrottleFirst().subscribe {
            copy2ClipBoard(this@CustomerServiceActivity, _binding.tvQQ.text.toString())
            ToastUtils.showLong("复制成功")
        }.addTo(_compositeDisposable)
        _binding.tvCopyGZH.clicksThrottleFirst().subscribe {
            copy2ClipBoard(this@CustomerServiceActivity, _binding.tvWeChatGZH.text.toString())
            ToastUtils.showLong("复制成功")
        }.addTo(_compositeDisposable)
        _binding.tvSave.clicksThrottleFirst().subscribe {
            // Without the permission, explains it in AppPermissionDialog and returns from this
            // click; the save then happens only inside the grant callback.
            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AppPermissionDialog.newInstance {
                    setPermissions(
                        PermissionDescription(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "储存权限",
                            "保存图片到相册，用于分享"
                        )
                    )
                    allowRequestClick {
                        // Ask for storage access, then save the QR code once granted
                        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe { granted ->
                                if (granted && savePhoto(_binding.ivQrcode) != null) {
                                    ToastUtils.showLong("图片已保存到相册")
                                }
                            }.addTo(_compositeDisposable)
                    }
                    // The block's last expression is its receiver, the configured dialog, which is
                    // then shown.
                    this
                }.show(supportFragmentManager, null)
                return@subscribe
            }
            // The permission is already held, so the save runs directly.
            val uri = savePhoto(_binding.ivQrcode)
            if (uri != null) {
                ToastUtils.showLong("图片已保存到相册")
            }
        }.addTo(_compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }


    /**
     * Renders the view to a bitmap and inserts it with empty title and description. A non-empty
     * result string is parsed as the image Uri, announced to the media scanner and returned.
     * Otherwise it returns null, which callers treat as no save.
     */
    fun savePhoto(view: View): Uri? {
        //保存图片
        val newBitmap = loadBitmapFromView(view)
        val insertImage: String? = MediaStore.Images.Media.insertImage(
            contentResolver,
            newBitmap, "", ""
        )
        if (!insertImage.isNullOrEmpty()) {
            val uri = Uri.parse(insertImage)
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri
                )
            )
            return uri
        }
        return null
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    private fun loadBitmapFromView(view: View): Bitmap {
        // Uses the view's current laid-out size, so the bitmap matches what is on screen; for
        // example, a 300×300 view gives a 300×300 ARGB_8888 bitmap.
        val width = view.width//获取宽度
        val height = view.height//获取高度
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Filling with white first makes transparent parts of the view come out white in the saved
        // image.
        canvas.drawColor(Color.WHITE)
        // Lays the view out in place with its current size so it draws fully into the bitmap.
        view.layout(view.left, view.top, view.left + width, view.top + height)
        view.draw(canvas)
        return bitmap
    }
}
