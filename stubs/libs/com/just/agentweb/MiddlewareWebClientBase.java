// Stand-in for com.just.agentweb.MiddlewareWebClientBase (AgentWeb 4.x), not served by any
// registry here. A link of AgentWeb's client chain: AgentWeb.CommonBuilder.useMiddlewareWebClient
// puts each one before the app's WebViewClient, in the order added, and a subclass's super calls
// go on to the next link.
package com.just.agentweb;

public class MiddlewareWebClientBase extends WebViewClient {
}
