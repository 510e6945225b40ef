// Replacement for OkGo 2.x (com.lzy.okgo): cache modes (NO_CACHE, or a stored answer instead of the network).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    IF_NONE_CACHE_REQUEST
}
