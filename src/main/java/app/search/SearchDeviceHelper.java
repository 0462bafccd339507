/*
 * Matches Bluetooth scan results against the online key list in a background loop and keeps the
 * matches in validKeys, keyed by an identity string. It groups them by KeyCategory into sections
 * and tells the listener as sections appear, change and vanish. The constructor starts the loop at
 * once. Each pass holds this object's monitor and runs filtering, grouping, change reporting and
 * the two timeout sweeps in that order, with stale-key cleanup on request, every fifth pass, or
 * whenever no keys are online. clearData stops the loop, tears the sections down on the shared
 * scheduler through the synchronized clearAllSections, then reports on the main thread.
 */
package app.search;

import android.content.Context;
import android.text.TextUtils;

import com.dorsario.lock.library.scan.BluetoothScanManager;
import com.dorsario.lock.library.scan.ScanDevice;
import com.garneto.bluetooth.domain.KeyBean;
import com.garneto.bluetooth.domain.KeyCategory;
import com.garneto.bluetooth.domain.SectionWrapKeys;
import com.garneto.bluetooth.domain.WraperKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.async.ObservableFactory;
import app.async.SchedulerProvider;
import app.core.AppContext;
import app.core.Logger;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 区域搜索帮助类
 * 搜索线程：负责筛选扫描到的钥匙，将有效钥匙加入validKeys，并按类别维护sections.
 * 在这里新建线程
 */
public class SearchDeviceHelper extends BaseSearchHelper {

    private static final String TAG = "BTSearchDeviceHelper";

    /**
     * searchLoop occupies one of the two threads for as long as running stays true.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Runnable searchRunnable = this::searchLoop;

    public Subscription searchSubscription;
    public Subscription clearSubscription;
    public final Context context;
    public final BluetoothScanManager scanManager;

    /**
     * Setting running and refreshPending before submitting the loop makes the first pass start
     * with removeStaleSections. AppContext.setContext must already have run for context to be set.
     */
    public SearchDeviceHelper() {

        context = AppContext.getContext();
        scanManager = BluetoothScanManager.getInstance(context);

        running.set(true);
        refreshPending.set(true);
        executor.execute(searchRunnable);
    }

    /**
     * Synchronized on this, the monitor each loop pass holds, so teardown waits for the current
     * pass to finish. For each section it removes every key's device from the scan manager, tells
     * the listener the section is gone, and pauses 100 ms before dropping it. These listener calls
     * run on the scheduler thread, not the main thread. Returning true gives the Observable a
     * value to emit.
     */
    private synchronized Boolean clearAllSections() throws Throwable {
        validKeys.clear();
        Map<KeyCategory, SectionWrapKeys> map = getSectionMap();
        if (map != null) {
            SectionWrapKeys tempSection;
            for (Map.Entry<KeyCategory, SectionWrapKeys> entry : map.entrySet()) {
                tempSection = entry.getValue();
                validKeys.clear();
                for (WraperKey key : tempSection.getWraperKeys()) {
                    String mac = key.getMac();
                    Logger.debug(TAG, "clearDataAndPage remove: " + key.getDeviceName() + " Mac:" + mac);

                    BluetoothScanManager.getInstance(context).removeTimeOutDevice(mac);
                }
                listener.onRemoveSection(tempSection.getCategory());
                try{
                    Thread.sleep(100);
                }catch (InterruptedException e){
                }
                sections.remove(tempSection.getCategory());
            }
        }
        sections.clear();
        listener.onSectionOrderChange();
        return true;
    }

    /**
     * Stops the loop and resets shared state before reporting success on the main thread.
     */
    private void finishClear(ClearCallback callback, Boolean ignore) {
       stopSearch();
        callback.onSuccess();
    }

