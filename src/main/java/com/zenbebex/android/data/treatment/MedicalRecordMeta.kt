/*
 * Builds the form definitions used to add or edit a medical record: a string type key selects a
 * builder, which returns a new MetaMedicalRecordType holding a category group, localized titles
 * and a RecordState listing input fields in display order. getMeta is the only public entry point,
 * and it resolves the key through a map of lambdas. Because of this, every call builds new objects
 * and reads strings from StringProvider at that moment. Edit-mode keys reuse the create builders,
 * except for the two therapy kinds, whose end date field is then removed in place by removeField.
 * Field ids come from the companion constants.
 */
package com.zenbebex.android.data.treatment

import com.velrelia.apps.common.StringProvider
import com.zenbebex.android.R
import com.zenbebex.android.data.treatment.interval.IntervalsMapper
import com.zenbebex.android.view.treatments.medical_record.add.model.CheckBoxValue
import com.zenbebex.android.view.treatments.medical_record.add.model.DateValue
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import com.zenbebex.android.view.treatments.medical_record.add.model.InputValue
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordField
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordState
import com.zenbebex.android.view.treatments.medical_record.add.model.SpinnerValue

/**
 * The single StringProvider supplies every title, caption and hint, and it is also handed to
 * IntervalsMapper so that spinner labels come from the same source.
 */
class MedicalRecordMeta constructor(private val stringProvider: StringProvider){

    /**
     * Created once per MedicalRecordMeta and shared by all builders; therapyIntervals,
     * vaccinationIntervals and parasiteIntervals feed the keys of the interval spinners.
     */
    private val intervalsMapper: IntervalsMapper = IntervalsMapper(stringProvider);

    /**
     * The values are lambdas, not prebuilt objects, so each lookup builds a new instance. A
     * caller, or removeField, can therefore change the fields list without affecting later
     * lookups. There are eighteen keys, nine plain and nine with the _EDIT_MODE suffix; only
     * AllergyOtherTherapy_EDIT_MODE and OtherTherapy_EDIT_MODE point to different builders. The
     * value type is nullable, but none of the shown builders returns null.
     */
    private val meta: Map<String, () -> MetaMedicalRecordType?> = mapOf(
        "AllergyStarterASIT" to {allergyStarterASITMeta()},
        "AllergyRefilASIT" to {allergyRefilASITMeta()},
        "AllergyOtherTherapy" to {allergyOtherMeta()},
        "OtherTherapy" to {otherTherapyMeta()},
        "Vaccination" to {vaccinationMeta()},
        "EctoparasitesControl" to {ectoParasitesMeta()},
        "EndoparasitesControl" to {endoParasitesMeta()},
        "DiseaseSurgical" to {diseaseSurgicalMeta()},
        "DiseaseOther" to {diseaseOtherMeta()},

        "AllergyStarterASIT_EDIT_MODE" to {allergyStarterASITMeta()},
        "AllergyRefilASIT_EDIT_MODE" to {allergyRefilASITMeta()},
        "AllergyOtherTherapy_EDIT_MODE" to {allergyOtherMetaEditMode()},
        "OtherTherapy_EDIT_MODE" to {otherTherapyMetaEditMode()},
        "Vaccination_EDIT_MODE" to {vaccinationMeta()},
        "EctoparasitesControl_EDIT_MODE" to {ectoParasitesMeta()},
        "EndoparasitesControl_EDIT_MODE" to {endoParasitesMeta()},
        "DiseaseSurgical_EDIT_MODE" to {diseaseSurgicalMeta()},
        "DiseaseOther_EDIT_MODE" to {diseaseOtherMeta()}
    )

    /**
     * The lookup is an exact, case-sensitive match on the key. For example, "vaccination" in lower
     * case finds no entry, and the elvis branch throws IllegalArgumentException with the message
     * "vaccination unknown type". Because the builders never return null, that branch is reached
     * only for a missing key.
     */
    fun getMeta(type: String): MetaMedicalRecordType {
        return meta.get(type)?.invoke() ?: throw IllegalArgumentException("$type unknown type")
    }


