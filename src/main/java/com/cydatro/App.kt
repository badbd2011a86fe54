/*
 * Application subclass that sets up libraries at startup, keeps an ordered list of live
 * activities, and broadcasts connectivity flips over RxBus. onCreate must run first: it stores the
 * singleton reference behind instance and creates the activity list. The WeChat, Alibaba and
 * utility initialisers are left for callers to invoke. The network receiver is registered in
 * onCreate and dropped in onLowMemory.
 */
package com.cydatro

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tmall.wireless.tangram.TangramBuilder
import com.tmall.wireless.tangram.util.IInnerImageSetter
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.cydatro.common.Config
import com.cydatro.common.PrefUtil
import com.cydatro.module.GlideApp

class App : Application() {

    /**
     * Stays null until regToWX runs.
     */
    private var wxApi: IWXAPI? = null
    // 当前运行的所有Activity
    lateinit var activities: ArrayList<Activity>
    private var networkBroadcast: NetworkBroadcast? = null

    override fun onCreate() {
        super.onCreate()
        // instance reads this static reference, so it throws if read before onCreate has run.
        mContext = this

        // Any add, remove or lookup on this lateinit list before this line throws.
        activities = ArrayList()
        PrefUtil.init(this)  // 初始化
        Config.syncIsDebug(this)
        LogUtils.getConfig().setLogSwitch(false)// 设置 log 总开关
        // Tangram 图片加载使用 Glide
        TangramBuilder.init(this, object : IInnerImageSetter {
            override fun <IMAGE : ImageView> doLoadImageUrl(view: IMAGE, url: String?) {
                // Glide first shows a copy at 0.1 of the full size, then swaps in the full image.
                GlideApp.with(this@App).load(url).thumbnail(0.1f).into(view)
            }
        }, ImageView::class.java)
        // init umeng
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "domain")
        // 手动调用统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        // 调试Log
        UMConfigure.setLogEnabled(false)
        //网络连接广播接收器
        networkBroadcast = NetworkBroadcast()
        registerReceiver(networkBroadcast, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

    }

    override fun onLowMemory() {
        super.onLowMemory()
        // After this, connectivity changes are no longer posted. A later call finds none to unregister.
        networkBroadcast?.let { unregisterReceiver(it) }
        networkBroadcast = null
    }


    fun initUtilCode() {
        Utils.init(this)
    }

    fun initAliSDK() {
        AlibcTradeSDK.asyncInit(this, object : AlibcTradeInitCallback {
            override fun onSuccess() {
            }

            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }

    fun regToWX() {
        // The third argument asks the SDK to check signatures.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        // 将该app注册到微信
        wxApi?.registerApp("YOUR_WX_APP_ID")
        // Each call to regToWX registers another such receiver, and none is ever unregistered.
        val refreshReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 将该app注册到微信
                wxApi?.registerApp("YOUR_WX_APP_ID")
            }
        }
        val refreshFilter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        // WeChat sends it from its own process, so from API 33 the receiver is registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(refreshReceiver, refreshFilter, RECEIVER_EXPORTED)
        else registerReceiver(refreshReceiver, refreshFilter)
    }

    fun getWXApi(): IWXAPI? {
        return wxApi
    }

    /**
     * Duplicates are not checked, and the order of adds is kept; currentActivity relies on that
     * order.
     */
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * The loop only calls finish() on each activity, and clear() then empties the list straight
     * away.
     */
    fun clearActivity() {
        for (activity in activities) {
            activity.finish()
        }
        activities.clear()
    }

    /**
     * 获取当前显示的activity
     */
    fun currentActivity(): AppCompatActivity {
        // The most recently added entry counts as current; an empty list throws
        // IndexOutOfBoundsException, and a plain Activity throws ClassCastException.
        return activities[activities.size - 1] as AppCompatActivity
    }

    inner class NetworkBroadcast : BroadcastReceiver() {
        //网络连接状态
        private var isHasNetwork = NetworkUtils.isConnected()
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && null != intent.action) {
                if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {//如果接收到的Intent是网络连接变化的
                    //判断当前网络状态和上一次是否相同，如果相同不做任何处理
                    if (NetworkUtils.isConnected() != isHasNetwork) {
                        isHasNetwork = NetworkUtils.isConnected()
                        try {
                            RxBus.getDefault().post(isHasNetwork, "event_is_network_connect")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
    }

    companion object {
        var mContext: App? = null
        /**
         * Throws a NullPointerException whenever mContext is still null.
         */
        val instance: App
            get() = mContext!!
    }

}
