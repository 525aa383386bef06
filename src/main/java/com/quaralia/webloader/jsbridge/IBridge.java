package com.quaralia.webloader.jsbridge;

/** 页面可调用其静态方法的扩展类 */
public interface IBridge {
}
