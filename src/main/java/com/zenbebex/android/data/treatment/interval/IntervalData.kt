/*
 * Pairs an interval's stored key with the string resource for its label.
 */
package com.zenbebex.android.data.treatment.interval

data class IntervalData(val key: String, val nameResId: Int)
