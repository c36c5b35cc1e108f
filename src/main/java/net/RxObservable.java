package net;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Func1;

/**
 * The app's observable: an RxJava 1 Observable with the few more ways to start and chain one
 * that the app's code uses. The API services return it (see {@link CallAdapterFactory}).
 */
public class RxObservable<T> extends Observable<T> {

    protected RxObservable(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    /** The same items as {@code source}. */
    public static <T> RxObservable<T> from(Observable<T> source) {
        return source instanceof RxObservable ? (RxObservable<T>) source : new RxObservable<T>(subscriber -> source.unsafeSubscribe(subscriber));
    }

    public static <T> RxObservable<T> create(OnSubscribe<T> onSubscribe) {
        return from(Observable.create(onSubscribe));
    }

    /** One item that starts a chain: the same as just. */
    public static <T> RxObservable<T> create(T value) {
        return just(value);
    }

    public static <T> RxObservable<T> just(T value) {
        return from(Observable.just(value));
    }

    /** One item: the same as just. */
    public static <T> RxObservable<T> of(T value) {
        return just(value);
    }

    /** One item, a request's name, that starts a chain: the same as just. */
    public static <T> RxObservable<T> request(T value) {
        return just(value);
    }

    /** flatMap with a function that may throw: its exception ends the stream as an error. */
    public <R> RxObservable<R> flatMap(Function<? super T, ? extends Observable<? extends R>> function) {
        Func1<T, Observable<? extends R>> f = t -> {
            try {
                return function.apply(t);
            } catch (Exception e) {
                return Observable.error(e);
            }
        };
        return from(super.flatMap(f));
    }

    /** Lets Retrofit services return RxObservable, through RxJava's own call adapter. */
    public static final class CallAdapterFactory extends CallAdapter.Factory {

        private final CallAdapter.Factory rx = RxJavaCallAdapterFactory.create();

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != RxObservable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            Type item = getParameterUpperBound(0, (ParameterizedType) returnType);
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Observable<?>> observable = (CallAdapter<Object, Observable<?>>)
                    rx.get(TypeToken.getParameterized(Observable.class, item).getType(), annotations, retrofit);
            return new CallAdapter<Object, RxObservable<?>>() {
                @Override
                public Type responseType() {
                    return observable.responseType();
                }

                @Override
                public RxObservable<?> adapt(Call<Object> call) {
                    return from(observable.adapt(call));
                }
            };
        }
    }
}
