/*
 * Random test values drawn from one shared Random.
 */
package iheart.test;

import java.io.StringWriter;
import java.util.Random;

public class TestHelper {

    private static final Random generator = new Random();

    public static String randomString() {
        StringWriter sw = new StringWriter();
        for (int i = 0; i < 10; ++i) {
            // Codes 65 to 121 give 'A' through 'y', including the six symbols between 'Z' and 'a'.
            sw.append((char) (generator.nextInt(57) + 65));
        }
        return sw.toString();
    }

    public static int randomInt(int max) {
        return generator.nextInt(max);
    }

}
