package com.dravolia.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dravolia.data.local.PreferencesManager;
import com.dravolia.data.remote.ApiInterface;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.ui.manager.TokenManager;

import java.io.InterruptedIOException;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * What the older screens inject: the older API on the program's Retrofit (base URL and client),
 * its signed-in variant, the "Preferences" store and the managers over it.
 */
@Module
public class OlderAppModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application application) {
        return application.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    @Provides
    SharedPreferences.Editor provideSharedPreferencesEditor(SharedPreferences preferences) {
        return preferences.edit();
    }

    @Provides
    @Singleton
    SettingsManager provideSettingsManager(SharedPreferences preferences) {
        return new SettingsManager(preferences);
    }

    @Provides
    @Singleton
    ApiInterface provideApiInterface(Retrofit retrofit) {
        return retrofit.newBuilder()
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Sends the stored access token as a bearer token: the older version's, else the one the
     * program's sign-in keeps; none when signed out.
     */
    @Provides
    @Singleton
    @Named("Auth")
    ApiInterface provideAuthApiInterface(Retrofit retrofit, SharedPreferences preferences,
                                         PreferencesManager preferencesManager) {
        TokenManager tokenManager = new TokenManager(preferences);
        return retrofit.newBuilder()
                .client(((okhttp3.OkHttpClient) retrofit.callFactory()).newBuilder()
                        .addInterceptor(chain -> {
                            String token = tokenManager.getToken().getAccessToken();
                            if (token == null) token = signedInToken(preferencesManager);
                            if (token == null || token.isEmpty()) return chain.proceed(chain.request());
                            return chain.proceed(chain.request().newBuilder()
                                    .header("Authorization", "Bearer " + token).build());
                        })
                        .build())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    private static String signedInToken(PreferencesManager preferencesManager) throws InterruptedIOException {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(preferencesManager.getAuthToken(), continuation));
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }
}
