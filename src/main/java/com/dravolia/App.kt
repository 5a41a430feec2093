/*
 * Application class: Hilt_App's onCreate injects androidInjector, then AppInjector.init runs, and
 * androidInjector() returns that injector to callers.
 */
package com.dravolia

import com.dravolia.di.AppInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class App : Hilt_App(), HasAndroidInjector {

    /** Injects the older screens that call AndroidInjection.inject (see di/ActivityBuildersModule). */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        // Keep this first: it is the call that fills androidInjector.
        super.onCreate()
        AppInjector.init(this)
    }

    override fun androidInjector() = androidInjector
}
