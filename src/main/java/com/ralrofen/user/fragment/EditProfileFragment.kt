package com.ralrofen.user.fragment

import androidx.fragment.app.Fragment
import com.ralrofen.common.data.entity.UserEntity

/**
 * The profile editor. Its screen is not in the tree: only what EditProfileMusicListener calls is
 * here, and initMusic and updateProfile do nothing yet.
 */
class EditProfileFragment : Fragment() {
    var userInfo = UserEntity()

    fun initMusic() {}

    fun updateProfile(key: String, value: String) {}
}
