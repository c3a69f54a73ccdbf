/*
 * Builds a fixed list of treatment categories from per-type metadata and resolves localized names
 * for groups and record types. Each entity starts with only its type id, and initById copies the
 * group and title from MedicalRecordMeta into it.
 */
package com.zenbebex.android.data.treatment

import com.velrelia.apps.common.StringProvider
import com.zenbebex.android.R

class CategoryStorage(
        private val medicalRecordMeta: MedicalRecordMeta,
        private val stringProvider: StringProvider) {

    fun getCategories() : List<CategoryEntity> {
        return categories
    }

    /**
     * Built once per instance during construction, after the constructor properties are set;
     * getCategories returns this same seven-entry list each call, in this order.
     */
    private val categories = listOf(
            initById(CategoryEntity(MedicalRecordType.MRT_ALLERGY_STARTER_ASIT)),
            initById(CategoryEntity(MedicalRecordType.MRT_ALLERGY_REFIL_ASIT)),
            initById(CategoryEntity( MedicalRecordType.MRT_ALLERGY_OTHER_THERAPY)),
            initById(CategoryEntity( MedicalRecordType.MRT_ECTOPARASITES_CONTROL)),
            initById(CategoryEntity( MedicalRecordType.MRT_ENDOPARASITES_CONTROL)),
            initById(CategoryEntity( MedicalRecordType.MRT_DISEASE_SURGICAL)),
            initById(CategoryEntity(MedicalRecordType.MRT_DISEASE_OTHER))
    )


    fun getName(group: String): String {
        return when(group){
            CategoryGroup.GROUP_PARASITE_CONTROL -> stringProvider.getString(R.string.pet_det_item_parasite_control)
            CategoryGroup.GROUP_DISEASE_HISTORY -> stringProvider.getString(R.string.pet_det_item_disease_history)
            CategoryGroup.GROUP_ALLERGY_THERAPY -> stringProvider.getString(R.string.pet_det_item_allergy_therapy)
            else -> stringProvider.getString(R.string.pet_det_item_other_therapy)
        }
    }

    fun getMedicalTypeName(medicalRecordType: String): String {
        return medicalRecordMeta.getMeta(medicalRecordType).title
    }

    /**
     * Mutates and returns the passed entity, which is why CategoryEntity's group and name are
     * vars.
     */
    private fun initById(entity: CategoryEntity) : CategoryEntity{
        val meta = medicalRecordMeta.getMeta(entity.id)
        entity.group = meta.categoryGroup
        entity.name = meta.title
        return entity
    }
}
