/*
 * Pet identity data: a chip number and a genetic fingerprint file, each defaulting to an empty
 * value.
 */
package com.zenbebex.android.view.pet.add.model

import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import java.io.Serializable

data class Identity(
    val chipNumber: String = "",
    val geneticFingerprint: FileValue = FileValue()
) : Serializable
