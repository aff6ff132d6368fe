/*
 * Host is a BaseStreamingPeer built from a Streaming instance and adds no members of its own.
 */
package com.calranor.streaming.sdk

import com.calranor.streaming.sdk.interfaces.BaseStreamingPeer

class Host(ctx: Streaming) : BaseStreamingPeer(ctx)
