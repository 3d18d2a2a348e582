/*
 * Keeps one MQTT connection for the app inside an Android service. onCreate calls init, which
 * builds the client and its options and starts an asynchronous connect; on success
 * iMqttActionListener subscribes to the control topic from MyTools at QoS 1 and may post an
 * EventBus event. Arriving messages go to the callback that MyServiceConnection passes in after
 * binding, and a lost connection calls reconnect. The client sits in a static field so the static
 * publish and subscribe work without a binder, but they do nothing until init has run.
 */
package com.elratec.comfortablehome.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTService extends Service {
	/**
	 * Also serves as the notification channel id in toCreateNotification.
	 */
	public static final String TAG = MQTTService.class.getSimpleName();
	private IGetMessageCallBack IGetMessageCallBack;
	public static MqttAndroidClient client;
	private MqttConnectOptions conOpt;
	private String host = System.getProperty("mqtt.broker", "tcp://203.0.113.1:1883");
	/**
	 * userName and passWord are read from MyTools once, when the service object is constructed;
	 * later changes there take effect only for a new service instance.
	 */
	private String userName = MyTools.getControlUserName();
	private String passWord = MyTools.getControlPwd();
	private String clientId = "";
	
	/**
	 * Written only by subscribe, and only when a non-empty old topic is given.
	 */
	static String subscribedTopic = "";
	static String unsubscribedTopic = "";
	private boolean isConnect = false;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(getClass().getName(), "onCreate");
		init();
	}
	//发送消息
	public static int publish(String msg,String topic){
        // Returns 1 only when a client exists and publish() did not throw; 0 means no client yet
        // or an MqttException. The message is queued at QoS 0 without retain, so 1 does not mean
        // the broker received it.
        int flag = 0;
		Integer qos = 0;
		Boolean retained = false;
		try {
            if(client != null){
			    // getBytes() encodes with the platform charset, which is UTF-8 on Android.
			    client.publish(topic, msg.getBytes(), qos.intValue(), retained.booleanValue());
                Utils.print("发布成功" + msg);
                flag = 1;
            }
		} catch (MqttException e) {
			Utils.print("发布失败");
			e.printStackTrace();
		}
        return flag;
	}
	//订阅消息
	public static void subscribe(String newTopic,String oldTopic){
		// Does nothing before init has created the client. oldTopic must not be null, since equals
		// is called on it and a NullPointerException is not caught here; pass "" when there is no
		// previous topic.
		if(client == null) return;
		try {
			// With oldTopic "a" and newTopic "b", "a" is unsubscribed, the static fields become
			// "b" and "a", then "b" is subscribed at QoS 1; with oldTopic "" only the subscribe
			// happens and the fields keep their values.
			if(!oldTopic.equals("")){
				//先取消订阅
				client.unsubscribe(oldTopic);
				subscribedTopic = newTopic;
				unsubscribedTopic = oldTopic;
			}
			Utils.print("-" + newTopic);
			//订阅新的
			client.subscribe(newTopic,1);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化
	 */
	public void init() {
		// Each init replaces the static client; the callback is attached before connect so it is
		// in place when the connection opens.
		client = new MqttAndroidClient(this, host, clientId);
		client.setCallback(mqttCallback);
		// With a clean session the broker keeps no subscriptions between connections, which is why
		// iMqttActionListener subscribes again after each connect made through doClientConnection
		// or reconnect; a connect attempt gives up after 10 seconds.
		conOpt = new MqttConnectOptions();
		conOpt.setCleanSession(true);
		conOpt.setConnectionTimeout(10);
		conOpt.setAutomaticReconnect(true);
		conOpt.setUserName(userName);
		conOpt.setPassword(passWord.toCharArray());

		String message = "{\"terminal_uid\":\"" + clientId + "\"}";
		Log.e(getClass().getName(), "message是:" + message);
		Integer qos = 0;
		Boolean retained = false;
		// The connect is asynchronous; its success or failure arrives later in
		// iMqttActionListener.
		doClientConnection();
	}

	@Override
	public void onDestroy() {
		stopSelf();
		try {
			// unregisterResources releases the client's link to the Paho background service; the
			// static field still holds the client afterwards.
			client.disconnect();
			client.unregisterResources();
		} catch (MqttException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * 连接MQTT服务器
	 */
	public void doClientConnection() {
        isConnect = false;
		// Connects only when not already connected; the connected branch only logs.
		if (!client.isConnected()) {
			Utils.print("未连接");
			try {
				client.connect(conOpt, null, iMqttActionListener);
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}else{
            Utils.print("无网络");
        }
	}
	
	public void reconnect() {
		isConnect = true;
		// Unlike doClientConnection this checks client for null; it reuses conOpt and the same
		// listener, so a successful reconnect subscribes to the control topic again.
		if (client != null) {
            if (!client.isConnected()) {
				Utils.print("正在重新连接");
                try {
                    client.connect(conOpt, null, iMqttActionListener);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }else{
                Utils.print("无网络");
            }
        }
	}

	// MQTT判断网络是否连接
	private boolean isConnectIsNormal() {
		// Reports true when Android has an active network that is available, logging its type
		// name; otherwise false.
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			String name = info.getTypeName();
			Log.i(TAG, "MQTT" + "当前网络名称：" + name);
			return true;
		} else {
			Log.i(TAG, "MQTT " + "没有可用网络");
			return false;
		}
	}

	// MQTT连接服务器的回调函数
	private IMqttActionListener iMqttActionListener = new IMqttActionListener() {

		@Override
		public void onSuccess(IMqttToken asyncActionToken) {
			Log.i(TAG, "连接成功 ");
			try {
				// Subscribes to the topic currently stored in MyTools, not to subscribedTopic, so
				// a topic picked through subscribe is not restored after a reconnect.
				client.subscribe(MyTools.getControlTopic() , 1);
				Utils.print("当前话题" + MyTools.getControlTopic());
			} catch (MqttException e) {
				e.printStackTrace();
			}
			// The EventBus event is posted only when MyTools reports "1" for the click flag; the
			// failure branch below follows the same rule with failureConnect.
			if(MyTools.getControlisClick().equals("1")){
				EventBus.getDefault().post(new FirstEvent("successConnect"));
			}
		}

		@Override
		public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
			exception.printStackTrace();
            Utils.print("连接失败");
			if(MyTools.getControlisClick().equals("1")){
				EventBus.getDefault().post(new FirstEvent("failureConnect"));
			}
		}
	};

	
	private MqttCallback mqttCallback = new MqttCallback() {
		@Override
		public void messageArrived(String topicName, MqttMessage message)
				throws Exception {
			// The payload is decoded with the platform charset; a message arriving before a
			// callback is set is not forwarded anywhere.
			String msg = new String(message.getPayload());
			if(IGetMessageCallBack != null){
				Utils.print("消息收到了哦");
				IGetMessageCallBack.setMessage(msg);
			}
			String info = topicName + ";qos:" + message.getQos()
					+ ";retained:" + message.isRetained();
		}

		@Override
		public void connectionLost(Throwable cause) {
			Utils.print("断开了链接重新再链接");
			// Goes through the instance method, so the reconnect reuses this service's conOpt and
			// listener.
			MQTTService.this.reconnect();
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
		}
	};
	
	public void setIGetMessageCallBack(IGetMessageCallBack IGetMessageCallBack){
		// Set by MyServiceConnection when binding completes; replacing it redirects every later
		// message.
		this.IGetMessageCallBack = IGetMessageCallBack;
	}
	
	/**
	 * Sends like the static publish, but gives no result flag back to the caller.
	 */
	public void publish2(String msg,String topic){
		Integer qos = 0;
		Boolean retained = false;
		try {
            if(client != null){
			    client.publish(topic, msg.getBytes(), qos.intValue(), retained.booleanValue());
                Utils.print("发布成功" + msg);
            }
		} catch (MqttException e) {
			Utils.print("发布失败");
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.e(getClass().getName(), "onBind");
		// A new binder per bind; getService hands back this instance directly, which works only
		// for clients in the same process, because MyServiceConnection casts the IBinder.
		return new CustomBinder();
	}
	
	public class CustomBinder extends Binder{
		public MQTTService getService(){
			return MQTTService.this;
		}
	}

	public void toCreateNotification(String message){
		// Tapping the notification opens the app's launch activity; request code 1 with
		// FLAG_UPDATE_CURRENT makes repeated calls update one PendingIntent.
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// A foreground notification needs an id other than 0 and, from Android 8, a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(TAG, "控制", NotificationManager.IMPORTANCE_LOW));
		}
		// Uses the channel id TAG; calling createNotificationChannel again with the same id does
		// not add a second channel.
		Notification notification = new NotificationCompat.Builder(this, TAG)

				.setTicker("测试标题")

				.setSmallIcon(R.mipmap.ic_launcher)// 小图标

				.setContentTitle("")// 标题

				.setContentText(message)// 内容

				.setContentInfo("")

				.setContentIntent(pendingIntent)//设置该condition的pendingintent

				.setAutoCancel(true)// 当点击后图标消失

				.build();// 建立

		NotificationManager nm =(NotificationManager) getSystemService(MQTTService.NOTIFICATION_SERVICE);
		// Id 1 is used for both calls, so notify replaces the foreground notification instead of
		// adding another.
		startForeground(1, notification);
		nm.notify(1, notification);
	}
}
