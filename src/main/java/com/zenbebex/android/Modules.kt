/*
 * Gathers the data, domain and view Koin modules into the one list that App passes to startKoin.
 */
package com.zenbebex.android

import com.zenbebex.android.data.DataModules
import com.zenbebex.android.domain.DomainModules
import com.zenbebex.android.view.ViewModules

object Modules {
    val all = listOf(
        DataModules.dataModule,
        DomainModules.domainModule,
        ViewModules.viewModule
    )
}
