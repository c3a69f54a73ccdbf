/*
 * Builds a new list holding every photo of the given list in its original order, followed by
 * twenty more PetPhoto entries that all carry one and the same hard-coded id. The input list is
 * only read, never modified, so the caller's list stays unchanged.
 */
package com.zenbebex.android.domain.photo

import com.zenbebex.android.view.main.photos.model.PetPhoto

fun addFakePhotos(list: List<PetPhoto>): List<PetPhoto> {
    // A fresh ArrayList lets the result grow past the input without touching the caller's list,
    // which arrives typed as a read-only List.
    val result = ArrayList<PetPhoto>()
    result.addAll(list)

    // Twenty identical entries follow: with an input of 3 photos the result has 23 entries, and
    // the last 20 share one id, so anything that tells photos apart by id sees them as the same
    // photo.
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    result.add(PetPhoto("kWrgedB5YZdbB2awNVFmel21i8R2_E76960D1-8CFD-4198-9EA6-D021B285D179_84d4f6d4-59bc-41d3-9ed2-d82fcb87e5b6"))
    // The result is never empty, even for an empty input; in that case it holds exactly the twenty
    // added entries.
    return result
}
