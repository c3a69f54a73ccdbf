/*
 * Vet clinic details kept in PetEntity.clinic, Serializable along with it.
 */
package com.zenbebex.android.data.entity

import java.io.Serializable

class PetClinic : Serializable {
    var name: String? = null
    var phone: String? = null
    var address: ClinicAddress? = null
}
