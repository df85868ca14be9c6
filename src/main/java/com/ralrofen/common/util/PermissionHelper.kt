package com.ralrofen.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object PermissionHelper {

    private val photoPermission
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Runs success at once when photo access is already granted. Otherwise asks for it, which
     * needs a FragmentActivity context, and runs success only if the user grants it.
     */
    fun requestByPhoto(context: Context, success: () -> Unit) {
        if (ContextCompat.checkSelfPermission(context, photoPermission) == PackageManager.PERMISSION_GRANTED) {
            success()
            return
        }
        val activity = context as? FragmentActivity ?: return
        val fragment = PermissionFragment().also {
            it.permission = photoPermission
            it.success = success
        }
        activity.supportFragmentManager.beginTransaction()
            .add(fragment, "PermissionHelper")
            .commitAllowingStateLoss()
    }

    /**
     * Invisible fragment that asks for one permission and removes itself with the answer.
     */
    class PermissionFragment : Fragment() {
        var permission: String? = null
        var success: (() -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val permission = permission
            // Recreated by the system without its request: nothing left to ask.
            if (permission == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf(permission), 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                success?.invoke()
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
