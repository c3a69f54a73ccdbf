/*
 * A veterinary clinic's name, address and phone, each defaulting to an empty value.
 */
package com.zenbebex.android.view.pet.add.model

import com.zenbebex.android.view.address.model.Address
import java.io.Serializable

data class VetClinic(
    val name: String = "",
    val address: Address = Address(),
    val phone: String = ""
) : Serializable
