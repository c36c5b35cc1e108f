package net;

/**
 * A function that may throw; RxObservable.flatMap takes it.
 */
public interface Function<T, R> {
    R apply(T t) throws Exception;
}
