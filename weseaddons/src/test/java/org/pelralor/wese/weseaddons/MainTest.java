/*
 * Runs Main with no arguments while both standard streams are captured, then checks what each
 * stream received.
 */
package org.pelralor.wese.weseaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void printsTheFundNameAndTheLoginStatus() {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream printedErr = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            System.setErr(new PrintStream(printedErr, true));
            Main.main(new String[0]);
        } finally {
            // Restoring the streams in finally keeps later tests printing to the real ones even if
            // main throws.
            System.setOut(out);
            System.setErr(err);
        }
        assertTrue(printed.toString().trim().endsWith("Alex"));
        // Stdout must end with Alex, and stderr must hold only the text null.
        assertEquals("null", printedErr.toString().trim());
    }
}
