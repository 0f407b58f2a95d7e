// Stand-in for Play Core's Task (com.google.android.play:core, not served here): an already
// finished result or failure; listeners run at once.
package com.google.android.play.core.tasks;

public class Task<ResultT> {

    private final ResultT result;

    private final Exception exception;

    public Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /**
     * Gives the result field even when the task failed, while Play Core's getResult throws
     * RuntimeExecutionException for a failed task.
     */
    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
