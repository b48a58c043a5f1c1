/*
 * Implements IProtocol by forwarding to static Session methods. One lock object serializes
 * sendData and sendEndData, so their calls into Session never overlap; setClient and the version
 * lookup run without the lock.
 */
package com.pridebex.jalsalin.connectapi.protocol;

public class AppLayerCom implements IProtocol {

	

	private Object mSendLock = null;
	public AppLayerCom() {
		mSendLock = new Object();

	}

	@Override
	public void sendData(byte[] data) {

		synchronized (mSendLock) {
			Session.sendMessage(data);
		}
	}

	@Override
	public void sendEndData(byte[] data) {
		synchronized (mSendLock) {
			Session.sendLastMessage(data);
		}
	}

	@Override
	public void setClient(String client) {
		Session.setClient(client);
	}

	@Override
	public int getHeadUnitTransportVersion() {
		return Session.getHeadUnitTransportVersion();
	}

	public boolean ignoreHeaders(){
		return false;
	}
}
