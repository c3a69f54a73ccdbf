package com.zenbebex.android.data

import java.security.KeyStore
import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

/**
 * Installs the platform default trust manager, so certificate chains are still checked against the
 * system trust store.
 */
private fun OkHttpClient.Builder.useDefaultTrustManager(): OkHttpClient.Builder {
    try {
        // Obtain the platform's default trust manager that validates certificate chains
        val trustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
        // If no X509TrustManager exists, first throws, and that exception is rethrown wrapped in a
        // RuntimeException.
        val trustManager = trustManagers.first { it is X509TrustManager } as X509TrustManager

        // Install the default trust manager
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        // Create an ssl socket factory with the default trust manager
        val sslSocketFactory = sslContext.socketFactory
        // OkHttp needs the trust manager alongside the socket factory for this overload.
        sslSocketFactory(sslSocketFactory, trustManager)
        return this
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}
