/*
 * After the topics count property changes, logs the old and new values. It then rewrites every
 * page title that begins with the fragment's topic title to that title plus the current count
 * string.
 */
package com.ralrofen.message.fragment

import com.ralrofen.libs.utils.Flog

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * des：ChatRoomTopicsCount 的 observable
 */
class TopicsCountObservable(
    initialValue: String,
    private val fragment: TabMessageFragment
) : ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        Flog.d("监听到属性变化：listenerTopicsCountProperty->${property.name} oldValue->$oldValue newValue->$newValue")
        fragment.pageTitles.forEachIndexed { index, title ->
            if (title.startsWith(fragment.topicTitle)) {
                // The entry is rebuilt from topicTitle, not from the old entry, so each update
                // replaces the count instead of appending to it.
                fragment.topicTitleWithNumber = "${fragment.topicTitle}${fragment.getCountStr()}"
                fragment.pageTitles[index] = fragment.topicTitleWithNumber
            }
        }
    }
}
