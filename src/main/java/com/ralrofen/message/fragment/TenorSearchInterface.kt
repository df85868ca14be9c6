package com.ralrofen.message.fragment

/**
 * des：搜索模式
 */
interface TenorSearchInterface {
    // 判断是否已搜索
    val searchModel:Boolean
    // 开始搜索
    fun onSearchStart()
    // 搜索内容变化
    fun onSearchChange(wording:String)
    // 搜索内容清空
    fun onSearchClean()
    // 搜索退出
    fun onSearchClose()
}
