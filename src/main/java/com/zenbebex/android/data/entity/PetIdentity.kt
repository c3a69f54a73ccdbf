/*
 * Serializable holder for an optional chip number and an optional ServerFile, which must also be
 * serializable when set.
 */
package com.zenbebex.android.data.entity

import java.io.Serializable

class PetIdentity: Serializable{
    var chipNumber: String? = null
    var geneticFingerprint: ServerFile? = null
}
