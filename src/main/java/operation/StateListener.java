package operation;

import results.Result;

/** An operation whose state moves from DEFAULT (in progress) to success or failure. */
public interface StateListener {
    Result DEFAULT = new Result();

    void updateState(Result result);
}
