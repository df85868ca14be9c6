/*
 * Orders chat items newest first by comparing o2 before o1; an item whose created value is 0 uses
 * its web socket data time instead.
 */
package com.ralrofen.message.fragment

import com.ralrofen.message.viewmodel.ViewModelWithFlag

class ProcessShowTimeComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return compareValues(
            (o2 as ViewModelWithFlag).item.created.let { if(it==0L) o2.item.webSocketData!!.time!! else o2.item.created },
            (o1 as ViewModelWithFlag).item.created.let { if(it == 0L) o1.item.webSocketData!!.time!! else o1.item.created })
    }
}
