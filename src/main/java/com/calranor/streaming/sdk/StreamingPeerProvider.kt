/*
 * Single process-wide mutable slot for one StreamingPeer, null until something assigns it.
 */
package com.calranor.streaming.sdk

import com.calranor.streaming.sdk.interfaces.StreamingPeer

object StreamingPeerProvider {
    var peer: StreamingPeer? = null;
}
