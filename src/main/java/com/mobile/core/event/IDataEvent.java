/*
 * Callback that hands back a result with an int code; the callers in these files pass 0.
 */
package com.mobile.core.event;

/**
 * 数据处理完成后的回调
 */
public interface IDataEvent<T> {

	void onProcessFinish(int what, T result);
}
