/*
 * Stand-in for the RefreshLayout interface of SmartRefreshLayout 1.x
 * (com.scwang.smartrefresh:SmartRefreshLayout), which no package registry serves. Only the type
 * handed to the 1.x listeners; the layout's methods come from the served 2.x kernel.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
