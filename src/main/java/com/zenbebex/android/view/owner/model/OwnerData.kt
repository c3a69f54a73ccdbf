/*
 * Bundles an owner's optional full name, country, phone and address into one Serializable value.
 */
package com.zenbebex.android.view.owner.model

import com.zenbebex.android.view.address.model.Address

import java.io.Serializable

data class OwnerData(val fullname : String?, val country : String, val phone : String, val address: Address) : Serializable{}
