package com.ralrofen.common.view.nachos.validator

/**
 * Marks a NachoTextView whose chips stay chips; typed text is never turned into chips.
 */
class ChipifyingNachoValidator
