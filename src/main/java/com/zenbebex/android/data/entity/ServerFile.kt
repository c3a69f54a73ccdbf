package com.zenbebex.android.data.entity

import java.io.Serializable

/**
 * id is the storage path of an uploaded file.
 */
class ServerFile : Serializable {
    var id: String? = null
}
