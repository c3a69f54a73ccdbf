/*
 * Serializable base class with a nullable message that anyone can read but only this class can
 * set.
 */
package com.zenbebex.android.data.entity

import java.io.Serializable

open class BaseResponse: Serializable{
    var message: String? = null
        private set
}
