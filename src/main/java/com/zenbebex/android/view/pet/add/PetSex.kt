/*
 * Sex choices for a pet, Serializable and mapped to selector buttons by SelectorMapper.
 */
package com.zenbebex.android.view.pet.add

import java.io.Serializable

enum class PetSex : Serializable { MALE, FEMALE }
