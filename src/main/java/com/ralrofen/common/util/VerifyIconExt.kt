package com.ralrofen.common.util

/**
 * The income badge is shown for men (gender 1) whose income is verified.
 */
fun userNeedShowVerifyIncomeIcon(incomeVerified: Boolean, gender: Int): Boolean = incomeVerified && gender == 1

/**
 * The multi-millionaire badge follows the same rule for a multi-millionaire verification.
 */
fun userNeedShowVerifyMIcon(multiMillionaireVerified: Boolean, gender: Int): Boolean = multiMillionaireVerified && gender == 1
