package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The text table's rules for English texts shared by several Chinese keys (LocalizedStrings).
@RunWith(RobolectricTestRunner.class)
public class StdRulesTest {
    @Test
    public void reverseTableKeepsTheLastKeyOfARepeatedEnglishText() {
        // Declaration order is kept, so the last of the repeated pairs wins.
        assertEquals("语音识别中", ((Map.Entry) LocalizedStrings.messages.entrySet().iterator().next()).getKey());
        assertEquals("松开后转写语音", LocalizedStrings.reverseMessages.get("Release to transcribe"));
        assertEquals("松开取消录音", LocalizedStrings.reverseMessages.get("Release to cancel"));
        // Two texts repeated across five pairs leave three fewer reverse entries.
        assertEquals(LocalizedStrings.messages.size() - 3, LocalizedStrings.reverseMessages.size());
    }
}