    /**
     * Starter ASIT gets a single date field and no file field. Its title and createTitle use
     * different string resources, unlike most other kinds, where both use the same string.
     */
    private fun allergyStarterASITMeta(): MetaMedicalRecordType {
        val metaMedicalRecordType = MetaMedicalRecordType()
        metaMedicalRecordType.categoryGroup = "GROUP_ALLERGY_THERAPY";
        metaMedicalRecordType.title = stringProvider.getString(R.string.mrt_allergy_starter_asit);
        metaMedicalRecordType.createTitle = stringProvider.getString(R.string.mrt_allergy_starter_asit_add);

        val recordState = RecordState()
        recordState.apply {
            // The RecordState title copies createTitle, so createTitle must be assigned above this
            // point. The type is the key without the suffix, so an edit-mode lookup still reports
            // the create-mode type.
            title = metaMedicalRecordType.createTitle;
            type = "AllergyStarterASIT";
            fields.add(
                RecordField().apply {
                    // FIELD_ID_START_DATE is the only id here; no interval, caption or file field
                    // is added for this kind.
                    id = FIELD_ID_START_DATE
                    title = stringProvider.getString(R.string.mrt_add_date_field);
                    order = 0;
                    value = DateValue()
                })
        }

        metaMedicalRecordType.recordState = recordState;
        return metaMedicalRecordType;
    }

    /**
     * Refill ASIT has the same shape as starter ASIT: one date field at order 0. Only the title
     * strings and the type differ.
     */
    private fun allergyRefilASITMeta(): MetaMedicalRecordType {
        val metaMedicalRecordType = MetaMedicalRecordType()
        metaMedicalRecordType.categoryGroup = "GROUP_ALLERGY_THERAPY";
        metaMedicalRecordType.title = stringProvider.getString(R.string.mrt_allergy_refil_asit);
        metaMedicalRecordType.createTitle = stringProvider.getString(R.string.mrt_allergy_refil_asit_add);

        val recordState = RecordState()
        recordState.apply {
            title = metaMedicalRecordType.createTitle;
            type = "AllergyRefilASIT";
            fields.add(RecordField().apply { id = FIELD_ID_START_DATE; title = stringProvider.getString(R.string.mrt_add_date_field); order = 0; value = DateValue() })
        }

        metaMedicalRecordType.recordState = recordState
        return metaMedicalRecordType

    }

    // Edit mode drops the end date field
    private fun allergyOtherMetaEditMode(): MetaMedicalRecordType{
        // The builder call creates a fresh instance, so removing a field from it never changes
        // what a later create-mode lookup returns.
        val metaType =  allergyOtherMeta();
        // This depends on allergyOtherMeta tagging its end date field with FIELD_ID_NEXT_DATE. If
        // that id changed, removeField would find no match, and edit mode would keep the field
        // without any error.
        return removeField(metaType, FIELD_ID_NEXT_DATE)
    }

    /**
     * Builds six fields with orders 0 to 5: drug, dose, start date, end date, interval spinner and
     * file. The same string resource serves as both title and createTitle.
     */
    private fun allergyOtherMeta(): MetaMedicalRecordType {
        val metaMedicalRecordType = MetaMedicalRecordType()
        metaMedicalRecordType.categoryGroup = "GROUP_ALLERGY_THERAPY";
        metaMedicalRecordType.title = stringProvider.getString(R.string.mrt_allergy_other_therapy);
        metaMedicalRecordType.createTitle = stringProvider.getString(R.string.mrt_allergy_other_therapy);

        val recordState = RecordState()
        recordState.apply {
            title = metaMedicalRecordType.createTitle;
            type = "AllergyOtherTherapy";
            // Inside apply the order of assignments does not matter, so setting id last, as here,
            // gives the same field as setting it first.
            fields.add(RecordField().apply { title = stringProvider.getString(R.string.mrt_add_drug); order = 0; value = InputValue(); id = FIELD_ID_CAPTION})
            fields.add(RecordField().apply { title = stringProvider.getString(R.string.mrt_add_dose); order = 1; value = InputValue(); id = FIELD_ID_DOSE })
            fields.add(RecordField().apply { title = stringProvider.getString(R.string.mrt_add_start_date); order = 2; value = DateValue(); id = FIELD_ID_START_DATE })
            // This is the field that the edit-mode variant removes. Without it, the remaining
            // orders become 0, 1, 2, 4 and 5.
            fields.add(RecordField().apply { id = FIELD_ID_NEXT_DATE; title = stringProvider.getString(R.string.mrt_add_end_date); order = 3; value = DateValue() })
            fields.add(RecordField().apply {
                id = FIELD_ID_INTERVAL
                title = stringProvider.getString(R.string.mrt_add_interval)
                order = 4;
                // The spinner starts at index 0, which selects the first key returned by
                // therapyIntervals. otherHint takes its text from the mrt_add_other_interval
                // resource.
                val spinnerValue = SpinnerValue();
                spinnerValue.apply {
                    keys = intervalsMapper.therapyIntervals()
                    selectedIndex = 0;
                    otherHint = stringProvider.getString(R.string.mrt_add_other_interval);
                }
                value = spinnerValue
            })
            // The file field has an empty title and the highest order, so it comes last when the
            // fields are sorted by order.
            fields.add(RecordField().apply { id= FIELD_ID_FILE; title = ""; order = 5; value = FileValue() })
        }
        metaMedicalRecordType.recordState = recordState
        return metaMedicalRecordType
    }

