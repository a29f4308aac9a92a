/* Stand-in for AndroidX Lifecycle Transformations (served only as an AAR): switchMap, the member this project calls.
 * The result follows the data that the function gives for each new value of the source. */
package androidx.lifecycle;

import androidx.arch.core.util.Function;

public class Transformations {
    public static <X, Y> LiveData<Y> switchMap(LiveData<X> source, Function<X, LiveData<Y>> switchMapFunction) {
        MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            private LiveData<Y> current;

            @Override
            public void onChanged(X value) {
                LiveData<Y> next = switchMapFunction.apply(value);
                if (next == current) {
                    return;
                }
                if (current != null) {
                    result.removeSource(current);
                }
                current = next;
                if (current != null) {
                    result.addSource(current, result::setValue);
                }
            }
        });
        return result;
    }
}
