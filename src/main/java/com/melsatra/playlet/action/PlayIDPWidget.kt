/*
 * Empty marker interface that declares no members.
 */
package com.melsatra.playlet.action

interface PlayIDPWidget
