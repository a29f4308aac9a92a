/* Stand-in for AndroidX Lifecycle LiveData (served only as an AAR): the members this project calls. */
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
