package com.ralrofen.sign.fragment

import com.ralrofen.libs.BaseFragment

/**
 * A page of the sign-in and sign-up flows.
 */
abstract class BaseRegisterFragment : BaseFragment()
