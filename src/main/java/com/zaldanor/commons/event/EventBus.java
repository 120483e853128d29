/*
 * Routes app-wide events from posters to subscribers through one shared subject, usually reached
 * via the lazily created singleton. post pushes any object in. The subscribe methods narrow the
 * stream by class or by message code, do their work on the io pool and call back on the Android
 * main thread. The Disposables they return can be grouped per owner and disposed together.
 */
package com.zaldanor.commons.event;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

public class EventBus {

    private static volatile EventBus instance;

    /**
     * Double-checked locking: the second null check runs under the lock, so two threads that both
     * saw null cannot create two buses.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    /**
     * PublishSubject delivers only events posted after a subscriber joins, and toSerialized lets
     * post be called from several threads.
     */
    private final Subject<Object> bus;

    /**
     * Keyed by the owner's hashCode as a decimal string, so a hashCode of 42 gives "42"; each
     * value groups all disposables registered for that owner.
     */
    private final Map<String, CompositeDisposable> disposables = new HashMap<>();

    public EventBus() {
        bus = PublishSubject.create().toSerialized();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Events are buffered without limit until the subscriber catches up, and ofType narrows the stream
     * to eventType.
     */
    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return bus.toFlowable(BackpressureStrategy.BUFFER).ofType(eventType);
    }

    /**
     * Only RxMessage events whose code equals the given code reach onNext.
     */
    public Disposable subscribeByCode(final int code, Consumer<RxMessage> onNext) {
        return toObservable(RxMessage.class).filter(new Predicate<RxMessage>() {
            @Override
            public boolean test(RxMessage o) throws Exception {
                return matches(o);
            }

            public boolean matches(RxMessage event) {
                return event.code == code;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> onNext, Consumer<Throwable> onError) {
        return toObservable(eventType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }

    public void addDisposable(Object object, Disposable disposable) {
        String key = String.valueOf(object.hashCode());

        if (disposables.get(key) != null) {
            disposables.get(key).add(disposable);
        } else {
            CompositeDisposable disposableList = new CompositeDisposable();
            disposableList.add(disposable);
            disposables.put(key, disposableList);
        }
    }

    /**
     * Disposes every subscription grouped for this owner and drops the key, so a later
     * addDisposable starts a fresh group.
     */
    public void removeDisposable(Object object) {
        String key = String.valueOf(object.hashCode());
        if (disposables.containsKey(key)) {
            if (disposables.get(key) != null) {
                disposables.get(key).dispose();
            }
            disposables.remove(key);
        }
    }
}
