/*
 * Runs UserApiModule's sign-in against a local ApiServer with trampoline schedulers. The test
 * loads a real captcha image and reads its code from the server by key. It then checks the error
 * codes for a wrong captcha ("6") and a wrong password ("4"), a successful sign-in whose csid
 * opens the user info, that a used captcha is refused, and that an unknown session gets "8684".
 */
package com.cydatro.module

import android.app.Application
import com.cydatro.common.Config
import com.cydatro.server.ApiServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig

@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = Application::class)
class UserApiModuleTest {
    private val server = ApiServer()
    private val module = UserApiModule()
    private lateinit var cmsId: String

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Config.apiBaseUrl = "http://localhost:${server.start(0)}/"
        cmsId = AppApiModule().requestAppInfo(null).blockingFirst().data.cmsId
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Loads a new captcha image, as SigninActivity does, and returns its key and code. */
    private fun captcha(): Pair<String, String> {
        // Loading the image makes the server create a code for this key.
        val image = URL(module.createImgUrl()).readBytes()
        // 0x89 is the first byte of the PNG signature, so the server returned a PNG.
        assertEquals(0x89.toByte(), image[0])
        // The key comes from the module after the URL is built, and the server's code for it is
        // fetched by that key.
        val key = module.getRandom20Num()!!
        return key to server.lastCaptchaCode(key)
    }

    @Test
    fun signInErrorCodes() {
        // Called positionally, as SigninViewModel does: cmsId, phone, key, captcha, password.
        val (key, code) = captcha()
        // "0000" stands for a wrong captcha, and the server answers "6" for it.
        val wrongCaptcha = module.signInCMS(cmsId, "13800138000", key, "0000", "123456").blockingFirst()
        assertEquals("6", wrongCaptcha.errCode)
        assertFalse(wrongCaptcha.isSuccess)
        // The lowercased captcha gets past the captcha check, since the error is "4" for the
        // password, not "6".
        val wrongPassword = module.signInCMS(cmsId, "13800138000", key, code.lowercase(), "654321").blockingFirst()
        assertEquals("4", wrongPassword.errCode)
        assertTrue(wrongPassword.errMsg.isNotEmpty())
        // After "4" the app draws a new captcha; the right password then signs in.
        val (key2, code2) = captcha()
        val ok = module.signInCMS(cmsId, "13800138000", key2, code2, "123456").blockingFirst()
        assertTrue(ok.isSuccess)
        // A normal account reports hasCancelApply as false.
        assertEquals(false, ok.hasCancelApply)
        assertEquals("13800138000", module.requestUserInfo(ok.csid).blockingFirst().data.phone)
        // The used captcha is gone, and an unknown session answers "8684".
        assertEquals("6", module.signInCMS(cmsId, "13800138000", key2, code2, "123456").blockingFirst().errCode)
        assertEquals("8684", module.requestUserInfo("no-such-session").blockingFirst().errCode)
    }
}
