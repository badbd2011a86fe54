package com.cydatro.ui

import android.app.Application
import com.cydatro.ui.main.MainViewModel

/**
 * View model of WebAppActivity. SplashFragment stores it as a MainViewModel, so it only inherits:
 * the app info request and splashIsDonePublisher are MainViewModel's.
 */
class WebAppViewModel(application: Application) : MainViewModel(application)
