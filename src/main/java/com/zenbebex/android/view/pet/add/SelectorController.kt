/*
 * Makes a set of TextViews inside one container act as a single-choice selector. The constructor
 * looks up each id under root, attaches one shared click listener and highlights defaultId. A
 * click highlights the tapped view and then reports its id to the listener set by
 * setOnActiveListener.
 */
package com.zenbebex.android.view.pet.add

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenbebex.android.R

class SelectorController(
    private val root: ViewGroup,
    private val ids: List<Int>,
    private val defaultId: Int) {

    private var textViews: MutableList<TextView> = mutableListOf()
    private var listener: ((Int) -> Unit)? = null

    /**
     * Until setOnActiveListener is called, clicks only move the highlight.
     */
    private val clickListener = View.OnClickListener { view -> applySelectedState(view.id)
        listener?.invoke(view.id)
    }

    init {
        ids.forEach { id -> textViews += root.findViewById<TextView>(id).apply {
                setOnClickListener(clickListener) }
        }
        applySelectedState(defaultId)
    }

    /**
     * Calling this from code does not notify the listener, and an id not in ids leaves every view
     * unhighlighted.
     */
    fun applySelectedState(id: Int) {
        textViews.forEach { tv -> when (tv.id) { id -> tv.applyStateOn() else -> tv.applyStateOff() } }
    }

    private fun TextView.applyStateOff() {
        background = null
        setTextColor(context.getColor(R.color.gray_1))
    }

    private fun TextView.applyStateOn() {
        setBackgroundResource(R.drawable.selector_foreground)
        setTextColor(context.getColor(R.color.white))
    }

    fun setOnActiveListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun setEnable(enable: Boolean) {
        textViews.forEach { view -> view.isEnabled = enable }
    }

}
