// Stand-in for React Native's mapping of its merged native libraries (none load on the JVM).
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping
