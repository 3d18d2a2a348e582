/*
 * Binding glue between a client and MQTTService: once the system connects, it takes the service
 * from the CustomBinder and hands over the message callback set earlier.
 */
package com.elratec.comfortablehome.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MyServiceConnection implements ServiceConnection {
	private MQTTService mqttService;
	private IGetMessageCallBack IGetMessageCallBack;

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// 通过Service的中内部类得到Service
		mqttService = ((MQTTService.CustomBinder) binder).getService();
		// The callback reaches the service only here, so setIGetMessageCallBack must run before
		// binding completes; later calls do not reach the service.
		mqttService.setIGetMessageCallBack(IGetMessageCallBack);
	}
	
	/**
	 * Returns null until onServiceConnected has run; onServiceDisconnected leaves the old
	 * reference in place.
	 */
	public MQTTService getMqttService(){
		return mqttService;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}
	
	public void setIGetMessageCallBack(IGetMessageCallBack IGetMessageCallBack){
		this.IGetMessageCallBack = IGetMessageCallBack;
	}

}
