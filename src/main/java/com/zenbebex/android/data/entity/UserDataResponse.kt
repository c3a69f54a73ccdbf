/*
 * BaseResponse subclass whose optional UserData can be read anywhere but assigned only inside this
 * class.
 */
package com.zenbebex.android.data.entity

class UserDataResponse : BaseResponse() {
    var data: UserData? = null
        private set
}
