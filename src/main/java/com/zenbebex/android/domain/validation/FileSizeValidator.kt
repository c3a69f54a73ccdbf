/*
 * Rejects files larger than five mebibytes and accepts everything else.
 */
package com.zenbebex.android.domain.validation

import com.zenbebex.android.R

class FileSizeValidator(private val fileSize: Long) : Validator {
    override fun isValid(): ValidatorResult =
        if (fileSize > MAX_SIZE) {
            ValidatorResult(false, R.string.valid_file_size)
        } else {
            ValidatorResult(true, 0, null, false)
        }

    companion object {
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes. A file of exactly that size passes, because the check
         * is strictly greater-than.
         */
        private const val MAX_SIZE = 5 * 1024 * 1024
    }
}
