package com.ralrofen.libs.sp

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Served by ARouter at "/libs/spProvider"; BaseApplication calls it on start.
 */
interface ISharedPreferencesProvider : IProvider {
  fun initSharedPreferences(context: Context)
}
