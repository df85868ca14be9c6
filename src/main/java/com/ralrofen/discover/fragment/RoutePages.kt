package com.ralrofen.discover.fragment

import androidx.fragment.app.Fragment

// The routed pages of this package whose screens are not written yet: each fragment is empty.

class BrowseFragment : Fragment()
class LocationPermissionFragment : Fragment()
class TabDiscoverFragment : Fragment()
