package com.velrelia.apps.common.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

private const val PERMISSION_FRAGMENT_TAG = "permission_fragment"
private const val ARG_PERMISSIONS = "permissions"
private const val REQUEST_CODE = 1

/**
 * Runs the block at once when every permission is already granted; otherwise asks for them and
 * runs it only when all are granted. Nothing runs when any is denied.
 */
fun Fragment.runWithPermissions(vararg permissions: String, block: () -> Unit) {
    val context = requireContext()
    val granted = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
    if (granted) {
        block()
        return
    }
    val fragment = PermissionFragment()
    fragment.arguments = Bundle().apply { putStringArray(ARG_PERMISSIONS, permissions) }
    fragment.block = block
    childFragmentManager.beginTransaction()
        .add(fragment, PERMISSION_FRAGMENT_TAG)
        .commit()
}

/**
 * Headless fragment that asks for the permissions once and removes itself on the answer. It is
 * retained, so the block survives a configuration change.
 */
class PermissionFragment : Fragment() {

    internal var block: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        if (savedInstanceState == null) {
            requestPermissions(requireArguments().getStringArray(ARG_PERMISSIONS)!!, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) return
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            block?.invoke()
        }
        block = null
    }
}
