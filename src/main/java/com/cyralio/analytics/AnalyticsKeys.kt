/*
 * Maps chat events to string keys; send key, not the enum name, so chatConnected sends
 * "chat.officialStart".
 */
package com.cyralio.analytics

enum class AnalyticsKeys(val key: String) {
  chatStartNew("chat.startNew"),
  chatMinimize("chat.minimize"),
  chatMaximize("chat.maximize"),
  chatEndSession("chat.endSession"),
  chatAgentEndedSession("chat.agentEndSession"),
  chatInQueue("chat.inQueue"),
  chatConnected("chat.officialStart")
}