    /**
     * running is read only between passes, so a stop request takes effect after the current pass.
     * With online keys, each pass sleeps at least 400 ms.
     */
    private void searchLoop() {
        Logger.debug(TAG, "SearchThread  run");
        for (int i = 0; running.get(); i++) {
            // Holding this monitor keeps a pass from interleaving with clearAllSections.
            synchronized (this) {
            try {
                // Warns on passes 0, 10, 20 and so on.
                if (i % 10 == 0) {
                    Logger.warn(TAG, "loop check!!!");
                }
                // 执行操作、
                long loopStartTime = System.currentTimeMillis();
                // getAndSet consumes a pending refresh request, so each request triggers at most
                // one cleanup.
                if (refreshPending.getAndSet(false)) {
                    removeStaleSections();
                }
                if (onlineKeys.size() > 0) {
                    filterValidKeys();
                    addSections();
                    Thread.sleep(50);

                    notifyDeviceChanges();
                    Thread.sleep(50);

                    removeTimeoutSections();
                    Thread.sleep(50);

                    removeTimeoutItems();
                    Thread.sleep(50);

                    // Stale cleanup runs on every fifth pass, when i is 4, 9, 14 and so on.
                    if ((i + 1) % 5 == 0) {
                        removeStaleSections();
                    }
                } else {
                    // With no online keys, every pass drops the keys and sections that are no
                    // longer online.
                    removeStaleSections();
                }

                Logger.info(TAG, "loop cost time: " + (System.currentTimeMillis() - loopStartTime));
                Thread.sleep(200L);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            }

            // onLoopEnd runs after every pass, outside the monitor.
            onLoopEnd();
        }

        // Reached only once running is false.
        unsubscribeSearch();
        Logger.debug(TAG, "SearchThread  finish");
    }

    @Override
    public void clearData(final ClearCallback callback) {
        // While a clear is in progress, further calls return without ever invoking their callback.
        if (clearSubscription != null && !clearSubscription.isUnsubscribed()) {
            return;
        }
        // Stopping the loop and emptying onlineKeys first keeps later passes from re-adding keys;
        // clearAllSections then waits for the monitor.
        running.set(false);
        onlineKeys.clear();

        // The clear runs on the shared scheduler and its result is delivered on the main thread.
        // Both the value branch, after stopSearch, and the error branch end in callback.onSuccess.
        clearSubscription = ObservableFactory.fromCallable(this::clearAllSections)
                .subscribeOn(SchedulerProvider.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bool -> finishClear(callback, bool),
                        error -> callback.onSuccess()
                );
    }

    /**
     * Keys still in onlineKeys stay, and so do keys with an empty identity, since validKeys cannot
     * be keyed by them. A section left empty is dropped, and onSectionOrderChange fires on every
     * call even when nothing changed.
     */
    public final void removeStaleSections() {
        // 移除已不在线上钥匙列表中的钥匙，以及因此变空的分段
        Iterator<Map.Entry<KeyCategory, SectionWrapKeys>> iterator = sections.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<KeyCategory, SectionWrapKeys> entry = iterator.next();

            List<WraperKey> list = entry.getValue().getWraperKeys();
            Iterator<WraperKey> ikeys = list.iterator();
            while (ikeys.hasNext()) {
                KeyBean key = ikeys.next().getKey();
                if (onlineKeys.contains(key)) {
                    continue;
                }
                String mKey = getKeyIdentity(key);
                if (TextUtils.isEmpty(mKey)) {
                    continue;
                }
                validKeys.remove(mKey);
                ikeys.remove();

                Logger.debug(TAG, "checkOrderAndRemovedSection: " + "remove db not exit key: " + mKey);
            }
            if (list.size() == 0) {
                iterator.remove();

                Logger.debug(TAG, "checkOrderAndRemovedSection: " + "remove db not exit KeyCategory: " + entry.getKey().name());
            }
        }
        listener.onSectionOrderChange();
    }

    // 外部临时停止搜索
    public void stopSearch() {
        running.set(false);
        reset();
    }

