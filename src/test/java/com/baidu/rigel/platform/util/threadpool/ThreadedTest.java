/*
 * Checks that a method marked `@Threaded` with a 1 s timeout returns null once the timeout passes,
 * instead of waiting for its body. A quick method under the same annotation still returns its
 * value. The worker gets the context's processing through `initializeBean`.
 */
package com.baidu.rigel.platform.util.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.platform.util.threadpool.annotation.Threaded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ThreadedTest {

    /**
     * Public and static so the context's post-processors can wrap it.
     */
    public static class Worker {
        @Threaded(timeout = 1)
        public String slow() throws InterruptedException {
            Thread.sleep(3000);
            return "slow";
        }

        @Threaded(timeout = 1)
        public String quick() {
            return "quick";
        }
    }

    @Autowired
    private ApplicationContext context;

    @Test
    public void threadedMethodsGiveUpAfterTheirTimeout() throws Exception {
        // `initializeBean` runs the context's post-processors; the result is cast to `Worker`, so
        // the wrapper it returns has to be class-based.
        Worker worker = (Worker) context.getAutowireCapableBeanFactory().initializeBean(new Worker(), "worker");
        long start = System.currentTimeMillis();
        // `slow` sleeps 3 s against a 1 s timeout; a null result with under 2500 ms elapsed shows
        // the caller stopped waiting.
        assertNull(worker.slow());
        assertTrue(System.currentTimeMillis() - start < 2500);
        // `quick` finishes within its timeout, so its value comes through.
        assertEquals("quick", worker.quick());
    }
}
