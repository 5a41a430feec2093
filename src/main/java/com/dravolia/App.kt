package com.dravolia

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App()
