package com.zenrovex.tappay.sdk;

import java.util.List;

/** A failed integrity result: the actual and expected values, its code and details. */
public final class ResultEvent {
    public final int actual;
    public final int expected;
    public final int code;
    public final List details;

    public ResultEvent(int actual, int expected, int code, List details) {
        this.actual = actual;
        this.expected = expected;
        this.code = code;
        this.details = details;
    }
}
