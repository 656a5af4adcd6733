// Stand-in for the Baidu map SDK's OverlayOptions: what is handed to BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
