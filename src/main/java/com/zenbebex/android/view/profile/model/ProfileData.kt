/*
 * Serializable value holding a profile's email, name, country, phone and address.
 */
package com.zenbebex.android.view.profile.model

import com.zenbebex.android.view.address.model.Address
import java.io.Serializable

/**
 * Serializing it also serializes address, so Address must be Serializable too.
 */
data class ProfileData(val email: String,
                       val fullname: String,
                       val country: String,
                       val phone: String,
                       val address: Address
                      ) : Serializable
