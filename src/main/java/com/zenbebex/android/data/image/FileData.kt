/*
 * Holds the storage path of a file uploaded by FileStorage.
 */
package com.zenbebex.android.data.image

data class FileData(var id: String? = null)
