/*
 * Builds push log records, queues them as JSON in PushCache, and uploads the queued records to the
 * "/v2/bury" endpoint. Every report overload ends in the six-argument one. That overload builds
 * the record on a single-thread executor, so records are built one at a time in the order
 * submitted. Nothing is queued or uploaded while MobSDK.isForb() is true. reportLogs uploads the
 * queued logs and removes them after the request returns. It then schedules one more attempt 10 s
 * later for logs added in the meantime or left after a failure.
 */
package com.mob.pushsdk.report;

import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.base.net.BackgroundTasks;
import com.mob.pushsdk.base.common.JsonHelper;
import com.mob.pushsdk.impl.NotifyIdRegistry;
import com.mob.pushsdk.utils.CollectionUtils;
import com.mob.pushsdk.utils.ObjectUtils;
import com.mob.pushsdk.plugins.Plugin;
import com.mob.pushsdk.plugins.PluginManager;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.tools.utils.Hashon;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportManager {
    private final Hashon hashon = new Hashon();
    /**
     * Created on the first call without locking.
     */
    public static ReportManager getInstance() {
    	if(instance == null) {
    		instance = new ReportManager();
    	}
    	return instance;
    }
    
    private static ReportManager instance;
    
    /**
     * No core threads, at most one worker and an unbounded queue: tasks run one by one, and the
     * thread ends when idle because keep-alive is 0.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>());
    
    public void report(int type) {
    	// Defaults: code 0, empty message, cost time 0 and no extras.
    	report(type, 0 , "", 0L, null);
    }
    
    public void report(int type, int msgId, String message) {
    	report(type,msgId,message,0L,null);
    }
    
    public void report(int type, int msgId, String message, long costtime) {
    	report(type,msgId,message,costtime,null,null);
    }
    
    public  void report(int type, int msgId, String message, long costtime, Map<String, Object> extralMap) {
    	report(type, msgId, message, costtime, extralMap, null);
    };
    
    public void report(final int type, final int msgId,final String message, final long costtime, final Map<String, Object> extralMap, final Map<String, Object> clientExtras) {
    	executor.execute(new BackgroundTasks.Task() {
			@Override
			public void safeRun() {
    			if(MobSDK.isForb()) {
    				return;
    			}
       			// Local copy, because the channelUser note may be appended to it.
       			String msg = message;
				HashMap<String, Object> pushLog = new HashMap<String, Object>();
				pushLog.put("registrationId", PushCache.getRegistrationId());
				pushLog.put("poid", NotifyIdRegistry.poid);
				String channel = PushCache.getChannel();
				String channelUser = PushCache.getChannelUser();
				// A channel user takes priority over the stored channel; both are lowercased with
				// Locale.ROOT so the result does not depend on the device locale, and "mobpush" is
				// the default.
				if(!TextUtils.isEmpty(channelUser)) {
					PushLogger.getInstance().debug("channelUser :" + channelUser);
					pushLog.put("channel", channelUser.toLowerCase(Locale.ROOT));
					msg = msg + ",channelUser :" + channelUser;
				} else {
					pushLog.put("channel", !TextUtils.isEmpty(channel) ? channel.toLowerCase(Locale.ROOT) : "mobpush");
				}
				pushLog.put("devicetoken", PushCache.getDeviceToken());
				if(!CollectionUtils.isEmpty(clientExtras)) {
					pushLog.put("extraMap", clientExtras);
				}
				pushLog.put("type", type);
				if(!TextUtils.isEmpty(msg)) {
				    pushLog.put("msg", msg);
				}
				pushLog.put("code", msgId);
				pushLog.put("time", System.currentTimeMillis());
				pushLog.put("costTime", costtime);
				Plugin plugin = PluginManager.getInstance().getPlugin();
				// Type 3 records never carry the plugin SDK version.
				if (type != 3 && ObjectUtils.isNotNull(plugin)) {
					pushLog.put("nxSdkver", plugin.getSdkVersion());
				}
				try {
					String extraDevice = PushCache.getExtraDeviceInfo();
					// When no device token is stored, the "fcm" entry of the extra device JSON is
					// used and the channel becomes "fcm"; a missing key yields the string "null"
					// through String.valueOf.
					if (!pushLog.containsKey("devicetoken") || TextUtils.isEmpty((String)pushLog.get("devicetoken"))) {
						if (!TextUtils.isEmpty(extraDevice)) {
							HashMap<String, Object> device =  hashon.fromJson(extraDevice);
							String devicetoken = String.valueOf(device.get("fcm"));
							pushLog.put("channel", "fcm");
							pushLog.put("devicetoken", devicetoken);
						}
					}
				}catch (Throwable t) {
					PushLogger.getInstance().error(t);
				}
				// Applied last, so caller keys override built fields such as "type" or "channel".
				if(!CollectionUtils.isEmpty(extralMap)) {
					pushLog.putAll(extralMap);
				}
				if(!CollectionUtils.isEmpty(pushLog)) {
					// Stored as a JSON string and uploaded later by reportLogs.
					PushCache.addPushLog(hashon.fromHashMap(pushLog));
				}
			}
    	});
    }

	public void report(int type, String message) {
		report(type,0,message,0L,null);
	}

    public void reportLogs() {
    	// Shared with the delayed retry, which replaces only pushLogs and reportTime.
    	final HashMap<String, Object> params = new HashMap<String, Object>();
    	executor.execute(new BackgroundTasks.Task() {
			@Override
			public void safeRun() {
				try {
					if (MobSDK.isForb()) {
						PushLogger.getInstance().debug("isForb");
						return;
					}
					List<String> pushLogs = PushCache.getPushLogs();
					if (CollectionUtils.isEmpty(pushLogs)) {
						PushLogger.getInstance().debug("no logs");
						return;
					}
					params.putAll(JsonHelper.getCommonParams());
					params.put("pushLogs", pushLogs);
					params.put("reportTime", System.currentTimeMillis());
					// The call blocks; logs are removed only if it returns without throwing, so a
					// failed upload leaves them queued.
					JsonHelper.getRequester().requestSynchronized(params, JsonHelper.getUrl("/v2/bury"), false);
					PushCache.removePushLogs(pushLogs);
				} catch (Throwable t1) {
					PushLogger.getInstance().debug(t1);
				} finally {
					// 延迟重新上传剩余日志
					BackgroundTasks.postDelayed(new BackgroundTasks.Task() {
						@Override
						public void safeRun() {
							// Posted from the finally block, so it runs after every reportLogs
							// task, including the early returns; it does not reschedule itself, so
							// each call gets at most one retry.
							try {
								if (MobSDK.isForb()) {
									PushLogger.getInstance().debug("isForb");
									return;
								}
								List<String> pushLogs = PushCache.getPushLogs();
								if (CollectionUtils.isEmpty(pushLogs)) {
									PushLogger.getInstance().debug("reUpload no logs");
									return;
								}
								params.put("pushLogs", pushLogs);
								params.put("reportTime", System.currentTimeMillis());
								JsonHelper.getRequester().requestSynchronized(params, JsonHelper.getUrl("/v2/bury"), false);
								PushCache.removePushLogs(pushLogs);
							}catch (Throwable t){
								// A failure here is only logged; the logs remain for the next
								// reportLogs call.
								PushLogger.getInstance().warn("reUpload Error" + t);
							}
						}
					},10000L);
				}
			}
    	});
	}
}
