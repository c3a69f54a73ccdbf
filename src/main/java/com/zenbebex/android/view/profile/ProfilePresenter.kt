/*
 * Loads the user's profile into ProfileStateModel when the presenter is created, tracks unsaved
 * edits, and saves the editable fields after the full name passes validation. Each asynchronous
 * call sets the progress flag first and clears it when the call finishes, and each subscription is
 * handed to clearByDestroy. The address is chosen on a separate screen, which is opened with
 * RC_CHOOSE_ADDRESS and read back in onResult. Removing the account calls authCommand.unauth()
 * when the call succeeds.
 */
package com.zenbebex.android.view.profile

import android.app.Activity
import android.content.Intent
import com.velrelia.apps.common.reamp.BasePresenter
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.domain.AuthCommand
import com.zenbebex.android.domain.user.UserCommand
import com.zenbebex.android.domain.validation.FullNameValidator
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.address.AddressMapper
import com.zenbebex.android.view.address.AddressNavigationUnit
import com.zenbebex.android.view.address.model.Address
import com.zenbebex.android.view.owner.model.OwnerData

class ProfilePresenter(private val authCommand: AuthCommand,
                       private val validatorHelper: ValidatorHelper,
                       private val userCommand: UserCommand) : BasePresenter<ProfileStateModel>() {

  /**
   * Turns the Address value into the single line of text shown in the address field.
   */
  private val addressMapper = AddressMapper()

  companion object {
    // Marks the address-screen launch so that onResult handles only that screen's answer.
    private const val RC_CHOOSE_ADDRESS = 100
  }

  override fun onPresenterCreated() {
    super.onPresenterCreated()
    requestProfile()
  }

  private fun requestProfile() {
    showProgress()
    val disposable = userCommand.getProfile()
        .subscribeOn(presenterScheduler)
        .subscribe({ data ->
          stateModel.email.text = data.email
          stateModel.fullname.text = data.fullname
          stateModel.country.text = data.country
          stateModel.phone.text = data.phone
          // setAddressData does not send the state itself; hideProgress on the next line sends it.
          setAddressData(data.address)
          hideProgress()
        }, { e ->
          showError(e)
          hideProgress()
        })
    // Ties the subscription to the presenter's lifetime.
    clearByDestroy(disposable)
  }

  /**
   * With close, the screen closes once the save has succeeded (Save in the leave dialog).
   */
  fun saveData(close: Boolean = false) {
    // Built from the current field texts, so any edits not yet saved are included.
    val data = OwnerData(stateModel.fullname.text, stateModel.country.text, stateModel.phone.text,
        stateModel.addressData)
    // Only the full name is checked; a failure marks that field through errorCallback, and
    // saveDataInternal is the block given to start.
    validatorHelper.strategy()
        .item(FullNameValidator(data.fullname))
        .error(errorCallback(stateModel.fullname))
        .save()
        .start { saveDataInternal(data, close) }
  }

  private fun saveDataInternal(ownerData: OwnerData, close: Boolean) {
    showProgress()
    val disposable = userCommand.saveOwnersData(ownerData)
        .subscribeOn(presenterScheduler)
        .subscribe({
          // A successful save clears the unsaved flag and sets close to the caller's choice;
          // hideProgress then sends both changes in one update.
          stateModel.needSave = false
          stateModel.close = close
          hideProgress()
        }, { e ->
          showError(e)
          hideProgress()
        })
    clearByDestroy(disposable)
  }

  /**
   * Returns a closure tied to one field, so each validator reports its error on its own field.
   */
  private fun errorCallback(textFieldState: TextFieldState): (String) -> Unit {
    return { errMsg ->
      textFieldState.error = true
      textFieldState.errorMsg = errMsg
      sendStateModel()
    }
  }

  private fun showProgress() {
    stateModel.progress = true
    sendStateModel()
  }

  private fun hideProgress() {
    stateModel.progress = false
    sendStateModel()
  }

  /**
   * Sends the state only when the flag first changes from false to true, so later edits do not
   * each send it again.
   */
  private fun needSave() {
    if (!stateModel.needSave) {
      stateModel.needSave = true
      sendStateModel()
    }
  }

  fun onFullname(fullname: String) {
    stateModel.fullname.text = fullname
    needSave()
  }

  fun onCountry(country: String) {
    stateModel.country.text = country
    needSave()
  }

  fun onPhone(phone: String) {
    stateModel.phone.text = phone
    needSave()
  }

  fun close() {
    navigation.close()
  }

  fun onAddressClick() {
    navigation.open(AddressNavigationUnit()
        .address(stateModel.addressData)
        .addRequestCode(RC_CHOOSE_ADDRESS)
    )
  }

  override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Other request codes and cancelled results are ignored.
    if (requestCode == RC_CHOOSE_ADDRESS && resultCode == Activity.RESULT_OK) {
      val result = navigation.getResult(AddressNavigationUnit(), requestCode, resultCode, data)
      setAddressData(result)
      needSave()
      // This send is still needed, because neither setAddressData nor an already-set needSave flag
      // sends the state.
      sendStateModel()
    }
  }

  private fun setAddressData(addressData: Address) {
    stateModel.addressData = addressData
    stateModel.address.text = addressMapper.mapToString(stateModel.addressData)
    // A newly set address clears any earlier error on the address field.
    stateModel.address.error = false
  }

  fun onRemoveAccountClick() {
    showProgress()
    val disposable = userCommand.removeAccount()
        .subscribeOn(presenterScheduler)
        .subscribe({
          // On success, control passes to authCommand.unauth().
          authCommand.unauth()
        }, { e ->
          showError(e)
          hideProgress()
        })
    clearByDestroy(disposable)
  }
}
