/*
 * Pet kinds offered by the type selector; DOG is both the selector default and the mapping
 * fallback.
 */
package com.zenbebex.android.view.pet.add

import java.io.Serializable

enum class PetType : Serializable{ DOG, CAT, HORSE }
