/*
 * Holds the state shared by a search loop and its controller, in concurrent collections and atomic
 * flags, so both sides read and write without an outer lock. A loop that calls onLoopEnd waits
 * there while paused and running, and reset clears the results and wakes it. The controller swaps
 * the event target at any time through addOnDataChangeListener and clearListener, while the loop
 * keeps calling the fixed listener field.
 */
package app.search;

import com.garneto.bluetooth.domain.KeyBean;
import com.garneto.bluetooth.domain.KeyCategory;
import com.garneto.bluetooth.domain.SectionWrapKeys;
import com.garneto.bluetooth.domain.WraperKey;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * State shared by the key search loop and its owner: the online keys, the keys found valid, the
 * sections by category, the run/pause flags, and the listener. Events go through {@link #listener}
 * on the search thread to the listener set last; with none set they are dropped.
 */
public abstract class BaseSearchHelper {

    /**
     * Static, so one value covers every helper.
     */
    public static boolean debugLog = false;

    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean refreshPending = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);

    /** The keys the user holds; the search picks the ones whose lock is in range. */
    public final List<KeyBean> keyBeans = new CopyOnWriteArrayList<>();
    /**
     * Another name for keyBeans, not a copy: it is the same list object, so changes made through
     * either name are seen through both.
     */
    public final List<KeyBean> onlineKeys = keyBeans;
    /** Keys whose lock was seen recently, by key identity. */
    public final Map<String, WraperKey> validKeys = new ConcurrentHashMap<>();
    public final Map<KeyCategory, SectionWrapKeys> sections = new ConcurrentHashMap<>();

    public DeviceFilter filter;

    public final Lock lock = new ReentrantLock();
    /**
     * reset signals this under lock. onLoopEnd waits on it inside a loop, so a wake-up while
     * paused is still set just waits again.
     */
    public final Condition resumeCondition = lock.newCondition();

    /**
     * Volatile, so a listener set on one thread is seen by the search thread without locking.
     */
    private volatile SearchListener target;

    public final SearchListener listener = new SearchListener() {
        @Override
        public void onAddSection(SectionWrapKeys section) {
            // Reading target once into l means that a clearListener between the null check and the
            // call cannot cause a NullPointerException; the listener already read still gets this
            // event.
            SearchListener l = target;
            if (l != null) {
                l.onAddSection(section);
            }
        }

        @Override
        public void onRemoveSection(KeyCategory category) {
            SearchListener l = target;
            if (l != null) {
                l.onRemoveSection(category);
            }
        }

        @Override
        public void onDeviceChange(SectionWrapKeys section) {
            SearchListener l = target;
            if (l != null) {
                l.onDeviceChange(section);
            }
        }

        @Override
        public void onSectionOrderChange() {
            SearchListener l = target;
            if (l != null) {
                l.onSectionOrderChange();
            }
        }
    };

    public abstract void clearData(ClearCallback callback);

    /** Existing sections are marked new, so a fresh listener gets them as additions. */
    public void addOnDataChangeListener(SearchListener listener) {
        for (SectionWrapKeys section : sections.values()) {
            section.markNewAdd();
        }
        target = listener;
    }

    public void clearListener() {
        target = null;
    }

    public Map<KeyCategory, SectionWrapKeys> getSectionMap() {
        return sections;
    }

    public Map<String, WraperKey> getWrappedKeys() {
        return validKeys;
    }

    /** Holds the loop while the search is paused and still running. */
    public void onLoopEnd() {
        lock.lock();
        try {
            // Rechecks both flags after each wake-up, so a spurious wake-up while still paused
            // goes back to waiting.
            while (paused.get() && running.get()) {
                resumeCondition.await();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns without waiting further, leaving the caller
            // to see the interrupt.
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    /** Drops the found keys and sections and releases a paused loop. */
    public void reset() {
        validKeys.clear();
        sections.clear();
        // paused is cleared before the signal, so the woken loop reads false on its recheck and
        // leaves onLoopEnd.
        paused.set(false);
        lock.lock();
        try {
            resumeCondition.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
