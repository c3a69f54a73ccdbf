/*
 * Adds no members and only gives AddressData a separate type name.
 */
package com.zenbebex.android.data.entity

class ClinicAddress : AddressData()
