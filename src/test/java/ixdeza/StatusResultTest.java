/*
 * Checks that StatusResult reports success only for code 0, treating both non-zero and null codes
 * as failure.
 */
package ixdeza;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StatusResultTest {
    @Test
    public void onlyCodeZeroIsSuccess() {
        assertTrue(new StatusResult(0, "done").isSuccess());
        assertFalse(new StatusResult(1, "failed").isSuccess());
    }

    @Test
    public void nullCodeIsNoSuccess() {
        assertFalse(new StatusResult(null, null).isSuccess());
    }
}
