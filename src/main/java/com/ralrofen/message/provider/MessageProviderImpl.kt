package com.ralrofen.message.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The message module's ARouter service ("/message/messageProvider"); it offers nothing yet.
 */
class MessageProviderImpl : IProvider {
    override fun init(context: Context?) {}
}
