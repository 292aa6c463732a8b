/*
 * Delivers events between components by tag through one shared PublishSubject. postEvent wraps the
 * tag and payload in a Msg and pushes it. Each registerEvent call builds its own subscription that
 * keeps only messages with its tag, moves them to the main thread and hands the cast payload to
 * the consumer. Only events posted after a registration reach it, since a PublishSubject replays
 * nothing. Delivery stops when the returned Disposable is disposed, which unRegisterEvent does.
 */
package com.dratelor.www.rxmsg;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tag-based event bus. Events posted under a tag reach every consumer registered for that tag, on
 * the main thread. An event whose type does not fit a consumer is skipped.
 */
public class RxMsgBus {

    private static final RxMsgBus INSTANCE = new RxMsgBus();

    /**
     * toSerialized lets postEvent be called from several threads at once without overlapping
     * onNext calls on the subject.
     */
    private final Subject<Msg> bus = PublishSubject.<Msg>create().toSerialized();

    public static RxMsgBus getInstance() {
        return INSTANCE;
    }

    public <T> Disposable registerEvent(final String tag, final Consumer<T> onEvent) {
        return bus.filter(new Predicate<Msg>() {
            @Override
            public boolean test(Msg msg) {
                // A Msg with a null tag never matches, but registering with a null tag makes this
                // call throw.
                return tag.equals(msg.tag);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Msg>() {
            @SuppressWarnings("unchecked")
            @Override
            public void accept(Msg msg) throws Exception {
                T event;
                try {
                    // Generics are erased, so this cast checks nothing; a wrong payload type
                    // surfaces as a ClassCastException once the consumer's typed accept receives
                    // it, and the catch logs it so this subscription keeps receiving later events.
                    event = (T) msg.event;
                    onEvent.accept(event);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void postEvent(String tag, Object event) {
        bus.onNext(new Msg(tag, event));
    }

    public void unRegisterEvent(String tag, Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static class Msg {
        final String tag;
        final Object event;

        Msg(String tag, Object event) {
            this.tag = tag;
            this.event = event;
        }
    }
}
