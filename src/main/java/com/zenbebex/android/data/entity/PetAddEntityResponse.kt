/*
 * BaseResponse subclass whose optional data is a single string, not an object.
 */
package com.zenbebex.android.data.entity

class PetAddEntityResponse : BaseResponse() {
    var data: String? = null
}
