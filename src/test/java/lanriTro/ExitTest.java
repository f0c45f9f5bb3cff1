package lanriTro;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so it runs in a JVM of its own (surefire's reuseForks is off). */
public class ExitTest {
    @Test
    public void job13Exit() throws Exception {
        lanriTroMIDlet midlet = Host.midlet();
        Host.select("Exit");
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
