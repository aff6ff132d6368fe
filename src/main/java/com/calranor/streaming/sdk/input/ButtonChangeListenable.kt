package com.calranor.streaming.sdk.input

/** Implemented by classes that are able to notify when a button is pressed or released. */
interface ButtonChangeListenable {
    /** Set the listener for notify button change. */
    var onButtonChangeListener: OnButtonChangeListener?
}
