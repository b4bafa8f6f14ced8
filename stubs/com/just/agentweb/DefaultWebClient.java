// Stand-in for AgentWeb's DefaultWebClient (AgentWeb is not served): how links to other apps are treated.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        ASK
    }
}
