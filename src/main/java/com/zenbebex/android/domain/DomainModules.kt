/*
 * Declares a Koin module that builds the validator and the domain command classes, resolving each
 * constructor argument by type from the dependency graph.
 */
package com.zenbebex.android.domain

import com.velrelia.apps.common.filepicker.FileDownloadCommand
import com.velrelia.apps.common.filepicker.FilePickerCommand
import com.zenbebex.android.domain.pet.PetsCommand
import com.zenbebex.android.domain.photo.PhotoCommand
import com.zenbebex.android.domain.user.UserCommand
import com.zenbebex.android.domain.validation.ValidatorHelper
import org.koin.dsl.module

object DomainModules {
    /**
     * Factory entries create a new instance for every injection, and an argument type with no
     * binding fails only when that entry is first resolved.
     */
    val domainModule = module {
        factory { ValidatorHelper(get()) }
        factory { AuthCommand(get(), get(), get(), get()) }
        factory { UserCommand(get(), get()) }
        factory { ContactsCommand(get()) }
        factory { PetsCommand(get(), get(), get(), get(), get(), get()) }
        factory { PhotoCommand(get(), get(), get(), get(), get()) }
        factory { FilePickerCommand(get()) }
        factory { CategoriesCommand(get()) }
        factory { MedicalRecordsCommand(get(), get(), get(), get(), get(), get(), get(), get()) }
        factory { FileDownloadCommand(get(), get()) }
    }
}
