/*
 * Collects message acknowledgements, keeps them in PushCache across restarts, and uploads them in
 * batches from a background task. The constructor reloads pending ids and their extras from the
 * cache and posts flushTask once. recordAck adds an entry under mapLock, saves it, and either
 * posts flushTask or delays it depending on retryInterval. flushAcks takes a snapshot and first
 * sends entries with trigger type 1 through ApiRequester.ackMessages. It then sends every entry in
 * the snapshot in one PushStatReporter.sendAck call, and on success drops those ids and saves the
 * maps again. ackMessage is a separate path that reports one message immediately.
 */
package com.mob.pushsdk.ack;

import android.os.SystemClock;
import android.text.TextUtils;

import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.base.async.ApiCallback;
import com.mob.pushsdk.base.net.ApiRequester;
import com.mob.pushsdk.base.net.BackgroundTasks;
import com.mob.pushsdk.utils.CollectionUtils;
import com.mob.pushsdk.utils.ObjectUtils;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageAckManager {
    /**
     * Created on the first getInstance call.
     */
    private static MessageAckManager instance;
    /**
     * One task object, reposted for every flush.
     */
    private final BackgroundTasks.Task flushTask;
    private volatile Object ackLock = new Object();
    /**
     * Seconds between scheduled flushes; 0 means flush on every new record.
     */
    private int retryInterval = 0;
    /**
     * SystemClock.elapsedRealtime of the last delayed flush that was scheduled; starting at 0 lets
     * the first record pass the interval check once uptime exceeds the interval.
     */
    private long lastAckTime = 0;
    private volatile Object mapLock = new Object();

    /**
     * Message id mapped to record time in ms; ids reloaded from the cache carry a null time.
     */
    private final Map<String, Long> pendingAcks;
    /**
     * Per-message extras merged into each batch entry; guarded by mapLock like pendingAcks.
     */
    private Map<String,Map<String, Object>> workExtrasMap = new HashMap<String,Map<String, Object>>();
    /**
     * Ids recorded with trigger type 1, guarded by ackLock and removed once ackMessages succeeds.
     */
    private Map<String,Integer> pendingTriggers;
    
    /**
     * 获取单例
     */
    public static MessageAckManager getInstance(){
    	// Double-checked so the lock is only taken while the instance is still null.
    	if(instance == null){
    		synchronized(MessageAckManager.class){
    			if(instance == null){
    				instance = new MessageAckManager();
    			}
    		}
    	}
    	return instance;
    }
    
    private MessageAckManager(){
    	pendingAcks = new HashMap<String, Long>();
        // Reloaded ids have no time, and the cached id set is cleared after copying.
        HashSet<String> acks = PushCache.getPendingAckIds();
        if(!CollectionUtils.isEmpty(acks)) {
            for(String ack : acks ) {
                pendingAcks.put(ack, null);
            }
            PushCache.clearPendingAckIds(null);
        }
		Map<String, Map<String, Object>> ackExtras = PushCache.getAckExtras();
		if (!CollectionUtils.isEmpty(ackExtras)) {
			workExtrasMap.putAll(ackExtras);
		}
		pendingTriggers = new HashMap<>();
    	flushTask = new BackgroundTasks.Task() {
			@Override
			public void safeRun() {
				flushAcks();
			}
        };
        // Flushes immediately so acks left over from the previous run are sent again.
        BackgroundTasks.post(flushTask);
    }
    
    /** 设置消息上报触发周期 */
    public void setRetryInterval(int interval) {
        // recordAck multiplies this value by 1000, so it is read as seconds; a failed cast is only
        // logged and the old interval stays.
        try {
        	retryInterval =(Integer)ResHelper.forceCast(interval);
        } catch (Throwable t) {
           PushLogger.getInstance().error(t);
        }
    }

    private void sendAck(final List<String> messageIds){
    	// flushAcks passes an empty list when no offline entries are pending, which returns here
    	// without a request.
    	if(messageIds == null || messageIds.isEmpty()) {
			return;
		}
		if (messageIds.isEmpty()) {
			return;
		}
		try {
			PushLogger.getInstance().debug("MessageAck offlineMessages = " + messageIds.toString());
			if (messageIds.size() != 0) {
				// On success the ids leave pendingTriggers; on failure they stay, so a later flush
				// whose snapshot still holds them sends them again.
				ApiRequester.ackMessages(messageIds.toArray(new String[0]), new ApiCallback() {
					@Override
					public void onSuccess(Object res) {
						super.onSuccess(res);
						synchronized (ackLock) {
							for (String s: messageIds) {
								pendingTriggers.remove(s);
							}
						}
					}
				});
			}
		} catch (Throwable e) {
			PushLogger.getInstance().debug(e);
		}
	}

    private void flushAcks() {
        final List<String> triggerList = new ArrayList<>();
		final Map snapshot;

		// Copied under mapLock so the success callback removes exactly the ids that were sent
		// while recordAck keeps adding new ones.
		synchronized(mapLock) {
			// 复制一份快照，防止线程间接口数据错误
			Map snapshot1 = new HashMap(pendingAcks);
			snapshot = snapshot1;
		}
		// Cheap unlocked check that skips taking ackLock when nothing is waiting.
		if (!pendingTriggers.isEmpty()) {
			synchronized (ackLock) {
				for (String s: (Set<String>)snapshot.keySet()) {
					if (pendingTriggers.containsKey(s)) {
						Integer triggerType = pendingTriggers.get(s);
						if (triggerType != null && triggerType == 1) {
							triggerList.add(s);
						}
					}
				}
			}
		}
        try {
			// 离线消息先单独确认，再批量上报全部待确认消息
			if (!CollectionUtils.isEmpty(snapshot)) {
				sendAck(triggerList);
				// Attempt counter: attempt 1 fails, count becomes 2 and the request is resent;
				// that fails, count becomes 3 and it is resent; a third failure stops because 3 >
				// 2, so there are at most three sends.
				final AtomicInteger count = new AtomicInteger(1);
				final HashMap<String, Object> params = new HashMap<>();
				params.put("triggerType", 2);
				params.put("retryNum", count.get());
				ArrayList<Object> ackInfos = new ArrayList<Object>();
				// Each entry becomes workId plus eventTime, which is null for reloaded ids, plus
				// its stored extras.
				for (Map.Entry<String, Long> work : ((Map<String, Long>)snapshot).entrySet()) {
					HashMap<String, Object> info = new HashMap<String, Object>();
					info.put("workId", work.getKey());
					info.put("eventTime", work.getValue());
					if (workExtrasMap.containsKey(work.getKey())) {
						Map<String, Object> extras = workExtrasMap.get(work.getKey());
						if (!CollectionUtils.isEmpty(extras)) {
							// Location data is moved to the top level of the request; if several
							// entries carry it, the one iterated last is kept, and removing it
							// from the stored extras keeps it out of later flushes.
							if (extras.containsKey("locationInfos")) {
								params.put("locationInfos", extras.get("locationInfos"));
								extras.remove("locationInfos");
							}
						}
						info.putAll(extras);
					}
					ackInfos.add(info);
				}
				params.put("workExtras", ackInfos);
				PushStatReporter.getInstance().sendAck(null, params, new ApiCallback() {
					@Override
					public void onSuccess(Object res) {
						super.onSuccess(res);
						PushLogger.getInstance().debug("MessageAck send ackSuccess " + " ; msgList = " + pendingAcks.size());
						synchronized (mapLock) {
							// Only snapshot ids are removed, so entries recorded after the
							// snapshot wait for the next flush; both maps are then saved.
							for (String s: (Set<String>) snapshot.keySet()) {
								pendingAcks.remove(s);
								workExtrasMap.remove(s);
							}
							PushCache.saveAckTimes(pendingAcks);
							PushCache.saveAckExtras(workExtrasMap);
						}
					}

					@Override
					public void onFailure(int errorCode, Throwable t) {
						super.onFailure(errorCode, t);
						// Resends reuse the same params and this same callback, with only retryNum
						// updated.
						if (count.get() <= 2) {
							int retryNum = count.addAndGet(1);
							params.put("retryNum", retryNum);
							PushStatReporter.getInstance().sendAck(null, params, this);
						}
					}
				});
			}
        } catch(Throwable t) {
            PushLogger.getInstance().debug(t);
        }
    }

    /** 记录一次收到消息已上报的记录 */
    public void recordAck(final String messageId, int triggerType, final Map<String, Object> extralMap, boolean ackSwitch){
		// Ignored when the id is empty, already pending, or acks are switched off, so duplicates
		// are never queued twice.
		if (!TextUtils.isEmpty(messageId) &&!pendingAcks.containsKey(messageId) && ackSwitch) {
			synchronized(mapLock) {
				pendingAcks.put(messageId, System.currentTimeMillis());
				PushCache.saveAckTimes(pendingAcks);
				workExtrasMap.put(messageId, extralMap);
				PushCache.saveAckExtras(workExtrasMap);
			}
			// Only type 1, the offline flag, gets the separate ackMessages call.
			if (triggerType == 1) {
				synchronized(ackLock) {
					pendingTriggers.put(messageId, triggerType);
				}
			}
			// Example with retryInterval 30: if 30000 ms have passed since the last scheduling, a
			// flush is posted 30 s later and the clock resets; records inside that window are not
			// scheduled but are picked up by that flush's snapshot.
			if (retryInterval == 0) {
				BackgroundTasks.post(flushTask);
			} else {
				long currentTime = SystemClock.elapsedRealtime() - lastAckTime;
				if (currentTime >= retryInterval * 1000) {
					BackgroundTasks.postDelayed(flushTask, retryInterval * 1000);
					lastAckTime = SystemClock.elapsedRealtime();
				}
			}
		}
	}

    /**
     * Packs trace extras and a geofence id into the extras map and passes the message's offline
     * flag as the trigger type.
     */
    public void recordAck(final MobPushNotifyMessage messag, boolean ackSwitch){
    	if (messag == null) {
    		return;
		}
		HashMap<String, Object> extralMap = new HashMap<String, Object>();
		if (!CollectionUtils.isEmpty(messag.getServiceTempExtras())) {
			extralMap.put("traceExtras", messag.getServiceTempExtras());
		}
		if (!TextUtils.isEmpty(messag.getGeofenceId())) {
			HashMap<String, Object> locationInfos = new HashMap<>();
			locationInfos.put("locationScopId", messag.getGeofenceId());
			extralMap.put("locationInfos", locationInfos);
		}
		recordAck(messag.getMessageId(), messag.getOfflineFlag(), extralMap , ackSwitch);
	}

    /**
     * Reports one message right away without entering pendingAcks, so it is not cached or batched.
     */
    public void ackMessage(final MobPushNotifyMessage message) {
    	if (ObjectUtils.isNull(message)) {
    		return;
		}
        BackgroundTasks.post( new BackgroundTasks.Task() {
            @Override
            public void safeRun() {
				final String messageId = message.getMessageId();
				final HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("showCuStatus", PushCache.getShowCuStatus());
				params.put("style", message.getCustomStyleType());
				params.put("triggerType", 2);
                params.put("retryNum", 1);
                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("workId", messageId);
                info.put("eventTime", System.currentTimeMillis());
                info.put("msgSubtype", 1);
                info.put("isReceived", message.getIsTp());
                ArrayList<Object> ackInfos = new ArrayList<Object>();
                ackInfos.add(info);
                params.put("workExtras", ackInfos);
				params.put("traceExtras", message.getServiceTempExtras());
				// Unlike recordAck, location data here is a list whose item also names the message
				// ids in workids.
				if (!TextUtils.isEmpty(message.getGeofenceId())) {
					ArrayList<Object> locationInfos = new ArrayList<>();
					HashMap<String, Object> locationInfo = new HashMap<>();
					locationInfo.put("locationScopId", message.getGeofenceId());
					ArrayList<String> workIds = new ArrayList<>();
					workIds.add(message.getMessageId());
					locationInfo.put("workids", workIds);
					locationInfos.add(locationInfo);
					params.put("locationInfos", locationInfos);
				}
				ApiCallback callback = new ApiCallback() {
					@Override
					public void onSuccess(Object res) {
						super.onSuccess(res);
					}

					@Override
					public void onFailure(int errorCode, Throwable t) {
						super.onFailure(errorCode, t);
						// Sends one more time with retryNum 2 and no callback, so a second failure
						// is not retried.
						params.put("retryNum", 2);
                        PushStatReporter.getInstance().sendAckImmediately(null, params, null);
					}
				};
				PushStatReporter.getInstance().sendAckImmediately(null, params, callback);
            }

            @Override
            public String getName() {
                return "ac";
            }
        });
    }
}