    // Edit mode drops the end date field
    private fun otherTherapyMetaEditMode(): MetaMedicalRecordType{
        // The same mechanism is used for allergy other therapy: build a fresh instance, then strip
        // FIELD_ID_NEXT_DATE from it.
        val metaType = otherTherapyMeta()
       return removeField(metaType, FIELD_ID_NEXT_DATE)
    }

    /**
     * The category group is an empty string, unlike the allergy, parasite and disease kinds. There
     * are five fields with orders 0 to 4 and no dose field, and the caption uses the generic name
     * string instead of the drug string.
     */
    private fun otherTherapyMeta(): MetaMedicalRecordType {
        val metaMedicalRecordType = MetaMedicalRecordType()
        metaMedicalRecordType.categoryGroup = "";
        metaMedicalRecordType.title = stringProvider.getString(R.string.mrt_other_therapy);
        metaMedicalRecordType.createTitle = stringProvider.getString(R.string.mrt_other_therapy);

        val recordState = RecordState()
        recordState.apply {
            title = metaMedicalRecordType.createTitle;
            type = "OtherTherapy";
            fields.add(RecordField().apply { id = FIELD_ID_CAPTION; title = stringProvider.getString(R.string.mrt_add_name); order = 0; value = InputValue()})
            fields.add(RecordField().apply { title = stringProvider.getString(R.string.mrt_add_date); order = 1; value = DateValue(); id = FIELD_ID_START_DATE })
            // The end date uses the mrt_add_date_end resource, while allergy other therapy uses
            // mrt_add_end_date for its end date. Edit mode removes this field, which leaves orders
            // 0, 1, 3 and 4.
            fields.add(RecordField().apply { id = FIELD_ID_NEXT_DATE; title = stringProvider.getString(R.string.mrt_add_date_end); order = 2; value = DateValue() })
            fields.add(RecordField().apply {
                id = FIELD_ID_INTERVAL
                title = stringProvider.getString(R.string.mrt_add_interval)
                order = 3
                val spinnerValue = SpinnerValue();
                spinnerValue.apply {
                    keys = intervalsMapper.therapyIntervals()
                    selectedIndex = 0;
                    otherHint = stringProvider.getString(R.string.mrt_add_other_interval);
                }
                value = spinnerValue
            })
            fields.add(RecordField().apply { id = FIELD_ID_FILE; title = ""; order = 4; value = FileValue() })
        }
        metaMedicalRecordType.recordState = recordState
        return metaMedicalRecordType
    }

    /**
     * Vaccination has four fields and no end date field. That is why its edit-mode key can reuse
     * this builder unchanged.
     */
    private fun vaccinationMeta(): MetaMedicalRecordType {
        val metaMedicalRecordType = MetaMedicalRecordType()
        metaMedicalRecordType.categoryGroup = "";
        metaMedicalRecordType.title = stringProvider.getString(R.string.mrt_vaccination);
        metaMedicalRecordType.createTitle = stringProvider.getString(R.string.mrt_vaccination);

        val recordState = RecordState()
        recordState.apply {
            title = metaMedicalRecordType.createTitle;
            type = "Vaccination";
            fields.add(RecordField().apply { id = FIELD_ID_CAPTION; title = stringProvider.getString(R.string.mrt_add_drug); order = 0; value = InputValue()})
            fields.add(RecordField().apply { id = FIELD_ID_START_DATE; title = stringProvider.getString(R.string.mrt_add_date); order = 1; value = DateValue()})
            fields.add(RecordField().apply {
                id = FIELD_ID_INTERVAL; title = stringProvider.getString(R.string.mrt_add_interval); order = 2
                val spinnerValue = SpinnerValue();
                spinnerValue.apply {
                    // The keys come from vaccinationIntervals rather than therapyIntervals, so the
                    // choices in this spinner differ from those on the therapy forms.
                    keys = intervalsMapper.vaccinationIntervals();
                    selectedIndex = 0;
                    otherHint = stringProvider.getString(R.string.mrt_add_other_interval);
                }
                value = spinnerValue
            })
            fields.add(RecordField().apply { id = FIELD_ID_FILE; title = ""; order = 3; value = FileValue() })
        }
        metaMedicalRecordType.recordState = recordState
        return metaMedicalRecordType
    }

