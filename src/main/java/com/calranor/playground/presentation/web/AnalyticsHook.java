package com.calranor.playground.presentation.web;

import com.calranor.playground.AnalyticsHookInterface;

/**
 * Hands each analytics event of the SDK to the main web app.
 */
public class AnalyticsHook extends AnalyticsHookInterface
{
    private final MainWebViewInterface m_webViewInterface;

    public AnalyticsHook(MainWebViewInterface webViewInterface)
    {
        super();
        m_webViewInterface = webViewInterface;
    }

    @Override
    public void OnAnalyticsEvent(String name, String jsonPayload)
    {
        m_webViewInterface.sendEventToWeb(name, jsonPayload);
    }
}
