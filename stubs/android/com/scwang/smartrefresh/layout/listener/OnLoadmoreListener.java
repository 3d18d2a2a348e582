// Stand-in for SmartRefreshLayout 1.0.x listener.OnLoadmoreListener (renamed OnLoadMoreListener in 1.1).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
