package com.ralrofen.contact.fragment

import androidx.fragment.app.Fragment

// The routed tab pages of this package whose screens are not written yet: each is empty.

class ContactTabFragment : Fragment()
class LikesMeTabFragment : Fragment()
class ViewedMeTabFragment : Fragment()
