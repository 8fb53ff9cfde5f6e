// Stands in for the pull-to-refresh library's RefreshLayout: the type handed to OnRefreshListener.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares no methods, unlike the library's RefreshLayout, which has finishRefresh and other
 * controls.
 */
public interface RefreshLayout {
}
