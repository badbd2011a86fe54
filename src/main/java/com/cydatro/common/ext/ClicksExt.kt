package com.cydatro.common.ext

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Clicks with repeats within 500 ms dropped, so a double tap acts once.
 */
fun View.clicksThrottleFirst(): Observable<Unit> = clicks().throttleFirst(500, TimeUnit.MILLISECONDS)

/**
 * The same as [View.clicksThrottleFirst], called as clicksThrottleFirst(view).
 */
@JvmName("clicksThrottleFirstOf")
fun clicksThrottleFirst(view: View): Observable<Unit> = view.clicksThrottleFirst()
