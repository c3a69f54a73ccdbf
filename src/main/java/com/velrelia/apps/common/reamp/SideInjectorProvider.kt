/*
 * Contract for a component that supplies an untyped side injector, or null when it has none.
 */
package com.velrelia.apps.common.reamp

interface SideInjectorProvider {
    fun sideInjector(): Any?
}
