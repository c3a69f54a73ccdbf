/*
 * Holds the profile screen's field states, the structured address behind the address text, and
 * flags for unsaved changes, closing and progress.
 */
package com.zenbebex.android.view.profile

import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.view.address.model.Address

class ProfileStateModel : BaseStateModel() {
  val email = TextFieldState()
  val fullname = TextFieldState()
  val country = TextFieldState()
  val phone = TextFieldState()
  val address = TextFieldState()
  /**
   * Holds five empty strings until the profile loads.
   */
  var addressData = Address("", "", "", "", "")

  var needSave: Boolean = false
  /**
   * Set only after a save that was asked to close the screen succeeds.
   */
  var close: Boolean = false
  var progress: Boolean = false
}
