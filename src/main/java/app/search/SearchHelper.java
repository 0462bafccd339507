/*
 * Base for key searches: holds found keys grouped into sections and reports changes to one
 * listener on the main thread. Subclasses implement startSearch. A search thread calls searchLoop,
 * which blocks while active is false or while searching has no listener; addOnDataChangeListener
 * or signalSearch wake it through listenerAdded. Events reach the listener through forwarder,
 * which copies section data with ParcelCopier and posts to the main looper, so the listener gets
 * snapshots rather than live objects. lock guards the listener field and both conditions.
 */
package app.search;

import android.os.Handler;
import android.os.Looper;

import com.garneto.bluetooth.domain.KeyBean;
import com.garneto.bluetooth.domain.KeyCategory;
import com.garneto.bluetooth.domain.SectionWrapKeys;
import com.garneto.bluetooth.domain.WraperKey;

import app.core.Logger;
import app.core.ParcelCopier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class SearchHelper {
    public static boolean running;
    public SearchListener listener;
    public SearchListener forwarder;
    /**
     * Only feeds the debug log lines in searchLoop.
     */
    public final AtomicInteger waitingCount = new AtomicInteger(0);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final AtomicBoolean scanning = new AtomicBoolean(false);
    public final AtomicBoolean searching = new AtomicBoolean(false);
    public RssiHelper rssiHelper;

    /**
     * Copy-on-write list and concurrent maps allow iteration while other threads modify them.
     */
    public final List<KeyBean> keyBeans = new CopyOnWriteArrayList<>();
    public final Map<String, WraperKey> wrappedKeys = new ConcurrentHashMap<>();
    public final Map<KeyCategory, SectionWrapKeys> sections = new ConcurrentHashMap<>();


    public final Lock lock = new ReentrantLock();
    public final Condition listenerAdded = lock.newCondition();
    /**
     * While false, searchLoop parks on resumed until another thread signals it.
     */
    public AtomicBoolean active = new AtomicBoolean(true);
    public final Condition resumed = lock.newCondition();

    public SearchHelper() {
        forwarder = new ListenerForwarder();
    }

    public abstract void startSearch(SearchCallback callback);

    public interface SearchCallback {
        void onSuccess();
    }


    /**
     * Setting the listener and signalling under the same lock means a searchLoop thread that has
     * just seen a null listener is already waiting when the signal comes.
     */
    public void addOnDataChangeListener(SearchListener listener) {
        lock.lock();
        try {
            refreshSections();
            this.listener = listener;
            listenerAdded.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only non-empty sections are returned, as parcel copies, so callers can change the result
     * without touching search state.
     */
    public Map<KeyCategory, SectionWrapKeys> getSections() {
        Map<KeyCategory, SectionWrapKeys> map = new HashMap<>();
        for (Map.Entry<KeyCategory, SectionWrapKeys> entry : sections.entrySet()) {
            if (entry.getValue().getWraperKeys().size() > 0) {
                map.put(entry.getKey(), (SectionWrapKeys) ParcelCopier.copy(entry.getValue()));
            }
        }
        return map;
    }

    /**
     * Unlike getSections, this hands out the live map, which keeps changing during a search.
     */
    public Map<String, WraperKey> getWrappedKeys() {
        return wrappedKeys;
    }

    /**
     * Copies are made on the calling thread before posting, so later changes to a section do not
     * alter what the listener receives. The listener is read when the posted task runs, so events
     * still queued when clearListener runs are dropped.
     */
    public class ListenerForwarder implements SearchListener {
        @Override
        public void onDeviceChange(SectionWrapKeys key) {
            SectionWrapKeys copy = (SectionWrapKeys) ParcelCopier.copy(key);
            mainHandler.post(() -> notifyDeviceChange(copy));
        }

        @Override
        public void onSectionOrderChange() {
            mainHandler.post(() -> notifySectionOrderChange());
        }

        @Override
        public void onAddSection(SectionWrapKeys key) {
            SectionWrapKeys copy = (SectionWrapKeys) ParcelCopier.copy(key);
            mainHandler.post(()->notifyAddSection(copy));
        }

        @Override
        public void onRemoveSection(KeyCategory category) {
            mainHandler.post(() -> notifyRemoveSection(category));
        }

        private void notifyDeviceChange(SectionWrapKeys key) {
            SearchListener listener = SearchHelper.this.listener;
            if (listener != null) {
                listener.onDeviceChange(key);
            }

        }

        private void notifySectionOrderChange() {
            SearchListener listener = SearchHelper.this.listener;
            if (listener != null) {
                listener.onSectionOrderChange();
            }
        }

        private void notifyAddSection(SectionWrapKeys key) {
            SearchListener listener = SearchHelper.this.listener;
            if (listener != null) {
                listener.onAddSection(key);
            }
        }

        private void notifyRemoveSection(KeyCategory key) {
            SearchListener listener = SearchHelper.this.listener;
            if (listener != null) {
                listener.onRemoveSection(key);
            }
        }

    }

    public final void refreshSections() {
        for (SectionWrapKeys section : sections.values()) {
            section.markNewAdd();
        }

    }


    public void searchLoop() {
        try {
            // Each wake-up re-checks active, so a spurious wake-up or an interrupt (caught and
            // printed) only repeats the wait.
            while (!active.get()) {
                lock.lock();
                Logger.debug("SearchHelper", "暂停等待中..... " + waitingCount.incrementAndGet());
                try {
                    Logger.debug("SearchHelper", "enterTab loop await!!!");
                    resumed.await();
                    Logger.debug("SearchHelper", "enterTab loop signal!!!");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }

            //无监听时等待
            while (searching.get() && listener == null) {
                lock.lock();

                Logger.debug("SearchHelper", "搜素中.....没有监听" + waitingCount.incrementAndGet());
                try {
                    // Found keys are discarded while nobody listens.
                    wrappedKeys.clear();

                    Logger.debug("SearchHelper", "loop await waiting count: " + waitingCount.incrementAndGet());
                    // Checked again under lock, so a listener set between the loop test and here
                    // is not missed.
                    if (searching.get() && listener == null) {
                        listenerAdded.await();
                    }
                    Logger.debug("SearchHelper", "loop signal waiting count: " + waitingCount.decrementAndGet());


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    lock.unlock();
                }
            }

        } catch (Exception e) {
            Logger.debug("SearchHelper", e.toString());
        }

    }

    public void clearListener() {
        lock.lock();
        try {
            listener = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Wakes a loop parked on listenerAdded without setting a listener; if its condition still
     * holds, it waits again.
     */
    public void signalSearch() {
        lock.lock();
        try {
            listenerAdded.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

}
