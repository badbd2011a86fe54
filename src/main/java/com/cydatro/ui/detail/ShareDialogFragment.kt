/*
 * Shows a two-page share dialog for one goods item: a poster page with the goods image, prices, QR
 * code and logo, and a copy-text page filled from a template and share links. onViewCreated reads
 * the arguments written by newInstance and builds both pages, addPoster then addWriting, so the
 * pager order matches pagerTitle. Throttled click streams are collected in _compositeDisposable
 * and disposed in onDismiss. Saving renders the poster to a bitmap inserted into MediaStore, and
 * sharing sends that Uri through a chooser; both ask for storage permission first when it is
 * missing.
 */
package com.cydatro.ui.detail

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cydatro.R
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.copy2ClipBoard
import com.cydatro.common.ext.goodsName
import com.cydatro.common.ext.isAgent
import com.cydatro.common.ext.loadImage
import com.cydatro.common.ext.rmbText
import com.cydatro.common.ext.salesText
import com.cydatro.common.ext.simpleSales
import com.cydatro.common.ext.visibleCoupon
import com.cydatro.databinding.DialogShareBinding
import com.cydatro.databinding.LayoutSharePosterBinding
import com.cydatro.databinding.LayoutShareWritingBinding
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.Goods
import com.cydatro.pojo.PermissionDescription
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ShareInfoResult
import com.cydatro.ui.common.AppPermissionDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ShareDialogFragment : DialogFragment() {

    private lateinit var binding: DialogShareBinding

    /**
     * Holds every click subscription made in onViewCreated, addPoster and addWriting, and is
     * disposed in onDismiss; anything later added to a disposed CompositeDisposable is disposed at
     * once.
     */
    val _compositeDisposable = CompositeDisposable()
    /**
     * Tab titles by page position; their order must match the order pages are appended to
     * pagerViewList, poster first and writing second.
     */
    private val pagerTitle = arrayOf("分享海报", "推荐文案")

    /**
     * Filled by addPoster then addWriting before the adapter is set; MyPagerAdapter reads this
     * list directly for count and pages.
     */
    private val pagerViewList = ArrayList<View>()
    private var channelOrigin: String? = null
    /**
     * Goods plus two share results: second feeds the QR code and copy text 1, third feeds copy
     * text 2. It stays null without arguments, and the pages are then left unfilled.
     */
    private var triple: Triple<Goods, ShareInfoResult, ShareInfoResult>? = null
    /**
     * Picture position chosen by the caller; when the goods has a video, addPoster shifts it down
     * by one.
     */
    private var picsIndex: Int = 0
    private var domainInfo: DomainInfo? = null
    private var userInfo: UserInfo? = null
    private lateinit var rxPermission: RxPermissions

    fun newInstance(
        channelOrigin: String,
        triple: Triple<Goods, ShareInfoResult, ShareInfoResult>,
        picsIndex: Int
    ): ShareDialogFragment {

        val fragment = ShareDialogFragment()
        val args = Bundle()
        // Keys are the simple class names of String, Triple and the primitive int type, so
        // onViewCreated must read with the same expressions.
        args.putString(String::class.java.simpleName, channelOrigin)
        args.putSerializable(Triple::class.java.simpleName, triple)
        args.putInt(Integer.TYPE.simpleName, picsIndex)
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists when onCreateView runs, so its window is set here: no title,
        // an empty ColorDrawable background, and outside taps do not close it.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireDialog().window?.setBackgroundDrawable(ColorDrawable());
        requireDialog().setCanceledOnTouchOutside(false)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_share, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireDialog().window?.apply {
            attributes = attributes.apply {
                // Fixes the dialog to 280 by 560 AdaptScreenUtils pt units; assigning attributes
                // back pushes the new size to the window.
                width = AdaptScreenUtils.pt2Px(280f)
                height = AdaptScreenUtils.pt2Px(560f)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created once the fragment is attached, because RxPermissions is built from the host
        // activity.
        rxPermission = RxPermissions(activity!!)
        // Domain and user info are read from saved object files, and either may be null; the logo,
        // title and nickname lookups below guard against that.
        domainInfo =
            SaveObjectUtils.getObjectFromFile(activity!!, "domain_info")
        userInfo =
            SaveObjectUtils.getObjectFromFile(activity!!, "user_info")
        arguments?.let {
            // Reads with the keys written in newInstance; a missing picture index falls back to 0.
            channelOrigin = it.getString(String::class.java.simpleName)
            triple =
                it.getSerializable(Triple::class.java.simpleName) as Triple<Goods, ShareInfoResult, ShareInfoResult>?
            picsIndex = it.getInt(Integer.TYPE.simpleName, 0)
        }

        // Throttling collapses repeated taps into a single dismiss.
        binding.btnClose.clicksThrottleFirst()
            .subscribe { dismiss() }
            .addTo(_compositeDisposable)
        // Order matters: the poster page becomes pager position 0 and the writing page position 1,
        // matching pagerTitle.
        addPoster() //添加海报
        addWriting() //添加文案


        // The adapter is attached only after both pages exist, so getCount already returns the
        // final size when setupWithViewPager builds tabs from getPageTitle.
        binding.viewpage.adapter = MyPagerAdapter()
        binding.tab.setupWithViewPager(binding.viewpage)
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // Showing after the host has saved its state throws IllegalStateException; it is caught
        // and printed, so the call then shows nothing.
        try {
            super.show(manager, tag)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Ends all click subscriptions of this instance when the dialog goes away.
        _compositeDisposable.dispose()
    }

    /**
     * Serves the prebuilt views from pagerViewList; the page object is the View itself, which is
     * why isViewFromObject compares by equality and destroyItem casts it back.
     */
    inner class MyPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return pagerViewList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pagerViewList[position]
            // Pages were inflated with no parent, so they can be attached here; destroyItem
            // detaches them so the same view can be attached again.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return pagerTitle[position]
        }
    }

    /**
     * Builds the poster page from triple.first, triple.second and the saved user or domain info,
     * wires the Share and Save buttons, then appends the root to pagerViewList.
     */
    private fun addPoster() {
        val inflatePoster = DataBindingUtil.inflate<LayoutSharePosterBinding>(
            layoutInflater,
            R.layout.layout_share_poster,
            null,
            false
        )

        triple?.first?.let { goods ->

            if (!goods.pics.isNullOrEmpty()) {

                // Without a video, picsIndex is used directly; getOrNull gives null for an
                // out-of-range index.
                if (StringUtils.isEmpty(goods.video)) {
                    inflatePoster.ivImg.loadImage(goods.pics?.getOrNull(picsIndex))
                } else {
                    // With a video, picsIndex counts the video as position 0: picsIndex 3 loads
                    // pics[2], and both 0 and 1 load pics[0].
                    if (picsIndex < 1) {
                        inflatePoster.ivImg.loadImage(goods.pics?.getOrNull(0))
                    } else {
                        inflatePoster.ivImg.loadImage(goods.pics?.getOrNull(picsIndex - 1))
                    }
                }
            }

            inflatePoster.tvName.text = goods.goodsName()
            inflatePoster.tvCoupon.rmbText(goods.couponPrice)
            inflatePoster.layoutCoupon.visibleCoupon(goods.couponPrice)
            inflatePoster.tvPrice.text = "¥${goods.price}"

            // The origin string picks the shop-type icon; any other origin leaves the icon from
            // the layout.
            when (goods.origin) {
                "taobao" ->
                    inflatePoster.ivShopType.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!,
                            R.drawable.ic_taobao_16
                        )
                    )
                "tmall" ->
                    inflatePoster.ivShopType.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!,
                            R.drawable.ic_tmall_16
                        )
                    )
                "jd" ->
                    inflatePoster.ivShopType.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!,
                            R.drawable.ic_jd_16
                        )
                    )
                "pdd" ->
                    inflatePoster.ivShopType.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!,
                            R.drawable.ic_pdd_16
                        )
                    )
            }

            // The discount price is drawn struck through as the comparison price, while tvPrice
            // shows goods.price.
            SpanUtils.with(inflatePoster.tvOgPrice)
                .append("¥${goods.discountPrice}")
                .setStrikethrough()
                .create()

            inflatePoster.tvSales.salesText(goods.sales)
        }

        triple?.second?.let {

            inflatePoster.ivQrcode.loadImage(it.qrCode)

            // The recommender shown is the user's nickname for agents and the domain title
            // otherwise.
            inflatePoster.tvFrom.text = "——来自 ${
                if (isAgent(activity!!)) {
                    userInfo?.nickName
                } else {
                    domainInfo?.title
                }
            } 推荐"
        }

        // The logo follows the same agent check: agents get their face image with a default on
        // error, others the domain logo; nothing loads if the chosen info object is null.
        if (isAgent(context!!)) {
            userInfo?.let{
                Glide.with(activity!!)
                    .load(it.face)
                    .error(R.drawable.img_default_face)
                    .circleCrop()
                    .apply(RequestOptions.bitmapTransform(FitCenter()))
                    .into(inflatePoster.ivLogo)
            }
        } else {
            domainInfo?.let{
                Glide.with(activity!!)
                    .load(it.logo)
                    .circleCrop()
                    .apply(RequestOptions.bitmapTransform(FitCenter()))
                    .into(inflatePoster.ivLogo)
            }
        }

        //分享
        inflatePoster.btnShare.clicksThrottleFirst()
            .subscribe { //分享

                // With storage permission already granted, saving and sharing run at once.
                // Otherwise an explanation dialog opens, the request starts only when its allow
                // button is tapped, and PosterPermissionConsumer handles the result.
                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    savePhoto(inflatePoster.layoutPoster)?.let {
                        share(it, "", "")
                    }
                } else {

                    // The builder block configures the dialog and must return it, hence the
                    // trailing this.
                    AppPermissionDialog.newInstance {

                        setPermissions(
                            PermissionDescription(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "储存权限",
                                "保存图片到相册，用于分享"
                            )
                        )

                        allowRequestClick {
                            rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(PosterPermissionConsumer(this@ShareDialogFragment, inflatePoster))
                        }

                        this

                    }.show(childFragmentManager, null)
                }

            }
            .addTo(_compositeDisposable)

        inflatePoster.btnSave.clicksThrottleFirst()
            .subscribe { //保存

                // Same permission flow as Share, but success only saves and shows a toast, and the
                // result is handled inline.
                if (PermissionUtils.isGranted((Manifest.permission.WRITE_EXTERNAL_STORAGE))) {

                    val url = savePhoto(inflatePoster.layoutPoster)
                    // A null Uri means MediaStore gave back no location, so no toast is shown.
                    if (url != null) {
                        ToastUtils.showLong("图片已保存到相册")
                    }
                } else {

                    AppPermissionDialog.newInstance {

                        setPermissions(
                            PermissionDescription(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "储存权限",
                                "保存图片到相册"
                            )
                        )

                        allowRequestClick {
                            rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe { permission ->
                                    if (permission.granted) {
                                        if (savePhoto(inflatePoster.layoutPoster) != null) {
                                            ToastUtils.showLong("图片已保存到相册")
                                        }
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        // A denial that still allows a rationale is only logged;
                                        // any other denial sends the user to system settings.
                                        println("权限已禁止")
                                    } else {
                                        ToastUtils.showLong("请在系统设置打开权限")
                                    }
                                }
                        }

                        this

                    }.show(childFragmentManager, null)
                }
            }
            .addTo(_compositeDisposable)
        // Appended after all wiring, so this page is position 0 in the pager.
        pagerViewList.add(inflatePoster.root)
    }

    /**
     * Builds the copy-text page: text 1 from the domain's template filled with goods fields and
     * triple.second links, text 2 from triple.third, text 3 from goods.shareAd, each with its own
     * copy button.
     */
    private fun addWriting() {
        val inflateWriting = DataBindingUtil.inflate<LayoutShareWritingBinding>(
            layoutInflater,
            R.layout.layout_share_writing,
            null,
            false
        )

        triple?.first?.let { goods ->
            triple?.second?.let {

                // Falls back to the domain's default text when the goods has no ad copy.
                val ad = if (StringUtils.isEmpty(goods.ad))
                    domainInfo?.taokeInfo?.ad_default_text
                else
                    goods.ad

                // Each #...# placeholder is replaced in turn: null goods fields become empty,
                // missing sales become 0, and the share-site address slot is always emptied.
                // Without a domain template, cmdText is null and text 1 stays empty.
                val cmdText = domainInfo?.taokeInfo?.ad_wx_template
                    ?.replace("#标题#", goods.goodsName() ?: "")
                    ?.replace("#原价#", goods.discountPrice ?: "")
                    ?.replace("#券后价#", goods.price)
                    ?.replace("#文案#", ad ?: "")
                    ?.replace("#券金额#", goods.couponPrice ?: "")
                    ?.replace("#30天销量#", goods.sales?.simpleSales() ?: "0")
                    ?.replace("#快站分享地址#", "")

                if (cmdText != null) {
                    // The channel decides the link slots: origin_jd fills the code slot with
                    // couponData and origin_pdd with the short URL, and both empty the coupon
                    // address. Other channels use couponData and the click URL, and leave text 1
                    // untouched when that URL is missing.
                    when (channelOrigin) {

                        "origin_jd" -> {
                            inflateWriting.tvWriting1.text =
                                cmdText.replace("#淘口令#", it.couponData).replace("#领券地址#", "")
                        }
                        "origin_pdd" -> {
                            inflateWriting.tvWriting1.text =
                                cmdText.replace("#淘口令#", it.pddInfo.shortUrl).replace("#领券地址#", "")
                        }
                        else -> {
                            it.couponResult.result?.data?.clickUrl?.let { couponUrl ->
                                inflateWriting.tvWriting1.text =
                                    cmdText.replace("#淘口令#", it.couponData).replace("#领券地址#", couponUrl)
                            }
                        }
                    }
                }
            }

            // The third block stays hidden unless shareAd has text.
            if (!StringUtils.isEmpty(goods.shareAd)) {
                inflateWriting.containerPYQ.visibility = View.VISIBLE
                inflateWriting.tvWriting3.text = goods.shareAd
            }
        }

        // Text 2 is the short URL for origin_pdd and couponData for every other channel.
        triple?.third?.let {
            when (channelOrigin) {
                "origin_pdd" -> inflateWriting.tvWriting2.text = it.pddInfo.shortUrl
                else -> inflateWriting.tvWriting2.text = it.couponData
            }
        }

        inflateWriting.btnCopy1.clicksThrottleFirst()
            .subscribe { //复制

                // Copies whatever the view currently shows, so an unfilled text copies an empty
                // string.
                copy2ClipBoard(activity!!, inflateWriting.tvWriting1.text.toString())
                ToastUtils.showLong("复制成功")
            }
            .addTo(_compositeDisposable)

        inflateWriting.btnCopy2.clicksThrottleFirst()
            .subscribe { //复制

                // Same copy flow for the second text.
                copy2ClipBoard(activity!!, inflateWriting.tvWriting2.text.toString())
                ToastUtils.showLong("复制成功")
            }
            .addTo(_compositeDisposable)

        inflateWriting.btnCopy3.clicksThrottleFirst()
            .subscribe { //复制

                // Same copy flow for the moments text, which is visible only when shareAd was set.
                copy2ClipBoard(activity!!, inflateWriting.tvWriting3.text.toString())
                ToastUtils.showLong("复制成功")
            }
            .addTo(_compositeDisposable)

        // Appended second, so it is pager position 1.
        pagerViewList.add(inflateWriting.root)
    }

    /**
     * 保存图片
     */
    fun savePhoto(view: View): Uri? {
        // Renders the view to a bitmap and inserts it into the image MediaStore with empty title
        // and description; insertImage returns the content URL string, or null if the insert
        // fails.
        view.let {
            val bmp = loadBitmapFromView(it)
            val insertPhotoUrl: String? =
                MediaStore.Images.Media.insertImage(activity!!.contentResolver, bmp, "", "")
            // 最后通知图库更新
            if (!insertPhotoUrl.isNullOrEmpty()) {
                // The scanner broadcast asks the gallery to pick up the new entry before the Uri
                // goes back to the caller for sharing.
                val photoUri = Uri.parse(insertPhotoUrl)
                activity!!.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        photoUri
                    )
                )
                return photoUri
            }
            // Null tells callers that nothing was saved, so they skip the share or the toast.
            return null
        }
    }

    /**
     * 将控件转换为bitmap
     *
     * @param v 要转换bitmap控件
     */
    private fun loadBitmapFromView(v: View?): Bitmap? {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        val w = v!!.width
        val h = v.height
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        // White is drawn first so transparent parts of the poster come out white in the saved
        // image.
        c.drawColor(Color.WHITE)
        // Lays the view out again at the origin with its current size, so drawing starts at 0,0 on
        // the canvas.
        v.layout(0, 0, w, h)
        v.draw(c)
        return bmp
    }

    /**
     * 系统OS分享
     *
     * @param uri
     * @param title
     * @param message
     */
    fun share(
        uri: Uri,
        title: String,
        message: String
    ) {
        // Sends the image as EXTRA_STREAM, with title and message also placed in the subject,
        // text, sms_body and Kdescription extras; callers here pass empty strings for both.
        val intent = Intent(Intent.ACTION_SEND).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra("sms_body", message); // 发送短信的内容键值sms_body
            putExtra("Kdescription", message); // 分享内容
        }
        // The chooser lists apps that accept image content, and title doubles as its heading.
        startActivity(Intent.createChooser(intent, title))
    }
}
