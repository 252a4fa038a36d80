// Stand-in for the Advance (Bayes) aggregation SDK: a load error.
package com.advance.model;

public final class AdvanceError {
    public final String code;
    public final String msg;

    public AdvanceError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
