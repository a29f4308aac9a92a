package com.bytedance.ttgame.main.internal.net;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.bytedance.ttgame.framework.module.util.Objects;

import java.util.concurrent.ExecutorService;

/**
 * A generic class that can provide a resource backed by both the database and the network.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    /**
     * The only output stream. Every value reaches it through setValue, which drops a value equal
     * to the current one.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    private final ExecutorService executor, main;

    /**
     * loadFromDb() and, later, shouldFetch() run from this constructor. Their overrides must not
     * rely on fields the subclass constructor assigns.
     */
    public NetworkBoundResource(ExecutorService io, ExecutorService main) {
        this.executor = io;
        this.main = main;
        LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            // Detached after the first database value, so shouldFetch is asked only once per
            // instance.
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource,
                        newData -> setValue(Resource.success(newData)));
            }
        });
    }

    private void setValue(Resource<ResultType> newValue) {
        // Relies on Resource.equals, which ignores throwable and requestUrl. A value differing
        // only in those is not emitted.
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        // we re-attach dbSource as a new source,
        // it will dispatch its latest value quickly
        result.addSource(dbSource,
                newData -> setValue(Resource.loading(newData)));
        // Both sources are removed on the first response, so a later emission cannot run saving or
        // error handling twice.
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            result.removeSource(dbSource);
            //noinspection ConstantConditions
            if (response.isSuccessful()) {
                // Saving runs on the io executor. The reload and addSource go back to main,
                // because the mediator must be changed on the main thread. A fresh loadFromDb() is
                // used so the stale cached value is not re-emitted as success.
                executor.execute(() -> {
                    // save it into database
                    saveCallResult(processResponse(response));
                    // we specially request a new live data,
                    // otherwise we will get immediately last cached value,
                    // which may not be updated with latest results received from network.
                    main.execute(() ->
                            result.addSource(loadFromDb(),
                                    newData -> setValue(Resource.success(newData, response.logId)))
                    );
                });
            } else {
                // The failure hook runs first. Then the cached database data is re-emitted as an
                // error carrying the message and logId.
                onFetchFailed(processResponse(response));
                result.addSource(dbSource,
                        newData -> setValue(Resource.error(response.errorMessage, newData, response.logId)));
            }
        });
    }

    protected void onFetchFailed(RequestType response) {
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    protected RequestType processResponse(ApiResponse<RequestType> response) {
        return response.body;
    }

    protected abstract void saveCallResult(RequestType item);

    protected abstract boolean shouldFetch(ResultType data);

    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract LiveData<ApiResponse<RequestType>> createCall();
}
