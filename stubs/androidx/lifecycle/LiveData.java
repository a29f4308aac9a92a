/* Stand-in for AndroidX Lifecycle LiveData (served only as an AAR): the members this project calls. Observers are
 * told each new value on the main thread; the first observer makes the data active. */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LiveData<T> {
    private final List<Observer<? super T>> observers = new CopyOnWriteArrayList<>();
    private volatile T value;

    protected void onActive() {
    }

    protected void onInactive() {
    }

    public T getValue() {
        return value;
    }

    protected void setValue(T v) {
        value = v;
        for (Observer<? super T> o : observers) {
            o.onChanged(v);
        }
    }

    protected void postValue(T v) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(v));
    }

    public void observeForever(Observer<? super T> observer) {
        observers.add(observer);
        if (observers.size() == 1) {
            onActive();
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.remove(observer) && observers.isEmpty()) {
            onInactive();
        }
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }
}
