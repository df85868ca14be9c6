package com.ralrofen.common.analysis

import com.ralrofen.libs.utils.Flog

/**
 * Records a usage event with optional parameters (written to the log).
 */
object AnalysisHelper {
    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, String> = emptyMap()) {
        Flog.d("event $name $params")
    }
}
