package app.scan3;

/** Receives a verify-apps result (a FlagResponse or a ListResponse). */
public interface ResultCallback2 {
    void onResult(Object result);
}
