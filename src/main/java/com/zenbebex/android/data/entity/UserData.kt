/*
 * Read-only set of user profile fields: each property starts null and has a private setter, so
 * only this class can assign it.
 */
package com.zenbebex.android.data.entity

class UserData{
    var address: AddressData? =null
        private set
    var country: String? =null
        private set
    var email: String? =null
        private set
    var fullname: String? =null
        private set
    var notificationSettings: NotificationSettingsEntity?=null
        private set
    var phone: String?=null
        private set
}
