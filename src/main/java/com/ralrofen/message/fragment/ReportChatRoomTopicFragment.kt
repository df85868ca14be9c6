package com.ralrofen.message.fragment

import androidx.fragment.app.Fragment

/**
 * Route target; the page itself is not part of this code base yet.
 */
class ReportChatRoomTopicFragment : Fragment()
