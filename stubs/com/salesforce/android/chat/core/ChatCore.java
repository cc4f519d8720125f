// Stand-in for the vendor chat SDK's ChatCore (not served): asks the chat service whether agents
// are available.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.AvailabilityState;

public class ChatCore {
  public static AgentAvailabilityClient configureAgentAvailability(ChatConfiguration configuration, boolean requestEstimatedWaitTime) {
    return new AgentAvailabilityClient(configuration, requestEstimatedWaitTime);
  }

  public static class AgentAvailabilityClient {
    private final ChatConfiguration configuration;
    private final boolean requestEstimatedWaitTime;

    AgentAvailabilityClient(ChatConfiguration configuration, boolean requestEstimatedWaitTime) {
      this.configuration = configuration;
      this.requestEstimatedWaitTime = requestEstimatedWaitTime;
    }

    /**
     * Reads LiveAgentServer when check is called, where the SDK queries the chat service over the
     * network.
     */
    public Async<AvailabilityState> check() {
      return new Async<>(LiveAgentServer.INSTANCE.availability(configuration, requestEstimatedWaitTime));
    }
  }
}
