package moai.monitor.fps;

import android.support.v4.util.Pools;

import java.util.Stack;

/**
 * Pool backed by a {@link Stack}; an instance already in the pool is not added twice.
 */
public class SimpleStackPool<T> implements Pools.Pool<T> {
    private Stack<T> stack = new Stack<>();

    @Override
    public T acquire() {
        // An empty pool returns null; the caller must then create an instance.
        if (stack.size() > 0) {
            return stack.pop();
        } else {
            return null;
        }
    }

    @Override
    public boolean release(T instance) {
        // contains compares with equals, so an equal but distinct instance is also rejected.
        if (stack.contains(instance)) {
            return false;
        } else {
            stack.push(instance);
            return true;
        }
    }
}
