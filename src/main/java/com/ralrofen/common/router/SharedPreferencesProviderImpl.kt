/*
 * Supplies shared-preference setup to library code by delegating to SharedPreferenceUtil. Its init
 * step only injects ARouter fields into this instance.
 */
package com.ralrofen.common.router

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.sp.ISharedPreferencesProvider

class SharedPreferencesProviderImpl : ISharedPreferencesProvider {
    override fun initSharedPreferences(context: Context) {
        SharedPreferenceUtil.initSp(context)
    }

    override fun init(context: Context?) {
        ARouter.getInstance().inject(this)
    }
}
