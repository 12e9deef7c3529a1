/*
 * Turns an Observer into a Disposable one with empty callbacks, so values, errors and completion
 * are ignored unless a subclass overrides them.
 */
package com.google.android.utils.server;

import io.reactivex.observers.DisposableObserver;

/**
 * An Observer that is also a Disposable, so a screen can add it to its CompositeDisposable.
 * Subclasses override only the callbacks they need.
 */
public class SimpleObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
