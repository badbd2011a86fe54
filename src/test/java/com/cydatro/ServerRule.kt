package com.cydatro

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.cydatro.common.Config
import com.cydatro.common.DOMAIN
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.net.AppApiManager
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.UserInfo
import com.cydatro.server.ApiServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URL
import java.time.Duration

/**
 * Shared by the screen tests: starts the API server stand-in on a free port for each test and
 * points the app at it.
 */
class ServerRule : ExternalResource() {
    val server = ApiServer()

    override fun before() {
        // lifecycle 2.3 keeps the first test's Application in a static factory; dropped so that
        // each test's AndroidViewModels use its own application and files.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Config.apiBaseUrl = "http://localhost:${server.start(0)}/"
        DOMAIN = ""
    }

    override fun after() {
        activities.forEach { it.close() }
        server.stop()
    }

    private val activities = ArrayList<ActivityController<*>>()

    /** Closed after the test, so that a screen left open takes no later test's RxBus events. */
    fun <T : Activity> track(controller: ActivityController<T>) = controller.also { activities += it }

    /** The server's app info, as MainActivity saves it. */
    fun domainInfo(csid: String? = null): DomainInfo =
        AppApiManager.getInstance().appApiService.requestAppInfo(csid).blockingFirst().data

    /**
     * Signs phone in against the server (captcha and password, as SigninActivity does) and saves
     * the user and the domain info as BaseActivity does after a sign-in.
     */
    fun signIn(phone: String = "13800138000", password: String = "123456",
               context: Context = RuntimeEnvironment.getApplication()): UserInfo {
        val service = AppApiManager.getInstance().userApiService
        val domainInfo = domainInfo()
        val key = (1..20).joinToString("") { "${it % 10}" }
        URL("${Config.apiBaseUrl}api/createImg?key=$key").readBytes()
        val csid = service.signInCMS(domainInfo.cmsId, phone, key, server.lastCaptchaCode(key), password, null)
            .blockingFirst().csid
        val userInfo = service.requestUserInfo(csid).blockingFirst().data.apply { this.csid = csid }
        SaveObjectUtils.saveObjectToFile(context, "user_info", userInfo)
        SaveObjectUtils.saveObjectToFile(context, "domain_info", domainInfo(csid))
        return userInfo
    }

    /** Runs the main looper, moving its clock on, until done holds (network answers arrive on other threads). */
    fun waitUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue("timed out", done())
    }
}