    /**
     * 过滤失效的蓝牙钥匙
     */
    public final void filterValidKeys() {
        // The filter is created lazily on the first pass.
        if (filter == null) {
            filter = new DeviceFilter();
        }

        List<ScanDevice> scanDevices = scanManager.getScanDevices();
        String clsMain = "搜索到几个设备=" + scanDevices.size();
        String clsMain2 = "线上钥匙=" + onlineKeys.size();

        // <mac, ScanDevice>
        Map<String, ScanDevice> cache = new HashMap<>(scanDevices.size());
        for (ScanDevice dev : scanDevices) {
            cache.put(dev.getAddress().replaceAll(":", ""), dev);
        }

        WraperKey wrappedKey;
        long now = System.currentTimeMillis();
        // Keys without Bluetooth support, with an empty identity, or absent from the current scan
        // are skipped and keep any existing validKeys entry.
        for (KeyBean key : onlineKeys) {
            String mac = key.mac;
            if (!key.isSupportBluetooth()) {
                continue;
            }
            mac = key.mac.replaceAll(":", "");
            String mKey = getKeyIdentity(key);
            if (TextUtils.isEmpty(mKey)) {
                continue;
            }

            if (!cache.containsKey(mac)) {
                continue;
            }

            ScanDevice dev = cache.get(mac);

            // Worked case: a key first accepted at t=0 and out of range ever since is replaced by
            // a wrapper with the new name and rssi but timestamp 0, so removeTimeoutItems ages it
            // as unseen since 0.
            if (!filter.isRssiAvailable(mac, key.lockType, dev.getRssi())) {
                if (validKeys.containsKey(mKey)) {
                    // 对于超出信号范围的key 要特殊处理下扫描超时情况 否则rssi不在范围内时候不更新时间戳 validKey永远不被删除
                    ScanDevice origin = validKeys.get(mKey).getScanDevice();
                    wrappedKey = new WraperKey(key);
                    wrappedKey.setScanDevice(new ScanDevice(dev.getName(), dev.getAddress(), dev.getRssi(),
                            origin.getTimestamp()));
                    validKeys.put(mKey, wrappedKey);

                    Logger.info(TAG, "filterValidKeys: " + dev.getName() + " rssi unavailable not update timestamp");
                }
                continue;
            }
            // Age of the last sighting. At 15 s or more the device is dropped from the scan
            // manager, but its validKeys entry is left for removeTimeoutItems to remove.
            long interval = now - dev.getTimestamp();
            if (interval >= (1000 * 15)) {
                Logger.debug(TAG, "filterValidKeys timeout: " + dev.getName() + " " + interval);
                BluetoothScanManager.getInstance(context).removeTimeOutDevice(dev.getAddress());
                continue;
            }

            // lockType 0 keys must have been seen within 3 s; others are accepted up to 15 s. At
            // an interval of 5000 ms, a lockType 0 key is not refreshed but a lockType 5 key is.
            // Each accepted key gets a new wrapper marked new.
            if (interval < (1000 * 3) || key.lockType != 0) {
                wrappedKey = new WraperKey(key);
                wrappedKey.setNewAdd(true);
                validKeys.put(mKey, wrappedKey);
                // Setting the device after put still updates the stored entry, because it is the
                // same object.
                wrappedKey.setScanDevice(dev);
            }
        }

        Logger.debug(TAG, "filterValidKeys keys: " + validKeys.size() + ", " + validKeys.keySet());
    }

    /**
     * 更新钥匙
     */
    public final void notifyDeviceChanges() {
        // Only sections already announced (not flagged new) that gained keys are reported; their
        // new-key marks are then cleared.
        for (SectionWrapKeys section : sections.values()) {
            if (!section.isNewAdd() && section.hasNewKeys()) {
                listener.onDeviceChange(section);
                section.clearNewKeys();
            }
        }
    }

