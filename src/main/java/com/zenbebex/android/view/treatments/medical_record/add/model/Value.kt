/*
 * Empty marker interface extending Serializable, so a RecordField can hold any value type.
 */
package com.zenbebex.android.view.treatments.medical_record.add.model

import java.io.Serializable

interface Value: Serializable {}
