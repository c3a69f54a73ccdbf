/*
 * Carries an Address between screens. A caller configures the unit with address() and
 * addRequestCode() and starts AddressActivity with the address as a KEY_ADDRESS extra. The edited
 * address comes back through setNavigationResult and is read with getNavigationResult, which uses
 * the same key.
 */
package com.zenbebex.android.view.address

import android.app.Activity
import android.content.Intent
import com.zenbebex.android.view.address.model.Address
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class AddressNavigationUnit : ComplexNavigationUnit<Address, Address>() {

    companion object {
        private const val KEY_ADDRESS = "KEY_ADDRESS"
    }

    /**
     * Stays 0 unless addRequestCode() is called before navigate().
     */
    private var requestCode = 0

    private var address: Address? = null

    override fun navigate(navigation: Navigation) {
        with(navigation.activity) {
            startActivityForResult(createIntent(this), requestCode)
        }
    }

    fun addRequestCode(requestCode: Int): AddressNavigationUnit {
        this.requestCode = requestCode
        return this
    }

    private fun createIntent(ac: Activity) = Intent(ac, AddressActivity::class.java)
        .putAddress()


    fun address(address: Address): AddressNavigationUnit {
        this.address = address
        return this
    }

    /**
     * Writes RESULT_OK with the address set through address(). Without that call the extra is
     * null, and the reader falls back to an empty Address.
     */
    override fun setNavigationResult(navigation: Navigation?) {
        navigation?.activity?.setResult(Activity.RESULT_OK, Intent().putAddress())
    }

    private fun Intent.putAddress() = apply {
        putExtra(KEY_ADDRESS, address)
    }

    override fun getNavigationData(navigation: Navigation?) = navigation
        ?.activity
        ?.intent
        ?.getSerializableExtra(KEY_ADDRESS)
        as? Address ?: Address("", "", "", "", "")

    /**
     * This uses the same empty fallback as getNavigationData when the result Intent is null, for
     * example when the screen finishes without setting a result.
     */
    override fun getNavigationResult(
        navigation: Navigation?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Address = data?.getSerializableExtra(KEY_ADDRESS) as? Address ?: Address(
            "",
    "",
    "",
    "",
    "")

}
