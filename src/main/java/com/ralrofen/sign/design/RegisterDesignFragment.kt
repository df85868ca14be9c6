package com.ralrofen.sign.design

import com.ralrofen.libs.BaseFragment

/**
 * One step of the registration; the activity hosting the steps is its IRegisterDesign.
 */
abstract class RegisterDesignFragment : BaseFragment() {

    fun getRegister(): IRegisterDesign? = activity as? IRegisterDesign
}
