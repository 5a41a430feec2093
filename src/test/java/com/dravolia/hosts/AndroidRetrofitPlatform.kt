package com.dravolia.hosts

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Retrofit picks its platform from java.vm.name. Under Robolectric that is not "Dalvik", so Retrofit
 * takes the JVM for plain Java and calls enqueue() callbacks on OkHttp's threads; on a device they
 * run on the main thread. This shadow sets Retrofit's platform up as on Android (API 24 and up).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class AndroidRetrofitPlatform {
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
            val platform = Class.forName("retrofit2.Platform")
            for ((field, type) in listOf(
                "callbackExecutor" to "retrofit2.AndroidMainExecutor",
                "reflection" to "retrofit2.Reflection\$Android24",
                "builtInFactories" to "retrofit2.BuiltInFactories\$Java8",
            )) {
                val make = Class.forName(type).getDeclaredConstructor().apply { isAccessible = true }
                platform.getDeclaredField(field).apply { isAccessible = true }.set(null, make.newInstance())
            }
        }
    }
}
