package com.melsatra.base.event

/**
 * What EventbusManager posts: the tag (one of EventTags) and the event it was given.
 */
class EventMessage<T>(val tag: String?, val event: T)
