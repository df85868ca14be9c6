package com.ralrofen.user.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Edits the user's first-date idea; videoPath is the idea's chosen video.
 */
class EditMyFirstDateIdeaActivity : AppCompatActivity() {
    var videoPath = ""
}