    /**
     * Ectoparasite control has a caption, a date, an interval spinner and a file field, with the
     * orders as assigned below. Its category group, GROUP_PARASITE_CONTROL, is shared with
     * endoparasite control.
     */
    private fun ectoParasitesMeta(): MetaMedicalRecordType {
        val metaMedicalRecordType = MetaMedicalRecordType()
        metaMedicalRecordType.categoryGroup = "GROUP_PARASITE_CONTROL";
        metaMedicalRecordType.title = stringProvider.getString(R.string.mrt_ectoparasites_control);
        metaMedicalRecordType.createTitle = stringProvider.getString(R.string.mrt_ectoparasites_control);

        val recordState = RecordState()
        recordState.apply {
            title = metaMedicalRecordType.createTitle;
            type = "EctoparasitesControl";
            fields.add(RecordField().apply { id = FIELD_ID_CAPTION; title = stringProvider.getString(R.string.mrt_add_drug); order = 0; value = InputValue() })
            fields.add(RecordField().apply { id = FIELD_ID_START_DATE; title = stringProvider.getString(R.string.mrt_add_date); order = 1; value = DateValue() })
            fields.add(RecordField().apply {
                id = FIELD_ID_INTERVAL; title = stringProvider.getString(R.string.mrt_add_interval); order = 3
                val spinnerValue = SpinnerValue();
                spinnerValue.apply {
                    // Both parasite kinds read parasiteIntervals, so a change there affects the
                    // ectoparasite and endoparasite forms together.
                    keys = intervalsMapper.parasiteIntervals();
                    selectedIndex = 0;
                    otherHint = stringProvider.getString(R.string.mrt_add_other_interval);
                }
                value = spinnerValue
            })
            fields.add(RecordField().apply { id = FIELD_ID_FILE; title = ""; order = 4; value = FileValue() })
        }
        metaMedicalRecordType.recordState = recordState
        return metaMedicalRecordType
    }

    /**
     * This builder matches ectoParasitesMeta field for field, order for order. Only the title
     * resource and the type string differ.
     */
    private fun endoParasitesMeta(): MetaMedicalRecordType {
        val metaMedicalRecordType = MetaMedicalRecordType()
        metaMedicalRecordType.categoryGroup = "GROUP_PARASITE_CONTROL";
        metaMedicalRecordType.title = stringProvider.getString(R.string.mrt_endoparasites_control);
        metaMedicalRecordType.createTitle = stringProvider.getString(R.string.mrt_endoparasites_control);

        val recordState = RecordState()
        recordState.apply {
            title = metaMedicalRecordType.createTitle;
            type = "EndoparasitesControl";
            fields.add(RecordField().apply { id = FIELD_ID_CAPTION; title = stringProvider.getString(R.string.mrt_add_drug); order = 0; value = InputValue() })
            fields.add(RecordField().apply { id = FIELD_ID_START_DATE; title = stringProvider.getString(R.string.mrt_add_date); order = 1; value = DateValue()})
            fields.add(RecordField().apply {
                id= FIELD_ID_INTERVAL; title = stringProvider.getString(R.string.mrt_add_interval); order = 3
                val spinnerValue = SpinnerValue();
                spinnerValue.apply {
                    keys = intervalsMapper.parasiteIntervals();
                    selectedIndex = 0;
                    otherHint = stringProvider.getString(R.string.mrt_add_other_interval);
                }
                value = spinnerValue
            })
            fields.add(RecordField().apply { id = FIELD_ID_FILE; title = ""; order = 4; value = FileValue()})
        }
        metaMedicalRecordType.recordState = recordState
        return metaMedicalRecordType
    }

