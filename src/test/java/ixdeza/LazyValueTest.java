/*
 * Checks LazyValue through anonymous subclasses whose create bumps the shared created counter. A
 * non-null result is built once and reused. A null result is not kept, so create runs again on the
 * next get. Two threads released together by a latch still see create run once and get the same
 * object.
 */
package ixdeza;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class LazyValueTest {
    /**
     * JUnit makes a new instance for each test method, so every test counts from zero.
     */
    private final AtomicInteger created = new AtomicInteger();

    @Test
    public void createRunsOnceAndItsValueIsKept() {
        LazyValue<Object> lazy = new LazyValue<Object>() {
            @Override
            protected Object create() {
                created.incrementAndGet();
                return new Object();
            }
        };
        assertSame(lazy.get(), lazy.get());
        assertEquals(1, created.get());
    }

    @Test
    public void nullIsNotKept() {
        LazyValue<Object> lazy = new LazyValue<Object>() {
            @Override
            protected Object create() {
                created.incrementAndGet();
                return null;
            }
        };
        assertNull(lazy.get());
        assertNull(lazy.get());
        // Two gets and two creations, because null counts as no value yet.
        assertEquals(2, created.get());
    }

    @Test
    public void racingThreadsCreateOnce() throws Exception {
        // At one, it blocks both threads until countDown, so their get calls overlap.
        CountDownLatch start = new CountDownLatch(1);
        LazyValue<Object> lazy = new LazyValue<Object>() {
            @Override
            protected Object create() {
                created.incrementAndGet();
                try {
                    // The pause keeps the first create running while the second thread reaches
                    // get; without it the calls might not overlap.
                    Thread.sleep(100);
                }catch (InterruptedException e){
                    Thread.currentThread().interrupt();
                }
                return new Object();
            }
        };
        Object[] seen = new Object[2];
        Thread[] threads = new Thread[2];
        for (int i = 0; i < 2; i++) {
            int slot = i;
            threads[i] = new Thread(() -> {
                try {
                    start.await();
                }catch (InterruptedException e){
                    return;
                }
                seen[slot] = lazy.get();
            });
            threads[i].start();
        }
        start.countDown();
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(1, created.get());
        assertSame(seen[0], seen[1]);
    }
}
