/*
 * Builds the Koin module that wires the app's data layer: file and image helpers, preference
 * files, medical record helpers and the network stack. Every binding is a single that is created
 * once, on first request, and that pulls its own dependencies through get(). Because of this,
 * construction follows dependencies rather than declaration order. The network bindings build
 * Retrofit on an OkHttp client that carries the error, logging and auth interceptors, then wrap
 * the Retrofit-made ZenbebexApi in CacheWrapperZenbebexApi.
 */
package com.zenbebex.android.data

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.velrelia.apps.common.StringProvider
import com.velrelia.apps.common.filepicker.FileDownloader
import com.velrelia.apps.common.filepicker.ImageService
import com.zenbebex.android.data.api.CacheWrapperZenbebexApi
import com.zenbebex.android.data.api.ErrorHandlerInterceptor
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.auth.AuthController
import com.zenbebex.android.data.auth.AuthInterceptor
import com.zenbebex.android.data.auth.AuthServiceProvider
import com.zenbebex.android.data.fcm.FcmTokenService
import com.zenbebex.android.data.image.FileStorage
import com.zenbebex.android.data.treatment.CategoryStorage
import com.zenbebex.android.data.treatment.MedicalRecordFieldsFactory
import com.zenbebex.android.data.treatment.MedicalRecordMeta
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object DataModules {
    // The system property zenbebex.baseUrl points the app at another server, such as the stand-in
    // of stubs/ on this machine.
    private val BASE_URL = System.getProperty("zenbebex.baseUrl") ?: "https://functions.vetlab.example/"
    private const val CACHE_PREFS = "CACHE_PREFS"
    private const val COMMON_PREFS = "COMMON_PREFS"

    /**
     * Seconds. The same value sets the read, connect and whole-call timeouts, so the call timeout
     * caps a request at 100 seconds in total even while reads keep arriving.
     */
    private const val TIMEOUT = 100L


    val dataModule: Module = module {

        single<FileDownloader> { FileDownloader(get()) }

        single<FileNameFactory> { FileNameFactory() }

        single<StringProvider> { StringProvider(get()) }

        single<CacheService> { CacheService(get<Context>().getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)) }

        // Only this file is bound under the SharedPreferences type, so every
        // get<SharedPreferences>() receives COMMON_PREFS. CACHE_PREFS reaches CacheService alone.
        single<SharedPreferences> { get<Context>().getSharedPreferences(COMMON_PREFS, Context.MODE_PRIVATE) }

        single<MedicalRecordMeta> { MedicalRecordMeta(get()) }

        single<MedicalRecordFieldsFactory> { MedicalRecordFieldsFactory(get()) }

        single<ImageService> { ImageService(get()) }

        single<FileStorage> { FileStorage(get(), get()) }

        single<CategoryStorage> { CategoryStorage(get(), get()) }

        // Adds the network bindings to this same module, so they can resolve the bindings above.
        networkDependencies()
    }


    private fun Module.networkDependencies() {
        single<ZenbebexApi> { CacheWrapperZenbebexApi(get<Retrofit>().create(ZenbebexApi::class.java), get()) }

        single<AuthController> { AuthController(get()) }

        // Koin creates singles lazily, so AuthServiceProvider.authService stays unset until
        // something first resolves AuthService.
        single<AuthService> {
            // Also exposed through AuthServiceProvider for code outside of Koin
            AuthService(get()).also { AuthServiceProvider.authService = it }
        }

        single<AuthInterceptor> { AuthInterceptor(get()).addAuthLink(BASE_URL) }

        single<Retrofit> { initRetrofit() }

        single<FcmTokenService> { FcmTokenService(get(), get()) }
    }

    /**
     * Declared on Scope so that get() here resolves Context and AuthInterceptor from Koin.
     */
    private fun Scope.initRetrofit(): Retrofit {
        // Lenient mode lets Gson accept JSON that strict parsing would reject.
        val gson = GsonBuilder()
                .setLenient()
                .create()

        val interceptor = HttpLoggingInterceptor()
        // BODY logs full request and response bodies and headers, passwords and tokens among them,
        // so only a debuggable build logs them.
        val debuggable = (get<Context>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        interceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        val authInterceptor = get<AuthInterceptor>()

        // OkHttp runs application interceptors in the order they are added.
        // ErrorHandlerInterceptor sees each request first and its response last, and the logger
        // sees each request before AuthInterceptor handles it.
        val client = debugSettings(OkHttpClient.Builder())
                .addInterceptor(ErrorHandlerInterceptor())
                .addInterceptor(interceptor)
                .addInterceptor(authInterceptor)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .callTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build()


        // Retrofit rejects a base URL whose path does not end in a slash, so a zenbebex.baseUrl
        // value with a path needs that trailing slash.
        return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    // Hook for extra client settings; currently returns the builder unchanged
    private fun debugSettings(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
}
