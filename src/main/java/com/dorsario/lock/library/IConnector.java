/*
 * Abstracts a lock link: connect, close, or try the next connection.
 */
package com.dorsario.lock.library;

public interface IConnector {
	boolean isBle();
	void doConnect(CallBack callBack);

	/** Request关闭当前连接时会调用此方法 */
	void doClose();

	void doNextConnect(CallBack callBack);
}
