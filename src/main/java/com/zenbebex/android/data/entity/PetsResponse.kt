/*
 * BaseResponse subclass holding an optional list of pets.
 */
package com.zenbebex.android.data.entity

class PetsResponse : BaseResponse() {
    var data: List<PetEntity>? = null
}
