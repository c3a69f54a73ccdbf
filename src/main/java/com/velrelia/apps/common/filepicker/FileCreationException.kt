/*
 * Marks a failed file or image creation, optionally carrying its cause.
 */
package com.velrelia.apps.common.filepicker

class FileCreationException(val origin: Exception? = null) : Exception()