    /**
     * Disease records have no interval spinner. In its place is a checkbox status field at order
     * 2, between the diagnosis date and the file field.
     */
    private fun diseaseSurgicalMeta(): MetaMedicalRecordType {
        val metaMedicalRecordType = MetaMedicalRecordType()
        metaMedicalRecordType.categoryGroup = "GROUP_DISEASE_HISTORY";
        metaMedicalRecordType.title = stringProvider.getString(R.string.mrt_disease_surgical);
        metaMedicalRecordType.createTitle = stringProvider.getString(R.string.mrt_disease_surgical);

        val recordState = RecordState()
        recordState.apply {
            title = metaMedicalRecordType.createTitle;
            type = "DiseaseSurgical";
            fields.add(RecordField().apply { id = FIELD_ID_CAPTION ; title = stringProvider.getString(R.string.mrt_add_name_disease); order = 0; value = InputValue()})
            fields.add(RecordField().apply { id = FIELD_ID_START_DATE; title = stringProvider.getString(R.string.mrt_add_date_diagnosis); order = 1; value = DateValue()})
            fields.add(RecordField().apply {
                    id = FIELD_ID_IS_CURED
                    title = stringProvider.getString(R.string.mrt_add_status)
                    order = 2
                    // The checkbox carries two captions: captionOff uses the ongoing string and
                    // captionOn uses the cured string. Any code that reads FIELD_ID_IS_CURED
                    // should match that pairing.
                    val checkBoxValue = CheckBoxValue()
                    checkBoxValue.apply{
                       captionOff = stringProvider.getString(R.string.mrt_subcap_status_ongoing)
                       captionOn = stringProvider.getString(R.string.mrt_subcap_status_cured)
                    }
                    value = checkBoxValue
            })
            fields.add(RecordField().apply { id = FIELD_ID_FILE; title = ""; order = 3; value = FileValue() })
        }
        metaMedicalRecordType.recordState = recordState
        return metaMedicalRecordType
    }

    /**
     * This builder matches diseaseSurgicalMeta except for the title resource and the type string,
     * and both share the GROUP_DISEASE_HISTORY category group.
     */
    private fun diseaseOtherMeta(): MetaMedicalRecordType{
        val metaMedicalRecordType = MetaMedicalRecordType()
        metaMedicalRecordType.categoryGroup = "GROUP_DISEASE_HISTORY";
        metaMedicalRecordType.title = stringProvider.getString(R.string.mrt_disease_other);
        metaMedicalRecordType.createTitle = stringProvider.getString(R.string.mrt_disease_other);

        val recordState = RecordState()
        recordState.apply {
            title = metaMedicalRecordType.createTitle;
            type = "DiseaseOther";
            fields.add(RecordField().apply { id = FIELD_ID_CAPTION; title = stringProvider.getString(R.string.mrt_add_name_disease); order = 0; value = InputValue() })
            fields.add(RecordField().apply { id = FIELD_ID_START_DATE; title = stringProvider.getString(R.string.mrt_add_date_diagnosis); order = 1; value = DateValue() })
            fields.add(RecordField().apply {
                id = FIELD_ID_IS_CURED
                title = stringProvider.getString(R.string.mrt_add_status)
                order = 2
                val checkBoxValue = CheckBoxValue()
                checkBoxValue.apply{
                    captionOff = stringProvider.getString(R.string.mrt_subcap_status_ongoing)
                    captionOn = stringProvider.getString(R.string.mrt_subcap_status_cured)
                }
                value = checkBoxValue
            })
            fields.add(RecordField().apply { id = FIELD_ID_FILE; title = ""; order = 3; value = FileValue() })
        }
        metaMedicalRecordType.recordState = recordState
        return metaMedicalRecordType
    }

    /**
     * Mutates and returns the same instance that was passed in. Only the first field whose id
     * matches is removed, and if none matches the object comes back unchanged. The remaining
     * fields keep their order values. For allergy other therapy, dropping the end date leaves
     * orders 0, 1, 2, 4, 5. For other therapy it leaves 0, 1, 3, 4.
     */
    private fun removeField(metaType: MetaMedicalRecordType, fieldId: String): MetaMedicalRecordType {
        // firstOrNull searches by id only. The matched element is then passed to the list's remove
        // method, so nothing is removed when the search returns null.
        metaType.recordState.fields.firstOrNull {
            it.id ==  fieldId
        }?.let {
            metaType.recordState.fields.remove(it)
        }
        return metaType
    }

    /**
     * These are public constants, so code outside this class can find a field by id. The builders
     * and removeField depend on these exact values matching.
     */
    companion object {
        const val FIELD_ID_START_DATE = "FIELD_ID_START_DATE"
        const val FIELD_ID_NEXT_DATE = "FIELD_ID_NEXT_DATE"
        const val FIELD_ID_CAPTION = "FIELD_ID_CAPTION"
        const val FIELD_ID_INTERVAL = "FIELD_ID_INTERVAL"
        const val FIELD_ID_DOSE = "FIELD_ID_DOSE"
        const val FIELD_ID_FILE = "FIELD_ID_FILE"
        const val FIELD_ID_IS_CURED = "FIELD_ID_IS_CURED"
    }
}
