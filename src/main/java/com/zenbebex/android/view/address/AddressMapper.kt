/*
 * Converts the UI Address model to and from data-layer entities: AddressPatch and ClinicAddress
 * for writes, a single display string, and Address built from UserDataResponse or AddressData for
 * reads.
 */
package com.zenbebex.android.view.address

import com.velrelia.apps.common.ex.withDivider
import com.zenbebex.android.data.entity.AddressData
import com.zenbebex.android.data.entity.AddressPatch
import com.zenbebex.android.data.entity.ClinicAddress
import com.zenbebex.android.data.entity.UserDataResponse
import com.zenbebex.android.view.address.model.Address

class AddressMapper {

    fun map(address: Address) = AddressPatch(
        address.street,
        address.house,
        address.city,
        address.apartment,
        address.zip
    )

    fun mapClinicAddress(address: Address) = ClinicAddress().apply {
        street = address.street
        house = address.house
        city = address.city
        apartment = address.apartment
        zip = address.zip
    }

    /**
     * Street is used as is; house, city, apartment and zip each go through withDivider(" ") before
     * being appended.
     */
    fun mapToString(address: Address) = address.street +
        address.house.withDivider(" ") +
        address.city.withDivider(" ") +
        address.apartment.withDivider(" ") +
        address.zip.withDivider(" ")

    fun map(entity: UserDataResponse) = mapAddressData(entity.data?.address)

    /**
     * A null entity or null field becomes an empty string, so the result never holds null,
     * including when map(UserDataResponse) finds no data or address.
     */
    fun mapAddressData(address: AddressData?) = Address(
        address?.street.orEmpty(),
        address?.house.orEmpty(),
        address?.city.orEmpty(),
        address?.apartment.orEmpty(),
        address?.zip.orEmpty()
    )

}
