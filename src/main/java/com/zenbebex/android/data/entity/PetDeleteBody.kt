/*
 * Carries a single petId; as a data class it compares by value.
 */
package com.zenbebex.android.data.entity

data class PetDeleteBody(var petId: String)
