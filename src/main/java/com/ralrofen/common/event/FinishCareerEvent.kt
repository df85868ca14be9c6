/*
 * Declares an empty class whose instances carry nothing but their type.
 */
package com.ralrofen.common.event

class FinishCareerEvent
