package com.ralrofen.setting.fragment

import androidx.fragment.app.Fragment

// The routed pages of this package whose screens are not written yet: each fragment is empty.

class AboutFragment : Fragment()
class ChangeEmailFragment : Fragment()
class ChangePasswordFragment : Fragment()
class ChangePhoneNumberFragment : Fragment()
class FaqFragment : Fragment()
class NewNotificationFragment : Fragment()
class NotificationFragment : Fragment()
class PrivacyFragment : Fragment()
class SettingFragment : Fragment()
class WinkSettingFragment : Fragment()
