/*
 * Registers every screen presenter with Koin so that views can obtain them by type instead of
 * building them by hand. Each presenter is declared as a factory, and each of its constructor
 * arguments is filled by get(), which looks up a matching definition in the loaded Koin modules.
 * This module holds only presenters, so the commands and helpers they ask for must be defined in
 * modules loaded alongside it. No state is kept here beyond the definitions themselves.
 */
package com.zenbebex.android.view

import com.zenbebex.android.view.address.AddressPresenter
import com.zenbebex.android.view.forgot_pass.ForgotPasswordPresenter
import com.zenbebex.android.view.identity.IdentityPresenter
import com.zenbebex.android.view.insurance.InsurancePresenter
import com.zenbebex.android.view.login.LoginPresenter
import com.zenbebex.android.view.main.MainAPresenter
import com.zenbebex.android.view.main.calendar.TreatListPresenter
import com.zenbebex.android.view.main.pets.PetListPresenter
import com.zenbebex.android.view.main.photos.PhotosPresenter
import com.zenbebex.android.view.main.settings.SettingsPresenter
import com.zenbebex.android.view.notifications.NotificationsPresenter
import com.zenbebex.android.view.owner.OwnersDataPresenter
import com.zenbebex.android.view.pet.add.PetAddPresenter
import com.zenbebex.android.view.pet.details.PetDetailsPresenter
import com.zenbebex.android.view.profile.ProfilePresenter
import com.zenbebex.android.view.signup.SignUpPresenter
import com.zenbebex.android.view.splash.SplashPresenter
import com.zenbebex.android.view.treatments.category.CategoryListPresenter
import com.zenbebex.android.view.treatments.medical_record.MedicalRecordListPresenter
import com.zenbebex.android.view.treatments.medical_record.add.MedicalRecordAddPresenter
import com.zenbebex.android.view.treatments.medical_record.details.MedicalRecordDetailsPresenter
import com.zenbebex.android.view.vet_clinic.VetClinicPresenter
import org.koin.dsl.module

/**
 * Exposes the module as a property so application startup can pass it to Koin together with the
 * modules that supply the dependencies.
 */
object ViewModules {

    /**
     * With createdAtStart false, nothing is built when Koin starts, and a presenter is created
     * only when it is requested. With override false, defining one of these presenter types again
     * in another module is rejected instead of replacing this definition.
     */
    val viewModule = module(createdAtStart = false, override = false) {

        // A factory builds a new presenter on every request, so two screens of the same kind never
        // share a presenter or its state.
        factory {
            // get() infers the wanted type from the parameter, and resolution fails when the
            // presenter is requested if no module supplies that type.
            SplashPresenter(authCommand = get())
        }

        factory {
            LoginPresenter(authCommand = get(), validatorHelper = get())
        }

        factory {
            ForgotPasswordPresenter(validatorHelper = get(), authCommand = get())
        }

        factory {
            SignUpPresenter(validatorHelper = get(), authCommand = get())
        }

        factory {
            OwnersDataPresenter(validatorHelper = get(), userCommand = get())
        }

        factory {
            AddressPresenter(validatorHelper = get())
        }

        factory {
            // This presenter and PetDetailsPresenter take no arguments, so resolving them cannot
            // fail on a missing dependency.
            MainAPresenter()
        }

        factory {
            SettingsPresenter(authCommand = get(), contactsCommand = get())
        }

        factory {
            NotificationsPresenter(userCommand = get())
        }

        factory {
            PetListPresenter(petsCommand = get())
        }

        factory {
            IdentityPresenter(validatorHelper = get(), filePickerCommand = get())
        }

        factory {
            InsurancePresenter(validatorHelper = get())
        }

        factory {
            VetClinicPresenter(validatorHelper = get())
        }

        factory {
            CategoryListPresenter(categoriesCommand = get())
        }

        factory {
            PetDetailsPresenter()
        }

        factory {
            MedicalRecordListPresenter(medicalRecordsCommand = get())
        }

        factory {
            MedicalRecordDetailsPresenter(medicalRecordsCommand = get(), fileDownloadCommand = get())
        }

        factory {
            // Named arguments make the order of these parameters irrelevant, since each value is
            // still resolved by the parameter's type.
            MedicalRecordAddPresenter(
                validatorHelper = get(),
                medicalRecordsCommand = get(),
                filePickerCommand = get()
            )
        }

        factory {
            PetAddPresenter(validatorHelper = get(), petsCommand = get(), filePickerCommand = get())
        }

        factory {
            ProfilePresenter(
                authCommand = get(),
                validatorHelper = get(),
                userCommand = get(),
            )
        }

        factory {
            PhotosPresenter(
                photoCommand = get(),
                filePickerCommand = get(),
            )
        }
        factory {
            TreatListPresenter(
                medicalRecordsCommand = get(),
            )
        }
    }
}
