/*
 * Translates between user network entities and view-layer models. Owner form data becomes a patch
 * body, and one user response can be read either as notification flags or as profile fields.
 * Address conversion in both directions goes through a single address mapper.
 */
package com.zenbebex.android.domain.user

import com.zenbebex.android.data.entity.OwnerDataPatch
import com.zenbebex.android.data.entity.UserDataResponse
import com.zenbebex.android.view.address.AddressMapper
import com.zenbebex.android.view.notifications.model.NotificationSettings
import com.zenbebex.android.view.owner.model.OwnerData
import com.zenbebex.android.view.profile.model.ProfileData

class UserMapper {

    private val addressMapper = AddressMapper()

    fun ownerBody(ownerData: OwnerData): OwnerDataPatch = OwnerDataPatch(
        ownerData.fullname,
        ownerData.country,
        ownerData.phone,
        addressMapper.map(ownerData.address)
    )

    fun notificationSettings(userEntity: UserDataResponse): NotificationSettings {
        // Missing data or settings count as switched off, so a user with no stored settings sees
        // both toggles unchecked.
        val injectionAgenda = userEntity.data?.notificationSettings?.isOn ?: false
        val emailNotification = userEntity.data?.notificationSettings?.isEmailOn ?: false
        return NotificationSettings(injectionAgenda, emailNotification)
    }

    fun profile(entity: UserDataResponse): ProfileData {
        // Null fields become empty strings, so the profile model never carries null text.
        val email = entity.data?.email ?: ""
        val fullname = entity.data?.fullname ?: ""
        val country = entity.data?.country ?: ""
        val phone = entity.data?.phone ?: ""
        // Hands the whole response, not a nested field, to the address mapper's response overload.
        val address = addressMapper.map(entity)
        return ProfileData(
            email,
            fullname,
            country,
            phone,
            address
        )
    }

}
