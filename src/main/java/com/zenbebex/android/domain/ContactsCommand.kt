/*
 * Supplies the contact email shown to users, read from string resources.
 */
package com.zenbebex.android.domain

import com.velrelia.apps.common.StringProvider
import com.zenbebex.android.R

class ContactsCommand(private val stringProvider: StringProvider) {

    fun getEmail(): String {
        return stringProvider.getString(R.string.contact_email_value)
    }
}
