/* Stand-in for AndroidX Lifecycle LiveData (served only as an AAR): the members this project calls. Sources are
 * observed while this data has observers. */
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class MediatorLiveData<T> extends MutableLiveData<T> {
    private final Map<LiveData<?>, Observer<?>> sources = new HashMap<>();

    /**
     * Adding a source again swaps its observer without detaching the old one; androidx throws
     * IllegalArgumentException when the observer differs.
     */
    public <S> void addSource(LiveData<S> source, Observer<? super S> onChanged) {
        sources.put(source, onChanged);
        if (hasObservers()) {
            source.observeForever(onChanged);
        }
    }

    @SuppressWarnings("unchecked")
    public <S> void removeSource(LiveData<S> source) {
        Observer<? super S> o = (Observer<? super S>) sources.remove(source);
        if (o != null) {
            source.removeObserver(o);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActive() {
        for (Map.Entry<LiveData<?>, Observer<?>> e : sources.entrySet()) {
            ((LiveData<Object>) e.getKey()).observeForever((Observer<Object>) e.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onInactive() {
        for (Map.Entry<LiveData<?>, Observer<?>> e : sources.entrySet()) {
            ((LiveData<Object>) e.getKey()).removeObserver((Observer<Object>) e.getValue());
        }
    }
}