    /**
     * 将所有的钥匙按类型分段
     */
    public final void addSections() {
        SectionWrapKeys section;
        KeyCategory category;
        // Every valid key is put into its category's section on each pass, and the section is
        // created the first time the category is seen.
        for (WraperKey key : validKeys.values()) {
            category = key.getCategory();
            if (sections.containsKey(category)) {
                section = sections.get(category);
            } else {
                section = new SectionWrapKeys(category);
                sections.put(category, section);
            }
            section.putKey(key);
        }

        for (SectionWrapKeys sk : sections.values()) {
            // A new section is announced only once it holds a key, then unflagged. A 200 ms pause
            // follows each announcement while the loop still holds the monitor.
            if (sk.isNewAdd() && sk.getWraperKeys().size() > 0) {
                listener.onAddSection(sk);
                sk.clearNewAdd();

                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Identity used as the validKeys key. Home keys use the mac, and sourceType 10 or 30 use the
     * mac plus the password: mac "AB12" with password "99" gives "AB1299". Others use the door
     * cipher. A cipher that throws yields null, which every caller here treats as empty and skips.
     */
    public String getKeyIdentity(KeyBean key) {
        // 首页钥匙以mac作为标识
        if (key.isHome) {
            return key.mac;
        }

        if (key.sourceType == 30 || key.sourceType == 10) {
            return key.mac + key.password;
        }
        String mKey = null;
        try {
            mKey = key.getOpenDoorCipher();
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }

        return mKey;
    }

    /**
     * Sets paused and signals resumeCondition while holding lock, as Condition requires, so a
     * thread waiting on it wakes and rechecks the flag.
     */
    public void pauseSearch() {
        paused.getAndSet(true);
        lock.lock();
        try {
            resumeCondition.signal();
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same signalling as pauseSearch, with paused cleared.
     */
    public void resumeSearch() {
        paused.getAndSet(false);
        lock.lock();
        try {
            resumeCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    // 删除超时卡片
    public final void removeTimeoutItems() {
        List<SectionWrapKeys> changedSections = new ArrayList<>();
        SectionWrapKeys section;
        long now = System.currentTimeMillis();
        ScanDevice sd;
        long diff;
        boolean modified;

        for (KeyCategory category : sections.keySet()) {
            modified = false;
            section = sections.get(category);
            for (Iterator<WraperKey> it = section.getWraperKeys().iterator(); it.hasNext(); ) {
                WraperKey mk = it.next();
                sd = mk.getScanDevice();

                diff = now - sd.getTimestamp();
                // Any key unseen for over 15 s is removed, and a lockType 0 key after 3 s or more.
                // A 4000 ms gap removes a lockType 0 key but keeps a lockType 5 key. Keys with an
                // empty identity are left in place.
                if (diff > (1000 * 15) || (diff >= (1000 * 3) && mk.getKey().lockType == 0)) {
                    Logger.verbose(TAG, "removeTimeoutInvalidItem: " + sd.getName() + " timeout " + diff);
                    String mKey = getKeyIdentity(mk.getKey());
                    if (TextUtils.isEmpty(mKey)) {
                        continue;
                    }

                    validKeys.remove(mKey);
                    it.remove();
                    modified = true;
                }
            }
            if (modified) {
                changedSections.add(section);
            }
        }
        // Each changed section is reported once, after all sections are scanned, with 10 ms
        // between reports.
        for (SectionWrapKeys section2 : changedSections) {
            listener.onDeviceChange(section2);
            try {
                Thread.sleep((long) 10);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
    }

    // 删除超时区块
    public final void removeTimeoutSections() {
        boolean remove;
        List<KeyCategory> delSections = new ArrayList<>();
        Iterator<SectionWrapKeys> sectionIterator = sections.values().iterator();
        while (sectionIterator.hasNext()) {
            SectionWrapKeys section = sectionIterator.next();
            remove = true;
            for (WraperKey wk : section.getWraperKeys()) {
                String mKey = getKeyIdentity(wk.getKey());
                if (!TextUtils.isEmpty(mKey) && validKeys.containsKey(mKey)) {
                    remove = false;
                    break;
                }
            }

            // A section goes when none of its keys has an identity present in validKeys, or when
            // it reports itself stale.
            if (remove || section.isStale()) {
                if (BaseSearchHelper.debugLog) {
                    long now = System.currentTimeMillis();
                    for (WraperKey wk : section.getWraperKeys()) {
                        ScanDevice sd = wk.getScanDevice();
                        long diff = now - sd.getTimestamp();
                        Logger.verbose(TAG, "removeTimeoutInvalidSection: " + sd.getName() + " remove: " + remove
                                + " timeout " + diff);
                    }
                }
                // Its keys leave validKeys first; keys with an empty identity are skipped but
                // disappear with the section.
                Iterator<WraperKey> wireKeyIt = section.getWraperKeys().iterator();
                while (wireKeyIt.hasNext()) {
                    WraperKey wk = wireKeyIt.next();
                    String mKey = getKeyIdentity(wk.getKey());
                    if (TextUtils.isEmpty(mKey)) {
                        continue;
                    }
                    validKeys.remove(mKey);
                    wireKeyIt.remove();
                }

                sectionIterator.remove();

                delSections.add(section.getCategory());
            }
        }
        // The listener is told after iteration ends, 30 ms apart, so callbacks never run while
        // sections is being iterated.
        for (KeyCategory category : delSections) {
            listener.onRemoveSection(category);
            try {
                Thread.sleep((long) 30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the whole online list. filterValidKeys reads it on the next pass, and keys dropped
     * from it leave sections when removeStaleSections next runs.
     */
    public void setOnlineKeys(List<KeyBean> keys) {
        onlineKeys.clear();
        onlineKeys.addAll(keys);
    }

    /**
     * Cancels only a subscription that is still live.
     */
    public final void unsubscribeSearch() {
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
    }
}
