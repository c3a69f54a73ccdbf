/*
 * Marker type for the per-field view holders kept in viewsMap.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

interface RecordViewState {}
