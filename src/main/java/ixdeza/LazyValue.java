/*
 * Creates the value lazily via double-checked locking; create() is called again while it returns
 * null.
 */
package ixdeza;

public abstract class LazyValue<T> {
    private volatile T value;

    public final T get(){
        if(value==null){
            synchronized (this){
                if(value == null){
                    this.value = create();
                }
            }
        }
        return value;
    }

    protected abstract T create();
}
