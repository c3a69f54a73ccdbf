/*
 * Offers one hook that implementers use to prepare authentication.
 */
package com.zenbebex.android.data.auth

interface AuthInitializer {

    fun setupAuth()

}
