/*
 * Shared view model for activities. It runs the user-info, item-detect and policy requests and
 * reports their results through PublishSubjects that the activity subscribes to. It reads the
 * clipboard and suppresses text equal to the last value stored in AppPrefs. It also downloads and
 * installs an app update. Request Disposables go into one CompositeDisposable, the download's
 * Subscription is held separately, and onCleared releases both. installUpdate does nothing until
 * downloadApk completes, because that completion is what sets the APK file and emits on
 * updatePublisher.
 */
package com.cydatro.ui.base

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import com.blankj.utilcode.util.PathUtils
import com.cydatro.App
import com.cydatro.common.AppPrefs
import com.cydatro.common.ext.getClipData
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.net.AppApiManager
import com.cydatro.common.net.UserApiResultMapper
import com.cydatro.common.net.retrofit.DownloadSubscriber
import com.cydatro.module.GlobalApiModel
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.AppInfo
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.QueryItemDetectResult
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import org.reactivestreams.Subscription
import java.io.File
import java.io.IOException
import java.util.regex.Pattern

/**
 * Activity基础视图模型，定义了基础的网络请求。
 *
 */
class BaseActivityViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Collects the Disposables from requestUserInfo and queryItemDetect so onCleared can dispose
     * them together.
     */
    private val _compositeDisposable = CompositeDisposable()
    private val _globalApiModel = GlobalApiModel()
    private val _userApiModule = UserApiModule()


    /**
     * Emits the fetched UserInfo with its csid set to the value passed to requestUserInfo.
     */
    val publishUserInfo = PublishSubject.create<UserInfo>()
    /**
     * Receives a new placeholder Any for each non-success user-info result; the value itself
     * carries nothing.
     */
    val publishFailed = PublishSubject.create<Any>()
    /**
     * Emits the keywords paired with the detected type, or with "taobao" when detection is not
     * successful.
     */
    val psItemDetect = PublishSubject.create<Pair<String, String>>()


    /**
     * 请求用户信息
     * @param csid 操作CSID
     */
    fun requestUserInfo(csid: String) {
        _userApiModule.requestUserInfo(csid)
            .map {
                // A failed result is reported here and then dropped by the filter that follows, so
                // the cast to UserInfo below only ever sees successful results.
                if (!it.isSuccess) {
                    publishFailed.onNext(Any())
                }

                it
            }
            .filter { it.isSuccess }
            .map { it.data as UserInfo }
            .subscribe(object : ApiResultObserver<UserInfo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: UserInfo) {
                    // The csid is stamped onto the response object so subscribers can tell which
                    // request it answers.
                    t.csid = csid
                    publishUserInfo.onNext(t)
                }
            })
    }

    /**
     * 获取剪切板数据（判断是否为淘口令）
     * @return 剪切板数据
     */
    fun getClipDataIfTaoKouLing(): String? {
        val application = getApplication<Application>()
        return application.getClipData()
            ?.takeIf { clipData -> clipData.itemCount > 0 }
            ?.getItemAt(0)
            ?.text
            ?.toString()
            ?.let { s ->
                val matcher = Pattern.compile("[^0-9A-Za-z&=?%/]((?![0-9]+\$)(?![a-zA-Z]+\$)[0-9a-zA-Z]{10,12})[^0-9A-Za-z&=?%/]")
                    .matcher(s)
                val sb = StringBuilder()
                var idx = 0
                while (matcher.find()) {
                    if (idx++ > 0) {
                        sb.append(" ")
                    }
                    // group() includes the two boundary characters; the joined matches are only
                    // used to test whether anything matched at all.
                    sb.append(matcher.group())
                }

                // When something matched, it is the whole clipboard text s, not the joined
                // matches, that is compared, saved and returned.
                sb.toString().takeIf { ss -> ss.isNotEmpty() }?.also {
                    // 相同粘贴板内容，不处理
                    val lastClipboardData = AppPrefs.getLastClipboardData()
                    if (lastClipboardData == s) {
                        return null
                    }

                    // Saving before returning makes the next call with an unchanged clipboard
                    // return null.
                    AppPrefs.saveLastClipboardData(s)
                    return s
                }
                null
            }
    }


    /**
     * 获取剪切板数据（无判断）
     * @return 剪切板数据
     */
    fun getClipData(): String? {
        val application = getApplication<Application>()
        val s = application.getClipData()?.getItemAt(0)?.text?.toString()
        // Unlike getClipDataIfTaoKouLing, this only compares with the stored last value and never
        // saves it, so the same text keeps being returned until something else saves it.
        if (!s.isNullOrBlank()) {
            // 相同粘贴板内容，不处理
            val lastClipboardData = AppPrefs.getLastClipboardData()
            if (lastClipboardData == s) {
                return null
            }
            return s
        }

        return null
    }


    /**
     * 查询商品检测接口
     * @param keywords 关键字
     */
    fun queryItemDetect(keywords: String) {
        _globalApiModel.queryItemDetect(keywords)
            .subscribe(object : Observer<QueryItemDetectResult> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: QueryItemDetectResult) {
                    // A non-success result and an error (below) both fall back to "taobao", so
                    // each result or failure produces exactly one pair.
                    if (t.isSuccess) {
                        psItemDetect.onNext(
                            keywords to t.type
                        )
                    } else {
                        psItemDetect.onNext(
                            keywords to "taobao"
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    psItemDetect.onNext(
                        keywords to "taobao"
                    )
                }
            })
    }


    /**
     * 检测应用政策更新
     */
    fun checkPolicyUpdate() {
        // Subscribing starts the request. Every callback is empty, so the result is not used here,
        // and the Disposable is not kept.
        _userApiModule.getPrivacyAgreement(object : UserApiResultMapper<Any>() {})
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Any) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }


    /**
     * 下载应用程序
     */
    private var _subscriptionDownload: Subscription? = null
    /**
     * Set only when the download completes; installUpdate returns without doing anything while it
     * is null.
     */
    private var _fileApk: File? = null
    /**
     * Emits true once the APK download has completed.
     */
    val updatePublisher = PublishSubject.create<Boolean>()
    fun downloadApk(appInfo: AppInfo) {
        // Without an external app files directory, no download is attempted.
        val externalAppFilesPath = PathUtils.getExternalAppFilesPath() ?: return
        val currAppVer = appInfo.currAppVer
        // The file name comes from appInfo's version string, so the check below confines it to the
        // directory; a value such as "../x" resolves outside it and aborts the download.
        val file = File(externalAppFilesPath, currAppVer)
        if (!isInsideDir(File(externalAppFilesPath), file)) {
            return
        }
        if (!file.exists()) {
            try {
                // An existing file is kept, and its current length is passed to the download call
                // below together with the URL, the directory and the name.
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
        }

        AppApiManager.getInstance().download(
            appInfo.url,
            externalAppFilesPath,
            appInfo.currAppVer,
            file.length()
        )
            .subscribe(object : DownloadSubscriber(getApplication()) {
                override fun onRequestDownload() {
                }

                override fun onStartDownload(totalSize: Long) {
                }

                override fun onProgress(percent: Int) {
                }

                override fun onSubscribe(s: Subscription?) {
                    super.onSubscribe(s)
                    // Kept so that onCleared can cancel an unfinished download.
                    _subscriptionDownload = s
                }

                override fun onComplete() {
                    super.onComplete()
                    _fileApk = file
                    updatePublisher.onNext(true)
                }
            })
    }


    /**
     * 安装
     */
    fun installUpdate() {
        val file = _fileApk ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值, 参数3  共享的文件
            val apkUri = FileProvider.getUriForFile(
                getApplication(),
                "net.sbsj.fileProvider",
                file
            )
            val install = Intent(Intent.ACTION_VIEW)
            // Needed because the activity is started from the Application context rather than from
            // an Activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            install.setDataAndType(apkUri, "application/vnd.android.package-archive")
            getApplication<App>().startActivity(install)
        } else {
            val install = Intent(Intent.ACTION_VIEW)
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            install.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
            getApplication<App>().startActivity(install)
        }
    }


    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            // Appending the separator stops a sibling such as /data/files2 from passing as inside
            // /data/files. With dir /data/files the base is "/data/files/", and a file
            // /data/files/../x canonicalises to /data/x and fails.
            val basePath = dir.canonicalPath.trimEnd(File.separatorChar) + File.separator
            file.canonicalPath.startsWith(basePath)
        } catch (e: IOException) {
            // If either path cannot be resolved, the file is treated as outside the directory.
            false
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels any in-flight download before disposing the request subscriptions.
        _subscriptionDownload?.cancel()
        _compositeDisposable.dispose()
    }
}
