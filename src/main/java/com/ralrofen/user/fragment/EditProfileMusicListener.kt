/*
 * Handles the buttons of the favorite-music tag dialog for EditProfileFragment. Each accepted key
 * is written into the fragment's userInfo, the music section is redrawn with initMusic, and the
 * key is sent through updateProfile as "user[favoriteMusic]".
 */
package com.ralrofen.user.fragment

import com.ralrofen.user.dialog.ChooseTagsDialog

class EditProfileMusicListener internal constructor(private val fragment: EditProfileFragment) : ChooseTagsDialog.OnBtnClickListener {
    override fun onSaveBtnClick(selectKey: Long) {
        fragment.userInfo.favoriteMusic = selectKey
        fragment.initMusic()
        fragment.updateProfile("user[favoriteMusic]",
            fragment.userInfo.favoriteMusic.toString()
        )
    }

    /**
     * Cancel also saves a nonzero key. A key of 0 leaves userInfo unchanged and sends nothing.
     */
    override fun onCancelBtnClick(selectKey: Long) {
        if (selectKey != 0L) {
            fragment.userInfo.favoriteMusic = selectKey
            fragment.initMusic()
            fragment.updateProfile("user[favoriteMusic]",
                fragment.userInfo.favoriteMusic.toString()
            )
        }
    }
}
