// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: a promise of a
// server's reply, with the chaining Tindroid calls.
package co.torvivia.tinodesdk;

public class PromisedReply<T> {
    private enum State {WAITING, RESOLVED, REJECTED}

    private State mState = State.WAITING;
    private T mResult;
    private Exception mException;
    private SuccessListener<T> mSuccess;
    private FailureListener<T> mFailure;
    private PromisedReply<T> mNext;

    public PromisedReply() {
    }

    public PromisedReply(T result) {
        mState = State.RESOLVED;
        mResult = result;
    }

    /**
     * Runs success (or failure) when this promise is settled; the promise returned settles with
     * the promise the listener returns, or with the result (null after a failure) when it returns
     * null or has no listener for it; a rejection with no failure listener passes on.
     */
    public PromisedReply<T> thenApply(SuccessListener<T> success, FailureListener<T> failure) {
        PromisedReply<T> next = new PromisedReply<>();
        synchronized (this) {
            mSuccess = success;
            mFailure = failure;
            mNext = next;
        }
        fire();
        return next;
    }

    public PromisedReply<T> thenCatch(FailureListener<T> failure) {
        return thenApply(null, failure);
    }

    public void thenFinally(final FinalListener finalListener) {
        thenApply(new SuccessListener<T>() {
            @Override
            public PromisedReply<T> onSuccess(T result) {
                finalListener.onFinally();
                return null;
            }
        }, new FailureListener<T>() {
            @Override
            public <E extends Exception> PromisedReply<T> onFailure(E err) {
                finalListener.onFinally();
                return null;
            }
        });
    }

    public void resolve(T result) {
        synchronized (this) {
            if (mState != State.WAITING) {
                return;
            }
            mState = State.RESOLVED;
            mResult = result;
        }
        fire();
    }

    public void reject(Exception err) {
        synchronized (this) {
            if (mState != State.WAITING) {
                return;
            }
            mState = State.REJECTED;
            mException = err;
        }
        fire();
    }

    private void fire() {
        final PromisedReply<T> next;
        synchronized (this) {
            if (mState == State.WAITING || mNext == null) {
                return;
            }
            next = mNext;
            mNext = null;
        }
        try {
            PromisedReply<T> reply;
            if (mState == State.RESOLVED) {
                reply = mSuccess == null ? null : mSuccess.onSuccess(mResult);
            } else if (mFailure == null) {
                next.reject(mException);
                return;
            } else {
                reply = mFailure.onFailure(mException);
            }
            if (reply == null) {
                next.resolve(mState == State.RESOLVED ? mResult : null);
            } else {
                reply.thenApply(new SuccessListener<T>() {
                    @Override
                    public PromisedReply<T> onSuccess(T result) {
                        next.resolve(result);
                        return null;
                    }
                }, new FailureListener<T>() {
                    @Override
                    public <E extends Exception> PromisedReply<T> onFailure(E err) {
                        next.reject(err);
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            next.reject(e);
        }
    }

    public static abstract class SuccessListener<U> {
        public abstract PromisedReply<U> onSuccess(U result) throws Exception;
    }

    public static abstract class FailureListener<U> {
        public abstract <E extends Exception> PromisedReply<U> onFailure(E err) throws Exception;
    }

    public static abstract class FinalListener {
        public abstract void onFinally();
    }
}
