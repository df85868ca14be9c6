package com.ralrofen.common.event

/**
 * The report screens are being left; the open report pages close with them.
 */
class CloseReportEvent
